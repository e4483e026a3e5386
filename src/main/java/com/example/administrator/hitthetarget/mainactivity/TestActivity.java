/*
 * Interest test page. It builds one CheckBox per entry of the test_interests string array. On
 * submit it collects the checked labels and searches all 22 professional lists in GlobalData for
 * professional names that contain any of them. Matches are shown once each as "name  (school)", in
 * list order, under a count. The lists are read at submit time, so whatever GlobalData holds then
 * is what gets searched.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.bean.ProfessionalBean;
import com.example.administrator.hitthetarget.store.GlobalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 兴趣测试：勾选感兴趣的方向，列出名称中含有所选方向的专业（来自已加载的专业列表）。
 */
public class TestActivity extends BaseActivity2 implements View.OnClickListener {

    private LinearLayout interestLayout;
    private TextView submitView;
    private TextView resultView;
    /**
     * Keeps the created boxes in display order, so the submit handler can read their state without
     * walking the layout.
     */
    private ArrayList<CheckBox> interestBoxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_page);
        initViews();
        // Called after setContentView so that the help_tip lookup finds the view in this layout.
        initBaseViews();
    }

    public void initViews() {
        interestLayout = (LinearLayout) findViewById(R.id.test_interest_list);
        submitView = (TextView) findViewById(R.id.test_submit);
        resultView = (TextView) findViewById(R.id.test_result);

        // 兴趣方向来自 res/values/arrays.xml 的 test_interests，每项一个勾选框
        String[] interests = getResources().getStringArray(R.array.test_interests);
        // The boxes are created in code, one per array entry, so the layout only supplies the
        // container they go into.
        for (int i = 0; i < interests.length; i++) {
            CheckBox interestBox = new CheckBox(this);
            interestBox.setText(interests[i]);
            interestLayout.addView(interestBox);
            interestBoxes.add(interestBox);
        }
        // The activity itself listens; onClick dispatches on the view id.
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit id is handled; any other view routed here does nothing.
        switch (v.getId()) {
            case R.id.test_submit:
                showMatchedProfessionals();
                break;
        }
    }

    public void showMatchedProfessionals() {
        ArrayList<String> checkedInterests = new ArrayList<>();
        for (CheckBox interestBox : interestBoxes) {
            if (interestBox.isChecked()) {
                checkedInterests.add(interestBox.getText().toString());
            }
        }
        // With nothing checked, a prompt is shown and no search runs.
        if (checkedInterests.size() == 0) {
            resultView.setText("请至少勾选一个您感兴趣的方向");
            return;
        }

        // The fixed order of the 22 parts decides the order in which matches appear.
        List<ArrayList<ProfessionalBean>> parts = Arrays.asList(
                GlobalData.professionalListPart1, GlobalData.professionalListPart2, GlobalData.professionalListPart3,
                GlobalData.professionalListPart4, GlobalData.professionalListPart5, GlobalData.professionalListPart6,
                GlobalData.professionalListPart7, GlobalData.professionalListPart8, GlobalData.professionalListPart9,
                GlobalData.professionalListPart10, GlobalData.professionalListPart11, GlobalData.professionalListPart12,
                GlobalData.professionalListPart13, GlobalData.professionalListPart14, GlobalData.professionalListPart15,
                GlobalData.professionalListPart16, GlobalData.professionalListPart17, GlobalData.professionalListPart18,
                GlobalData.professionalListPart19, GlobalData.professionalListPart20, GlobalData.professionalListPart21,
                GlobalData.professionalListPart22);

        // 同一学校的同一专业在多个年份的列表中出现，只列一次
        ArrayList<String> matched = new ArrayList<>();
        for (ArrayList<ProfessionalBean> part : parts) {
            for (ProfessionalBean school : part) {
                // Nesting: list part, then school, then professional, then each checked interest.
                for (ProfessionalBean.MProfessionalListBean professional : school.getMProfessionalList()) {
                    for (String interest : checkedInterests) {
                        // Plain, case-sensitive substring test: an interest "工程" matches any
                        // professional name containing "工程".
                        if (professional.getMProfessionalName().contains(interest)) {
                            String line = professional.getMProfessionalName() + "  (" + school.getSchoolName() + ")";
                            // Duplicates are judged on the whole line, so the same professional at
                            // two schools shows twice, once per school, while repeats of one
                            // school's professional across parts show once.
                            if (!matched.contains(line)) {
                                matched.add(line);
                            }
                            // Stops at the first matching interest, so a professional that matches
                            // two interests is added only once and not tested again.
                            break;
                        }
                    }
                }
            }
        }

        // Checked interests with no match get a different message from the no-selection case.
        if (matched.size() == 0) {
            resultView.setText("没有找到与所选方向相关的专业,请换几个方向试试");
            return;
        }
        // The count is the number of distinct lines in matched.
        StringBuilder result = new StringBuilder("为您找到" + matched.size() + "个相关专业:");
        for (String line : matched) {
            result.append("\n").append(line);
        }
        resultView.setText(result.toString());
    }
}
