/*
 * Runs the app under Robolectric with native graphics on a 360x640dp xhdpi screen, from the splash
 * to whatever activity the splash starts next, and saves that screen as a PNG. The splash gets up
 * to 60 seconds to start the next activity, and that activity is given half a second to settle
 * before it is drawn. The run then prints the activity's class name and the image's absolute path.
 */
package com.example.administrator.hitthetarget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.administrator.hitthetarget.mainactivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start run (README: mvn test -Dtest=AppStart): the host's part only. Starts the server
 * stand-in, launches the app, waits for its next screen, opens it and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Drive.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Drive.nextStarted(splash, 60000);
        Activity screen = Drive.open(next);
        // Advances the main looper's clock and gives the app's own threads time to run, so the
        // opened screen has laid out and drawn its data before the capture.
        Drive.run(500);

        View decor = screen.getWindow().getDecorView();
        // A window that has not been laid out has zero width or height, and createBitmap throws
        // for that, so the capture depends on the settle step above.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // the target directory is absent.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getName());
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
