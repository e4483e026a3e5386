/*
 * Drives login through the three result pages to the home screen, and checks each screen against
 * values recomputed from GlobalData's tables and ChanceCalculator's fields. The start button is
 * only enabled with a score. A cancelled loading dialog followed by a second tap opens the results
 * only once. The pages show the matched count and ratio, the equal-ratio ranks for 2014-2017, and
 * the score each year's table gives at that rank. The home screen's chart holds each batch's
 * yearly lines plus the student's score, and its school counts are checked for 理科 550 and 文科 480.
 */
package com.example.administrator.hitthetarget;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.hitthetarget.advice.ScoreRankPage;
import com.example.administrator.hitthetarget.advice.ScoreStatsPage;
import com.example.administrator.hitthetarget.advice.ScoreTrendPage;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.bean.YiFenYiDuanBean;
import com.example.administrator.hitthetarget.mainactivity.LoginActivity;
import com.example.administrator.hitthetarget.mainactivity.NavigationActivity;
import com.example.administrator.hitthetarget.mainactivity.ScoreMessageActivity;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录:选文理、填分数 → 三页成绩结果 → 首页的图表和各批次学校数。 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Test
    public void startNeedsAScore() throws Exception {
        LoginActivity login = Drive.firstStart();
        View start = login.findViewById(R.id.start_button);
        login.findViewById(R.id.li_type).performClick();
        // Choosing a subject is not enough to enable the button. It also needs a non-empty score.
        assertFalse(start.isEnabled());
        ((TextView) login.findViewById(R.id.input_score)).setText("550");
        assertTrue(start.isEnabled());
        ((TextView) login.findViewById(R.id.input_score)).setText("");
        assertFalse(start.isEnabled());

        // 等待中按返回键关掉加载框,再点开始:只算一次,结果页只开一次
        ((TextView) login.findViewById(R.id.input_score)).setText("550");
        start.performClick();
        // Cancelling the dialog stands in for the back key while the calculation is still running.
        ShadowDialog.getLatestDialog().cancel();
        start.performClick();
        Drive.nextStarted(login, 30000);
        Drive.run(2000);
        // Only one start was recorded. A second one would show up here after the extra two
        // seconds.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void science550PagesThenHome() throws Exception {
        ScoreMessageActivity pages = Drive.login(false, "550");
        ViewPager pager = (ViewPager) pages.findViewById(R.id.view_pager);

        // 第一页:今年不低于550分的理科人数(一分一段表第5张)及比例
        int matched = 0;
        for (YiFenYiDuanBean row : GlobalData.yiFenYiDuanList5) {
            // Tables run from high to low scores, so the first row that 550 reaches holds the
            // cumulative count at 550.
            if (550 >= row.score) {
                matched = row.allpeoplenum;
                break;
            }
        }
        assertTrue(matched > 0);
        assertEquals(matched, ChanceCalculator.matchedPeople);
        assertEquals((double) matched / ChanceCalculator.liAllPeopleNum, ChanceCalculator.ratio, 1e-6);
        View page = page(pages, 0, ScoreRankPage.class);
        String text = text(page, R.id.score_page_content);
        // The ratio appears as a percentage with two decimals, in the same %.2f format the check
        // builds.
        assertTrue(text, text.contains("理科") && text.contains("550") && text.contains(matched + "人")
                && text.contains(String.format("%.2f", ChanceCalculator.ratio * 100) + "%"));
        page.findViewById(R.id.score_page_button).performClick();
        // Gives the pager time to finish scrolling before its current item is read.
        Drive.run(1000);
        assertEquals(1, pager.getCurrentItem());

        // 第二页:2014-2017年的同比例位次
        page = page(pages, 1, ScoreStatsPage.class);
        text = text(page, R.id.score_page_content);
        int[] ranks = {ChanceCalculator.minScore2014, ChanceCalculator.minScore2015,
                ChanceCalculator.minScore2016, ChanceCalculator.minScore2017};
        for (int k = 0; k < 4; k++) {
            assertTrue(ranks[k] > 0 && text.contains((2014 + k) + "年  理科第" + ranks[k] + "名"));
        }
        page.findViewById(R.id.score_page_button).performClick();
        Drive.run(1000);
        assertEquals(2, pager.getCurrentItem());

        // 第三页:各年一分一段表(理科1-4)中累计人数首次达到该位次的分数
        page = page(pages, 2, ScoreTrendPage.class);
        text = text(page, R.id.score_page_content);
        List<?>[] tables = {GlobalData.yiFenYiDuanList1, GlobalData.yiFenYiDuanList2,
                GlobalData.yiFenYiDuanList3, GlobalData.yiFenYiDuanList4};
        for (int k = 0; k < 4; k++) {
            int score = -1;
            for (Object row : tables[k]) {
                // For each year, the shown score comes from the first row whose cumulative count
                // reaches that year's rank.
                if (((YiFenYiDuanBean) row).allpeoplenum >= ranks[k]) {
                    score = ((YiFenYiDuanBean) row).score;
                    break;
                }
            }
            assertTrue(text, score > 0 && text.contains((2014 + k) + "年  第" + ranks[k] + "名  " + score + "分"));
        }
        page.findViewById(R.id.score_page_button).performClick();
        Intent next = Drive.nextStarted(pages, 5000);
        // The last page's button both starts home and finishes the result pages.
        assertTrue(pages.isFinishing());

        // For 理科, the first list is lowScoreLi2013 and the last (专科) list is lowScoreWen2014.
        checkHome(Drive.open(next), "li", 550, GlobalData.lowScoreLi2013, GlobalData.lowScoreWen2014);
    }

    @Test
    public void arts480Home() throws Exception {
        // For 文科, the lists run from lowScoreLi2015 to lowScoreWen2016.
        checkHome(Drive.home(true, "480"), "wen", 480, GlobalData.lowScoreLi2015, GlobalData.lowScoreWen2016);
    }

    /**
     * 图表:一本/二本/专科各四年的柱子(ChanceCalculator中该科的各批各年分数线)和一条分数线;
     * 各块显示有几率的学校数(一本数自第一张表,专科数自最后一张)。
     */
    private static void checkHome(NavigationActivity home, String subject, int score,
                                  List<EveryYearLowScoreBean> first, List<EveryYearLowScoreBean> last) throws Exception {
        // 图表替身不提供getData,从它收到的数据里读
        View chart = home.findViewById(R.id.score_chart);
        // Reads the chart's private data field by name, so the check depends on the chart's class
        // declaring a field called "data".
        Field field = chart.getClass().getDeclaredField("data");
        field.setAccessible(true);
        CombinedData data = (CombinedData) field.get(chart);
        BarDataSet[] sets = data.getBarData().getDataSets();
        // 柱子的次序:专科、二本、一本
        String[] batches = {"YiBen", "ErBen", "ZhuanKe"};
        for (int batch = 0; batch < 3; batch++) {
            // The sets are stored in reverse batch order, so batch 0 (一本) is read from index 2.
            List<? extends Entry> bars = sets[2 - batch].getEntries();
            assertEquals(4, bars.size());
            for (int year = 0; year < 4; year++) {
                // The expected line is found through a built field name, for example
                // liYiBenLine2014 for 理科 一本 in 2014.
                int band = ChanceCalculator.class.getField(subject + batches[batch] + "Line" + (2014 + year)).getInt(null);
                assertEquals(band, bars.get(year).getY(), 0);
            }
        }
        for (Entry point : data.getLineData().getDataSets()[0].getEntries()) {
            // Every point of the single line set sits at the student's score.
            assertEquals(score, point.getY(), 0);
        }

        View root = home.getWindow().getDecorView();
        long deadline = System.currentTimeMillis() + 10000;
        // "----" shows until the counts are filled in, and the test waits up to 10 seconds for it
        // to change.
        while (text(root, R.id.shool_all_num).equals("----") && System.currentTimeMillis() < deadline) {
            Drive.run(100);
        }
        int yi = Integer.parseInt(text(root, R.id.yi_ben_num));
        int zhuan = Integer.parseInt(text(root, R.id.zhuan_ke_num));
        assertTrue(yi > 0 && Integer.parseInt(text(root, R.id.er_ben_num)) > 0 && zhuan > 0);
        assertEquals(first.stream().filter(school -> school.mAllChance > 0).count(), yi);
        assertEquals(last.stream().filter(school -> school.mAllChance > 0).count(), zhuan);
    }

    /** 结果页第position页(FragmentPagerAdapter按位置给的标签)的视图,该页须是type类。 */
    private static View page(ScoreMessageActivity pages, int position, Class<?> type) {
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager's view id and
        // the page position.
        Fragment page = pages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        assertTrue(type.isInstance(page));
        return page.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
