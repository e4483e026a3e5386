/*
 * A plain holder bundling a URL string with two activity references, as public mutable fields with
 * no constructor.
 */
package com.example.administrator.hitthetarget.bean;

import com.example.administrator.hitthetarget.mainactivity.BaseActivity;
import com.example.administrator.hitthetarget.mainactivity.BaseActivity2;

public class AsyncTaskBean {

    public BaseActivity2 mContext;
    public BaseActivity mContext2;
    public String mURL;
}
