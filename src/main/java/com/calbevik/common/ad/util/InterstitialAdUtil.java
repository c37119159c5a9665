/*
 * Wraps one interstitial ad at a time behind a lazily made singleton. loadAd resolves the
 * placement and scene ids of an ad name through CApplication, builds a new interstitial and
 * forwards its load, failure and close events to the caller's listener. It then starts loading,
 * and showAd later shows the ad on the activity passed to loadAd. Each loadAd replaces the
 * previous ad, activity and scene, so showAd acts on the latest load.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;

/**
 * Loads the interstitial placement of an ad name and shows it once loaded.
 */
public class InterstitialAdUtil {
    private static InterstitialAdUtil instance;
    private Activity activity;
    private ATInterstitial interstitial;
    private String sceneId;

    public static InterstitialAdUtil getInstance() {
        if (instance == null) {
            instance = new InterstitialAdUtil();
        }
        return instance;
    }

    public void loadAd(Activity activity, String name, IntersititialAdListener listener) {
        this.activity = activity;
        sceneId = CApplication.getInstance().getSceneId(name);
        interstitial = new ATInterstitial(activity, CApplication.getInstance().getPlacementId(name));
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                listener.adLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                listener.adLoadFail(adError);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                listener.adClose(atAdInfo);
            }
        });
        interstitial.load();
    }

    public void showAd() {
        // Does nothing before any loadAd, and nothing while the ad is still loading or after it
        // failed.
        if (interstitial != null && interstitial.isAdReady()) {
            interstitial.show(activity, sceneId);
        }
    }
}
