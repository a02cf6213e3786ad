package com.velnono.intelligencenewmedia;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import backend.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for each test and points the app's requests at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife takes a click only after the previous one's re-enable ran on the main looper;
        // a test that ended right after a click leaves it waiting, so start each test enabled.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = StandInServer.start(0);
        System.setProperty(ViseHttp.API_SERVER, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(ViseHttp.API_SERVER);
        server.stop();
    }

    /** Leaves a seeded user logged in, as the login screen does. */
    protected void loginAs(String uid) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, "uid", uid);
        SPUtils.putString(context, "token", server.login(uid));
    }

    /** Leaves the seeded finance user (800001) logged in, as FinanceLoginActivity does. */
    protected void loginFinance() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, "finance_uid", "800001");
        SPUtils.putString(context, "finance_mobile", "13900000001");
        SPUtils.putString(context, "finance_token", server.login("800001"));
        SPUtils.putBoolean(context, "finance_islogin", true);
    }

    /** Leaves the seeded finance user logged in to credit repay, as CreditRepayLoginActivity does. */
    protected void loginRepay() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putString(context, "Repayuid", "800001");
        SPUtils.putString(context, "Repaymobile", "13900000001");
        SPUtils.putString(context, "Repaypassword", "123456");
        SPUtils.putString(context, "RepaymerchantNo", "M800001");
        SPUtils.putString(context, "Repaytoken", server.login("800001"));
        SPUtils.putBoolean(context, "Repayislogin", true);
    }

    /** Runs the main looper until the condition holds: replies arrive from other threads. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Clicks as a user does: ButterKnife takes the next click only after the main looper has run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the middle of a laid-out child by touch events on its parent, as a finger does. */
    protected static void tap(android.view.ViewGroup parent, View child) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Drags across a layout from one height to another, as a finger pulls to refresh or for more. */
    protected static void pull(View layout, int fromY, int toY) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Drags up across the list, as a user pulls for the next page. */
    protected static void pullUp(View layout) {
        pull(layout, 400, 100);
    }

    /** Answers the picker the activity just started with these files, as the system picker does. */
    protected void pick(Activity activity, File... files) {
        Intent picked = new Intent().setData(Uri.fromFile(files[0]));
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        picked.setClipData(clip);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, picked);
    }

    /** A small picture file: one blue pixel, as a PNG. */
    protected File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mOQ63gKAAJTAYzsD35CAAAAAElFTkSuQmCC"));
        }
        return file;
    }
}
