/*
 * Backs a list with one row per school, built from EveryYearLowScoreBean items and shared tables
 * in GlobalData. getView fills in the name with a batch label, the chance as a percentage, an
 * address from GlobalData.dictionaryList, a picture from GlobalData.pictureList and a logo fetched
 * from the server. It then fills up to eight major slots from a ProfessionalBean, found through
 * three lookup methods tried in turn. Each row has a school face and a majors face, swapped by
 * toggleProfessionalView. Taps on schoolView or changeSchool report the position to the
 * IntCallback, and moreMessage opens SchoolDetialActivity. setContextAndActivity and setSchoolList
 * must be called before rows are drawn.
 */
package com.example.administrator.hitthetarget.adapter;

import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.bean.ProfessionalBean;
import com.example.administrator.hitthetarget.callback.IntCallback;
import com.example.administrator.hitthetarget.mainactivity.SchoolDetialActivity;
import com.example.administrator.hitthetarget.store.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter2 extends BaseAdapter {


    /**
     * context inflates rows, drives Picasso and starts the detail screen; activity is only the
     * class target of that Intent. Both come from setContextAndActivity.
     */
    private Context context;
    private List<EveryYearLowScoreBean> schoolList ;
    private IntCallback itemListener;
    private Activity activity;

    /**
     * Gives the same number as getCount: zero for a null list, otherwise the list size.
     */
    public int getSchoolCount(){
        return schoolList != null ?schoolList.size():0;
    }


    public List<EveryYearLowScoreBean> getSchoolList() {
        return schoolList;
    }


    /**
     * The callback is fixed at construction; both school-area click listeners pass it the row
     * position.
     */
    public SchoolListAdapter2(IntCallback itemListener ){
        this.itemListener = itemListener;

    }

    public void  setContextAndActivity(Context context,Activity activity){
        this.context = context;
        this.activity = activity;
    }
    public void setSchoolList(List<EveryYearLowScoreBean> schoolList) {
        this.schoolList = schoolList;
    }


    @Override
    public int getCount() {
        return schoolList != null&&schoolList.size()>0 ? schoolList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With a null or empty list this returns the boxed number 0 rather than a bean.
        return schoolList != null&&schoolList.size()>0 ? schoolList.get(i) : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Holds every view of one row so a recycled row skips the findViewById calls; it is created
     * only when a row is inflated.
     */
    public class SchoolViewHolder{
        LinearLayout professionalView ; //专业切换按钮
        LinearLayout schoolView ;
        LinearLayout changeView ; //点击图标
        LinearLayout changeSchool ; //点击专业 切换到学校
        TextView schoolName ; //学校名称
        TextView schoolChance ; //成功概率
        TextView schoolAddress; //学校地点
        ImageView schoolLogo ; //学校logo
        TextView typeSchoolName; //学校名称显示在右侧
        TextView professional1 ; //专业1
        TextView professional2 ; //专业2
        TextView professional3 ; //专业3
        TextView professional4 ; //专业4
        TextView professional5 ; //专业5
        TextView professional6 ; //专业6
        TextView professional7 ; //专业7
        TextView professional8 ; //专业8
        TextView schoolPici; //学校名字旁边的小表格
        ImageView schoolPicture ; //学校的图片
        LinearLayout line1 ; //专业1-2横线
        LinearLayout line2 ; //专业3-4横线
        LinearLayout line3 ; //专业5-6横线
        LinearLayout line4 ; //专业7-8横线
        LinearLayout moreMessage ;
        LinearLayout preAll ;
        TextView noneDataTv ;
        public SchoolViewHolder(View view){
            professionalView = (LinearLayout)view.findViewById(R.id.professional_view ); //专业切换按钮
            schoolView = (LinearLayout)view.findViewById(R.id.school_view );
            changeView = (LinearLayout)view.findViewById(R.id.change_view ); //点击图标
            changeSchool = (LinearLayout)view.findViewById(R.id.change_school ); //点击专业 切换到学校
            schoolName = (TextView)view.findViewById(R.id.school_name );  //学校名称
            schoolChance = (TextView) view.findViewById(R.id.school_chance ); //成功概率
            schoolAddress = (TextView) view.findViewById(R.id.school_address ); //学校地点
            schoolLogo = (ImageView) view.findViewById(R.id.imageView4 );     //学校logo
            typeSchoolName = (TextView)view.findViewById(R.id.type_school_name); //学校名称显示在右侧
            professional1 = (TextView) view.findViewById(R.id.professional_1 ); //专业1
            professional2 = (TextView) view.findViewById(R.id.professional_2 ); //专业2
            professional3 = (TextView) view.findViewById(R.id.professional_3 ); //专业3
            professional4 = (TextView) view.findViewById(R.id.professional_4 ); //专业4
            professional5 = (TextView) view.findViewById(R.id.professional_5 ); //专业5
            professional6 = (TextView) view.findViewById(R.id.professional_6 ); //专业6
            professional7 = (TextView) view.findViewById(R.id.professional_7 ); //专业7
            professional8 = (TextView) view.findViewById(R.id.professional_8 ); //专业8
            schoolPici = (TextView) view.findViewById(R.id.school_pici); //学校名字旁边的小表格
            schoolPicture  = (ImageView)view.findViewById(R.id.school_picture); //学校的图片
            line1 = (LinearLayout) view.findViewById(R.id.line_1) ; //专业1-2横线
            line2 = (LinearLayout) view.findViewById(R.id.line_2) ; //专业3-4横线
            line3 = (LinearLayout) view.findViewById(R.id.line_3) ; //专业5-6横线
            line4 = (LinearLayout) view.findViewById(R.id.line_4) ; //专业7-8横线
            moreMessage = (LinearLayout) view.findViewById(R.id.more_message) ;
            preAll = (LinearLayout) view.findViewById(R.id.pre_all) ;
            noneDataTv = (TextView) view.findViewById(R.id.none_data_tv) ;
        }
    }


    @Override
    public View getView( final int i, View view, ViewGroup viewGroup) {
        final SchoolViewHolder schoolViewHolder ;
        // A new row is inflated and tagged with its holder; a recycled row gets its holder back
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.plan_list_item, null);
            schoolViewHolder = new SchoolViewHolder(view);
            view.setTag(schoolViewHolder);
        } else {
            schoolViewHolder = (SchoolViewHolder) view.getTag();
        }
        // The plain name set here is replaced below for batches 1 to 4, which append a batch
        // label.
        schoolViewHolder.schoolName.setText(schoolList.get(i).getMSchoolName());
        // mAllChance is shown with a percent sign appended, so 73 becomes "73%".
        schoolViewHolder.schoolChance.setText(schoolList.get(i).mAllChance+"%");
        // The address comes from the last dictionary entry whose code matches; with no match it
        // stays empty.
        schoolViewHolder.schoolAddress.setText("");
        for(int kk = 0 ; kk<GlobalData.dictionaryList.size();kk++){
            if(GlobalData.dictionaryList.get(kk).getCode().equals(schoolList.get(i).getCode())){
                schoolViewHolder.schoolAddress.setText(GlobalData.dictionaryList.get(kk).getAddress());
            }
        }
        // Batches 1 to 4 append a label to the school name; any other value keeps the plain name
        // and clears schoolPici, but the rank text set next overwrites schoolPici for every batch.
        switch(schoolList.get(i).mPiCi){
            case 1:
                schoolViewHolder.schoolName.setText(schoolList.get(i).getMSchoolName()+"(原一本专业)");
                break;
            case 2:
                schoolViewHolder.schoolName.setText(schoolList.get(i).getMSchoolName()+"(原二本专业)");
                break;
            case 3:
                schoolViewHolder.schoolName.setText(schoolList.get(i).getMSchoolName()+"(原三本专业)");
                break;
            case 4:
                schoolViewHolder.schoolName.setText(schoolList.get(i).getMSchoolName()+"(专科专业)");
                break;
            default:schoolViewHolder.schoolPici.setText("");
        }
        // The rank is the school code plus one, after Integer.valueOf is applied to the code; for
        // example, code 41 shows 高校全国排名42.
        schoolViewHolder.schoolPici.setText("高校全国排名"+(Integer.valueOf(schoolList.get(i).getCode())+1));
        // A school with no picture shows the placeholder, not the picture of the row shown before.
        Picasso.with(context).cancelRequest(schoolViewHolder.schoolPicture);
        schoolViewHolder.schoolPicture.setImageDrawable(null);
        for(int kk = 0 ; kk<GlobalData.pictureList.size();kk++){
            // The school code is turned into a string here because the picture entries' codes are
            // compared as strings; only the first picture of each match with pictures is loaded.
            if(GlobalData.pictureList.get(kk).getCode().equals(""+schoolList.get(i).getCode())&&GlobalData.pictureList.get(kk).getMPictureList().size()>0){
                Picasso.with(context)
                        .load(GlobalData.pictureList.get(kk).getMPictureList().get(0))
                        .fit()
                        .into(schoolViewHolder.schoolPicture);
            }
        }
        // The eight slot views are kept in order, so slot index n shows major n and the loops
        // below can treat them alike.
        final List<TextView> professionalViews = new ArrayList<>();
        professionalViews.add(schoolViewHolder.professional1); //专业1
        professionalViews.add(schoolViewHolder.professional2); //专业2
        professionalViews.add(schoolViewHolder.professional3); //专业3
        professionalViews.add(schoolViewHolder.professional4); //专业4
        professionalViews.add(schoolViewHolder.professional5); //专业5
        professionalViews.add(schoolViewHolder.professional6); //专业6
        professionalViews.add(schoolViewHolder.professional7); //专业7
        professionalViews.add(schoolViewHolder.professional8); //专业8
        // Every slot is cleared first, so a recycled row keeps none of the previous school's majors.
        for (TextView slot : professionalViews) slot.setText("");


        // Beans are searched in three tiers of GlobalData lists. The next tier is tried only when
        // the previous one found nothing or found a bean with an empty major list.
        ProfessionalBean currentPlanBean = findBeanForSchool(schoolList.get(i).mPiCi,schoolList.get(i).getMSchoolName());
        if(currentPlanBean==null||currentPlanBean.getMProfessionalList().size()==0){
            currentPlanBean = findFallbackBeanForSchool(schoolList.get(i).mPiCi,schoolList.get(i).getMSchoolName());
        }
        if(currentPlanBean==null||currentPlanBean.getMProfessionalList().size()==0){
            currentPlanBean = findLastBeanForSchool(schoolList.get(i).mPiCi,schoolList.get(i).getMSchoolName());
        }
        // When every tier fails, the slots stay empty and the checks below show the no-data text.
        if(currentPlanBean!=null&&currentPlanBean.getMProfessionalList()!=null){
            // Majors are numbered from 1 and only the first eight fit. For example, a bean with
            // ten majors fills the slots with entries 1 to 8 and leaves out the last two.
            for(int n =0 ; n < currentPlanBean.getMProfessionalList().size();n++){

                if(n<=7){
                    professionalViews.get(n).setText((n+1)+" "+currentPlanBean.getMProfessionalList().get(n).getMProfessionalName());

                }
            }
        }

        // Slots still holding empty text are hidden and slots holding text are shown.
        for (int j = 0; j < professionalViews.size(); j++) {
            professionalViews.get(j).setVisibility(professionalViews.get(j).getText().equals("") ? View.GONE : View.VISIBLE);
        }
        // none_Line counts how many of the three lower slot pairs are empty. The dividers are
        // first made visible, so a recycled row starts with all of them shown.
        int none_Line = 0 ;
        schoolViewHolder.line2.setVisibility(View.VISIBLE);
        schoolViewHolder.line3.setVisibility(View.VISIBLE);
        schoolViewHolder.line4.setVisibility(View.VISIBLE);
        // A divider hides only when both slots of its pair are empty. With three majors, pair 3-4
        // keeps its divider while pairs 5-6 and 7-8 hide theirs, giving none_Line 2.
        if (schoolViewHolder.professional3.getText().equals("") && schoolViewHolder.professional4.getText().equals("")) {
            schoolViewHolder.line2.setVisibility(View.GONE);
            none_Line++;
        }
        if (schoolViewHolder.professional5.getText().equals("") && schoolViewHolder.professional6.getText().equals("")) {
            schoolViewHolder.line3.setVisibility(View.GONE);
            none_Line++;
        }
        if (schoolViewHolder.professional7.getText().equals("") && schoolViewHolder.professional8.getText().equals("")) {
            schoolViewHolder.line4.setVisibility(View.GONE);
            none_Line++;
        }
        // Only when all eight slots are empty (all three lower pairs plus slots 1 and 2) is the
        // majors block replaced by the no-data text. Both branches set both views because rows are
        // reused.
        if(none_Line==3&&schoolViewHolder.professional1.getText().equals("")&&schoolViewHolder.professional2.getText().equals("")){
            schoolViewHolder.preAll.setVisibility(View.GONE);
            schoolViewHolder.noneDataTv.setVisibility(View.VISIBLE);
        }else{
            schoolViewHolder.preAll.setVisibility(View.VISIBLE);
            schoolViewHolder.noneDataTv.setVisibility(View.GONE);

        }



        // The logo is requested from the server with the school code as the SchoolCode query value
        // after BTApplication.serverUrl.
        Picasso.with(context)
                .load(BTApplication.serverUrl + "GetSchoolLogo?SchoolCode=" + schoolList.get(i).getCode())
                .into(schoolViewHolder.schoolLogo);
        schoolViewHolder.typeSchoolName.setText(schoolList.get(i).getMSchoolName());

        // All listeners are bound again on each call, so the captured position i and holder match
        // the row now shown.
        schoolViewHolder.changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              toggleProfessionalView(schoolViewHolder);
            }
        });
        // Tapping the school area reports the row position to the callback, as changeSchool does
        // below.
        schoolViewHolder.schoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onValue(i);
            }
        });
        schoolViewHolder.professionalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    toggleProfessionalView(schoolViewHolder);

            }
        });
        schoolViewHolder.changeSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onValue(i);
            }
        });

        schoolViewHolder.moreMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the code as an Integer, the name, and the address
                // text now in the row (empty when no dictionary entry matched). It also receives
                // the batch as a string.
                Intent nowToShoolActivity = new Intent();
                nowToShoolActivity.putExtra("code",Integer.valueOf(schoolList.get(i).getCode()));
                nowToShoolActivity.putExtra("shoolname",schoolList.get(i).getMSchoolName());
                nowToShoolActivity.putExtra("school_address",schoolViewHolder.schoolAddress.getText().toString());
                // The Intent's target is built from activity while the launch goes through
                // context, so both must have been set.
                nowToShoolActivity.setClass(activity, SchoolDetialActivity.class);
                nowToShoolActivity.putExtra("pici",""+schoolList.get(i).mPiCi);
                context.startActivity(nowToShoolActivity);
            }
        });
        return view;
    }
    /**
     * Shows exactly one of the two faces: if schoolView is hidden it comes back and
     * professionalView hides, otherwise the reverse. Both changeView and professionalView call it
     * on tap.
     */
    public void toggleProfessionalView(SchoolViewHolder schoolViewHolder){
        if(schoolViewHolder.schoolView.getVisibility() == View.GONE){

            schoolViewHolder.schoolView.setVisibility(View.VISIBLE);
            schoolViewHolder.professionalView.setVisibility(View.GONE);
        }else{
            schoolViewHolder.schoolView.setVisibility(View.GONE);
            schoolViewHolder.professionalView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns the first bean whose school name equals schoolName, with lists picked by batch and
     * by GlobalData.isWen; batch 3 and other values have no list and give null.
     */
    public ProfessionalBean findBeanForSchool(int pici, String schoolName){
        // With isWen set, batches 1, 2 and 4 search parts 6, 12 and 22; otherwise they search
        // parts 3, 9 and 19.
        if(GlobalData.isWen){
            switch(pici){
                case 1:
                    for(int jj = 0; jj<GlobalData.professionalListPart6.size();jj++){
                        // The first name match is returned even if its major list is empty;
                        // getView then moves on to the next tier.
                        if(GlobalData.professionalListPart6.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart6.get(jj);
                        }
                    }
                    break;
                case 2:
                    for(int jj = 0; jj<GlobalData.professionalListPart12.size();jj++){
                        if(GlobalData.professionalListPart12.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart12.get(jj);
                        }
                    }
                    break;

                case 4:
                    for(int jj = 0; jj<GlobalData.professionalListPart22.size();jj++){
                        if(GlobalData.professionalListPart22.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart22.get(jj);
                        }
                    }
                    break;
            }
        }else{
            switch(pici){
                case 1:
                    for(int jj = 0; jj<GlobalData.professionalListPart3.size();jj++){
                        if(GlobalData.professionalListPart3.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart3.get(jj);
                        }
                    }
                    break;
                case 2:
                    for(int jj = 0; jj<GlobalData.professionalListPart9.size();jj++){
                        if(GlobalData.professionalListPart9.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart9.get(jj);
                        }
                    }
                    break;

                case 4:
                    for(int jj = 0; jj<GlobalData.professionalListPart19.size();jj++){
                        if(GlobalData.professionalListPart19.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart19.get(jj);
                        }
                    }
                    break;
            }
        }

        return null;
    }
    /**
     * Second lookup tier, following the same rules as findBeanForSchool on other lists. With isWen
     * set, batches 1, 2 and 4 search parts 5, 11 and 21; otherwise parts 2, 8 and 18. Any other
     * batch gives null.
     */
    public ProfessionalBean findFallbackBeanForSchool(int pici, String schoolName){
        if(GlobalData.isWen){
            switch(pici){
                case 1:
                    for(int jj = 0; jj<GlobalData.professionalListPart5.size();jj++){
                        if(GlobalData.professionalListPart5.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart5.get(jj);
                        }
                    }
                    break;
                case 2:
                    for(int jj = 0; jj<GlobalData.professionalListPart11.size();jj++){
                        if(GlobalData.professionalListPart11.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart11.get(jj);
                        }
                    }
                    break;

                case 4:
                    for(int jj = 0; jj<GlobalData.professionalListPart21.size();jj++){
                        if(GlobalData.professionalListPart21.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart21.get(jj);
                        }
                    }
                    break;
            }
        }else{
            switch(pici){
                case 1:
                    for(int jj = 0; jj<GlobalData.professionalListPart2.size();jj++){
                        if(GlobalData.professionalListPart2.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart2.get(jj);
                        }
                    }
                    break;
                case 2:
                    for(int jj = 0; jj<GlobalData.professionalListPart8.size();jj++){
                        if(GlobalData.professionalListPart8.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart8.get(jj);
                        }
                    }
                    break;

                case 4:
                    for(int jj = 0; jj<GlobalData.professionalListPart18.size();jj++){
                        if(GlobalData.professionalListPart18.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart18.get(jj);
                        }
                    }
                    break;
            }
        }

        return null;
    }
    /**
     * Last lookup tier, following the same rules again. With isWen set it searches parts 4, 10 and
     * 20, otherwise parts 1, 7 and 17. If this also finds nothing, getView shows no majors for the
     * row.
     */
    public ProfessionalBean findLastBeanForSchool(int pici,String schoolName){
        if(GlobalData.isWen){
            switch(pici){
                case 1:
                    for(int jj = 0; jj<GlobalData.professionalListPart4.size();jj++){
                        if(GlobalData.professionalListPart4.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart4.get(jj);
                        }
                    }
                    break;
                case 2:
                    for(int jj = 0; jj<GlobalData.professionalListPart10.size();jj++){
                        if(GlobalData.professionalListPart10.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart10.get(jj);
                        }
                    }
                    break;

                case 4:
                    for(int jj = 0; jj<GlobalData.professionalListPart20.size();jj++){
                        if(GlobalData.professionalListPart20.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart20.get(jj);
                        }
                    }
                    break;
            }
        }else{
            switch(pici){
                case 1:
                    for(int jj = 0; jj<GlobalData.professionalListPart1.size();jj++){
                        if(GlobalData.professionalListPart1.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart1.get(jj);
                        }
                    }
                    break;
                case 2:
                    for(int jj = 0; jj<GlobalData.professionalListPart7.size();jj++){
                        if(GlobalData.professionalListPart7.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart7.get(jj);
                        }
                    }
                    break;

                case 4:
                    for(int jj = 0; jj<GlobalData.professionalListPart17.size();jj++){
                        if(GlobalData.professionalListPart17.get(jj).getSchoolName().equals(schoolName)){
                            return GlobalData.professionalListPart17.get(jj);
                        }
                    }
                    break;
            }
        }

        return null;
    }

}
