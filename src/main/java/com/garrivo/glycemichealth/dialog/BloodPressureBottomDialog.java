/*
 * Shows a bottom sheet with one add-data button; a tap closes the sheet and then calls the
 * listener's enterListener so the caller can open its entry screen.
 */
package com.garrivo.glycemichealth.dialog;

import android.content.Context;
import android.view.View;

import com.garrivo.glycemichealth.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garrivo.glycemichealth.myinterface.BottomListener;

public class BloodPressureBottomDialog extends BottomSheetDialog {
    public BloodPressureBottomDialog(Context context, BottomListener bottomListener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_bottom_add_blood_pressure_layout);

        findViewById(R.id.btn_add_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the callback runs, so it is already closed when
                // the listener starts another screen.
                dismiss();
                bottomListener.enterListener();
            }
        });
    }
}
