/*
 * Base for the app's screens. onCreate sets the layout and runs the three setup hooks in a fixed
 * order: setView finds the views, setData fills them and setClick wires them. onResume checks a
 * flag shared through CApplication and, once per return from the background, loads a hot-start
 * splash with this screen's placement and scenario ids, which SplashAdShowActivity then shows.
 * Helpers cover view lookup, the title bar, starting screens, a single waiting dialog and a
 * floating view.
 */
package com.calbevik.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.util.SplashAdUtil;

/**
 * Base screen: setContentView(setLayout()), then setView, setData and setClick. When the app comes
 * back from the background, the screen that resumes shows the hot-start splash of its placement.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private ProgressDialog progressDialog;
    private View floatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayout());
        setView();
        setData();
        setClick();
    }

    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract void setData();

    protected abstract void setClick();

    /**
     * Hot-start splash placement of this screen.
     */
    protected abstract String getPlacementId();

    protected abstract String getScenarioId();

    /**
     * Whether this screen shows the hot-start splash.
     */
    protected abstract boolean isShowAd();

    @Override
    protected void onResume() {
        super.onResume();
        // CApplication sets the flag when the app went to the background.
        if (CApplication.getInstance().isForeground()) {
            // Cleared at once, so only the first screen to resume after the return shows the
            // splash and later resumes skip it.
            CApplication.getInstance().setForeground(false);
            if (isShowAd()) {
                showHotSplash();
            }
        }
    }

    private void showHotSplash() {
        // Each call replaces SplashAdUtil's ad, context and scene. This activity becomes the
        // context, so showAd starts the host screen from it without adding a new-task flag.
        SplashAdUtil.getInstance().initSplashAd(this, getPlacementId(), getScenarioId(), new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // A load that finished only after the timeout is not shown. The host screen opens
                // with no className, so when the ad ends it simply finishes back to this screen.
                if (!isTimeout) {
                    SplashAdUtil.getInstance().showAd(null, true, 2);
                }
            }

            @Override
            public void onAdLoadTimeout() {
            }

            @Override
            public void onNoAdError(AdError adError) {
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo confirmInfo) {
            }
        });
        SplashAdUtil.getInstance().loadAd();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T fvbi(int id) {
        // Unchecked cast: the caller's target type decides T, so a wrong type surfaces as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    /**
     * Shows the title bar's back control, which closes the screen.
     */
    protected void setBack() {
        View back = findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
    }

    /**
     * Takes a String, so a String argument picks this overload over
     * Activity.setTitle(CharSequence) and writes the text into the layout's tv_title rather than
     * the window title.
     */
    protected void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * The title and the title bar's colour.
     */
    protected void setTitle(String title, int color) {
        setTitle(title);
        findViewById(R.id.ll_title_bg).setBackgroundColor(color);
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * A waiting dialog, closed by dissmiss().
     */
    public void showDialog(String title, String msg) {
        // Closes any dialog still open first, so only one exists at a time and its reference is
        // never lost.
        dissmiss();
        progressDialog = ProgressDialog.show(this, title, msg);
    }

    public void dissmiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Puts the floating view over the screen, once.
     */
    public void showFloat() {
        // A second call while the view is attached does nothing; detachFloat resets the field so
        // the view can be shown again.
        if (floatView != null) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        // Inflated against the content view for its layout params but not attached; addView below
        // attaches it with end and vertical-centre gravity.
        floatView = LayoutInflater.from(this).inflate(R.layout.en_floating_view, content, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        content.addView(floatView, params);
    }

    public void detachFloat() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }
}
