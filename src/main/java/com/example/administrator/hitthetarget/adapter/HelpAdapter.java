/*
 * Binds help entries to list rows and opens a screen when a row is tapped. The entry whose
 * question is "关于我们" is shown without the "问:" prefix and opens AboutUsActivity. Every other entry
 * opens HelpDetialActivity and passes its code as "question_code". setContext and setHelpList must
 * both be called before rows are drawn, because getView uses both without checks.
 */
package com.example.administrator.hitthetarget.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.bean.HelpListBean;
import com.example.administrator.hitthetarget.mainactivity.AboutUsActivity;
import com.example.administrator.hitthetarget.mainactivity.HelpDetialActivity;

import java.util.ArrayList;

public class HelpAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HelpListBean> helpList;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHelpList(ArrayList<HelpListBean> helpList) {
        this.helpList = helpList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is not called for it.
        return helpList != null && helpList.size() > 0 ? helpList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Without entries this returns the Integer 0 instead of a HelpListBean.
        return helpList != null && helpList.size() > 0 ? helpList.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HelpItemHolder holder;
        View view;
        // A new row is inflated and its holder stored as the tag; a recycled row reuses the
        // holder, so findViewById runs once per row view.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.help_detail_item, null);
            holder = new HelpItemHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HelpItemHolder) view.getTag();
        }
        // The about entry is recognised only by its exact question text, and the tap handler below
        // repeats the same test.
        if (helpList.get(position).question.equals("关于我们")) {
            holder.questionText.setText(helpList.get(position).question);
        } else
            holder.questionText.setText("问:" + helpList.get(position).question);
        holder.answerText.setText("答:" + helpList.get(position).answer);
        // A fresh listener is set on every bind and replaces the old one, so a recycled row opens
        // the entry for its current position.
        holder.wholeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpList.get(position).question.equals("关于我们")) {
                    Intent intent = new Intent();
                    intent.setClass(context, AboutUsActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, HelpDetialActivity.class);
                    // The detail screen receives the entry's code under "question_code".
                    intent.putExtra("question_code", helpList.get(position).code);
                    context.startActivity(intent);
                }

            }
        });
        return view;
    }

    /**
     * Caches the three views of a row so binding skips the lookups.
     */
    public class HelpItemHolder {
        TextView questionText;
        TextView answerText;
        LinearLayout wholeLayout;

        public HelpItemHolder(View view) {
            questionText = (TextView) view.findViewById(R.id.help_name);
            answerText = (TextView) view.findViewById(R.id.help_content);
            wholeLayout = (LinearLayout) view.findViewById(R.id.help_big);
        }
    }
}
