/*
 * Shows one school's detail page: its name, six pictures, an introduction text from the server,
 * and a list of majors picked by year and by the batch passed in the launching Intent. onCreate
 * reads the Intent extras first, then binds views and listeners, fills the adapter with the 2015
 * list, starts the picture download and sends the introduction request. Each year tab in onClick
 * builds a new list through filterProfessionalsByYear, which reads the shared lists in GlobalData.
 * Pictures are fetched on a worker thread into the bitmap fields and handed to the main thread
 * through messageHandler. The introduction text comes in through setIntroduction and is kept in
 * introduction for the tap that opens SchoolIntroduceActivity.
 */
package com.example.administrator.hitthetarget.mainactivity;

import com.squareup.picasso.Picasso;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.adapter.ProfessionalListAdapter;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.AsyncTaskBean;
import com.example.administrator.hitthetarget.bean.ProfessionalBean;
import com.example.administrator.hitthetarget.scoring.DialogUtils;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.task.StringRequestTask;
import com.example.administrator.hitthetarget.view.Image3DView;
import com.example.administrator.hitthetarget.listview.mListView;

import java.io.IOException;

public class SchoolDetialActivity extends BaseActivity2 implements View.OnClickListener {
    private mListView professionalListView;
    /**
     * Read from the "code" extra, defaulting to 0. It is used in the introduction URL and, as a
     * string, to match entries in GlobalData.pictureList.
     */
    public int schoolCode;
    public TextView schoolNameView;
    /**
     * Compared with equals against each GlobalData entry's school name, so only an exact match
     * selects majors. It comes from the "shoolname" extra and stays null if that extra is absent,
     * and then no entry matches.
     */
    public String schoolName;
    /**
     * Shown in a dialog when any of the six pictures is tapped.
     */
    public String schoolAddress;
    private TextView year2015View;
    private TextView year2014View;
    private TextView year2016View;
    private TextView year2017View;
    private RelativeLayout pictureShowLayout;
    private ScrollView detailScrollView;
    public Image3DView picture1View;
    public Image3DView picture2View;
    public Image3DView picture3View;
    public Image3DView picture4View;
    public Image3DView picture5View;
    public Image3DView picture6View;
    private TextView introduceView;
    /**
     * The one adapter for the list; each year tab replaces its bean and then asks it to redraw.
     */
    private ProfessionalListAdapter pa;
    /**
     * The "0" default is overwritten in readIntentExtras, so it may become null. Only "1" to "4"
     * select any list in filterProfessionalsByYear.
     */
    public String batch="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: the major filtering, the picture matching and the introduction URL
        // below all read schoolCode, schoolName or batch.
        readIntentExtras();     // 读参数
	    // The layout has to be set before bindViews, because findViewById only finds views once
	    // the content view exists.
	    setContentView(R.layout.school_detial_page);	    // 设置视图
	    // 绑定视图
        bindViews();
        // 绑定点击时间监听器
        bindClickListeners();

        // 列表加载
        professionalListView = (mListView) findViewById(R.id.school_detial_lv);
        pa=new ProfessionalListAdapter();

        //根据页面之前传来志愿的批次加载专业列表信息
        if (batch!=null){
            // Copied only when not null, so a missing "pici" extra leaves the adapter's own
            // batchType as it is.
            pa.batchType=batch;
        }

        // The adapter gets both the base context and this activity before its data and the list
        // view are attached.
        pa.setContext(getBaseContext());
        pa.setActivity(this);
        // 加载2015年的专业列表
        pa.setProfessionalBean(filterProfessionalsByYear(2015));
        // The no-data text shows when the filtered list is null or empty. For example, batch "3"
        // has no 2016 list, so the 2016 tab gives an empty bean and the text appears. The same
        // check repeats for each year tab in onClick.
        if(pa!=null&&pa.getProfessionalBean()!=null&&pa.getProfessionalBean().getMProfessionalList()!=null&&pa.getProfessionalBean().getMProfessionalList().size()>0){
            noDataView.setVisibility(View.GONE);
        }else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // The adapter already holds the 2015 data when it is attached, so the first draw shows
        // that year.
        professionalListView.setAdapter(pa);
        // 学校图片加载
        try {
            // Sets the name text and starts any picture download. It returns before the images
            // arrive; they are shown later through messageHandler.
            loadSchoolPictures();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //学校简介

        StringRequestTask task=new StringRequestTask();
        // The request URL is the server base plus GetSchoolIntroduce with the school code as a
        // query. For example, code 10001 gives serverUrl + "GetSchoolIntroduce?SchoolCode=10001".
        AsyncTaskBean bean=new AsyncTaskBean();
        bean.mContext=SchoolDetialActivity.this;
        bean.mURL= BTApplication.serverUrl + "GetSchoolIntroduce?SchoolCode="+ schoolCode;
        // The task runs asynchronously, so introduction stays "" until setIntroduction receives
        // the text.
        task.execute(new AsyncTaskBean[]{bean});
        initBaseViews();

        // selectTab and initBaseViews come from BaseActivity2. They are called after every
        // view is bound.
        selectTab(3);
    }

    // 根据页面之前传来志愿的批次加载专业列表信息
    public ProfessionalBean filterProfessionalsByYear(int year){
        // Starts from a new bean and appends the majors of every entry, in the one list chosen by
        // isWen, year and batch, whose school name equals schoolName. Several matching entries are
        // joined in list order. It relies on the new bean's list being non-null, since addAll is
        // called on it directly.
        ProfessionalBean bean = new ProfessionalBean();
        // isWen picks between two separate sets of lists: parts 4 to 22 when true, parts 1 to
        // 19 when false.
        if (GlobalData.isWen){
            switch (year){
                // Neither branch has a 2017 list, so the 2017 tab and any year not listed return
                // the bean with nothing added.
                case 2017:
                    break;
                case 2016:
                    // "1".equals(batch) is written constant-first, so a null batch matches no case
                    // instead of throwing.
                    if ("1".equals(batch)) {
                        // The whole list is scanned with no early exit, and equals is called on
                        // each entry's school name, so every entry needs a non-null name.
                        for (int i = 0; i < GlobalData.professionalListPart6.size(); i++) {
                            if (GlobalData.professionalListPart6.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart6.get(i).getMProfessionalList());
                            }
                        }
                    }

                    if ("2".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart12.size(); i++) {
                            if (GlobalData.professionalListPart12.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart12.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("4".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart22.size(); i++) {
                            if (GlobalData.professionalListPart22.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart22.get(i).getMProfessionalList());
                            }
                        }
                    }

                    break;
                case 2015:
                    if ("1".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart5.size(); i++) {
                            if (GlobalData.professionalListPart5.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart5.get(i).getMProfessionalList());
                            }
                        }
                    }
                    // Worked case: with isWen true, year 2015 and batch "2", only
                    // professionalListPart11 is read.
                    if ("2".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart11.size(); i++) {
                            if (GlobalData.professionalListPart11.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart11.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("3".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart16.size(); i++) {
                            if (GlobalData.professionalListPart16.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart16.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("4".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart21.size(); i++) {
                            if (GlobalData.professionalListPart21.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart21.get(i).getMProfessionalList());
                            }
                        }
                    }

                    break;
                case 2014:
                    if ("1".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart4.size(); i++) {
                            if (GlobalData.professionalListPart4.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart4.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("2".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart10.size(); i++) {
                            if (GlobalData.professionalListPart10.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart10.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("3".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart15.size(); i++) {
                            if (GlobalData.professionalListPart15.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart15.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("4".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart20.size(); i++) {
                            if (GlobalData.professionalListPart20.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart20.get(i).getMProfessionalList());
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
        else{
            // The same layout as the branch above. For batches 1, 2 and 4 the part number here is
            // three lower, and for batch 3 it is two lower: 2015 batch 1 reads part 2 here against
            // part 5 above, and 2015 batch 3 reads part 14 against 16.
            switch (year){
                case 2017:
                    break;
                // As in the wen branch, 2016 handles batches 1, 2 and 4 only.
                case 2016:
                    if ("1".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart3.size(); i++) {
                            if (GlobalData.professionalListPart3.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart3.get(i).getMProfessionalList());
                            }
                        }
                    }

                    if ("2".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart9.size(); i++) {
                            if (GlobalData.professionalListPart9.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart9.get(i).getMProfessionalList());
                            }
                        }
                    }

                    if ("4".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart19.size(); i++) {
                            if (GlobalData.professionalListPart19.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart19.get(i).getMProfessionalList());
                            }
                        }
                    }

                    break;
                case 2015:
                    if ("1".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart2.size(); i++) {
                            if (GlobalData.professionalListPart2.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart2.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("2".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart8.size(); i++) {
                            if (GlobalData.professionalListPart8.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart8.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("3".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart14.size(); i++) {
                            if (GlobalData.professionalListPart14.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart14.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("4".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart18.size(); i++) {
                            if (GlobalData.professionalListPart18.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart18.get(i).getMProfessionalList());
                            }
                        }
                    }
                    break;
                case 2014:
                    if ("1".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart1.size(); i++) {
                            if (GlobalData.professionalListPart1.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart1.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("2".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart7.size(); i++) {
                            if (GlobalData.professionalListPart7.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart7.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("3".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart13.size(); i++) {
                            if (GlobalData.professionalListPart13.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart13.get(i).getMProfessionalList());
                            }
                        }
                    }
                    if ("4".equals(batch)) {
                        for (int i = 0; i < GlobalData.professionalListPart17.size(); i++) {
                            if (GlobalData.professionalListPart17.get(i).getSchoolName().equals(schoolName)) {
                                bean.getMProfessionalList().addAll(GlobalData.professionalListPart17.get(i).getMProfessionalList());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Always a non-null bean; an unknown school, year or batch just gives one with nothing
        // appended.
        return bean;
    }

    // 绑定视图
    private void bindViews() {
        // Every field is filled here, after setContentView; bindClickListeners and the code in
        // onCreate call methods on these views directly.
        schoolNameView = (TextView) findViewById(R.id.school_name);
        //专业年份参数控制显示

        year2014View = (TextView) findViewById(R.id.m2014_year);
        year2015View = (TextView) findViewById(R.id.m2015_year);
        year2016View = (TextView) findViewById(R.id.m2016_year);
        year2017View = (TextView) findViewById(R.id.m2017_year);
        //图片
        pictureShowLayout = (RelativeLayout) findViewById(R.id.shool_picture_show);
        // This scroll view is reset to the top in bindClickListeners.
        detailScrollView = (ScrollView) findViewById(R.id.shcool_detial_sv);
        picture1View = (Image3DView) findViewById(R.id.image1);
        picture2View = (Image3DView) findViewById(R.id.image2);
        picture3View = (Image3DView) findViewById(R.id.image3);
        picture4View = (Image3DView) findViewById(R.id.image4);
        picture5View = (Image3DView) findViewById(R.id.image5);
        picture6View = (Image3DView) findViewById(R.id.image6);
        //学校简介
        introduceView = (TextView) findViewById(R.id.school_introduce);
        // noDataView is a public field declared at the end of the class; it is bound here with the
        // other views.
        noDataView = (TextView) findViewById(R.id.none_data);
    }

    /**
     * Scrolls the page back to the top and sets this activity as the one click listener for the
     * four year tabs, the introduction text and all six pictures; onClick tells them apart by view
     * id. It must run after bindViews, or these fields are still null.
     */
    public void bindClickListeners(){
        detailScrollView.smoothScrollTo(0,0);
        year2014View.setOnClickListener(this);
        year2015View.setOnClickListener(this);
        year2016View.setOnClickListener(this);
        year2017View.setOnClickListener(this);

        introduceView.setOnClickListener(this);
        picture1View.setOnClickListener(this);
        picture2View.setOnClickListener(this);
        picture3View.setOnClickListener(this);
        picture4View.setOnClickListener(this);
        picture5View.setOnClickListener(this);
        picture6View.setOnClickListener(this);
    }

    // 读参数
    public void readIntentExtras(){
        // The keys must match what the launching activity puts in, spelling included ("shoolname",
        // "pici"). A missing code gives 0 and a missing string gives null.
        schoolCode = getIntent().getIntExtra("code",0);
        schoolName = getIntent().getStringExtra("shoolname");
        schoolAddress = getIntent().getStringExtra("school_address");
        batch=getIntent().getStringExtra("pici");
    }

    // 加载学校图片
    public void loadSchoolPictures() throws IOException {
        // The name is set here, so it appears even when no picture entry matches.
        schoolNameView.setText(schoolName);
        // Each pictureList entry whose code equals schoolCode as a string starts its own download
        // thread; for example, schoolCode 10001 matches code "10001". With no match, no thread
        // starts and the image views keep what the layout gives them.
        for (int i=0;i< GlobalData.pictureList.size();i++)
            if (GlobalData.pictureList.get(i).getCode().equals(""+schoolCode)){
                // A final copy of i is needed because the anonymous Runnable can only capture
                // effectively final locals, and i keeps changing.
                final int index = i;
                new Thread(new Runnable() { // 另起线程进行相关操作
                    @Override
                    public void run() {
                        // Picasso's get() loads synchronously and must not run on the main thread,
                        // so the loads happen here. The entry must hold at least six picture URLs.
                        // An IOException on any load skips the remaining loads, and no message is
                        // sent.
                        try {
			                // 逐张加载学校图片
                            picture1Bitmap = Picasso.with(SchoolDetialActivity.this).load(GlobalData.pictureList.get(index).getMPictureList().get(0)).get();
                            picture2Bitmap = Picasso.with(SchoolDetialActivity.this).load(GlobalData.pictureList.get(index).getMPictureList().get(1)).get();
                            picture3Bitmap = Picasso.with(SchoolDetialActivity.this).load(GlobalData.pictureList.get(index).getMPictureList().get(2)).get();
                            picture4Bitmap = Picasso.with(SchoolDetialActivity.this).load(GlobalData.pictureList.get(index).getMPictureList().get(3)).get();
                            picture5Bitmap = Picasso.with(SchoolDetialActivity.this).load(GlobalData.pictureList.get(index).getMPictureList().get(4)).get();
                            picture6Bitmap = Picasso.with(SchoolDetialActivity.this).load(GlobalData.pictureList.get(index).getMPictureList().get(5)).get();
                            // The message is sent only after all six bitmap fields are written.
                            // Views may only be changed on the main thread, so messageHandler
                            // applies them there.
                            Message message = Message.obtain();
                            message.what = 1;
                            messageHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
    }

    @Override
    public void onClick(View v) {
        // Each year tab gives itself orange text (0xffffa030) and a highlight background, resets
        // the other three to black, swaps the adapter's bean for that year's list and updates the
        // no-data text.
        switch(v.getId()){
            case R.id.m2014_year:
                year2014View.setBackgroundResource(R.drawable.year_right_bg);
                year2015View.setBackgroundResource(R.drawable.year_left_bg);
                year2016View.setBackgroundResource(R.drawable.year_left_bg);
                year2017View.setBackgroundResource(R.drawable.year_left_bg);

                year2014View.setTextColor(0xffffa030);
                year2015View.setTextColor(Color.BLACK);
                year2016View.setTextColor(Color.BLACK);
                year2017View.setTextColor(Color.BLACK);

                pa.setProfessionalBean(this.filterProfessionalsByYear(2014));
                if(pa!=null&&pa.getProfessionalBean()!=null&&pa.getProfessionalBean().getMProfessionalList()!=null&&pa.getProfessionalBean().getMProfessionalList().size()>0){
                    noDataView.setVisibility(View.GONE);
                }else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                // Called after the bean swap so the list view redraws with the new year's majors.
                pa.notifyDataSetChanged();

                break;
            case R.id.m2015_year:
                year2014View.setBackgroundResource(R.drawable.year_left_bg);
                year2015View.setBackgroundResource(R.drawable.year_choose_bg);
                year2016View.setBackgroundResource(R.drawable.year_left_bg);
                year2017View.setBackgroundResource(R.drawable.year_left_bg);

                year2014View.setTextColor(Color.BLACK);
                year2015View.setTextColor(0xffffa030);
                year2016View.setTextColor(Color.BLACK);
                year2017View.setTextColor(Color.BLACK);

                pa.setProfessionalBean(this.filterProfessionalsByYear(2015));
                if(pa!=null&&pa.getProfessionalBean()!=null&&pa.getProfessionalBean().getMProfessionalList()!=null&&pa.getProfessionalBean().getMProfessionalList().size()>0){
                    noDataView.setVisibility(View.GONE);
                }else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                pa.notifyDataSetChanged();
                break;
            case R.id.m2016_year:
                year2014View.setBackgroundResource(R.drawable.year_left_bg);
                year2015View.setBackgroundResource(R.drawable.year_left_bg);
                year2016View.setBackgroundResource(R.drawable.year_choose_bg);
                year2017View.setBackgroundResource(R.drawable.year_left_bg);

                year2014View.setTextColor(Color.BLACK);
                year2015View.setTextColor(Color.BLACK);
                year2016View.setTextColor(0xffffa030);
                year2017View.setTextColor(Color.BLACK);

                pa.setProfessionalBean(this.filterProfessionalsByYear(2016));
                if(pa!=null&&pa.getProfessionalBean()!=null&&pa.getProfessionalBean().getMProfessionalList()!=null&&pa.getProfessionalBean().getMProfessionalList().size()>0){
                    noDataView.setVisibility(View.GONE);
                }else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                pa.notifyDataSetChanged();
                break;
            case R.id.m2017_year:
                year2014View.setBackgroundResource(R.drawable.year_left_bg);
                year2015View.setBackgroundResource(R.drawable.year_left_bg);
                year2016View.setBackgroundResource(R.drawable.year_left_bg);
                year2017View.setBackgroundResource(R.drawable.year_choose_2);

                year2014View.setTextColor(Color.BLACK);
                year2015View.setTextColor(Color.BLACK);
                year2016View.setTextColor(Color.BLACK);
                year2017View.setTextColor(0xffffa030);

                pa.setProfessionalBean(this.filterProfessionalsByYear(2017));
                if(pa!=null&&pa.getProfessionalBean()!=null&&pa.getProfessionalBean().getMProfessionalList()!=null&&pa.getProfessionalBean().getMProfessionalList().size()>0){
                    noDataView.setVisibility(View.GONE);
                }else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                pa.notifyDataSetChanged();
                break;
            // All six pictures share one action: a message dialog showing schoolAddress, which is
            // null if the Intent had no "school_address" extra.
            case R.id.image1:
            case R.id.image2:
            case R.id.image3:
            case R.id.image4:
            case R.id.image5:
            case R.id.image6:
                DialogUtils.showMessageDialog(SchoolDetialActivity.this,schoolAddress,"院校地址");
                break;
            case R.id.school_introduce:
                // Before the introduction arrives the text is "" and a tap does nothing. Once it
                // is set, the name and text go under "name" and "introduce", the keys
                // SchoolIntroduceActivity reads.
                if (!introduction.equals("")){
                    Intent intent = new Intent();
                    intent.setClass(SchoolDetialActivity.this,SchoolIntroduceActivity.class);
                    intent.putExtra("name",schoolName);
                    intent.putExtra("introduce",introduction);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Starts as "" so that the check in onClick holds before any introduction text arrives.
     */
    public String introduction="";
    /**
     * Calls the base class first, then shows the text and keeps it in introduction for the
     * introduction tap.
     */
    @Override
    public void setIntroduction(String string){
        super.setIntroduction(string);
        introduceView.setText(string);
        introduction=string;
    }

    /**
     * Written by the picture thread and read by messageHandler; each stays null until its download
     * finishes.
     */
    Bitmap picture1Bitmap,picture2Bitmap,picture3Bitmap,picture4Bitmap,picture5Bitmap,picture6Bitmap;
    /**
     * Created as a field with the no-argument Handler constructor, so it is bound to the looper of
     * the thread that builds the activity, the main thread. It acts only on what == 1, the value
     * the picture thread sends.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                picture1View.setImageBitmap(picture1Bitmap);
                picture2View.setImageBitmap(picture2Bitmap);
                picture3View.setImageBitmap(picture3Bitmap);
                picture4View.setImageBitmap(picture4Bitmap);
                picture5View.setImageBitmap(picture5Bitmap);
                picture6View.setImageBitmap(picture6Bitmap);
            }
        }
    };

    /**
     * Declared here but bound in bindViews. onCreate and each year tab show or hide it depending
     * on whether the filtered list has any majors.
     */
    public TextView noDataView;
}
