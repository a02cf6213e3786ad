package com.velnono.intelligencenewmedia;

import android.content.Context;
import android.os.Looper;

import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
