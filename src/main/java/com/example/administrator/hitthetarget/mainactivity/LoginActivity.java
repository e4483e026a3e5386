/*
 * Collects an exam score and a subject type, then starts the chance calculation and hands over to
 * ScoreMessageActivity. Typing in the score field and tapping either type layout both call
 * updateStartButton, so start can be tapped only once both are set. A start tap shows a loading
 * dialog and sets GlobalData.isWen. It zeroes stored chances if another screen is still
 * registered, stores and saves the score and type, and starts a thread. That thread waits for two
 * load flags and then posts code 10 to the handler, whose message codes run the calculation on the
 * main thread until this screen finishes.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.scoring.DialogUtils;
import com.example.administrator.hitthetarget.scoring.PreferenceUtils;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.task.ProfessionalLoadTask;
import com.example.administrator.hitthetarget.task.ScoreLoadTask;

/**
 * The activity is its own text watcher for the score field and its own click listener for every
 * tappable view; onClick tells the views apart by id.
 */
public class LoginActivity extends BaseActivity2 implements TextWatcher ,View.OnClickListener{

    TextView introduceText;
    TextView startButton;
    TextView scoreInput;

    /**
     * The score field's font as it was before any typing, put back when the field is emptied
     * again.
     */
    Typeface typeface;

    private int subjectType = 0;
    /**
     * True while the score field holds any text. It enables start only together with a non-zero
     * subjectType.
     */
    boolean hasScoreInput = false;

    RelativeLayout wenTypeLayout;
    RelativeLayout liTypeLayout;

    TextView wenTypeText;
    TextView liTypeText;
    TextView icon100;

    /**
     * Replaced on every start tap. The handler dismisses whichever dialog this field holds when
     * code 2 arrives.
     */
    Dialog loadingDialog;
    /**
     * The waiting thread of the latest start tap. A new tap, after the loading dialog was cancelled,
     * interrupts the one before, so only one calculation runs.
     */
    Thread waitingThread;

    /**
     * Both are finished by finishOtherActivities. While either is non-null, a start tap also
     * zeroes the chance fields in GlobalData.
     */
    public static Activity navigationActivity;
    public static Activity settingActivity;

    RelativeLayout welcomeLayout;
    LinearLayout guideView;

    /**
     * Built with the one-argument constructor, so the handler uses the looper of the thread that
     * creates the activity. Messages sent from the waiting thread are therefore handled on that
     * thread, where views and dialogs may be touched.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {

            // Each message code runs one step. 10 starts the range update, 5 assigns chances and 2
            // opens the results screen. The handler itself is passed to ChanceCalculator, so the
            // later codes can be posted back here. Once the screen is finishing, for example left
            // with the back key while loading, no step runs and no results screen opens.
            if (isFinishing()) {
                return false;
            }
            if (message.what == 10) {
                ChanceCalculator.updateRanges(GlobalData.myScore, handler);
            }

            if (message.what == 5) {
                ChanceCalculator.assignChances(handler);
            }

            if (message.what == 2) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, ScoreMessageActivity.class);
                startActivity(intent);
                // The dialog is dismissed only after the next screen has been started, so the user
                // never sees this screen without it in between.
                loadingDialog.dismiss();
                // After finish, isFinishing is true, so any code still in the queue is dropped by
                // the check above.
                finish();
            }
            // Returning false passes the message on to Handler.handleMessage, which this handler
            // does not override, so nothing more happens.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        initViews();
        initListeners();

        initBaseViews();

        // Only the presence of the key is checked. A tap on the guide stores it, so the guide is
        // shown only until the first tap and stays hidden on later launches.
        if(PreferenceUtils.getValue(this,"login_show_help") != null){
            guideView.setVisibility(View.GONE);
        }
    }

    public void initViews(){

        introduceText = (TextView) findViewById(R.id.introduce_text);
        startButton = (TextView) findViewById(R.id.start_button);
        scoreInput = (TextView) findViewById(R.id.input_score);
        wenTypeLayout = (RelativeLayout)findViewById(R.id.wen_type);
        liTypeLayout = (RelativeLayout) findViewById(R.id.li_type);
        wenTypeText = (TextView) findViewById(R.id.wen_TX);
        liTypeText = (TextView) findViewById(R.id.li_TX);
        startButton.setTypeface(BTApplication.numberTypeface);
        icon100 = (TextView) findViewById(R.id.m100_icon);

        welcomeLayout = (RelativeLayout)findViewById(R.id.login_welcome);

        guideView = (LinearLayout) findViewById(R.id.guide_view);
    }

    public void initListeners(){

        introduceText.setTypeface(BTApplication.textTypeface);

        startButton.setOnClickListener(this);
        scoreInput.addTextChangedListener(this);

        // Read before any listener can change the font, so it holds the field's starting typeface.
        typeface = scoreInput.getTypeface();

        wenTypeLayout.setOnClickListener(this);
        liTypeLayout.setOnClickListener(this);

        // No score or type exists yet. After this, only updateStartButton changes the enabled
        // state.
        startButton.setEnabled(false);
        wenTypeLayout.setSelected(false);
        liTypeText.setSelected(false);
        
        welcomeLayout.setOnClickListener(this);

        guideView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.guide_view:
                guideView.setVisibility(View.GONE);
                // Any non-null value hides the guide in onCreate. The stored text itself is never
                // read.
                PreferenceUtils.saveValue(this,"login_show_help","1");
                break;
            case R.id.login_welcome:
                // Shows a fixed welcome text with a fixed title. No state changes.
                DialogUtils.showMessageDialog(this,"欢迎使用辽宁高考第一志愿,我们将提供最优质的服务助力您高考金榜题名!","提示");
                break;

            case R.id.wen_type:
                wenTypeLayout.setSelected(true);
                wenTypeText.setTextColor(Color.WHITE);
                liTypeLayout.setSelected(false);
                // The other type goes back to its unselected look, so only one of the two layouts
                // is highlighted at a time.
                liTypeText.setTextColor(0xff95a0c3);
                // A subjectType of 0 means no type has been chosen yet. 1 is set by the wen layout
                // and 2 by the li layout.
                subjectType = 1;
                // Picking a type may be the last missing input. For example, with "580" already
                // typed, this call enables start.
                updateStartButton();
                break;

            case R.id.li_type:
                liTypeLayout.setSelected(true);
                liTypeText.setTextColor(Color.WHITE);
                wenTypeLayout.setSelected(false);
                wenTypeText.setTextColor(0xff95a0c3);
                subjectType = 2;
                updateStartButton();
                break;

            case R.id.start_button:
                // The dialog comes first so it covers the screen while the rest of this branch
                // runs. A touch outside cannot close it.
                showLoadingDialog();

                // A subject type of 1 sets GlobalData.isWen to true and 2 sets it to false.
                // While the type is still 0 the flag keeps its earlier value, though the start
                // button stays disabled until a type is picked.
                if (subjectType != 0) {
                    if(subjectType == 1){
                        GlobalData.isWen = true;

                    }else{
                        GlobalData.isWen = false;
                    }
                }

                // Reset chances computed in an earlier session
                if(navigationActivity != null || settingActivity != null){
                    // The same nine fields are zeroed in each of the eight lists: four additional
                    // chances, four yearly chances and mAllChance. The lists cover both types for
                    // 2013 to 2016. A new list or a new chance field needs its own line here, or
                    // it keeps values from the last run.
                    for (int i = 0; i < GlobalData.lowScoreLi2013.size(); i++) {
                        GlobalData.lowScoreLi2013.get(i).m2014AdditionalChance = 0;
                        GlobalData.lowScoreLi2013.get(i).m2015AdditionalChance = 0;
                        GlobalData.lowScoreLi2013.get(i).m2016AdditionalChance = 0;
                        GlobalData.lowScoreLi2013.get(i).m2017AdditionalChance = 0;

                        GlobalData.lowScoreLi2013.get(i).m2014Chance = 0;
                        GlobalData.lowScoreLi2013.get(i).m2015Chance = 0;
                        GlobalData.lowScoreLi2013.get(i).m2016Chance = 0;
                        GlobalData.lowScoreLi2013.get(i).m2017Chance = 0;

                        GlobalData.lowScoreLi2013.get(i).mAllChance = 0;
                    }
                    for (int i = 0; i < GlobalData.lowScoreWen2013.size(); i++) {
                        GlobalData.lowScoreWen2013.get(i).m2014AdditionalChance = 0;
                        GlobalData.lowScoreWen2013.get(i).m2015AdditionalChance = 0;
                        GlobalData.lowScoreWen2013.get(i).m2016AdditionalChance = 0;
                        GlobalData.lowScoreWen2013.get(i).m2017AdditionalChance = 0;

                        GlobalData.lowScoreWen2013.get(i).m2014Chance = 0;
                        GlobalData.lowScoreWen2013.get(i).m2015Chance = 0;
                        GlobalData.lowScoreWen2013.get(i).m2016Chance = 0;
                        GlobalData.lowScoreWen2013.get(i).m2017Chance = 0;

                        GlobalData.lowScoreWen2013.get(i).mAllChance = 0;
                    }
                    for (int i = 0; i < GlobalData.lowScoreLi2014.size(); i++) {
                        GlobalData.lowScoreLi2014.get(i).m2014AdditionalChance = 0;
                        GlobalData.lowScoreLi2014.get(i).m2015AdditionalChance = 0;
                        GlobalData.lowScoreLi2014.get(i).m2016AdditionalChance = 0;
                        GlobalData.lowScoreLi2014.get(i).m2017AdditionalChance = 0;

                        GlobalData.lowScoreLi2014.get(i).m2014Chance = 0;
                        GlobalData.lowScoreLi2014.get(i).m2015Chance = 0;
                        GlobalData.lowScoreLi2014.get(i).m2016Chance = 0;
                        GlobalData.lowScoreLi2014.get(i).m2017Chance = 0;

                        GlobalData.lowScoreLi2014.get(i).mAllChance = 0;
                    }
                    for (int i = 0; i < GlobalData.lowScoreWen2014.size(); i++) {
                        GlobalData.lowScoreWen2014.get(i).m2014AdditionalChance = 0;
                        GlobalData.lowScoreWen2014.get(i).m2015AdditionalChance = 0;
                        GlobalData.lowScoreWen2014.get(i).m2016AdditionalChance = 0;
                        GlobalData.lowScoreWen2014.get(i).m2017AdditionalChance = 0;

                        GlobalData.lowScoreWen2014.get(i).m2014Chance = 0;
                        GlobalData.lowScoreWen2014.get(i).m2015Chance = 0;
                        GlobalData.lowScoreWen2014.get(i).m2016Chance = 0;
                        GlobalData.lowScoreWen2014.get(i).m2017Chance = 0;

                        GlobalData.lowScoreWen2014.get(i).mAllChance = 0;
                    }
                    for (int i = 0; i < GlobalData.lowScoreWen2016.size(); i++) {
                        GlobalData.lowScoreWen2016.get(i).m2014AdditionalChance = 0;
                        GlobalData.lowScoreWen2016.get(i).m2015AdditionalChance = 0;
                        GlobalData.lowScoreWen2016.get(i).m2016AdditionalChance = 0;
                        GlobalData.lowScoreWen2016.get(i).m2017AdditionalChance = 0;

                        GlobalData.lowScoreWen2016.get(i).m2014Chance = 0;
                        GlobalData.lowScoreWen2016.get(i).m2015Chance = 0;
                        GlobalData.lowScoreWen2016.get(i).m2016Chance = 0;
                        GlobalData.lowScoreWen2016.get(i).m2017Chance = 0;

                        GlobalData.lowScoreWen2016.get(i).mAllChance = 0;
                    }
                    for (int i = 0; i < GlobalData.lowScoreLi2016.size(); i++) {
                        GlobalData.lowScoreLi2016.get(i).m2014AdditionalChance = 0;
                        GlobalData.lowScoreLi2016.get(i).m2015AdditionalChance = 0;
                        GlobalData.lowScoreLi2016.get(i).m2016AdditionalChance = 0;
                        GlobalData.lowScoreLi2016.get(i).m2017AdditionalChance = 0;

                        GlobalData.lowScoreLi2016.get(i).m2014Chance = 0;
                        GlobalData.lowScoreLi2016.get(i).m2015Chance = 0;
                        GlobalData.lowScoreLi2016.get(i).m2016Chance = 0;
                        GlobalData.lowScoreLi2016.get(i).m2017Chance = 0;

                        GlobalData.lowScoreLi2016.get(i).mAllChance = 0;
                    }
                    for (int i = 0; i < GlobalData.lowScoreWen2015.size(); i++) {
                        GlobalData.lowScoreWen2015.get(i).m2014AdditionalChance = 0;
                        GlobalData.lowScoreWen2015.get(i).m2015AdditionalChance = 0;
                        GlobalData.lowScoreWen2015.get(i).m2016AdditionalChance = 0;
                        GlobalData.lowScoreWen2015.get(i).m2017AdditionalChance = 0;

                        GlobalData.lowScoreWen2015.get(i).m2014Chance = 0;
                        GlobalData.lowScoreWen2015.get(i).m2015Chance = 0;
                        GlobalData.lowScoreWen2015.get(i).m2016Chance = 0;
                        GlobalData.lowScoreWen2015.get(i).m2017Chance = 0;

                        GlobalData.lowScoreWen2015.get(i).mAllChance = 0;
                    }
                    for (int i = 0; i < GlobalData.lowScoreLi2015.size(); i++) {
                        GlobalData.lowScoreLi2015.get(i).m2014AdditionalChance = 0;
                        GlobalData.lowScoreLi2015.get(i).m2015AdditionalChance = 0;
                        GlobalData.lowScoreLi2015.get(i).m2016AdditionalChance = 0;
                        GlobalData.lowScoreLi2015.get(i).m2017AdditionalChance = 0;

                        GlobalData.lowScoreLi2015.get(i).m2014Chance = 0;
                        GlobalData.lowScoreLi2015.get(i).m2015Chance = 0;
                        GlobalData.lowScoreLi2015.get(i).m2016Chance = 0;
                        GlobalData.lowScoreLi2015.get(i).m2017Chance = 0;

                        GlobalData.lowScoreLi2015.get(i).mAllChance = 0;
                    }
                }

                // The score must be stored in GlobalData.myScore before the waiting thread
                // starts. The handler later passes that value to ChanceCalculator.updateRanges.
                submitScore();
                // Any thread left from an earlier tap is interrupted first. Only the newest one
                // can post code 10.
                startWaitingThread();

                // The other screens are finished after the work has started. Their static
                // references are not cleared, so they remain non-null.
                finishOtherActivities();

                // GlobalData.myScore is read after submitScore, so the saved score is the one the
                // calculation uses.
                PreferenceUtils.saveValue(this, "my_score", String.valueOf(GlobalData.myScore));
                // Stores the same codes as subjectType: 1 or 2, never 0 here, because start is
                // disabled until a type is picked.
                PreferenceUtils.saveValue(this, "my_type", String.valueOf(subjectType));
                break;

        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }


    @Override
    public void afterTextChanged(Editable editable) {

        // Empty text brings back the small prompt look: size 20, the first font and vertical
        // centring. Any other text uses size 45 and the number font, centred. For example, typing
        // "6" switches to the large look, and deleting it switches back.
        if(editable.toString().equals("")){
            scoreInput.setTextSize(20);
            scoreInput.setTypeface(typeface);
            scoreInput.setGravity(Gravity.CENTER_VERTICAL);
            hasScoreInput = false;
        }else{
            scoreInput.setTextSize(45);
            scoreInput.setTypeface(BTApplication.numberTypeface);
            scoreInput.setGravity(Gravity.CENTER);
            hasScoreInput = true;
        }

        updateStartButton();
    }


    /**
     * Start is enabled only when both inputs exist. For example, "580" with subjectType 0 stays
     * disabled; a tap on the li layout sets 2 and enables it.
     */
    private void updateStartButton(){

        if(hasScoreInput && subjectType != 0){
            startButton.setEnabled(true);
        }else{
            startButton.setEnabled(false);
        }
    }

    /**
     * Leaves GlobalData.myScore unchanged when this branch is skipped, so an earlier score stays.
     */
    public void submitScore(){

        if(!scoreInput.getText().equals("")){
            // The field text is parsed as a whole decimal number. For example, "580" stores 580.
            GlobalData.myScore = Integer.parseInt(scoreInput.getText().toString());
        }
    }

    public void startWaitingThread(){

        // Interrupting a thread that is in sleep makes it throw InterruptedException. The catch
        // below then ends it without sending code 10.
        if (waitingThread != null) {
            waitingThread.interrupt();
        }
        waitingThread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // Code 10 is never sent sooner than three seconds after the tap, even when
                    // both loads are already done. After that, the flags are checked once a
                    // second. For example, loads that finish at 4.5 s are seen at the check at
                    // about 5 s.
                    Thread.sleep(3000);
                    // Poll until both data sets have finished loading
                    while(true){
                        // Both flags are static fields shared with the load tasks. The loop ends
                        // only when both are true at the same check.
                        if(ProfessionalLoadTask.loaded && ScoreLoadTask.loaded){
                            // Sent from this background thread but handled on the handler's looper
                            // thread. That step begins the chain that ends with code 2.
                            handler.sendEmptyMessage(10);
                            break;
                        }else{
                            Thread.sleep(1000);
                        }
                    }

                } catch (InterruptedException e) {
                    // An interrupt, as from a newer tap, only prints the trace. The thread then
                    // ends without posting anything.
                    e.printStackTrace();
                }
            }

        });
        waitingThread.start();

    }
    public void showLoadingDialog(){
        // A new dialog is made on every call, and the field points to the newest one.
        // setContentView runs after show, so the layout is set on a dialog that is already
        // showing.
        loadingDialog = new Dialog(this, R.style.translucent);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.loading_dialog);
    }

    public void finishOtherActivities(){

        // Each reference is checked for null on its own, so either screen may be absent without an
        // error.
        if(navigationActivity != null){
            navigationActivity.finish();
        }

        if(settingActivity != null){
            settingActivity.finish();
        }

    }
}
