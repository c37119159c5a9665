/*
 * Lets the user pick systolic and diastolic pressure on two wheels, classifies the pair into one
 * of six levels, and saves it into the BloodPressureData passed in the "data" extra. setData fills
 * the date label and both wheels from that record. Each wheel selection updates sbp or dbp and
 * calls setResult, which stores the level on the record, shows that level's marker image and fills
 * three text views. The add button copies the numbers and the displayed texts into the record and
 * saves it, optionally after an interstitial ad.
 */
package com.garrivo.glycemichealth.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.glycemichealth.R;
import com.garrivo.glycemichealth.adapter.MyWheelAdapter;
import com.garrivo.glycemichealth.model.BloodPressureData;
import com.wx.wheelview.widget.WheelView;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 添加血压记录
 */
public class AddBloodPressureActivity extends BaseActivity {
    private TextView tvLevelContent;
    private List<String> lists;
    private TextView tvDate, tvMessage, tvTodayResult;
    private WheelView wvSystolicBloodPressure, wvDiastolicBloodPressure;
    private ImageView vLevel1, vLevel2, vLevel3, vLevel4, vLevel5, vLevel6;
    /**
     * The starting values 97/79 match the initial wheel selections; setResult maps this pair to
     * level 2, the default of level.
     */
    private int sbp = 97;//收缩压初始值
    private int dbp = 79;//舒张压初始值
    private int level = 2;//等级
    private BloodPressureData bloodPressureData;
    /**
     * These arrays are parallel and are read by setTextData at index level - 1, so each needs at
     * least six entries.
     */
    private String[] bloodPressureLevelTitle, bloodPressureLevelContent, bloodPressureResult;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_blood_pressure;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("添加血压记录", 0xFDCC8DFF);
        tvDate = fvbi(R.id.tv_date);
        wvSystolicBloodPressure = fvbi(R.id.wv_systolic_blood_pressure);
        wvDiastolicBloodPressure = fvbi(R.id.wv_diastolic_blood_pressure);
        vLevel1 = fvbi(R.id.img_level_1);
        vLevel2 = fvbi(R.id.img_level_2);
        vLevel3 = fvbi(R.id.img_level_3);
        vLevel4 = fvbi(R.id.img_level_4);
        vLevel5 = fvbi(R.id.img_level_5);
        vLevel6 = fvbi(R.id.img_level_6);
        tvMessage = fvbi(R.id.tv_blood_pressure_messge);
        tvTodayResult = fvbi(R.id.tv_blood_today_result);
        tvLevelContent = fvbi(R.id.tv_blood_pressure_level_content);
    }

    @Override
    protected void setData() {
        if (CApplication.getInstance().isShowAd("插屏")) {
            InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
                @Override
                public void adLoaded() {
                    InterstitialAdUtil.getInstance().showAd();
                }

                @Override
                public void adClose(ATAdInfo entity) {

                }

                @Override
                public void adLoadFail(AdError adError) {

                }
            });
        }
        bloodPressureLevelTitle = getResources().getStringArray(R.array.blood_pressure_level_title);
        bloodPressureResult = getResources().getStringArray(R.array.blood_pressure_result);
        bloodPressureLevelContent = getResources().getStringArray(R.array.blood_pressure_level_content);
        // The caller must pass a serialized BloodPressureData; without it the value is null and
        // the getDate call below throws.
        bloodPressureData = (BloodPressureData) getIntent().getSerializableExtra("data");
        String date = bloodPressureData.getDate();
        // Zero-pads the day to two digits before appending it to the date prefix. dateInterval
        // later reads year, month and day at fixed offsets 0-4, 5-7 and 8-10 of this label, so the
        // prefix must have the form yyyy-MM- for that parsing to work.
        if (bloodPressureData.getDay().length() == 1) {
            date += "0" + bloodPressureData.getDay();
        } else {
            date += bloodPressureData.getDay();
        }
        tvDate.setText(date + "日");
        lists = new ArrayList<>();
        // Builds 281 entries, "20" to "300". A value v sits at index v - 20, which is why setWV
        // gets sbp - 20 and dbp - 20 (97 gives 77, 79 gives 59).
        for (int i = 20; i < 301; i++) {
            lists.add("" + i);
        }
        setWV(wvSystolicBloodPressure, lists, sbp - 20);
        setWV(wvDiastolicBloodPressure, lists, dbp - 20);
    }

    @Override
    protected void setClick() {
        wvSystolicBloodPressure.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Reads the pressure from the list entry, because the position is an index offset
                // by 20 from the value.
                sbp = Integer.parseInt(lists.get(position));
                setResult();
            }
        });
        wvDiastolicBloodPressure.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                dbp = Integer.parseInt(lists.get(position));
                setResult();
            }
        });
        fvbi(R.id.btn_add_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the interstitial enabled, the record is saved in adClose, after the ad has
                // been shown and closed, or at once when the ad fails to load.
                if (CApplication.getInstance().isShowAd("插屏")) {
                    // Both load outcomes dismiss this dialog before the ad shows or the save runs.
                    showDialog("提示", "获取中，请稍后...");
                    InterstitialAdUtil.getInstance().loadAd(AddBloodPressureActivity.this, "插屏", new IntersititialAdListener() {
                        @Override
                        public void adLoaded() {
                            dissmiss();
                            InterstitialAdUtil.getInstance().showAd();
                        }

                        @Override
                        public void adLoadFail(AdError adError) {
                            dissmiss();
                            // Reuses the save path in adClose with a null entity; adClose never
                            // reads its argument.
                            adClose(null);
                        }

                        @Override
                        public void adClose(ATAdInfo entity) {
                            bloodPressureData.setDiastolicBloodPressure(dbp + "");
                            bloodPressureData.setSystolicBloodPressure(sbp + "");
                            bloodPressureData.setResultTitle(tvTodayResult.getText().toString());
                            bloodPressureData.setResult(tvMessage.getText().toString());
                            // When save() returns false, no message is shown and the screen stays
                            // open.
                            if (bloodPressureData.save()) {
                                ToastUtil.showShortToast("保存成功");
                                finish();
                            }
                        }
                    });
                } else {
                    bloodPressureData.setDiastolicBloodPressure(dbp + "");
                    bloodPressureData.setSystolicBloodPressure(sbp + "");
                    bloodPressureData.setResultTitle(tvTodayResult.getText().toString());
                    bloodPressureData.setResult(tvMessage.getText().toString());
                    if (bloodPressureData.save()) {
                        ToastUtil.showShortToast("保存成功");
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 获取指定日期距离当前天数
     */
    private int dateInterval() {
        // Parses the label built in setData and returns only the days component of the Period, not
        // the total day count: a gap of one month and three days returns 3, and a target date
        // after today gives a negative number.
        String date = tvDate.getText().toString();
        /**指定日期对象*/
        LocalDate targetDate = LocalDate.of(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(8, 10)));
        /**获取系统时间对象*/
        Calendar calendar = Calendar.getInstance();
        /**当前日期对象*/
        LocalDate currentDate = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        /**计算日期间隔*/
        Period period = Period.between(targetDate, currentDate);
        return period.getDays();
    }

    @Override
    protected String getPlacementId() {
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }

    /**
     * 等级结果
     */
    private void setResult() {
        // A reading with sbp below 90 or dbp below 60 is level 1. Otherwise the branches run from
        // lowest upward, so the first band that either value falls into wins. For example, 150/105
        // is level 4 because sbp is in 140-159, even though dbp is in the level 5 band. Any pair
        // that passes levels 2-5 has sbp of at least 180 or dbp of at least 110, so level 6
        // catches every remaining case.
        if (sbp >= 90 && dbp >= 60) {
            if (sbp <= 119 && dbp <= 79) {
                level = 2;
            } else if (sbp <= 139 && dbp <= 89) {
                level = 3;
            } else if ((sbp >= 140 && sbp <= 159) || (dbp >= 90 && dbp <= 99)) {
                level = 4;
            } else if ((sbp >= 160 && sbp <= 179) || (dbp >= 100 && dbp <= 109)) {
                level = 5;
            } else if (sbp >= 180 || dbp >= 110) {
                level = 6;
            }
        } else {
            level = 1;
        }
        // Hides all six markers first, so exactly one is visible after the switch.
        vLevel1.setVisibility(View.INVISIBLE);
        vLevel2.setVisibility(View.INVISIBLE);
        vLevel3.setVisibility(View.INVISIBLE);
        vLevel4.setVisibility(View.INVISIBLE);
        vLevel5.setVisibility(View.INVISIBLE);
        vLevel6.setVisibility(View.INVISIBLE);
        // Stores the level on the record at once, while the pressure numbers are copied only at
        // save time.
        bloodPressureData.setLevel(level);
        // Each case shows its marker, fills the texts from array index level - 1 and tints the
        // result title.
        switch (level) {
            case 1:
                vLevel1.setVisibility(View.VISIBLE);
                setTextData(0);
                tvTodayResult.setTextColor(0xFF0EB3FF);
                break;
            case 2:
                vLevel2.setVisibility(View.VISIBLE);
                setTextData(1);
                tvTodayResult.setTextColor(0xFF00FC91);
                break;
            case 3:
                vLevel3.setVisibility(View.VISIBLE);
                setTextData(2);
                tvTodayResult.setTextColor(0xFFF3EA03);
                break;
            case 4:
                vLevel4.setVisibility(View.VISIBLE);
                setTextData(3);
                tvTodayResult.setTextColor(0xFFFF9E22);
                break;
            case 5:
                vLevel5.setVisibility(View.VISIBLE);
                setTextData(4);
                tvTodayResult.setTextColor(0xFFFF671B);
                break;
            case 6:
                vLevel6.setVisibility(View.VISIBLE);
                setTextData(5);
                tvTodayResult.setTextColor(0xFFFF1E1E);
                break;
        }
    }

    /**
     * 设置文字内容
     */
    private void setTextData(int position) {
        tvMessage.setText(bloodPressureResult[position]);
        tvTodayResult.setText(bloodPressureLevelTitle[position]);
        tvLevelContent.setText(bloodPressureLevelContent[position]);
    }

    /**
     * 设置滚轮参数
     */
    private void setWV(WheelView wheelView, List<String> lists, int position) {
        wheelView.setWheelAdapter(new MyWheelAdapter(AddBloodPressureActivity.this));
        wheelView.setWheelSize(5);
        // The data is set before setSelection, so the position refers to an entry of the loaded
        // list.
        wheelView.setWheelData(lists);
        wheelView.setSelection(position);
        wheelView.setClickable(true);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = Color.BLACK;
        style.backgroundColor = Color.TRANSPARENT;//透明色
        style.selectedTextColor = 0xFFFDCC8D;
        wheelView.setStyle(style);
    }
}
