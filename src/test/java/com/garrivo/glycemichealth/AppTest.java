package com.garrivo.glycemichealth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Each test runs against a fresh backend replacement on this machine (api.base points at it) and
 * an initialised database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty("api.base", "http://127.0.0.1:" + server.port());
        GHApplication.getInstance().initLitePal();
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("api.base");
    }

    /**
     * Runs the main looper, clock included, until the condition holds (requests answer on other
     * threads and post back to it).
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next screen the activity opened, or null.
     */
    protected static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
