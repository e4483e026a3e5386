/*
 * Loads ten score tables into static GlobalData lists on a background thread. Eight come from text
 * assets read and decoded by readAssetText, and two come from strings held in ChanceCalculator;
 * all of them share one record format parsed into YiFenYiDuanBean objects. The static loaded flag
 * is false while parsing runs and becomes true only once every list is filled, so other code can
 * check it before reading GlobalData.
 */
package com.example.administrator.hitthetarget.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.example.administrator.hitthetarget.bean.YiFenYiDuanBean;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.scoring.TextUtil;
import com.example.administrator.hitthetarget.store.GlobalData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ConfigLoadTask extends AsyncTask{
    /**
     * Shared by all instances and set only by loadYiFenYiDuan.
     */
    public static boolean loaded = false;

    @Override
    protected Object doInBackground(Object[] objects) {return loadYiFenYiDuan((Activity[]) objects);}

    /**
     * Opens filename plus .txt from assets and reads it in one call into a buffer sized by
     * available(). It decodes the bytes as UTF-8, then trims, runs TextUtil.decode and trims
     * again. On IOException it returns a fixed Chinese message instead of throwing.
     */
    public static String readAssetText(Context context, String filename) {

        String content = "";
        try {
            InputStream is = context.getAssets().open(filename + ".txt");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            content = new String(buffer, "utf-8");
            content = TextUtil.decode(content.trim()).trim();

        } catch (IOException e) {
            e.printStackTrace();
            // This message is not in the record format, so parsing it in loadYiFenYiDuan throws a
            // NumberFormatException.
            content = "读取错误，请检查文件名";
        }
        return content;
    }

    /**
     * Builds each list the same way: split the text on '*' into records, split each record on ','
     * and turn the first three fields into a YiFenYiDuanBean. For example, "650,12,30*649,15,45"
     * yields two beans, (650,12,30) and (649,15,45). Fields beyond the third are ignored. A record
     * with fewer than three fields, or with a non-integer field, throws and stops the load; this
     * includes a field with spaces around it, since Integer.valueOf does not trim.
     */
    protected Void loadYiFenYiDuan(Activity... activities) {
        // Reset first so readers see the tables as not ready while they are being replaced.
        loaded = false;


        String liTable2014 = readAssetText(activities[0], "9");

        // split drops trailing empty strings, so a '*' after the last record is harmless, but an
        // empty record in the middle throws.
        String[] lines = liTable2014.split("[*]");
        // The new list is stored in GlobalData before it is filled, so only the loaded flag tells
        // readers it is complete.
        GlobalData.yiFenYiDuanList1 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]),Integer.valueOf(singleData[1]),Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList1.add(yifen);
        }


        String liTable2015 = readAssetText(activities[0], "11");

        lines = liTable2015.split("[*]");
        GlobalData.yiFenYiDuanList2 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]),Integer.valueOf(singleData[1]),Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList2.add(yifen);
        }


        String liTable2016 = readAssetText(activities[0], "13");

        lines = liTable2016.split("[*]");
        GlobalData.yiFenYiDuanList3 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]),Integer.valueOf(singleData[1]),Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList3.add(yifen);
        }


        String liTable2017 = readAssetText(activities[0], "15");

        lines = liTable2017.split("[*]");
        GlobalData.yiFenYiDuanList4 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]),Integer.valueOf(singleData[1]),Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList4.add(yifen);
        }


        // List 5 is parsed from the ChanceCalculator.yiFenYiDuanLi string, not from an asset, but
        // it uses the same record format.
        lines = ChanceCalculator.yiFenYiDuanLi.split("[*]");
        GlobalData.yiFenYiDuanList5 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]),Integer.valueOf(singleData[1]),Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList5.add(yifen);
        }

        // Lists 6 to 9 come from assets 10, 12, 14 and 16, mirroring lists 1 to 4 from assets 9,
        // 11, 13 and 15.
        String wenTable2014 = readAssetText(activities[0], "10");
        lines = wenTable2014.split("[*]");
        GlobalData.yiFenYiDuanList6 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]), Integer.valueOf(singleData[1]), Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList6.add(yifen);
        }

        String wenTable2015 = readAssetText(activities[0], "12");

        lines = wenTable2015.split("[*]");
        GlobalData.yiFenYiDuanList7 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]), Integer.valueOf(singleData[1]), Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList7.add(yifen);
        }


        String wenTable2016 = readAssetText(activities[0], "14");

        lines = wenTable2016.split("[*]");
        GlobalData.yiFenYiDuanList8 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]), Integer.valueOf(singleData[1]), Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList8.add(yifen);
        }

        String wenTable2017 = readAssetText(activities[0], "16");

        lines = wenTable2017.split("[*]");
        GlobalData.yiFenYiDuanList9 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]), Integer.valueOf(singleData[1]), Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList9.add(yifen);
        }


        // List 10 is parsed from the ChanceCalculator.yiFenYiDuanWen string.
        lines = ChanceCalculator.yiFenYiDuanWen.split("[*]");
        GlobalData.yiFenYiDuanList10 = new ArrayList<YiFenYiDuanBean>();
        for (int i = 0; i < lines.length; i++) {
            String[] singleData = lines[i].split(",");
            YiFenYiDuanBean yifen = new YiFenYiDuanBean(Integer.valueOf(singleData[0]), Integer.valueOf(singleData[1]), Integer.valueOf(singleData[2]));
            GlobalData.yiFenYiDuanList10.add(yifen);
        }
        // Reached only when all ten tables parse; any exception above leaves loaded false.
        loaded = true;
        // Null is the only value a Void method can return.
        return null;
    }
}
