package com.example.administrator.hitthetarget.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.administrator.hitthetarget.bean.AsyncTaskBean;
import com.example.administrator.hitthetarget.bean.SupplementMessageBean;

public class SupplementRequestTask extends AsyncTask{
    @Override
    protected Object doInBackground(Object[] params) {
        return sendSupplementRequest((AsyncTaskBean[]) params);
    }

    protected Void sendSupplementRequest(final AsyncTaskBean... beans) {

        // This task uses mContext2, while StringRequestTask uses mContext.
        RequestQueue mQueue = Volley.newRequestQueue(beans[0].mContext2);
        StringRequest stringRequest = new StringRequest(beans[0].mURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // All spaces are removed from the response before parsing, including spaces inside
                // values. A malformed response throws here, inside the success callback, and
                // loadDefaultData is not called.
                SupplementMessageBean message = gson.fromJson(response.trim().replaceAll(" ", ""), SupplementMessageBean.class);
                // The parsed message goes straight to the caller. loadDefaultData is reached
                // only through the error listener.
                beans[0].mContext2.onSupplementMessageLoaded(message);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //处理错误
                beans[0].mContext2.loadDefaultData();
            }
        });
        mQueue.add(stringRequest);
        return null;
    }
}
