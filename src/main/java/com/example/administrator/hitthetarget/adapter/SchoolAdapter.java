/*
 * Shows up to twenty recommended schools as a coloured timeline list. Each row gets a circle
 * coloured by position, its admission chance, the school name with its batch label, whether it is
 * in Liaoning, and a national rank. Top and bottom connector lines appear only on the first and
 * last rows shown. Tapping a row opens GetScoreActivity with the school name and batch. setSchools
 * and setContext must run first, since getCount and getView use them unchecked.
 */
package com.example.administrator.hitthetarget.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.mainactivity.GetScoreActivity;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {
    private Context context;
    private List<EveryYearLowScoreBean> schools;
    /**
     * Both arrays are indexed by position % 7, so row 8 uses index 1. The text colours repeat the
     * background RGB values with alpha 0x77, about 47% opaque.
     */
    private Integer[] bgColors = {0xFFE50000, 0xFFFFAC00, 0xFFEDE400, 0xFF00D400, 0xFF00EEB1, 0xFF008BFF, 0xFF9800FF};
    private Integer[] textColors = {0x77E50000, 0x77FFAC00, 0x77EDE400, 0x7700D400, 0x7700EEB1, 0x77008BFF, 0x779800FF};

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSchools(List<EveryYearLowScoreBean> schools) {
        this.schools = schools;
    }

    @Override
    public int getCount() {
        int size = schools.size();
        // At most twenty rows are shown, the twenty schools that SchoolRecommendFragment picks.
        return size > 0 ? (size < 20 ? size : 20) : 0;
    }

    @Override
    public Object getItem(int position) {
        return schools != null && schools.size() > 0 ? schools.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final SchoolItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.care_school_list_item, null);
            holder = new SchoolItemHolder(view);
            view.setTag(holder);
        } else holder = (SchoolItemHolder) view.getTag();

        // Colours are set on every bind because a recycled row still carries the colours of its
        // earlier position.
        applyColors(holder.circleText, position, holder.typeText);
        // Visibility is set in both branches because recycled rows keep whatever state they last
        // had.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }
        // The closing line goes under the last row shown, which is the twentieth when more are set.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        // The chance is shown as a number followed by "%", such as "63%".
        holder.chanceText.setText(schools.get(position).mAllChance + "%");
        String lei = "";
        // Any value other than 1 to 4 leaves the label empty, giving "name()".
        switch (schools.get(position).mPiCi) {
            case 1:
                lei = "原一本专业";
                break;
            case 2:
                lei = "原二本专业";
                break;
            case 3:
                lei = "原三本专业";
                break;
            case 4:
                lei = "专科专业";
                break;
        }
        holder.schoolNameText.setText(schools.get(position).getMSchoolName() + "(" + lei + ")");
        String type = schools.get(position).isLiaoNing ? "辽宁省内高校" : "非辽宁省内高校";

        // The rank shown is the code plus one, so a code of 0 shows as rank 1.
        holder.typeText.setText(type + "|全国高校排名" + (Integer.valueOf(schools.get(position).getCode()) + 1) + "位");
        holder.wholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GetScoreActivity.class);
                intent.putExtra("school_name", schools.get(position).getMSchoolName());
                // The batch travels as a string, so batch 2 is sent as "2".
                intent.putExtra("school_pici", String.valueOf(schools.get(position).mPiCi));
                context.startActivity(intent);
            }
        });
        return view;
    }

    public void applyColors(View view, int position, TextView textView) {
        // The circle's background must be a GradientDrawable, or this cast throws.
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();

        gradientDrawable.setColor(bgColors[position % 7]);

        textView.setTextColor(textColors[position % 7]);
    }

    /**
     * Caches the seven views of a row so rebinding skips the lookups.
     */
    public class SchoolItemHolder {
        TextView circleText;
        LinearLayout topLine;
        LinearLayout bottomLine;
        TextView schoolNameText;
        TextView typeText;
        TextView chanceText;
        LinearLayout wholeView;

        public SchoolItemHolder(View view) {
            circleText = (TextView) view.findViewById(R.id.circle_tv);
            topLine = (LinearLayout) view.findViewById(R.id.long_line);
            bottomLine = (LinearLayout) view.findViewById(R.id.long_line2);
            typeText = (TextView) view.findViewById(R.id.care_type_list);
            schoolNameText = (TextView) view.findViewById(R.id.school_name);
            chanceText = (TextView) view.findViewById(R.id.chance);
            wholeView = (LinearLayout) view.findViewById(R.id.care_all_view);
        }
    }
}
