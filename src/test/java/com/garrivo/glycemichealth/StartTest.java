/*
 * Follows the launcher's start chain through WelcomeActivity under four conditions: a first launch
 * with agreement, a refusal, a returning user with a cold-start splash ad switched on, and a
 * stopped backend. Each test checks where the chain leads through nextScreen. It also checks what
 * the chain leaves behind: preference flags, the server's activation count and the application's
 * promote data.
 */
package com.garrivo.glycemichealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.calbevik.common.CApplication;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;
import com.garrivo.glycemichealth.activity.GuideActivity;
import com.garrivo.glycemichealth.activity.MainActivity;
import com.garrivo.glycemichealth.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1: the start chain from the launcher.
 */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchAgreeRunsChainAndOpensGuide() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garrivo.glycemichealth");
        // The manifest's launcher entry must resolve to the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        // Before agreement nothing runs: no activation reaches the server and no next screen
        // starts.
        idle();
        assertEquals(0, server.activations());
        assertNull(nextScreen(activity));

        // Agreeing runs the chain, which sets isFirst, activates once, sets uploadPriceFirst and
        // stores promote data; it then opens the guide because isGuide is unset.
        dialog.findViewById(com.calbevik.common.R.id.tv_agree).performClick();
        waitFor(() -> nextScreen(activity) != null);
        assertEquals(GuideActivity.class.getName(), nextScreen(activity));
        assertTrue((boolean) SPUtils.getParam("isFirst", false));
        assertEquals(1, server.activations());
        assertTrue((boolean) SPUtils.getParam("uploadPriceFirst", false));
        assertNotNull(CApplication.getInstance().getPromoteWebData());
    }

    @Test
    public void disagreeLeavesScreenIdle() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.tv_disagree).performClick();
        // The pause and idle give any chain work time to start before the checks that none did.
        Thread.sleep(200);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse((boolean) SPUtils.getParam("isFirst", false));
        assertEquals(0, server.activations());
        assertNull(nextScreen(activity));
    }

    @Test
    public void guideSeenOpensMainAndColdSplashNoFillMovesOn() throws Exception {
        SPUtils.setParam("isFirst", true);
        SPUtils.setParam("isGuide", true);
        // The splash ad is switched on, yet with no ad filled the chain must still move on to the
        // main screen.
        server.setAdStatus("冷启动开屏1", 1);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> nextScreen(activity) != null);
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertTrue(CApplication.getInstance().isShowAd("冷启动开屏1"));
    }

    @Test
    public void unreachableBackendStillMovesOnWithoutActivationFlag() throws Exception {
        // With the backend stopped, the chain still opens the guide but neither sets the
        // activation flag nor stores promote data.
        server.stop();
        SPUtils.setParam("isFirst", true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> nextScreen(activity) != null);
        assertEquals(GuideActivity.class.getName(), nextScreen(activity));
        assertFalse((boolean) SPUtils.getParam("uploadPriceFirst", false));
        assertNull(CApplication.getInstance().getPromoteWebData());
    }
}
