/*
 * Shows one help question and its answer, picked from the QuestionBean arrays by the integer in
 * the question_code intent extra.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.bean.QuestionBean;

public class HelpDetialActivity extends BaseActivity2{

    TextView nameView;
    TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help_detial_layout);

        nameView = (TextView) findViewById(R.id.question_name);
        contentView = (TextView) findViewById(R.id.question_content);

        // A missing extra gives 0, which shows the first question; the value must be a valid index
        // into both arrays.
        int code = getIntent().getIntExtra("question_code",0);
        String name = QuestionBean.QuestionName[code];
        String content = QuestionBean.QuestionContent[code];
        nameView.setText(name);
        contentView.setText(content);
        initBaseViews();
    }
}
