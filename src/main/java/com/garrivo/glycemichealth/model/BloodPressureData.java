/*
 * Stored by LitePal as one table row per day. It is Serializable so a record can travel as the
 * "data" intent extra to the add screen. Systolic and diastolic values are kept as text, such as
 * "150" and "95".
 */
package com.garrivo.glycemichealth.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One day's blood pressure: date is the month key ("2024年3月"), day the unpadded day of month.
 */
public class BloodPressureData extends LitePalSupport implements Serializable {
    private String date;
    private String day;
    /**
     * Left empty ("") on a new record built for the add screen.
     */
    private String result;
    private String resultTitle;
    private boolean show;
    /**
     * The 1-based level chosen from the two pressures. Level n is shown with title n−1 of
     * blood_pressure_level_title. For example, 150/95 is stored as 4.
     */
    private int level;
    /**
     * Text of the wheel value, for example "150".
     */
    private String systolicBloodPressure;
    /**
     * Text of the wheel value, for example "95".
     */
    private String diastolicBloodPressure;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSystolicBloodPressure() {
        return systolicBloodPressure;
    }

    public void setSystolicBloodPressure(String systolicBloodPressure) {
        this.systolicBloodPressure = systolicBloodPressure;
    }

    public String getDiastolicBloodPressure() {
        return diastolicBloodPressure;
    }

    public void setDiastolicBloodPressure(String diastolicBloodPressure) {
        this.diastolicBloodPressure = diastolicBloodPressure;
    }
}
