package com.example.administrator.hitthetarget.mainactivity;

import android.support.v4.app.FragmentActivity;

import com.example.administrator.hitthetarget.bean.SupplementMessageBean;

/**
 * Base of the pages that hold fragments; receives the answer of SupplementRequestTask.
 */
public class BaseActivity extends FragmentActivity {

    //服务器返回补充信息
    public void onSupplementMessageLoaded(SupplementMessageBean message) {
    }

    //请求失败时使用默认数据
    public void loadDefaultData() {
    }
}
