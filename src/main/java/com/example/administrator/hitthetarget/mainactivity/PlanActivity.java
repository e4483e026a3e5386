/*
 * Builds a nine-school recommendation plan from the score lists in GlobalData and lets the user
 * reshape it. onCreate starts loadRecommendData, whose thread fills basicList and then starts
 * loadBackupData. That second thread fills specialList, sorts both lists by code and posts message
 * 0. The handler then runs classifyByChance and refreshRecommendList on the main thread.
 * refreshRecommendList calls buildRecommendList, which uses pickSchools to draw from the chance
 * buckets. Later taps on the strategy or type buttons rebuild the plan from the same buckets, and
 * tapping a plan row opens a dialog that swaps that row for another school from the same chance
 * band.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.adapter.SchoolListAdapter;
import com.example.administrator.hitthetarget.adapter.SchoolListAdapter2;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.callback.IntCallback;
import com.example.administrator.hitthetarget.callback.IntListener;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.scoring.DialogUtils;
import com.example.administrator.hitthetarget.scoring.PreferenceUtils;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.listview.mListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick serves every view that registers this activity as its listener, and it switches
 * on the view id.
 */
public class PlanActivity extends BaseActivity2 implements View.OnClickListener {
    public TextView changeTypeView;
    public LinearLayout guideView;
    public LinearLayout guideViewSecond;
    private ScrollView scrollView;
    private mListView recommendListView;
    private SchoolListAdapter2 recommendAdapter;
    private TextView radicalMindView;
    private TextView balanceMindView;
    private TextView conservativeMindView;
    private LinearLayout noneClickLayout;
    private TextView getVipView;
    /**
     * Holds the three strategy buttons in the order radical, balanced, conservative, as added in
     * initListeners; selectMindView walks this list to clear every highlight.
     */
    private ArrayList<TextView> mindViews = new ArrayList<>();
    /**
     * 0 is radical, 1 is balanced, 2 is conservative. It selects the pick counts in
     * buildRecommendList.
     */
    private int mindMode = 1;
    /** The plan that buildRecommendList fills; pickSchools passes over the schools it holds. */
    private ArrayList<EveryYearLowScoreBean> recommendList = new ArrayList<>();

    /**
     * Passed to SchoolListAdapter2 in initListeners; the position it reports is a row index in the
     * adapter's current school list, which showSchoolChangeDialog then uses.
     */
    private IntCallback schoolClickListener = new IntCallback() {
        @Override
        public void onValue(int position) {
            showSchoolChangeDialog(position);
        }
    };

    /**
     * Chance buckets filled by classifyByChance from basicList and specialList, on the main thread
     * that also reads them. They are appended to and never cleared here.
     */
    private ArrayList<EveryYearLowScoreBean> basicLow = new ArrayList<>();
    private ArrayList<EveryYearLowScoreBean> basicMid = new ArrayList<>();
    private ArrayList<EveryYearLowScoreBean> basicHigh = new ArrayList<>();
    private ArrayList<EveryYearLowScoreBean> specialLow = new ArrayList<>();
    private ArrayList<EveryYearLowScoreBean> specialMid = new ArrayList<>();
    private ArrayList<EveryYearLowScoreBean> specialHigh = new ArrayList<>();
    /**
     * When true, buildRecommendList and fillSchoolList read the basic buckets, and when false the
     * special ones. initMindType sets it from the score, and the change_type button flips it.
     */
    private boolean isUndergrad = true;
    /**
     * Both lists are appended to by the background threads of loadRecommendData and
     * loadBackupData, and they are read on the main thread only after message 0 arrives.
     */
    public ArrayList<EveryYearLowScoreBean> basicList = new ArrayList<>();
    public ArrayList<EveryYearLowScoreBean> specialList = new ArrayList<>();
    /**
     * Message 0 is posted once the background load has finished; it fills the buckets and triggers
     * the first list build.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    classifyByChance();
                    refreshRecommendList();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * -1 means no row or dialog entry is chosen. showSchoolChangeDialog resets selectedSchoolIndex
     * to -1 so that a confirm with nothing picked changes nothing.
     */
    public int changeSchoolIndex = -1;
    public int selectedSchoolIndex = -1;
    /**
     * Null until the first type switch calls showLoadingDialog; refreshRecommendList dismisses it
     * when it is set.
     */
    Dialog loadingDialog;
    //selection in the change school dialog
    private IntListener schoolSelectListener = new IntListener() {
        @Override
        public void onValue(int position) {
            schoolAdapter.setSelectedIndex(position);
            schoolAdapter.notifyDataSetChanged();
            // This index points into schoolAdapter.getSchools(), the bucket shown in the dialog,
            // and not into the plan; the confirm button reads it.
            selectedSchoolIndex = position;
        }
    };
    /**
     * Both fields are replaced each time fillSchoolList runs, so they always belong to the most
     * recently opened dialog.
     */
    private ListView dialogSchoolList;
    private SchoolListAdapter schoolAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_page);
        // Runs first so that isUndergrad is decided before the type label below is set and before
        // any plan is built.
        initMindType();
        findViewById(R.id.plan_content).setOnClickListener(this);
        // initViews must come before initListeners, because the listeners are attached to the
        // fields it assigns.
        initViews();
        initListeners();
        // Returns at once; the plan appears later, when the handler receives message 0. Until then
        // the adapter is not attached to the list view.
        loadRecommendData();
        initBaseViews();
        selectTab(4);
        showTips();
        if (isUndergrad) {
            changeTypeView.setText("本科推荐");
        } else {
            changeTypeView.setText("专科推荐");
        }
        // Any saved value hides both guide overlays. The value is written when the second overlay
        // is tapped away, so the guide shows only until the user has been through it once.
        if (PreferenceUtils.getValue(this, "plan_guide_view") != null) {
            guideView.setVisibility(View.GONE);
            guideViewSecond.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_vip:
                // The dialog's button opens PayActivity with request code 0; onActivityResult then
                // hides the VIP overlay if the payment made the user a VIP.
                DialogUtils.showVipDialog(this, "\u2460VIP\u7528\u6237\u53ef\u4ee5\u83b7\u53d6\u5230\u5168\u90e8\u5728\u8fbd\u5b81\u62db\u751f\u9662\u6821\u7684\u5f55\u53d6\u51e0\u7387\u4fe1\u606f\u548c\u4e13\u4e1a\u62db\u751f\u4fe1\u606f\u2461\u4eab\u6709\u83b7\u53d6\u5927\u6570\u636e\u5206\u6790\u5f62\u6210\u7684\u4e13\u5c5e\u5fd7\u613f\u586b\u62a5\u63a8\u8350.\u2462\u53ef\u83b7\u53d6\u4e00\u5bf9\u4e00\u7684<\u62a5\u8003\u5efa\u8bae>\u5206\u6790\u62a5\u544a,\u5e76\u53ef\u4ee5\u65e0\u9650\u5236\u67e5\u770b\u4e13\u5c5e\u9662\u6821\u7684\u8be6\u60c5\u5206\u6790\u4fe1\u606f.", "请开通VIP后使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(PlanActivity.this, PayActivity.class);
                        startActivityForResult(intent, 0);
                    }
                });
                break;
            // This overlay covers the plan for non-VIP users, and tapping it only shows a toast.
            case R.id.none_click:
                Toast.makeText(this, "当前页面数据仅对VIP用户提供", Toast.LENGTH_SHORT).show();
                break;
            // The guide has two steps: the first tap swaps the first overlay for the second, and
            // the tap on the second one (guide_view2) hides it and saves the flag that onCreate
            // checks.
            case R.id.guide_view:
                guideView.setVisibility(View.GONE);
                guideViewSecond.setVisibility(View.VISIBLE);
                break;
            case R.id.change_type:
                // The undergraduate threshold depends on which data set is loaded. It is
                // ChanceCalculator.wenBenLine when GlobalData.isWen is set and liBenLine
                // otherwise. This must stay in step with initMindType.
                if (GlobalData.isWen) {
                    if (GlobalData.myScore < ChanceCalculator.wenBenLine) {
                        DialogUtils.showMessageDialog(this, "当前分数低于本科录取分数线,无法查看本科学校录取推荐", "提示");
                        break;
                    }
                } else {
                    if (GlobalData.myScore < ChanceCalculator.liBenLine) {
                        DialogUtils.showMessageDialog(this, "当前分数低于本科录取分数线,无法查看本科学校录取推荐", "提示");
                        break;
                    }
                }
                // The loading dialog is shown just before the rebuild and is dismissed at the end
                // of refreshRecommendList, all on the main thread.
                showLoadingDialog();
                // This point is reached only when the score is at or above the line. A user below
                // it keeps isUndergrad false, as initMindType set it, and cannot switch in either
                // direction.
                if (isUndergrad) {
                    isUndergrad = false;
                    changeTypeView.setText("专科推荐");
                    refreshRecommendList();
                    DialogUtils.showMessageDialog(this, "已为您切换到符合您的高考分数的专科院校推荐列表,可通过调整策略选项或点击切换高校按钮进行具体调整.", "专科推荐");
                } else {
                    isUndergrad = true;
                    changeTypeView.setText("本科推荐");
                    refreshRecommendList();
                    DialogUtils.showMessageDialog(this, "已为您切换到符合您的高考分数的本科院校推荐列表,可通过调整策略选项或点击切换高校按钮进行具体调整", "本科推荐");
                }
                break;
            case R.id.radical_mind:
                // A strategy tap changes only the highlight and mindMode. The rebuild reuses the
                // existing buckets, so any school swapped in through the dialog is dropped.
                selectMindView(radicalMindView);
                mindMode = 0;
                refreshRecommendList();
                break;
            case R.id.balance_mind:
                selectMindView(balanceMindView);
                mindMode = 1;
                refreshRecommendList();
                break;
            case R.id.conservative_mind:
                selectMindView(conservativeMindView);
                mindMode = 2;
                refreshRecommendList();
                break;
            case R.id.guide_view2:
                guideViewSecond.setVisibility(View.GONE);
                PreferenceUtils.saveValue(this, "plan_guide_view", "1");
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every view this activity uses in plan_page; it needs setContentView to have run
     * first.
     */
    public void initViews() {
        recommendListView = (mListView) findViewById(R.id.mList_view);
        radicalMindView = (TextView) findViewById(R.id.radical_mind);
        balanceMindView = (TextView) findViewById(R.id.balance_mind);
        conservativeMindView = (TextView) findViewById(R.id.conservative_mind);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        changeTypeView = (TextView) findViewById(R.id.change_type);
        guideView = (LinearLayout) findViewById(R.id.guide_view);
        guideViewSecond = (LinearLayout) findViewById(R.id.guide_view2);
        noneClickLayout = (LinearLayout) findViewById(R.id.none_click);
        getVipView = (TextView) findViewById(R.id.get_vip);
    }

    /**
     * Balanced is preselected to match the default mindMode of 1. The overlay that blocks non-VIP
     * users stays visible unless BTApplication.isVip is already set.
     */
    public void initListeners() {
        guideView.setOnClickListener(this);
        guideViewSecond.setOnClickListener(this);
        recommendAdapter = new SchoolListAdapter2(schoolClickListener);
        recommendAdapter.setContextAndActivity(PlanActivity.this, this);
        balanceMindView.setSelected(true);
        radicalMindView.setOnClickListener(this);
        balanceMindView.setOnClickListener(this);
        conservativeMindView.setOnClickListener(this);
        mindViews.add(radicalMindView);
        mindViews.add(balanceMindView);
        mindViews.add(conservativeMindView);
        scrollView.smoothScrollTo(0, 0);
        changeTypeView.setOnClickListener(this);
        noneClickLayout.setOnClickListener(this);
        getVipView.setOnClickListener(this);
        if (BTApplication.isVip) {
            noneClickLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Records the tapped row in changeSchoolIndex, builds the dialog and shows it, and then fills
     * its list. The confirm button's listener reads both index fields when it fires, not when it
     * is created.
     */
    public void showSchoolChangeDialog(int position) {
        selectedSchoolIndex = -1;
        changeSchoolIndex = position;
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(PlanActivity.this).inflate(R.layout.plan_change_school_dialog, null);
        view.findViewById(R.id.plan_change_school_makesure_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no dialog row tapped, confirming just closes the dialog and leaves the plan
                // as it was.
                if (selectedSchoolIndex == -1) {
                    dialog.dismiss();
                } else {
                    // Overwrites the tapped plan row with the chosen school in the adapter's list
                    // and redraws it. The swap lasts until the next buildRecommendList, which
                    // starts a fresh list.
                    EveryYearLowScoreBean selectedBean = schoolAdapter.getSchools().get(selectedSchoolIndex);
                    List<EveryYearLowScoreBean> list = recommendAdapter.getSchoolList();
                    list.set(changeSchoolIndex, selectedBean);
                    recommendAdapter.setSchoolList(list);
                    recommendAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is sized to the screen from getScreenSize, less 150 across and 200 down,
        // leaving a margin around it.
        lp.width = getScreenSize()[0] - 150;
        lp.height = getScreenSize()[1] - 200;
        dialogWindow.setAttributes(lp);
        dialog.show();
        //get school list
        fillSchoolList(view, position);
    }

    /**
     * Offers the bucket of the current type for the band the tapped school falls in. A school
     * found in neither low bucket nor either mid bucket falls through to the high bucket of the
     * current type.
     */
    public void fillSchoolList(View view, int position) {
        dialogSchoolList = (ListView) view.findViewById(R.id.school_select_LV);
        schoolAdapter = new SchoolListAdapter();
        schoolAdapter.setContext(this);
        EveryYearLowScoreBean tapped = recommendAdapter.getSchoolList().get(position);
        // The bucket that holds the tapped row's school is offered, so a swap stays in its band.
        if (basicLow.contains(tapped) || specialLow.contains(tapped)) {
            if (isUndergrad) {
                schoolAdapter.setSchools(basicLow);
            } else {
                schoolAdapter.setSchools(specialLow);
            }
        } else if (basicMid.contains(tapped) || specialMid.contains(tapped)) {
            if (isUndergrad) {
                schoolAdapter.setSchools(basicMid);
            } else {
                schoolAdapter.setSchools(specialMid);
            }
        } else {
            if (isUndergrad) {
                schoolAdapter.setSchools(basicHigh);
            } else {
                schoolAdapter.setSchools(specialHigh);
            }
        }
        schoolAdapter.setListener(schoolSelectListener);
        TextView otherTV = (TextView) view.findViewById(R.id.other_school_tv);
        // The "other school" note is shown only when the offered bucket is empty, which leaves the
        // dialog with nothing to pick.
        if (schoolAdapter.getSchools().size() == 0) {
            otherTV.setVisibility(View.VISIBLE);
        } else {
            otherTV.setVisibility(View.GONE);
        }
        dialogSchoolList.setAdapter(schoolAdapter);
    }

    /**
     * Clears the highlight on all three strategy buttons and then sets it on the one passed in, so
     * exactly one stays selected when the view is one of them.
     */
    public void selectMindView(View view) {
        for (int i = 0; i < mindViews.size(); i++) {
            mindViews.get(i).setSelected(false);
        }
        view.setSelected(true);
    }

    /**
     * The comparison is >=, so a score equal to the line counts as undergraduate; for example,
     * with isWen set and myScore equal to wenBenLine, isUndergrad becomes true. onClick's
     * change_type check uses < with the same lines, which agrees with this.
     */
    public void initMindType() {
        if (GlobalData.isWen) {
            if (GlobalData.myScore >= ChanceCalculator.wenBenLine) {
                isUndergrad = true;
            } else {
                isUndergrad = false;
            }
        } else {
            if (GlobalData.myScore >= ChanceCalculator.liBenLine) {
                isUndergrad = true;
            } else {
                isUndergrad = false;
            }
        }
    }

    /**
     * Rebuilds the plan, reattaches the adapter, toggles the empty-data view by the school count,
     * and closes the loading dialog if one was opened. Every strategy tap, every type switch and
     * the first load end here.
     */
    public void refreshRecommendList() {
        recommendAdapter.setSchoolList(buildRecommendList());
        recommendListView.setAdapter(recommendAdapter);
        if (recommendAdapter.getSchoolCount() > 0) {
            findViewById(R.id.none_data).setVisibility(View.GONE);
        } else {
            findViewById(R.id.none_data).setVisibility(View.VISIBLE);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The filter runs off the main thread over the GlobalData lists. Only entries with mAllChance
     * above 0 enter basicList, so entries with zero or negative chance are never offered.
     */
    public void loadRecommendData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // GlobalData.isWen selects which three GlobalData lists feed basicList:
                // lowScoreLi2015, lowScoreWen2015 and lowScoreLi2016 when it is set, and
                // lowScoreLi2013, lowScoreWen2013 and lowScoreLi2014 otherwise.
                if (GlobalData.isWen) {
                    for (int i = 0; i < GlobalData.lowScoreLi2015.size(); i++) {
                        if (GlobalData.lowScoreLi2015.get(i).mAllChance > 0) {
                            basicList.add(GlobalData.lowScoreLi2015.get(i));
                        }
                    }
                    for (int i = 0; i < GlobalData.lowScoreWen2015.size(); i++) {
                        if (GlobalData.lowScoreWen2015.get(i).mAllChance > 0) {
                            basicList.add(GlobalData.lowScoreWen2015.get(i));
                        }
                    }
                    for (int i = 0; i < GlobalData.lowScoreLi2016.size(); i++) {
                        if (GlobalData.lowScoreLi2016.get(i).mAllChance > 0) {
                            basicList.add(GlobalData.lowScoreLi2016.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < GlobalData.lowScoreLi2013.size(); i++) {
                        if (GlobalData.lowScoreLi2013.get(i).mAllChance > 0) {
                            basicList.add(GlobalData.lowScoreLi2013.get(i));
                        }
                    }
                    for (int i = 0; i < GlobalData.lowScoreWen2013.size(); i++) {
                        if (GlobalData.lowScoreWen2013.get(i).mAllChance > 0) {
                            basicList.add(GlobalData.lowScoreWen2013.get(i));
                        }
                    }
                    for (int i = 0; i < GlobalData.lowScoreLi2014.size(); i++) {
                        if (GlobalData.lowScoreLi2014.get(i).mAllChance > 0) {
                            basicList.add(GlobalData.lowScoreLi2014.get(i));
                        }
                    }
                }
                // Chained here so that the special list is built, both lists are sorted, and the
                // message that classifies and refreshes is sent only after basicList is filled.
                loadBackupData();
            }
        }).start();
    }

    //load backup data
    public void loadBackupData() {
        // Fills specialList from one GlobalData list chosen by GlobalData.isWen, again keeping
        // only positive mAllChance. It is reached only from loadRecommendData's thread, after
        // basicList is complete.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (GlobalData.isWen) {
                    for (int i = 0; i < GlobalData.lowScoreWen2016.size(); i++) {
                        if (GlobalData.lowScoreWen2016.get(i).mAllChance > 0)
                            specialList.add(GlobalData.lowScoreWen2016.get(i));
                    }
                } else {
                    for (int i = 0; i < GlobalData.lowScoreWen2014.size(); i++) {
                        if (GlobalData.lowScoreWen2014.get(i).mAllChance > 0)
                            specialList.add(GlobalData.lowScoreWen2014.get(i));
                    }
                }
                // Sorting before the message means that classifyByChance copies the schools into
                // the buckets in ascending code order, so ascending picks start from the lowest
                // codes.
                sortByCode(basicList);
                sortByCode(specialList);
                // The message moves the bucket filling and the first refresh onto the main thread
                // that owns the handler: adapter and view calls must run there, and a strategy or
                // type tap before it reads the buckets there too, so never while they are filled.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Chooses the plan from the buckets of the current type. The three starting counts for the
     * low, mid and high buckets depend on mindMode, and the top-up passes then fill the plan to
     * nine if the buckets allow it.
     */
    public ArrayList<EveryYearLowScoreBean> buildRecommendList() {
        // A new list is made on each build. pickSchools checks this field for duplicates, so it
        // compares only against the schools chosen in this build.
        recommendList = new ArrayList<>();
        switch (mindMode) {
            // Radical asks for 4 low-chance, 3 mid-chance and 2 high-chance schools.
            case 0://激进模式
                //本科流程
                if (isUndergrad) {
                    recommendList.addAll(pickSchools(basicLow, 4, true));
                    recommendList.addAll(pickSchools(basicMid, 3, true));
                    // The first high pass is the only descending pick, so it takes the schools
                    // with the largest codes in the high bucket.
                    recommendList.addAll(pickSchools(basicHigh, 2, false));
                    // Top-up passes run only while fewer than 9 schools are chosen. They draw in
                    // the order mid, low, then high, and each asks for just the shortfall from the
                    // schools not yet chosen. The same rule is used in every mode and type below.
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(basicMid, 9 - recommendList.size(), true));
                    // Example: with 2 low, 5 mid and 1 high school, the first passes give 2 + 3 +
                    // 1 = 6. The mid top-up asks for 3 but only 2 mid schools are unused, giving
                    // 8; the low and high top-ups then find none left, so the plan ends with 8
                    // schools.
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(basicLow, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(basicHigh, 9 - recommendList.size(), true));
                    //专科流程
                } else {
                    recommendList.addAll(pickSchools(specialLow, 4, true));
                    recommendList.addAll(pickSchools(specialMid, 3, true));
                    recommendList.addAll(pickSchools(specialHigh, 2, false));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(specialMid, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(specialLow, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(specialHigh, 9 - recommendList.size(), true));
                }
                break;
            // Balanced asks for 2 low, 4 mid and 3 high.
            case 1://中庸
                //本科流程
                if (isUndergrad) {
                    recommendList.addAll(pickSchools(basicLow, 2, true));
                    recommendList.addAll(pickSchools(basicMid, 4, true));
                    recommendList.addAll(pickSchools(basicHigh, 3, false));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(basicMid, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(basicLow, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(basicHigh, 9 - recommendList.size(), true));
                    //专科流程
                } else {
                    recommendList.addAll(pickSchools(specialLow, 2, true));
                    recommendList.addAll(pickSchools(specialMid, 4, true));
                    recommendList.addAll(pickSchools(specialHigh, 3, false));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(specialMid, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(specialLow, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(specialHigh, 9 - recommendList.size(), true));
                }
                break;
            // Conservative asks for 2 low, 3 mid and 4 high.
            case 2://保守
                //本科流程
                if (isUndergrad) {
                    recommendList.addAll(pickSchools(basicLow, 2, true));
                    recommendList.addAll(pickSchools(basicMid, 3, true));
                    recommendList.addAll(pickSchools(basicHigh, 4, false));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(basicMid, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(basicLow, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(basicHigh, 9 - recommendList.size(), true));
                    //专科流程
                } else {
                    recommendList.addAll(pickSchools(specialLow, 2, true));
                    recommendList.addAll(pickSchools(specialMid, 3, true));
                    recommendList.addAll(pickSchools(specialHigh, 4, false));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(specialMid, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(specialLow, 9 - recommendList.size(), true));
                    if (recommendList.size() < 9)
                        recommendList.addAll(pickSchools(specialHigh, 9 - recommendList.size(), true));
                }
                break;
        }
        // The final list is ordered by code, so the positions shown no longer follow bucket order.
        // fillSchoolList finds a tapped row's bucket by its school, not by its position.
        sortByCode(recommendList);
        return recommendList;
    }

    /**
     * Walks the bucket in the chosen direction, skipping schools already in recommendList, until
     * needSize are taken or the bucket ends. An empty bucket or a needSize of 0 or less returns an
     * empty list. The bucket itself is left unchanged.
     */
    public ArrayList<EveryYearLowScoreBean> pickSchools(ArrayList<EveryYearLowScoreBean> list, int needSize, boolean ascending) {
        ArrayList<EveryYearLowScoreBean> result = new ArrayList<>();
        if (ascending) {
            // Ascending picks begin at index 0. Example: with needSize 4 and 10 entries, none of
            // them chosen yet, indices 0 to 3 are returned.
            for (int i = 0; i < list.size(); i++) {
                if (result.size() < needSize && !recommendList.contains(list.get(i))) result.add(list.get(i));
            }
        } else {
            // The descending walk starts at the last index, so it takes from the end of a
            // code-sorted bucket.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (result.size() < needSize && !recommendList.contains(list.get(i))) result.add(list.get(i));
            }
        }
        return result;
    }

    /**
     * Bubble sort in place by code, compared as integers. A list of zero or one element is left as
     * it is, because the outer loop does not run.
     */
    public void sortByCode(List<EveryYearLowScoreBean> array) {
        for (int i = 0; i < array.size() - 1; i++) {
            for (int j = 0; j < array.size() - 1 - i; j++) {
                // Only a strictly larger code causes a swap, so schools with equal codes keep
                // their relative order.
                if (Integer.valueOf(array.get(j).getCode()) > Integer.valueOf(array.get(j + 1).getCode())) {
                    EveryYearLowScoreBean temp = array.get(j);
                    array.set(j, array.get(j + 1));
                    array.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * Places each school into at most one band by mAllChance: above 60 up to 100 is high, above 30
     * up to 60 is mid, and above 0 up to 30 is low. For example, 60 goes to mid, 30 goes to low,
     * and 45 goes to mid. A value above 100 lands in no bucket.
     */
    public void classifyByChance() {
        for (int i = 0; i < basicList.size(); i++) {
            if (basicList.get(i).mAllChance <= 100 && basicList.get(i).mAllChance > 60) {
                basicHigh.add(basicList.get(i));
            }
            if (basicList.get(i).mAllChance <= 60 && basicList.get(i).mAllChance > 30) {
                basicMid.add(basicList.get(i));
            }
            if (basicList.get(i).mAllChance <= 30 && basicList.get(i).mAllChance > 0) {
                basicLow.add(basicList.get(i));
            }
        }
        for (int i = 0; i < specialList.size(); i++) {
            if (specialList.get(i).mAllChance <= 100 && specialList.get(i).mAllChance > 60) {
                specialHigh.add(specialList.get(i));
            }
            if (specialList.get(i).mAllChance <= 60 && specialList.get(i).mAllChance > 30) {
                specialMid.add(specialList.get(i));
            }
            if (specialList.get(i).mAllChance <= 30 && specialList.get(i).mAllChance > 0) {
                specialLow.add(specialList.get(i));
            }
        }
    }

    /**
     * Shown on every creation of this activity, from onCreate.
     */
    public void showTips() {
        DialogUtils.showMessageDialog(this, "您可以通过点击上方的问号按钮获取该页面的使用方法帮助.", "重要提示");
    }

    /**
     * A new translucent dialog is made on each call and cannot be cancelled by an outside touch,
     * so it stays until refreshRecommendList dismisses it.
     */
    public void showLoadingDialog() {
        loadingDialog = new Dialog(this, R.style.translucent);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.loading_dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (BTApplication.isVip) noneClickLayout.setVisibility(View.GONE);
    }
}
