/*
 * Shows a school's name and full introduction on a page of their own, read from the "name" and
 * "introduce" extras that SchoolDetialActivity puts in. The layout is set before the views are
 * looked up, and initBaseViews runs last.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;

public class SchoolIntroduceActivity extends BaseActivity2{
    TextView schoolNameView;
    TextView introduceView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.school_introduce_layout);
        // 绑定视图
        schoolNameView=(TextView) findViewById(R.id.school_name);
        introduceView=(TextView) findViewById(R.id.school_introduce);

        String schoolNameString=getIntent().getStringExtra("name");
        String introduction=getIntent().getStringExtra("introduce");
        schoolNameView.setText(schoolNameString);
        introduceView.setText(introduction);
        initBaseViews();
    }
}
