/*
 * A callback that receives one query result: a code, school details, a chance value and a
 * no-recruit flag.
 */
package com.example.administrator.hitthetarget.callback;

public interface QueryCallback {

    public void onQueryResult(int code, String schoolName, String schoolAddress, String pici,
                              int chance, boolean noRecruit);
}
