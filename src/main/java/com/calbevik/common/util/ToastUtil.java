/*
 * Shows a short toast on the application context, without needing an activity.
 */
package com.calbevik.common.util;

import android.widget.Toast;

import com.calbevik.common.CApplication;

public class ToastUtil {
    public static void showShortToast(String msg) {
        Toast.makeText(CApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
