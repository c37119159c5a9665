package com.calbevik.common.ad.util;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;

/**
 * Loads the native placement of an ad name and renders it into the given view. Shared through
 * getInstance, or one instance per view.
 */
public class NativeAdUtil {
    private static NativeAdUtil instance;
    private ATNative atNative;
    private ATNativeAdView adView;
    private NativeAd nativeAd;

    public static NativeAdUtil getInstance() {
        if (instance == null) {
            instance = new NativeAdUtil();
        }
        return instance;
    }

    /**
     * width and height are the view's size when asked; the ad is rendered to fill the view.
     */
    public void loadNativeAd(Context context, String name, int width, int height, ATNativeAdView adView, ATNativeNetworkListener listener) {
        this.adView = adView;
        atNative = new ATNative(context, CApplication.getInstance().getPlacementId(name), listener);
        atNative.makeAdRequest();
    }

    public void showNativeAd(String name, NativeListener listener) {
        NativeAd ad = atNative.getNativeAd(CApplication.getInstance().getSceneId(name));
        if (ad == null) {
            return;
        }
        destroyAd();
        nativeAd = ad;
        ad.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                listener.onCloseAd(view, atAdInfo);
            }
        });
        ad.renderAdContainer(adView, null);
        ad.prepare(adView);
    }

    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
