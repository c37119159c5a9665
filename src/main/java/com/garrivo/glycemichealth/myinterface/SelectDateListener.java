package com.garrivo.glycemichealth.myinterface;

/**
 * Chosen month: its text ("2024年3月"), the year and the 1-based month.
 */
public interface SelectDateListener {
    void selectListener(String date, int year, int month);
}
