/*
 * Checks the blood-pressure month grid on the first tab against a Sunday-first layout computed
 * here from java.util.Calendar. record writes rows straight to storage before the activity is
 * built, so the grid can show them on start. The tests then read day cells by adapter position
 * through cell, with indexes taken from layout and todayCell. Taps on day cells, on the date
 * picker wheels and on the add sheet are checked through the intents they start, the toasts they
 * show and the text of the day card. One test moves the default time zone and restores it in
 * finally.
 */
package com.garrivo.glycemichealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivo.glycemichealth.activity.AboutBloodActivity;
import com.garrivo.glycemichealth.activity.AddBloodPressureActivity;
import com.garrivo.glycemichealth.activity.MainActivity;
import com.garrivo.glycemichealth.dialog.BloodPressureBottomDialog;
import com.garrivo.glycemichealth.model.BloodPressureData;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Job 4: the blood-pressure month calendar on the main screen's first tab.
 */
public class HomeCalendarTest extends AppTest {

    /** Blank cells before day 1 and the cell count of the month (month 1-based). */
    static int[] layout(int year, int month) {
        Calendar first = Calendar.getInstance();
        // Without clear() the instance keeps the current time fields, so only year, month and day
        // 1 are set afterwards.
        first.clear();
        first.set(year, month - 1, 1);
        // SUNDAY is 1, so a month starting on Wednesday (DAY_OF_WEEK 4) has 3 blanks; with 31 days
        // the returned pair is {3, 34}.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        return new int[]{blanks, blanks + first.getActualMaximum(Calendar.DATE)};
    }

    /**
     * Builds the stored month key from the year, 年, the 1-based month and 月, so Calendar.MONTH 2
     * gives month 3.
     */
    static String monthKey(Calendar when) {
        return when.get(Calendar.YEAR) + "年" + (when.get(Calendar.MONTH) + 1) + "月";
    }

    /**
     * Today's adapter position is the blanks plus the day minus one, so with 3 blanks the 10th
     * sits at position 12.
     */
    static int todayCell(Calendar now) {
        return layout(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)[0] + now.get(Calendar.DATE) - 1;
    }

    /** The day cell at the position of the shown tab's grid. */
    static TextView cell(MainActivity activity, int position) {
        // Reads from the visible tab's own list, whereas cells() takes the first rv_list found in
        // the activity; the position must already be laid out to have a holder.
        RecyclerView list = MainTest.shown(activity).getView().findViewById(R.id.rv_list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_date);
    }

    static int cells(MainActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount();
    }

    /**
     * Saves one blood-pressure row for the given month and day. The pressures are built from the
     * level, so level 4 gives 144 over 84, which the second test reads back.
     */
    static void record(Calendar when, int day, int level, String title) {
        BloodPressureData data = new BloodPressureData();
        data.setDate(monthKey(when));
        data.setDay("" + day);
        data.setLevel(level);
        data.setResultTitle(title);
        data.setResult(title + "结论");
        data.setSystolicBloodPressure("14" + level);
        data.setDiastolicBloodPressure("8" + level);
        assertTrue(data.save());
    }

    @Test
    public void emptyTodayOpensAddSheetOverTheMonthGrid() {
        Calendar now = Calendar.getInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        int[] layout = layout(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertEquals(layout[1], cells(activity));
        // Position 0 shows day 1 only when the month starts on Sunday; otherwise it is a blank
        // cell.
        assertEquals(layout[0] == 0 ? "1" : "", cell(activity, 0).getText().toString());
        assertEquals("1", cell(activity, layout[0]).getText().toString());

        // With no record for today, the screen opens the add sheet by itself on start.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BloodPressureBottomDialog && sheet.isShowing());
        sheet.findViewById(R.id.btn_add_data).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBloodPressureActivity.class.getName(), add.getComponent().getClassName());
        // The add screen receives a pre-filled record that carries today's month key and day.
        BloodPressureData data = (BloodPressureData) add.getSerializableExtra("data");
        assertEquals(monthKey(now), data.getDate());
        assertEquals("" + now.get(Calendar.DATE), data.getDay());

        activity.findViewById(R.id.img_help).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutBloodActivity.class.getName(), help.getComponent().getClassName());
        // Help opens the about list with type 0, which ScreensTest shows to be the blood-pressure
        // list.
        assertEquals(0, help.getIntExtra("type", -1));
    }

    @Test
    public void storedDaysShowTheirLevelAndPickedMonthReloads() {
        Calendar now = Calendar.getInstance();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MONTH, -1);
        // Today gets level 2 and last month's day 1 gets level 4, so each month's grid has one
        // coloured cell to check.
        record(now, now.get(Calendar.DATE), 2, "今日");
        record(past, 1, 4, "上月");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // today has its record: its card, no add sheet
        assertFalse(ShadowDialog.getLatestDialog() instanceof BloodPressureBottomDialog);
        assertEquals("今日", text(activity, R.id.tv_blood_today_result));
        // The level selects the cell's background drawable, here the one for level 2.
        assertEquals(R.drawable.blood_day_2_bg, shadowOf(cell(activity, todayCell(now)).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.tv_select_date).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // newest first: last month is the second month row, in January December of the second year
        boolean january = past.get(Calendar.YEAR) < now.get(Calendar.YEAR);
        ((WheelView) picker.findViewById(january ? R.id.wv_year : R.id.wv_month)).setSelection(1);
        idle();
        picker.findViewById(R.id.btn_enter_date).performClick();
        idle();

        assertEquals(monthKey(past), text(activity, R.id.tv_select_date));
        int[] layout = layout(past.get(Calendar.YEAR), past.get(Calendar.MONTH) + 1);
        assertEquals(layout[1], cells(activity));
        TextView first = cell(activity, layout[0]);
        assertEquals("1", first.getText().toString());
        assertEquals(R.drawable.blood_day_4_bg, shadowOf(first.getBackground()).getCreatedFromResId());
        ((View) first.getParent()).performClick();
        assertEquals("上月", text(activity, R.id.tv_blood_today_result));
        // Message and pressures are joined here only to make one comparison; record built them
        // from level 4.
        assertEquals("上月结论 144/84", text(activity, R.id.tv_blood_today_message) + " "
                + text(activity, R.id.tv_systolic_blood_pressure) + "/" + text(activity, R.id.tv_diastolic_blood_pressure));
    }

    @Test
    public void pickerBackOnThisYearConfirmsThisYearsMonth() {
        Calendar now = Calendar.getInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Dismisses the add sheet that opens on start when today has no record, so the picker
        // becomes the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.tv_select_date).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup years = picker.findViewById(R.id.wv_year);
        ViewGroup months = picker.findViewById(R.id.wv_month);
        // tapped rows: the one below the middle is the next item, the one above the one before
        years.getChildAt(3).performClick();
        idle();
        // last year's November, or December when this is November
        months.getChildAt(now.get(Calendar.MONTH) == Calendar.NOVEMBER ? 2 : 3).performClick();
        // After going back to this year, the confirmed month must be the current one, not the
        // month picked under last year.
        years.getChildAt(1).performClick();
        picker.findViewById(R.id.btn_enter_date).performClick();
        assertEquals(monthKey(now), text(activity, R.id.tv_select_date));
    }

    @Test
    public void futureDayToastsAndEmptyDayOffersAddSheet() {
        // a month's last day has no later cell; of two zones a day apart, one is not on it
        TimeZone saved = TimeZone.getDefault();
        TimeZone zone = TimeZone.getTimeZone("GMT-12:00");
        if (Calendar.getInstance(zone).get(Calendar.DATE) == Calendar.getInstance(zone).getActualMaximum(Calendar.DATE)) {
            zone = TimeZone.getTimeZone("GMT+14:00");
        }
        TimeZone.setDefault(zone);
        try {
            // Computed after the zone change so that it matches the grid the activity builds in
            // the same zone.
            int today = todayCell(Calendar.getInstance());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            ShadowDialog.getLatestDialog().dismiss();

            ((View) cell(activity, today + 1).getParent()).performClick();
            assertEquals("不能添加未来的数据", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ((View) cell(activity, today).getParent()).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof BloodPressureBottomDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the zone so that later tests see the original default.
            TimeZone.setDefault(saved);
        }
    }
}
