/*
 * Covers the two-page guide, the about-blood lists chosen by the type extra, and the knowledge
 * tab's article list with and without native ad rows. Expected texts and counts come from the
 * app's string arrays where possible, read through the getResources helper at the end. The ad test
 * runs the welcome chain first, so the server's ad switch is loaded before the knowledge list is
 * built.
 */
package com.garrivo.glycemichealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.util.SPUtils;
import com.garrivo.glycemichealth.activity.AboutBloodActivity;
import com.garrivo.glycemichealth.activity.GuideActivity;
import com.garrivo.glycemichealth.activity.MainActivity;
import com.garrivo.glycemichealth.activity.WelcomeActivity;
import com.garrivo.glycemichealth.fragment.KnowledgeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 2, 8 and 9: the guide, the about lists and the knowledge tab.
 */
public class ScreensTest extends AppTest {

    @Test
    public void guideSecondPressStoresFlagAndOpensMain() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Button next = activity.findViewById(R.id.btn_guide_next);
        // The first press only moves to the second page: no screen starts and the guide flag stays
        // unset.
        next.performClick();
        assertEquals("血糖记录", text(activity, R.id.tv_guid_title));
        assertEquals("开始使用", next.getText().toString());
        assertNull(nextScreen(activity));
        assertFalse((boolean) SPUtils.getParam("isGuide", false));

        // The second press stores the flag, opens the main screen and finishes the guide.
        next.performClick();
        assertTrue((boolean) SPUtils.getParam("isGuide", false));
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    private AboutBloodActivity about(Integer type) {
        Intent intent = new Intent();
        // A null type leaves the extra out entirely, which tests the default.
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(AboutBloodActivity.class, intent).setup().get();
    }

    @Test
    public void aboutListsPairTitlesAndContentsByType() {
        String[] pressureTitles = getResources().getStringArray(R.array.boold_pressure_instructions_title);
        String[] sugarContents = getResources().getStringArray(R.array.blood_sugar_content);
        // Both a missing extra and type 0 must give the blood-pressure list.
        for (Integer type : new Integer[]{null, 0}) {
            AboutBloodActivity activity = about(type);
            RecyclerView list = activity.findViewById(R.id.rv_list);
            assertEquals("什么是血压", text(activity, com.calbevik.common.R.id.tv_title));
            assertEquals(pressureTitles.length, list.getAdapter().getItemCount());
            TextView first = list.getChildAt(0).findViewById(R.id.tv_knowledge_title);
            assertEquals(pressureTitles[0], first.getText().toString());
        }
        // Type 1 gives the blood-sugar list, checked through the content of its first row.
        AboutBloodActivity activity = about(1);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals("什么是血糖", text(activity, com.calbevik.common.R.id.tv_title));
        assertEquals(sugarContents.length, list.getAdapter().getItemCount());
        TextView content = list.getChildAt(0).findViewById(R.id.tv_knowledge_content);
        assertEquals(sugarContents[0], content.getText().toString());
    }

    private RecyclerView knowledgeList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTest.clickTab(activity, 2);
        // The cast relies on tab 2 holding the knowledge fragment, as MainTest checks.
        KnowledgeFragment fragment = (KnowledgeFragment) MainTest.shown(activity);
        return fragment.getView().findViewById(R.id.rv_list);
    }

    @Test
    public void knowledgeTabListsTwentyArticles() {
        RecyclerView list = knowledgeList();
        assertEquals(20, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_knowledge_title);
        assertEquals(getResources().getStringArray(R.array.knowledge_title)[0], title.getText().toString());
    }

    @Test
    public void knowledgeTabMixesNativeAdRowsWhenOn() throws Exception {
        server.setAdStatus("原生", 1);
        SPUtils.setParam("isFirst", true);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> nextScreen(welcome.get()) != null);
        RecyclerView list = knowledgeList();
        // The count is 20 articles plus 6 ad rows: every third position from 2 to 17 is an ad row
        // of view type 1.
        assertEquals(26, list.getAdapter().getItemCount());
        for (int position : new int[]{2, 5, 8, 11, 14, 17}) {
            assertEquals(1, list.getAdapter().getItemViewType(position));
        }
        // each ad row asked for its placement and got no fill; the rows stay
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ATSDK").size() > 0);
        assertEquals(26, list.getAdapter().getItemCount());
    }

    private static android.content.res.Resources getResources() {
        // Uses the test application's resources, which are the same ones the activities load.
        return org.robolectric.RuntimeEnvironment.getApplication().getResources();
    }
}
