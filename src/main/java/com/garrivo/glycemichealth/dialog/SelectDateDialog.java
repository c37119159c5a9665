/*
 * Bottom-sheet picker for a year and month that end at the given ones. The year wheel lists the
 * given year and the 19 before it. The month wheel lists only months up to the given month when
 * the given year is chosen, and all twelve for earlier years. The wheel listeners keep yearStr and
 * monthStr in step with the selection, and isSetMonth records which month list is on screen so a
 * month index is read from the right list. Confirming passes a label and the parsed year and month
 * to the listener, then closes the sheet.
 */
package com.garrivo.glycemichealth.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.garrivo.glycemichealth.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garrivo.glycemichealth.adapter.MyWheelAdapter;
import com.garrivo.glycemichealth.myinterface.SelectDateListener;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectDateDialog extends BottomSheetDialog {

    private WheelView wvYear,wvMonth;

    /**
     * Both month lists run newest first: months from the given month down to 1, monthAll from 12
     * down to 1, so index 0 is always the latest month.
     */
    private List<String> years,months,monthAll;

    /**
     * They start at the given year and month, matching index 0 of both wheels before any
     * scrolling.
     */
    private String yearStr,monthStr;

    /**
     * True while the month wheel shows monthAll, false while it shows the shortened months list.
     */
    boolean isSetMonth = false;

    public SelectDateDialog(Context context, int year, int month, SelectDateListener selectDateListener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_select_date_layout);

        yearStr = year + "";
        monthStr = month + "";

        years = new ArrayList<>();
        months = new ArrayList<>();
        monthAll = new ArrayList<>();

        // Index i holds year - i, so the selectable range is the given year and the 19 years
        // before it.
        for (int i = 0; i < 20; i++) {
            years.add((year-i) + "");
        }

        // For month 3 this yields 3, 2, 1, so later months of the given year cannot be picked.
        for (int i = 0; i < month; i++) {
            months.add((month-i) + "");
        }

        for (int i = 0; i < 12; i++) {
            monthAll.add((12-i) + "");
        }

        wvYear = findViewById(R.id.wv_year);
        wvMonth = findViewById(R.id.wv_month);

        setWV(wvYear,years,0);
        setWV(wvMonth,months,0);

        wvYear.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {

                // Index 0 is the given year, so the wheel falls back to the shortened month list,
                // reset to index 0, which monthStr must match.
                if(i==0){
                    isSetMonth = false;
                    monthStr = months.get(0);
                    setWV(wvMonth,months,0);
                }else {
                    // The wheel is rebuilt only when leaving the given year; moving between two
                    // earlier years keeps the full list and the month already chosen.
                    if(!isSetMonth){
                        isSetMonth = true;
                        // monthAll starts at 12, which matches the reset to index 0 in the next
                        // line.
                        monthStr = "12";
                        setWV(wvMonth,monthAll,0);
                    }
                }

                yearStr = years.get(i);
            }
        });

        wvMonth.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {

                // Example: with monthAll shown, index 2 reads 10; with months built from month 3,
                // index 2 reads 1.
                if(isSetMonth){
                    monthStr = monthAll.get(i);
                }else {
                    monthStr = months.get(i);
                }

            }
        });

        findViewById(R.id.btn_enter_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label is the year, 年, the month and 月 with no zero padding. Both strings
                // come from integers, so parseInt gets digits.
                selectDateListener.selectListener(yearStr+"年"+monthStr+"月",Integer.parseInt(yearStr),Integer.parseInt(monthStr));

                dismiss();
            }
        });
    }

    /**
     * Each call installs a new adapter and data, so the given selection index refers to the new
     * list. Five rows are visible.
     */
    private void setWV(WheelView wheelView, List<String> list, int selection){

        wheelView.setWheelAdapter(new MyWheelAdapter(getContext()));
        wheelView.setWheelSize(5);

        wheelView.setWheelData(list);
        wheelView.setSelection(selection);

        wheelView.setClickable(true);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = 0xFDCC8DFE;
        style.backgroundColor = Color.TRANSPARENT;
        style.selectedTextColor = 0xFF00FC91;
        wheelView.setStyle(style);
    }

}
