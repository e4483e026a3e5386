/*
 * Checks the school list: the full list, the 匹配 filter and its guide schools, name searches from
 * the home box and from the page's own box, and what the detail button offers a guide versus
 * another school. The static helpers are shared with SchoolDetailTest. The expected names come
 * from GlobalData's four batch lists, joined in scienceSchools' order, so the list's row order is
 * checked against that join. Guide state lives in the static guideCodeA/B/C fields and
 * BTApplication.isVip, which openFromTile resets before each use.
 */
package com.example.administrator.hitthetarget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.mainactivity.GetScoreActivity;
import com.example.administrator.hitthetarget.mainactivity.NavigationActivity;
import com.example.administrator.hitthetarget.mainactivity.SchoolDetialActivity;
import com.example.administrator.hitthetarget.store.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School search (GetScoreActivity) as 理 550, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSearchTest {

    /** Home tile → school list, once its rows are laid out. Starts as a fresh process: no guide schools, no VIP. */
    static GetScoreActivity openFromTile() throws Exception {
        // These fields are static and keep their values between tests in one JVM. Zeroing them
        // gives each test the starting state the javadoc describes.
        GetScoreActivity.guideCodeA = GetScoreActivity.guideCodeB = GetScoreActivity.guideCodeC = 0;
        BTApplication.isVip = false;
        NavigationActivity home = Drive.home(false, "550");
        home.findViewById(R.id.search_school_RL).performClick();
        return waitForRows(Drive.open(Drive.nextStarted(home, 5000)));
    }

    static GetScoreActivity waitForRows(GetScoreActivity list) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // Waits for the list to lay out its first child. The 10 second limit turns a page that
        // never fills into a failure.
        while (((ListView) list.findViewById(R.id.list_view)).getChildCount() == 0) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no rows");
            Drive.run(100);
        }
        return list;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity page, int id) {
        // Looks inside the window's decor view, so the same text helper serves an Activity and a
        // plain View.
        return text(page.getWindow().getDecorView(), id);
    }

    /** The school names of the rows shown, top to bottom. */
    static List<String> names(GetScoreActivity list) throws Exception {
        Drive.run(200);
        return Drive.rows((ListView) list.findViewById(R.id.list_view), R.id.school_name);
    }

    static View row(GetScoreActivity list, String name) {
        ListView lv = list.findViewById(R.id.list_view);
        // Only the children the ListView has laid out are searched, so a row that is not laid out
        // is reported as not shown.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (name.equals(text(lv.getChildAt(i), R.id.school_name))) return lv.getChildAt(i);
        }
        throw new AssertionError(name + " not shown");
    }

    static List<EveryYearLowScoreBean> scienceSchools() {
        // Joins lowScoreLi2013, lowScoreWen2013, lowScoreLi2014 and lowScoreWen2014 in that order;
        // the list must show its schools in this same order.
        List<EveryYearLowScoreBean> all = new ArrayList<>(GlobalData.lowScoreLi2013);
        all.addAll(GlobalData.lowScoreWen2013);
        all.addAll(GlobalData.lowScoreLi2014);
        all.addAll(GlobalData.lowScoreWen2014);
        return all;
    }

    static int chance(String name) {
        // Returns the chance of the first school with that name and fails if no batch has it.
        for (EveryYearLowScoreBean b : scienceSchools()) if (b.getMSchoolName().equals(name)) return b.mAllChance;
        throw new AssertionError(name);
    }

    @Test
    public void tileListsScienceSchoolsAndMatchShowsGuideChances() throws Exception {
        GetScoreActivity list = openFromTile();
        List<String> all = new ArrayList<>();
        for (EveryYearLowScoreBean b : scienceSchools()) all.add(b.getMSchoolName());
        // The four batches hold 56 schools in all, and the list shows them all in batch order.
        assertEquals(56, all.size());
        assertEquals(all, names(list));

        View tsinghua = row(list, "清华大学");
        assertEquals("全国院校排名2名", text(tsinghua, R.id.pici));
        assertEquals("历年最低录取分数:683", text(tsinghua, R.id.low_score));
        assertEquals("地址:北京市海淀区", text(tsinghua, R.id.school_position));
        assertEquals(View.VISIBLE, tsinghua.findViewById(R.id.m985_icon).getVisibility());
        assertEquals(View.VISIBLE, tsinghua.findViewById(R.id.is_985).getVisibility());
        assertEquals(View.VISIBLE, tsinghua.findViewById(R.id.all_chance).getVisibility());
        // Before 匹配 there are no guide schools: 清华大学 shows 0%, while 东北大学, which does have a
        // chance, shows ??%.
        assertEquals("0%", text(tsinghua, R.id.all_chance));
        View bjtu = row(list, "北京交通大学");   // 211, not 985
        assertEquals(View.INVISIBLE, bjtu.findViewById(R.id.m985_icon).getVisibility());
        assertEquals(View.VISIBLE, bjtu.findViewById(R.id.is_985).getVisibility());
        View cmu = row(list, "中国医科大学");    // neither
        assertEquals(View.INVISIBLE, cmu.findViewById(R.id.m985_icon).getVisibility());
        assertEquals(View.INVISIBLE, cmu.findViewById(R.id.is_985).getVisibility());
        assertEquals("??%", text(row(list, "东北大学"), R.id.all_chance));

        // 匹配: only the schools with a chance; the first three become the guide schools and show theirs
        assertEquals("匹配", text(list, R.id.vip_filter_tv));
        list.findViewById(R.id.vip_filter).performClick();
        assertEquals("还原", text(list, R.id.vip_filter_tv));
        List<String> withChance = new ArrayList<>();
        for (EveryYearLowScoreBean b : scienceSchools()) if (b.mAllChance > 0) withChance.add(b.getMSchoolName());
        List<String> matched = names(list);
        // 匹配 keeps exactly the schools with mAllChance above 0, in batch order. The first three
        // show their real chance; the fourth still shows ??%.
        assertEquals(withChance, matched);
        assertEquals("东北大学", matched.get(0));
        for (String guide : matched.subList(0, 3)) {
            assertEquals(chance(guide) + "%", text(row(list, guide), R.id.all_chance));
        }
        assertEquals("??%", text(row(list, matched.get(3)), R.id.all_chance));

        list.findViewById(R.id.vip_filter).performClick();
        assertEquals("匹配", text(list, R.id.vip_filter_tv));
        // 还原 brings back all 56 names in their original order.
        assertEquals(all, names(list));
    }

    @Test
    public void homeSearchBoxAndPageSearchNarrowTheList() throws Exception {
        NavigationActivity home = Drive.home(false, "550");
        ((EditText) home.findViewById(R.id.search_school_name_ET)).setText("大连");
        home.findViewById(R.id.search_button).performClick();
        // The home box's text reaches the list page, which opens already filtered to ten names
        // that contain 大连.
        GetScoreActivity list = waitForRows(Drive.open(Drive.nextStarted(home, 5000)));
        List<String> shown = names(list);
        assertEquals(10, shown.size());
        for (String name : shown) assertTrue(name, name.contains("大连"));

        EditText box = list.findViewById(R.id.search_school_name_ET2);
        box.setText("理工");
        list.findViewById(R.id.search_button2).performClick();
        // The page box filters by substring and keeps list order, so 哈尔滨理工大学 matches as well.
        assertEquals(List.of("大连理工大学", "哈尔滨理工大学", "长春理工大学", "大连理工大学城市学院"), names(list));
        assertEquals(View.GONE, list.findViewById(R.id.none_data_tv).getVisibility());

        box.setText("不存在的大学");
        list.findViewById(R.id.search_button2).performClick();
        assertEquals(0, names(list).size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.none_data_tv).getVisibility());

        // Clearing the text restores every row without a tap on search, so the filter follows
        // changes to the box's text.
        box.setText("");   // an empty box brings the whole list back
        assertEquals(56, names(list).size());
        assertEquals(View.GONE, list.findViewById(R.id.none_data_tv).getVisibility());
    }

    @Test
    public void guideSchoolOpensDetailOtherSchoolOffersVip() throws Exception {
        GetScoreActivity list = openFromTile();
        list.findViewById(R.id.vip_filter).performClick();
        names(list);

        // For 东北师范大学, with VIP off, the detail button shows the VIP prompt, and dismissing it
        // starts no activity.
        row(list, "东北师范大学").findViewById(R.id.go_to_school_detial_page).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals("请开通VIP后使用", text(vip.findViewById(android.R.id.content), R.id.dialog_title));
        assertEquals("成为VIP", text(vip.findViewById(android.R.id.content), R.id.dialog_make_sure));
        vip.findViewById(R.id.dialog_dismison).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        row(list, "东北大学").findViewById(R.id.go_to_school_detial_page).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("东北大学", text(dialog, R.id.dialog_title));
        // The guide's dialog quotes its chance and batch. Confirming starts the detail page with
        // code 32, the name under the key shoolname, the address and pici "1".
        assertTrue(text(dialog, R.id.dialog_message).contains("有" + chance("东北大学") + "%几率被东北大学本科1批专业录取"));
        dialog.findViewById(R.id.dialog_make_sure).performClick();
        Intent detail = Drive.nextStarted(list, 2000);
        assertEquals(SchoolDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(32, detail.getIntExtra("code", 0));
        assertEquals("东北大学", detail.getStringExtra("shoolname"));
        assertEquals("辽宁省沈阳市和平区", detail.getStringExtra("school_address"));
        assertEquals("1", detail.getStringExtra("pici"));
    }
}
