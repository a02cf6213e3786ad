/*
 * Runs the app's launcher activity the way the system would start it, against the server that
 * StandInTest starts before each test, and saves a picture of the first screen. The launch intent
 * comes from the package manager, and Robolectric creates and resumes that activity. Its decor
 * view is then drawn into a bitmap with native graphics and written as a PNG.
 */
package com.velnono.intelligencenewmedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program as this host runs it: the backend stand-in, then the manifest's LAUNCHER
 * activity as Android would launch it; saves what the screen shows to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends StandInTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has already laid out the window, so the decor view has a real size here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + launch.getComponent().getClassName() + " against " + server.url()
                + "; screen saved to target/start.png");
    }
}
