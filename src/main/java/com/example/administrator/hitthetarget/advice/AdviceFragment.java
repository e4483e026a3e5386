/*
 * Builds the advice tab that sits on one page of a ViewPager. It shows a list of Chinese text
 * lines: how many schools the current score qualifies for, a breakdown of admission-chance buckets
 * for one tier, and up to five top-ranked schools. The counts are read from static
 * ChanceCalculator fields when the view is created. The recommendations are gathered on a worker
 * thread from GlobalData lists, sorted by code and passed back through the handler, which appends
 * them to the same adviceTexts list and refreshes the adapter. Tapping a line opens the score
 * screen or switches the pager, depending on its position, and a layout that shows a VIP-only
 * toast is hidden once BTApplication.isVip is true.
 */
package com.example.administrator.hitthetarget.advice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.adapter.AdviceListAdapter;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.callback.IntCallback;
import com.example.administrator.hitthetarget.mainactivity.GetScoreActivity;
import com.example.administrator.hitthetarget.mainactivity.PayActivity;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.scoring.DialogUtils;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.listview.mListView;

import java.util.ArrayList;
import java.util.List;

public class AdviceFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from outside through setPager. The score listener switches it to page 1, so it must be
     * set before a recommendation line can be tapped.
     */
    public ViewPager pager;
    private mListView adviceList;
    private ScrollView scrollView;
    private AdviceListAdapter adapter=new AdviceListAdapter();
    /**
     * Backing list of the adapter. Its indices are the positions scoreListener receives, so the
     * order of adds in buildAdviceTexts and showRecommendations decides what each tap does.
     */
    private ArrayList<String> adviceTexts=new ArrayList<>();
    private LinearLayout noneClickLayout;
    private TextView vipButton;
    /**
     * Replaced with a fresh list by each loadRecommendations call on the worker thread, then read
     * by showRecommendations once the handler message arrives.
     */
    private ArrayList<EveryYearLowScoreBean> recommendedBeans =new ArrayList<>();
    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new list on each view creation, so a recreated view does not append to the lines of
        // the previous one.
        adviceTexts=new ArrayList<String>();
        View view= LayoutInflater.from(this.getActivity()).inflate(R.layout.analysis_fragment_3,null);
        bindViews(view);
        setupViews();
        return view;
    }

    public void bindViews(View view) {
        adviceList= (mListView) view.findViewById(R.id.advice_list);
        scrollView= (ScrollView) view.findViewById(R.id.scrool_view);
        noneClickLayout= (LinearLayout) view.findViewById(R.id.none_click);
        vipButton= (TextView) view.findViewById(R.id.get_vip);
    }
    /**
     * buildAdviceTexts attaches the adapter to adviceList, so it must run after bindViews has
     * looked up the views.
     */
    public void setupViews(){
        buildAdviceTexts();
        noneClickLayout.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        if(BTApplication.isVip){
            noneClickLayout.setVisibility(View.GONE);
        }

    }

    public void buildAdviceTexts(){
        // The four summary lines always take positions 0 to 3, and each count is cast to int for
        // display.
        adviceTexts.add("满足当前分数及文理报考条件的大学共有" + (int) ChanceCalculator.allSchoolTotal + "所");
        adviceTexts.add("其中原一本大学" + (int) ChanceCalculator.yiBenTotal + "所");
        adviceTexts.add("原二本大学" + (int) ChanceCalculator.erBenTotal + "所");
        adviceTexts.add("专科学校" + (int) ChanceCalculator.zhuanKeTotal + "所");
        // Only the first tier with more than five schools gets the seven-line breakdown at
        // positions 4 to 10. For example, yiBen 3, erBen 12 and zhuanKe 40 selects the erBen
        // branch. If no tier exceeds five, nothing is added here, and scoreListener's offset of 7
        // accounts for that.
        if (ChanceCalculator.yiBenTotal>5){
            adviceTexts.add("应该把当前的报考重点集中在原一本大学报考");
            adviceTexts.add("其中原一本大学中录取几率在0%-20%的有" + ChanceCalculator.yiBenBucket0To20 + "所可供选择");
            adviceTexts.add("原一本大学中录取几率在20%-40%的有" + ChanceCalculator.yiBenBucket20To40 + "所可供选择");
            adviceTexts.add("原一本大学中录取几率在40%-60%的有" + ChanceCalculator.yiBenBucket40To60 + "所可供选择");
            adviceTexts.add("原一本大学中录取几率在60%-80%的有" + ChanceCalculator.yiBenBucket60To80 + "所可供选择");
            adviceTexts.add("原一本大学中录取几率在80%-100%的有" + ChanceCalculator.yiBenBucket80To100 + "所可供选择");
            // The bucket counts are passed in order from 0-20 to 80-100, so the index that
            // dominantRange picks matches the label it returns.
            adviceTexts.add("录取几率集中在"+dominantRange(new double[]{ChanceCalculator.yiBenBucket0To20,ChanceCalculator.yiBenBucket20To40,ChanceCalculator.yiBenBucket40To60,ChanceCalculator.yiBenBucket60To80,ChanceCalculator.yiBenBucket80To100})+"范围内最多,应该着重选择");
        }else if(ChanceCalculator.erBenTotal>5){
            adviceTexts.add("应该把当前的报考重点集中在原二本大学报考");
            adviceTexts.add("其中原二本大学中录取几率在0%-20%的有" + ChanceCalculator.erBenBucket0To20 + "所可供选择");
            adviceTexts.add("原二本大学中录取几率在20%-40%的有" + ChanceCalculator.erBenBucket20To40 + "所可供选择");
            adviceTexts.add("原二本大学中录取几率在40%-60%的有" + ChanceCalculator.erBenBucket40To60 + "所可供选择");
            adviceTexts.add("原二本大学中录取几率在60%-80%的有" + ChanceCalculator.erBenBucket60To80 + "所可供选择");
            adviceTexts.add("原二本大学中录取几率在80%-100%的有" + ChanceCalculator.erBenBucket80To100 + "所可供选择");
            adviceTexts.add("录取几率集中在"+dominantRange(new double[]{ChanceCalculator.erBenBucket0To20,ChanceCalculator.erBenBucket20To40,ChanceCalculator.erBenBucket40To60,ChanceCalculator.erBenBucket60To80,ChanceCalculator.erBenBucket80To100})+"范围内最多,应该着重选择");
        } else if(ChanceCalculator.zhuanKeTotal>5){
            adviceTexts.add("应该把当前的报考重点集中在专科学校报考");
            adviceTexts.add("其中原专科学校中录取几率在0%-20%的有" + ChanceCalculator.zhuanKeBucket0To20 + "所可供选择");
            adviceTexts.add("原专科学校中录取几率在20%-40%的有" + ChanceCalculator.zhuanKeBucket20To40 + "所可供选择");
            adviceTexts.add("原专科学校中录取几率在40%-60%的有" + ChanceCalculator.zhuanKeBucket40To60 + "所可供选择");
            adviceTexts.add("原专科学校中录取几率在60%-80%的有" + ChanceCalculator.zhuanKeBucket60To80 + "所可供选择");
            adviceTexts.add("原专科学校中录取几率在80%-100%的有" + ChanceCalculator.zhuanKeBucket80To100 + "所可供选择");
            adviceTexts.add("录取几率集中在"+dominantRange(new double[]{ChanceCalculator.zhuanKeBucket0To20,ChanceCalculator.zhuanKeBucket20To40,ChanceCalculator.zhuanKeBucket40To60,ChanceCalculator.zhuanKeBucket60To80,ChanceCalculator.zhuanKeBucket80To100})+"范围内最多,应该着重选择");
        }
        // Recommendations load off the calling thread and reach the list only through handler, so
        // their lines are always added after the ones above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadRecommendations();
            }
        }).start();
        // Context, list and tap callback are all set on the adapter before it is attached to the
        // list view.
        adapter.setContext(this.getActivity());
        adapter.setAdviceList(adviceTexts);
        adapter.setItemListener(scoreListener);
        adviceList.setAdapter(adapter);
    }



    public void showRecommendations(){
        // This line lands at position 11 when a breakdown was added and at position 4 without one,
        // so the recommendation lines that follow sit at 12-16 or at 5-9.
        adviceTexts.add("已为您筛选出当前成绩满足的排名靠前的大学作为优先报考参考");
        // Each recommendation shows its mAllChance and a national rank of code plus one, so code
        // "0" reads as rank 1. getCode must parse as an integer, or Integer.valueOf throws.
        if(recommendedBeans.size()>0){adviceTexts.add("重点推荐1:"+ recommendedBeans.get(0).getMSchoolName()+",综合录取几率"+ recommendedBeans.get(0).mAllChance+"%,学校综合排名位于全国"+(Integer.valueOf(recommendedBeans.get(0).getCode())+1)+"名");}
        if(recommendedBeans.size()>1){adviceTexts.add("重点推荐2:"+ recommendedBeans.get(1).getMSchoolName()+",综合录取几率"+ recommendedBeans.get(1).mAllChance+"%,学校综合排名位于全国"+(Integer.valueOf(recommendedBeans.get(1).getCode())+1)+"名");}
        if(recommendedBeans.size()>2){adviceTexts.add("重点推荐3:"+ recommendedBeans.get(2).getMSchoolName()+",综合录取几率"+ recommendedBeans.get(2).mAllChance+"%,学校综合排名位于全国"+(Integer.valueOf(recommendedBeans.get(2).getCode())+1)+"名");}
        if(recommendedBeans.size()>3){adviceTexts.add("重点推荐4:"+ recommendedBeans.get(3).getMSchoolName()+",综合录取几率"+ recommendedBeans.get(3).mAllChance+"%,学校综合排名位于全国"+(Integer.valueOf(recommendedBeans.get(3).getCode())+1)+"名");}
        if(recommendedBeans.size()>4){adviceTexts.add("重点推荐5:"+ recommendedBeans.get(4).getMSchoolName()+",综合录取几率"+ recommendedBeans.get(4).mAllChance+"%,学校综合排名位于全国"+(Integer.valueOf(recommendedBeans.get(4).getCode())+1)+"名");}
        adviceTexts.add("所有满足录取条件的大学已经为您开启查询,请在搜索大学或参考推荐中查看");
        adviceTexts.add("累计检索138万条数据,感谢您的支持,祝您圆梦高考!");
        // Passing the grown list again and notifying makes the list view redraw with the appended
        // lines.
        adapter.setAdviceList(adviceTexts);
        adapter.notifyDataSetChanged();


    }


    // Item positions 0-3 and 5-9 open the score screen; 12-16 switch the pager to page 1. Without
    // a tier breakdown the seven lines from 4 to 10 are missing, so the recommendations sit at 5-9.
    public IntCallback scoreListener=new IntCallback() {
        @Override
        public void onValue(int item) {
            // Offset that maps positions onto the layout with a breakdown. It is 0 when any tier
            // exceeds five and 7 when none does.
            int missing = ChanceCalculator.yiBenTotal>5||ChanceCalculator.erBenTotal>5||ChanceCalculator.zhuanKeTotal>5 ? 0 : 7;
            if((item==0)||(item==1)||(item==2)||(item==3)||(missing==0&&((item==5)||
                    (item==6)||(item==7)||(item==8)||(item==9)))){
                Intent intent=new Intent();
                intent.setClass(getActivity(), GetScoreActivity.class);
                startActivity(intent);
            }
            // With no breakdown, tapping position 6 (the second recommendation) becomes 13 and
            // switches the pager. With a breakdown, position 6 is the 20-40 bucket line: it opens
            // the score screen and stays 6.
            item+=missing;
            if((item==12)||(item==13)||(item==14)||(item==15)||(item==16)){
                pager.setCurrentItem(1);
            }
        }
    };
   /**
    * Returns the label of the largest bucket count. The strict comparison keeps the first maximum
    * on ties, so {3,5,5,1,0} gives "20%-40%" and all zeros gives "0%-20%". An empty array throws
    * at the first read, and a maximum past index 4 returns an empty string.
    */
   public static String dominantRange(double[] chanceTallys){
        int dominantIndex=0;
        double dominantValue=chanceTallys[0];
        for (int i=0;i<chanceTallys.length;i++){
            if(chanceTallys[i]>dominantValue){
                dominantValue=chanceTallys[i];
                dominantIndex=i;
            }
        }
        String range="";
       switch (dominantIndex){
           case 0:range="0%-20%";break;
           case 1:range="20%-40%";break;
           case 2:range="40%-60%";break;
           case 3:range="60%-80%";break;
           case 4:range="80%-100%";break;
       }
       return range;
   }
    /**
     * Bound to the looper of the thread that creates the fragment. The worker posts what 0 here,
     * so showRecommendations changes the adapter on that thread rather than on the worker.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==0){
                showRecommendations();
            }
            return false;
        }
    });

    //对学校按照综合排名从高到低排序
    public void sortByCode(List<EveryYearLowScoreBean> list){
        // Bubble sort, ascending by code parsed as an integer, which puts rank 1 (code 0) first.
        // It swaps only on strict greater-than, so equal codes keep their order. For example,
        // codes 7,2,4 end as 2,4,7. Each comparison parses both codes, so a non-numeric code
        // throws NumberFormatException.
        for (int i=0;i<list.size()-1;i++){
            for (int j=0;j<list.size()-1-i;j++){
                if(Integer.valueOf(list.get(j).getCode())>Integer.valueOf(list.get(j+1).getCode())){
                    EveryYearLowScoreBean temp=list.get(j);

                    list.set(j,list.get(j+1));
                    list.set(j+1,temp);
                }
            }
        }
    }
    /**
     * Runs on the worker thread started by buildAdviceTexts. It picks which GlobalData lists to
     * pool from GlobalData.isWen and from whether myScore reaches the matching ChanceCalculator
     * line, then keeps the entries with a positive mAllChance.
     */
    public void loadRecommendations(){
        recommendedBeans =new ArrayList<>();
        List<EveryYearLowScoreBean> calculatedRecords=new ArrayList<>();
            if(GlobalData.isWen){
                if(GlobalData.myScore>= ChanceCalculator.wenBenLine){
                    calculatedRecords.addAll(GlobalData.lowScoreLi2015);
                    calculatedRecords.addAll(GlobalData.lowScoreWen2015);
                    calculatedRecords.addAll(GlobalData.lowScoreLi2016);
                }else {
                    calculatedRecords.addAll(GlobalData.lowScoreWen2016);
                }
            }else{

                if(GlobalData.myScore>= ChanceCalculator.liBenLine){
                    calculatedRecords.addAll(GlobalData.lowScoreLi2013);
                    calculatedRecords.addAll(GlobalData.lowScoreWen2013);
                    calculatedRecords.addAll(GlobalData.lowScoreLi2014);
                }else{
                    calculatedRecords.addAll(GlobalData.lowScoreWen2014);

                }
            }
        for (int i=0;i<calculatedRecords.size();i++){
            // contains relies on the bean's equals, so an entry already taken from an earlier list
            // is skipped. The check is linear, which makes the loop quadratic in the size of the
            // pool.
            if(calculatedRecords.get(i).mAllChance>0 && !recommendedBeans.contains(calculatedRecords.get(i))){
                recommendedBeans.add(calculatedRecords.get(i));

            }
        }
        // Sorting before the message means the first five entries shown are the lowest codes,
        // which are the top-ranked schools.
        sortByCode(recommendedBeans);
        // The message hands control back to the handler's thread, and showRecommendations runs
        // there.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView, so the views are null-checked. When the page
        // becomes visible it scrolls to the top and hides the VIP-only layout if the user is
        // already VIP.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(scrollView!=null){
                scrollView.smoothScrollTo(0,0);
            }
            if(BTApplication.isVip){
                if(noneClickLayout!=null){
                    noneClickLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.none_click:
                // The VIP-only layout takes taps that would otherwise reach the list beneath it
                // and answers them with a toast.
                Toast.makeText(this.getActivity(),"当前页面数据仅对VIP用户提供",Toast.LENGTH_SHORT).show();
                break;
            case R.id.get_vip:
                // The positive button starts the payment screen with request code 0. The result
                // comes back in onActivityResult below.
                DialogUtils.showVipDialog(this.getActivity(), "①VIP用户可以获取到全部在辽宁招生院校的录取几率信息和专业招生信息②" +
                        "享有获取大数据分析形成的专属志愿填报推荐.③可获取一对一的<报考建议>分析报告,并可以无限制查看专属院校的详情分析信息.", "请开通VIP后使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       Intent intent=new Intent();
                        intent.setClass(getActivity(),PayActivity.class);
                        startActivityForResult(intent,0);
                    }
                });
                break;
            default:break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any request and result code and only rechecks the flag, so a VIP status
        // set while the payment screen was open takes effect on return.
        if(BTApplication.isVip){
            noneClickLayout.setVisibility(View.GONE);
        }
    }
}
