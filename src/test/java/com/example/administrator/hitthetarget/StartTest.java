/*
 * Starts SplashActivity under Robolectric three times and checks which activity it opens next,
 * read from the Intent that Drive.nextStarted returns. The tests share static state with the app
 * (BTApplication.serverUrl, ChanceCalculator and GlobalData fields), so each test first sets the
 * fields it checks to values the splash screen must change. The second test points the server URL
 * at a local HTTP server of its own and puts the old URL back afterwards.
 */
package com.example.administrator.hitthetarget;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.hitthetarget.application.BTApplication;
import com.example.administrator.hitthetarget.mainactivity.LoginActivity;
import com.example.administrator.hitthetarget.mainactivity.NavigationActivity;
import com.example.administrator.hitthetarget.mainactivity.SplashActivity;
import com.example.administrator.hitthetarget.scoring.ChanceCalculator;
import com.example.administrator.hitthetarget.scoring.PreferenceUtils;
import com.example.administrator.hitthetarget.store.GlobalData;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 启动:第一次进登录页;服务器的回答读不了时用默认值;已保存成绩时闪屏直接进首页。 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartOpensLogin() throws Exception {
        Drive.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Drive.nextStarted(splash, 60000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 服务器答的不是JSON(如出错页):按请求失败,用默认的本科线,照常进登录页;请求的线程随之结束。 */
    @Test
    public void unreadableServerAnswerUsesDefaults() throws Exception {
        // Bound to loopback on port 0, so the system picks a free port; the URL set below reads
        // that port back through getAddress().
        HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errorPage.createContext("/", exchange -> {
            // Status 200 with an HTML body, so the request itself goes through and only reading
            // the answer as JSON fails.
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        errorPage.start();
        String server = BTApplication.serverUrl;
        BTApplication.serverUrl = "http://127.0.0.1:" + errorPage.getAddress().getPort() + "/target/";
        // Set to 0 first, so the later check for 350 passes only if the splash screen wrote the
        // default.
        ChanceCalculator.liBenLine = 0;
        // The threads alive before the splash starts, passed to volleyThreadsLeft, which the test
        // expects to report none left over.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(LoginActivity.class.getName(), Drive.nextStarted(splash, 60000).getComponent().getClassName());
            Drive.run(500);
            assertEquals(350, ChanceCalculator.liBenLine);
            assertEquals(0, Drive.volleyThreadsLeft(before));
        } finally {
            BTApplication.serverUrl = server;
            errorPage.stop(0);
        }
    }

    @Test
    public void savedScoreGoesStraightHome() throws Exception {
        Drive.startServer();
        // 如LoginActivity选理科550分后所存
        Activity any = Robolectric.buildActivity(Activity.class).get();
        PreferenceUtils.saveValue(any, "my_score", "550");
        PreferenceUtils.saveValue(any, "my_type", "2");
        // These are the opposite of what the saved values should give (550, science), so each
        // assertion below proves the splash screen changed them.
        GlobalData.myScore = 0;
        GlobalData.isWen = true;
        ChanceCalculator.matchedPeople = 0;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Drive.nextStarted(splash, 60000);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(550, GlobalData.myScore);
        assertFalse(GlobalData.isWen);
        // 闪屏先按保存的成绩算了位次,再算各校几率
        assertTrue(ChanceCalculator.matchedPeople > 0);
        assertTrue(splash.isFinishing());
    }
}
