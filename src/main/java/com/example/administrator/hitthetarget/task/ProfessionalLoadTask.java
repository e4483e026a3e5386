/*
 * Reads twenty-two asset text files on a background thread, parses each as a JSON array of
 * ProfessionalBean objects and stores the results in the static fields
 * GlobalData.professionalListPart1 to professionalListPart22. loadProfessionals repeats one read,
 * strip and parse step per file with a shared Gson instance, and sets the static loaded flag only
 * after the last list is stored. The pairing of files to fields is fixed in code and does not
 * follow numeric order.
 */
package com.example.administrator.hitthetarget.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.example.administrator.hitthetarget.bean.ProfessionalBean;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.scoring.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ProfessionalLoadTask extends AsyncTask {
    /**
     * Static flag shared by all instances: false from the start of loadProfessionals until every
     * part is assigned; an exception in any parse leaves it false.
     */
    public static boolean loaded = false;

    @Override
    protected Object doInBackground(Object[] params) {
        return loadProfessionals((Activity[]) params);
    }

    /**
     * Opens the asset named filename plus ".txt", reads it whole as UTF-8, trims it, passes it
     * through TextUtil.decode and trims the result again. An IOException does not propagate: its
     * stack trace is printed and a fixed message string is returned instead of the file text.
     */
    public static String readAssetText(Context context,String filename){
        InputStream is;
        String text;
        try {
            is = context.getAssets().open(filename + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer,"utf-8");
            text = TextUtil.decode(text.trim());
            text = text.trim();
        }catch (IOException ex){
            ex.printStackTrace();
            text = "读取错误，请检查文件名";
        }
        return text;
    }

    protected Void loadProfessionals(Activity... activities) {
        loaded = false;
        Gson gson = new Gson();
        // Only activities[0] is used, as the Context for every asset read.
        String text = readAssetText(activities[0],"19");

        // Each call pairs one file with one field, for example file "19" feeds part 1 and file
        // "21" feeds part 7, so a file name and its target field must be changed together.
        GlobalData.professionalListPart1 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"27");
        GlobalData.professionalListPart2 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"35");
        GlobalData.professionalListPart3 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"21");
        GlobalData.professionalListPart7 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"29");
        GlobalData.professionalListPart8 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"37");
        GlobalData.professionalListPart9 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"23");
        GlobalData.professionalListPart13 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"31");
        GlobalData.professionalListPart14 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"25");
        GlobalData.professionalListPart17 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"33");
        GlobalData.professionalListPart18 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"39");
        GlobalData.professionalListPart19 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        // The remaining eleven files follow. Load order does not change the results, because each
        // part is independent, but a parse failure stops all later assignments and leaves those
        // fields with whatever they held before.
        text = readAssetText(activities[0],"20");
        GlobalData.professionalListPart4 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"28");
        GlobalData.professionalListPart5 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"36");
        GlobalData.professionalListPart6 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"22");
        GlobalData.professionalListPart10 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"30");
        GlobalData.professionalListPart11 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"38");
        GlobalData.professionalListPart12 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"24");
        GlobalData.professionalListPart15 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"32");
        GlobalData.professionalListPart16 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"26");
        GlobalData.professionalListPart20 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"34");
        GlobalData.professionalListPart21 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        text = readAssetText(activities[0],"40");
        GlobalData.professionalListPart22 = parseJsonList(text.trim().replaceAll(" ", ""),
                ProfessionalBean.class, gson);

        // Reached only if all twenty-two parses succeeded.
        loaded = true;
        return null;
    }

    /**
     * Parses the whole string as JSON and walks it as an array, letting Gson map each element to
     * cls in order; an empty array gives an empty list, and text that is not a JSON array makes
     * getAsJsonArray throw.
     */
    public static <T> ArrayList<T> parseJsonList(String jsonArr, Class<T> cls, Gson gson){
        ArrayList<T> mList = new ArrayList<>();
        for(JsonElement elem : new JsonParser().parse(jsonArr).getAsJsonArray()){
            mList.add(gson.fromJson(elem, cls));
        }
        return mList;
    }
}
