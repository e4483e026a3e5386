/*
 * Sorts the eight GlobalData low-score lists in place by school code, ascending, on a background
 * thread, so it has to run after ScoreLoadTask has filled them.
 */
package com.example.administrator.hitthetarget.task;

import android.os.AsyncTask;

import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.store.GlobalData;

import java.util.List;

public class ScoreSortTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        sortByCode(GlobalData.lowScoreLi2015);
        sortByCode(GlobalData.lowScoreWen2015);
        sortByCode(GlobalData.lowScoreLi2016);
        sortByCode(GlobalData.lowScoreWen2016);
        sortByCode(GlobalData.lowScoreLi2013);
        sortByCode(GlobalData.lowScoreWen2013);
        sortByCode(GlobalData.lowScoreLi2014);
        sortByCode(GlobalData.lowScoreWen2014);
        return null;
    }
    //按学校代号由小到大排序
    public static void sortByCode(List<EveryYearLowScoreBean> list){
        // Bubble sort: pass i moves the largest remaining code to index size-1-i. For codes 3,1,2,
        // pass 0 gives 1,3,2 then 1,2,3, and pass 1 swaps nothing.
        for (int i = 0;i < list.size() - 1;i++){
            for (int j = 0;j < list.size() - 1 - i;j++){
                // A non-numeric code makes Integer.valueOf throw NumberFormatException; equal
                // codes are never swapped, so they keep their order.
                if (Integer.valueOf(list.get(j).getCode()) > Integer.valueOf(list.get(j + 1).getCode())){
                    EveryYearLowScoreBean temp = list.get(j);
                    list.set(j,list.get(j + 1));
                    list.set(j + 1,temp);
                }
            }
        }
    }
}
