/*
 * Shows the home screen: a CombinedChart that draws yearly ChanceCalculator score lines as grouped
 * bars against GlobalData.myScore as a flat line, plus tiles whose clicks open other activities or
 * show DialogUtils messages. onCreate must bind views in initViews before setListeners runs, since
 * both use the fields initViews assigns. countSchoolsInBackground starts a worker thread that
 * tallies GlobalData school lists into this object's int fields and then posts message 0 to
 * messageHandler. That handler runs on the main thread, copies the tallies into ChanceCalculator
 * static fields and writes them into the count TextViews, which the tile dialogs later read back.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.scoring.DialogUtils;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

/**
 * One instance is the click listener for every view registered in setListeners, with onClick
 * telling them apart by view id, and also the TextWatcher of the search box.
 */
public class NavigationActivity extends BaseActivity2 implements TextWatcher, View.OnClickListener {
    private RelativeLayout searchSchoolLayout;
    private RelativeLayout simulationLayout;
    private RelativeLayout goTestPageLayout;
    private RelativeLayout searchButton;
    private EditText searchSchoolNameEdit;
    private RelativeLayout settingLayout;


    /**
     * Configured and filled once in initViews; touch is disabled, so it only displays data.
     */
    private CombinedChart scoreChart;


    /**
     * The three bar sets hold four entries each, one per year, and differ only in colour, legend
     * label and source fields.
     */
    private BarDataSet yiBenDataSet;
    private BarDataSet erBenDataSet;
    private BarDataSet zhuanKeDataSet;
    private LineDataSet currentScoreDataSet;
    private BarData barData;
    private LineData chartDataLine;


    /**
     * Holds both the BarData and the LineData so that bars and the score line share one chart and
     * one set of axes.
     */
    private CombinedData combinedChartData;


    private RelativeLayout gotoAnalysisLayout;


    private RelativeLayout chartViewLayout;
    private LinearLayout allSchoolLayout;
    private LinearLayout chanceSchoolLayout;
    private LinearLayout yiSchoolLayout;
    private LinearLayout erSchoolLayout;
    private LinearLayout zhuanSchoolLayout;
    private LinearLayout largeChanceSchoolLayout;
    private RelativeLayout topBgLayout;
    /**
     * These TextViews are package-private and written only by messageHandler; onClick reads their
     * text back to build its dialog messages.
     */
    TextView bigChanceNum;
    TextView allSchoolNum;
    TextView yiBenNum;
    TextView erBenNum;
    TextView zhuanKeNum;
    /**
     * initViews appends to these lists without clearing them, so each holds four bars, or two line
     * points, only if initViews runs once per instance.
     */
    private ArrayList<BarEntry> yiBenEntries = new ArrayList<>();
    private ArrayList<BarEntry> erBenEntries = new ArrayList<>();
    private ArrayList<BarEntry> zhuanKeEntries = new ArrayList<>();
    private ArrayList<Entry> currentScoreEntries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById call there looks up
        // views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_layout);
        initViews();
        setListeners();

        // Starts counting while the screen is shown; the count TextViews get their numbers later,
        // when messageHandler receives message 0.
        countSchoolsInBackground();
        // Stores this instance in a static field of LoginActivity, so it stays reachable from
        // there after creation.
        LoginActivity.navigationActivity = this;
        initBaseViews();

        selectTab(1);
    }

    /**
     * Binds every view field, then builds the chart from GlobalData.isWen, GlobalData.myScore and
     * the ChanceCalculator line fields as they are at this moment; the entries hold copies of
     * those numbers, so later changes do not reach the chart unless it is rebuilt.
     */
    public void initViews() {
        topBgLayout = (RelativeLayout) findViewById(R.id.top_bg);
        bigChanceNum = (TextView) findViewById(R.id.big_chance_num);
        largeChanceSchoolLayout = (LinearLayout) findViewById(R.id.large_chance_school);
        zhuanSchoolLayout = (LinearLayout) findViewById(R.id.zhuan_school);
        erSchoolLayout = (LinearLayout) findViewById(R.id.Er_school);
        yiSchoolLayout = (LinearLayout) findViewById(R.id.yi_school);
        chanceSchoolLayout = (LinearLayout) findViewById(R.id.chance_school);
        allSchoolLayout = (LinearLayout) findViewById(R.id.all_school_LL);

        chartViewLayout = (RelativeLayout) findViewById(R.id.chart_view);

        allSchoolNum = (TextView) findViewById(R.id.shool_all_num);
        yiBenNum = (TextView) findViewById(R.id.yi_ben_num);
        erBenNum = (TextView) findViewById(R.id.er_ben_num);
        zhuanKeNum = (TextView) findViewById(R.id.zhuan_ke_num);


        searchSchoolLayout = (RelativeLayout) findViewById(R.id.search_school_RL);
        simulationLayout = (RelativeLayout) findViewById(R.id.Simulation_RL);
        goTestPageLayout = (RelativeLayout) findViewById(R.id.go_test_page);
        searchButton = (RelativeLayout) findViewById(R.id.search_button);
        searchSchoolNameEdit = (EditText) findViewById(R.id.search_school_name_ET);
        settingLayout = (RelativeLayout) findViewById(R.id.go_setting);
        scoreChart = (CombinedChart) findViewById(R.id.score_chart);
        gotoAnalysisLayout = (RelativeLayout) findViewById(R.id.goto_analysis);

        // Only the left Y axis is shown, X labels sit at the bottom, all grid lines are off, and
        // touch is off so no highlight or zoom can change the view.
        scoreChart.getAxisRight().setEnabled(false);
        scoreChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        scoreChart.getAxisRight().setDrawGridLines(false);
        scoreChart.getAxisLeft().setDrawGridLines(false);
        scoreChart.getXAxis().setDrawGridLines(false);
        scoreChart.setDescription(null);
        scoreChart.setTouchEnabled(false);
        // Granularity 1.0 keeps X labels on whole numbers, which are the only values
        // YearAxisFormatter turns into year text.
        scoreChart.getXAxis().setValueFormatter(new YearAxisFormatter());
        scoreChart.getXAxis().setGranularity(1.0f);

        // isWen chooses which set of ChanceCalculator score bands fill the chart. Each batch
        // gets exactly four bars at x = 0 to 3, one per labelled year.
        if (GlobalData.isWen){
            yiBenEntries.add(new BarEntry(0, ChanceCalculator.wenYiBenLine2014));
            yiBenEntries.add(new BarEntry(1, ChanceCalculator.wenYiBenLine2015));
            yiBenEntries.add(new BarEntry(2, ChanceCalculator.wenYiBenLine2016));
            yiBenEntries.add(new BarEntry(3, ChanceCalculator.wenYiBenLine2017));
            erBenEntries.add(new BarEntry(0, ChanceCalculator.wenErBenLine2014));
            erBenEntries.add(new BarEntry(1, ChanceCalculator.wenErBenLine2015));
            erBenEntries.add(new BarEntry(2, ChanceCalculator.wenErBenLine2016));
            erBenEntries.add(new BarEntry(3, ChanceCalculator.wenErBenLine2017));
            zhuanKeEntries.add(new BarEntry(0, ChanceCalculator.wenZhuanKeLine2014));
            zhuanKeEntries.add(new BarEntry(1, ChanceCalculator.wenZhuanKeLine2015));
            zhuanKeEntries.add(new BarEntry(2, ChanceCalculator.wenZhuanKeLine2016));
            zhuanKeEntries.add(new BarEntry(3, ChanceCalculator.wenZhuanKeLine2017));
            // The current score is drawn as a flat line at y = myScore from x = -0.5 to 3.5.
            // That is the same span as the axis minimum and maximum set below, so the line runs
            // across the whole chart.
            currentScoreEntries.add(new Entry(-0.5f, GlobalData.myScore));
            currentScoreEntries.add(new Entry(3.5f, GlobalData.myScore));
        }
        else {
            yiBenEntries.add(new BarEntry(0, ChanceCalculator.liYiBenLine2014));
            yiBenEntries.add(new BarEntry(1, ChanceCalculator.liYiBenLine2015));
            yiBenEntries.add(new BarEntry(2, ChanceCalculator.liYiBenLine2016));
            yiBenEntries.add(new BarEntry(3, ChanceCalculator.liYiBenLine2017));
            erBenEntries.add(new BarEntry(0, ChanceCalculator.liErBenLine2014));
            erBenEntries.add(new BarEntry(1, ChanceCalculator.liErBenLine2015));
            erBenEntries.add(new BarEntry(2, ChanceCalculator.liErBenLine2016));
            erBenEntries.add(new BarEntry(3, ChanceCalculator.liErBenLine2017));
            zhuanKeEntries.add(new BarEntry(0, ChanceCalculator.liZhuanKeLine2014));
            zhuanKeEntries.add(new BarEntry(1, ChanceCalculator.liZhuanKeLine2015));
            zhuanKeEntries.add(new BarEntry(2, ChanceCalculator.liZhuanKeLine2016));
            zhuanKeEntries.add(new BarEntry(3, ChanceCalculator.liZhuanKeLine2017));
            // Same two-point line as the isWen branch; only the bar sources differ.
            currentScoreEntries.add(new Entry(-0.5f, GlobalData.myScore));
            currentScoreEntries.add(new Entry(3.5f, GlobalData.myScore));
        }


        // The second constructor argument is the legend label shown for each set.
        yiBenDataSet = new BarDataSet(yiBenEntries, "(原)一本分数线");
        erBenDataSet = new BarDataSet(erBenEntries, "(原)二本分数线");
        zhuanKeDataSet = new BarDataSet(zhuanKeEntries, "(原)专科分数线");
        currentScoreDataSet = new LineDataSet(currentScoreEntries, "当前分数");
        // Hides the numeric labels at the two line points; the bar sets do the same below.
        currentScoreDataSet.setDrawValues(false);
        yiBenDataSet.setHighlightEnabled(false);
        yiBenDataSet.setDrawValues(false);
        // Each bar set gets one ARGB colour, applied to all four of its bars, and highlighting is
        // turned off for it.
        yiBenDataSet.setColors(new int[]{0xff00ff9b});
        erBenDataSet.setHighlightEnabled(false);
        erBenDataSet.setDrawValues(false);
        erBenDataSet.setColors(new int[]{0xff7ccfff});
        zhuanKeDataSet.setHighlightEnabled(false);
        zhuanKeDataSet.setDrawValues(false);
        zhuanKeDataSet.setColors(new int[]{0xffd878d5});
        // The order of data sets here sets the bar order inside each group: zhuanKe bars first,
        // then erBen, then yiBen.
        barData = new BarData(zhuanKeDataSet, erBenDataSet, yiBenDataSet);
        chartDataLine = new LineData(currentScoreDataSet);
        // Bar width must be set before groupBars, which uses it to size the groups. With three
        // sets, group width is 3 × (0.15 + 0.05) + 0.4 = 1.0, so four groups starting at -0.5 fill
        // -0.5 to 3.5 and group i is centred on x = i, where its year label sits.
        barData.setBarWidth(0.15f);
        barData.groupBars(-0.5f, 0.4f, 0.05f);
        // CombinedData keeps one BarData and one LineData; each setData call fills the slot of its
        // own type, so both are drawn.
        combinedChartData = new CombinedData();
        combinedChartData.setData(barData);
        combinedChartData.setData(chartDataLine);

        scoreChart.setData(combinedChartData);
        // The range -0.5 to 3.5 matches the span of the grouped bars and of the score line, so
        // neither is cut off or padded; setLabelCount(4) asks for one label per year.
        scoreChart.getXAxis().setAxisMinimum(-0.5f);
        scoreChart.getXAxis().setAxisMaximum(3.5f);
        scoreChart.getXAxis().setLabelCount(4);
        // invalidate makes the chart redraw with the new data and axis settings.
        scoreChart.invalidate();

    }

    /**
     * Must run after initViews, since it calls methods on the view fields that initViews assigns;
     * a view id missing from the layout would leave its field null here.
     */
    public void setListeners() {
        topBgLayout.setOnClickListener(this);
        largeChanceSchoolLayout.setOnClickListener(this);
        zhuanSchoolLayout.setOnClickListener(this);
        erSchoolLayout.setOnClickListener(this);
        yiSchoolLayout.setOnClickListener(this);
        allSchoolLayout.setOnClickListener(this);
        searchSchoolLayout.setOnClickListener(this);
        simulationLayout.setOnClickListener(this);
        goTestPageLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The watcher only toggles searchButton visibility in afterTextChanged; the other two
        // callbacks are empty.
        searchSchoolNameEdit.addTextChangedListener(this);
        settingLayout.setOnClickListener(this);
        gotoAnalysisLayout.setOnClickListener(this);
        chartViewLayout.setOnClickListener(this);
        chanceSchoolLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed in this switch fall through with no action.
        switch (v.getId()) {
            case R.id.top_bg:
                DialogUtils.showMessageDialog(this, "如果您碰到任何问题,可以通过点击所在页面右上方的问号按钮获取到帮助信息.", "帮助信息");
                break;
            case R.id.go_test_page:
                // These navigation cases start their target activity with no extras and do not
                // finish this one, so it stays below them on the back stack.
                Intent intent = new Intent();
                intent.setClass(this, TestActivity.class);
                startActivity(intent);
                break;
            case R.id.go_setting:
                Intent intent1 = new Intent();
                intent1.setClass(this, SettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.goto_analysis:
                Intent intent2 = new Intent();
                intent2.setClass(this, AnalysisActivity.class);
                startActivity(intent2);
                break;
            case R.id.search_school_RL:
                Intent intentSchoolSearch = new Intent();
                // Opens the same screen as search_button, but without a school_name extra.
                intentSchoolSearch.setClass(this, GetScoreActivity.class);
                startActivity(intentSchoolSearch);
                break;
            case R.id.search_button:
                Intent searchSchoolByNameIntent = new Intent();
                searchSchoolByNameIntent.setClass(this, GetScoreActivity.class);
                // Passes the current search text as the "school_name" extra; afterTextChanged
                // hides this button whenever the text becomes empty.
                searchSchoolByNameIntent.putExtra("school_name", searchSchoolNameEdit.getText().toString());
                startActivity(searchSchoolByNameIntent);
                break;
            case R.id.Simulation_RL:
                Intent simulationIntent = new Intent();
                simulationIntent.setClass(this, PlanActivity.class);
                startActivity(simulationIntent);
                break;
            case R.id.chart_view:
                // The message depends on isWen: it states the subject type and compares
                // myScore with a different ChanceCalculator threshold in each branch. A score
                // equal to the threshold counts as "above".
                String ChartDescription = null;
                if (GlobalData.isWen) {
                    ChartDescription = ("您的高考成绩为文科考生" + GlobalData.myScore + "分,") + (
                            (GlobalData.myScore >= ChanceCalculator.wenBenLine) ?
                                    "高于文史类本科录取成绩,各校录取几率已在左下角<大学>页面生成,可前往查看." : "低于文史类本科录取成绩," +
                                    "各校录取几率已在左下角<大学>页面生成,可前往查看");
                } else {
                    ChartDescription = ("您的高考成绩为理科考生" + GlobalData.myScore + "分,") + (
                            (GlobalData.myScore >= ChanceCalculator.liBenLine) ?
                                    "高于理工类本科录取成绩,各校录取几率已在左下角<大学>页面生成,可前往查看." : "低于理工类本科录取成绩," +
                                    "各校录取几率已在左下角<大学>页面生成,可前往查看");
                }
                // This dialog reads only GlobalData and ChanceCalculator, not the count TextViews,
                // so it shows full text even before counting finishes.
                DialogUtils.showMessageDialog(this, ChartDescription, "高考信息(1)");

                break;
            case R.id.large_chance_school:
                String largeChanceDescription = null;
                // The code treats "----" as the text of a tile not yet filled by messageHandler;
                // while it shows, the dialog asks the user to try again later instead of quoting a
                // number.
                if (bigChanceNum.getText().equals("----")) {
                    largeChanceDescription = "数据生成整理中,请稍后再试";
                } else {
                    // bigChanceNum holds grandTotal, the count of schools in the 40-and-up chance
                    // buckets of all three batches, which matches the 40% figure in this message.
                    largeChanceDescription = "在所有2722所大学中,录取几率超过40%的各个批次大学共有" + bigChanceNum.getText() + "所," +
                            "可适当根据自己的兴趣爱好选择适合自己的专业进行填报.可通过右下方<测试>页面进行兴趣专业测试";
                }

                DialogUtils.showMessageDialog(this, largeChanceDescription, "数据信息(3)");
                break;
            case R.id.all_school_LL:
                // Fixed text with no count in it, so this case needs no placeholder check.
                DialogUtils.showMessageDialog(this, "已为您搜集全国近五年在辽宁招生的2722所大学各批次数据进行分析,详细信息可点击左下角进入<大学>页面进行查看.", "数据信息(1)");
                break;
            case R.id.chance_school:
                String chanceSchoolDescription = null;
                // Reads allSchoolNum, the sum of the three batch totals, although the tile clicked
                // is chance_school.
                if (allSchoolNum.getText().equals("----")) {
                    chanceSchoolDescription = "数据生成整理中,请稍后再试";
                } else {
                    chanceSchoolDescription = "在所有2722所大学中,有机会被录取的共有" + allSchoolNum.getText() + "所," +
                            "更多根据大学综合排名的智能推荐可在下方<分析>页面进行查看.";
                }
                DialogUtils.showMessageDialog(this, chanceSchoolDescription, "数据信息(2)");
                break;
            case R.id.yi_school:
                String yiBenDescription = null;
                // The yiBen, erBen and zhuanKe cases follow the same pattern as the ones above,
                // each quoting its own count TextView.
                if (yiBenNum.getText().equals("----")) {
                    yiBenDescription = "数据生成整理中,请稍后再试";
                } else {
                    yiBenDescription = "在所有2722所大学中,有机会被录取的原一本大学共有" + yiBenNum.getText() + "所," +
                            "VIP用户可通过左下方<大学>页面点击筛选按钮,筛选所有有机会被录取的大学.";
                }
                DialogUtils.showMessageDialog(this, yiBenDescription, "数据信息(4)");
                break;
            case R.id.Er_school:
                String erBenDescription = null;
                // erBenNum can read "0" while erBenTotal is positive, because messageHandler
                // writes "0" for a score below the threshold; this dialog then quotes that 0.
                if (erBenNum.getText().equals("----")) {
                    erBenDescription = "数据生成整理中,请稍后再试";
                } else {
                    erBenDescription = "在所有2722所大学中,有机会被录取的原二本大学共有" + erBenNum.getText() + "所," +
                            "您可通过左下方<大学>页面的齿轮按钮,按照自己的需求筛选适合的大学.";
                }
                DialogUtils.showMessageDialog(this, erBenDescription, "数据信息(5)");
                break;
            case R.id.zhuan_school:
                String zhuanDescription = null;
                if (zhuanKeNum.getText().equals("----")) {
                    zhuanDescription = "数据生成整理中,请稍后再试";
                } else {
                    zhuanDescription = "在所有2722所大学中,有机会被录取的专科学校共有" + zhuanKeNum.getText() + "所," +
                            "VIP用户可通过下方<模拟>页面左上方点击切换到专科推荐列表,查看智能推荐的9所高排名专科学校";
                }
                DialogUtils.showMessageDialog(this, zhuanDescription, "数据信息(6)");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box hides searchButton with INVISIBLE, which keeps its layout space, so nothing
        // around it shifts as the user types.
        if (s.toString().equals("")) {
            searchButton.setVisibility(View.INVISIBLE);
        } else {
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three totals are filled by the worker thread in countSchoolsInBackground and read by
     * messageHandler after message 0; grandTotal is set by messageHandler.
     */
    int yiBenTotal = 0;
    int erBenTotal = 0;
    int zhuanKeTotal = 0;
    int grandTotal = 0;
    /**
     * Per-batch bucket counts by mAllChance: 0To20 takes values above 0 and below 20, each middle
     * bucket includes its lower bound and excludes its upper one, and 80To100 includes both 80 and
     * 100.
     */
    int yiBenBucket0To20,
            yiBenBucket20To40,
            yiBenBucket40To60,
            yiBenBucket60To80,
            yiBenBucket80To100,
            erBenBucket0To20,
            erBenBucket20To40,
            erBenBucket40To60,
            erBenBucket60To80,
            erBenBucket80To100,
            zhuanKeBucket0To20,
            zhuanKeBucket20To40,
            zhuanKeBucket40To60,
            zhuanKeBucket60To80,
            zhuanKeBucket80To100;

    // Publishes the counts from the background thread and shows them on the main thread
    Handler messageHandler = new Handler(new Handler.Callback() {
        // The Handler is built during field initialisation on the thread that creates the
        // activity, so messages from the worker are handled on that thread's looper, where view
        // updates are allowed.
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 is the only one sent, once per countSchoolsInBackground run, after its
            // loops finish.
            if (msg.what == 0) {
                // These ChanceCalculator fields are static, so the counts stay available through
                // that class independent of this instance.
                ChanceCalculator.allSchoolTotal = zhuanKeTotal + erBenTotal + yiBenTotal;
                ChanceCalculator.yiBenTotal = yiBenTotal;
                ChanceCalculator.erBenTotal = erBenTotal;
                ChanceCalculator.zhuanKeTotal = zhuanKeTotal;
                ChanceCalculator.yiBenBucket0To20 = yiBenBucket0To20;
                ChanceCalculator.yiBenBucket20To40 = yiBenBucket20To40;
                ChanceCalculator.yiBenBucket40To60 = yiBenBucket40To60;
                ChanceCalculator.yiBenBucket60To80 = yiBenBucket60To80;
                ChanceCalculator.yiBenBucket80To100 = yiBenBucket80To100;
                ChanceCalculator.erBenBucket0To20 = erBenBucket0To20;
                ChanceCalculator.erBenBucket20To40 = erBenBucket20To40;
                ChanceCalculator.erBenBucket40To60 = erBenBucket40To60;
                ChanceCalculator.erBenBucket60To80 = erBenBucket60To80;
                ChanceCalculator.erBenBucket80To100 = erBenBucket80To100;
                ChanceCalculator.zhuanKeBucket0To20 = zhuanKeBucket0To20;
                ChanceCalculator.zhuanKeBucket20To40 = zhuanKeBucket20To40;
                ChanceCalculator.zhuanKeBucket40To60 = zhuanKeBucket40To60;
                ChanceCalculator.zhuanKeBucket60To80 = zhuanKeBucket60To80;
                ChanceCalculator.zhuanKeBucket80To100 = zhuanKeBucket80To100;
                // Appending "" turns each int into a String for setText. Example: yiBenTotal 12,
                // erBenTotal 30 and zhuanKeTotal 8 give allSchoolNum "50".
                allSchoolNum.setText((zhuanKeTotal + erBenTotal + yiBenTotal) + "");
                yiBenNum.setText(yiBenTotal + "");
                // The second-batch tile shows "0" instead of the counted total when the score is
                // below the threshold. The threshold field depends on isWen, matching the one
                // the chart_view dialog uses. The counted value is still stored in
                // ChanceCalculator above.
                if (GlobalData.isWen) {
                    if (GlobalData.myScore < ChanceCalculator.wenBenLine) {
                        erBenNum.setText("0");
                    } else {
                        erBenNum.setText(erBenTotal + "");
                    }
                }else {
                    if (GlobalData.myScore < ChanceCalculator.liBenLine) {
                        erBenNum.setText("0");
                    } else {
                        erBenNum.setText(erBenTotal + "");
                    }
                }
                // The zhuanKe and yiBen tiles show their totals with no score threshold check.
                zhuanKeNum.setText(zhuanKeTotal + "");
                // Sums only the three upper buckets of each batch. Example: 3 yiBen schools at 50,
                // 2 erBen at 85 and 1 zhuanKe at 10 give grandTotal = 5; the school at 10 is left
                // out.
                grandTotal = yiBenBucket40To60 + yiBenBucket60To80 + yiBenBucket80To100 + erBenBucket40To60 +
                        erBenBucket60To80 + erBenBucket80To100 + zhuanKeBucket40To60 + zhuanKeBucket60To80 + zhuanKeBucket80To100;
                bigChanceNum.setText(grandTotal + "");
            }
            // Returning false tells the Handler the message was not consumed, so it also calls its
            // own handleMessage, which a plain Handler leaves empty.
            return false;
        }
    });


    // Counts the schools with a positive admission chance per batch and per 20% chance band
    public void countSchoolsInBackground() {
        // Each call starts a new thread; the loops only read GlobalData lists and write this
        // object's counter fields.
        Thread countThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Resetting every counter first means a second run starts from zero rather than
                // adding onto the previous tallies.
                yiBenTotal = 0;
                erBenTotal = 0;
                zhuanKeTotal = 0;
                grandTotal = 0;
                yiBenBucket0To20 = 0;
                yiBenBucket20To40 = 0;
                yiBenBucket40To60 = 0;
                yiBenBucket60To80 = 0;
                yiBenBucket80To100 = 0;
                erBenBucket0To20 = 0;
                erBenBucket20To40 = 0;
                erBenBucket40To60 = 0;
                erBenBucket60To80 = 0;
                erBenBucket80To100 = 0;
                zhuanKeBucket0To20 = 0;
                zhuanKeBucket20To40 = 0;
                zhuanKeBucket40To60 = 0;
                zhuanKeBucket60To80 = 0;
                zhuanKeBucket80To100 = 0;
                // isWen chooses which four school lists are counted. In both branches the first
                // list feeds the "arts"/first-batch counters, the next two both feed the
                // second-batch counters, and the last feeds the zhuanKe counters.
                if (GlobalData.isWen) {
                    // Every loop has the same shape: an entry counts toward its total only when
                    // mAllChance is above 0, then lands in one bucket if mAllChance is at most
                    // 100. A value above 100 raises the total but no bucket, so bucket sums can
                    // fall short of the total; a value of 0 or below is skipped.
                    for (int i = 0; i < GlobalData.lowScoreLi2015.size(); i++) {
                        if (GlobalData.lowScoreLi2015.get(i).mAllChance > 0) {
                            yiBenTotal++;
                            // Worked case: mAllChance 20 fails "< 20" and lands in 20To40, 40 goes
                            // to 40To60, and 100 goes to 80To100.
                            if (GlobalData.lowScoreLi2015.get(i).mAllChance > 0 && GlobalData.lowScoreLi2015.get(i).mAllChance < 20) {
                                yiBenBucket0To20++;
                            }
                            if (GlobalData.lowScoreLi2015.get(i).mAllChance >= 20 && GlobalData.lowScoreLi2015.get(i).mAllChance < 40) {
                                yiBenBucket20To40++;
                            }
                            if (GlobalData.lowScoreLi2015.get(i).mAllChance >= 40 && GlobalData.lowScoreLi2015.get(i).mAllChance < 60) {
                                yiBenBucket40To60++;
                            }
                            if (GlobalData.lowScoreLi2015.get(i).mAllChance >= 60 && GlobalData.lowScoreLi2015.get(i).mAllChance < 80) {
                                yiBenBucket60To80++;
                            }
                            if (GlobalData.lowScoreLi2015.get(i).mAllChance >= 80 && GlobalData.lowScoreLi2015.get(i).mAllChance <= 100) {
                                yiBenBucket80To100++;
                            }
                        }
                    }

                    // This loop and the next share the erBen counters, so a school that appears in
                    // both lists is counted twice in erBenTotal.
                    for (int i = 0; i < GlobalData.lowScoreWen2015.size(); i++) {
                        if (GlobalData.lowScoreWen2015.get(i).mAllChance > 0) {
                            erBenTotal++;
                            if (GlobalData.lowScoreWen2015.get(i).mAllChance > 0 && GlobalData.lowScoreWen2015.get(i).mAllChance < 20) {
                                erBenBucket0To20++;
                            }
                            if (GlobalData.lowScoreWen2015.get(i).mAllChance >= 20 && GlobalData.lowScoreWen2015.get(i).mAllChance < 40) {
                                erBenBucket20To40++;
                            }
                            if (GlobalData.lowScoreWen2015.get(i).mAllChance >= 40 && GlobalData.lowScoreWen2015.get(i).mAllChance < 60) {
                                erBenBucket40To60++;
                            }
                            if (GlobalData.lowScoreWen2015.get(i).mAllChance >= 60 && GlobalData.lowScoreWen2015.get(i).mAllChance < 80) {
                                erBenBucket60To80++;
                            }
                            if (GlobalData.lowScoreWen2015.get(i).mAllChance >= 80 && GlobalData.lowScoreWen2015.get(i).mAllChance <= 100) {
                                erBenBucket80To100++;
                            }
                        }
                    }

                    for (int i = 0; i < GlobalData.lowScoreLi2016.size(); i++) {
                        if (GlobalData.lowScoreLi2016.get(i).mAllChance > 0) {
                            erBenTotal++;
                            if (GlobalData.lowScoreLi2016.get(i).mAllChance > 0 && GlobalData.lowScoreLi2016.get(i).mAllChance < 20) {
                                erBenBucket0To20++;
                            }
                            if (GlobalData.lowScoreLi2016.get(i).mAllChance >= 20 && GlobalData.lowScoreLi2016.get(i).mAllChance < 40) {
                                erBenBucket20To40++;
                            }
                            if (GlobalData.lowScoreLi2016.get(i).mAllChance >= 40 && GlobalData.lowScoreLi2016.get(i).mAllChance < 60) {
                                erBenBucket40To60++;
                            }
                            if (GlobalData.lowScoreLi2016.get(i).mAllChance >= 60 && GlobalData.lowScoreLi2016.get(i).mAllChance < 80) {
                                erBenBucket60To80++;
                            }
                            if (GlobalData.lowScoreLi2016.get(i).mAllChance >= 80 && GlobalData.lowScoreLi2016.get(i).mAllChance <= 100) {
                                erBenBucket80To100++;
                            }
                        }
                    }
                    for (int i = 0; i < GlobalData.lowScoreWen2016.size(); i++) {
                        if (GlobalData.lowScoreWen2016.get(i).mAllChance > 0) {
                            zhuanKeTotal++;
                            if (GlobalData.lowScoreWen2016.get(i).mAllChance > 0 && GlobalData.lowScoreWen2016.get(i).mAllChance < 20) {
                                zhuanKeBucket0To20++;
                            }
                            if (GlobalData.lowScoreWen2016.get(i).mAllChance >= 20 && GlobalData.lowScoreWen2016.get(i).mAllChance < 40) {
                                zhuanKeBucket20To40++;
                            }
                            if (GlobalData.lowScoreWen2016.get(i).mAllChance >= 40 && GlobalData.lowScoreWen2016.get(i).mAllChance < 60) {
                                zhuanKeBucket40To60++;
                            }
                            if (GlobalData.lowScoreWen2016.get(i).mAllChance >= 60 && GlobalData.lowScoreWen2016.get(i).mAllChance < 80) {
                                zhuanKeBucket60To80++;
                            }
                            if (GlobalData.lowScoreWen2016.get(i).mAllChance >= 80 && GlobalData.lowScoreWen2016.get(i).mAllChance <= 100) {
                                zhuanKeBucket80To100++;
                            }
                        }
                    }
                } else {
                    // The non-isWen branch counts four other GlobalData lists with the same
                    // pattern, so which list feeds which counters depends on the branch taken.
                    for (int i = 0; i < GlobalData.lowScoreLi2013.size(); i++) {
                        if (GlobalData.lowScoreLi2013.get(i).mAllChance > 0) {
                            yiBenTotal++;
                            if (GlobalData.lowScoreLi2013.get(i).mAllChance > 0 && GlobalData.lowScoreLi2013.get(i).mAllChance < 20) {
                                yiBenBucket0To20++;
                            }
                            if (GlobalData.lowScoreLi2013.get(i).mAllChance >= 20 && GlobalData.lowScoreLi2013.get(i).mAllChance < 40) {
                                yiBenBucket20To40++;
                            }
                            if (GlobalData.lowScoreLi2013.get(i).mAllChance >= 40 && GlobalData.lowScoreLi2013.get(i).mAllChance < 60) {
                                yiBenBucket40To60++;
                            }
                            if (GlobalData.lowScoreLi2013.get(i).mAllChance >= 60 && GlobalData.lowScoreLi2013.get(i).mAllChance < 80) {
                                yiBenBucket60To80++;
                            }
                            if (GlobalData.lowScoreLi2013.get(i).mAllChance >= 80 && GlobalData.lowScoreLi2013.get(i).mAllChance <= 100) {
                                yiBenBucket80To100++;
                            }
                        }
                    }

                    for (int i = 0; i < GlobalData.lowScoreWen2013.size(); i++) {
                        if (GlobalData.lowScoreWen2013.get(i).mAllChance > 0) {
                            erBenTotal++;
                            if (GlobalData.lowScoreWen2013.get(i).mAllChance > 0 && GlobalData.lowScoreWen2013.get(i).mAllChance < 20) {
                                erBenBucket0To20++;
                            }
                            if (GlobalData.lowScoreWen2013.get(i).mAllChance >= 20 && GlobalData.lowScoreWen2013.get(i).mAllChance < 40) {
                                erBenBucket20To40++;
                            }
                            if (GlobalData.lowScoreWen2013.get(i).mAllChance >= 40 && GlobalData.lowScoreWen2013.get(i).mAllChance < 60) {
                                erBenBucket40To60++;
                            }
                            if (GlobalData.lowScoreWen2013.get(i).mAllChance >= 60 && GlobalData.lowScoreWen2013.get(i).mAllChance < 80) {
                                erBenBucket60To80++;
                            }
                            if (GlobalData.lowScoreWen2013.get(i).mAllChance >= 80 && GlobalData.lowScoreWen2013.get(i).mAllChance <= 100) {
                                erBenBucket80To100++;
                            }
                        }
                    }
                    for (int i = 0; i < GlobalData.lowScoreLi2014.size(); i++) {
                        if (GlobalData.lowScoreLi2014.get(i).mAllChance > 0) {
                            erBenTotal++;
                            if (GlobalData.lowScoreLi2014.get(i).mAllChance > 0 && GlobalData.lowScoreLi2014.get(i).mAllChance < 20) {
                                erBenBucket0To20++;
                            }
                            if (GlobalData.lowScoreLi2014.get(i).mAllChance >= 20 && GlobalData.lowScoreLi2014.get(i).mAllChance < 40) {
                                erBenBucket20To40++;
                            }
                            if (GlobalData.lowScoreLi2014.get(i).mAllChance >= 40 && GlobalData.lowScoreLi2014.get(i).mAllChance < 60) {
                                erBenBucket40To60++;
                            }
                            if (GlobalData.lowScoreLi2014.get(i).mAllChance >= 60 && GlobalData.lowScoreLi2014.get(i).mAllChance < 80) {
                                erBenBucket60To80++;
                            }
                            if (GlobalData.lowScoreLi2014.get(i).mAllChance >= 80 && GlobalData.lowScoreLi2014.get(i).mAllChance <= 100) {
                                erBenBucket80To100++;
                            }
                        }
                    }
                    for (int i = 0; i < GlobalData.lowScoreWen2014.size(); i++) {
                        if (GlobalData.lowScoreWen2014.get(i).mAllChance > 0) {
                            zhuanKeTotal++;
                            if (GlobalData.lowScoreWen2014.get(i).mAllChance > 0 && GlobalData.lowScoreWen2014.get(i).mAllChance < 20) {
                                zhuanKeBucket0To20++;
                            }
                            if (GlobalData.lowScoreWen2014.get(i).mAllChance >= 20 && GlobalData.lowScoreWen2014.get(i).mAllChance < 40) {
                                zhuanKeBucket20To40++;
                            }
                            if (GlobalData.lowScoreWen2014.get(i).mAllChance >= 40 && GlobalData.lowScoreWen2014.get(i).mAllChance < 60) {
                                zhuanKeBucket40To60++;
                            }
                            if (GlobalData.lowScoreWen2014.get(i).mAllChance >= 60 && GlobalData.lowScoreWen2014.get(i).mAllChance < 80) {
                                zhuanKeBucket60To80++;
                            }
                            if (GlobalData.lowScoreWen2014.get(i).mAllChance >= 80 && GlobalData.lowScoreWen2014.get(i).mAllChance <= 100) {
                                zhuanKeBucket80To100++;
                            }
                        }
                    }
                }
                // Posting only after every loop means message 0 arrives once this run's counting
                // is complete.
                messageHandler.sendEmptyMessage(0);

            }
        });
        // The method returns at once; onCreate goes on while counting runs on the new thread.
        countThread.start();
    }

    /**
     * Maps the whole-number X positions 0 to 3 to the four year labels, matching the bar groups
     * centred on those values.
     */
    public class YearAxisFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The float is compared exactly, so only x of exactly 0, 1, 2 or 3 gets a label; any
            // other value, such as -0.5 or 3.5, returns an empty string.
            return value == 0 ? "2014年" : (value == 1 ? "2015年" : (value == 2 ? "2016年" : (value == 3 ? "2017年" : "")));
        }
    }

}
