// Stand-in for the ad SDK (com.anythink, not served by any registry); ads cannot be had here.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

/**
 * A native placement. Requests always report no fill, so getNativeAd returns null.
 */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        AdError.noFill(placementId, listener::onNativeAdLoadFail);
    }

    public NativeAd getNativeAd(String scenario) {
        return null;
    }
}
