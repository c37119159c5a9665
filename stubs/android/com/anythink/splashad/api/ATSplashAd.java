// Stand-in for the ad SDK (com.anythink, not served by any registry); ads cannot be had here.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

/**
 * A splash placement. Loading always reports no fill, so there is never an ad to show.
 */
public class ATSplashAd {
    private final String placementId;
    private ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdError.noFill(placementId, error -> {
            if (listener != null) {
                listener.onNoAdError(error);
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container, String scenario) {
    }

    public void onDestroy() {
        listener = null;
    }
}
