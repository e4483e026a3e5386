/*
 * Binds a list of school results to rows: a batch label, a national rank derived from the school
 * code, a logo fetched by code, the highest of four yearly minimum scores, an admission chance and
 * an address with 985/211 icons looked up in GlobalData.dictionaryList. A tap on a row hands the
 * school's code, name, address, batch, chance and noneFlag to the QueryCallback given to the
 * constructor. setContext and setSchoolList must be called before rows are drawn. setSchoolList
 * does not itself call notifyDataSetChanged.
 */
package com.example.administrator.hitthetarget.adapter;

import com.squareup.picasso.Picasso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.callback.QueryCallback;
import com.example.administrator.hitthetarget.mainactivity.GetScoreActivity;
import com.example.administrator.hitthetarget.store.GlobalData;

import java.util.ArrayList;
import java.util.Collections;

public class SchoolScoreAdapter extends BaseAdapter {
    /**
     * Receives the details of the school whose row is tapped.
     */
    private QueryCallback callback;
    private Context context;
    private ArrayList<EveryYearLowScoreBean> schoolList;

    public class SchoolScoreViewHolder {
        TextView allChanceText;
        TextView m211Icon;
        TextView lowScoreText;
        TextView m985Icon;
        TextView noneDataText;
        TextView piciInfoText;
        TextView piciText;
        TextView positionText;
        ImageView schoolLogo;
        TextView schoolName;
        RelativeLayout schoolLayout;

        public SchoolScoreViewHolder(View view) {
            this.schoolLayout = (RelativeLayout) view.findViewById(R.id.go_to_school_detial_page);
            this.schoolLogo = (ImageView) view.findViewById(R.id.school_logo);
            this.schoolName = (TextView) view.findViewById(R.id.school_name);
            this.lowScoreText = (TextView) view.findViewById(R.id.low_score);
            this.positionText = (TextView) view.findViewById(R.id.school_position);
            this.allChanceText = (TextView) view.findViewById(R.id.all_chance);
            this.m985Icon = (TextView) view.findViewById(R.id.m985_icon);
            this.m211Icon = (TextView) view.findViewById(R.id.is_985);
            this.piciText = (TextView) view.findViewById(R.id.pici);
            this.piciInfoText = (TextView) view.findViewById(R.id.pici_information);
            this.noneDataText = (TextView) view.findViewById(R.id.none_data);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The raw list is stored as is; getView reads each element as an EveryYearLowScoreBean.
     */
    public void setSchoolList(ArrayList schoolList) {
        this.schoolList = schoolList;
    }

    public int getCount() {
        // A null or empty list yields a count of zero, so getView is not called for it.
        return (this.schoolList == null || this.schoolList.size() <= 0) ? 0 : this.schoolList.size();
    }

    public Object getItem(int i) {
        // Without a list, an Integer 0 stands in for a row object.
        return (this.schoolList == null || this.schoolList.size() <= 0) ? Integer.valueOf(0) : this.schoolList.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public SchoolScoreAdapter(QueryCallback callback) {
        this.callback = callback;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        SchoolScoreViewHolder holder;
        // A view offered for reuse already carries its holder in the tag, so lookups run once per
        // inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.search_school_list_item_page, null);
            holder = new SchoolScoreViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SchoolScoreViewHolder) convertView.getTag();
        }
        // Only mPiCi values 1 to 4 set a label; any other value clears the label.
        switch (this.schoolList.get(position).mPiCi) {
            case 1:
                holder.piciInfoText.setText("原一本专业");
                break;
            case 2:
                holder.piciInfoText.setText("原二本专业");
                break;
            case 3:
                holder.piciInfoText.setText("原三本专业");
                break;
            case 4:
                holder.piciInfoText.setText("专科专业");
                break;
            default:
                holder.piciInfoText.setText("");
        }
        // The rank shown is the code plus one, so code "0" shows rank 1 and code "41" shows rank
        // 42; the code must be integer text.
        holder.piciText.setText("全国院校排名" + (Integer.valueOf(this.schoolList.get(position).getCode()).intValue() + 1) + "名");
        holder.schoolName.setText(this.schoolList.get(position).getMSchoolName());
        // The logo is loaded by school code from the server set in BTApplication.serverUrl.
        Picasso.with(this.context).load(BTApplication.serverUrl + "GetSchoolLogo?SchoolCode=" + this.schoolList.get(position).getCode()).into(holder.schoolLogo);
        // An empty year string counts as 0; any other text must parse as an integer.
        int ZuiDiFen14 = this.schoolList.get(position).getM2014ZuiDiFen().equals("") ? 0 : Integer.valueOf(this.schoolList.get(position).getM2014ZuiDiFen()).intValue();
        int ZuiDiFen15 = this.schoolList.get(position).getM2015ZuiDiFen().equals("") ? 0 : Integer.valueOf(this.schoolList.get(position).getM2015ZuiDiFen()).intValue();
        int ZuiDiFen16 = this.schoolList.get(position).getM2016ZuiDiFen().equals("") ? 0 : Integer.valueOf(this.schoolList.get(position).getM2016ZuiDiFen()).intValue();
        int ZuiDiFen17 = this.schoolList.get(position).getM2017ZuiDiFen().equals("") ? 0 : Integer.valueOf(this.schoolList.get(position).getM2017ZuiDiFen()).intValue();
        ArrayList<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(ZuiDiFen14));
        list.add(Integer.valueOf(ZuiDiFen15));
        list.add(Integer.valueOf(ZuiDiFen16));
        list.add(Integer.valueOf(ZuiDiFen17));
        // The highest of the four yearly minimums is shown, e.g. 0, 540, 552 and 0 give 552. All
        // four empty or zero give 0 and the no-data message.
        int lowScore = Collections.max(list).intValue();
        if (lowScore == 0) {
            holder.lowScoreText.setText("暂无最低分数信息");
        } else {
            holder.lowScoreText.setText("历年最低录取分数:" + lowScore);
        }
        // noneFlag replaces the chance with the no-data text.
        if (this.schoolList.get(position).noneFlag) {
            holder.noneDataText.setVisibility(View.VISIBLE);
            holder.allChanceText.setVisibility(View.GONE);
        } else {
            // 复用的条目可能来自无数据的学校,先恢复几率显示
            holder.noneDataText.setVisibility(View.GONE);
            holder.allChanceText.setVisibility(View.VISIBLE);
            // The chance stays hidden unless VIP, zero, or one of the three schools picked in GetScoreActivity
            if (BTApplication.isVip) {
                holder.allChanceText.setText(((EveryYearLowScoreBean) this.schoolList.get(position)).mAllChance + "%");
            } else if (((EveryYearLowScoreBean) this.schoolList.get(position)).mAllChance == 0) {
                holder.allChanceText.setText(((EveryYearLowScoreBean) this.schoolList.get(position)).mAllChance + "%");
            } else if (Integer.valueOf(((EveryYearLowScoreBean) this.schoolList.get(position)).getCode()).intValue() == GetScoreActivity.guideCodeA || Integer.valueOf(((EveryYearLowScoreBean) this.schoolList.get(position)).getCode()).intValue() == GetScoreActivity.guideCodeB || Integer.valueOf(((EveryYearLowScoreBean) this.schoolList.get(position)).getCode()).intValue() == GetScoreActivity.guideCodeC) {
                holder.allChanceText.setText(((EveryYearLowScoreBean) this.schoolList.get(position)).mAllChance + "%");
            } else {
                holder.allChanceText.setText("??%");
            }
        }
        // Stays empty when no dictionary entry matches, and then the callback receives an empty
        // address.
        String schoolAddress = "";
        // A school with no dictionary entry shows no address and no icons, not those of the row
        // this view showed before. Every entry whose code matches is applied in turn, so a later
        // match replaces the address and icons set by an earlier one.
        holder.positionText.setText("地址:");
        holder.m985Icon.setVisibility(View.INVISIBLE);
        holder.m211Icon.setVisibility(View.INVISIBLE);
        // Each bind scans the whole dictionary and compares codes as strings, so the cost per row
        // grows with the dictionary's size.
        for (int i = 0; i < GlobalData.dictionaryList.size(); i++) {
            if (GlobalData.dictionaryList.get(i).getCode().equals(this.schoolList.get(position).getCode())) {
                holder.positionText.setText("地址:" + GlobalData.dictionaryList.get(i).getAddress());
                schoolAddress = GlobalData.dictionaryList.get(i).getAddress();
                if (!GlobalData.dictionaryList.get(i).is985) {
                    // View.INVISIBLE keeps the icon's space in the layout.
                    holder.m985Icon.setVisibility(View.INVISIBLE);
                } else {
                    holder.m985Icon.setVisibility(View.VISIBLE);
                }
                if (!GlobalData.dictionaryList.get(i).is211) {
                    holder.m211Icon.setVisibility(View.INVISIBLE);
                } else {
                    holder.m211Icon.setVisibility(View.VISIBLE);
                }
            }
        }
        // An anonymous class may only capture a local that is final or effectively final, and
        // schoolAddress is reassigned in the loop, so a final copy is captured instead.
        final String finalSchoolAddress = schoolAddress;
        // The listener is replaced on every bind, so a reused view reports the position it now
        // shows and not an earlier one.
        holder.schoolLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The school's fields are read from schoolList when the tap happens, not when the
                // row was bound, so after setSchoolList they come from the new list at the same
                // position. The batch is passed as the text of mPiCi, and a code that is not
                // integer text throws here.
                SchoolScoreAdapter.this.callback.onQueryResult(Integer.parseInt(((EveryYearLowScoreBean) SchoolScoreAdapter.this.schoolList.get(position)).getCode()), ((EveryYearLowScoreBean) SchoolScoreAdapter.this.schoolList.get(position)).getMSchoolName(), finalSchoolAddress, String.valueOf(((EveryYearLowScoreBean) SchoolScoreAdapter.this.schoolList.get(position)).mPiCi), ((EveryYearLowScoreBean) SchoolScoreAdapter.this.schoolList.get(position)).mAllChance, ((EveryYearLowScoreBean) SchoolScoreAdapter.this.schoolList.get(position)).noneFlag);
            }
        });
        return convertView;
    }
}
