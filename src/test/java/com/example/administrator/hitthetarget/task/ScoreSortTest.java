/*
 * Fills all eight static school lists of GlobalData, found by reflection, with the same five
 * unsorted schools. It then runs ScoreSortTask's background step directly and checks the order of
 * every list. Afterwards it puts the original lists back.
 */
package com.example.administrator.hitthetarget.task;

import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.store.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** ScoreSortTask:八张学校表都按学校代号的数值由小到大排,代号相同的保持原次序。 */
@RunWith(RobolectricTestRunner.class)
public class ScoreSortTest {

    @Test
    public void sortsEveryListByNumericCode() throws Exception {
        String[] lists = {"Li2013", "Wen2013", "Li2014", "Wen2014", "Li2015", "Wen2015", "Li2016", "Wen2016"};
        Object[] saved = new Object[8];
        try {
            for (int i = 0; i < 8; i++) {
                Field field = GlobalData.class.getField("lowScore" + lists[i]);
                saved[i] = field.get(null);
                // Each field gets a fresh list, so sorting one list cannot change what another
                // check sees.
                field.set(null, unsorted());
            }
            // Called directly instead of through execute, so the sort runs on the test thread and
            // has finished before the checks.
            new ScoreSortTask().doInBackground(new Object[0]);
            for (String list : lists) {
                StringBuilder order = new StringBuilder();
                for (Object school : (ArrayList<?>) GlobalData.class.getField("lowScore" + list).get(null)) {
                    order.append(((EveryYearLowScoreBean) school).getMSchoolName()).append(' ');
                }
                // Codes 5, 20, 99, 99, 100 give c5 d20 b99 e99 a100. b99 stays ahead of e99
                // because it came first, and each name adds a trailing space.
                assertEquals(list, "c5 d20 b99 e99 a100 ", order.toString());
            }
        } finally {
            for (int i = 0; i < 8; i++) {
                GlobalData.class.getField("lowScore" + lists[i]).set(null, saved[i]);
            }
        }
    }

    /** 代号按字符串排会是 100,20,5,99;名字的字母记下原来的次序。 */
    private static ArrayList<EveryYearLowScoreBean> unsorted() {
        ArrayList<EveryYearLowScoreBean> list = new ArrayList<>();
        String[][] schools = {{"a100", "100"}, {"b99", "99"}, {"c5", "5"}, {"d20", "20"}, {"e99", "99"}};
        for (String[] s : schools) {
            EveryYearLowScoreBean school = new EveryYearLowScoreBean();
            school.setMSchoolName(s[0]);
            school.setCode(s[1]);
            list.add(school);
        }
        return list;
    }
}
