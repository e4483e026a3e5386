/*
 * Same shape as IntCallback: one method receiving an int index.
 */
package com.example.administrator.hitthetarget.callback;

public interface IntListener {

    void onValue(int index);
}
