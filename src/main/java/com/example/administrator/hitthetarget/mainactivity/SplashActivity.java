/*
 * Runs the startup screen. It requests a supplement message from the server, and once
 * onSupplementMessageLoaded or loadDefaultData sets the ChanceCalculator fields, it starts five
 * load tasks. A 15-second countdown is shown. On the first tick with under 12000 ms left, it opens
 * LoginActivity when no score and type are saved. Otherwise it shows a loading dialog while a
 * background thread polls the tasks' static loaded flags. Once all are set, the handler takes
 * messages 10, 5 and 2 through ChanceCalculator and on to NavigationActivity, and the device's
 * IPv4 address is stored on BTApplication.
 */
package com.example.administrator.hitthetarget.mainactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;
import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.bean.AsyncTaskBean;
import com.example.administrator.hitthetarget.bean.SupplementMessageBean;
import com.example.administrator.hitthetarget.store.GlobalData;
import com.example.administrator.hitthetarget.task.ConfigLoadTask;
import com.example.administrator.hitthetarget.task.DictionaryLoadTask;
import com.example.administrator.hitthetarget.task.PictureLoadTask;
import com.example.administrator.hitthetarget.task.ProfessionalLoadTask;
import com.example.administrator.hitthetarget.task.ScoreLoadTask;
import com.example.administrator.hitthetarget.task.ScoreSortTask;
import com.example.administrator.hitthetarget.task.SupplementRequestTask;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.scoring.PreferenceUtils;
import com.example.administrator.hitthetarget.wxapi.WXPayEntryActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SplashActivity extends BaseActivity {
    TextView countDownText;
    CountDownTimer countDownTimer;
    Dialog loadingDialog;
    /**
     * Built while the activity is constructed on the main thread, so messages sent from the
     * polling thread are handled on the main thread, where starting activities and dismissing
     * dialogs is allowed. Returning false lets the Handler's own handleMessage run too.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // ChanceCalculator receives this same handler along with the saved score.
            if (msg.what == 10) {
                ChanceCalculator.updateRanges(GlobalData.myScore, handler);
            }
            if (msg.what == 5) {
                ChanceCalculator.assignChances(handler);
            }
            // loadingDialog is only assigned in showLoadingDialog, so message 2 relies on
            // waitForTasksThenNavigate having run first.
            if (msg.what == 2) {
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, NavigationActivity.class);
                startActivity(intent);
                loadingDialog.dismiss();
                finish();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the request starts here; the load tasks are started from onSupplementMessageLoaded
        // or loadDefaultData, both of which call loadData.
        fetchSupplementMessage();
        // Only the presence of a stored is_vip value is checked, not its content.
        if (PreferenceUtils.getValue(this, "is_vip") != null) {
            BTApplication.isVip = true;
        }
        WXPayEntryActivity.attach(this, "");
        setContentView(R.layout.splash_activity);
        final String savedScore = PreferenceUtils.getValue(this, "my_score");
        final String savedType = PreferenceUtils.getValue(this, "my_type");
        // Both values must be stored; parseInt throws NumberFormatException if the stored score is
        // not an integer. A type of "1" sets isWen, and any other value clears it.
        if (savedScore != null && savedType != null) {
            GlobalData.myScore = Integer.parseInt(savedScore);
            if (savedType.equals("1")) {
                GlobalData.isWen = true;
            }
            else {
                GlobalData.isWen = false;
            }
        }
        countDownText = (TextView) findViewById(R.id.count_down_tv);
        int COUNT_DOWN_NUM = 15;
        int COUNT_DOWN_INTERVAL = 1000;
        // A one-element array lets the anonymous timer decrement a local it can only capture as
        // effectively final.
        final int[] count = {COUNT_DOWN_NUM};
        // 15 × 1000 = 15000 ms in total, ticking every 1000 ms.
        countDownTimer = new CountDownTimer(COUNT_DOWN_NUM * COUNT_DOWN_INTERVAL, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                count[0] -= 1;
                countDownText.setText(count[0] + "");
                // Ticks arrive near 15000, 14000, 13000 and 12000 ms remaining, so this branch
                // first runs a few seconds in. Both paths cancel the timer, so it runs once.
                if (millisUntilFinished < 12000) {
                    if (savedScore != null && savedType != null) {
                        countDownTimer.cancel();
                        waitForTasksThenNavigate();
                    }
                    else {
                        // No saved score yet: go to login
                        new ScoreSortTask().execute();
                        // The no-saved-score path starts ScoreSortTask and goes straight to login
                        // without waiting for any load flags.
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        countDownTimer.cancel();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Only reached if neither branch above cancelled the timer.
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }.start();

        // Null when there is no connected network or its type is neither mobile nor Wi-Fi.
        BTApplication.ipAddress = getLocalIpAddress(this);
    }

    /**
     * Each task gets this activity. Completion is observed only through the tasks' static loaded
     * flags, polled in waitForTasksThenNavigate.
     */
    public void loadData() {
        new DictionaryLoadTask().execute(new Activity[]{this});
        new ScoreLoadTask().execute(new Activity[]{this});
        new ConfigLoadTask().execute(new Activity[]{this});
        new ProfessionalLoadTask().execute(new Activity[]{this});
        new PictureLoadTask().execute(new Activity[]{this});
    }

    public static String getLocalIpAddress(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Returns the first non-loopback IPv4 address in enumeration order, from
                    // whichever interface yields one first.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                        NetworkInterface networkInterface = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    // On SocketException, control falls through to return null.
                    ex.printStackTrace();
                }
            }
            else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // getIpAddress packs the address with its first octet in the lowest byte.
                int ipAddress = wifiInfo.getIpAddress();
                return intToIpString(ipAddress);
            }
        }
        return null;
    }

    public static String intToIpString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    public void waitForTasksThenNavigate() {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fixed 3-second wait comes before the first check. After that the flags are
                    // rechecked every second until all five are true.
                    Thread.sleep(3000L);
                    // Poll until every load task has finished
                    while (!PictureLoadTask.loaded || !DictionaryLoadTask.loaded || !ProfessionalLoadTask.loaded || !ScoreLoadTask.loaded || !ConfigLoadTask.loaded) {
                        Thread.sleep(1000L);
                    }
                    // Sent from the background thread; the main-thread handler starts the
                    // ChanceCalculator chain.
                    handler.sendEmptyMessage(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    public void showLoadingDialog() {
        // Outside touches do not close the dialog. It stays up until message 2 dismisses it.
        loadingDialog = new Dialog(this, R.style.translucent);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.loading_dialog);
    }

    public void fetchSupplementMessage() {
        SupplementRequestTask task = new SupplementRequestTask();
        AsyncTaskBean asyncTaskBean = new AsyncTaskBean();
        asyncTaskBean.mContext2 = this;
        // The servlet name is appended directly to BTApplication.serverUrl.
        asyncTaskBean.mURL = BTApplication.serverUrl + "SupplementMessageServlet";
        task.execute(new AsyncTaskBean[]{asyncTaskBean});
    }

    @Override
    public void onSupplementMessageLoaded(SupplementMessageBean bean) {
        super.onSupplementMessageLoaded(bean);
        // Each parse throws if the server sends a non-numeric string. WenAllPeopleNum is parsed as
        // a float, while the other three are parsed as integers.
        ChanceCalculator.liBenLine = Integer.parseInt(bean.LiBenLine);
        ChanceCalculator.wenBenLine = Integer.parseInt(bean.WenBenLine);
        ChanceCalculator.liAllPeopleNum = Integer.parseInt(bean.LiAllPeopleNum);
        ChanceCalculator.wenAllPeopleNum = Float.parseFloat(bean.WenAllPeopleNum);
        ChanceCalculator.yiFenYiDuanWen = bean.yifenyiduanWen;
        ChanceCalculator.yiFenYiDuanLi = bean.yibenyiduanLi;
        loadData();
    }

    @Override
    public void loadDefaultData() {
        super.loadDefaultData();
        // Fixed fallback values are used, with empty strings for the two text fields. Loading then
        // continues exactly as on the server path.
        ChanceCalculator.liBenLine = 350;
        ChanceCalculator.wenBenLine = 428;
        ChanceCalculator.liAllPeopleNum = 124726;
        ChanceCalculator.wenAllPeopleNum = 55785.0f;
        ChanceCalculator.yiFenYiDuanWen = "";
        ChanceCalculator.yiFenYiDuanLi = "";
        loadData();
    }
}
