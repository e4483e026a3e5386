/*
 * Fills a list of majors from a ProfessionalBean: the count and items come from the bean's list.
 * getView inflates a row or reuses one through its stored holder, copies four fields of the entry,
 * adds a tap handler and sets a batch label chosen by the public batchType string. setContext is
 * needed before rows are drawn because inflation uses mContext, and setActivity is needed before a
 * tap because the dialogs open on that activity.
 */
package com.example.administrator.hitthetarget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.bean.ProfessionalBean;
import com.example.administrator.hitthetarget.scoring.DialogUtils;

import java.util.Random;

public class ProfessionalListAdapter extends BaseAdapter {
    private Context mContext;
    private ProfessionalBean professionalBean;
    private Activity activity;
    /**
     * Only "1" to "4" write a batch label; "0" leaves batchText as the layout or an earlier
     * binding left it.
     */
    public String batchType="0";

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setProfessionalBean(ProfessionalBean professionalBean) {
        this.professionalBean = professionalBean;
    }

    public ProfessionalBean getProfessionalBean() {
        return this.professionalBean;
    }

    public int getCount() {
        // Zero when the bean is null or its list is null or empty, so an unset bean shows an empty
        // list.
        return this.professionalBean != null && this.professionalBean.getMProfessionalList() != null && this.professionalBean.getMProfessionalList().size() > 0 ? this.professionalBean.getMProfessionalList().size() : 0;
    }

    public Object getItem(int position) {
        // With no bean or an empty list, an Integer 0 is returned in place of a row object.
        return this.professionalBean != null && this.professionalBean.getMProfessionalList().size() > 0 ? this.professionalBean.getMProfessionalList().get(position) : Integer.valueOf(0);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProfessionalViewHolder holder;
        // A new view is inflated only when none is offered for reuse, and its holder is kept in
        // the tag so the view lookups run once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.school_detial_lv_item, null);
            holder = new ProfessionalViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProfessionalViewHolder) convertView.getTag();
        }
        // Every field is reset on each bind, because a reused view still holds the previous row's
        // text.
        holder.professionalName.setText(this.professionalBean.getMProfessionalList().get(position).getMProfessionalName());
        holder.numberText.setText(this.professionalBean.getMProfessionalList().get(position).getMPeopleNumber());
        holder.scoreText.setText(this.professionalBean.getMProfessionalList().get(position).getMZuiDiFen());
        holder.typeText.setText(this.professionalBean.getMProfessionalList().get(position).getMProfessionalType());
        // The listener does not use position, so every row shows the same pair of possible
        // messages.
        holder.wholeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new Random on each tap picks either advice message with equal odds, so
                // repeated taps on one row can show different text.
                if (new Random().nextBoolean()) {
                    DialogUtils.showMessageDialog(ProfessionalListAdapter.this.activity, "当前信息为往年该校的专业录取信息,建议考生同时翻阅2018年的辽宁招生考试之窗查询该专业2018年是否在辽宁招生和具体的招生人数后结合自身情况进行专业选择.您同时可以在测试页面通过测试找到适合您的大学专业", "报考建议");
                } else {
                    DialogUtils.showMessageDialog(ProfessionalListAdapter.this.activity, "一个好的大学远胜于一个好的专业,学习氛围的差异会让不同的学校与众不同.与其挑选一个专业,不如去选一个好的城市,一所心仪已久的大学,让人生的轨迹从这一刻变得美好.", "报考建议");
                }
            }
        });
        // A switch on a String compares with equals and throws on null, so batchType must stay
        // non-null.
        switch (this.batchType) {
            case "1":
                holder.batchText.setText("原一本专业");
                break;
            case "2":
                holder.batchText.setText("原二本专业");
                break;
            case "3":
                holder.batchText.setText("原三本专业");
                break;
            case "4":
                holder.batchText.setText("专科专业");
                break;

            case "0":
                break;
        }
        return convertView;
    }

    /**
     * Holds the row's views, found once in the constructor by id.
     */
    public class ProfessionalViewHolder {
        TextView batchText;
        TextView canText;
        TextView numberText;
        TextView professionalName;
        TextView scoreText;
        TextView typeText;
        LinearLayout wholeLayout;

        public ProfessionalViewHolder(View view) {
            this.professionalName = (TextView) view.findViewById(R.id.professional_name);
            this.batchText = (TextView) view.findViewById(R.id.professional_pici);
            this.scoreText = (TextView) view.findViewById(R.id.professional_score);
            this.numberText = (TextView) view.findViewById(R.id.professional_num);
            this.typeText = (TextView) view.findViewById(R.id.professional_type);
            this.canText = (TextView) view.findViewById(R.id.professional_can);
            this.wholeLayout = (LinearLayout) view.findViewById(R.id.whole_pro);
        }
    }
}
