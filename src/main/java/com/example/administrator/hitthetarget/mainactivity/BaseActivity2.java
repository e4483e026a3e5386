/*
 * Base for plain pages. initBaseViews hooks the help_tip view so that it opens HelpDetialActivity
 * with pageIndex as "question_code", and selectTab changes that index. Subclasses call
 * initBaseViews after setContentView, because it looks the view up in the current layout.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.example.administrator.hitthetarget.R;

/**
 * Frame of the plain pages: the "?" view at the top right opens the help of this page.
 */
public class BaseActivity2 extends Activity {

    //当前页面的编号，对应帮助中的问题
    private int pageIndex = 0;

    public void initBaseViews() {
        View helpTip = findViewById(R.id.help_tip);
        // A layout without help_tip simply gets no help listener.
        if (helpTip == null) {
            return;
        }
        helpTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity2.this, HelpDetialActivity.class);
                // pageIndex is read at click time, so a selectTab made after setup still decides
                // which help item opens.
                intent.putExtra("question_code", pageIndex);
                startActivity(intent);
            }
        });
    }

    public void selectTab(int index) {
        pageIndex = index;
    }

    public int[] getScreenSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width and height of the display, in pixels.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    //StringRequestTask 请求结果的回调
    public void setIntroduction(String introduction) {
    }
}
