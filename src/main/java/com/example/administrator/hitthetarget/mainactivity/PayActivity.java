/*
 * Lets the user buy VIP access with Alipay or WeChat Pay. A confirm tap first checks the static
 * VIP flag. It then starts an AsyncTask that only enqueues a Volley request asking the server for
 * an order. Alipay replies go to payWithAlipay, which runs the blocking SDK call on a new thread
 * and posts the result map back through payHandler. WeChat replies are parsed with Gson into an
 * order item that is handed to WXPayEntryActivity, and onWxPayResult handles a result hint. Both
 * success paths set BTApplication.isVip and save is_vip as "1" in preferences.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.alipay.AuthResult;
import com.example.administrator.hitthetarget.alipay.PayResult;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.scoring.DialogUtils;
import com.example.administrator.hitthetarget.scoring.PreferenceUtils;
import com.example.administrator.hitthetarget.wxapi.WXPayEntryActivity;
import com.example.administrator.hitthetarget.wxapi.WeChartOrderItem;
import com.google.gson.Gson;

import java.util.Map;

public class PayActivity extends BaseActivity2 implements View.OnClickListener {

	private LinearLayout zhifubaoLayout;
	private LinearLayout weixinLayout;
	private CheckBox zhifubaoCheckBox;
	private CheckBox weixinCheckBox;
	private LinearLayout type69Layout;
	private LinearLayout type99Layout;
	private TextView makeSurePayView;
	private TextView oldPriceView;

	/**
	 * Built once per activity instance from the static server address and IP, so later changes to
	 * those statics are not seen by this field.
	 */
	public String dealWxOrderUrl = BTApplication.serverUrl + "DealWXOrderServlet?ip="
			+ BTApplication.ipAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_page);
		bindViews();
		initListeners();
		initBaseViews();
		selectTab(7);
	}

	public void bindViews() {
		zhifubaoLayout = (LinearLayout) findViewById(R.id.zhifubao_pay);
		weixinLayout = (LinearLayout) findViewById(R.id.weixin_pay);
		zhifubaoCheckBox = (CheckBox) findViewById(R.id.zhifubao_CB);
		weixinCheckBox = (CheckBox) findViewById(R.id.weixin_CB);
		type69Layout = (LinearLayout) findViewById(R.id.type_69);
		type99Layout = (LinearLayout) findViewById(R.id.type_99);
		makeSurePayView = (TextView) findViewById(R.id.make_sure_pay);
		oldPriceView = (TextView) findViewById(R.id.old_price);
	}

	public void initListeners() {
		zhifubaoLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		zhifubaoCheckBox.setOnClickListener(this);
		weixinCheckBox.setOnClickListener(this);
		type69Layout.setOnClickListener(this);
		type99Layout.setOnClickListener(this);
		makeSurePayView.setOnClickListener(this);
		// The default choice is the 99 tier with WeChat Pay, and the Alipay box starts unchecked,
		// so at most one method is checked from the start.
		type99Layout.setSelected(true);// 在初始化的时候
		weixinCheckBox.setChecked(true);

		// setFlags replaces the whole flag set, so the underline set here is dropped by the next
		// setFlags call and by setPaintFlags; the old price ends up struck through and
		// anti-aliased, with no underline.
		oldPriceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		oldPriceView.getPaint().setAntiAlias(true);
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		oldPriceView.setPaintFlags(
				Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A CheckBox has already toggled itself when onClick runs, so tapping a box only needs to
		// clear the other one; tapping the checked box unchecks it and leaves neither method
		// chosen.
		case R.id.weixin_CB:
			zhifubaoCheckBox.setChecked(false);
			break;
		case R.id.zhifubao_CB:
			weixinCheckBox.setChecked(false);
			break;
		// Tapping a whole row forces its method on and the other off, unlike tapping the box
		// itself.
		case R.id.weixin_pay:
			zhifubaoCheckBox.setChecked(false);
			weixinCheckBox.setChecked(true);
			break;
		case R.id.zhifubao_pay:
			zhifubaoCheckBox.setChecked(true);
			weixinCheckBox.setChecked(false);
			break;
		case R.id.make_sure_pay:
			// Refuses a second purchase when the in-memory VIP flag is already set.
			if (BTApplication.isVip) {
				Toast.makeText(this, "当前已经开通VIP,请勿重复支付.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (zhifubaoCheckBox.isChecked()) {
				AliPayTask t1 = new AliPayTask();
				t1.execute();
			}

			// If WeChat is not installed, this returns before the last check, so no order is
			// requested and the "choose a method" toast is not shown.
			if (weixinCheckBox.isChecked()) {
				if (WXPayEntryActivity.isWeChatNotInstalled()) {
					Toast.makeText(this, "当前手机没有安装微信,请切换支付宝支付.",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					Toast.makeText(this, "启动微信支付中,请稍候...",
							Toast.LENGTH_SHORT).show();
				}
				WeChatPayTask task = new WeChatPayTask();
				task.execute();
			}
			// Reached with both boxes clear after the user unchecks the selected box directly.
			if (!weixinCheckBox.isChecked() && !zhifubaoCheckBox.isChecked()) {
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.type_69:
			type69Layout.setSelected(true);
			type99Layout.setSelected(false);
			break;
		case R.id.type_99:
			type69Layout.setSelected(false);
			type99Layout.setSelected(true);
			break;
		default:
			break;
		}
	}

	/**
	 * doInBackground only builds and enqueues a Volley request, which runs on Volley's own
	 * threads; Volley delivers callbacks on the main thread, so the toast and onAlipayOrderInfo
	 * may touch the UI.
	 */
	public class AliPayTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			requestAliOrder(voids);
			return null;
		}

		protected Void requestAliOrder(Void... voids) {
			// A new request queue is created on each confirm tap.
			RequestQueue queue = Volley.newRequestQueue(PayActivity.this);
			StringRequest request = new StringRequest(
					BTApplication.serverUrl + "DealAliPayOrderServlet",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String s) {
							handleAliResponse(s);
						}

						private void handleAliResponse(String s) {
							onAlipayOrderInfo(s);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							Toast.makeText(PayActivity.this, "网络连接异常,请检查网络.",
									Toast.LENGTH_SHORT).show();
						}
					});

			queue.add(request);
			return null;
		}
	}

	public class WeChatPayTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			requestWxOrder(voids);
			return null;
		}

		protected Void requestWxOrder(Void... voids) {
			RequestQueue queue = Volley.newRequestQueue(PayActivity.this);
			StringRequest request = new StringRequest(dealWxOrderUrl,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String s) {
							parseWxOrder(s);
						}

						// Spaces are removed from the whole body before parsing, including any
						// inside JSON string values. A null body, a parse error or an exception
						// from sending lands in the catch and shows the same network-error toast
						// as a failed request.
						public void parseWxOrder(String response) {
							try {
								Gson gson = new Gson();
								WeChartOrderItem item = gson
										.fromJson(response.replaceAll(" ", "").trim(),
												WeChartOrderItem.class);
								// The activity is stored in WXPayEntryActivity's static field
								// before the pay request is sent.
								WXPayEntryActivity.payActivity = PayActivity.this;
								WXPayEntryActivity.sendPayRequest(item);
							} catch (Exception ex) {
								Toast.makeText(PayActivity.this, "网络连接异常,请检查网络.",
										Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							Toast.makeText(PayActivity.this, "网络连接异常,请检查网络.",
									Toast.LENGTH_SHORT).show();
						}
					});

			queue.add(request);

			return null;
		}
	}

	/**
	 * Message codes for payHandler: 1 carries a pay result map, 2 an auth result map.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;

	public void onAlipayOrderInfo(String orderInfo) {
		// Removes every space from the server's order string before it reaches the SDK, e.g. "a=1
		// & b=2" becomes "a=1&b=2".
		payWithAlipay(orderInfo.trim().replaceAll(" ", ""));
	}

	public void payWithAlipay(final String orderInfo) {
		// payV2 waits for the Alipay flow to finish, so it runs on a fresh thread rather than the
		// main thread.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayActivity.this);
				// 调用支付接口，获取支付结果
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.i("msp", result.toString());
				// The result map can't update views from this thread, so it is posted to
				// payHandler, which was created on the main thread.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
					// On success this sets the in-memory flag and the persisted is_vip value "1",
					// then shows the confirmation dialog.
					BTApplication.isVip = true;
					PreferenceUtils.saveValue(PayActivity.this, "is_vip", "1");
					DialogUtils.showMessageDialog(
							PayActivity.this,
							"各项VIP权限已经开启,可在各个页面查看使用.请勿在手机设置选项中清除数据,以免影响您的正常使用.",
							"VIP开通成功");
				} else {
					// 其他值均视为支付失败
					Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
			// Both branches show the auth code, on success and on failure alike.
			case SDK_AUTH_FLAG: {
				@SuppressWarnings("unchecked")
				AuthResult authResult = new AuthResult(
						(Map<String, String>) msg.obj, true);
				String resultStatus = authResult.getResultStatus();

				// 判断resultStatus 为“9000”且result_code
				// 为“200”则代表授权成功
				if (TextUtils.equals(resultStatus, "9000") && TextUtils
						.equals(authResult.getResultCode(), "200")) {
					Toast.makeText(PayActivity.this,
							"授权成功\n" + String.format("authCode:%s",
									authResult.getAuthCode()),
							Toast.LENGTH_SHORT).show();
				} else {
					// 其他状态值则为授权失败
					Toast.makeText(PayActivity.this,
							"授权失败" + String.format("authCode:%s",
									authResult.getAuthCode()),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Only the exact hint 微信支付成功 grants VIP; any other hint is just shown as a toast.
	 */
	public void onWxPayResult(String resultHint) {
		Toast.makeText(this, resultHint, Toast.LENGTH_SHORT).show();
		if (resultHint.equals("微信支付成功")) {
			BTApplication.isVip = true;
			PreferenceUtils.saveValue(PayActivity.this, "is_vip", "1");
			DialogUtils.showMessageDialog(PayActivity.this,
					"各项VIP权限已经开启,可返回后进入各个页面查看使用.请勿在手机设置选项中清除数据,以免影响您的正常使用.",
					"VIP开通成功");
		}
	}

	@Override
	public void onBackPressed() {
		// Returns RESULT_OK with the launching intent whether or not payment succeeded;
		// onBackPressed normally goes on to call finish, which sets the same result again.
		setResult(RESULT_OK, getIntent());
		super.onBackPressed();
	}

	@Override
	public void finish() {
		setResult(RESULT_OK, getIntent());
		super.finish();
	}
}
