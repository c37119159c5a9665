/*
 * Reads the installed package's name and version for the calling context.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed package's name, versionName and versionCode.
 */
public class PackageUtils {
    /**
     * Looks up the context's own package. A missing entry is rethrown unchecked, so callers need
     * no checked exception.
     */
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return info(context).versionName;
    }

    public static int getVersionCode(Context context) {
        // The long code holds a major part in its upper 32 bits. The cast keeps only the lower 32
        // bits.
        return (int) info(context).getLongVersionCode();
    }
}
