// Stand-in for the ad SDK (com.anythink, not served by any registry); ads cannot be had here.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the app id it was given; there is no ad network behind it.
 */
public class ATSDK {
    private static String appId;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    public static void start() {
        Log.i("ATSDK", "started for app " + appId);
    }
}
