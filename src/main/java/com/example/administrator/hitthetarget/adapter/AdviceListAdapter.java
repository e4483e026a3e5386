/*
 * Feeds a list view with advice strings. Each row shows one string and reports its position to an
 * IntCallback when tapped. The caller must supply a context, the strings and the callback before
 * rows are drawn. Rows are inflated once and reused through a holder kept in each row view's tag.
 */
package com.example.administrator.hitthetarget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.callback.IntCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class AdviceListAdapter extends BaseAdapter {
/**
 * Gets the row position on each tap; onClick calls it directly, so it must be set before any row
 * can be tapped.
 */
public IntCallback itemListener ;

    /**
     * Used by getView to inflate rows, so setContext has to be called before the list is shown.
     */
    private Context context ;

    public void setItemListener(IntCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private ArrayList<String> adviceList ;


    public void setAdviceList(ArrayList adviceList) {
        this.adviceList = adviceList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero rows.
        return adviceList!=null&&adviceList.size()>0 ? adviceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null or empty list this returns the boxed number 0 instead of a string.
        return adviceList!=null&&adviceList.size()>0 ? (Serializable)adviceList.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class AdviceViewHolder{
        private TextView adviceText ;
        private LinearLayout adviceView ;
        public AdviceViewHolder (View view){
            adviceText = (TextView)view.findViewById(R.id.advice_TV);
            adviceView = (LinearLayout) view.findViewById(R.id.advice_view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AdviceViewHolder adviceViewHolder ;
        // A new row is inflated and its holder is stored in the tag; a recycled row takes its
        // holder back from the tag and skips the view lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.advice_list_item,null);
            adviceViewHolder = new AdviceViewHolder(convertView);
            convertView.setTag(adviceViewHolder);
        }else{
            adviceViewHolder = (AdviceViewHolder) convertView.getTag();

        }
        adviceViewHolder.adviceText.setText(adviceList.get(position));
        // The listener is set again on every bind, so a reused row reports its current position
        // and not the one it was first built for.
        adviceViewHolder.adviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.onValue(position);
            }
        });
        return convertView;
    }
}
