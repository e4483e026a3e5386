/*
 * Walks home → settings → payment and checks that VIP is granted only when a payment library's
 * test switch reports success, reading the outcome from toasts, the is_vip preference, the dialog
 * and BTApplication.isVip. openPay keeps the settings activity and the intent it used to start the
 * payment page in fields, because the Alipay test later hands the payment result back to settings
 * itself. pay() taps the confirm button and waits for a new toast, so each assertion sees the
 * toast that tap caused. resetSwitches runs after every test because the switches and isVip are
 * static and outlive a single test in one JVM.
 */
package com.example.administrator.hitthetarget;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.mainactivity.PayActivity;
import com.example.administrator.hitthetarget.mainactivity.SettingActivity;
import com.example.administrator.hitthetarget.scoring.PreferenceUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置 → 支付: the stand-ins pay nothing unless the test's own switch says so. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)    // declined… first: before any switch was set in this JVM
public class PayTest {

    /**
     * Set by openPay, so a test can read the settings label before paying and then feed settings
     * the payment page's result.
     */
    private SettingActivity setting;
    /**
     * The intent settings used to start PayActivity; receiveResult needs this same intent to match
     * the result to its request.
     */
    private Intent toPay;

    @After
    public void resetSwitches() {
        PayTask.setPaysForTest(false);
        WXAPIFactory.setInstalledForTest(false);
        // The switch goes back to the cancel code, so a WXAPIFactory payment in a later test fails
        // unless that test sets ERR_OK itself.
        WXAPIFactory.setErrCodeForTest(BaseResp.ErrCode.ERR_USER_CANCEL);
        BTApplication.isVip = false;
    }

    private PayActivity openPay() throws Exception {
        Activity home = Drive.home(false, "550");
        home.findViewById(R.id.go_setting).performClick();
        setting = Drive.open(Drive.nextStarted(home, 5000));
        setting.findViewById(R.id.go_to_pay).performClick();
        toPay = Drive.nextStarted(setting, 5000);
        return Drive.open(toPay);
    }

    /** Taps 支付 and waits for the next toast. */
    private static String pay(PayActivity pay) throws InterruptedException {
        // The toast count is taken before the tap so that the loop waits for a new toast instead
        // of returning an older one. After 20 seconds it stops waiting and returns whatever toast
        // is latest, and the caller's assert then fails on it.
        int shown = ShadowToast.shownToastCount();
        pay.findViewById(R.id.make_sure_pay).performClick();
        long deadline = System.currentTimeMillis() + 20000;
        while (ShadowToast.shownToastCount() == shown && System.currentTimeMillis() < deadline) {
            Drive.run(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void declinedAlipayAndMissingWeChatGiveNoVip() throws Exception {
        PayActivity pay = openPay();
        pay.findViewById(R.id.zhifubao_pay).performClick();
        assertEquals("支付失败", pay(pay));
        pay.findViewById(R.id.weixin_pay).performClick();
        assertEquals("当前手机没有安装微信,请切换支付宝支付.", pay(pay));
        assertFalse(BTApplication.isVip);
        assertNull(PreferenceUtils.getValue(pay, "is_vip"));
    }

    @Test
    public void paidAlipayByTestSwitchGivesVipOnSettings() throws Exception {
        PayActivity pay = openPay();
        TextView settingText = (TextView) setting.findViewById(R.id.setting_tv);
        assertEquals("普通用户", settingText.getText().toString());
        // The switch is turned on only after the settings label has been read as 普通用户, so the
        // label is checked in its state before payment.
        PayTask.setPaysForTest(true);
        pay.findViewById(R.id.zhifubao_pay).performClick();
        assertEquals("支付成功", pay(pay));
        assertTrue(BTApplication.isVip);
        assertEquals("1", PreferenceUtils.getValue(pay, "is_vip"));
        assertEquals("VIP开通成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());

        pay.onBackPressed();
        // Delivers the result code and intent that the payment page set to settings, as a return
        // from that page would. Settings must then relabel itself VIP and show pay_icon1.
        shadowOf(setting).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("VIP", settingText.getText().toString());
        assertEquals(R.mipmap.pay_icon1, shadowOf(setting.findViewById(R.id.pay_picture).getBackground()).getCreatedFromResId());
    }

    @Test
    public void paidWeChatByTestSwitchGivesVip() throws Exception {
        PayActivity pay = openPay();
        WXAPIFactory.setInstalledForTest(true);
        WXAPIFactory.setErrCodeForTest(BaseResp.ErrCode.ERR_OK);
        pay.findViewById(R.id.weixin_pay).performClick();
        assertEquals("启动微信支付中,请稍候...", pay(pay));
        // 微信支付结束后由应用上下文打开 WXPayEntryActivity
        Application app = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 20000;
        Intent answer;
        // Polls the application, not the payment page, for the next started activity. If the
        // deadline passes, answer is still null when it is opened.
        while ((answer = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            Drive.run(100);
        }
        Drive.open(answer);
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BTApplication.isVip);
        assertEquals("1", PreferenceUtils.getValue(pay, "is_vip"));
    }
}
