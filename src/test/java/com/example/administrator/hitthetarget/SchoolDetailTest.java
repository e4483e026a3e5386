/*
 * Opens the detail page of 东北大学 through the school list, then checks its majors for each year and
 * the pictures and introduction it loads. openDetail uses SchoolSearchTest to reset and open the
 * list and switches to 匹配, which makes 东北大学 a guide school whose detail button asks for
 * confirmation instead of VIP. It confirms and opens the started activity. The server test reads
 * the expected introduction from the text file for code 32, the code the list hands on for this
 * school, and polls until both that text and the sixth picture have arrived.
 */
package com.example.administrator.hitthetarget;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.hitthetarget.mainactivity.GetScoreActivity;
import com.example.administrator.hitthetarget.mainactivity.SchoolDetialActivity;
import com.example.administrator.hitthetarget.mainactivity.SchoolIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import static com.example.administrator.hitthetarget.SchoolSearchTest.row;
import static com.example.administrator.hitthetarget.SchoolSearchTest.text;
import static org.junit.Assert.assertEquals;

/** The detail page of the guide school 东北大学 (理 550, batch 1), opened from the school list. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

    static SchoolDetialActivity openDetail() throws Exception {
        GetScoreActivity list = SchoolSearchTest.openFromTile();
        list.findViewById(R.id.vip_filter).performClick();
        // Called only for its wait, so the matched rows are laid out before row() looks for the
        // school.
        SchoolSearchTest.names(list);
        row(list, "东北大学").findViewById(R.id.go_to_school_detial_page).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_make_sure).performClick();
        return Drive.open(Drive.nextStarted(list, 2000));
    }

    static List<String> majors(SchoolDetialActivity detail) throws Exception {
        // Lets the app run before the list is read, so rows for a newly chosen year are in place.
        Drive.run(200);
        return Drive.rows((ListView) detail.findViewById(R.id.school_detial_lv), R.id.professional_name);
    }

    @Test
    public void majorsByYear() throws Exception {
        SchoolDetialActivity detail = openDetail();
        assertEquals("东北大学", text(detail, R.id.school_name));
        // The default year shows these three majors. A later year with none empties the list and
        // shows none_data.
        assertEquals(List.of("车辆工程", "电气工程及其自动化", "土木工程"), majors(detail));
        assertEquals("原一本专业", text(((ListView) detail.findViewById(R.id.school_detial_lv)).getChildAt(0), R.id.professional_pici));
        assertEquals(View.GONE, detail.findViewById(R.id.none_data).getVisibility());

        detail.findViewById(R.id.m2014_year).performClick();
        assertEquals(List.of("车辆工程", "测控技术与仪器", "材料成型及控制工程"), majors(detail));
        detail.findViewById(R.id.m2016_year).performClick();
        assertEquals(List.of("机械设计制造及其自动化", "测控技术与仪器", "计算机科学与技术"), majors(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.none_data).getVisibility());

        detail.findViewById(R.id.m2017_year).performClick();
        assertEquals(0, majors(detail).size());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.none_data).getVisibility());
    }

    @Test
    public void picturesAndIntroductionFromTheServer() throws Exception {
        // Live threads before the page opens; this set is passed to Drive.volleyThreadsLeft once
        // loading is done, and the result is expected to be zero.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SchoolDetialActivity detail = openDetail();
        String introduction = new String(Files.readAllBytes(Paths.get("stubs/server/data/SchoolIntroduce/32.txt")), StandardCharsets.UTF_8).trim();
        int[] pictures = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6};
        long deadline = System.currentTimeMillis() + 30000;
        // Waits until the last picture is set and the shown introduction equals the file's trimmed
        // text. After 30 seconds it fails and reports the text shown so far.
        while (((ImageView) detail.findViewById(R.id.image6)).getDrawable() == null
                || !text(detail, R.id.school_introduce).trim().equals(introduction)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("pictures or introduction not loaded: " + text(detail, R.id.school_introduce));
            }
            Drive.run(100);
        }
        // the requests' queues end with their answers, the start's and this page's
        assertEquals(0, Drive.volleyThreadsLeft(before));
        for (int id : pictures) {
            // the stand-in's pictures are 96x64
            assertEquals(96, ((BitmapDrawable) ((ImageView) detail.findViewById(id)).getDrawable()).getBitmap().getWidth());
        }

        // The third picture opens the address dialog, which shows the same address that the list
        // passed in the intent.
        detail.findViewById(R.id.image3).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("院校地址", text(dialog, R.id.dialog_title));
        assertEquals("辽宁省沈阳市和平区", text(dialog, R.id.dialog_message));

        // Tapping the introduction starts SchoolIntroduceActivity, which shows the name and the
        // full text.
        detail.findViewById(R.id.school_introduce).performClick();
        Intent next = Drive.nextStarted(detail, 2000);
        assertEquals(SchoolIntroduceActivity.class.getName(), next.getComponent().getClassName());
        SchoolIntroduceActivity full = Drive.open(next);
        assertEquals("东北大学", text(full, R.id.school_name));
        assertEquals(introduction, text(full, R.id.school_introduce).trim());
    }
}
