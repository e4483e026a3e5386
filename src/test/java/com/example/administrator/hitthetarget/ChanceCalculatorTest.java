/*
 * Checks ChanceCalculator's two static steps. updateRanges turns a score into a matched head
 * count, a ratio and four yearly ranks, and posts handler message 5. assignChances turns ranks
 * into each school's mAllChance in eight lowScore lists, and posts message 2. All of this state
 * lives in public static fields of GlobalData and ChanceCalculator, so tests set the fields
 * directly and read back results the same way. Each test starts from a before-hook snapshot of
 * those fields, and the after-hook writes it back. The assign helper puts one fresh school into
 * every list, runs assignChances and returns the eight chances in list order.
 */
package com.example.administrator.hitthetarget;

import android.os.Handler;
import android.os.Looper;

import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.bean.YiFenYiDuanBean;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.store.GlobalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ChanceCalculator的规则:由分数得位次(updateRanges),由位次得各校几率(assignChances)。 */
@RunWith(RobolectricTestRunner.class)
public class ChanceCalculatorTest {

    /**
     * The tests call hasMessages on this main-looper handler to see which message codes the
     * calculator sent.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Field, Object> saved = new HashMap<>();

    @Before
    public void save() throws Exception {
        // Only public fields are captured, and they are read as statics with a null receiver.
        for (Class<?> c : new Class<?>[]{GlobalData.class, ChanceCalculator.class}) {
            for (Field field : c.getFields()) {
                saved.put(field, field.get(null));
            }
        }
        // 理科;无专科加成:分数远低于两条本科线;2014-2017年的位次都是1000
        GlobalData.isWen = false;
        // With score 0 the score stays far below both bachelor lines (400 and 500). The rule that
        // sets every school in the 专科 list to 100, which needs the score to be 10 or more above
        // the line, therefore only fires in zhuanKeOverride.
        GlobalData.myScore = 0;
        ChanceCalculator.liBenLine = 400;
        ChanceCalculator.wenBenLine = 500;
        // The chained assignment gives both years rank 1000. assignChances compares each school's
        // yearly lowest rank against these fields.
        ChanceCalculator.minScore2014 = ChanceCalculator.minScore2015 = 1000;
        ChanceCalculator.minScore2016 = ChanceCalculator.minScore2017 = 1000;
    }

    /** 测试只给静态字段换新值(表也是换新表),还原字段即还原全部状态。 */
    @After
    public void restore() throws Exception {
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    /** 理科查第5张表、按basePlayers和basePool算;文科查第10张表、按totalPlayers和poolRate算。 */
    @Test
    public void updateRangesForBothTypes() {
        // Rows are score and cumulative-count pairs in falling score order. A score matches the
        // first row whose score it reaches. For example, 550 matches the 550 row, giving 5000
        // people, and 5000/100000 is 0.05.
        GlobalData.yiFenYiDuanList5 = table(600, 1000, 550, 5000, 500, 20000);
        GlobalData.yiFenYiDuanList10 = table(600, 500, 520, 4000, 450, 20000);
        ChanceCalculator.liAllPeopleNum = 100000;
        ChanceCalculator.wenAllPeopleNum = 80000f;

        // 550分正好在表中:不低于550分的人数为5000,占5%
        ChanceCalculator.updateRanges(550, handler);
        assertEquals(5000, ChanceCalculator.matchedPeople);
        assertEquals(0.05, ChanceCalculator.ratio, 1e-6);
        assertArrayEquals(new int[]{7555, 6808, 6686, 6236}, ranks());
        assertTrue(handler.hasMessages(5));
        // 低于表中每一行:算作全体考生
        ChanceCalculator.updateRanges(400, handler);
        assertEquals(100000, ChanceCalculator.matchedPeople);
        assertEquals(1.0, ChanceCalculator.ratio, 1e-6);
        assertArrayEquals(new int[]{151102, 136176, 133722, 124726}, ranks());

        GlobalData.isWen = true;
        // 530 is below 600 but reaches 520, so it matches 4000. Then 4000/80000 gives 0.05 against
        // the 文科 total.
        ChanceCalculator.updateRanges(530, handler);
        assertEquals(4000, ChanceCalculator.matchedPeople);
        assertEquals(0.05, ChanceCalculator.ratio, 1e-6);
        assertArrayEquals(new int[]{3575, 3142, 3004, 2789}, ranks());
        ChanceCalculator.updateRanges(400, handler);
        assertEquals(80000, ChanceCalculator.matchedPeople);
        assertArrayEquals(new int[]{71506, 62848, 60084, 55785}, ranks());
    }

    /** 位次够的年份得基础分:理科第一张表22,其余各表15;位次不够的年份得0;只算所选文理的四张表。 */
    @Test
    public void baseChancePerList() throws Exception {
        // The school's rank of 1000 equals the student's rank, which counts as enough. The first
        // 理科 list gives 22×4=88 and the next three give 15×4=60. The 文科 lists stay 0 because isWen
        // is false.
        assertArrayEquals(new int[]{88, 60, 60, 60, 0, 0, 0, 0}, assign("1000", "1000", "1000", "1000"));
        assertTrue(handler.hasMessages(2));
        // 同一批学校再算一次,分数更低(位次1001):哪一年都不够,上次的几率不留
        ChanceCalculator.minScore2014 = ChanceCalculator.minScore2015 = 1001;
        ChanceCalculator.minScore2016 = ChanceCalculator.minScore2017 = 1001;
        ChanceCalculator.assignChances(handler);
        // The first list and the fourth list, both 理科, now read 0. This shows that earlier chances
        // are overwritten and not kept.
        assertEquals(0, GlobalData.lowScoreLi2013.get(0).mAllChance);
        assertEquals(0, GlobalData.lowScoreWen2014.get(0).mAllChance);
        ChanceCalculator.minScore2014 = ChanceCalculator.minScore2015 = 1000;
        ChanceCalculator.minScore2016 = ChanceCalculator.minScore2017 = 1000;
        // The rank of 999 falls short only in 2014, so the results are 22×3=66 and 15×3=45.
        assertArrayEquals(new int[]{66, 45, 45, 45, 0, 0, 0, 0}, assign("999", "1000", "1000", "1000"));
        GlobalData.isWen = true;
        // 文科 scores only the last four lists, and each gets the plain 15 per year with no 22 base.
        assertArrayEquals(new int[]{0, 0, 0, 0, 60, 60, 60, 60}, assign("1000", "1000", "1000", "1000"));
    }

    /** 加分=超出的位次/(位次/100);每年最多25;算出的100显示为99。 */
    @Test
    public void yearCapAndNo100() throws Exception {
        // 每年:22+100/11=31封顶25,合计100 → 99;15+9=24,合计96
        assertArrayEquals(new int[]{99, 96, 96, 96, 0, 0, 0, 0}, assign("1100", "1100", "1100", "1100"));
        // The student's rank is 1000 and the school's is 1100, so the excess is 100. The divisor
        // is 1100/100=11, and 100/11 is 9 in integer division.
        assertEquals(9, GlobalData.lowScoreWen2013.get(0).m2014AdditionalChance);
    }

    /** 缺分数的年份:合计先按有数据的年份折成四年(整除在前),每缺一年再打九折;四年全缺时noneFlag。 */
    @Test
    public void missingYears() throws Exception {
        // 15+15+20=50 → 50/3*4=64 → 64*0.9=57;22+22+25=69 → 92 → 82
        assertArrayEquals(new int[]{82, 57, 57, 57, 0, 0, 0, 0}, assign("1000", "1000", "1050", ""));
        // One or more years have data, so noneFlag stays false.
        assertFalse(GlobalData.lowScoreWen2013.get(0).noneFlag);
        // 两年:30/2*4=60 → 60*0.81=48
        assertArrayEquals(new int[]{71, 48, 48, 48, 0, 0, 0, 0}, assign("1000", "", "1000", ""));
        GlobalData.isWen = true;
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0}, assign("", "", "", ""));
        // Only the chosen subject's lists get noneFlag. lowScoreLi2015 is scored under 文科, while
        // lowScoreLi2013 is a 理科 list and stays false.
        assertTrue(GlobalData.lowScoreLi2015.get(0).noneFlag);
        assertFalse(GlobalData.lowScoreLi2013.get(0).noneFlag);
    }

    /** 分数高出本科线10分及以上:专科表(理科lowScoreWen2014按理科线,文科lowScoreWen2016按文科线)全部为100。 */
    @Test
    public void zhuanKeOverride() throws Exception {
        // 410 is exactly liBenLine 400 plus 10, so the fourth list reads 100. At 409 it reads 0.
        GlobalData.myScore = 410;
        assertArrayEquals(new int[]{0, 0, 0, 100, 0, 0, 0, 0}, assign("", "", "", ""));
        GlobalData.myScore = 409;
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0}, assign("", "", "", ""));
        GlobalData.isWen = true;
        // 510 is wenBenLine 500 plus 10, so the last list reads 100.
        GlobalData.myScore = 510;
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 100}, assign("", "", "", ""));
        GlobalData.myScore = 509;
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0}, assign("", "", "", ""));
    }

    /**
     * The middle constructor argument is always 1. An odd argument count would throw when reading
     * the pair's second half.
     */
    private static ArrayList<YiFenYiDuanBean> table(int... scoreAndTotal) {
        ArrayList<YiFenYiDuanBean> rows = new ArrayList<>();
        for (int i = 0; i < scoreAndTotal.length; i += 2) {
            rows.add(new YiFenYiDuanBean(scoreAndTotal[i], 1, scoreAndTotal[i + 1]));
        }
        return rows;
    }

    private static int[] ranks() {
        return new int[]{ChanceCalculator.minScore2014, ChanceCalculator.minScore2015,
                ChanceCalculator.minScore2016, ChanceCalculator.minScore2017};
    }

    /** 八张表各放一所新学校(2014-2017的最低位次,""为该年无数据),算几率,按表的次序返回各校的mAllChance。 */
    @SuppressWarnings("unchecked")
    private int[] assign(String... ranks) throws Exception {
        // In these results the first four names are the 理科 lists and the last four are the 文科
        // lists, whatever their year suffix says.
        String[] lists = {"Li2013", "Wen2013", "Li2014", "Wen2014", "Li2015", "Wen2015", "Li2016", "Wen2016"};
        for (String list : lists) {
            // school() runs once per list, so the lists never share a bean.
            GlobalData.class.getField("lowScore" + list).set(null, school(ranks));
        }
        ChanceCalculator.assignChances(handler);
        int[] chances = new int[8];
        for (int i = 0; i < 8; i++) {
            chances[i] = ((ArrayList<EveryYearLowScoreBean>) GlobalData.class.getField("lowScore" + lists[i]).get(null)).get(0).mAllChance;
        }
        return chances;
    }

    private static ArrayList<EveryYearLowScoreBean> school(String... ranks) throws Exception {
        EveryYearLowScoreBean school = new EveryYearLowScoreBean();
        for (int k = 0; k < 4; k++) {
            String year = "setM" + (2014 + k);
            EveryYearLowScoreBean.class.getMethod(year + "ZuiDiPaiMing", String.class).invoke(school, ranks[k]);
            // A year with an empty rank also gets an empty score. Otherwise the score is "500", so
            // that year counts as having data.
            EveryYearLowScoreBean.class.getMethod(year + "ZuiDiFen", String.class).invoke(school, ranks[k].isEmpty() ? "" : "500");
        }
        // The list is wrapped in a new ArrayList so that the target field, which is typed
        // ArrayList, can be assigned.
        return new ArrayList<>(Arrays.asList(school));
    }
}
