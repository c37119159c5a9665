/*
 * Opens the add screen directly with a record for today and turns the two wheels. Each test then
 * checks the level title the screen shows and the record LitePal holds after saving. The last test
 * turns the interstitial ad on through the welcome chain first, then checks that saving still
 * completes when no ad arrives.
 */
package com.garrivo.glycemichealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.calbevik.common.CApplication;
import com.calbevik.common.util.SPUtils;
import com.garrivo.glycemichealth.activity.AddBloodPressureActivity;
import com.garrivo.glycemichealth.activity.WelcomeActivity;
import com.garrivo.glycemichealth.model.BloodPressureData;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import server.BackendServer;

/**
 * Job 5: adding a blood-pressure record for a day, as the calendar opens the screen.
 */
public class AddBloodPressureTest extends AppTest {

    /**
     * Builds the record the way the calendar does for today, then opens the screen through create,
     * start and resume.
     */
    static AddBloodPressureActivity open() {
        Calendar now = Calendar.getInstance();
        BloodPressureData data = new BloodPressureData();
        data.setDate(HomeCalendarTest.monthKey(now));
        // The day is the unpadded day of month, for example "5" rather than "05".
        data.setDay("" + now.get(Calendar.DATE));
        data.setResult("");
        data.setResultTitle("");
        data.setShow(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBloodPressureActivity.class).putExtra("data", data);
        AddBloodPressureActivity activity = Robolectric.buildActivity(AddBloodPressureActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Sets both wheels and returns the level title shown. */
    static String level(AddBloodPressureActivity activity, int systolic, int diastolic) {
        ((WheelView) activity.findViewById(R.id.wv_systolic_blood_pressure)).setSelection(systolic - 20);
        ((WheelView) activity.findViewById(R.id.wv_diastolic_blood_pressure)).setSelection(diastolic - 20);
        // A wheel index is the value minus 20, so 150 selects index 130. idle runs the selection
        // work before the title is read.
        idle();
        return text(activity, R.id.tv_blood_today_result);
    }

    static String title(int level) {
        // Levels are 1-based, so title(1) is array entry 0.
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.blood_pressure_level_title)[level - 1];
    }

    @Test
    public void wheelsSetLevelAndSaveStoresRecord() {
        AddBloodPressureActivity activity = open();
        // Before either wheel moves, the screen already shows the level 2 title.
        assertEquals(title(2), text(activity, R.id.tv_blood_today_result));
        assertEquals(title(4), level(activity, 150, 95));

        activity.findViewById(R.id.btn_add_data).performClick();
        List<BloodPressureData> saved = LitePal.findAll(BloodPressureData.class);
        assertEquals(1, saved.size());
        BloodPressureData record = saved.get(0);
        // Both pressures and the level are joined into one string so one assertion checks all
        // three.
        assertEquals("150/95 4", record.getSystolicBloodPressure() + "/" + record.getDiastolicBloodPressure() + " " + record.getLevel());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelRuleBands() {
        AddBloodPressureActivity activity = open();
        // each band at its edge; either value alone lifts to 4 and above
        assertEquals(title(1), level(activity, 89, 70));
        assertEquals(title(1), level(activity, 110, 59));
        // 120/80 reaches level 3. Raising only the diastolic to 90, or only the systolic to 140,
        // gives 4.
        assertEquals(title(3), level(activity, 120, 80));
        assertEquals(title(4), level(activity, 120, 90));
        assertEquals(title(4), level(activity, 140, 80));
        // high normal when only one value is raised, whatever the level before
        assertEquals(title(3), level(activity, 130, 75));
        assertEquals(title(3), level(activity, 110, 85));
        // 160 systolic or 100 diastolic alone gives level 5, and 180 systolic gives 6.
        assertEquals(title(5), level(activity, 160, 80));
        assertEquals(title(5), level(activity, 110, 100));
        assertEquals(title(6), level(activity, 180, 80));
    }

    /** Turns the interstitial placement on; the ad configuration arrives through the start chain. */
    static void interstitialOn(BackendServer server) throws Exception {
        // Switches the placement on at the local backend before the app fetches its configuration.
        server.setAdStatus("插屏", 1);
        // Marks the first-start flag so the welcome screen runs its full start chain.
        SPUtils.setParam("isFirst", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Waits until the app reports the placement as on, so the add screen sees the new
        // configuration.
        waitFor(() -> CApplication.getInstance().isShowAd("插屏"));
    }

    @Test
    public void interstitialOnWaitsForAdAndNoFillStillStoresRecord() throws Exception {
        interstitialOn(server);

        AddBloodPressureActivity activity = open();
        activity.findViewById(R.id.btn_add_data).performClick();
        // Saving with the placement on first shows a progress dialog while the ad is requested.
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertTrue(shadowOf(waiting).getMessage().toString().contains("获取中"));

        // Once the request ends without an ad, the dialog closes and the save, toast and finish
        // still happen.
        idle();
        assertFalse(waiting.isShowing());
        assertEquals(1, LitePal.findAll(BloodPressureData.class).size());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
