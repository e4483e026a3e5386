package com.example.administrator.hitthetarget.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

        // This task uses mContext2, while StringRequestTask uses mContext. The queue serves this one
        // request and is stopped, with its threads, once the answer is in.
        final RequestQueue mQueue = Volley.newRequestQueue(beans[0].mContext2);
        StringRequest stringRequest = new StringRequest(beans[0].mURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mQueue.stop();
                Gson gson = new Gson();
                // All spaces are removed from the response before parsing, including spaces inside
                // values. A malformed response is handled as a failed request, with loadDefaultData.
                SupplementMessageBean message;
                try {
                    message = gson.fromJson(response.trim().replaceAll(" ", ""), SupplementMessageBean.class);
                } catch (JsonParseException e) {
                    beans[0].mContext2.loadDefaultData();
                    return;
                }
                // The parsed message goes straight to the caller.
                beans[0].mContext2.onSupplementMessageLoaded(message);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mQueue.stop();
                //处理错误
                beans[0].mContext2.loadDefaultData();
            }
        });
        mQueue.add(stringRequest);
        return null;
    }
}
