/*
 * Shows up to twenty recommended schools for the user's score, loaded on a background thread.
 * onCreateView binds the views and starts a nationwide load. Tapping the advice label flips its
 * text and starts a nationwide or in-province reload. Each load picks score lists from GlobalData,
 * keeps those with a positive chance, sorts them by code, trims to twenty and posts the result to
 * handler. handler applies a result only when it matches the mode the label now implies, then
 * dismisses the loading dialog. The BTApplication VIP flag hides the overlay that otherwise covers
 * the list and answers taps with a notice.
 */
package com.example.administrator.hitthetarget.advice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.adapter.SchoolAdapter;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.mainactivity.PayActivity;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.scoring.DialogUtils;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.listview.mListView;

import java.util.ArrayList;
import java.util.List;

public class SchoolRecommendFragment extends Fragment implements View.OnClickListener{

	private TextView adviceView,vipView;
	private mListView  schoolListView;
	/**
	 * Starts out bound to lowScoreList, which this class never fills, so the list is empty until
	 * handler swaps in a loaded list.
	 */
	private SchoolAdapter adapter = new SchoolAdapter();
	private ScrollView scrollView;
	private LinearLayout noneClickLayout;
	private ArrayList<EveryYearLowScoreBean> lowScoreList = new ArrayList<EveryYearLowScoreBean>(); 
	/**
	 * Makes the recommendation dialog appear only the first time this fragment instance becomes
	 * visible.
	 */
	private boolean firstShow = true;
	/**
	 * Replaced with a new list at the start of every load, so results from an earlier load are not
	 * mixed in.
	 */
	private ArrayList<EveryYearLowScoreBean> filteredList = new ArrayList<EveryYearLowScoreBean>();
	/**
	 * Stays null until the advice label is first tapped; the initial load runs without a dialog,
	 * which is why handler checks for null.
	 */
	public Dialog loadingDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.analysis_fragment_2, null);
		bindViews(view);
		initViews();	
		// The first load is nationwide (false), matching a label that does not yet mention the
		// nationwide mode; its result reaches the adapter through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {		
				loadSchools(false);
			}
		}).start();
		return view;
	}
	
	public void bindViews(View view){
		schoolListView = (mListView	) view.findViewById(R.id.care_school_list);
		adviceView = (TextView) view.findViewById(R.id.advice);
		scrollView = (ScrollView) view.findViewById(R.id.main_scrollview);
		noneClickLayout = (LinearLayout) view.findViewById(R.id.none_click);
		vipView = (TextView) view.findViewById(R.id.get_vip);
	}
	
	
	public void initViews(){
		scrollView.smoothScrollTo(0, 0);
		bindAdapter();
		adviceView.setOnClickListener(this);
		noneClickLayout.setOnClickListener(this);
		vipView.setOnClickListener(this);
		// VIP status is only checked here, in setUserVisibleHint and after the pay screen returns,
		// so the overlay stays until one of these runs.
		if(BTApplication.isVip)
			noneClickLayout.setVisibility(View.GONE);
	}
	
	public void bindAdapter(){	
		adapter.setContext(getActivity());
		adapter.setSchools(lowScoreList);
		schoolListView.setAdapter(adapter);
	}
	
	public void showRecommendDialog(){
		DialogUtils.showMessageDialog(getActivity(), "已根据您的分数为您重点推荐二十所大学,可在参考大学中查看.", "推荐提示");
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// The pager can mark the page visible before its view is built, so scrollView may
			// still be null here.
			if(scrollView != null)
				scrollView.smoothScrollTo(0, 0);
			if(firstShow){
				showRecommendDialog();
				firstShow = false;
			}
			if(BTApplication.isVip)
				if(noneClickLayout != null)
					noneClickLayout.setVisibility(View.GONE);
		}
	}

	// bubble sort, ascending by numeric school code
	public void sortByCode(List<EveryYearLowScoreBean> list){
		// Each outer pass moves the largest remaining code to the end; for codes 3, 1, 2 the first
		// pass gives 1, 2, 3.
		for(int i =0;i <list.size() - 1;i++){
			for(int j = 0;j < list.size() - 1 - i;j++){
				// Codes are compared as parsed integers, not as strings, so "9" sorts before "10".
				// A code that is not an integer throws NumberFormatException on the loading
				// thread.
				if(Integer.valueOf(list.get(j).getCode())  > Integer.valueOf(list.get(j + 1).getCode())){
					EveryYearLowScoreBean e = list.get(j);
					 list.set(j, list.get(j + 1));
					 list.set(j + 1, e);
				}
			}
		}
	}
	
	// hands the loaded list to the adapter and refreshes it on the main thread
	public  Handler handler = new Handler(new  Handler.Callback() {
		
		@Override
		@SuppressWarnings("unchecked")
		public boolean handleMessage(Message msg) {
			// Only message 0 is handled; returning false lets the handler's own handleMessage run
			// as well. arg1 is 1 for the provincial list, and a list for the mode that the label no
			// longer offers comes from an earlier load and is dropped.
			if(msg.what == 0 && (msg.arg1 == 1) == adviceView.getText().toString().contains("全国")){
				adapter.setSchools((List<EveryYearLowScoreBean>) msg.obj);
				adapter.notifyDataSetChanged();
				if(loadingDialog != null)
					loadingDialog.dismiss();
			}
			return false;
		}
	});

	// bProvincial: keep only schools in Liaoning. A load started while another runs waits for it,
	// since both use filteredList.
	public synchronized void loadSchools(boolean bProvincial){
		filteredList = new ArrayList<EveryYearLowScoreBean>();
		ArrayList<EveryYearLowScoreBean> lowScoreList2 = new ArrayList<EveryYearLowScoreBean>();
		// The source lists depend on the subject flag and on whether myScore reaches that
		// subject's line in ChanceCalculator. A score at or above the line merges three lists, and
		// a score below it uses a single list.
		if(GlobalData.isWen){
			if(GlobalData.myScore >= ChanceCalculator.wenBenLine){
				lowScoreList2.addAll(GlobalData.lowScoreLi2015);
				lowScoreList2.addAll(GlobalData.lowScoreWen2015);
				lowScoreList2.addAll(GlobalData.lowScoreLi2016);
			}
			else
				lowScoreList2.addAll(GlobalData.lowScoreWen2016);
		}
		else {
			if(GlobalData.myScore >= ChanceCalculator.liBenLine){
				lowScoreList2.addAll(GlobalData.lowScoreLi2013);
				lowScoreList2.addAll(GlobalData.lowScoreWen2013);
				lowScoreList2.addAll(GlobalData.lowScoreLi2014);
			}
			else
				lowScoreList2.addAll(GlobalData.lowScoreWen2014);
		}
		// Only schools with a positive overall chance are kept, so an empty result gives an empty
		// list on screen.
		for(int i = 0; i < lowScoreList2.size(); i++)
			if(lowScoreList2.get(i).mAllChance > 0)
				filteredList.add(lowScoreList2.get(i));
		sortByCode(filteredList);
		ArrayList<EveryYearLowScoreBean> tempList = new ArrayList<EveryYearLowScoreBean>();
		List<EveryYearLowScoreBean> shownList;
		if(bProvincial){
			for(int i = 0; i < filteredList.size(); i++)
				if(filteredList.get(i).isLiaoNing)
					tempList.add(filteredList.get(i));
			// The cap is taken after sorting, so 35 matching schools show the 20 with the lowest
			// codes, while 12 matching schools show all 12.
			if(tempList.size() >= 20)
				shownList = tempList.subList(0, 20);
			else
				shownList = tempList;
		}
		else{
			if(filteredList.size() >= 20)
				shownList = filteredList.subList(0, 20);
			else
				shownList = filteredList;
		}

		// The list is handed to the adapter, and the loading dialog dismissed, from the handler's
		// message, not from this background thread.
		handler.obtainMessage(0, bProvincial ? 1 : 0, 0, shownList).sendToTarget();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advice:
			showLoadingDialog();
			// The label names the mode a tap switches to. If it mentions the nationwide mode, the
			// tap loads that mode and relabels itself to offer the provincial one, and the reverse
			// otherwise.
			if(adviceView.getText().toString().contains("全国")){
				adviceView.setText("点击可切换到\n省内推荐");
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadSchools(false);	
					}
				}).start();				
			}
			else {
				adviceView.setText("点击可切换到\n全国推荐");
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadSchools(true);
					}
				}).start();				
			}	
			break;
		case R.id.none_click:
			Toast.makeText(getActivity(),"当前页面数据仅对VIP用户提供", Toast.LENGTH_SHORT).show();
			break;
		case R.id.get_vip:
			DialogUtils.showVipDialog(getActivity(), "①VIP用户可以获取到全部在辽宁招生院校的录取几率信息和专业招生信息②享有获取大数据分析形成的专属志愿填报推荐.③可获取一对一的<报考建议>分析报告,并可以无限制查看专属院校的详情分析信息.", "请开通VIP后使用", new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), PayActivity.class);
					// Request code 0 brings control back to onActivityResult when the pay screen
					// closes.
					startActivityForResult(intent, 0);
				}
			});
			break;
		default:
			break;
		}
	}
	
	public void showLoadingDialog(){
		loadingDialog = new Dialog(getActivity(), R.style.translucent);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		loadingDialog.setContentView(R.layout.loading_dialog);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Re-checks VIP status after the pay screen returns, so a completed upgrade removes the
		// overlay at once.
		if(BTApplication.isVip)
			noneClickLayout.setVisibility(View.GONE);
	}
}
