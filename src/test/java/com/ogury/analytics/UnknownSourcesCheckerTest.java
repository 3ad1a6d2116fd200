/*
 * Robolectric test checking that unknown sources count as allowed only when installs may be
 * requested and the install-request permission is held.
 */
package com.ogury.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UnknownSourcesCheckerTest {

    @Test
    public void needsPermissionAndInstallRight() {
        var app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The install right alone must still give false while the permission is not granted.
        assertFalse(UnknownSourcesChecker.isUnknownSourcesAllowed(app));
        shadowOf(app).grantPermissions(android.Manifest.permission.REQUEST_INSTALL_PACKAGES);
        assertTrue(UnknownSourcesChecker.isUnknownSourcesAllowed(app));
    }
}
