/*
 * Runs the start chain so the backend's promote and ad settings reach the app. It then stops and
 * restarts MainActivity as the only started screen. The tests check what opens when the app goes
 * to the back, and which ad placement is requested when it comes to the front. Each backend change
 * is followed by a new start chain so the app fetches the changed settings.
 */
package com.garrivo.glycemichealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.util.SPUtils;
import com.garrivo.glycemichealth.activity.MainActivity;
import com.garrivo.glycemichealth.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 15 and 16: promotion when the app goes to the background, hot-start splash when it comes
 * back.
 */
public class AppLifecycleTest extends AppTest {

    /**
     * Runs the start chain so that the promote and ad configuration reach the app, then leaves
     * MainActivity as the only started screen.
     */
    private ActivityController<MainActivity> startApp() throws Exception {
        // Sets both flags so the welcome screen runs its start path.
        SPUtils.setParam("isFirst", true);
        SPUtils.setParam("isGuide", true);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Waiting until the welcome screen has opened a next screen shows the chain has finished.
        waitFor(() -> nextScreen(welcome.get()) != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With the welcome screen stopped, MainActivity alone counts as started.
        welcome.pause().stop().destroy();
        // Clears earlier starts so nextAppScreen sees only what a later stop or restart opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    private static Intent nextAppScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void goingToBackgroundOpensPromotePageOnlyWhenActionIsOn() throws Exception {
        ActivityController<MainActivity> main = startApp();
        // The promote action is off here, so stopping the last screen opens nothing.
        main.pause().stop();
        assertTrue(CApplication.getInstance().isForeground());
        assertNull(nextAppScreen());

        // Action "1" is the promote number that PromoteUtil checks.
        server.setPromoteActionStatus("1", 1);
        main = startApp();
        main.pause().stop();
        Intent intent = nextAppScreen();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The page address comes from the backend's promote data.
        assertEquals("https://news.backend.example/promote", intent.getStringExtra("url"));
    }

    @Test
    public void comingBackAsksForHotStartSplashOfThePlacement() throws Exception {
        server.setAdStatus("热启动开屏1", 1);
        ActivityController<MainActivity> main = startApp();
        ShadowLog.clear();
        main.pause().stop();
        // Starting the screen again brings the app back to the front.
        main.restart().start().resume();
        assertFalse(CApplication.getInstance().isForeground());
        // Waits for an ATSDK log line that names the placement, since the request completes on
        // other threads.
        waitFor(() -> ShadowLog.getLogsForTag("ATSDK").stream().anyMatch(log -> log.msg.contains("placement b6003")));

        // off: coming back asks for no splash
        server.setAdStatus("热启动开屏1", 0);
        main = startApp();
        ShadowLog.clear();
        main.pause().stop();
        main.restart().start().resume();
        // With the placement off, idling produces no ATSDK log line at all.
        idle();
        assertTrue(ShadowLog.getLogsForTag("ATSDK").isEmpty());
    }
}
