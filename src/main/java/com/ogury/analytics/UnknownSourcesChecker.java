/*
 * Reports whether the app may install packages from outside the store, choosing the check by API
 * level. On 8.0 and later it needs the REQUEST_INSTALL_PACKAGES permission and asks the package
 * manager. Below that it reads the INSTALL_NON_MARKET_APPS setting, and a missing value counts as
 * 0, meaning not allowed.
 */
package com.ogury.analytics;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class UnknownSourcesChecker {

    @SuppressWarnings("deprecation")
    public static boolean isUnknownSourcesAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android 8+
            if (PermissionUtils.hasPermission(context,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                return context.getPackageManager().canRequestPackageInstalls();
            }
            // Without the permission the package manager is not queried.
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0 ~ Android 7.1
            // Only a stored 1 counts as allowed.
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // Android 4.2 ~ Android 4.4.4
            // Android 4.2 to 4.4 read the setting from the Global table instead of Secure.
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1;
        }
        // Android 4.1 and below
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }
}
