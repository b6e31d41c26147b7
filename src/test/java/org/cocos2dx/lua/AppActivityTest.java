/*
 * Checks that launching AppActivity fills every static the Lua-facing helpers read, and that
 * pausing it clears the visibility flag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchSetsUpWhatTheStaticMethodsRead() {
        // setup runs create, start and resume, the full launch that the static fields depend on.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        assertSame(activity, AppActivity.gameActivity);
        assertNotNull(DataUtils.getSharedPreferences());
        assertEquals("com.fenbetor.sqss", DeviceInfo.getPackageName());
        // Set as a side effect of the DeviceUuidFactory constructor the launch calls.
        assertNotNull(DeviceUuidFactory.uuid);
        assertNotNull(BMGFacebook.sharedInstance);
        assertNotNull(AppActivity.fbLogger);
        assertNotNull(AppActivity.mGoogleApiClient);
        assertNotNull(AppActivity.sdkManager);
        // setup ends in resume, so the flag is set; pause clears it.
        assertTrue(AppActivity.isVisible);

        controller.pause();
        assertFalse(AppActivity.isVisible);
    }
}
