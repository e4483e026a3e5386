/*
 * A single-method callback that hands an int index to its receiver.
 */
package com.example.administrator.hitthetarget.callback;

public interface IntCallback {
    void onValue(int index);
}
