/*
 * Tests the plan screen in two ways: end to end from the home screen at a given score, and on
 * PlanActivity objects built with new and filled with made-up schools. The end-to-end tests read
 * the rows through Drive.rows and check nine picks per strategy, each row's swap dialog, the 本科/专科
 * switch and the refusal below liBenLine. The rule tests fill basicList with runs of codes at a
 * set chance and call classifyByChance to split them into three buckets. They switch strategy by
 * writing the private mindMode field and compare the codes returned by buildRecommendList,
 * pickSchools and fillSchoolList. band() gives the bucket limits the assertions expect.
 */
package com.example.administrator.hitthetarget;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.hitthetarget.adapter.SchoolListAdapter2;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.mainactivity.NavigationActivity;
import com.example.administrator.hitthetarget.mainactivity.PlanActivity;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.store.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 模拟填报: the nine-school plan, its strategies, 本科/专科 switch and the swap dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    /**
     * Opens the plan from its home tile at the given score, then lets the app run on for a while
     * before the caller reads the list.
     */
    private static PlanActivity openPlan(String score) throws Exception {
        NavigationActivity home = Drive.home(false, score);
        home.findViewById(R.id.Simulation_RL).performClick();
        PlanActivity plan = Drive.open(Drive.nextStarted(home, 5000));
        Drive.run(1000);
        return plan;
    }

    /**
     * Reads a text view from whichever dialog was shown last.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Taps a control, lets the app run, then returns the plan list's school names from top to
     * bottom.
     */
    private static List<String> click(PlanActivity plan, int id) throws Exception {
        plan.findViewById(id).performClick();
        Drive.run(300);
        return Drive.rows((ListView) plan.findViewById(R.id.mList_view), R.id.school_name);
    }

    @Test
    public void ninePicksStrategiesSwitchAndSwap() throws Exception {
        PlanActivity plan = openPlan("550");
        ListView list = plan.findViewById(R.id.mList_view);
        TextView type = plan.findViewById(R.id.change_type);
        assertEquals("本科推荐", type.getText().toString());
        assertTrue(plan.findViewById(R.id.balance_mind).isSelected());
        List<String> balanced = Drive.rows(list, R.id.school_name);
        assertEquals(9, balanced.size());

        // The same score under the three strategies must give three different lists of nine
        // schools each.
        List<String> radical = click(plan, R.id.radical_mind);
        List<String> conservative = click(plan, R.id.conservative_mind);
        assertEquals(9, radical.size());
        assertEquals(9, conservative.size());
        assertNotEquals(balanced, radical);
        assertNotEquals(balanced, conservative);
        assertNotEquals(radical, conservative);
        // picks start at each bucket's first (best-ranked) school
        assertTrue(balanced.get(0).startsWith("东北大学"));

        // 激进 (rows by code, not by bucket): each row's 更换院校 offers its own band, (0,30], (30,60] or (60,100]
        int[] bandSizes = new int[3];
        // Counts how many schools of the three batches fall in each band. Chance 0 and chances
        // above 100 are skipped, because such schools belong to no bucket in the rule test below.
        for (List<EveryYearLowScoreBean> batch : Arrays.asList(GlobalData.lowScoreLi2013, GlobalData.lowScoreWen2013, GlobalData.lowScoreLi2014)) {
            for (EveryYearLowScoreBean school : batch) {
                if (school.mAllChance > 0 && school.mAllChance <= 100) bandSizes[band(school.mAllChance)]++;
            }
        }
        // Switches back to the radical strategy, since the clicks above left conservative
        // selected.
        click(plan, R.id.radical_mind);
        for (int row = 0; row < 9; row++) {
            EveryYearLowScoreBean school = (EveryYearLowScoreBean) list.getAdapter().getItem(row);
            // the rank is the code plus one, as in the other lists
            assertEquals("高校全国排名" + (Integer.parseInt(school.getCode()) + 1), Drive.rows(list, R.id.school_pici).get(row));
            list.getChildAt(row).findViewById(R.id.school_view).performClick();
            Drive.run(100);
            ListAdapter choices = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.school_select_LV)).getAdapter();
            // The dialog must offer exactly the schools of the row's own band. Its size must equal
            // that band's count, and every offered school's chance must map to the same band.
            assertEquals("row " + row, bandSizes[band(school.mAllChance)], choices.getCount());
            for (int i = 0; i < choices.getCount(); i++) {
                assertEquals("row " + row, band(school.mAllChance), band(((EveryYearLowScoreBean) choices.getItem(i)).mAllChance));
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.plan_change_school_makesure_button).performClick();
        }

        // 中庸, 更换院校 on 大连科技学院 (no majors, 暂无): the chosen school brings its own majors into the reused row
        List<String> before = click(plan, R.id.balance_mind);
        // Returning to balanced must rebuild the very list that was shown at start.
        assertEquals(balanced, before);
        assertTrue(before.get(6).startsWith("大连科技学院"));
        assertEquals(View.VISIBLE, list.getChildAt(6).findViewById(R.id.none_data_tv).getVisibility());
        list.getChildAt(6).findViewById(R.id.school_view).performClick();
        // The dialog is captured straight after the tap, and its list is read only after the app
        // has run so that its rows are laid out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Drive.run(300);
        ListView choices = dialog.findViewById(R.id.school_select_LV);
        String chosen = ((TextView) choices.getChildAt(0).findViewById(R.id.dialog_school_name)).getText().toString();
        // Selects the first offered school, whose name was read just above, and then confirms.
        choices.getChildAt(0).findViewById(R.id.other_whole_LL).performClick();
        dialog.findViewById(R.id.plan_change_school_makesure_button).performClick();
        Drive.run(300);
        assertFalse(dialog.isShowing());
        List<String> swapped = Drive.rows(list, R.id.school_name);
        assertTrue(swapped.get(6).startsWith(chosen));
        assertEquals(before.subList(0, 6), swapped.subList(0, 6));
        // The recycled row view is compared with a view the adapter builds from scratch for
        // position 6. After the swap, the recycled row must show and hide the same major views, so
        // its earlier 暂无 state must not carry over.
        View reused = list.getChildAt(6);
        View fresh = list.getAdapter().getView(6, null, list);
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.professional_1).getVisibility());
        for (int id : new int[]{R.id.professional_1, R.id.professional_3, R.id.professional_4, R.id.line_2, R.id.pre_all, R.id.none_data_tv}) {
            assertEquals(fresh.findViewById(id).getVisibility(), reused.findViewById(id).getVisibility());
        }
        assertEquals(Drive.rows(list, R.id.professional_3).get(6), ((TextView) fresh.findViewById(R.id.professional_3)).getText().toString());

        // 院校详情 hands on the address that the row shows
        reused.findViewById(R.id.more_message).performClick();
        // The detail intent must carry the exact address the row displays, and that address must
        // not be empty.
        Intent detail = shadowOf(plan).getNextStartedActivity();
        String address = ((TextView) reused.findViewById(R.id.school_address)).getText().toString();
        assertFalse(address.isEmpty());
        assertEquals(address, detail.getStringExtra("school_address"));

        // Switching the type both relabels the button and shows a dialog titled with the new type.
        // Every 专科 row's name ends with (专科专业).
        List<String> special = click(plan, R.id.change_type);
        assertEquals("专科推荐", type.getText().toString());
        assertEquals("专科推荐", dialogText(R.id.dialog_title));
        assertEquals(9, special.size());
        for (String name : special) assertTrue(name, name.endsWith("(专科专业)"));
        List<String> basic = click(plan, R.id.change_type);
        assertEquals("本科推荐", type.getText().toString());
        for (String name : basic) assertFalse(name, name.endsWith("(专科专业)"));
    }

    @Test
    public void belowTheLineTheSwitchIsRefused() throws Exception {
        // At 350 the score is under liBenLine, so the plan opens on 专科. Tapping the switch only
        // shows a refusal message and leaves the label unchanged.
        PlanActivity plan = openPlan("350");
        assertTrue(GlobalData.myScore < ChanceCalculator.liBenLine);
        TextView type = plan.findViewById(R.id.change_type);
        assertEquals("专科推荐", type.getText().toString());
        // the buckets hold six schools in all: the plan shows each of them once
        List<String> rows = Drive.rows((ListView) plan.findViewById(R.id.mList_view), R.id.school_name);
        assertEquals(6, rows.size());
        assertEquals(6, new HashSet<>(rows).size());
        click(plan, R.id.change_type);
        assertEquals("当前分数低于本科录取分数线,无法查看本科学校录取推荐", dialogText(R.id.dialog_message));
        assertEquals("专科推荐", type.getText().toString());
    }

    // ---- rules: buckets by chance, rows to buckets, picks per strategy ----

    private static int band(int chance) {
        // Band limits are inclusive upper bounds: 30 → 0, 31 → 1, 60 → 1, 61 → 2. The method
        // accepts any int, so callers must filter out 0 and values above 100 themselves.
        return chance <= 30 ? 0 : chance <= 60 ? 1 : 2;
    }

    /**
     * A school with only a code and a chance set; the rule methods under test read nothing else.
     */
    private static EveryYearLowScoreBean school(int code, int chance) {
        EveryYearLowScoreBean bean = new EveryYearLowScoreBean();
        bean.setCode(String.valueOf(code));
        bean.mAllChance = chance;
        return bean;
    }

    /**
     * Writes PlanActivity's private mindMode by reflection. The tests use the values 0, 1 and 2
     * and infer each mode's meaning only from the codes it picks.
     */
    private static void setMode(PlanActivity plan, int mode) throws Exception {
        Field field = PlanActivity.class.getDeclaredField("mindMode");
        field.setAccessible(true);
        field.setInt(plan, mode);
    }

    private static List<String> codes(List<EveryYearLowScoreBean> schools) {
        List<String> codes = new ArrayList<>();
        for (EveryYearLowScoreBean school : schools) codes.add(school.getCode());
        return codes;
    }

    /** The codes the swap dialog offers for a row of the plan that the adapter shows. */
    private static List<String> offered(PlanActivity plan, int row) {
        // Inflates the dialog layout without attaching it to a window and lets fillSchoolList fill
        // it for the given row, so the offered codes can be read without showing a dialog. The
        // bucket test first puts the shown rows into recommendAdapter.
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.plan_change_school_dialog, null);
        plan.fillSchoolList(view, row);
        ListAdapter adapter = ((ListView) view.findViewById(R.id.school_select_LV)).getAdapter();
        List<EveryYearLowScoreBean> schools = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) schools.add((EveryYearLowScoreBean) adapter.getItem(i));
        return codes(schools);
    }

    private static List<String> build(PlanActivity plan, int mode) throws Exception {
        setMode(plan, mode);
        return codes(plan.buildRecommendList());
    }

    /** A plan over runs of schools, each given as first code, count, chance. */
    private static PlanActivity planOf(int... runs) {
        // Built with new rather than through Robolectric, so the activity has no window; the rule
        // tests only call its list methods.
        PlanActivity plan = new PlanActivity();
        for (int r = 0; r < runs.length; r += 3) {
            // Each triple is expanded into schools. For example, (100, 20, 10) adds codes 100 to
            // 119, each with chance 10. classifyByChance runs once, after every run has been
            // added.
            for (int i = 0; i < runs[r + 1]; i++) plan.basicList.add(school(runs[r] + i, runs[r + 2]));
        }
        plan.classifyByChance();
        return plan;
    }

    @Test
    public void chanceRangesMakeTheBucketsThatEachRowOffers() throws Exception {
        // codes 0-7 with the chances 0, 1, 30, 31, 60, 61, 100, 101
        PlanActivity plan = planOf(0, 1, 0, 1, 1, 1, 2, 1, 30, 3, 1, 31, 4, 1, 60, 5, 1, 61, 6, 1, 100, 7, 1, 101);
        // Codes 1 and 2 (chances 1 and 30) are low, 3 and 4 (31, 60) are mid, and 5 and 6 (61,
        // 100) are high. Codes 0 and 7, with chances 0 and 101, fall in no bucket.
        List<List<String>> buckets = Arrays.asList(Arrays.asList("1", "2"), Arrays.asList("3", "4"), Arrays.asList("5", "6"));
        // The adapter is created without a context and set into PlanActivity's private
        // recommendAdapter. Each mode's built list is then given to it, so offered() and this loop
        // see the same rows.
        SchoolListAdapter2 shown = new SchoolListAdapter2(null);
        Field field = PlanActivity.class.getDeclaredField("recommendAdapter");
        field.setAccessible(true);
        field.set(plan, shown);
        // every strategy, short buckets topped up and rows sorted by code: a row offers its school's bucket
        for (int mode = 0; mode < 3; mode++) {
            setMode(plan, mode);
            shown.setSchoolList(plan.buildRecommendList());
            for (int row = 0; row < shown.getCount(); row++) {
                // With two codes per bucket starting at code 1, the bucket is (code - 1) / 2. For
                // example, code 4 → 3 / 2 = 1 (mid), and code 6 → 5 / 2 = 2 (high).
                int bucket = (Integer.parseInt(shown.getSchoolList().get(row).getCode()) - 1) / 2;
                assertEquals("mode " + mode + " row " + row, buckets.get(bucket), offered(plan, row));
            }
        }
    }

    @Test
    public void strategiesTakeTheirShareFromTheBucketStarts() throws Exception {
        // Three buckets of twenty schools: codes 100-119 at 10 (low), 200-219 at 50 (mid) and
        // 300-319 at 90 (high).
        PlanActivity plan = planOf(100, 20, 10, 200, 20, 50, 300, 20, 90);
        // low and mid from index 0 on, high from the end; sorted by code
        assertEquals(Arrays.asList("100", "101", "102", "103", "200", "201", "202", "318", "319"), build(plan, 0));
        // Mode 1 takes 2, 4 and 3, and mode 2 takes 2, 3 and 4; each adds up to nine.
        assertEquals(Arrays.asList("100", "101", "200", "201", "202", "203", "317", "318", "319"), build(plan, 1));
        assertEquals(Arrays.asList("100", "101", "200", "201", "202", "316", "317", "318", "319"), build(plan, 2));

        ArrayList<EveryYearLowScoreBean> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) ten.add(school(i, 50));
        // With true, pickSchools takes the first n in order. With false, it takes the last n,
        // starting from the end. Asking for more than the list holds returns only what is there.
        assertEquals(Arrays.asList("0", "1", "2", "3"), codes(plan.pickSchools(ten, 4, true)));
        assertEquals(Arrays.asList("9", "8", "7"), codes(plan.pickSchools(ten, 3, false)));
        assertEquals(Arrays.asList("0", "1"), codes(plan.pickSchools(new ArrayList<>(ten.subList(0, 2)), 4, true)));

        // short buckets: the shortfall is topped up from the schools not yet chosen (here from the
        // high bucket, read from index 0 on); with fewer than nine in all, each is shown once
        assertEquals(Arrays.asList("100", "101", "200", "300", "301", "302", "303", "308", "309"), build(planOf(100, 2, 10, 200, 1, 50, 300, 10, 90), 0));
        // Low 100, mid 200 and high 300-303 make only six schools, so mode 1 returns each of them
        // once, with no repeats.
        assertEquals(Arrays.asList("100", "200", "300", "301", "302", "303"), build(planOf(100, 1, 10, 200, 1, 50, 300, 4, 90), 1));
    }
}
