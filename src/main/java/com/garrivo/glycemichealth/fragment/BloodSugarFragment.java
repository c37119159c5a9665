/*
 * Month calendar of stored blood sugar readings, laid out as a seven-column grid, plus a panel
 * showing one day's result. Records are loaded through LitePal by a month key of the year, 年, the
 * month and 月, and are matched to grid cells by their day string. The year and month fields hold
 * the month on screen, while day stays today's day number. Tapping an empty day that is not in the
 * future opens the add dialog, which sets isBack before starting AddBloodSugarActivity. On return,
 * onResume reloads the grid and the panel and may show an interstitial ad.
 */
package com.garrivo.glycemichealth.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.garrivo.glycemichealth.activity.AddBloodSugarActivity;
import com.garrivo.glycemichealth.adapter.BloodSugarAdapter;
import com.garrivo.glycemichealth.dialog.BloodPressureBottomDialog;
import com.garrivo.glycemichealth.dialog.SelectDateDialog;
import com.garrivo.glycemichealth.model.BloodSugarData;
import com.garrivo.glycemichealth.myinterface.BottomListener;
import com.garrivo.glycemichealth.myinterface.SelectDateListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class BloodSugarFragment extends BaseFragment {

    private TextView tvDate,tvTodayResult,tvTodayMessage,tvSelectDate,tvSugarResult;
    private RecyclerView rvList;

    /**
     * year and month start at today and are replaced by the picker; day is set once in initData
     * and never changes.
     */
    private int year,month,day;
    /**
     * Created once in initData; the date picker takes its upper bound from it.
     */
    private Calendar calendar;
    /**
     * Set right before the add screen opens; onResume checks and clears it, so a reload happens
     * only after a return from that screen.
     */
    private boolean isBack = false;

    @Override
    protected int setLayout() {
        return R.layout.fragment_blood_sugar;
    }

    @Override
    protected void initView() {
        tvDate = fvbi(R.id.tv_home_date);
        rvList = fvbi(R.id.rv_list);
        tvTodayResult = fvbi(R.id.tv_blood_sugar_today_result);
        tvTodayMessage = fvbi(R.id.tv_blood_sugar_today_message);
        tvSelectDate = fvbi(R.id.tv_select_date);
        tvSugarResult = fvbi(R.id.tv_blood_sugar_result);

    }

    @Override
    protected void initData() {
        tvDate.setText(DateUtil.getCurrentDate("yyyy年MM月dd日"));
        tvSelectDate.setText(DateUtil.getCurrentDate("yyyy年MM月"));

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months count from zero, so 1 is added to get 1 to 12 as used in the month key.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        initAdapter(getDataList(year,month));

        // Today's record is searched for among this month's rows; if the month has no rows, or
        // none for today, the add dialog opens at once.
        List<BloodSugarData> bloodSugarDataList = LitePal.where("date = ?",year +"年" + month +"月").find(BloodSugarData.class);

        boolean isHave = false;

        if (bloodSugarDataList.size()!=0){
            for (BloodSugarData d : bloodSugarDataList){
                // Days are stored as unpadded strings, so day 5 matches "5".
                if (d.getDay().equals(day+"")){

                    tvTodayResult.setText(d.getResultTitle());
                    tvTodayMessage.setText(d.getResult());
                    tvSugarResult.setText(d.getBloodSugar());

                    // Levels 1 to 6 each pick a title color; any other level leaves the text color
                    // unchanged.
                    switch (d.getLevel()){
                        case 1:
                            tvTodayResult.setTextColor(0xFF0EB3FF);
                            break;
                        case 2:
                            tvTodayResult.setTextColor(0xFF00FC91);
                            break;
                        case 3:
                            tvTodayResult.setTextColor(0xFFF3EA03);
                            break;
                        case 4:
                            tvTodayResult.setTextColor(0xFFFF9E22);
                            break;
                        case 5:
                            tvTodayResult.setTextColor(0xFFFF671B);
                            break;
                        case 6:
                            tvTodayResult.setTextColor(0xFFFF1E1E);
                            break;
                    }

                    isHave = true;
                    break;
                }
            }

            if (!isHave){
                initAddToday();
            }
        }else {
            initAddToday();
        }
    }

    /**
     * Builds a record for today with empty result fields and offers the add dialog. The record is
     * not saved here; it is passed to AddBloodSugarActivity as a Serializable under "data".
     */
    private void initAddToday(){
        BloodSugarData data = new BloodSugarData();
        data.setDate(year +"年" + month +"月");
        data.setResult("");
        data.setResultTitle("");
        data.setDay(day + "");
        data.setShow(false);

        BloodPressureBottomDialog bloodPressureBottomDialog = new BloodPressureBottomDialog(mContext, new BottomListener() {
            @Override
            public void enterListener() {
                isBack = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",data);
                toClass(AddBloodSugarActivity.class, bundle);
            }
        });
        bloodPressureBottomDialog.show();
    }

    @Override
    protected void initClick() {
        fvbi(R.id.img_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                toClass(AboutBloodActivity.class,bundle);
            }
        });

        tvSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounds come from the Calendar captured in initData, not from the month on
                // screen, so the latest selectable month is the one current when the fragment was
                // set up.
                SelectDateDialog selectDateDialog = new SelectDateDialog(mContext, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, new SelectDateListener() {
                    @Override
                    public void selectListener(String date, int y, int m) {

                        tvSelectDate.setText(date);

                        // Stored so that isFuture, onItemClick and onResume work on the selected
                        // month.
                        year = y;
                        month = m;

                        // Only the grid is rebuilt; the panel keeps whatever day it showed before.
                        initAdapter(getDataList(y,m));

                    }
                });
                selectDateDialog.show();
            }
        });

    }

    /**
     * A new adapter is built on every call. The click listener captures this dataList, so position
     * i indexes the same list the grid is showing.
     */
    private void initAdapter(List<BloodSugarData> dataList){
        BloodSugarAdapter bloodSugarAdapter = new BloodSugarAdapter(dataList);

        // Seven columns, one per weekday, matching the leading blank cells built in getDataList.
        rvList.setLayoutManager(new GridLayoutManager(mContext,7));
        rvList.setAdapter(bloodSugarAdapter);

        bloodSugarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                BloodSugarData data = dataList.get(i);
                // Padding cells have an empty day string, so taps on them do nothing.
                if(!data.getDay().isEmpty()){
                    if(isFuture(data.getDay())){
                        ToastUtil.showShortToast("不能添加未来的数据");
                        return;
                    }

                    // A cell without a result opens the add dialog for that cell's object; a cell
                    // holding a stored record shows it in the panel instead.
                    if (data.getResult().isEmpty()){
                        BloodPressureBottomDialog bloodPressureBottomDialog = new BloodPressureBottomDialog(mContext, new BottomListener() {
                            @Override
                            public void enterListener() {
                                isBack = true;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data",data);
                                toClass(AddBloodSugarActivity.class, bundle);
                            }
                        });
                        bloodPressureBottomDialog.show();
                    }else {
                        tvTodayResult.setText(data.getResultTitle());
                        tvTodayMessage.setText(data.getResult());
                        tvSugarResult.setText(data.getBloodSugar());

                        switch (data.getLevel()){
                            case 1:
                                tvTodayResult.setTextColor(0xFF0EB3FF);
                                break;
                            case 2:
                                tvTodayResult.setTextColor(0xFF00FC91);
                                break;
                            case 3:
                                tvTodayResult.setTextColor(0xFFF3EA03);
                                break;
                            case 4:
                                tvTodayResult.setTextColor(0xFFFF9E22);
                                break;
                            case 5:
                                tvTodayResult.setTextColor(0xFFFF671B);
                                break;
                            case 6:
                                tvTodayResult.setTextColor(0xFFFF1E1E);
                                break;
                        }
                    }
                }
            }
        });
    }

    // 所选年月中的这一天是否晚于当前时间
    private boolean isFuture(String dayStr) {
        // Builds a yyyy-MM-dd string for the shown month, padding month and day to two digits:
        // month 3 and day "7" give -03-07 after the year.
        String stringDate = year + "";

        if(month < 10){
            stringDate = stringDate + "-0" + month;
        }else {
            stringDate = stringDate + "-" + month;
        }

        if(dayStr.length() == 1){
            stringDate = stringDate + "-0" + dayStr;
        }else {
            stringDate = stringDate + "-" + dayStr;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long dateValue = 0;
        try {
            // Parsing in the default time zone gives midnight at the start of that day. Only a day
            // whose midnight lies after now counts as future, so today can still be added.
            dateValue = formatter.parse(stringDate).getTime();
        } catch (ParseException e) {
            // A ParseException is rethrown unchecked.
            throw new RuntimeException(e);
        }

        return dateValue > System.currentTimeMillis();
    }

    /**
     * Linear search by day string; it returns the first match, or null when that day has no
     * record.
     */
    private BloodSugarData getHaveData(String day,List<BloodSugarData> bloodSugarDataList){
        for (BloodSugarData d : bloodSugarDataList){
            if (day.equals(d.getDay())){
                return d;
            }
        }
        return null;
    }

    /**
     * Builds the grid list: leading blank cells, then one cell per day of the month, using the
     * stored record wherever one exists.
     */
    private List<BloodSugarData> getDataList(int year,int month){
        List<BloodSugarData> bloodSugarDataList = LitePal.where("date = ?",year +"年" + month +"月").find(BloodSugarData.class);

        // 获取该月第一天是星期几
        int firstDayOfWeek = DateUtil.getDayOfWeek(year,month-1,1);
        // 获取该月有多少天
        int daysInMonth = DateUtil.getDaysInMonth(year,month-1);

        List<BloodSugarData> dataList = new ArrayList<>();

        // 先在列表前面补空位，使第一天对齐到对应的星期，其后依次为该月每一天
        for (int i = 0; i < firstDayOfWeek - 1 + daysInMonth; i++) {
            BloodSugarData data = new BloodSugarData();
            if (i < firstDayOfWeek - 1) { // 添加空按钮
                data.setDate("");
                data.setResult("");
                data.setResultTitle("");
                data.setDay("");
                data.setShow(false);
            } else {
                int day = i - (firstDayOfWeek - 1) + 1;

                // A day without a record gets a new placeholder with the month key and show set to
                // true; a day with one reuses the stored object, so a tap passes that object on.
                if(getHaveData(day+"",bloodSugarDataList)==null){
                    data.setDate(year +"年" + month +"月");
                    data.setDay(day + "");
                    data.setResult("");
                    data.setResultTitle("");
                    data.setShow(true);
                }else {
                    data = getHaveData(day+"",bloodSugarDataList);
                }

            }
            dataList.add(data);
        }

        return dataList;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload work runs only after a return from the add screen that set isBack.
        if(isBack){

            // Ad display depends on the application's flag. The ad is shown as soon as it loads,
            // and the close and load-failure callbacks do nothing.
            if(CApplication.getInstance().isShowAd("插屏")){
                InterstitialAdUtil.getInstance().loadAd(getActivity(), "插屏", new IntersititialAdListener() {
                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showAd();
                    }

                    @Override
                    public void adClose(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void adLoadFail(AdError adError) {

                    }
                });
            }

            // Cleared before reloading, so a later resume without a new add skips all of this.
            isBack = false;
            // Rebuilds the grid for the month on screen, which picks up a record just added.
            initAdapter(getDataList(year,month));

            // The panel is refreshed from the shown month's rows, matched on the day field set
            // from today in initData; if no row matches, the panel keeps its text.
            List<BloodSugarData> bloodSugarDataList = LitePal.where("date = ?",year +"年" + month +"月").find(BloodSugarData.class);

            if (bloodSugarDataList.size()!=0){
                for (BloodSugarData d : bloodSugarDataList){

                    if (d.getDay().equals(day+"")){
                        tvTodayResult.setText(d.getResultTitle());
                        tvTodayMessage.setText(d.getResult());
                        tvSugarResult.setText(d.getBloodSugar());

                        switch (d.getLevel()){
                            case 1:
                                tvTodayResult.setTextColor(0xFF0EB3FF);
                                break;
                            case 2:
                                tvTodayResult.setTextColor(0xFF00FC91);
                                break;
                            case 3:
                                tvTodayResult.setTextColor(0xFFF3EA03);
                                break;
                            case 4:
                                tvTodayResult.setTextColor(0xFFFF9E22);
                                break;
                            case 5:
                                tvTodayResult.setTextColor(0xFFFF671B);
                                break;
                            case 6:
                                tvTodayResult.setTextColor(0xFFFF1E1E);
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }
}
