/*
 * Shows a help screen with four category tabs above a list of question and answer items. Each tab
 * click marks that tab selected, sets the title, rebuilds helpItems from a fixed slice of the
 * QuestionBean arrays, and hands the new list to a HelpAdapter bound to the ListView. helpItems is
 * shared state, and loadQuestions replaces it with a new list each time, so the adapter must be
 * given it again after every load.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.adapter.HelpAdapter;
import com.example.administrator.hitthetarget.bean.HelpListBean;
import com.example.administrator.hitthetarget.bean.QuestionBean;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity2 implements View.OnClickListener{

    private TextView question1View,question2View,question3View,question4View;
    private ListView answerListView;
    private HelpAdapter helpAdapter;
    /**
     * Starts empty and is swapped for a new list on each load; it is never cleared in place.
     */
    private ArrayList<HelpListBean> helpItems = new ArrayList<HelpListBean>();
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_page);
        bindViews();
        initListeners();
        initAdapter();
        initBaseViews();
    }

    public void bindViews() {
        question1View = (TextView) findViewById(R.id.help_question_1);
        question2View = (TextView) findViewById(R.id.help_question_2);
        question3View = (TextView) findViewById(R.id.help_question_3);
        question4View = (TextView) findViewById(R.id.help_question_4);
        answerListView = (ListView) findViewById(R.id.help_answer_LV);
        titleView = (TextView) findViewById(R.id.help_title);
    }

    public void initListeners() {
        question1View.setOnClickListener(this);
        question2View.setOnClickListener(this);
        question3View.setOnClickListener(this);
        question4View.setOnClickListener(this);
        // Tab one starts selected and its eight questions are loaded, so the first screen already
        // has items.
        question1View.setSelected(true);
        loadQuestions(1);
    }

    //初始化
    public void initAdapter() {
        // Runs after initListeners: loadQuestions(1) has already replaced helpItems, so the
        // adapter receives the filled list, whereas reversing the calls would hand it the empty
        // initial list.
        helpAdapter = new HelpAdapter();
        helpAdapter.setContext(this);
        helpAdapter.setHelpList(helpItems);
        answerListView.setAdapter(helpAdapter);
    }

    /**
     * Maps a tab number to a slice of QuestionBean indices: 1 gives 0 to 7 (eight items), 2 gives
     * 8 only, 3 gives 9 to 11, and 4 gives 12 and 13, so both arrays need at least 14 entries. Any
     * other number leaves helpItems as it was.
     */
    public void loadQuestions(int type) {
        switch(type) {
            case 1:
                helpItems = new ArrayList<HelpListBean>();
                for (int i = 0; i < 8; i++) {
                    HelpListBean element = new HelpListBean();
                    element.question = QuestionBean.QuestionName[i];
                    element.answer = QuestionBean.QuestionContent[i];
                    // code keeps the array index, so the item can be looked up again in
                    // QuestionBean.
                    element.code = i;
                    helpItems.add(element);
                }
                break;
            case 2:
                helpItems = new ArrayList<HelpListBean>();
                for (int i = 8; i < 9; i++) {
                    HelpListBean element = new HelpListBean();
                    element.question = QuestionBean.QuestionName[i];
                    element.answer = QuestionBean.QuestionContent[i];
                    element.code = i;
                    helpItems.add(element);
                }
                break;
            case 3:
                helpItems = new ArrayList<HelpListBean>();
                for (int i = 9; i < 12; i++) {
                    HelpListBean element = new HelpListBean();
                    element.question = QuestionBean.QuestionName[i];
                    element.answer = QuestionBean.QuestionContent[i];
                    element.code = i;
                    helpItems.add(element);
                }
                break;
            case 4:
                helpItems = new ArrayList<HelpListBean>();
                for (int i = 12; i < 14; i++) {
                    HelpListBean element = new HelpListBean();
                    element.question = QuestionBean.QuestionName[i];
                    element.answer = QuestionBean.QuestionContent[i];
                    element.code = i;
                    helpItems.add(element);
                }
                break;
        }
    }

    /**
     * Each case sets exactly one tab selected and the other three unselected, sets that tab's
     * title text, and then reloads that group.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_question_1:
                question1View.setSelected(true);
                question2View.setSelected(false);
                question3View.setSelected(false);
                question4View.setSelected(false);
                titleView.setText("页面操作问题");
                loadQuestions(1);
                // The list is passed again because loadQuestions created a new object rather than
                // filling the one the adapter was given earlier.
                helpAdapter.setHelpList(helpItems);
                helpAdapter.notifyDataSetChanged();
                break;
            case R.id.help_question_2:
                question1View.setSelected(false);
                question2View.setSelected(true);
                question3View.setSelected(false);
                question4View.setSelected(false);
                titleView.setText("服务条款");
                loadQuestions(2);
                helpAdapter.setHelpList(helpItems);
                helpAdapter.notifyDataSetChanged();
                break;
            case R.id.help_question_3:
                question1View.setSelected(false);
                question2View.setSelected(false);
                question3View.setSelected(true);
                question4View.setSelected(false);
                titleView.setText("关于志愿填报");
                loadQuestions(3);
                helpAdapter.setHelpList(helpItems);
                helpAdapter.notifyDataSetChanged();
                break;
            case R.id.help_question_4:
                question1View.setSelected(false);
                question2View.setSelected(false);
                question3View.setSelected(false);
                question4View.setSelected(true);
                titleView.setText("关于我们");
                loadQuestions(4);
                helpAdapter.setHelpList(helpItems);
                helpAdapter.notifyDataSetChanged();
                break;
        }
    }
}
