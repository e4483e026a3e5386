/*
 * Loads the asset text file "18" on a background thread, parses it as a JSON array of
 * PictureListBean objects and stores the list in GlobalData.pictureList. loadPictures calls
 * readAssetText and then parseJsonList, and sets the static loaded flag to true only once the list
 * is assigned, so a read or parse exception leaves it false.
 */
package com.example.administrator.hitthetarget.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.example.administrator.hitthetarget.bean.PictureListBean;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.scoring.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PictureLoadTask extends AsyncTask {
    public static boolean loaded = false;

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPictures((Activity[]) params);
    }

    public static String readAssetText(Context context,String filename){
        InputStream is;
        String text;
        try {
            is = context.getAssets().open(filename + ".txt");
            // The buffer is sized by available() and filled by a single read, then decoded as
            // UTF-8.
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

    protected Void loadPictures(Activity... activities) {
        loaded = false;
        String text = readAssetText(activities[0],"18");
        Gson gson = new Gson();
        // Every ASCII space is removed, including spaces inside string values, so "a b" becomes
        // "ab".
        GlobalData.pictureList = parseJsonList(text.trim().replaceAll(" ", ""),
                PictureListBean.class, gson);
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
