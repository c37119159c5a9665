package com.garrivo.glycemichealth.myinterface;

/**
 * Add button of the bottom sheet.
 */
public interface BottomListener {
    void enterListener();
}
