/*
 * Checks navigation from a 理科 550 home screen through 设置 to 帮助, where each of the four question
 * groups fills the list with its own number of rows. A row either opens 关于我们 or a detail screen
 * showing one QuestionBean entry. It also checks that a page's "?" sends question_code 4, and that
 * 重设分数 reopens the login screen.
 */
package com.example.administrator.hitthetarget;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.hitthetarget.bean.QuestionBean;
import com.example.administrator.hitthetarget.mainactivity.AboutUsActivity;
import com.example.administrator.hitthetarget.mainactivity.HelpDetialActivity;
import com.example.administrator.hitthetarget.mainactivity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 设置 → 帮助 and 重设分数, and the "?" of a page opening that page's help. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Clicks the view and opens the activity it started. Nothing starting within 5 seconds fails
     * the test.
     */
    private static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return Drive.open(Drive.nextStarted(from, 5000));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps row `row` of the shown group and returns the screen it opens. */
    private static Activity tapRow(Activity help, int row) throws Exception {
        ListView list = (ListView) help.findViewById(R.id.help_answer_LV);
        // The row comes from the adapter and is not taken from the screen's children, so it works
        // before the list has laid out any rows.
        list.getAdapter().getView(row, null, list).findViewById(R.id.help_big).performClick();
        return Drive.open(Drive.nextStarted(help, 5000));
    }

    @Test
    public void settingsHelpGroupsDetailsAboutAndPageHelp() throws Exception {
        Activity home = Drive.home(false, "550");
        Activity setting = tap(home, R.id.go_setting);
        Activity help = tap(setting, R.id.go_to_help);
        ListView list = (ListView) help.findViewById(R.id.help_answer_LV);

        int[] groups = {R.id.help_question_1, R.id.help_question_2, R.id.help_question_3, R.id.help_question_4};
        int[] sizes = {8, 1, 3, 2};
        for (int g = 0; g < 4; g++) {
            help.findViewById(groups[g]).performClick();
            assertEquals(sizes[g], list.getAdapter().getCount());
        }
        // After the loop the fourth group is still shown, so row 0 is that group's first entry.
        Activity about = tapRow(help, 0);    // 第四组第一项: 关于我们
        assertEquals(AboutUsActivity.class, about.getClass());

        help.findViewById(R.id.help_question_3).performClick();
        Activity detail = tapRow(help, 1);
        assertEquals(HelpDetialActivity.class, detail.getClass());
        // Detail indexes run across groups. The first two groups hold 8+1=9 entries, so row 1 of
        // the third group is entry 10.
        assertEquals(QuestionBean.QuestionName[10], text(detail, R.id.question_name));
        assertEquals(QuestionBean.QuestionContent[10], text(detail, R.id.question_content));

        // 模拟页面右上角的问号打开第4条帮助
        Activity plan = tap(home, R.id.Simulation_RL);
        plan.findViewById(R.id.help_tip).performClick();
        Intent planHelp = Drive.nextStarted(plan, 5000);
        // The "?" passes its question index as the question_code extra, and the detail screen
        // reads it to pick the entry.
        assertEquals(4, planHelp.getIntExtra("question_code", -1));
        Activity planDetail = Drive.open(planHelp);
        assertEquals(QuestionBean.QuestionName[4], text(planDetail, R.id.question_name));
    }

    @Test
    public void resetScoreOpensLogin() throws Exception {
        Activity setting = tap(Drive.home(true, "520"), R.id.go_setting);
        Activity login = tap(setting, R.id.reset_score);
        assertEquals(LoginActivity.class, login.getClass());
    }
}
