/*
 * Checks DeviceInfo's stage choice, scales, paths and app facts under a Robolectric display and
 * package. The stage is a fixed size picked from the screen's ratio and orientation, and each
 * scale is a screen side divided by the matching stage side.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Display;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private AppActivity activity;

    @Before
    public void launch() {
        // Clears cached device values so the launch's init reads the current display.
        DeviceInfo.purge();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void stageFollowsTheScreenRatioAndOrientation() {
        // width, height, then the stage's width and height that DeviceInfo picks
        int[][] cases = {
            {1920, 1080, 1136, 640},
            {1440, 960, 960, 640},
            {768, 1024, 768, 1024},
            {1080, 1920, 640, 1136},
        };
        Display display = ShadowDisplay.getDefaultDisplay();
        for (int[] c : cases) {
            Shadows.shadowOf(display).setWidth(c[0]);
            Shadows.shadowOf(display).setHeight(c[1]);
            // purge before each init, so init reads the new size instead of the previous case's.
            DeviceInfo.purge();
            DeviceInfo.init();
            assertEquals(c[0], DeviceInfo.getScreenWidth());
            // For 1920x1080 the stage is 1136x640, so the width scale is 1920 / 1136, about 1.690.
            assertEquals((float) c[0] / c[2], DeviceInfo.getWidthScale(), 1e-6);
            assertEquals((float) c[1] / c[3], DeviceInfo.getHeightScale(), 1e-6);
        }
        // 1080x1920 on 640x1136: 1.6875 across, 1.690 down
        assertEquals(1920f / 1136, DeviceInfo.getMaxScale(), 1e-6);
        assertEquals(1080f / 640, DeviceInfo.getMinScale(), 1e-6);
    }

    @Test
    public void pathsAppAndMemoryComeFromTheDevice() {
        assertTrue(DeviceInfo.getAppPath().endsWith("/metheus/firstblood/AppOriginalData"));
        // The app and document folders exist on disk after launch, not only as paths.
        assertTrue(new File(DeviceInfo.getAppPath()).isDirectory());
        assertTrue(new File(DeviceInfo.getDocPath()).isDirectory());
        assertEquals(activity.getFilesDir().getAbsolutePath(), DeviceInfo.getHomePath());
        assertEquals(activity.getCacheDir().getAbsolutePath(), DeviceInfo.getTempPath());

        assertEquals("Battleship", DeviceInfo.getAppName());
        assertEquals("com.fenbetor.sqss", BMGWrapper.getBundleIdentifier());
        assertEquals("1.0", BMGWrapper.getVersion());
        // Name, version and code come from the test manifest.
        assertEquals(1, DeviceInfo.getVersionCode());
        assertEquals(Locale.getDefault().getLanguage(), DeviceInfo.getLanguage());

        assertTrue(DeviceInfo.getTotalMem() > 0);
        assertEquals(String.valueOf(DeviceInfo.getTotalMem()), BMGWrapper.getMemorySize());
    }

    @Test
    public void udidStaysTheSameAcrossLaunches() {
        String udid = BMGWrapper.getUDID();
        UUID.fromString(udid);
        Robolectric.buildActivity(AppActivity.class).setup();
        // A second launch reads the id stored by the first, so the UDID stays the same.
        assertEquals(udid, BMGWrapper.getUDID());
    }
}
