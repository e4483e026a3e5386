/*
 * Shows the about_us layout, then runs initBaseViews from BaseActivity2 once that layout is set.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.os.Bundle;

import com.example.administrator.hitthetarget.R;

public class AboutUsActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        initBaseViews();
    }
}
