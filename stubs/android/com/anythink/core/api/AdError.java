// Stand-in for the ad SDK (com.anythink, not served by any registry); ads cannot be had here.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Why a load failed. Every load here ends in {@link #noFill}.
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code:" + code + ", desc:" + desc;
    }

    /**
     * Logs the no fill for the placement and reports it later on the main thread.
     */
    public static void noFill(String placementId, Callback callback) {
        AdError error = new AdError("4001", "no fill for placement " + placementId);
        Log.w("ATSDK", error.getFullErrorInfo());
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(error));
    }

    public interface Callback {
        void onError(AdError error);
    }
}
