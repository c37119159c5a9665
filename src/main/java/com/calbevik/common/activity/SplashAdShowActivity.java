/*
 * Hosts a splash ad that SplashAdUtil loaded earlier. onCreate takes the ad out of SplashAdUtil,
 * registers next as the end callback and shows the ad in its container, or calls next at once when
 * no ready ad is there. onDestroy clears that callback and releases the ad, because taking it
 * moved ownership here.
 */
package com.calbevik.common.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.splashad.api.ATSplashAd;
import com.calbevik.common.R;
import com.calbevik.common.ad.util.SplashAdUtil;

/**
 * Shows the splash ad that SplashAdUtil loaded; when it ends, opens the "className" extra, or goes
 * back to the screen underneath when there is none.
 */
public class SplashAdShowActivity extends AppCompatActivity {
    private ATSplashAd splashAd;
    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad_show);
        className = getIntent().getStringExtra("className");
        // Taking the ad empties SplashAdUtil's slot, so a later destroyAd there does not release
        // the ad this screen is showing.
        splashAd = SplashAdUtil.getInstance().takeSplashAd();
        if (splashAd != null && splashAd.isAdReady()) {
            SplashAdUtil.getInstance().setOnAdEnd(this::next);
            splashAd.show(this, findViewById(R.id.splash_ad_container), SplashAdUtil.getInstance().getSceneId());
        } else {
            next();
        }
    }

    private void next() {
        if (className != null) {
            startActivity(new Intent().setClassName(this, className));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that a dismiss arriving after this screen is gone does not call next on it.
        SplashAdUtil.getInstance().setOnAdEnd(null);
        if (splashAd != null) {
            splashAd.onDestroy();
        }
    }
}
