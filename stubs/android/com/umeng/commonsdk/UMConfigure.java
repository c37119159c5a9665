// Stand-in for the analytics SDK (com.umeng.commonsdk, not served by any registry); its server
// can't be had, so preInit and init do nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    /**
     * Calls the listener once, on the main thread, with the device's ANDROID_ID.
     */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(id));
    }
}
