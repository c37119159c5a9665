/*
 * Covers the blood-sugar tab and its add screen. The first test stores a record for today and
 * checks the tab's card, its calendar cell and the help link. The other tests turn the wheel and
 * check the level titles and the saved row. The last one reuses the interstitial setup from the
 * blood-pressure tests to check that saving still completes with no ad.
 */
package com.garrivo.glycemichealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garrivo.glycemichealth.activity.AboutBloodActivity;
import com.garrivo.glycemichealth.activity.AddBloodSugarActivity;
import com.garrivo.glycemichealth.activity.MainActivity;
import com.garrivo.glycemichealth.model.BloodSugarData;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/**
 * Jobs 6 and 7: the blood-sugar month calendar and adding a blood-sugar record.
 */
public class BloodSugarTest extends AppTest {

    /**
     * Builds today's record the way the calendar does: month key, unpadded day, empty result.
     */
    static BloodSugarData today() {
        Calendar now = Calendar.getInstance();
        BloodSugarData data = new BloodSugarData();
        data.setDate(HomeCalendarTest.monthKey(now));
        data.setDay("" + now.get(Calendar.DATE));
        data.setResult("");
        return data;
    }

    /**
     * Levels are 1-based, so title(1) is array entry 0.
     */
    static String title(int level) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.blood_sugar_level_title)[level - 1];
    }

    /** Turns the wheel to tenths/10 (1.0 at index 0) and returns the level title shown. */
    static String level(AddBloodSugarActivity activity, int tenths) {
        ((WheelView) activity.findViewById(R.id.wv_blood_sugar)).setSelection(tenths - 10);
        // The wheel index is the tenths minus 10, so 61 selects index 51 (6.1). idle runs the
        // selection work before the title is read.
        idle();
        return text(activity, R.id.tv_blood_today_result);
    }

    /**
     * Passes today's record as the "data" extra and drains posted work before returning.
     */
    static AddBloodSugarActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBloodSugarActivity.class).putExtra("data", today());
        AddBloodSugarActivity activity = Robolectric.buildActivity(AddBloodSugarActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void sugarTabShowsStoredDayAndHelp() {
        // Saved before MainActivity opens, so the tab finds it when it loads the month.
        BloodSugarData stored = today();
        stored.setLevel(3);
        stored.setResultTitle("偏高");
        stored.setBloodSugar("7.2");
        assertTrue(stored.save());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowDialog.getLatestDialog().dismiss(); // the blood-pressure tab's add sheet
        // Switches to the second tab, index 1.
        MainTest.clickTab(activity, 1);
        // today has its record: no sugar add sheet, its card and its cell in level 3's colour
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("7.2", text(activity, R.id.tv_blood_sugar_result));
        assertEquals("偏高", text(activity, R.id.tv_blood_sugar_today_result));
        TextView cell = HomeCalendarTest.cell(activity, HomeCalendarTest.todayCell(Calendar.getInstance()));
        assertEquals(stored.getDay(), cell.getText().toString());
        // A level 3 record gives the cell the blood_day_6_bg drawable.
        assertEquals(R.drawable.blood_day_6_bg, shadowOf(cell.getBackground()).getCreatedFromResId());

        // The help icon belongs to the fragment currently shown.
        MainTest.shown(activity).getView().findViewById(R.id.img_help).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutBloodActivity.class.getName(), help.getComponent().getClassName());
        // Type 1 tells AboutBloodActivity to show the blood-sugar help. -1 would mean the extra is
        // missing.
        assertEquals(1, help.getIntExtra("type", -1));
    }

    @Test
    public void wheelSetsLevelAndSaveStoresRecord() {
        AddBloodSugarActivity activity = open();
        // Before the wheel moves, the screen shows the level 2 title.
        assertEquals(title(2), text(activity, R.id.tv_blood_today_result));
        assertEquals(title(3), level(activity, 61));

        activity.findViewById(R.id.btn_add_data).performClick();
        List<BloodSugarData> saved = LitePal.findAll(BloodSugarData.class);
        assertEquals(1, saved.size());
        // The reading and level are joined so one assertion checks both: 6.1 is stored as 3.
        assertEquals("6.1 3", saved.get(0).getBloodSugar() + " " + saved.get(0).getLevel());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelBandsAtTheirEdges() {
        AddBloodSugarActivity activity = open();
        // 3.9 is level 1, and 4.0 through 6.0 are level 2. 6.1, from the test above, is level 3.
        assertEquals(title(1), level(activity, 39));
        assertEquals(title(2), level(activity, 40));
        assertEquals(title(2), level(activity, 60));
    }

    @Test
    public void interstitialNoFillStillStoresRecord() throws Exception {
        // Uses the same placement setup as the blood-pressure screen.
        AddBloodPressureTest.interstitialOn(server);
        AddBloodSugarActivity activity = open();
        activity.findViewById(R.id.btn_add_data).performClick();
        // idle lets the ad request end without an ad so the save goes through.
        idle();
        assertEquals(1, LitePal.findAll(BloodSugarData.class).size());
        assertTrue(activity.isFinishing());
    }
}
