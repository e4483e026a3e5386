/*
 * Settings screen with three tappable rows: pay, reset score and help, each opening another
 * activity. Paying is refused with a toast while the global BTApplication.isVip flag is set;
 * otherwise PayActivity opens for a result. On any return, refreshVipView re-reads the flag and
 * restyles the icon and label.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.application.BTApplication;

/**
 * 此类负责设置界面的处理
 */
public class SettingActivity extends BaseActivity2 implements View.OnClickListener {
	private LinearLayout payLayout;      //支付界面
	private LinearLayout resetScoreLayout;   //重设界面
	private LinearLayout helpLayout;     //帮助界面
	private ImageView payPicture;       //支付图片
	private TextView settingText;              //设置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_page);
		// Must run before setClickListeners and refreshVipView, which dereference the fields it
		// fills and would throw on null otherwise.
		findViews();
		setClickListeners();
		initBaseViews();    //右上角问号帮助

		// Lets LoginActivity reach this screen through its static settingActivity field.
		LoginActivity.settingActivity = this;
		selectTab(6);   //本页帮助编号
		refreshVipView();
	}

	public void findViews() {
		payLayout = (LinearLayout) findViewById(R.id.go_to_pay);
		resetScoreLayout = (LinearLayout) findViewById(R.id.reset_score);
		helpLayout = (LinearLayout) findViewById(R.id.go_to_help);
		payPicture = (ImageView) findViewById(R.id.pay_picture);
		settingText = (TextView) findViewById(R.id.setting_tv);
	}

	public void setClickListeners() {
		payLayout.setOnClickListener(this);
		resetScoreLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.go_to_pay:
			if (BTApplication.isVip) {     //当前是VIP用户
				Toast.makeText(this, "当前已是VIP用户", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent();
				intent.setClass(SettingActivity.this, PayActivity.class);
				// Request code 0 is not checked on return; onActivityResult refreshes regardless
				// of request or result code.
				startActivityForResult(intent, 0);
			}
			break;
		// Opens LoginActivity without finishing this screen, so back returns here.
		case R.id.reset_score:
			intent = new Intent();         //重置
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.go_to_help:     //帮助界面
			intent = new Intent();
			intent.setClass(SettingActivity.this, HelpActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Covers the case where payment set isVip while PayActivity was in front.
		refreshVipView();
	}

	
	/**
	 * Only switches to the VIP look; when isVip is false nothing is reset, so the layout's
	 * defaults stay.
	 */
	public void refreshVipView() {    //显示VIP界面
		if (BTApplication.isVip) {
			payPicture.setBackgroundResource(R.mipmap.pay_icon1);
			settingText.setTextSize(35);
			settingText.setText("VIP");
			settingText.setTypeface(BTApplication.typeface);
		}
	}
}
