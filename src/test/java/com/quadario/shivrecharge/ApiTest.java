/*
 * Base for the app's tests: it starts one RechargeApiServer for each test class, stores login
 * preferences, and polls the main looper until an asynchronous answer shows.
 */
package com.quadario.shivrecharge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rechargeapi.RechargeApiServer;

/** Runs the stand-in recharge API for a test class, and waits on the main looper for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {
    static RechargeApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RechargeApiServer();
    }

    @AfterClass
    public static void stopServer() {
        // Frees the port for the next test class's server.
        server.stop();
    }

    static void login(String username) {
        // commit writes at once, so an activity started next sees this username.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("username", username).putString("password", "secret").commit();
    }

    static void waitFor(BooleanSupplier answered) throws InterruptedException {
        // Polls every 20 ms for up to 20 s, idling the main looper so that results posted to it
        // get run. A condition that is already true returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!answered.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
