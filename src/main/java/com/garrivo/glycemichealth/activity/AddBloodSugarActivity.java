/*
 * Lets the user pick one blood sugar reading for a record passed in through the intent, grades it
 * and saves it. setData fills the header date and a wheel of readings from 1.0 to 9.8. Each wheel
 * selection updates bloodSugar, and setResult then maps it to a level, shows the matching marker
 * image and result texts, and writes the level onto the record. The add button copies the reading
 * and the shown result texts onto the same record and saves it, either at once or through the
 * interstitial ad callbacks. The screen finishes only when save returns true.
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
import com.garrivo.glycemichealth.model.BloodSugarData;
import com.wx.wheelview.widget.WheelView;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddBloodSugarActivity extends BaseActivity {


    /**
     * Wheel of reading labels; its positions index into lists.
     */
    private WheelView wvBloodSugar;

    /**
     * Marker images for levels 1 to 3; setResult leaves at most one of them visible.
     */
    private ImageView vLevel1, vLevel2, vLevel3;

    //血糖等级 1：低 2：正常 3：高

    private int level = 2;

    /**
     * 4.5 matches the wheel's initial position 35 ((35 + 10) / 10.0 = 4.5), so an untouched wheel
     * saves 4.5.
     */
    private double bloodSugar = 4.5;

    private TextView tvDate;

    private TextView tvLevelContent, tvMessage, tvTodayResult;
    /**
     * Record received as the "data" intent extra. Level, reading and result texts are written onto
     * it in place, and then it is saved. A null extra fails at getDate in setData.
     */
    private BloodSugarData bloodSugarData;
    /**
     * These three string-resource arrays are read at the same index, level minus one, in
     * setTextData.
     */
    private String[] bloodSugarLevelTitle;
    private String[] bloodSugarResult;
    private String[] bloodSugarLevelContent;
    /**
     * Wheel labels; the selection listener parses the chosen entry back into bloodSugar, so each
     * entry must be a parseable double.
     */
    private List<String> lists;


    @Override
    protected void setView() {
        setBack();
        setTitle("添加血糖记录", 0xFDCC8DFF);


        tvDate = fvbi(R.id.tv_date);
        wvBloodSugar = fvbi(R.id.wv_blood_sugar);
        vLevel1 = fvbi(R.id.img_level_1);
        vLevel2 = fvbi(R.id.img_level_2);
        vLevel3 = fvbi(R.id.img_level_3);
        tvLevelContent = fvbi(R.id.tv_blood_sugar_content);
        tvMessage = fvbi(R.id.tv_blood_sugar_messge);
        tvTodayResult = fvbi(R.id.tv_blood_today_result);
    }

    @Override
    protected void setData() {

        // When "插屏" is enabled, an interstitial is shown as soon as it loads; load failure and
        // close do nothing here, unlike on the save path.
        if (CApplication.getInstance().isShowAd("插屏")) {
            InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
                @Override
                public void adLoaded() {
                    InterstitialAdUtil.getInstance().showAd();
                }

                @Override
                public void adLoadFail(AdError adError) {

                }

                @Override
                public void adClose(ATAdInfo atAdInfo) {

                }
            });
        }
        bloodSugarLevelTitle = getResources().getStringArray(R.array.blood_sugar_level_title);
        bloodSugarResult = getResources().getStringArray(R.array.blood_sugar_result);
        bloodSugarLevelContent = getResources().getStringArray(R.array.blood_sugar_level_content);
        bloodSugarData = (BloodSugarData) getIntent().getSerializableExtra("data");
        String date = bloodSugarData.getDate();
        // Pads a one-character day with a leading zero, so day "7" is appended as "07"; a
        // two-character day is appended unchanged.
        if (bloodSugarData.getDay().length() == 1) {
            date += "0" + bloodSugarData.getDay();
        } else {
            date += bloodSugarData.getDay();
        }
        tvDate.setText(date + "日");
        lists = new ArrayList<>();
        // Builds 89 labels from 1.0 to 9.8 in steps of 0.1: i = 10 gives "1.0" and i = 98 gives
        // "9.8", so position p holds (p + 10) / 10.0.
        for (int i = 10; i < 99; i++) {
            lists.add(i / 10.0 + "");

        }
        // Position 35 holds the label "4.5", matching the initial bloodSugar.
        setWV(wvBloodSugar, lists, 35);
    }

    @Override
    protected void setClick() {
        wvBloodSugar.setOnWheelItemSelectedListener((position, o) -> {
            // Reads the value back from the label list by position, then regrades so the markers,
            // texts and record level follow every scroll.
            bloodSugar = Double.parseDouble(lists.get(position));
            setResult();
        });
        fvbi(R.id.btn_add_data).setOnClickListener(view -> {

            // When interstitials are enabled, the record is saved from adClose. A load failure
            // closes the dialog and saves it at once.
            if (CApplication.getInstance().isShowAd("插屏")) {

                // The wait dialog is dismissed first on both load outcomes.
                showDialog("提示", "获取中，请稍后...");
                InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
                    @Override
                    public void adLoaded() {
                        dissmiss();
                        InterstitialAdUtil.getInstance().showAd();
                    }

                    @Override
                    public void adLoadFail(AdError adError) {
                        dissmiss();
                        // Reuses the close handler so that a failed ad load still saves the
                        // record.
                        adClose(null);
                    }

                    @Override
                    public void adClose(ATAdInfo atAdInfo) {
                        // The result texts are copied from the views, so they hold whatever
                        // setResult last displayed.
                        bloodSugarData.setBloodSugar(bloodSugar + "");
                        bloodSugarData.setResultTitle(tvTodayResult.getText().toString());
                        bloodSugarData.setResult(tvMessage.getText().toString());
                        // If save returns false, the screen stays open and no message is shown.
                        if (bloodSugarData.save()) {
                            ToastUtil.showShortToast("保存成功");
                            finish();
                        }


                    }
                });
            } else {
                // Same save steps as adClose above, run directly when interstitials are disabled.
                bloodSugarData.setBloodSugar(bloodSugar + "");
                bloodSugarData.setResultTitle(tvTodayResult.getText().toString());
                bloodSugarData.setResult(tvMessage.getText().toString());
                if (bloodSugarData.save()) {
                    ToastUtil.showShortToast("保存成功");
                    finish();
                }
            }
        });
    }

    private int dateInterval() {
        String date = tvDate.getText().toString();
        LocalDate localDate = LocalDate
                .of(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)),
                        Integer.parseInt(date.substring(8, 10)));
        Calendar calendar = Calendar.getInstance();
        LocalDate today = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        return Period.between(localDate, today).getDays();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_blood_sugar;
    }

    /**
     * This override and the two below give the base class the placement id, scene id and on/off
     * flag, all looked up under the "热启动开屏1" key.
     */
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

    private void setResult() {
        // Grades with half-open ranges: below 4.0 is level 1, 4.0 up to but not including 6.1 is
        // level 2, and 6.1 or more is level 3. For example, 6.0 gives 2 and 6.1 gives 3.
        if (bloodSugar < 4.0) {
            level = 1;
        } else if (bloodSugar >= 4.0 && bloodSugar < 6.1) {
            level = 2;
        } else {
            level = 3;
        }
        // All markers are hidden first, so only the one for the new level ends up visible.
        vLevel1.setVisibility(View.INVISIBLE);
        vLevel2.setVisibility(View.INVISIBLE);
        vLevel3.setVisibility(View.INVISIBLE);
        // The level is stored on the record on every selection, before and apart from the save
        // button.
        bloodSugarData.setLevel(level);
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
                tvTodayResult.setTextColor(0xFFFF1E1E);
                break;
            default:
                break;

        }
    }

    /**
     * i is the level minus one, so it is 0 to 2; all three arrays need at least three entries in
     * the same order.
     */
    private void setTextData(int i) {
        tvMessage.setText(bloodSugarResult[i]);
        tvTodayResult.setText(bloodSugarLevelTitle[i]);
        tvLevelContent.setText(bloodSugarLevelContent[i]);
    }


    /**
     * Sets five visible rows, the given labels and the starting position, and draws the selected
     * row in the accent colour and the others in black on a transparent background.
     */
    private void setWV(WheelView wv, List<String> lists, int selectPos) {
        wv.setWheelAdapter(new MyWheelAdapter(AddBloodSugarActivity.this));
        wv.setWheelSize(5);
        wv.setWheelData(lists);
        wv.setSelection(selectPos);
        wv.setClickable(true);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = Color.BLACK;
        style.backgroundColor = Color.TRANSPARENT;
        style.selectedTextColor = 0xFFFDCC8D;
        wv.setStyle(style);
    }
}
