/*
 * Robolectric test of the analysis screen. It opens home through Drive.home with score "550" and
 * taps into AnalysisActivity. It checks the three tab titles and selection, the overview texts
 * against ChanceCalculator, the 20-school list and its 辽宁 toggle, the advice lines and what two of
 * their rows open, and the VIP covers. It then turns isVip on and checks that the covers are gone
 * in a newly opened screen. A second test fixes how AdviceFragment.dominantRange resolves ties.
 */
package com.example.administrator.hitthetarget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.hitthetarget.adapter.AnalysisPagerAdapter;
import com.example.administrator.hitthetarget.advice.AdviceFragment;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.DictionaryBean;
import com.example.administrator.hitthetarget.mainactivity.AnalysisActivity;
import com.example.administrator.hitthetarget.mainactivity.GetScoreActivity;
import com.example.administrator.hitthetarget.mainactivity.NavigationActivity;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.store.GlobalData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 分析: the tabs 成绩分析, 参考大学, 报考建议 and their VIP covers. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    @After
    public void resetVip() {
        // isVip is static, so it is reset after every test to keep one test's setting from
        // reaching the next.
        BTApplication.isVip = false;
    }

    private static AnalysisActivity open(NavigationActivity home) throws Exception {
        // Taps the home page's analysis entry, then takes the activity it started through Drive
        // and advances with Drive.run before the pages are read.
        home.findViewById(R.id.goto_analysis).performClick();
        AnalysisActivity analysis = Drive.open(Drive.nextStarted(home, 5000));
        Drive.run(1000);
        return analysis;
    }

    private static View page(AnalysisActivity analysis, int position) {
        ViewPager pager = analysis.findViewById(R.id.analysis_viewpager);
        return ((AnalysisPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean inLiaoning(String row) {
        // The school name is the text before the first '(', so "大连科技学院(原三本专业)" looks up "大连科技学院";
        // a row without '(' makes indexOf return -1 and substring throw.
        String name = row.substring(0, row.indexOf('('));
        for (DictionaryBean school : GlobalData.dictionaryList) {
            // The first dictionary school with exactly that name decides; the row counts as in 辽宁
            // when its address contains "辽宁".
            if (school.getName().equals(name)) return school.getAddress().contains("辽宁");
        }
        // A listed name that is missing from GlobalData.dictionaryList fails the test instead of
        // counting as outside 辽宁.
        throw new AssertionError(name + " not in the dictionary");
    }

    private static List<String> toggle(View schools) throws Exception {
        // Each tap on the advice view flips the list between nationwide and 辽宁 only; rows are read
        // after Drive.run so the refreshed list is seen.
        schools.findViewById(R.id.advice).performClick();
        Drive.run(500);
        return Drive.rows((ListView) schools.findViewById(R.id.care_school_list), R.id.school_name);
    }

    /** The cover of a page stays for a user without VIP, says so and answers a tap with the VIP toast. */
    private static void assertCovered(View page) {
        ViewGroup cover = page.findViewById(R.id.none_click);
        // A user without VIP must still see the cover, its first child must carry the VIP-only
        // text, and a tap on it must raise the VIP toast.
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertTrue(((TextView) cover.getChildAt(0)).getText().toString().contains("仅对VIP用户开放"));
        cover.performClick();
        assertEquals("当前页面数据仅对VIP用户提供", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsOverviewSchoolsAdviceAndVipCovers() throws Exception {
        // Score "550"; the assertions below expect a science candidate at or above liBenLine.
        NavigationActivity home = Drive.home(false, "550");
        AnalysisActivity analysis = open(home);
        ViewPager pager = analysis.findViewById(R.id.analysis_viewpager);
        TabLayout tabs = analysis.findViewById(R.id.analysis_tablayout);
        String[] titles = {"成绩分析", "参考大学", "报考建议"};
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        View overview = page(analysis, 0);
        assertTrue(text(overview, R.id.overview_score).contains("理科考生,高考成绩550分"));
        assertTrue(text(overview, R.id.overview_line).contains("理科本科录取控制线:" + ChanceCalculator.liBenLine + "分"));
        assertTrue(text(overview, R.id.overview_line_state).contains("已达到本科线"));
        assertTrue(text(overview, R.id.overview_people).contains("共有" + ChanceCalculator.matchedPeople + "人"));

        // 参考大学 by tap: nationwide, then 辽宁 only, then nationwide again
        tabs.getChildAt(1).performClick();
        // Tapping the second tab should switch the pager to item 1 and show a dialog whose message
        // mentions twenty schools.
        Drive.run(500);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString().contains("二十所大学"));
        View schools = page(analysis, 1);
        List<String> nationwide = Drive.rows((ListView) schools.findViewById(R.id.care_school_list), R.id.school_name);
        // Exactly 20 schools nationwide, each with a chance that is still positive once "%" is
        // removed.
        assertEquals(20, nationwide.size());
        for (String chance : Drive.rows((ListView) schools.findViewById(R.id.care_school_list), R.id.chance)) {
            assertTrue(chance, Integer.parseInt(chance.replace("%", "")) > 0);
        }
        // At least one nationwide school must lie outside 辽宁; otherwise the filter check below
        // would prove nothing.
        boolean allInLiaoning = true;
        for (String row : nationwide) allInLiaoning &= inLiaoning(row);
        assertFalse(allInLiaoning);
        List<String> liaoning = toggle(schools);
        // After the toggle, the advice label offers "全国", the way back to the nationwide list.
        assertTrue(text(schools, R.id.advice).contains("全国"));
        assertFalse(liaoning.isEmpty());
        for (String row : liaoning) assertTrue(row, inLiaoning(row));
        // former 三本 schools say so, as in the other lists
        assertTrue(liaoning.contains("大连科技学院(原三本专业)"));
        // A second toggle must restore the nationwide rows exactly, in the same order.
        assertEquals(nationwide, toggle(schools));

        // 报考建议 by swipe
        pager.setCurrentItem(2);
        Drive.run(500);
        assertTrue(tabs.getChildAt(2).isSelected());
        View advice = page(analysis, 2);
        ListView adviceList = advice.findViewById(R.id.advice_list);
        List<String> lines = Drive.rows(adviceList, R.id.advice_TV);
        // The totals are floats, so they are cast to int before comparing them with the "所" suffix
        // of rows 0 to 3.
        float[] counts = {ChanceCalculator.allSchoolTotal, ChanceCalculator.yiBenTotal, ChanceCalculator.erBenTotal, ChanceCalculator.zhuanKeTotal};
        for (int i = 0; i < 4; i++) assertTrue(lines.get(i), lines.get(i).endsWith((int) counts[i] + "所"));
        // Row 4 is the fixed advice sentence this score is expected to produce.
        assertEquals("应该把当前的报考重点集中在原一本大学报考", lines.get(4));
        int[] tallies = {ChanceCalculator.yiBenBucket0To20, ChanceCalculator.yiBenBucket20To40, ChanceCalculator.yiBenBucket40To60, ChanceCalculator.yiBenBucket60To80, ChanceCalculator.yiBenBucket80To100};
        // Rows 5 to 9 carry the five 原一本 tallies in bucket order.
        for (int i = 0; i < 5; i++) assertTrue(lines.get(5 + i), lines.get(5 + i).contains("的有" + tallies[i] + "所"));
        // Row 10 names the range that dominantRange picks from those same tallies.
        String dominant = AdviceFragment.dominantRange(new double[]{tallies[0], tallies[1], tallies[2], tallies[3], tallies[4]});
        assertEquals("录取几率集中在" + dominant + "范围内最多,应该着重选择", lines.get(10));
        // Rows 12 to 16 are the five recommendations and row 17 must not be a sixth one; row 11 is
        // not checked.
        for (int i = 1; i <= 5; i++) assertTrue(lines.get(11 + i), lines.get(11 + i).startsWith("重点推荐" + i + ":"));
        assertFalse(lines.get(17).startsWith("重点推荐"));

        // Row 0 opens GetScoreActivity.
        adviceList.getChildAt(0).findViewById(R.id.advice_view).performClick();
        assertEquals(GetScoreActivity.class.getName(), shadowOf(analysis).getNextStartedActivity().getComponent().getClassName());
        // Row 12, the first recommendation, jumps back to the schools tab; getChildAt counts only
        // the child views laid out at that moment.
        adviceList.getChildAt(12).findViewById(R.id.advice_view).performClick();
        Drive.run(500);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        // Browsing both tabs leaves the covers in place for a user without VIP.
        assertCovered(schools);
        assertCovered(advice);

        // With the flag on, a new analysis activity is opened from the same home page and its
        // pages are checked for hidden covers.
        BTApplication.isVip = true;
        AnalysisActivity vip = open(home);
        ((ViewPager) vip.findViewById(R.id.analysis_viewpager)).setCurrentItem(2);
        Drive.run(500);
        assertEquals(View.GONE, page(vip, 1).findViewById(R.id.none_click).getVisibility());
        assertEquals(View.GONE, page(vip, 2).findViewById(R.id.none_click).getVisibility());
    }

    @Test
    public void dominantRangeIsTheFirstLargestTally() {
        // All-zero tallies pick the first range.
        assertEquals("0%-20%", AdviceFragment.dominantRange(new double[]{0, 0, 0, 0, 0}));
        // A tie between the first and last buckets goes to the earlier one.
        assertEquals("0%-20%", AdviceFragment.dominantRange(new double[]{4, 1, 2, 3, 4}));
        // Tie between 20%-40% and 40%-60% resolves to the earlier.
        assertEquals("20%-40%", AdviceFragment.dominantRange(new double[]{3, 5, 5, 1, 0}));
        assertEquals("40%-60%", AdviceFragment.dominantRange(new double[]{0, 3, 5, 1, 3}));
        assertEquals("60%-80%", AdviceFragment.dominantRange(new double[]{1, 1, 1, 2, 1}));
        // Fractional tallies count: 0.5 beats four zeros.
        assertEquals("80%-100%", AdviceFragment.dominantRange(new double[]{0, 0, 0, 0, 0.5}));
    }
}
