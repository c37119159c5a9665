/*
 * Sets up the application object. onCreate stores the instance for the static getInstance
 * accessor, fixes versionCode at 1 and runs only the analytics pre-initialisation. Full analytics,
 * the ad SDK, the LitePal database and the WebView process setup are left as separate public
 * methods for callers to run later.
 */
package com.garrivo.glycemichealth;

import android.os.Build;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.calbevik.common.CApplication;
import com.garrivo.glycemichealth.util.PromoteUtil;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class GHApplication extends CApplication {
    public boolean isLogin;

    private static GHApplication instance;
    /**
     * Returns null until onCreate has run, because the instance is only assigned there.
     */
    public static GHApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        versionCode = 1;
        initPreUmeng();
    }

    /**
     * 推广
     */
    @Override
    public void onback() {
        new PromoteUtil(this);
    }

    /**
     * 初始化数据库
     */
    public void initLitePal() {
        LitePal.initialize(this);
    }

    /**
     * 预加载友盟key
     */
    public void initPreUmeng() {
        // Uses the same key resource and channel as initUmeng, so the pre-init and the full init
        // stay matched.
        UMConfigure.preInit(this, getResources().getString(com.calbevik.common.R.string.umeng_key), CApplication.getInstance().channel);
    }

    /**
     * 初始化友盟
     */
    public void initUmeng() {
        UMConfigure.init(this, getResources().getString(com.calbevik.common.R.string.umeng_key), CApplication.getInstance().channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 初始化广告SDK
     */
    public void initAdSDK() {
        ATSDK.init(getApplicationContext(), getResources().getString(com.calbevik.common.R.string.taku_app_id), getResources().getString(com.calbevik.common.R.string.taku_app_key));
        ATSDK.start();
    }

    /**
     * 初始化Web设置
     */
    public void initWebViewSet() {
        // setDataDirectorySuffix exists only from API 28 and must run before any WebView is
        // created in the process. Each non-default process gets its own suffix, so no two
        // processes share one WebView data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
