package com.calbevik.common.ad.util;

import android.content.Context;
import android.content.Intent;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.activity.SplashAdShowActivity;

/**
 * Loads a splash ad with the caller's listener and hands the loaded ad, with the screen to open
 * after it, to SplashAdShowActivity.
 */
public class SplashAdUtil {
    private static SplashAdUtil instance;
    private Context context;
    private ATSplashAd splashAd;
    private String sceneId;
    /**
     * Told by the host screen; called when the shown ad ends.
     */
    private Runnable onAdEnd;

    public static SplashAdUtil getInstance() {
        if (instance == null) {
            instance = new SplashAdUtil();
        }
        return instance;
    }

    public void initSplashAd(Context context, String placementId, String sceneId, ATSplashExListener listener) {
        this.context = context;
        this.sceneId = sceneId;
        splashAd = new ATSplashAd(context, placementId, new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                listener.onAdLoaded(isTimeout);
            }

            @Override
            public void onAdLoadTimeout() {
                listener.onAdLoadTimeout();
            }

            @Override
            public void onNoAdError(AdError adError) {
                listener.onNoAdError(adError);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                listener.onAdShow(atAdInfo);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                listener.onAdClick(atAdInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
                listener.onAdDismiss(atAdInfo, extraInfo);
                if (onAdEnd != null) {
                    onAdEnd.run();
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                listener.onDeeplinkCallback(atAdInfo, isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo confirmInfo) {
                listener.onDownloadConfirm(context, atAdInfo, confirmInfo);
            }
        });
    }

    public void loadAd() {
        splashAd.loadAd();
    }

    /**
     * Opens the host screen for the loaded ad.
     *
     * @param className screen opened when the ad ends; null goes back to the screen underneath
     * @param isHotStart whether the app came back from the background (the callers pass source 1
     *                   with false, 2 with true); className alone tells the host where to go
     */
    public void showAd(String className, boolean isHotStart, int source) {
        Intent intent = new Intent(context, SplashAdShowActivity.class);
        intent.putExtra("className", className);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Hands the loaded ad over to the host screen, which releases it; destroyAd no longer does.
     */
    public ATSplashAd takeSplashAd() {
        ATSplashAd ad = splashAd;
        splashAd = null;
        return ad;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setOnAdEnd(Runnable onAdEnd) {
        this.onAdEnd = onAdEnd;
    }

    /**
     * Releases the ad, also when nothing was loaded.
     */
    public void destroyAd() {
        if (splashAd != null) {
            splashAd.onDestroy();
            splashAd = null;
        }
        context = null;
    }
}
