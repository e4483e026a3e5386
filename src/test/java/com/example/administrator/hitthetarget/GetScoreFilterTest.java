package com.example.administrator.hitthetarget;

import android.app.Dialog;
import android.widget.ListView;

import com.example.administrator.hitthetarget.mainactivity.GetScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.example.administrator.hitthetarget.SchoolSearchTest.names;
import static com.example.administrator.hitthetarget.SchoolSearchTest.openFromTile;
import static com.example.administrator.hitthetarget.SchoolSearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** GetScoreActivity's filter dialog: 211/985 (both, either, none), area, batch. Choices stay between openings. */
@RunWith(RobolectricTestRunner.class)
public class GetScoreFilterTest {

    /**
     * Every 985 school here is also 211, as the first list in tags() shows.
     */
    static final List<String> NINE85 = List.of("清华大学", "浙江大学", "复旦大学", "哈尔滨工业大学", "吉林大学", "南开大学", "大连理工大学", "东北大学");

    /** Opens the dialog, taps the views, confirms and returns the names shown. */
    static List<String> filter(GetScoreActivity list, int... taps) throws Exception {
        list.findViewById(R.id.setting_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps toggle, and choices stay between openings, so each call's taps apply on top of the
        // previous state.
        for (int id : taps) dialog.findViewById(id).performClick();
        dialog.findViewById(R.id.make_sure_BT).performClick();
        return names(list);
    }

    @Test
    public void tags() throws Exception {
        GetScoreActivity list = openFromTile();
        // 211 alone: every 211 school, 985 or not; 中国医科大学 (neither) is gone
        assertEquals(List.of("清华大学", "浙江大学", "复旦大学", "哈尔滨工业大学", "吉林大学", "南开大学", "大连理工大学", "东北大学",
                "北京交通大学", "西南交通大学", "东北师范大学", "哈尔滨工程大学", "辽宁大学", "大连海事大学"), filter(list, R.id.m211_TV));
        // 985 alone
        assertEquals(NINE85, filter(list, R.id.m211_TV, R.id.m985_TV));
        // both: 211 and 985 at once (not either one: 北京交通大学 is 211 only)
        assertEquals(NINE85, filter(list, R.id.m211_TV));
        // none: no narrowing, and the dialog opens on 不限 again
        assertEquals(56, filter(list, R.id.none_select_button3).size());
        // With no taps, confirming the unchanged choices keeps all 56 schools.
        assertEquals(56, filter(list).size());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.none_select_button3).isSelected());
    }

    @Test
    public void areasAndBatch() throws Exception {
        GetScoreActivity list = openFromTile();
        assertEquals(List.of("清华大学", "北京交通大学", "北京电子科技职业学院"), filter(list, R.id.beijing_rl));
        // a second area adds its schools
        List<String> two = filter(list, R.id.liaoning_rl);
        assertEquals(35, two.size());
        ListView lv = list.findViewById(R.id.list_view);
        for (int i = 0; i < lv.getChildCount(); i++) {
            String address = text(lv.getChildAt(i), R.id.school_position);
            assertTrue(address, address.contains("北京") || address.contains("辽宁"));
        }
        // area and tag together: 辽宁's 211 schools
        assertEquals(List.of("大连理工大学", "东北大学", "辽宁大学", "大连海事大学"), filter(list, R.id.beijing_rl, R.id.m211_TV));
        // and the first batch only, 985 as well
        assertEquals(List.of("大连理工大学", "东北大学"), filter(list, R.id.yipi_TV, R.id.m985_TV));
        // Pressing all three 不限 buttons resets every group.
        assertEquals(56, filter(list, R.id.none_select_button1, R.id.none_select_button2, R.id.none_select_button3).size());
    }
}
