/*
 * Loads eight asset text files on a background thread, parses each as a JSON array of
 * EveryYearLowScoreBean records and stores them in the eight GlobalData lowScore fields. After
 * each parse, loadAll stamps every record's mPiCi with a fixed number and sets isLiaoNing when a
 * dictionary entry with the same school name has an address containing 辽宁. It reads
 * GlobalData.dictionaryList, so DictionaryLoadTask must have filled it before this runs. The
 * static loaded flag turns true only after all eight lists are processed, and ScoreSortTask later
 * reorders these same lists in place.
 */
package com.example.administrator.hitthetarget.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.scoring.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ScoreLoadTask extends AsyncTask {
    /**
     * Static and shared: false while loadAll runs, true only when all eight lists are parsed and
     * tagged; an exception leaves it false.
     */
    public static boolean loaded = false;

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAll((Activity[]) params);
    }

    /**
     * Reads filename plus ".txt" from the assets in one buffer, decodes the bytes as UTF-8, then
     * trims, runs TextUtil.decode and trims again. On IOException it prints the stack trace and
     * returns a fixed message string rather than throwing, and the caller passes that string to
     * the parser.
     */
    public static String readAssetText(Context context, String filename) {
        InputStream is;
        String text;
        try {
            is = context.getAssets().open(filename + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "utf-8");
            text = TextUtil.decode(text.trim());
            text = text.trim();
        } catch (IOException ex) {
            ex.printStackTrace();
            text = "读取错误，请检查文件名";
        }
        return text;
    }

    protected Void loadAll(Activity... activities) {
        loaded = false;
        // activities[0] is the only element used; it supplies the Context for every asset read.
        String text = readAssetText(activities[0], "1");
        Gson gson = new Gson();
        // Spaces are stripped before parsing, so the school names compared below carry no spaces.
        GlobalData.lowScoreLi2013 = parseJsonList(text.trim().replaceAll(" ", ""), EveryYearLowScoreBean.class, gson);
        for (int i = 0; i < GlobalData.lowScoreLi2013.size(); i++) {
            // Each list gets one fixed mPiCi value: files "1" and "2" give 1, "3" and "4" give 2,
            // "5" and "6" give 3, "7" and "8" give 4.
            GlobalData.lowScoreLi2013.get(i).mPiCi = 1;
            // Scans the whole dictionary for every record, so the cost is records times dictionary
            // entries. Any entry with an equal name and a matching address sets the flag, and
            // nothing resets it to false. With an empty dictionary no record is flagged, and
            // dictionaryList must be non-null here.
            for (int j = 0; j < GlobalData.dictionaryList.size(); j++) {
                // Example: a record named X meets a dictionary entry X whose address contains 辽宁,
                // so isLiaoNing becomes true; if entry X has another address, the field keeps the
                // value it got from parsing.
                if (GlobalData.dictionaryList.get(j).getName().equals(GlobalData.lowScoreLi2013.get(i).getMSchoolName())) {
                    if (GlobalData.dictionaryList.get(j).getAddress().contains("辽宁")) {
                        GlobalData.lowScoreLi2013.get(i).isLiaoNing = true;
                    }
                }
            }
        }

        text = readAssetText(activities[0], "3");
        GlobalData.lowScoreWen2013 = parseJsonList(text.trim().replaceAll(" ", ""), EveryYearLowScoreBean.class, gson);
        for (int i = 0; i < GlobalData.lowScoreWen2013.size(); i++) {
            GlobalData.lowScoreWen2013.get(i).mPiCi = 2;
            for (int j = 0; j < GlobalData.dictionaryList.size(); j++) {
                if (GlobalData.dictionaryList.get(j).getName().equals(GlobalData.lowScoreWen2013.get(i).getMSchoolName())) {
                    if (GlobalData.dictionaryList.get(j).getAddress().contains("辽宁")) {
                        GlobalData.lowScoreWen2013.get(i).isLiaoNing = true;
                    }
                }
            }
        }

        text = readAssetText(activities[0], "5");
        GlobalData.lowScoreLi2014 = parseJsonList(text.trim().replaceAll(" ", ""), EveryYearLowScoreBean.class, gson);
        for (int i = 0; i < GlobalData.lowScoreLi2014.size(); i++) {
            GlobalData.lowScoreLi2014.get(i).mPiCi = 3;
            for (int j = 0; j < GlobalData.dictionaryList.size(); j++) {
                if (GlobalData.dictionaryList.get(j).getName().equals(GlobalData.lowScoreLi2014.get(i).getMSchoolName())) {
                    if (GlobalData.dictionaryList.get(j).getAddress().contains("辽宁")) {
                        GlobalData.lowScoreLi2014.get(i).isLiaoNing = true;
                    }
                }
            }
        }

        text = readAssetText(activities[0], "7");
        GlobalData.lowScoreWen2014 = parseJsonList(text.trim().replaceAll(" ", ""), EveryYearLowScoreBean.class, gson);
        for (int i = 0; i < GlobalData.lowScoreWen2014.size(); i++) {
            GlobalData.lowScoreWen2014.get(i).mPiCi = 4;
            for (int j = 0; j < GlobalData.dictionaryList.size(); j++) {
                if (GlobalData.dictionaryList.get(j).getName().equals(GlobalData.lowScoreWen2014.get(i).getMSchoolName())) {
                    if (GlobalData.dictionaryList.get(j).getAddress().contains("辽宁")) {
                        GlobalData.lowScoreWen2014.get(i).isLiaoNing = true;
                    }
                }
            }
        }

        // The second group of four files repeats the same steps for the next four lists. Each
        // block is a copy, so a change to the tagging has to be made in all eight.
        text = readAssetText(activities[0], "2");
        GlobalData.lowScoreLi2015 = parseJsonList(text.trim().replaceAll(" ", ""), EveryYearLowScoreBean.class, gson);
        for (int i = 0; i < GlobalData.lowScoreLi2015.size(); i++) {
            GlobalData.lowScoreLi2015.get(i).mPiCi = 1;
            for (int j = 0; j < GlobalData.dictionaryList.size(); j++) {
                if (GlobalData.dictionaryList.get(j).getName().equals(GlobalData.lowScoreLi2015.get(i).getMSchoolName())) {
                    if (GlobalData.dictionaryList.get(j).getAddress().contains("辽宁")) {
                        GlobalData.lowScoreLi2015.get(i).isLiaoNing = true;
                    }
                }
            }
        }

        text = readAssetText(activities[0], "4");
        GlobalData.lowScoreWen2015 = parseJsonList(text.trim().replaceAll(" ", ""), EveryYearLowScoreBean.class, gson);
        for (int i = 0; i < GlobalData.lowScoreWen2015.size(); i++) {
            GlobalData.lowScoreWen2015.get(i).mPiCi = 2;
            for (int j = 0; j < GlobalData.dictionaryList.size(); j++) {
                if (GlobalData.dictionaryList.get(j).getName().equals(GlobalData.lowScoreWen2015.get(i).getMSchoolName())) {
                    if (GlobalData.dictionaryList.get(j).getAddress().contains("辽宁")) {
                        GlobalData.lowScoreWen2015.get(i).isLiaoNing = true;
                    }
                }
            }
        }
        text = readAssetText(activities[0], "6");
        GlobalData.lowScoreLi2016 = parseJsonList(text.trim().replaceAll(" ", ""), EveryYearLowScoreBean.class, gson);
        for (int i = 0; i < GlobalData.lowScoreLi2016.size(); i++) {
            GlobalData.lowScoreLi2016.get(i).mPiCi = 3;
            for (int j = 0; j < GlobalData.dictionaryList.size(); j++) {
                if (GlobalData.dictionaryList.get(j).getName().equals(GlobalData.lowScoreLi2016.get(i).getMSchoolName())) {
                    if (GlobalData.dictionaryList.get(j).getAddress().contains("辽宁")) {
                        GlobalData.lowScoreLi2016.get(i).isLiaoNing = true;
                    }
                }
            }
        }
        text = readAssetText(activities[0], "8");
        GlobalData.lowScoreWen2016 = parseJsonList(text.trim().replaceAll(" ", ""), EveryYearLowScoreBean.class, gson);
        for (int i = 0; i < GlobalData.lowScoreWen2016.size(); i++) {
            GlobalData.lowScoreWen2016.get(i).mPiCi = 4;
            for (int j = 0; j < GlobalData.dictionaryList.size(); j++) {
                if (GlobalData.dictionaryList.get(j).getName().equals(GlobalData.lowScoreWen2016.get(i).getMSchoolName())) {
                    if (GlobalData.dictionaryList.get(j).getAddress().contains("辽宁")) {
                        GlobalData.lowScoreWen2016.get(i).isLiaoNing = true;
                    }
                }
            }
        }
        // Reached only after all eight lists are parsed and tagged.
        loaded = true;
        return null;
    }

    /**
     * Parses the text as JSON and iterates it as an array, mapping each element to cls with Gson
     * in order; an empty array yields an empty list, and anything other than an array makes
     * getAsJsonArray throw.
     */
    public static <T> ArrayList<T> parseJsonList(String jsonArr, Class<T> cls, Gson gson) {
        ArrayList<T> mList = new ArrayList<>();
        for (JsonElement elem : new JsonParser().parse(jsonArr).getAsJsonArray()) {
            mList.add(gson.fromJson(elem, cls));
        }
        return mList;
    }
}
