/*
 * Lists candidate schools with their admission chance as rows with a checkbox, checking only the
 * row at selectedIndex. Tapping a row only reports its position through the IntListener. The
 * adapter never changes selectedIndex itself, so the owner must call setSelectedIndex and refresh
 * the list to move the check. The divider under the last row is hidden.
 */
package com.example.administrator.hitthetarget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.callback.IntListener;

import java.util.ArrayList;

public class SchoolListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EveryYearLowScoreBean> schools;
    private IntListener listener;
    /**
     * -1 leaves every row unchecked, because positions start at 0.
     */
    private int selectedIndex = -1;

    public void setListener(IntListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns the held list itself, so the owner can look up the school at a reported position.
     */
    public ArrayList<EveryYearLowScoreBean> getSchools() {
        return schools;
    }

    public void setContext(Context context) {

        this.context = context;
    }

    public void setSchools(ArrayList<EveryYearLowScoreBean> schools) {
        this.schools = schools;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return schools != null && schools.size() > 0 ? schools.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Without schools this returns the Integer 0 instead of a school.
        return schools != null && schools.size() > 0 ? schools.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ChangeSchoolHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.change_school_item, null);
            holder = new ChangeSchoolHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChangeSchoolHolder) view.getTag();
        }
        holder.nameText.setText(schools.get(position).getMSchoolName());
        holder.chanceText.setText(schools.get(position).mAllChance + "%录取几率");
        // The last row drops its divider; the visibility is set both ways because a recycled row
        // keeps its previous state.
        if (schools.size() != 0) {
            if (position == schools.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            } else holder.dividerLine.setVisibility(View.VISIBLE);
        }
        holder.wholeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before any row is tapped, since the listener
                // is used unchecked.
                listener.onValue(position);
            }
        });
        // The check is set explicitly on every bind so a recycled row does not keep the tick of
        // the row it showed before.
        if (selectedIndex == position) {
            holder.selectCheckBox.setChecked(true);
        } else holder.selectCheckBox.setChecked(false);
        return view;
    }

    public class ChangeSchoolHolder {
        TextView nameText;
        TextView chanceText;
        /**
         * The divider is a TextView used only as a line, and its visibility is toggled in getView.
         */
        TextView dividerLine;
        CheckBox selectCheckBox;
        LinearLayout wholeLayout;

        public ChangeSchoolHolder(View view) {
            dividerLine = (TextView) view.findViewById(R.id.divier_line);
            selectCheckBox = (CheckBox) view.findViewById(R.id.other_school_CB);
            wholeLayout = (LinearLayout) view.findViewById(R.id.other_whole_LL);
            nameText = (TextView) view.findViewById(R.id.dialog_school_name);
            chanceText = (TextView) view.findViewById(R.id.dialog_school_chance);
        }
    }
}
