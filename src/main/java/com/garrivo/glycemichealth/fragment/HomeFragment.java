/*
 * Shows a month of blood pressure records stored with LitePal as a seven-column calendar grid,
 * plus a panel with one day's reading. initData builds the grid for the current month and looks up
 * today's record, opening a prompt dialog when there is none. Confirming any prompt sets isBack
 * and opens AddBloodPressureActivity with an unsaved record for that day. Records are matched by a
 * month string such as "2024年3月" and an unpadded day string such as "5". The year, month and day
 * fields are shared by all handlers, and onResume uses them to rebuild the grid and panel once
 * isBack is set.
 */
package com.garrivo.glycemichealth.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.glycemichealth.R;
import com.garrivo.glycemichealth.activity.AboutBloodActivity;
import com.garrivo.glycemichealth.activity.AddBloodPressureActivity;
import com.garrivo.glycemichealth.adapter.BloodPressureAdapter;
import com.garrivo.glycemichealth.dialog.BloodPressureBottomDialog;
import com.garrivo.glycemichealth.dialog.SelectDateDialog;
import com.garrivo.glycemichealth.model.BloodPressureData;
import com.garrivo.glycemichealth.myinterface.BottomListener;
import com.garrivo.glycemichealth.myinterface.SelectDateListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class HomeFragment extends BaseFragment {

    private RecyclerView rvList;

    private TextView tvDate, tvTodayResult, tvTodayMessage, tvSystolicBloodPressure, tvDiastolicBloodPressure, tvSelectDate;

    /**
     * Captured once in initData, so the month picker always opens on the real current month, not
     * on the month last picked.
     */
    private Calendar calendar;

    /**
     * The month on screen, with month 1-based (1 to 12), and the day whose record onResume loads
     * into the panel.
     */
    private int year, month, day;

    /**
     * Set just before AddBloodPressureActivity is opened, so the next onResume knows data may have
     * changed and reloads once.
     */
    private boolean isBack = false;

    @Override
    protected void initView() {
        // Each view bound here is written later by initData, the item click handler or onResume.
        tvDate = fvbi(R.id.tv_home_date);
        rvList = fvbi(R.id.rv_list);
        tvTodayResult = fvbi(R.id.tv_blood_today_result);
        tvTodayMessage = fvbi(R.id.tv_blood_today_message);
        tvSystolicBloodPressure = fvbi(R.id.tv_systolic_blood_pressure);
        tvDiastolicBloodPressure = fvbi(R.id.tv_diastolic_blood_pressure);
        tvSelectDate = fvbi(R.id.tv_select_date);
    }

    @Override
    protected void initData() {
        tvDate.setText(DateUtil.getCurrentDate("yyyy年MM月dd日"));
        tvSelectDate.setText(DateUtil.getCurrentDate("yyyy年MM月"));
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to match the 1-based month used in the
        // stored date strings.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        initAdapter(getDataList(year, month));
        // Same query as getDataList, run again here to find today's record among the month's
        // records.
        List<BloodPressureData> beanList = LitePal.where( "date = ?", year + "年" + month + "月").find(BloodPressureData.class);
        if (beanList.size() != 0) {
            boolean isHave = false;
            for (BloodPressureData bean : beanList) {
                // Days are stored without padding, so the fifth is matched as "5", not "05".
                if (bean.getDay().equals("" + day)) {
                    isHave = true;
                    tvTodayResult.setText(bean.getResultTitle());
                    tvTodayMessage.setText(bean.getResult());
                    tvSystolicBloodPressure.setText(bean.getSystolicBloodPressure());
                    tvDiastolicBloodPressure.setText(bean.getDiastolicBloodPressure());
                    // Levels 1 to 6 each get their own text color; any other level keeps whatever
                    // color the view already has.
                    switch (bean.getLevel()) {
                        case 1:
                            tvTodayResult.setTextColor(0xFF0eb7e7);
                            break;
                        case 2:
                            tvTodayResult.setTextColor(0xFF00fc91);
                            break;
                        case 3:
                            tvTodayResult.setTextColor(0xFFf3ea03);
                            break;
                        case 4:
                            tvTodayResult.setTextColor(0xFFff9e22);
                            break;
                        case 5:
                            tvTodayResult.setTextColor(0xFFff671b);
                            break;
                        case 6:
                            tvTodayResult.setTextColor(0xFFff1e1e);
                            break;
                    }
                    // Stops at the first record for today, so a duplicate for the same day is
                    // never shown.
                    break;
                }
            }
            if (!isHave) {
                initAddToday();
            }
        } else {
            initAddToday();
        }
    }

    /**
     * Builds an unsaved placeholder record for today and asks the user whether to add a reading.
     * The record is passed serialized under the key "data" only if the dialog is confirmed.
     */
    private void initAddToday() {
        BloodPressureData data = new BloodPressureData();
        data.setDate(year + "年" + month + "月");
        data.setResult("");
        data.setResultTitle("");
        data.setDay("" + day);
        data.setShow(false);
        BloodPressureBottomDialog dialog = new BloodPressureBottomDialog(mContext, new BottomListener() {
            @Override
            public void enterListener() {
                isBack = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                toClass(AddBloodPressureActivity.class, bundle);
            }
        });
        dialog.show();
    }

    @Override
    protected void initClick() {
        fvbi(R.id.img_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                toClass(AboutBloodActivity.class, bundle);
            }
        });

        tvSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateDialog dialog = new SelectDateDialog(mContext, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, new SelectDateListener() {
                    @Override
                    public void selectListener(String date, int year, int month) {
                        tvSelectDate.setText(date);
                        // Updating the fields lets onResume and isFuture work on the month the user
                        // picked.
                        HomeFragment.this.year = year;
                        HomeFragment.this.month = month;
                        initAdapter(getDataList(year, month));
                    }
                });
                dialog.show();
            }
        });
    }

    private void initAdapter(List<BloodPressureData> dataList) {
        BloodPressureAdapter adapter = new BloodPressureAdapter(dataList);
        // Seven columns, so the leading blank cells from getDataList line day 1 up under its
        // weekday.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // dataList is the list this adapter was built from, so a position maps straight to
                // its cell.
                BloodPressureData data = dataList.get(position);
                // Padding cells before day 1 have an empty day and do nothing when tapped.
                if (!data.getDay().isEmpty()) {
                    // Checked before anything else, so a future day shows a toast and never opens
                    // the add prompt.
                    if (isFuture(data.getDay())) {
                        ToastUtil.showShortToast("不能添加未来的数据");
                        return;
                    }

                    // An empty result marks a placeholder made by getDataList, meaning no record
                    // exists yet for that day.
                    if (data.getResult().isEmpty()) {
                        BloodPressureBottomDialog dialog = new BloodPressureBottomDialog(mContext, new BottomListener() {
                            @Override
                            public void enterListener() {
                                isBack = true;
                                // Remembers the tapped day so onResume shows its new record in the
                                // panel, not today's.
                                day = Integer.parseInt(data.getDay());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", data);
                                toClass(AddBloodPressureActivity.class, bundle);
                            }
                        });
                        dialog.show();
                    } else {
                        // A day that already has a record is shown in the panel directly, with no
                        // trip to another screen.
                        tvTodayResult.setText(data.getResultTitle());
                        tvTodayMessage.setText(data.getResult());
                        tvSystolicBloodPressure.setText(data.getSystolicBloodPressure());
                        tvDiastolicBloodPressure.setText(data.getDiastolicBloodPressure());
                        switch (data.getLevel()) {
                            case 1:
                                tvTodayResult.setTextColor(0xFF0eb7e7);
                                break;
                            case 2:
                                tvTodayResult.setTextColor(0xFF00fc91);
                                break;
                            case 3:
                                tvTodayResult.setTextColor(0xFFf3ea03);
                                break;
                            case 4:
                                tvTodayResult.setTextColor(0xFFff9e22);
                                break;
                            case 5:
                                tvTodayResult.setTextColor(0xFFff671b);
                                break;
                            case 6:
                                tvTodayResult.setTextColor(0xFFff1e1e);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a "yyyy-MM-dd" string from the shown year and month and the given day, then compares
     * its local midnight with now. For year 2024, month 3 and day "5" it parses "2024-03-05";
     * because today's midnight is already past, today is not treated as future.
     */
    private boolean isFuture(String day) {
        String date = year + "";
        if (month < 10) {
            date = date + "-0" + month;
        } else {
            date = date + "-" + month;
        }

        if (day.length() == 1) {
            date = date + "-0" + day;
        } else {
            date = date + "-" + day;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return format.parse(date).getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            // A ParseException is rethrown unchecked, so a malformed date string crashes the click
            // instead of being ignored.
            throw new RuntimeException(e);
        }
    }

    /**
     * Linear search for the first record whose day string equals day; returns null when the month
     * has none for it.
     */
    private BloodPressureData getHaveData(String day, List<BloodPressureData> beanList) {
        for (BloodPressureData bean: beanList) {
            if (day.equals(bean.getDay())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Builds one cell per grid slot: start blank cells, then one per day of the month. The first
     * weekday comes from DateUtil.getDayOfWeek minus one; if it returns 4, three blanks come
     * first, and a 30-day month then gives 33 cells. DateUtil is given month - 1, a 0-based month,
     * while the query uses the 1-based one.
     */
    private List<BloodPressureData> getDataList(int year, int month) {
        List<BloodPressureData> beanList = LitePal.where("date = ?", year + "年" + month + "月").find(BloodPressureData.class);
        int start = DateUtil.getDayOfWeek(year, month - 1, 1) - 1;
        int daysInMonth = DateUtil.getDaysInMonth(year, month - 1);
        List<BloodPressureData> dataList = new ArrayList<>();
        for (int i = 0; i < start + daysInMonth; i++) {
            BloodPressureData data = new BloodPressureData();
            if (i < start) {
                data.setDate("");
                data.setResult("");
                data.setResultTitle("");
                data.setDay("");
                data.setShow(false);
            } else {
                int d = i - start + 1;
                // Days with no stored record get a placeholder with an empty result, which the
                // click handler reads as a day that can still be added.
                if (getHaveData(""+d, beanList) == null) {
                    data.setDate(year + "年" + month + "月");
                    data.setDay("" + d);
                    data.setResult("");
                    data.setResultTitle("");
                    data.setShow(true);
                } else {
                    // The stored record itself takes the cell, so a click on it shows its saved
                    // values.
                    data = getHaveData(""+d, beanList);
                }
            }
            dataList.add(data);
        }
        return dataList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return from AddBloodPressureActivity reloads; other resumes leave the screen
        // unchanged.
        if (isBack) {
            // The interstitial ad is loaded and shown on its own, apart from the data reload
            // below, which runs whether or not the ad loads.
            if (CApplication.getInstance().isShowAd("插屏")) {
                InterstitialAdUtil.getInstance().loadAd(getActivity(), "插屏", new IntersititialAdListener() {
                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showAd();
                    }

                    @Override
                    public void adClose(ATAdInfo adInfo) {

                    }

                    @Override
                    public void adLoadFail(AdError adError) {

                    }
                });
            }
            // Cleared before the reload so later resumes do not repeat it.
            isBack = false;
            // Uses the fields, so the grid shows the month that was on screen and the panel the
            // day that was tapped or today.
            initAdapter(getDataList(year, month));
            List<BloodPressureData> beanList = LitePal.where( "date = ?", year + "年" + month + "月").find(BloodPressureData.class);
            // If no record for day exists, for example when adding was cancelled, the panel keeps
            // its earlier text.
            if (beanList.size() != 0) {
                for (BloodPressureData bean : beanList) {
                    if (bean.getDay().equals("" + day)) {
                        tvTodayResult.setText(bean.getResultTitle());
                        tvTodayMessage.setText(bean.getResult());
                        tvSystolicBloodPressure.setText(bean.getSystolicBloodPressure());
                        tvDiastolicBloodPressure.setText(bean.getDiastolicBloodPressure());
                        switch (bean.getLevel()) {
                            case 1:
                                tvTodayResult.setTextColor(0xFF0eb7e7);
                                break;
                            case 2:
                                tvTodayResult.setTextColor(0xFF00fc91);
                                break;
                            case 3:
                                tvTodayResult.setTextColor(0xFFf3ea03);
                                break;
                            case 4:
                                tvTodayResult.setTextColor(0xFFff9e22);
                                break;
                            case 5:
                                tvTodayResult.setTextColor(0xFFff671b);
                                break;
                            case 6:
                                tvTodayResult.setTextColor(0xFFff1e1e);
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }
}
