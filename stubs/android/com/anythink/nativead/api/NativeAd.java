// Stand-in for the ad SDK (com.anythink, not served by any registry); ads cannot be had here.
package com.anythink.nativead.api;

import android.view.View;

/**
 * A loaded native ad; none is ever loaded here.
 */
public class NativeAd {
    private ATNativeDislikeListener dislikeListener;

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public void prepare(ATNativeAdView view) {
    }

    public void destroy() {
        dislikeListener = null;
    }
}
