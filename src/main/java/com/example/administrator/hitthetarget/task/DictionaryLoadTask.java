/*
 * Loads the asset text file "17" on a background thread, parses it as a JSON array of
 * DictionaryBean objects and stores the list in GlobalData.dictionaryList. loadDictionary reads
 * the asset with readAssetText, parses it with parseJsonList and sets the static loaded flag only
 * after the list is stored. ScoreLoadTask reads GlobalData.dictionaryList, so this task has to
 * finish first.
 */
package com.example.administrator.hitthetarget.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.example.administrator.hitthetarget.bean.DictionaryBean;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.scoring.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DictionaryLoadTask extends AsyncTask {
    /**
     * Shared by every instance: false while a load runs or after one threw, true once the list is
     * in place.
     */
    public static boolean loaded = false;

    @Override
    protected Object doInBackground(Object[] params) {
        return loadDictionary((Activity[]) params);
    }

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

    protected Void loadDictionary(Activity... activities) {
        loaded = false;
        String text = readAssetText(activities[0],"17");
        Gson gson = new Gson();
        // Spaces are kept here, while the other loaders strip every space before parsing.
        GlobalData.dictionaryList = parseJsonList(text, DictionaryBean.class, gson);
        loaded = true;
        return null;
    }

    public static <T> ArrayList<T> parseJsonList(String jsonArr, Class<T> cls, Gson gson){
        ArrayList<T> mList = new ArrayList<>();
        for(JsonElement elem : new JsonParser().parse(jsonArr).getAsJsonArray()){
            mList.add(gson.fromJson(elem, cls));
        }
        return mList;
    }
}
