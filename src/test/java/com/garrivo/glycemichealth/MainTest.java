/*
 * Checks that the main screen's bottom bar switches among four tab fragments, and that the promote
 * entry image and the media web view follow the promote switches set on the server. shown finds
 * the visible fragment and clickTab taps a bar tab; the other test classes reuse both. The promote
 * test first runs the welcome chain, so the application holds promote data before MainActivity is
 * built.
 */
package com.garrivo.glycemichealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.garrivo.glycemichealth.activity.MainActivity;
import com.garrivo.glycemichealth.activity.WelcomeActivity;
import com.garrivo.glycemichealth.fragment.BloodSugarFragment;
import com.garrivo.glycemichealth.fragment.HomeFragment;
import com.garrivo.glycemichealth.fragment.KnowledgeFragment;
import com.garrivo.glycemichealth.fragment.MineFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Job 3: the main screen's tabs, promote entry image and media web view.
 */
public class MainTest extends AppTest {

    static Fragment shown(MainActivity activity) {
        // Returns the first visible fragment in the manager's list, or null when none is visible.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Clicks the tab at index in the bar's tab row.
     */
    static void clickTab(MainActivity activity, int index) {
        EasyNavigationBar bar = activity.findViewById(R.id.navigationBar);
        // The tab row is taken to be the bar's last child, and index counts among that row's
        // children in order.
        ViewGroup tabs = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        tabs.getChildAt(index).performClick();
        // Idling here lets the fragment switch run before callers check shown().
        idle();
    }

    @Test
    public void fourTabsShowTheirFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        clickTab(activity, 1);
        assertTrue(shown(activity) instanceof BloodSugarFragment);
        clickTab(activity, 2);
        assertTrue(shown(activity) instanceof KnowledgeFragment);
        clickTab(activity, 3);
        assertTrue(shown(activity) instanceof MineFragment);
    }

    @Test
    public void promoteEntryAndMediaWebViewFollowTheirSwitches() throws Exception {
        server.setPromote("entranceSwitch", 1);
        server.setPromote("mediaSwitch", 1);
        // the promote configuration arrives through the start chain
        com.calbevik.common.util.SPUtils.setParam("isFirst", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits until the chain has stored the promote data, since MainActivity is only built
        // after that.
        waitFor(() -> CApplication.getInstance().getPromoteWebData() != null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = activity.findViewById(R.id.img_start_webView);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://news.backend.example/promote", intent.getStringExtra("url"));

        WebView webView = activity.findViewById(R.id.webview);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // Only the prefix is checked, so the loaded URL may carry more parameters after channel.
        assertTrue(loaded, loaded.startsWith("https://media.backend.example/feed?appId=local-app&channel=official"));
    }
}
