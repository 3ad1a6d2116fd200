/*
 * Static helpers that delete a payload's file and check whether a permission is granted.
 */
package com.ogury.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * Returns File.delete's result, so false means the file was not removed.
     */
    public static boolean delete(Payload payload) {
        return payload.file.delete();
    }

    public static boolean hasPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED gives true; every other check result gives false.
        return context.checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
