package com.example.administrator.hitthetarget;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.hitthetarget.mainactivity.LoginActivity;
import com.example.administrator.hitthetarget.mainactivity.NavigationActivity;
import com.example.administrator.hitthetarget.mainactivity.SplashActivity;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.scoring.PreferenceUtils;
import com.example.administrator.hitthetarget.store.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 启动:第一次进登录页;已保存成绩时闪屏直接进首页。 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartOpensLogin() throws Exception {
        Drive.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Drive.nextStarted(splash, 60000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedScoreGoesStraightHome() throws Exception {
        Drive.startServer();
        // 如LoginActivity选理科550分后所存
        Activity any = Robolectric.buildActivity(Activity.class).get();
        PreferenceUtils.saveValue(any, "my_score", "550");
        PreferenceUtils.saveValue(any, "my_type", "2");
        GlobalData.batchIndex = 0;
        GlobalData.isLoaded = true;
        ChanceCalculator.matchedPeople = 0;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Drive.nextStarted(splash, 60000);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(550, GlobalData.batchIndex);
        assertFalse(GlobalData.isLoaded);
        // 闪屏先按保存的成绩算了位次,再算各校几率
        assertTrue(ChanceCalculator.matchedPeople > 0);
        assertTrue(splash.isFinishing());
    }
}
