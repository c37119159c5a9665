/*
 * One day's blood-sugar reading, saved by LitePal and passed between screens as a Serializable
 * intent extra. The reading is kept as text with one decimal, such as "6.1".
 */
package com.garrivo.glycemichealth.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One day's blood sugar: date is the month key ("2024年3月"), day the unpadded day of month.
 */
public class BloodSugarData extends LitePalSupport implements Serializable {
    private String date;
    private String day;
    private String result;
    private String resultTitle;
    private boolean show;
    /**
     * A 1-based level. For example, 6.1 is stored as 3, whose title is entry 2 of
     * blood_sugar_level_title.
     */
    private int level;
    /**
     * Decimal text of the wheel value, for example "7.2" or "6.1".
     */
    private String bloodSugar;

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

    public String getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(String bloodSugar) {
        this.bloodSugar = bloodSugar;
    }
}
