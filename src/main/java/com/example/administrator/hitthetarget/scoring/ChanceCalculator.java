/*
 * Turns one exam score into per-year rank thresholds, then into chance percentages stored on the
 * entries of the GlobalData lists. updateRanges finds the score in a table of score and
 * allpeoplenum rows and divides the matched count by a total to get a ratio. It scales four fixed
 * pools by that ratio into minScore2014 to minScore2017 and posts message 5. assignChances
 * compares each entry's recorded lowest ranks with those thresholds, turns the margins into capped
 * yearly points, and sums and adjusts them into mAllChance before posting message 2. Both methods
 * branch on GlobalData.isWen and share the static thresholds, so updateRanges must run first under
 * the same isWen value.
 */
package com.example.administrator.hitthetarget.scoring;

import android.os.Handler;

import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.store.GlobalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every field and method is static, so all callers share one set of thresholds. Each updateRanges
 * call overwrites whatever the previous call left for assignChances to read.
 */
public class ChanceCalculator {

    public static String yiFenYiDuanWen;
    public static String yiFenYiDuanLi;
    /**
     * These score lines of past years are not read by updateRanges or assignChances.
     */
    public static int liYiBenLine2014 = 526;
    public static int liYiBenLine2015 = 500;
    public static int liYiBenLine2016 = 498;
    public static int liYiBenLine2017 = 480;
    public static int liErBenLine2014 = 380;
    public static int liErBenLine2015 = 345;
    public static int liErBenLine2016 = 373;
    public static int liErBenLine2017 = 350;
    public static int liZhuanKeLine2014 = 200;
    public static int liZhuanKeLine2015 = 180;
    public static int liZhuanKeLine2016 = 180;
    public static int liZhuanKeLine2017 = 180;
    public static int wenYiBenLine2014 = 552;
    public static int wenYiBenLine2015 = 530;
    public static int wenYiBenLine2016 = 525;
    public static int wenYiBenLine2017 = 532;
    public static int wenErBenLine2014 = 430;
    public static int wenErBenLine2015 = 395;
    public static int wenErBenLine2016 = 417;
    public static int wenErBenLine2017 = 428;
    public static int wenZhuanKeLine2014 = 220;
    public static int wenZhuanKeLine2015 = 180;
    public static int wenZhuanKeLine2016 = 180;
    public static int wenZhuanKeLine2017 = 180;
    /**
     * Used in place of liBenLine when the final override runs over lowScoreWen2016.
     */
    public static int wenBenLine;
    /**
     * Divisor for the wen branch of updateRanges. It is a float, so the division there is
     * floating point.
     */
    public static float wenAllPeopleNum;
    /**
     * Compared against GlobalData.myScore only in the final override on lowScoreWen2014, in the li
     * branch of assignChances. A gap of 10 or more there sets every entry of that list to 100.
     */
    public static int liBenLine;
    /**
     * Divisor for the li branch of updateRanges. A value of 0 there gives a NaN or infinite
     * ratio.
     */
    public static int liAllPeopleNum;
    /**
     * Rank thresholds for the four years, written only by updateRanges and read by every year test
     * in assignChances. They hold 0 before the first updateRanges call and after a call on an
     * empty table. A threshold of 0 passes every entry whose rank string is non-empty and parses
     * to a number of 0 or more.
     */
    public static int minScore2014 = 0;
    public static int minScore2015 = 0;
    public static int minScore2016 = 0;
    public static int minScore2017 = 0;
    /**
     * Holds the allpeoplenum of the first table row the score reaches, or the branch total when no
     * row matches. It stays 0 when the table is empty.
     */
    public static int matchedPeople = 0;
    public static float allSchoolTotal = 0;
    public static float yiBenTotal = 0;
    public static float erBenTotal = 0;
    public static float zhuanKeTotal = 0;
    public static int yiBenBucket0To20 = 0;
    public static int yiBenBucket20To40 = 0;
    public static int yiBenBucket40To60 = 0;
    public static int yiBenBucket60To80 = 0;
    public static int yiBenBucket80To100 = 0;
    public static int erBenBucket0To20 = 0;
    public static int erBenBucket20To40 = 0;
    public static int erBenBucket40To60 = 0;
    public static int erBenBucket60To80 = 0;
    public static int erBenBucket80To100 = 0;
    public static int zhuanKeBucket0To20 = 0;
    public static int zhuanKeBucket20To40 = 0;
    public static int zhuanKeBucket40To60 = 0;
    public static int zhuanKeBucket60To80 = 0;
    public static int zhuanKeBucket80To100 = 0;
    /**
     * Rank pools scaled by the ratio when GlobalData.isWen is false. For example, with a ratio
     * of 0.05, minScore2014 becomes (int) (151102 * 0.05) = 7555.
     */
    public static int basePool2014 = 151102;
    public static int basePool2015 = 136176;
    public static int basePool2016 = 133722;
    public static int basePool2017 = 124726;
    /**
     * Pools scaled by the ratio when GlobalData.isWen is true. They are floats, but the product
     * is cast back to int.
     */
    public static float poolRate2014 = 71506;
    public static float poolRate2015 = 62848;
    public static float poolRate2016 = 60084;
    public static float poolRate2017 = 55785;
    /**
     * matchedPeople divided by the branch's total, recomputed on each updateRanges call. A ratio
     * of 0 gives thresholds of 0 for all four years.
     */
    public static double ratio = 0;

    /**
     * Derives the four year thresholds from score and then posts message 5 on handler, so the
     * receiver of that message sees minScore2014 to minScore2017 and ratio already set for this
     * score. It reads GlobalData.isWen, one of the two yiFenYiDuan tables and the matching total,
     * and these must be set before the call.
     */
    public static void updateRanges(int score, Handler handler) {

        // Every output starts from 0 so nothing from an earlier score survives. With an empty
        // table the loop below never runs, and matchedPeople, ratio and all four thresholds stay
        // at these zeros.
        minScore2014 = 0;
        minScore2015 = 0;
        minScore2016 = 0;
        minScore2017 = 0;
        matchedPeople = 0;
        allSchoolTotal = 0;
        yiBenTotal = 0;
        erBenTotal = 0;
        zhuanKeTotal = 0;
        yiBenBucket0To20 = 0;
        yiBenBucket20To40 = 0;
        yiBenBucket40To60 = 0;
        yiBenBucket60To80 = 0;
        yiBenBucket80To100 = 0;
        erBenBucket0To20 = 0;
        erBenBucket20To40 = 0;
        erBenBucket40To60 = 0;
        erBenBucket60To80 = 0;
        erBenBucket80To100 = 0;
        zhuanKeBucket0To20 = 0;
        zhuanKeBucket20To40 = 0;
        zhuanKeBucket40To60 = 0;
        zhuanKeBucket60To80 = 0;
        zhuanKeBucket80To100 = 0;
        ratio = 0;

        // isWen selects a matched set: yiFenYiDuanList10 with wenAllPeopleNum and the poolRate
        // values, or yiFenYiDuanList5 with liAllPeopleNum and the basePool values.
        if (GlobalData.isWen) {
            // Rows are checked in list order and the first whose score is not above the given
            // score wins, so the result depends on the table's order. For example, with rows
            // scored 600, 590 and 580 in that order, a score of 595 stops at the 590 row and takes
            // its allpeoplenum.
            for (int j = 0; j < GlobalData.yiFenYiDuanList10.size(); j++) {
                if (score >= GlobalData.yiFenYiDuanList10.get(j).score) {
                    // The break keeps this first match. Each earlier row that did not match had
                    // written the fallback total, which this assignment replaces.
                    matchedPeople = GlobalData.yiFenYiDuanList10.get(j).allpeoplenum;
                    break;
                } else {
                    // Fallback while no row has matched yet. It survives only if every row is
                    // above the score. The cast drops any fraction of the float total, so for a
                    // whole-number total the ratio below is exactly 1.
                    matchedPeople = (int) wenAllPeopleNum;
                }
            }

            // For example, 20000 matched people out of a wenAllPeopleNum of 400000 gives a ratio of
            // 0.05.
            ratio = matchedPeople / wenAllPeopleNum;

            // Each cast truncates toward zero: with a ratio of 0.05, poolRate2014 of 71506 gives
            // 3575.3, stored as 3575. If wenAllPeopleNum is 0, the ratio is NaN when matchedPeople
            // is 0 and infinite for a positive count. The casts then give 0 for NaN and
            // Integer.MAX_VALUE for positive infinity.
            minScore2014 = (int) (poolRate2014 * ratio);
            minScore2015 = (int) (poolRate2015 * ratio);
            minScore2016 = (int) (poolRate2016 * ratio);
            minScore2017 = (int) (poolRate2017 * ratio);

        } else {
            // Same first-match lookup as the wen branch, run on yiFenYiDuanList5. With an empty
            // list the loop body never runs and matchedPeople stays 0.
            for (int j = 0; j < GlobalData.yiFenYiDuanList5.size(); j++) {
                if (score >= GlobalData.yiFenYiDuanList5.get(j).score) {
                    matchedPeople = GlobalData.yiFenYiDuanList5.get(j).allpeoplenum;
                    break;
                } else {
                    // If nothing matches, the player counts as ranked at the bottom of
                    // liAllPeopleNum, which gives a ratio of 1.
                    matchedPeople = liAllPeopleNum;
                }
            }

            // Both operands are cast to float so this is not integer division. Without the casts,
            // 20000 / 400000 would give 0 and every threshold would be 0. The float result is
            // widened to double when stored.
            ratio = (float) matchedPeople / (float) liAllPeopleNum;

            // A NaN ratio casts to 0, and a positive infinite one casts to Integer.MAX_VALUE,
            // which only a parsed rank of exactly Integer.MAX_VALUE can reach.
            minScore2014 = (int) (basePool2014 * (ratio));
            // With a ratio of 0.1, basePool2015 of 136176 gives 13617.6, stored as 13617. All four
            // pools scale by the same ratio, so the thresholds keep the pools' proportions apart
            // from truncation.
            minScore2015 = (int) (basePool2015 * (ratio));
            minScore2016 = (int) (basePool2016 * (ratio));
            minScore2017 = (int) (basePool2017 * (ratio));
        }
        // Posted last, after all four thresholds are written. sendEmptyMessage enqueues a message
        // whose what is 5, to be handled on the handler's looper thread.
        handler.sendEmptyMessage(5);
    }

    /**
     * Scores each entry of the lists chosen by GlobalData.isWen against the ranks from
     * updateRanges. A year counts when the entry's recorded lowest rank is at least the derived
     * rank. That year gets a base chance plus a bonus that grows with the rank margin. The four
     * years are capped at 25 each and summed into mAllChance. Years with no recorded lowest score
     * then rescale and discount that sum. The method posts message 2 when every list has been
     * processed.
     */
    public static void assignChances(Handler handler) {
        // Every scored entry starts with no year counted, so a year that an earlier run with a
        // higher score reached adds nothing to this run's sum.
        List<ArrayList<EveryYearLowScoreBean>> scored = GlobalData.isWen
                ? Arrays.asList(GlobalData.lowScoreLi2015, GlobalData.lowScoreWen2015, GlobalData.lowScoreLi2016, GlobalData.lowScoreWen2016)
                : Arrays.asList(GlobalData.lowScoreLi2013, GlobalData.lowScoreWen2013, GlobalData.lowScoreLi2014, GlobalData.lowScoreWen2014);
        // mAllChance is not cleared in this loop, because the scoring loops below assign it for
        // every entry of these same four lists.
        for (ArrayList<EveryYearLowScoreBean> list : scored) {
            for (EveryYearLowScoreBean entry : list) {
                entry.isEnough2014 = entry.isEnough2015 = entry.isEnough2016 = entry.isEnough2017 = false;
                // Clearing the points matters because s4 to s7 below add the Chance and
                // AdditionalChance fields of every year, whether that year passed or not.
                entry.m2014Chance = entry.m2015Chance = entry.m2016Chance = entry.m2017Chance = 0;
                entry.m2014AdditionalChance = entry.m2015AdditionalChance = entry.m2016AdditionalChance = entry.m2017AdditionalChance = 0;
            }
        }
        // Li branch: these four lists are tested against thresholds scaled from yiFenYiDuanList5
        // and the basePool values.
        if (!GlobalData.isWen) {
            // Each entry of lowScoreLi2013 is scored the same way for all four years. Only the
            // year of the rank string and its threshold change from block to block.
            for (int j = 0; j < GlobalData.lowScoreLi2013.size(); j++) {
                // The empty check must come first: Integer.valueOf throws NumberFormatException on
                // an empty or non-numeric string, and && skips it when the string is empty. A year
                // that fails the test keeps isEnough, Chance and AdditionalChance as cleared above.
                if (!GlobalData.lowScoreLi2013.get(j).getM2014ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2014ZuiDiPaiMing()) >= minScore2014) {


                    // A year passes when its recorded lowest rank is numerically at least the
                    // derived threshold. For example, a rank of 5000 against a minScore2014 of
                    // 4000 passes, while 3999 would not.
                    GlobalData.lowScoreLi2013.get(j).isEnough2014 = true;
                    // Only lowScoreLi2013 uses a base of 22; every other list uses 15. With equal
                    // margins, a year here scores 7 more, up to the cap of 25 applied later.
                    GlobalData.lowScoreLi2013.get(j).m2014Chance = 22;
                    // rank / 100 is integer division, so any rank from 0 to 99 truncates to 0 and
                    // takes the /1 branch. Ranks of 100 or more divide the margin by the rank's
                    // whole hundreds.
                    if (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2014ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        // For a rank of 80 and a minScore2014 of 50, the bonus is the whole
                        // margin, 30. With the base of 22 the year later caps at 25.
                        GlobalData.lowScoreLi2013.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / 1;
                    } else {
                        // Rank 5000 against a threshold of 4900 gives 100 / 50 = 2 extra points,
                        // 24 with the base. Against 4000 it gives 1000 / 50 = 20, or 42 before the
                        // cap. The margin is never negative here because the year test has already
                        // passed.
                        GlobalData.lowScoreLi2013.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2014ZuiDiPaiMing()) / 100);

                    }
                }
                // 2015 block, using the same test against minScore2015. A rank of 12000 against
                // 11000 gives a divisor of 120 and a bonus of 1000 / 120 = 8, so 30 before the
                // cap.
                if (!GlobalData.lowScoreLi2013.get(j).getM2015ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2015ZuiDiPaiMing()) >= minScore2015) {
                    GlobalData.lowScoreLi2013.get(j).isEnough2015 = true;
                    GlobalData.lowScoreLi2013.get(j).m2015Chance = 22;
                    if (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2015ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2013.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / 1;
                    } else {
                        GlobalData.lowScoreLi2013.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2015ZuiDiPaiMing()) / 100);

                    }
                }
                // 2016 block against minScore2016. A rank equal to the threshold passes with a
                // bonus of 0, leaving just the base of 22.
                if (!GlobalData.lowScoreLi2013.get(j).getM2016ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2016ZuiDiPaiMing()) >= minScore2016) {
                    GlobalData.lowScoreLi2013.get(j).isEnough2016 = true;
                    GlobalData.lowScoreLi2013.get(j).m2016Chance = 22;

                    if (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2016ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2013.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / 1;
                    } else {
                        GlobalData.lowScoreLi2013.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2016ZuiDiPaiMing()) / 100);

                    }
                }
                // 2017 block against minScore2017. A rank string such as " 500" or "5e3" is
                // non-empty but not a plain integer, so Integer.valueOf throws. The exception
                // leaves assignChances, message 2 is not sent, and entries not yet reached keep
                // their cleared fields.
                if (!GlobalData.lowScoreLi2013.get(j).getM2017ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2017ZuiDiPaiMing()) >= minScore2017) {
                    GlobalData.lowScoreLi2013.get(j).isEnough2017 = true;
                    GlobalData.lowScoreLi2013.get(j).m2017Chance = 22;
                    if (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2017ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2013.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / 1;
                    } else {
                        GlobalData.lowScoreLi2013.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / (Integer.valueOf(GlobalData.lowScoreLi2013.get(j).getM2017ZuiDiPaiMing()) / 100);

                    }
                }
                // Each year's points are its bonus plus its base. A year that failed its test
                // still has both at 0 from the clearing loop, so it adds 0.
                int s4 = GlobalData.lowScoreLi2013.get(j).m2014AdditionalChance + GlobalData.lowScoreLi2013.get(j).m2014Chance;
                int s5 = GlobalData.lowScoreLi2013.get(j).m2015AdditionalChance + GlobalData.lowScoreLi2013.get(j).m2015Chance;
                int s6 = GlobalData.lowScoreLi2013.get(j).m2016AdditionalChance + GlobalData.lowScoreLi2013.get(j).m2016Chance;
                int s7 = GlobalData.lowScoreLi2013.get(j).m2017AdditionalChance + GlobalData.lowScoreLi2013.get(j).m2017Chance;

                // Each year is capped at 25, so four full years total at most 100. After a passed
                // test the bonus is never negative, so each year's points lie between 0 and 25.
                if (s4 > 25) {
                    s4 = 25;
                }
                if (s5 > 25) {
                    s5 = 25;
                }
                if (s6 > 25) {
                    s6 = 25;
                }
                if (s7 > 25) {
                    s7 = 25;
                }
                // s counts the years whose lowest score string (ZuiDiFen) is empty; this is a
                // different field from the rank string tested above. The first test uses s = 1
                // rather than s += 1, which gives the same result because s starts at 0.
                int s = 0;
                if (GlobalData.lowScoreLi2013.get(j).getM2014ZuiDiFen().equals("")) {
                    s = 1;
                }


                if (GlobalData.lowScoreLi2013.get(j).getM2015ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreLi2013.get(j).getM2016ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreLi2013.get(j).getM2017ZuiDiFen().equals("")) {
                    s += 1;
                }
                // Years with no data add whatever their Chance fields hold, which is 0 unless set
                // above in this run.
                GlobalData.lowScoreLi2013.get(j).mAllChance = s4 + s5 + s6 + s7;

                // With 1 to 3 years missing, the sum is scaled up to four years by dividing by the
                // years present and multiplying by 4, in integer order. For s = 1 and a sum of 70,
                // 70 / 3 = 23 and 23 * 4 = 92, so the remainder is lost before the multiply.
                if (s != 0 && s != 4) {
                    GlobalData.lowScoreLi2013.get(j).mAllChance = GlobalData.lowScoreLi2013.get(j).mAllChance / (4 - s) * 4;
                }
                // When all four lowest scores are empty, noneFlag is set and the rescale above is
                // skipped. That rescale would divide by 4 - s = 0 and throw ArithmeticException.
                if (s == 4) {
                    GlobalData.lowScoreLi2013.get(j).noneFlag = true;
                }
                // Each missing year then discounts the value by a factor of 0.9, and the cast
                // truncates. Continuing s = 1: 92 * 0.9 = 82.8, stored as 82. For s = 2 and a sum
                // of 50, 50 / 2 * 4 = 100, and 100 * 0.81 gives 81. With s = 0 the power is 1 and
                // the value is unchanged.
                GlobalData.lowScoreLi2013.get(j).mAllChance = (int) ((double) GlobalData.lowScoreLi2013.get(j).mAllChance * Math.pow(0.9, (double) s));
                // A full 100, such as four years at 25 with no missing year, is shown as 99.
                if (GlobalData.lowScoreLi2013.get(j).mAllChance == 100) {
                    GlobalData.lowScoreLi2013.get(j).mAllChance = 99;

                }
            }

            // lowScoreWen2013 follows the same steps, with a base of 15 for each passed year.
            for (int j = 0; j < GlobalData.lowScoreWen2013.size(); j++) {
                if (!GlobalData.lowScoreWen2013.get(j).getM2014ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2014ZuiDiPaiMing()) >= minScore2014) {


                    GlobalData.lowScoreWen2013.get(j).isEnough2014 = true;
                    // With a base of 15, a passed year needs a bonus of 10 to reach the cap. For
                    // example, a rank of 3000 against 2700 gives 300 / 30 = 10, exactly 25.
                    GlobalData.lowScoreWen2013.get(j).m2014Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2014ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2013.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / 1;
                    } else {
                        // Small margins on large ranks add little: a rank of 40000 against 39900
                        // gives 100 / 400 = 0, leaving only the base.
                        GlobalData.lowScoreWen2013.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2014ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2013.get(j).getM2015ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2015ZuiDiPaiMing()) >= minScore2015) {
                    GlobalData.lowScoreWen2013.get(j).isEnough2015 = true;
                    GlobalData.lowScoreWen2013.get(j).m2015Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2015ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2013.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / 1;
                    } else {
                        GlobalData.lowScoreWen2013.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2015ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2013.get(j).getM2016ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2016ZuiDiPaiMing()) >= minScore2016) {
                    GlobalData.lowScoreWen2013.get(j).isEnough2016 = true;
                    GlobalData.lowScoreWen2013.get(j).m2016Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2016ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        // A rank of 99 against a threshold of 0 takes the /1 branch and gets a
                        // bonus of 99, far over the cap.
                        GlobalData.lowScoreWen2013.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / 1;
                    } else {
                        GlobalData.lowScoreWen2013.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2016ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2013.get(j).getM2017ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2017ZuiDiPaiMing()) >= minScore2017) {
                    GlobalData.lowScoreWen2013.get(j).isEnough2017 = true;
                    GlobalData.lowScoreWen2013.get(j).m2017Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2017ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2013.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / 1;
                    } else {
                        GlobalData.lowScoreWen2013.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / (Integer.valueOf(GlobalData.lowScoreWen2013.get(j).getM2017ZuiDiPaiMing()) / 100);

                    }
                }
                // A sum of 100 here needs all four years to pass, each with a bonus of at least
                // 10.
                int s4 = GlobalData.lowScoreWen2013.get(j).m2014AdditionalChance + GlobalData.lowScoreWen2013.get(j).m2014Chance;
                int s5 = GlobalData.lowScoreWen2013.get(j).m2015AdditionalChance + GlobalData.lowScoreWen2013.get(j).m2015Chance;
                int s6 = GlobalData.lowScoreWen2013.get(j).m2016AdditionalChance + GlobalData.lowScoreWen2013.get(j).m2016Chance;
                int s7 = GlobalData.lowScoreWen2013.get(j).m2017AdditionalChance + GlobalData.lowScoreWen2013.get(j).m2017Chance;

                if (s4 > 25) {
                    s4 = 25;
                }
                if (s5 > 25) {
                    s5 = 25;
                }
                if (s6 > 25) {
                    s6 = 25;
                }
                if (s7 > 25) {
                    s7 = 25;
                }
                // s ranges from 0 to 4. It chooses the rescale below and is also the exponent of
                // the 0.9 discount.
                int s = 0;
                if (GlobalData.lowScoreWen2013.get(j).getM2014ZuiDiFen().equals("")) {
                    s = 1;
                }


                if (GlobalData.lowScoreWen2013.get(j).getM2015ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreWen2013.get(j).getM2016ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreWen2013.get(j).getM2017ZuiDiFen().equals("")) {
                    s += 1;
                }
                GlobalData.lowScoreWen2013.get(j).mAllChance = s4 + s5 + s6 + s7;

                // For s = 3 and a single year at 25: 25 / 1 * 4 = 100, then 100 * 0.729 = 72.9,
                // stored as 72.
                if (s != 0 && s != 4) {
                    GlobalData.lowScoreWen2013.get(j).mAllChance = GlobalData.lowScoreWen2013.get(j).mAllChance / (4 - s) * 4;
                }
                // With s = 4 the sum is kept as it is and later multiplied by 0.9 to the fourth
                // power, 0.6561. A sum of 30 becomes 19.683, stored as 19.
                if (s == 4) {
                    GlobalData.lowScoreWen2013.get(j).noneFlag = true;
                }
                // The power is computed in double, and the int cast truncates rather than rounds,
                // so a value of 89.99 would become 89.
                GlobalData.lowScoreWen2013.get(j).mAllChance = (int) ((double) GlobalData.lowScoreWen2013.get(j).mAllChance * Math.pow(0.9, (double) s));
                if (GlobalData.lowScoreWen2013.get(j).mAllChance == 100) {
                    GlobalData.lowScoreWen2013.get(j).mAllChance = 99;

                }
            }
            // lowScoreLi2014 uses the base of 15. In the li branch all four lists are tested
            // against the same four minScore values.
            for (int j = 0; j < GlobalData.lowScoreLi2014.size(); j++) {
                if (!GlobalData.lowScoreLi2014.get(j).getM2014ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2014ZuiDiPaiMing()) >= minScore2014) {


                    GlobalData.lowScoreLi2014.get(j).isEnough2014 = true;
                    GlobalData.lowScoreLi2014.get(j).m2014Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2014ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2014.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / 1;
                    } else {
                        // A rank of 150 has a divisor of 1, so 150 against 120 gives a bonus of
                        // the full margin, 30, just as the /1 branch does for ranks below 100.
                        GlobalData.lowScoreLi2014.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2014ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreLi2014.get(j).getM2015ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2015ZuiDiPaiMing()) >= minScore2015) {
                    GlobalData.lowScoreLi2014.get(j).isEnough2015 = true;
                    GlobalData.lowScoreLi2014.get(j).m2015Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2015ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        // A rank of 0 passes only against a threshold of 0 or less, and against 0
                        // its bonus is 0.
                        GlobalData.lowScoreLi2014.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / 1;
                    } else {
                        GlobalData.lowScoreLi2014.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2015ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreLi2014.get(j).getM2016ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2016ZuiDiPaiMing()) >= minScore2016) {
                    GlobalData.lowScoreLi2014.get(j).isEnough2016 = true;
                    GlobalData.lowScoreLi2014.get(j).m2016Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2016ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2014.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / 1;
                    } else {
                        // A rank of 2500 against 2000 gives a divisor of 25 and a bonus of 500 /
                        // 25 = 20, so 35 before the cap.
                        GlobalData.lowScoreLi2014.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2016ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreLi2014.get(j).getM2017ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2017ZuiDiPaiMing()) >= minScore2017) {
                    GlobalData.lowScoreLi2014.get(j).isEnough2017 = true;
                    GlobalData.lowScoreLi2014.get(j).m2017Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2017ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2014.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / 1;
                    } else {
                        GlobalData.lowScoreLi2014.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / (Integer.valueOf(GlobalData.lowScoreLi2014.get(j).getM2017ZuiDiPaiMing()) / 100);

                    }
                }
                // s4 to s7 read the fields just written, or the cleared zeros for years that
                // failed.
                int s4 = GlobalData.lowScoreLi2014.get(j).m2014AdditionalChance + GlobalData.lowScoreLi2014.get(j).m2014Chance;
                int s5 = GlobalData.lowScoreLi2014.get(j).m2015AdditionalChance + GlobalData.lowScoreLi2014.get(j).m2015Chance;
                int s6 = GlobalData.lowScoreLi2014.get(j).m2016AdditionalChance + GlobalData.lowScoreLi2014.get(j).m2016Chance;
                int s7 = GlobalData.lowScoreLi2014.get(j).m2017AdditionalChance + GlobalData.lowScoreLi2014.get(j).m2017Chance;

                if (s4 > 25) {
                    s4 = 25;
                }
                if (s5 > 25) {
                    s5 = 25;
                }
                if (s6 > 25) {
                    s6 = 25;
                }
                if (s7 > 25) {
                    s7 = 25;
                }
                // Missing-year count for this entry. A value of 2 rescales the sum by 4 / 2 and
                // discounts it by 0.81.
                int s = 0;
                if (GlobalData.lowScoreLi2014.get(j).getM2014ZuiDiFen().equals("")) {
                    s = 1;
                }


                if (GlobalData.lowScoreLi2014.get(j).getM2015ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreLi2014.get(j).getM2016ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreLi2014.get(j).getM2017ZuiDiFen().equals("")) {
                    s += 1;
                }
                GlobalData.lowScoreLi2014.get(j).mAllChance = s4 + s5 + s6 + s7;

                if (s != 0 && s != 4) {
                    // For s = 1 and a sum of 75, three full years: 75 / 3 * 4 = 100, then 90 after
                    // the discount.
                    GlobalData.lowScoreLi2014.get(j).mAllChance = GlobalData.lowScoreLi2014.get(j).mAllChance / (4 - s) * 4;
                }
                if (s == 4) {
                    GlobalData.lowScoreLi2014.get(j).noneFlag = true;
                }
                GlobalData.lowScoreLi2014.get(j).mAllChance = (int) ((double) GlobalData.lowScoreLi2014.get(j).mAllChance * Math.pow(0.9, (double) s));
                if (GlobalData.lowScoreLi2014.get(j).mAllChance == 100) {
                    GlobalData.lowScoreLi2014.get(j).mAllChance = 99;

                }
            }

            // lowScoreWen2014 is scored like the other lists, then may be overridden at the end of
            // each iteration.
            for (int j = 0; j < GlobalData.lowScoreWen2014.size(); j++) {
                if (!GlobalData.lowScoreWen2014.get(j).getM2014ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2014ZuiDiPaiMing()) >= minScore2014) {


                    GlobalData.lowScoreWen2014.get(j).isEnough2014 = true;
                    GlobalData.lowScoreWen2014.get(j).m2014Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2014ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2014.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / 1;
                    } else {
                        // A rank of 60000 against 58000 gives a divisor of 600 and a bonus of 2000
                        // / 600 = 3, so 18 for the year.
                        GlobalData.lowScoreWen2014.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2014ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2014.get(j).getM2015ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2015ZuiDiPaiMing()) >= minScore2015) {
                    GlobalData.lowScoreWen2014.get(j).isEnough2015 = true;
                    GlobalData.lowScoreWen2014.get(j).m2015Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2015ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2014.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / 1;
                    } else {
                        GlobalData.lowScoreWen2014.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2015ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2014.get(j).getM2016ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2016ZuiDiPaiMing()) >= minScore2016) {
                    GlobalData.lowScoreWen2014.get(j).isEnough2016 = true;
                    GlobalData.lowScoreWen2014.get(j).m2016Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2016ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2014.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / 1;
                    } else {
                        // A rank of 1000 against a threshold of 0, as after an empty table, gives
                        // a divisor of 10 and a bonus of 100, capped at 25.
                        GlobalData.lowScoreWen2014.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2016ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2014.get(j).getM2017ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2017ZuiDiPaiMing()) >= minScore2017) {
                    GlobalData.lowScoreWen2014.get(j).isEnough2017 = true;
                    GlobalData.lowScoreWen2014.get(j).m2017Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2017ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2014.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / 1;
                    } else {
                        GlobalData.lowScoreWen2014.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / (Integer.valueOf(GlobalData.lowScoreWen2014.get(j).getM2017ZuiDiPaiMing()) / 100);

                    }
                }
                int s4 = GlobalData.lowScoreWen2014.get(j).m2014AdditionalChance + GlobalData.lowScoreWen2014.get(j).m2014Chance;
                int s5 = GlobalData.lowScoreWen2014.get(j).m2015AdditionalChance + GlobalData.lowScoreWen2014.get(j).m2015Chance;
                int s6 = GlobalData.lowScoreWen2014.get(j).m2016AdditionalChance + GlobalData.lowScoreWen2014.get(j).m2016Chance;
                int s7 = GlobalData.lowScoreWen2014.get(j).m2017AdditionalChance + GlobalData.lowScoreWen2014.get(j).m2017Chance;

                if (s4 > 25) {
                    s4 = 25;
                }
                if (s5 > 25) {
                    s5 = 25;
                }
                if (s6 > 25) {
                    s6 = 25;
                }
                if (s7 > 25) {
                    s7 = 25;
                }
                // The override below replaces the value whatever s turns out to be, including s =
                // 4 with noneFlag set.
                int s = 0;
                if (GlobalData.lowScoreWen2014.get(j).getM2014ZuiDiFen().equals("")) {
                    s = 1;
                }


                if (GlobalData.lowScoreWen2014.get(j).getM2015ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreWen2014.get(j).getM2016ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreWen2014.get(j).getM2017ZuiDiFen().equals("")) {
                    s += 1;
                }
                GlobalData.lowScoreWen2014.get(j).mAllChance = s4 + s5 + s6 + s7;

                if (s != 0 && s != 4) {
                    // For s = 2 and a sum of 41: 41 / 2 = 20 and 20 * 4 = 80, then 80 * 0.81 =
                    // 64.8, stored as 64.
                    GlobalData.lowScoreWen2014.get(j).mAllChance = GlobalData.lowScoreWen2014.get(j).mAllChance / (4 - s) * 4;
                }
                if (s == 4) {
                    GlobalData.lowScoreWen2014.get(j).noneFlag = true;
                }
                GlobalData.lowScoreWen2014.get(j).mAllChance = (int) ((double) GlobalData.lowScoreWen2014.get(j).mAllChance * Math.pow(0.9, (double) s));
                if (GlobalData.lowScoreWen2014.get(j).mAllChance == 100) {
                    GlobalData.lowScoreWen2014.get(j).mAllChance = 99;

                }
                // When myScore is at least 10 above liBenLine, the computed chance is replaced
                // by 100 for every entry of this list. The override comes after the 99 cap, so 100
                // only ever appears from here.
                if (GlobalData.myScore - liBenLine >= 10) {
                    // For example, myScore 510 with a liBenLine of 500 gives 10, so every entry
                    // becomes 100; a myScore of 509 keeps the computed values. Neither method in
                    // this class writes liBenLine.
                    GlobalData.lowScoreWen2014.get(j).mAllChance = 100;

                }
            }

        } else {
            // Wen branch. These lists use the ranks derived from wenAllPeopleNum and the poolRate
            // values. The per-entry rules match the li branch.
            for (int j = 0; j < GlobalData.lowScoreLi2015.size(); j++) {
                // Here minScore2014 was scaled from poolRate2014. With a ratio of 0.05 the
                // threshold is 3575, and a rank of 4000 passes.
                if (!GlobalData.lowScoreLi2015.get(j).getM2014ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2014ZuiDiPaiMing()) >= minScore2014) {


                    GlobalData.lowScoreLi2015.get(j).isEnough2014 = true;
                    // Every list in this branch, including lowScoreLi2015, uses the base of 15.
                    GlobalData.lowScoreLi2015.get(j).m2014Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2014ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2015.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / 1;
                    } else {
                        // A rank of 4000 against 3575 gives a divisor of 40 and a bonus of 425 /
                        // 40 = 10, exactly 25 with the base.
                        GlobalData.lowScoreLi2015.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2014ZuiDiPaiMing()) / 100);

                    }
                }
                // With a ratio of 0.05, minScore2015 is 62848 * 0.05 = 3142.4, stored as 3142.
                if (!GlobalData.lowScoreLi2015.get(j).getM2015ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2015ZuiDiPaiMing()) >= minScore2015) {
                    GlobalData.lowScoreLi2015.get(j).isEnough2015 = true;
                    GlobalData.lowScoreLi2015.get(j).m2015Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2015ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2015.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / 1;
                    } else {
                        GlobalData.lowScoreLi2015.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2015ZuiDiPaiMing()) / 100);

                    }
                }
                // With a ratio of 0.05, minScore2016 is 60084 * 0.05 = 3004.2, stored as 3004.
                if (!GlobalData.lowScoreLi2015.get(j).getM2016ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2016ZuiDiPaiMing()) >= minScore2016) {
                    GlobalData.lowScoreLi2015.get(j).isEnough2016 = true;
                    GlobalData.lowScoreLi2015.get(j).m2016Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2016ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2015.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / 1;
                    } else {
                        GlobalData.lowScoreLi2015.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2016ZuiDiPaiMing()) / 100);

                    }
                }
                // With a ratio of 0.05, minScore2017 is 55785 * 0.05 = 2789.25, stored as 2789.
                if (!GlobalData.lowScoreLi2015.get(j).getM2017ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2017ZuiDiPaiMing()) >= minScore2017) {
                    GlobalData.lowScoreLi2015.get(j).isEnough2017 = true;
                    GlobalData.lowScoreLi2015.get(j).m2017Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2017ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2015.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / 1;
                    } else {
                        GlobalData.lowScoreLi2015.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / (Integer.valueOf(GlobalData.lowScoreLi2015.get(j).getM2017ZuiDiPaiMing()) / 100);

                    }
                }
                int s4 = GlobalData.lowScoreLi2015.get(j).m2014AdditionalChance + GlobalData.lowScoreLi2015.get(j).m2014Chance;
                int s5 = GlobalData.lowScoreLi2015.get(j).m2015AdditionalChance + GlobalData.lowScoreLi2015.get(j).m2015Chance;
                int s6 = GlobalData.lowScoreLi2015.get(j).m2016AdditionalChance + GlobalData.lowScoreLi2015.get(j).m2016Chance;
                int s7 = GlobalData.lowScoreLi2015.get(j).m2017AdditionalChance + GlobalData.lowScoreLi2015.get(j).m2017Chance;

                if (s4 > 25) {
                    s4 = 25;
                }
                if (s5 > 25) {
                    s5 = 25;
                }
                if (s6 > 25) {
                    s6 = 25;
                }
                if (s7 > 25) {
                    s7 = 25;
                }
                // The rescale in this branch uses the same integer order. For s = 3 with one year
                // at 18: 18 * 4 = 72, then 72 * 0.729 = 52.488, stored as 52.
                int s = 0;
                if (GlobalData.lowScoreLi2015.get(j).getM2014ZuiDiFen().equals("")) {
                    s = 1;
                }


                if (GlobalData.lowScoreLi2015.get(j).getM2015ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreLi2015.get(j).getM2016ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreLi2015.get(j).getM2017ZuiDiFen().equals("")) {
                    s += 1;
                }
                GlobalData.lowScoreLi2015.get(j).mAllChance = s4 + s5 + s6 + s7;

                if (s != 0 && s != 4) {
                    GlobalData.lowScoreLi2015.get(j).mAllChance = GlobalData.lowScoreLi2015.get(j).mAllChance / (4 - s) * 4;
                }
                if (s == 4) {
                    GlobalData.lowScoreLi2015.get(j).noneFlag = true;
                }
                GlobalData.lowScoreLi2015.get(j).mAllChance = (int) ((double) GlobalData.lowScoreLi2015.get(j).mAllChance * Math.pow(0.9, (double) s));
                if (GlobalData.lowScoreLi2015.get(j).mAllChance == 100) {
                    GlobalData.lowScoreLi2015.get(j).mAllChance = 99;

                }
            }

            // lowScoreWen2015 is tested against the same four wen thresholds as lowScoreLi2015.
            for (int j = 0; j < GlobalData.lowScoreWen2015.size(); j++) {
                if (!GlobalData.lowScoreWen2015.get(j).getM2014ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2014ZuiDiPaiMing()) >= minScore2014) {


                    GlobalData.lowScoreWen2015.get(j).isEnough2014 = true;
                    GlobalData.lowScoreWen2015.get(j).m2014Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2014ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2015.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / 1;
                    } else {
                        // A rank of 100 is the first to leave the /1 branch, but its divisor is
                        // still 1. A rank of 200 halves the margin.
                        GlobalData.lowScoreWen2015.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2014ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2015.get(j).getM2015ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2015ZuiDiPaiMing()) >= minScore2015) {
                    GlobalData.lowScoreWen2015.get(j).isEnough2015 = true;
                    GlobalData.lowScoreWen2015.get(j).m2015Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2015ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2015.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / 1;
                    } else {
                        GlobalData.lowScoreWen2015.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2015ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2015.get(j).getM2016ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2016ZuiDiPaiMing()) >= minScore2016) {
                    GlobalData.lowScoreWen2015.get(j).isEnough2016 = true;
                    GlobalData.lowScoreWen2015.get(j).m2016Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2016ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2015.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / 1;
                    } else {
                        // A rank of 9999 against 9000 gives a divisor of 99 and a bonus of 999 /
                        // 99 = 10, so 25 with the base.
                        GlobalData.lowScoreWen2015.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2016ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2015.get(j).getM2017ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2017ZuiDiPaiMing()) >= minScore2017) {
                    GlobalData.lowScoreWen2015.get(j).isEnough2017 = true;
                    GlobalData.lowScoreWen2015.get(j).m2017Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2017ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2015.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / 1;
                    } else {
                        GlobalData.lowScoreWen2015.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / (Integer.valueOf(GlobalData.lowScoreWen2015.get(j).getM2017ZuiDiPaiMing()) / 100);

                    }
                }
                int s4 = GlobalData.lowScoreWen2015.get(j).m2014AdditionalChance + GlobalData.lowScoreWen2015.get(j).m2014Chance;
                int s5 = GlobalData.lowScoreWen2015.get(j).m2015AdditionalChance + GlobalData.lowScoreWen2015.get(j).m2015Chance;
                int s6 = GlobalData.lowScoreWen2015.get(j).m2016AdditionalChance + GlobalData.lowScoreWen2015.get(j).m2016Chance;
                int s7 = GlobalData.lowScoreWen2015.get(j).m2017AdditionalChance + GlobalData.lowScoreWen2015.get(j).m2017Chance;

                if (s4 > 25) {
                    s4 = 25;
                }
                if (s5 > 25) {
                    s5 = 25;
                }
                if (s6 > 25) {
                    s6 = 25;
                }
                if (s7 > 25) {
                    s7 = 25;
                }
                int s = 0;
                if (GlobalData.lowScoreWen2015.get(j).getM2014ZuiDiFen().equals("")) {
                    s = 1;
                }


                if (GlobalData.lowScoreWen2015.get(j).getM2015ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreWen2015.get(j).getM2016ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreWen2015.get(j).getM2017ZuiDiFen().equals("")) {
                    s += 1;
                }
                // This is the sum before adjustment, from 0 to 100: four years, each worth 0 to
                // 25.
                GlobalData.lowScoreWen2015.get(j).mAllChance = s4 + s5 + s6 + s7;

                if (s != 0 && s != 4) {
                    GlobalData.lowScoreWen2015.get(j).mAllChance = GlobalData.lowScoreWen2015.get(j).mAllChance / (4 - s) * 4;
                }
                if (s == 4) {
                    GlobalData.lowScoreWen2015.get(j).noneFlag = true;
                }
                GlobalData.lowScoreWen2015.get(j).mAllChance = (int) ((double) GlobalData.lowScoreWen2015.get(j).mAllChance * Math.pow(0.9, (double) s));
                if (GlobalData.lowScoreWen2015.get(j).mAllChance == 100) {
                    GlobalData.lowScoreWen2015.get(j).mAllChance = 99;

                }
            }


            // lowScoreLi2016 repeats the same four-year scoring and has no override.
            for (int j = 0; j < GlobalData.lowScoreLi2016.size(); j++) {
                if (!GlobalData.lowScoreLi2016.get(j).getM2014ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2014ZuiDiPaiMing()) >= minScore2014) {


                    GlobalData.lowScoreLi2016.get(j).isEnough2014 = true;
                    GlobalData.lowScoreLi2016.get(j).m2014Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2014ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2016.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / 1;
                    } else {
                        // A rank of 30000 against 25000 gives a divisor of 300 and a bonus of 5000
                        // / 300 = 16, so 31 before the cap.
                        GlobalData.lowScoreLi2016.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2014ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreLi2016.get(j).getM2015ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2015ZuiDiPaiMing()) >= minScore2015) {
                    GlobalData.lowScoreLi2016.get(j).isEnough2015 = true;
                    GlobalData.lowScoreLi2016.get(j).m2015Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2015ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2016.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / 1;
                    } else {
                        GlobalData.lowScoreLi2016.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2015ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreLi2016.get(j).getM2016ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2016ZuiDiPaiMing()) >= minScore2016) {
                    GlobalData.lowScoreLi2016.get(j).isEnough2016 = true;
                    GlobalData.lowScoreLi2016.get(j).m2016Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2016ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreLi2016.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / 1;
                    } else {
                        GlobalData.lowScoreLi2016.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2016ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreLi2016.get(j).getM2017ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2017ZuiDiPaiMing()) >= minScore2017) {
                    GlobalData.lowScoreLi2016.get(j).isEnough2017 = true;
                    GlobalData.lowScoreLi2016.get(j).m2017Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2017ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        // In the /1 branch, a rank of 50 against 45 adds 5, giving 20 for the
                        // year.
                        GlobalData.lowScoreLi2016.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / 1;
                    } else {
                        GlobalData.lowScoreLi2016.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / (Integer.valueOf(GlobalData.lowScoreLi2016.get(j).getM2017ZuiDiPaiMing()) / 100);

                    }
                }
                int s4 = GlobalData.lowScoreLi2016.get(j).m2014AdditionalChance + GlobalData.lowScoreLi2016.get(j).m2014Chance;
                int s5 = GlobalData.lowScoreLi2016.get(j).m2015AdditionalChance + GlobalData.lowScoreLi2016.get(j).m2015Chance;
                int s6 = GlobalData.lowScoreLi2016.get(j).m2016AdditionalChance + GlobalData.lowScoreLi2016.get(j).m2016Chance;
                int s7 = GlobalData.lowScoreLi2016.get(j).m2017AdditionalChance + GlobalData.lowScoreLi2016.get(j).m2017Chance;

                if (s4 > 25) {
                    s4 = 25;
                }
                if (s5 > 25) {
                    s5 = 25;
                }
                if (s6 > 25) {
                    s6 = 25;
                }
                if (s7 > 25) {
                    s7 = 25;
                }
                int s = 0;
                if (GlobalData.lowScoreLi2016.get(j).getM2014ZuiDiFen().equals("")) {
                    s = 1;
                }


                if (GlobalData.lowScoreLi2016.get(j).getM2015ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreLi2016.get(j).getM2016ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreLi2016.get(j).getM2017ZuiDiFen().equals("")) {
                    s += 1;
                }
                GlobalData.lowScoreLi2016.get(j).mAllChance = s4 + s5 + s6 + s7;

                if (s != 0 && s != 4) {
                    // For s = 2 and a sum of 33: 33 / 2 = 16 and 16 * 4 = 64, then 64 * 0.81 =
                    // 51.84, stored as 51.
                    GlobalData.lowScoreLi2016.get(j).mAllChance = GlobalData.lowScoreLi2016.get(j).mAllChance / (4 - s) * 4;
                }
                if (s == 4) {
                    GlobalData.lowScoreLi2016.get(j).noneFlag = true;
                }
                GlobalData.lowScoreLi2016.get(j).mAllChance = (int) ((double) GlobalData.lowScoreLi2016.get(j).mAllChance * Math.pow(0.9, (double) s));
                if (GlobalData.lowScoreLi2016.get(j).mAllChance == 100) {
                    GlobalData.lowScoreLi2016.get(j).mAllChance = 99;

                }
            }

            // lowScoreWen2016 is scored like lowScoreLi2016 and is then subject to the wenBenLine
            // override.
            for (int j = 0; j < GlobalData.lowScoreWen2016.size(); j++) {
                if (!GlobalData.lowScoreWen2016.get(j).getM2014ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2014ZuiDiPaiMing()) >= minScore2014) {


                    GlobalData.lowScoreWen2016.get(j).isEnough2014 = true;
                    GlobalData.lowScoreWen2016.get(j).m2014Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2014ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2016.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / 1;
                    } else {
                        // A rank of 700 against 650 gives a divisor of 7 and a bonus of 50 / 7 =
                        // 7, so 22 for the year.
                        GlobalData.lowScoreWen2016.get(j).m2014AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2014ZuiDiPaiMing()) - minScore2014) / (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2014ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2016.get(j).getM2015ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2015ZuiDiPaiMing()) >= minScore2015) {
                    GlobalData.lowScoreWen2016.get(j).isEnough2015 = true;
                    GlobalData.lowScoreWen2016.get(j).m2015Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2015ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2016.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / 1;
                    } else {
                        GlobalData.lowScoreWen2016.get(j).m2015AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2015ZuiDiPaiMing()) - minScore2015) / (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2015ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2016.get(j).getM2016ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2016ZuiDiPaiMing()) >= minScore2016) {
                    GlobalData.lowScoreWen2016.get(j).isEnough2016 = true;
                    GlobalData.lowScoreWen2016.get(j).m2016Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2016ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2016.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / 1;
                    } else {
                        GlobalData.lowScoreWen2016.get(j).m2016AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2016ZuiDiPaiMing()) - minScore2016) / (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2016ZuiDiPaiMing()) / 100);

                    }
                }
                if (!GlobalData.lowScoreWen2016.get(j).getM2017ZuiDiPaiMing().equals("") && Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2017ZuiDiPaiMing()) >= minScore2017) {
                    GlobalData.lowScoreWen2016.get(j).isEnough2017 = true;
                    GlobalData.lowScoreWen2016.get(j).m2017Chance = 15;
                    if (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2017ZuiDiPaiMing())/100==0)//如果分数在100以下  避免除数为0
                    {
                        GlobalData.lowScoreWen2016.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / 1;
                    } else {
                        GlobalData.lowScoreWen2016.get(j).m2017AdditionalChance = (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2017ZuiDiPaiMing()) - minScore2017) / (Integer.valueOf(GlobalData.lowScoreWen2016.get(j).getM2017ZuiDiPaiMing()) / 100);

                    }
                }
                int s4 = GlobalData.lowScoreWen2016.get(j).m2014AdditionalChance + GlobalData.lowScoreWen2016.get(j).m2014Chance;
                int s5 = GlobalData.lowScoreWen2016.get(j).m2015AdditionalChance + GlobalData.lowScoreWen2016.get(j).m2015Chance;
                int s6 = GlobalData.lowScoreWen2016.get(j).m2016AdditionalChance + GlobalData.lowScoreWen2016.get(j).m2016Chance;
                int s7 = GlobalData.lowScoreWen2016.get(j).m2017AdditionalChance + GlobalData.lowScoreWen2016.get(j).m2017Chance;

                if (s4 > 25) {
                    s4 = 25;
                }
                if (s5 > 25) {
                    s5 = 25;
                }
                if (s6 > 25) {
                    s6 = 25;
                }
                if (s7 > 25) {
                    s7 = 25;
                }
                int s = 0;
                if (GlobalData.lowScoreWen2016.get(j).getM2014ZuiDiFen().equals("")) {
                    s = 1;
                }


                if (GlobalData.lowScoreWen2016.get(j).getM2015ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreWen2016.get(j).getM2016ZuiDiFen().equals("")) {
                    s += 1;
                }


                if (GlobalData.lowScoreWen2016.get(j).getM2017ZuiDiFen().equals("")) {
                    s += 1;
                }
                GlobalData.lowScoreWen2016.get(j).mAllChance = s4 + s5 + s6 + s7;

                if (s != 0 && s != 4) {
                    GlobalData.lowScoreWen2016.get(j).mAllChance = GlobalData.lowScoreWen2016.get(j).mAllChance / (4 - s) * 4;
                }
                if (s == 4) {
                    GlobalData.lowScoreWen2016.get(j).noneFlag = true;
                }
                // With s = 4 the factor is 0.6561 and noneFlag is set, but the override below can
                // still replace the result.
                GlobalData.lowScoreWen2016.get(j).mAllChance = (int) ((double) GlobalData.lowScoreWen2016.get(j).mAllChance * Math.pow(0.9, (double) s));
                if (GlobalData.lowScoreWen2016.get(j).mAllChance == 100) {
                    GlobalData.lowScoreWen2016.get(j).mAllChance = 99;

                }
                // This matches the lowScoreWen2014 override, but it compares myScore against
                // wenBenLine instead of liBenLine.
                if (GlobalData.myScore - wenBenLine >= 10) {
                    // For example, myScore 550 with a wenBenLine of 540 gives 10, so every
                    // lowScoreWen2016 entry becomes 100; a myScore of 545 keeps the computed
                    // values. The condition does not depend on j.
                    GlobalData.lowScoreWen2016.get(j).mAllChance = 100;

                }
            }

        }
        // Sent once every list of the chosen branch has been scored. A parse exception stops the
        // method before this line, so message 2 does not arrive for that run.
        handler.sendEmptyMessage(2);
    }
}
