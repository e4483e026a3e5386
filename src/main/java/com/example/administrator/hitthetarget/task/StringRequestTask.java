package com.example.administrator.hitthetarget.task;

import android.os.AsyncTask;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.administrator.hitthetarget.bean.AsyncTaskBean;

//新建线程进行volley异步请求
public class StringRequestTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((AsyncTaskBean[])params);
    }

    /**
     * Only beans[0] is used, and a new request queue is created on every call and stopped, with its
     * threads, once the answer is in. The method returns right after enqueuing; setIntroduction
     * later receives the raw response string through the Volley callback.
     */
    protected Void sendRequest(final AsyncTaskBean... beans) {

        final RequestQueue mQueue = Volley.newRequestQueue(beans[0].mContext);
        StringRequest stringRequest = new StringRequest(beans[0].mURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mQueue.stop();
                // Runs on Volley's delivery thread, not on this background thread.
                beans[0].mContext.setIntroduction(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mQueue.stop();
                //请求失败时不做处理
            }
        });
        mQueue.add(stringRequest);
        return null;
    }

}
