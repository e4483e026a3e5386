/*
 * Shows admission records for Liaoning drawn from static lists in GlobalData, and lets the user
 * narrow them by a name search, by a name and batch passed in the launching intent, or by a filter
 * dialog with batch, region and 211/985 choices. GlobalData.isWen picks which set of four lists is
 * used. onCreate loads every record on a new thread and then posts SHOW_RESULTS to uiHandler,
 * whose callback attaches the adapter and only then reads the intent extras. The dialog's choices
 * live in fields (batchIndex, specialSelection, selectedAreas) that outlive each dialog and are
 * restored when it is rebuilt. A match toggle keeps only records with a positive mAllChance.
 * Reported schools lead to a chance message, a detail screen or a VIP prompt.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.adapter.SchoolScoreAdapter;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.callback.QueryCallback;
import com.example.administrator.hitthetarget.listview.mListView;
import com.example.administrator.hitthetarget.scoring.DialogUtils;
import com.example.administrator.hitthetarget.scoring.PreferenceUtils;
import com.example.administrator.hitthetarget.store.GlobalData;

import java.util.ArrayList;

/**
 * 根据分数查询在该分数下可以被（辽宁省）录取的院校
 */

public class GetScoreActivity extends BaseActivity2 implements TextWatcher, View.OnClickListener {
    //搜索相关
    private Activity activityRef;
    /**
     * Found in onCreate after initViews and bindListeners, but it gets its adapter only in
     * showResults, after the background load has finished.
     */
    private mListView resultListView;
    private EditText schoolSearchEdit;
    private RelativeLayout searchButton, settingButton;
    private SchoolScoreAdapter schoolAdapter;
    private Intent launchIntent;
    /**
     * readIntentExtras overwrites both with the intent extras, so either may be null afterwards.
     * displaySchools treats a null schoolName as "opened without a school name".
     */
    private String schoolName = "", schoolPici = "0";
    /**
     * Written only by updateSpecialSelection. showFilterDialog reads it to mark the 211/985 tabs
     * again in a freshly built dialog.
     */
    private int specialSelection = 0;//0 初始化(无) ，1 985，2 211，3 都有
    /**
     * batchViews, specialViews and areaViews are emptied and refilled with the current dialog's
     * views on every call to setupDialogListeners.
     */
    private ArrayList<TextView> batchViews = new ArrayList<>();
    private ArrayList<TextView> specialViews = new ArrayList<>();
    private ArrayList<TextView> areaViews = new ArrayList<>();
    /**
     * Holds the label texts of the chosen region cells. matchesFilter tests each one as a
     * substring of a dictionary entry's address. It lives across dialogs and is replaced with a
     * new empty list by the "none" region button.
     */
    private ArrayList<String> selectedAreas = new ArrayList<>();

    /**
     * One "none" button per dialog section. Each is shown selected while its section has no active
     * choice, and a click on it clears that section.
     */
    private TextView noneBatchButton;
    private TextView noneAreaButton;
    private TextView noneSpecialButton;
    private TextView noneScreenButton;

    /**
     * Whether these three inputs are empty decides if noneScreenButton is shown selected; see
     * their watchers in setupDialogListeners.
     */
    private EditText castEdit;
    private EditText distanceEdit;
    private EditText screeningEdit;
    private TextView confirmButton;

    //setting maintab
    private LinearLayout otherSettingLayout;
    /**
     * The four content panels and the four tab headers of the dialog. showSettingTab shows one
     * panel and one header at a time.
     */
    private LinearLayout areaSettingLayout;
    private LinearLayout kindSettingLayout;
    private LinearLayout specialSettingLayout;
    /**
     * Made visible by updateEmptyView whenever the list handed to the adapter is empty.
     */
    private TextView noDataText;
    private TextView kindTab;
    private TextView areaTab;
    private TextView specialTab;
    private TextView otherTab;

    //kind sub setting
    private TextView yipiTab;
    /**
     * The three batch choices. A click sets batchIndex to 1, 2 or 3 in the same order, and
     * getSchoolsByBatch maps each id to its source lists.
     */
    private TextView erpiTab;
    private TextView zhuankeTab;
    //special sub setting
    private TextView m211Tab;
    /**
     * Both stay null until the dialog is first opened. matchesFilter skips the tag test while
     * either is null.
     */
    private TextView m985Tab;
    //area setting
    private RelativeLayout beijingLayout, tianjinLayout, shanghaiLayout, chongqingLayout, hebeiLayout, henanLayout, shandongLayout, shanxiLayout, anhuiLayout, jiangxiLayout, jiangsuLayout, zhejiangLayout, hubeiLayout
            , hunanLayout, guangdongLayout, guangxiLayout, yunnanLayout, guizhouLayout, sichuanLayout, shanxiTwoLayout, qinghaiLayout, ningxiaLayout, heilongjiangLayout, jilinLayout, liaoningLayout
            , xizangLayout, xinjiangLayout, neimengguLayout, hainanLayout, fujianLayout, gansuLayout;

    /**
     * Rebound on every dialog build. Position i in areaViews is the label for position i in
     * areaLayouts, so each cell's click listener can find its text by index.
     */
    private TextView beijingText, tianjinText, shanghaiText, chongqingText, hebeiText, henanText, shandongText, shanxiText, anhuiText, jiangxiText, jiangsuText, zhejiangText, hubeiText
            , hunanText, guangdongText, guangxiText, yunnanText, guizhouText, sichuanText, shanxiTwoText, qinghaiText, ningxiaText, heilongjiangText, jilinText, liaoningText
            , xizangText, xinjiangText, neimengguText, hainanText, fujianText, gansuText;

    /**
     * A new Dialog is created on each showFilterDialog call. The confirm button dismisses
     * whichever one was created last.
     */
    private Dialog filterDialog;
    /**
     * Static, so the values persist for the whole process and are shared by every instance of this
     * activity. Zero means unset. displaySchools fills them once from the first three matched
     * schools, and schools with these codes get the detail dialog even for non-VIP users.
     */
    public static int guideCodeA = 0, guideCodeB = 0, guideCodeC = 0;
    public RelativeLayout vipFilterLayout;
    public TextView vipFilterText;
    public LinearLayout guideView, guideViewSetting;


    /**
     * Handed to SchoolScoreAdapter. The adapter calls it with one school's code, name, address,
     * batch (pici), chance percentage and a no-recruit flag, and the reply depends on that flag,
     * on BTApplication.isVip and on the three guide codes.
     */
    private QueryCallback schoolClickListener = new QueryCallback() {
        @Override
        public void onQueryResult(final int code, final String schoolName, final String schoolAddress, final String pici, final int chance, boolean noRecruit) {
            // When the adapter flags the batch as not recruiting, only an informational dialog is
            // shown and no further screen can be reached.
            if (noRecruit) {
                DialogUtils.showMessageDialog(GetScoreActivity.this, schoolName + "连续多年未在辽宁招取该批次生源,建议查询并参照最新的辽宁招生手册填报.", "该批次暂不招生");
            } else {
                // A pici of "4" is worded as a vocational programme, and any other value as an
                // undergraduate batch with that number.
                String hint = "当前录取分数" + GlobalData.myScore + "分,结合近五年高考数据分析,有" + chance + "%几率被" + schoolName + (pici.equals("4") ? "专科专业" : ("本科" + pici + "批专业")) + "录取." + "注:0-30%为推荐报考学校,30%-80%为录取几率较大学校,80%-100%为保底填报学校.三个几率段应该按照合理比重分配.";
                // The hint embeds GlobalData.myScore and the chance value. For example, a chance
                // of 45 for pici "2" is worded as a 45% chance for an undergraduate batch-2
                // programme. Non-VIP users see it only for the three guide codes.
                if (!BTApplication.isVip) {
                    //对几个特地代码的学校设置新的弹窗
                    if (code == guideCodeA || code == guideCodeB || code == guideCodeC) {
                        // The second action of this dialog opens SchoolDetialActivity with the
                        // code, name, address and batch. These are the same four extras that the
                        // VIP branch below sends.
                        DialogUtils.showDoubleMessageDialog(GetScoreActivity.this, hint, schoolName, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.putExtra("code", code);
                                intent.putExtra("shoolname", schoolName);
                                intent.putExtra("school_address", schoolAddress);
                                intent.setClass(activityRef, SchoolDetialActivity.class);
                                intent.putExtra("pici", pici);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Every other school shown to a non-VIP user gets the VIP sales dialog
                        // instead. Its action leads to PayActivity.
                        DialogUtils.showVipDialog(GetScoreActivity.this, "①VIP用户可以获取到全部在辽宁招生院校的录取几率信息和专业招生信息②享有获取大数据分析形成的专属志愿填报推荐.③可获取一对一的<报考建议>分析报告,并可以无限制查看专属院校的详情分析信息.", "请开通VIP后使用", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(GetScoreActivity.this, PayActivity.class);
                                // Started for a result with request code 0, so that
                                // onActivityResult runs on return and can redraw the rows if the
                                // user became VIP.
                                startActivityForResult(intent, 0);
                            }
                        });
                    }
                } else {
                    // VIP users get the chance hint and the detail link for every school, with no
                    // code check.
                    DialogUtils.showDoubleMessageDialog(GetScoreActivity.this, hint, schoolName, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("code", code);
                            intent.putExtra("shoolname", schoolName);
                            intent.putExtra("school_address", schoolAddress);
                            intent.setClass(activityRef, SchoolDetialActivity.class);
                            intent.putExtra("pici", pici);
                            startActivity(intent);
                        }
                    });

                }
            }
        }
    };

    /**
     * The only message kind uiHandler reacts to. It is sent once from the loading thread in
     * onCreate.
     */
    public static final int SHOW_RESULTS = 30;
    /**
     * Reassigned, not cleared, by getAllSchools and getSchoolsByBatch. After a batch filter it
     * holds only that batch's lists.
     */
    private ArrayList<EveryYearLowScoreBean> allSchools = new ArrayList<>();
    /**
     * Match mode. While true, displaySchools keeps only records with mAllChance above zero.
     * vipFilterText shows "还原" while it is on and "匹配" while it is off.
     */
    public boolean filterEnabled = false;
    /**
     * 0 means no batch; 1, 2 and 3 are the yipi, erpi and zhuanke tabs. It is set the moment a tab
     * is clicked, so it changes even if the dialog is closed without confirming.
     */
    public int batchIndex = 0;
    /**
     * Built during field initialisation, which runs on the thread that creates the activity.
     * handleMessage therefore runs there, and it is the only place where the background load hands
     * over to the views.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler fall through to its own handleMessage, which a
            // plain Handler leaves empty.
            switch (msg.what) {
                case SHOW_RESULTS:
                    showResults();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById in it reads from
        // that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_score_page);
        // initViews must run before bindListeners, which attaches this activity as listener to the
        // views it finds.
        initViews();
        bindListeners();
        resultListView = (mListView) findViewById(R.id.list_view);
        // The adapter exists before the thread starts, because showResults, posted from that
        // thread, calls setSchoolList on it.
        schoolAdapter = new SchoolScoreAdapter(schoolClickListener);
        schoolAdapter.setContext(getBaseContext());
        // getAllSchools runs off the main thread and fills allSchools. The message is sent only
        // after it returns, so showResults sees the finished list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllSchools();
                uiHandler.sendEmptyMessage(SHOW_RESULTS);
            }
        }).start();
        initBaseViews();
        selectTab(2);

        // The preference is written by tapping guide_view_setting. Once it exists, later launches
        // skip that guide and show the match guide directly.
        if (PreferenceUtils.getValue(this, "show_setting") != null) {
            guideViewSetting.setVisibility(View.GONE);
            guideView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs on the main thread through uiHandler. It first shows the full list, and then
     * readIntentExtras may replace it with a search result.
     */
    public void showResults() {
        schoolAdapter.setSchoolList(allSchools);
        resultListView.setAdapter(schoolAdapter);
        // Read only after the full list is in place, so an intent-driven search replaces the list
        // rather than being replaced by it.
        readIntentExtras();
    }

    /**
     * Only the views of the main page. The dialog's views are bound separately in bindDialogView
     * each time the dialog is built.
     */
    public void initViews() {
        guideViewSetting = (LinearLayout) findViewById(R.id.guide_view_setting);
        schoolSearchEdit = (EditText) findViewById(R.id.search_school_name_ET2);
        searchButton = (RelativeLayout) findViewById(R.id.search_button2);
        settingButton = (RelativeLayout) findViewById(R.id.setting_button);
        vipFilterLayout = (RelativeLayout) findViewById(R.id.vip_filter);
        vipFilterText = (TextView) findViewById(R.id.vip_filter_tv);
        guideView = (LinearLayout) findViewById(R.id.guide_view);
        noDataText = (TextView) findViewById(R.id.none_data_tv);
    }

    /**
     * This activity is the single OnClickListener for the page, and onClick dispatches on view
     * ids.
     */
    public void bindListeners() {
        guideViewSetting.setOnClickListener(this);
        guideView.setOnClickListener(this);
        // Kept so the anonymous click handlers in schoolClickListener can use it as the Context
        // for their Intents.
        activityRef = this;
        schoolSearchEdit.addTextChangedListener(this);
        searchButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        vipFilterLayout.setOnClickListener(this);
    }

    /**
     * Handles two launch cases. For example, with school_name set and school_pici "2", an exact
     * name search in batch 2 runs. With school_pici absent, a substring search runs. With an empty
     * or missing name, nothing happens and the full list stays.
     */
    public void readIntentExtras() {
        launchIntent = getIntent();
        schoolName = launchIntent.getStringExtra("school_name");
        schoolPici = launchIntent.getStringExtra("school_pici");
        // Both extras must be non-null and non-empty for the exact name-and-batch search.
        if (schoolName != null && !schoolName.equals("") && schoolPici != null && !schoolPici.equals("")) {
            guideView.setVisibility(View.GONE);
            guideViewSetting.setVisibility(View.GONE);
            schoolSearchEdit.setText(schoolName);
            // Setting the text fires afterTextChanged first, which makes the search button visible
            // because the text is not empty.
            searchByNameAndBatch(schoolSearchEdit.getText().toString(), schoolPici);
        }
        // Only a missing school_pici triggers this branch. An empty-string school_pici matches
        // neither branch.
        if (schoolName != null && !schoolName.equals("") && schoolPici == null) {
            guideView.setVisibility(View.GONE);
            guideViewSetting.setVisibility(View.GONE);
            schoolSearchEdit.setText(schoolName);
            searchBySchoolName(schoolSearchEdit.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Only afterTextChanged does work. The other two TextWatcher callbacks are required by the
     * interface.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the box hides the search button and rebuilds the list from the current dialog
        // filter and match mode, undoing any name search.
        if (editable.toString().equals("")) {
            //隐藏查询按钮
            searchButton.setVisibility(View.INVISIBLE);
            // Goes through applyFilter and displaySchools, so batch, region, tag and match-mode
            // choices all apply again.
            refreshFilter();
        } else {
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles both the main page and the filter dialog, because setupDialogListeners registers
     * this activity on the dialog's views as well.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_button2:
                // A name search runs only when the text is not empty, so contains("") never
                // selects every record.
                if (!schoolSearchEdit.getText().toString().equals("")) {
                    searchBySchoolName(schoolSearchEdit.getText().toString());
                }
                break;
            case R.id.setting_button:
                showFilterDialog();
                break;
            // Hides the match guide and flips match mode. From the default state (off) this turns
            // matching on, and a message then explains the list.
            case R.id.guide_view://匹配读书学校选择的按钮
                guideView.setVisibility(View.GONE);
                toggleFilter();
                DialogUtils.showMessageDialog(this, "已为您匹配所有有机会录取的大学进行依次展示.", "有机会录取院校");
                break;
            case R.id.vip_filter://匹配读书学校选择的按钮
                toggleFilter();
                break;
            // Replaces the setting guide with the match guide and stores "show_setting" so
            // onCreate skips this step on later launches.
            case R.id.guide_view_setting://显示匹配按钮
                guideViewSetting.setVisibility(View.GONE);
                guideView.setVisibility(View.VISIBLE);
                PreferenceUtils.saveValue(this, "show_setting", "1");
                break;
            /*有关设置页面的点击操作*/
            case R.id.kind_TV://批次设置
                // Each tab header shows its panel and highlights itself, hiding the other three.
                showSettingTab(kindSettingLayout, kindTab);
                break;
            case R.id.area_TV://地区设置
                showSettingTab(areaSettingLayout, areaTab);
                break;
            case R.id.special_TV://专业设置
                showSettingTab(specialSettingLayout, specialTab);
                break;
            case R.id.other_TV://其他设置
                showSettingTab(otherSettingLayout, otherTab);
                break;
            // batchIndex changes immediately, before any confirm, so closing the dialog another
            // way still keeps the new value.
            case R.id.none_select_button1://取消所有的批次
                batchIndex = 0;
                clearBatchSelection();
                break;
            case R.id.yipi_TV:
                batchIndex = 1;
                dialogPiciClick(yipiTab);
                break;
            case R.id.erpi_TV:
                batchIndex = 2;
                dialogPiciClick(erpiTab);
                break;
            case R.id.zhuanke_TV:
                batchIndex = 3;
                dialogPiciClick(zhuankeTab);
                break;
            // Deselects every region label and then replaces the list, so no earlier choice
            // remains for matchesFilter.
            case R.id.none_select_button2://取消所有已选地域
                clearAreaSelection();
                selectedAreas = new ArrayList<>();
                break;
            case R.id.none_select_button3://取消所有已选特殊
                clearSpecialSelection();
                // specialSelection must be recomputed after each change to the tabs so that the
                // next dialog restores the same state.
                updateSpecialSelection();
                break;
            case R.id.m211_TV:
                dialogSpecialClick(m211Tab);
                updateSpecialSelection();
                break;
            case R.id.m985_TV:
                dialogSpecialClick(m985Tab);
                updateSpecialSelection();
                break;
            case R.id.none_select_button4://取消所有筛选
                clearScreeningInputs();
                break;
            // Confirming turns match mode off and resets its label before filtering. applyFilter
            // writes to the adapter directly, so the positive-chance restriction is not applied
            // here.
            case R.id.make_sure_BT://保存用户选项
                filterEnabled = false;
                vipFilterText.setText("匹配");
                filterDialog.dismiss();
                applyFilter();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the two tab states to a code: 985 only gives 1, 211 only gives 2, both give 3, neither
     * gives 0. The four conditions exclude each other, so exactly one assignment runs.
     */
    public void updateSpecialSelection() {
        if (m211Tab.isSelected() && m985Tab.isSelected()) {
            specialSelection = 3;
        }

        if (!m211Tab.isSelected() && !m985Tab.isSelected()) {
            specialSelection = 0;
        }

        if (!m211Tab.isSelected() && m985Tab.isSelected()) {
            specialSelection = 1;
        }
        if (m211Tab.isSelected() && !m985Tab.isSelected()) {
            specialSelection = 2;
        }
    }

    /**
     * Picks the base list from batchIndex, keeps the records that pass matchesFilter, shows them
     * and returns them, which lets refreshFilter apply match mode on top. Any batchIndex other
     * than 1 to 3, including 0, uses every list.
     */
    public ArrayList<EveryYearLowScoreBean> applyFilter() {
        ArrayList<EveryYearLowScoreBean> tempList = new ArrayList<>();
        // Both list builders replace the allSchools field as a side effect, so after this switch
        // allSchools holds the chosen base list.
        switch (batchIndex) {
            default:
                tempList = getAllSchools();
                break;
            case 1:
                tempList = getSchoolsByBatch(yipiTab);
                break;
            case 2:
                tempList = getSchoolsByBatch(erpiTab);
                break;
            case 3:
                tempList = getSchoolsByBatch(zhuankeTab);
                break;
        }
        // Filtered into a new list so that the source lists in GlobalData are never changed.
        ArrayList<EveryYearLowScoreBean> filteredList = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            if (matchesFilter(tempList.get(i))) {
                filteredList.add(tempList.get(i));
            }
        }
        // The adapter receives the filtered list before the empty label is updated and before the
        // redraw is requested.
        schoolAdapter.setSchoolList(filteredList);
        updateEmptyView(filteredList);
        schoolAdapter.notifyDataSetChanged();
        return filteredList;
    }

    /**
     * Returns false when no entry in GlobalData.dictionaryList has the bean's code. Only the first
     * entry with a matching code is tested, because the loop breaks after it whatever the outcome.
     */
    public boolean matchesFilter(EveryYearLowScoreBean bean) {
        // Stays false unless a dictionary entry with the same code passes both the tag test and
        // the region test.
        boolean result = false;
        int j = 0;
        //只看第一条代码相同的院校信息
        while (j < GlobalData.dictionaryList.size()) {
            // Once an entry with the same code is found, the tag test below runs. Only 211
            // selected passes an entry with is211 true, whatever is985 is. Only 985 selected needs
            // is985. Both selected need both flags. Neither selected passes every entry.
            if (!GlobalData.dictionaryList.get(j).getCode().equals(bean.getCode())) {
                j++;
                continue;
            }
            //两个标签都选需同时是211和985,只选一个就按该标签筛选,都不选就不筛选
            if (m211Tab == null || m985Tab == null
                    || (!m211Tab.isSelected() || !m985Tab.isSelected()
                    || GlobalData.dictionaryList.get(j).is211 && GlobalData.dictionaryList.get(j).is985)
                    && (m211Tab.isSelected() || !m985Tab.isSelected() || GlobalData.dictionaryList.get(j).is985)
                    && (!m211Tab.isSelected() || m985Tab.isSelected() || GlobalData.dictionaryList.get(j).is211)) {
                //地域筛选
                if (selectedAreas != null && selectedAreas.size() > 0) {
                    // Passes when any selected region text occurs anywhere in the entry's address.
                    // The loop goes on after a hit, but the result is the same.
                    boolean inArea = false;
                    for (int k = 0; k < selectedAreas.size(); k++) {
                        if (GlobalData.dictionaryList.get(j).getAddress().contains(selectedAreas.get(k))) {
                            inArea = true;
                        }
                    }
                    if (!inArea) {
                        // No selected region matched, so false is returned here without reaching
                        // the break.
                        return result;
                    }
                }
                // Set only after the tag test passes and the region test either passes or has no
                // regions selected.
                result = true;
            }
            // Reached both when this entry passed and when it failed the tag test, so later
            // entries with the same code are never tried.
            break;
        }
        return result;
    }


    public void searchBySchoolName(String schoolName) {
        // Substring match on school name across all four lists of the current track, in the same
        // order as getAllSchools.
        ArrayList<EveryYearLowScoreBean> tempList = new ArrayList<>();
        // GlobalData.isWen chooses between the arts lists (2015/2016) and the science lists
        // (2013/2014). The same switch appears in every query method in this class.
        if (GlobalData.isWen) {
            //遍历查找
            for (int i = 0; i < GlobalData.lowScoreLi2015.size(); i++) {
                if (GlobalData.lowScoreLi2015.get(i).getMSchoolName().contains(schoolName)) {
                    tempList.add(GlobalData.lowScoreLi2015.get(i));
                }
            }
            for (int i = 0; i < GlobalData.lowScoreWen2015.size(); i++) {
                if (GlobalData.lowScoreWen2015.get(i).getMSchoolName().contains(schoolName)) {
                    tempList.add(GlobalData.lowScoreWen2015.get(i));
                }
            }
            // In the third list only, a school code is added once, with the first matching record
            // kept. The other lists add every record whose name matches.
            ArrayList<String> scannedSchool1 = new ArrayList<>();
            for (int i = 0; i < GlobalData.lowScoreLi2016.size(); i++) {
                if (GlobalData.lowScoreLi2016.get(i).getMSchoolName().contains(schoolName) && !scannedSchool1.contains(GlobalData.lowScoreLi2016.get(i).getCode())) {
                    tempList.add(GlobalData.lowScoreLi2016.get(i));
                    scannedSchool1.add(GlobalData.lowScoreLi2016.get(i).getCode());
                }
            }
            for (int i = 0; i < GlobalData.lowScoreWen2016.size(); i++) {
                if (GlobalData.lowScoreWen2016.get(i).getMSchoolName().contains(schoolName)) {
                    tempList.add(GlobalData.lowScoreWen2016.get(i));
                }
            }
        } else {
            //遍历查找
            for (int i = 0; i < GlobalData.lowScoreLi2013.size(); i++) {
                if (GlobalData.lowScoreLi2013.get(i).getMSchoolName().contains(schoolName)) {
                    tempList.add(GlobalData.lowScoreLi2013.get(i));
                }
            }
            for (int i = 0; i < GlobalData.lowScoreWen2013.size(); i++) {
                if (GlobalData.lowScoreWen2013.get(i).getMSchoolName().contains(schoolName)) {
                    tempList.add(GlobalData.lowScoreWen2013.get(i));
                }
            }
            // The same once-per-code rule for the third list of this track.
            ArrayList<String> scannedSchool = new ArrayList<>();
            for (int i = 0; i < GlobalData.lowScoreLi2014.size(); i++) {
                if (GlobalData.lowScoreLi2014.get(i).getMSchoolName().contains(schoolName) && !scannedSchool.contains(GlobalData.lowScoreLi2014.get(i).getCode())) {
                    tempList.add(GlobalData.lowScoreLi2014.get(i));
                    scannedSchool.add(GlobalData.lowScoreLi2014.get(i).getCode());
                }
            }
            for (int i = 0; i < GlobalData.lowScoreWen2014.size(); i++) {
                if (GlobalData.lowScoreWen2014.get(i).getMSchoolName().contains(schoolName)) {
                    tempList.add(GlobalData.lowScoreWen2014.get(i));
                }
            }
        }

        // The search result replaces whatever the adapter showed, ignoring the dialog filter and
        // match mode.
        schoolAdapter.setSchoolList(tempList);
        updateEmptyView(tempList);
        schoolAdapter.notifyDataSetChanged();
    }

    /**
     * Exact name match within the one list that the pici selects. The two tracks share the same
     * mapping from pici to list position.
     */
    public void searchByNameAndBatch(String schoolName, String pici) {
        ArrayList<EveryYearLowScoreBean> tempList = new ArrayList<>();
        if (GlobalData.isWen) {
            // Stays -1 for any pici other than "1" to "4". No case below matches -1, so the result
            // is empty and noDataText appears.
            int index = -1;
            // "1" to "4" become list positions 0 to 3, in the order used by getAllSchools. For
            // example, "4" picks the fourth list, which is also the list the zhuanke tab uses.
            switch (pici) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
            }

            // Unlike searchBySchoolName, there is no check for repeated codes here, so every
            // record with that exact name in the list is shown.
            switch (index) {
                case 0:
                    for (int i = 0; i < GlobalData.lowScoreLi2015.size(); i++) {
                        if (GlobalData.lowScoreLi2015.get(i).getMSchoolName().equals(schoolName)) {
                            tempList.add(GlobalData.lowScoreLi2015.get(i));
                        }
                    }
                    break;
                case 1:
                    for (int i = 0; i < GlobalData.lowScoreWen2015.size(); i++) {
                        if (GlobalData.lowScoreWen2015.get(i).getMSchoolName().equals(schoolName)) {
                            tempList.add(GlobalData.lowScoreWen2015.get(i));
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < GlobalData.lowScoreLi2016.size(); i++) {
                        if (GlobalData.lowScoreLi2016.get(i).getMSchoolName().equals(schoolName)) {
                            tempList.add(GlobalData.lowScoreLi2016.get(i));
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < GlobalData.lowScoreWen2016.size(); i++) {
                        if (GlobalData.lowScoreWen2016.get(i).getMSchoolName().equals(schoolName)) {
                            tempList.add(GlobalData.lowScoreWen2016.get(i));
                        }
                    }
                    break;

            }
        } else {
            // Same mapping as the other track. A pici such as "5" also leaves index at -1 and
            // yields an empty list.
            int index = -1;
            switch (pici) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
            }
            switch (index) {
                case 0:
                    for (int i = 0; i < GlobalData.lowScoreLi2013.size(); i++) {
                        if (GlobalData.lowScoreLi2013.get(i).getMSchoolName().equals(schoolName)) {
                            tempList.add(GlobalData.lowScoreLi2013.get(i));
                        }
                    }
                    break;
                case 1:
                    for (int i = 0; i < GlobalData.lowScoreWen2013.size(); i++) {
                        if (GlobalData.lowScoreWen2013.get(i).getMSchoolName().equals(schoolName)) {
                            tempList.add(GlobalData.lowScoreWen2013.get(i));
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < GlobalData.lowScoreLi2014.size(); i++) {
                        if (GlobalData.lowScoreLi2014.get(i).getMSchoolName().equals(schoolName)) {
                            tempList.add(GlobalData.lowScoreLi2014.get(i));
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < GlobalData.lowScoreWen2014.size(); i++) {
                        if (GlobalData.lowScoreWen2014.get(i).getMSchoolName().equals(schoolName)) {
                            tempList.add(GlobalData.lowScoreWen2014.get(i));
                        }
                    }
                    break;

            }
        }
        // As with the name search, the result bypasses the dialog filter and match mode.
        schoolAdapter.setSchoolList(tempList);
        updateEmptyView(tempList);
        schoolAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a fresh dialog every time, binds its views, wires them up, and then restores the
     * stored batch and tag choices. Region choices are restored inside setupDialogListeners.
     */
    public void showFilterDialog() {
        // The old dialog and its views are replaced. Fields such as yipiTab point to the new
        // dialog's views after bindDialogView.
        filterDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.search_detial_dialog, null);
        filterDialog.setContentView(view);
        Window dialogWindow = filterDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The first element of the returned array is used as the width. The dialog is made 150
        // pixels narrower than that.
        int[] screenSize = getScreenSize();
        lp.width = screenSize[0] - 150;
        dialogWindow.setAttributes(lp);
        // The dialog is shown before its views are wired. All wiring works on the inflated view,
        // so it does not depend on this order.
        filterDialog.show();
        // Must come before setupDialogListeners, which reads every field assigned here.
        bindDialogView(view);
        setupDialogListeners();

        // setupDialogListeners has just selected every "none" button, so case 0 only repeats that,
        // while cases 1 to 3 mark their tab and clear the none state.
        switch (batchIndex) {
            case 0:
                noneBatchButton.setSelected(true);
                break;
            case 1:
                yipiTab.setSelected(true);
                noneBatchButton.setSelected(false);
                break;
            case 2:
                erpiTab.setSelected(true);
                noneBatchButton.setSelected(false);
                break;
            case 3:
                zhuankeTab.setSelected(true);
                noneBatchButton.setSelected(false);
                break;
        }

        // specialSelection 0 needs no case, because noneSpecialButton was already selected and
        // neither tag view has been selected yet.
        switch (specialSelection) {
            case 1:
                m985Tab.setSelected(true);
                noneSpecialButton.setSelected(false);
                break;
            case 2:
                m211Tab.setSelected(true);
                noneSpecialButton.setSelected(false);
                break;
            case 3:
                m985Tab.setSelected(true);
                m211Tab.setSelected(true);
                noneSpecialButton.setSelected(false);
                break;
        }
    }

    /**
     * Assigns every dialog field from the newly inflated view, replacing any views from an earlier
     * dialog.
     */
    public void bindDialogView(View view) {
        noneBatchButton = (TextView) view.findViewById(R.id.none_select_button1);
        noneAreaButton = (TextView) view.findViewById(R.id.none_select_button2);
        noneSpecialButton = (TextView) view.findViewById(R.id.none_select_button3);
        noneScreenButton = (TextView) view.findViewById(R.id.none_select_button4);

        //设置框架
        otherSettingLayout = (LinearLayout) view.findViewById(R.id.other_setting);
        // The four panels and four headers that showSettingTab switches between.
        areaSettingLayout = (LinearLayout) view.findViewById(R.id.area_setting);
        kindSettingLayout = (LinearLayout) view.findViewById(R.id.kind_setting);
        specialSettingLayout = (LinearLayout) view.findViewById(R.id.special_setting);
        kindTab = (TextView) view.findViewById(R.id.kind_TV);
        areaTab = (TextView) view.findViewById(R.id.area_TV);
        specialTab = (TextView) view.findViewById(R.id.special_TV);
        otherTab = (TextView) view.findViewById(R.id.other_TV);
        //地域布局
        beijingLayout = (RelativeLayout) view.findViewById(R.id.beijing_rl);
        // The 31 region cells are listed in the same order as the label fields below.
        // setupDialogListeners relies on that order to pair each cell with its label.
        tianjinLayout = (RelativeLayout) view.findViewById(R.id.tianjin_rl);
        shanghaiLayout = (RelativeLayout) view.findViewById(R.id.shanghai_rl);
        chongqingLayout = (RelativeLayout) view.findViewById(R.id.chongqing_rl);
        hebeiLayout = (RelativeLayout) view.findViewById(R.id.hebei_rl);
        henanLayout = (RelativeLayout) view.findViewById(R.id.henan_rl);
        shandongLayout = (RelativeLayout) view.findViewById(R.id.shandong_rl);
        shanxiLayout = (RelativeLayout) view.findViewById(R.id.shanxi_rl);
        anhuiLayout = (RelativeLayout) view.findViewById(R.id.anhui_rl);
        jiangxiLayout = (RelativeLayout) view.findViewById(R.id.jiangxi_rl);
        jiangsuLayout = (RelativeLayout) view.findViewById(R.id.jiangsu_rl);
        zhejiangLayout = (RelativeLayout) view.findViewById(R.id.zhejiang_rl);
        hubeiLayout = (RelativeLayout) view.findViewById(R.id.hubei_rl);
        hunanLayout = (RelativeLayout) view.findViewById(R.id.hunan_rl);
        guangdongLayout = (RelativeLayout) view.findViewById(R.id.guangdong_rl);
        guangxiLayout = (RelativeLayout) view.findViewById(R.id.guangxi_rl);
        yunnanLayout = (RelativeLayout) view.findViewById(R.id.yunnan_rl);
        guizhouLayout = (RelativeLayout) view.findViewById(R.id.guizhou_rl);
        sichuanLayout = (RelativeLayout) view.findViewById(R.id.sichuan_rl);
        shanxiTwoLayout = (RelativeLayout) view.findViewById(R.id.shanxi2_rl);
        qinghaiLayout = (RelativeLayout) view.findViewById(R.id.qinghai_rl);
        ningxiaLayout = (RelativeLayout) view.findViewById(R.id.ningxia_rl);
        heilongjiangLayout = (RelativeLayout) view.findViewById(R.id.heilongjiang_rl);
        jilinLayout = (RelativeLayout) view.findViewById(R.id.jilin_rl);
        liaoningLayout = (RelativeLayout) view.findViewById(R.id.liaoning_rl);
        xizangLayout = (RelativeLayout) view.findViewById(R.id.xizang_rl);
        xinjiangLayout = (RelativeLayout) view.findViewById(R.id.xinjiang_rl);
        neimengguLayout = (RelativeLayout) view.findViewById(R.id.neimenggu_rl);
        hainanLayout = (RelativeLayout) view.findViewById(R.id.hainan_rl);
        fujianLayout = (RelativeLayout) view.findViewById(R.id.fujian_rl);
        gansuLayout = (RelativeLayout) view.findViewById(R.id.gansu_rl);
        //地域文字
        beijingText = (TextView) view.findViewById(R.id.beijing_tv);
        // The label texts are what selectedAreas stores and what matchesFilter looks for in
        // addresses.
        tianjinText = (TextView) view.findViewById(R.id.tianjin_tv);
        shanghaiText = (TextView) view.findViewById(R.id.shanghai_tv);
        chongqingText = (TextView) view.findViewById(R.id.chongqing_tv);
        hebeiText = (TextView) view.findViewById(R.id.hebei_tv);
        henanText = (TextView) view.findViewById(R.id.henan_tv);
        shandongText = (TextView) view.findViewById(R.id.shandong_tv);
        shanxiText = (TextView) view.findViewById(R.id.shanxi_tv);
        anhuiText = (TextView) view.findViewById(R.id.anhui_tv);
        jiangxiText = (TextView) view.findViewById(R.id.jiangxi_tv);
        jiangsuText = (TextView) view.findViewById(R.id.jiangsu_tv);
        zhejiangText = (TextView) view.findViewById(R.id.zhejiang_tv);
        hubeiText = (TextView) view.findViewById(R.id.hubei_tv);
        hunanText = (TextView) view.findViewById(R.id.hunan_tv);
        guangdongText = (TextView) view.findViewById(R.id.guangdong_tv);
        guangxiText = (TextView) view.findViewById(R.id.guangxi_tv);
        yunnanText = (TextView) view.findViewById(R.id.yunnan_tv);
        guizhouText = (TextView) view.findViewById(R.id.guizhou_tv);
        sichuanText = (TextView) view.findViewById(R.id.sichuan_tv);
        shanxiTwoText = (TextView) view.findViewById(R.id.shanxi2_tv);
        qinghaiText = (TextView) view.findViewById(R.id.qinghai_tv);
        ningxiaText = (TextView) view.findViewById(R.id.ningxia_tv);
        heilongjiangText = (TextView) view.findViewById(R.id.heilongjiang_tv);
        jilinText = (TextView) view.findViewById(R.id.jilin_tv);
        liaoningText = (TextView) view.findViewById(R.id.liaoning_tv);
        xizangText = (TextView) view.findViewById(R.id.xizang_tv);
        xinjiangText = (TextView) view.findViewById(R.id.xinjiang_tv);
        neimengguText = (TextView) view.findViewById(R.id.neimenggu_tv);
        hainanText = (TextView) view.findViewById(R.id.hainan_tv);
        fujianText = (TextView) view.findViewById(R.id.fujian_tv);
        gansuText = (TextView) view.findViewById(R.id.gansu_tv);
        //批次布局
        yipiTab = (TextView) view.findViewById(R.id.yipi_TV);
        // Batch and tag tabs, used by the batch and tag logic in onClick.
        erpiTab = (TextView) view.findViewById(R.id.erpi_TV);
        zhuankeTab = (TextView) view.findViewById(R.id.zhuanke_TV);
        //专业布局
        m211Tab = (TextView) view.findViewById(R.id.m211_TV);
        m985Tab = (TextView) view.findViewById(R.id.m985_TV);
        //过滤布局
        distanceEdit = (EditText) view.findViewById(R.id.dialog_distance_ET);
        // Only their emptiness is watched, to keep noneScreenButton in step.
        castEdit = (EditText) view.findViewById(R.id.dialog_cast_ET);
        screeningEdit = (EditText) view.findViewById(R.id.screening_ET);

        confirmButton = (TextView) view.findViewById(R.id.make_sure_BT);
    }

    /**
     * Each opening of the dialog empties tabViews, tabContents, areaViews, areaLayouts, batchViews
     * and specialViews and fills them with the new dialog's views, so no view of an earlier dialog
     * stays in them. tabViews and tabContents must grow in step, because showSettingTab indexes
     * both with one counter.
     */
    public void setupDialogListeners() {
        // Without these clears, each reopening would append another set of views, and listeners
        // and indexes would point at views of closed dialogs.
        tabViews.clear();
        tabContents.clear();
        areaViews.clear();
        areaLayouts.clear();
        batchViews.clear();
        specialViews.clear();
        kindTab.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        specialTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        // Header order: batch, region, tag, other.
        tabViews.add(kindTab);
        tabViews.add(areaTab);
        tabViews.add(specialTab);
        tabViews.add(otherTab);
        // This order differs from tabViews. showSettingTab hides every entry of both lists and
        // then shows the given pair, so only the two sizes have to match.
        tabContents.add(otherSettingLayout);
        tabContents.add(areaSettingLayout);
        tabContents.add(kindSettingLayout);
        tabContents.add(specialSettingLayout);
        // Every new dialog opens on the batch panel.
        showSettingTab(kindSettingLayout, kindTab);

        // All sections start as "none". The region loop below and the switches in showFilterDialog
        // then undo this where a stored choice exists.
        noneBatchButton.setSelected(true);
        noneAreaButton.setSelected(true);
        noneSpecialButton.setSelected(true);
        noneScreenButton.setSelected(true);
        noneBatchButton.setOnClickListener(this);
        noneAreaButton.setOnClickListener(this);
        noneSpecialButton.setOnClickListener(this);
        noneScreenButton.setOnClickListener(this);


        // Order must match areaLayouts below, because a cell's click listener reads the label at
        // its own index.
        areaViews.add(beijingText);
        areaViews.add(tianjinText);
        areaViews.add(shanghaiText);
        areaViews.add(chongqingText);
        areaViews.add(hebeiText);
        areaViews.add(henanText);
        areaViews.add(shandongText);
        areaViews.add(shanxiText);
        areaViews.add(anhuiText);
        areaViews.add(jiangxiText);
        areaViews.add(jiangsuText);
        areaViews.add(zhejiangText);
        areaViews.add(hubeiText);
        areaViews.add(hunanText);
        areaViews.add(guangdongText);
        areaViews.add(guangxiText);
        areaViews.add(yunnanText);
        areaViews.add(guizhouText);
        areaViews.add(sichuanText);
        areaViews.add(shanxiTwoText);
        areaViews.add(qinghaiText);
        areaViews.add(ningxiaText);
        areaViews.add(heilongjiangText);
        areaViews.add(jilinText);
        areaViews.add(liaoningText);
        areaViews.add(xizangText);
        areaViews.add(xinjiangText);
        areaViews.add(neimengguText);
        areaViews.add(hainanText);
        areaViews.add(fujianText);
        areaViews.add(gansuText);

        // Same order as areaViews, for 31 cells in all.
        areaLayouts.add(beijingLayout);
        areaLayouts.add(tianjinLayout);
        areaLayouts.add(shanghaiLayout);
        areaLayouts.add(chongqingLayout);
        areaLayouts.add(hebeiLayout);
        areaLayouts.add(henanLayout);
        areaLayouts.add(shandongLayout);
        areaLayouts.add(shanxiLayout);
        areaLayouts.add(anhuiLayout);
        areaLayouts.add(jiangxiLayout);
        areaLayouts.add(jiangsuLayout);
        areaLayouts.add(zhejiangLayout);
        areaLayouts.add(hubeiLayout);
        areaLayouts.add(hunanLayout);
        areaLayouts.add(guangdongLayout);
        areaLayouts.add(guangxiLayout);
        areaLayouts.add(yunnanLayout);
        areaLayouts.add(guizhouLayout);
        areaLayouts.add(sichuanLayout);
        areaLayouts.add(shanxiTwoLayout);
        areaLayouts.add(qinghaiLayout);
        areaLayouts.add(ningxiaLayout);
        areaLayouts.add(heilongjiangLayout);
        areaLayouts.add(jilinLayout);
        areaLayouts.add(liaoningLayout);
        areaLayouts.add(xizangLayout);
        areaLayouts.add(xinjiangLayout);
        areaLayouts.add(neimengguLayout);
        areaLayouts.add(hainanLayout);
        areaLayouts.add(fujianLayout);
        areaLayouts.add(gansuLayout);
        // Marks each label whose text is in selectedAreas and clears the region "none" state. The
        // outer loop only repeats the same marking, and with an empty selectedAreas nothing
        // changes.
        for (int i = 0; i < selectedAreas.size(); i++) {
            for (int j = 0; j < areaViews.size(); j++) {
                if (selectedAreas.contains(areaViews.get(j).getText())) {
                    areaViews.get(j).setSelected(true);
                    noneAreaButton.setSelected(false);
                }
            }
        }


        // Each cell's listener captures its own index as a final copy so that it reads the
        // matching label.
        for (int i = 0; i < areaLayouts.size(); i++) {
            final int index = i;
            areaLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles one region. The label's selected state and the presence of its text
                    // in selectedAreas are kept in step here.
                    if (areaViews.get(index).isSelected()) {
                        areaViews.get(index).setSelected(false);
                        //移除已选地域
                        selectedAreas.remove(areaViews.get(index).getText().toString());
                        // The region "none" button comes back only when no label is still
                        // selected. The early return leaves it unselected otherwise.
                        for (int j = 0; j < areaViews.size(); j++) {
                            if (areaViews.get(j).isSelected()) {
                                return;
                            }
                        }
                        noneAreaButton.setSelected(true);
                    } else {
                        // A label text is added only when its cell was unselected, so
                        // selectedAreas never holds the same region twice through this path.
                        areaViews.get(index).setSelected(true);
                        selectedAreas.add(areaViews.get(index).getText().toString());
                        noneAreaButton.setSelected(false);
                    }
                }
            });

        }

        // The batch views that dialogPiciClick and clearBatchSelection clear before marking a
        // choice.
        batchViews.add(yipiTab);
        batchViews.add(erpiTab);
        batchViews.add(zhuankeTab);
        yipiTab.setOnClickListener(this);
        erpiTab.setOnClickListener(this);
        zhuankeTab.setOnClickListener(this);

        // The two tag views that clearSpecialSelection deselects.
        specialViews.add(m211Tab);
        specialViews.add(m985Tab);
        m211Tab.setOnClickListener(this);
        m985Tab.setOnClickListener(this);


        // Typing in the distance box clears the screening "none" state. Emptying it restores that
        // state only when the cast box is empty as well.
        distanceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("")) {
                    if (castEdit.getText().toString().equals("")) {
                        noneScreenButton.setSelected(true);
                    }
                } else {
                    noneScreenButton.setSelected(false);
                }
            }
        });

        // Mirror of the distance watcher: emptying this box restores "none" only when the distance
        // box is also empty.
        castEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("")) {
                    if (distanceEdit.getText().toString().equals("")) {
                        noneScreenButton.setSelected(true);
                    }
                } else {
                    noneScreenButton.setSelected(false);
                }
            }
        });
        // This box restores "none" on emptying only when both the distance and the cast boxes are
        // empty.
        screeningEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("")) {
                    if (distanceEdit.getText().toString().equals("") && castEdit.getText().toString().equals("")) {
                        noneScreenButton.setSelected(true);
                    }
                } else {
                    noneScreenButton.setSelected(false);
                }
            }
        });
        // Confirm goes through onClick, which dismisses the dialog and runs applyFilter.
        confirmButton.setOnClickListener(this);
    }

    /**
     * tabViews and tabContents are refilled in step by setupDialogListeners. areaLayouts is
     * index-paired with areaViews.
     */
    private ArrayList<TextView> tabViews = new ArrayList<>();
    private ArrayList<LinearLayout> tabContents = new ArrayList<>();
    private ArrayList<RelativeLayout> areaLayouts = new ArrayList<>();

    /**
     * The loop bound comes from tabViews but also indexes tabContents, so tabContents must be at
     * least as long.
     */
    public void showSettingTab(View contentToShow, View tabViewToShow) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabContents.get(i).setVisibility(View.GONE);
            tabViews.get(i).setSelected(false);
        }
        contentToShow.setVisibility(View.VISIBLE);
        tabViewToShow.setSelected(true);
    }

    /**
     * Single choice: every batch tab is cleared before the clicked one is marked. batchIndex
     * itself is set by the caller in onClick.
     */
    public void dialogPiciClick(View tab) {
        for (int i = 0; i < batchViews.size(); i++) {
            batchViews.get(i).setSelected(false);
        }
        tab.setSelected(true);
        noneBatchButton.setSelected(false);
    }

    /**
     * Clears only the views and the none button. The caller resets batchIndex to 0.
     */
    public void clearBatchSelection() {
        for (int i = 0; i < batchViews.size(); i++) {
            batchViews.get(i).setSelected(false);
        }
        noneBatchButton.setSelected(true);
    }

    /**
     * Clears only the labels. The caller then replaces selectedAreas.
     */
    public void clearAreaSelection() {
        for (int i = 0; i < areaViews.size(); i++) {
            areaViews.get(i).setSelected(false);
        }
        noneAreaButton.setSelected(true);
    }

    /**
     * Flips the clicked tag. The caller recomputes specialSelection from both tags afterwards.
     */
    public void dialogSpecialClick(View tab) {
        if (tab.isSelected()) {
            tab.setSelected(false);
        } else {
            tab.setSelected(true);
        }
        noneSpecialButton.setSelected(false);
    }

    /**
     * Deselects both tags. The caller then runs updateSpecialSelection, which yields 0.
     */
    public void clearSpecialSelection() {
        for (int i = 0; i < specialViews.size(); i++) {
            specialViews.get(i).setSelected(false);
        }
        noneSpecialButton.setSelected(true);
    }

    /**
     * Setting the text to null empties the boxes and fires their watchers. The none button is then
     * selected directly here as well.
     */
    public void clearScreeningInputs() {
        castEdit.setText(null);
        distanceEdit.setText(null);
        noneScreenButton.setSelected(true);
    }

    /**
     * Concatenates the four lists of the current track into a new list, stores it in allSchools
     * and returns it. It runs on the background thread in onCreate and on the main thread from
     * applyFilter.
     */
    public ArrayList<EveryYearLowScoreBean> getAllSchools() {
        // A new list each time, so a list already handed to the adapter is not changed by a later
        // call.
        allSchools = new ArrayList<>();
        // The arts track reads the 2015 and 2016 lists, and the science track reads the 2013 and
        // 2014 lists, in the same order as the searches.
        if (GlobalData.isWen) {
            allSchools.addAll(GlobalData.lowScoreLi2015);
            allSchools.addAll(GlobalData.lowScoreWen2015);
            allSchools.addAll(GlobalData.lowScoreLi2016);
            allSchools.addAll(GlobalData.lowScoreWen2016);
        } else {
            allSchools.addAll(GlobalData.lowScoreLi2013);
            allSchools.addAll(GlobalData.lowScoreWen2013);
            allSchools.addAll(GlobalData.lowScoreLi2014);
            allSchools.addAll(GlobalData.lowScoreWen2014);
        }
        return allSchools;
    }

    /**
     * Maps a batch tab to its lists. yipi uses the first list, erpi the second and third, and
     * zhuanke the fourth. Any other view id leaves the result empty.
     */
    public ArrayList<EveryYearLowScoreBean> getSchoolsByBatch(View tab) {
        allSchools = new ArrayList<>();
        // Dispatches on the view id, so it works with whichever dialog instance currently owns
        // yipiTab, erpiTab or zhuankeTab.
        switch (tab.getId()) {
            case R.id.yipi_TV:
                if (GlobalData.isWen) {
                    allSchools.addAll(GlobalData.lowScoreLi2015);
                } else {
                    allSchools.addAll(GlobalData.lowScoreLi2013);
                }
                break;
            case R.id.erpi_TV:
                if (GlobalData.isWen) {
                    allSchools.addAll(GlobalData.lowScoreWen2015);
                    allSchools.addAll(GlobalData.lowScoreLi2016);
                } else {
                    allSchools.addAll(GlobalData.lowScoreWen2013);
                    allSchools.addAll(GlobalData.lowScoreLi2014);
                }
                break;
            case R.id.zhuanke_TV:
                if (GlobalData.isWen) {
                    allSchools.addAll(GlobalData.lowScoreWen2016);
                } else {
                    allSchools.addAll(GlobalData.lowScoreWen2014);
                }
                break;
            // An unknown id returns the empty list, which empties the screen through applyFilter.
            default:
                break;
        }
        return allSchools;
    }


    /**
     * Used by both the match guide and the vip_filter button.
     */
    public void toggleFilter() {
        toggleMatchMode();
    }

    /**
     * Flips match mode, updates the button label, and rebuilds the list so the change shows at
     * once.
     */
    public void toggleMatchMode() {
        if (filterEnabled) {
            filterEnabled = false;
            vipFilterText.setText("匹配");
        } else {
            filterEnabled = true;
            vipFilterText.setText("还原");
        }
        refreshFilter();
    }

    /**
     * applyFilter already gives the adapter the dialog-filtered list. displaySchools then replaces
     * it, applying match mode when it is on.
     */
    public void refreshFilter() {
        ArrayList<EveryYearLowScoreBean> tempList = applyFilter();
        displaySchools(tempList);
    }

    /**
     * Part of the condition in displaySchools that sets the guide codes.
     */
    public boolean firstLaunch = true;

    /**
     * With match mode off, the list is shown as given. With it on, only records whose mAllChance
     * is above zero are shown, in the same order.
     */
    public void displaySchools(ArrayList<EveryYearLowScoreBean> schoolList) {
        if (filterEnabled) {

            // A new list, so the caller's list, which applyFilter also returned, is left
            // unchanged.
            ArrayList<EveryYearLowScoreBean> schools = new ArrayList<>();
            for (int i = 0; i < schoolList.size(); i++) {
                if (schoolList.get(i).mAllChance > 0) {
                    schools.add(schoolList.get(i));
                }
            }

            // All three guide codes must be 0, at least three records must match, and schoolName
            // must be null. "".equals(null) is false, so the last clause reduces to schoolName ==
            // null, which holds after readIntentExtras ran for an intent without school_name.
            if ((guideCodeA == 0 && guideCodeB == 0 && guideCodeC == 0) && schools.size() > 2 && firstLaunch && (schoolName == null && !("".equals(schoolName)))) {
                // Codes are stored as strings, so parseInt requires each of the first three codes
                // to be a decimal integer.
                guideCodeA = Integer.parseInt(schools.get(0).getCode());
                guideCodeB = Integer.parseInt(schools.get(1).getCode());
                guideCodeC = Integer.parseInt(schools.get(2).getCode());
            }
            // Each branch shows its list, updates the empty label, and asks the adapter to redraw.
            schoolAdapter.setSchoolList(schools);
            updateEmptyView(schools);
            schoolAdapter.notifyDataSetChanged();
        } else {
            schoolAdapter.setSchoolList(schoolList);
            updateEmptyView(schoolList);
            schoolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list hides the empty label, just as a list with entries does.
     */
    public void updateEmptyView(ArrayList<EveryYearLowScoreBean> schoolList) {
        if (schoolList != null && schoolList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Called for any request code, including the return from PayActivity. If BTApplication.isVip
     * is now true, the rows are redrawn; the list itself is not rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        if (BTApplication.isVip) {
            schoolAdapter.notifyDataSetChanged();
        }
    }
}
