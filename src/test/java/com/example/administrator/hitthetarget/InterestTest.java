/*
 * Opens the 测试 tile from a 理科 550 home screen and checks the interest matcher. Submitting with
 * nothing ticked gives a prompt. Ticking two interests lists only majors whose names contain one
 * of them, under a header that counts those lines. With all 22 professionalListPart lists emptied,
 * the result is a no-match message. The emptied lists are put back in a finally block, so later
 * tests see the loaded data.
 */
package com.example.administrator.hitthetarget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.administrator.hitthetarget.mainactivity.TestActivity;
import com.example.administrator.hitthetarget.store.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home tile 测试: tick interests, see the majors whose names contain them. */
@RunWith(RobolectricTestRunner.class)
public class InterestTest {

    /**
     * Matches on the box's visible label among the direct children, and every child is cast as a
     * CheckBox. An unknown label fails the test instead of passing silently.
     */
    private static void tick(Activity test, String interest) {
        ViewGroup boxes = (ViewGroup) test.findViewById(R.id.test_interest_list);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            if (box.getText().toString().equals(interest)) {
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no interest " + interest);
    }

    /**
     * The result is read straight after the click, so the match runs synchronously on the click.
     */
    private static String submit(Activity test) {
        test.findViewById(R.id.test_submit).performClick();
        return ((TextView) test.findViewById(R.id.test_result)).getText().toString();
    }

    @Test
    public void tickedInterestsListMatchingMajors() throws Exception {
        Activity home = Drive.home(false, "550");
        home.findViewById(R.id.go_test_page).performClick();
        Activity test = Drive.open(Drive.nextStarted(home, 5000));
        assertEquals(TestActivity.class, test.getClass());

        assertEquals("请至少勾选一个您感兴趣的方向", submit(test));

        tick(test, "计算机");
        tick(test, "软件");
        String[] lines = submit(test).split("\n");
        assertTrue(lines[0], lines[0].startsWith("为您找到") && lines.length > 1);
        // The header's count must equal the number of lines after it.
        assertEquals("为您找到" + (lines.length - 1) + "个相关专业:", lines[0]);
        for (int i = 1; i < lines.length; i++) {
            // The major name is the text before "  (". A line without that marker would make
            // substring throw.
            String major = lines[i].substring(0, lines[i].indexOf("  ("));
            assertTrue(lines[i], major.contains("计算机") || major.contains("软件"));
        }
        assertTrue(String.join("|", lines), String.join("|", lines).contains("计算机科学与技术"));

        // 已加载的专业列表为空时没有匹配
        Map<Field, Object> saved = new HashMap<>();
        try {
            for (Field f : GlobalData.class.getFields()) {
                if (f.getName().startsWith("professionalListPart")) {
                    saved.put(f, f.get(null));
                    f.set(null, new ArrayList<>());
                }
            }
            // Checks that all 22 parts were emptied, so a missed part cannot leave matches behind.
            assertEquals(22, saved.size());
            assertEquals("没有找到与所选方向相关的专业,请换几个方向试试", submit(test));
        } finally {
            for (Map.Entry<Field, Object> e : saved.entrySet()) {
                e.getKey().set(null, e.getValue());
            }
        }
    }
}
