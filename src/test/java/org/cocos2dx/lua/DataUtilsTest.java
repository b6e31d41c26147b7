/*
 * Exercises DataUtils and the account store against Robolectric's preferences, assets, external
 * storage and StatFs. Each test starts from a launched AppActivity, so the settings preferences
 * are open first.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void accountStoreKeepsAndRemovesPasswords() {
        assertTrue(BMGWrapper.addAccount("game", "alice", "secret"));
        assertEquals("secret", BMGWrapper.getPassword("game", "alice"));
        // An unknown account yields an empty string, not null.
        assertEquals("", BMGWrapper.getPassword("game", "bob"));

        assertTrue(BMGWrapper.delAccount("game", "alice"));
        assertEquals("", BMGWrapper.getPassword("game", "alice"));
    }

    @Test
    public void gameSettingsSaveDeleteAndPurge() {
        SharedPreferences preferences = DataUtils.getSharedPreferences();
        assertTrue(DataUtils.saveBooleanValue("music", true));
        assertTrue(DataUtils.saveStringValue(DataUtils.KEY_GAME_SET_LANGUAGE, "en"));
        assertTrue(preferences.getBoolean("music", false));
        assertEquals("en", preferences.getString(DataUtils.KEY_GAME_SET_LANGUAGE, null));

        assertTrue(DataUtils.delValueByKey("music"));
        assertFalse(preferences.contains("music"));

        DataUtils.purge();
        // purge drops the shared handle, and getSharedPreferences then returns null.
        assertNull(DataUtils.getSharedPreferences());
    }

    @Test
    public void firstInstallAndExpiryFollowTheStoredVersionCode() throws Exception {
        // Resets the private static flag through reflection, so the checks below start from false
        // rather than whatever the launch's initGameSettings left.
        Field firstInstall = DataUtils.class.getDeclaredField("isFirstInstall");
        firstInstall.setAccessible(true);
        firstInstall.set(null, false);

        // The manifest's versionCode is 1.
        assertTrue(DataUtils.isAppVersionExpired());
        DataUtils.saveIntValue(DataUtils.KEY_CURRENT_VERSION, 0);
        // A stored code below the manifest's 1 counts as expired, like no stored code at all; an
        // equal code does not.
        assertTrue(DataUtils.isAppVersionExpired());
        DataUtils.saveIntValue(DataUtils.KEY_CURRENT_VERSION, 1);
        assertFalse(DataUtils.isAppVersionExpired());

        DataUtils.initGameSettings();
        assertFalse(DataUtils.isFirstInstall());
        DataUtils.delValueByKey(DataUtils.KEY_CURRENT_VERSION);
        DataUtils.initGameSettings();
        // With the stored version code removed, initGameSettings treats the run as a first
        // install.
        assertTrue(DataUtils.isFirstInstall());
    }

    @Test
    public void copySdcardFileCopiesAnAsset() throws Exception {
        File dst = new File(activity.getCacheDir(), "config.txt");
        // 0 means the asset was copied to the destination path; a missing asset gives -1 below.
        assertEquals(0, DataUtils.CopySdcardFile("config.txt", dst.getPath()));
        assertEquals("game config\n", new String(Files.readAllBytes(dst.toPath()), "UTF-8"));

        assertEquals(-1, DataUtils.CopySdcardFile("missing.txt", dst.getPath()));
    }

    @Test
    public void deleteExistingAssetFileKeepsDocumentsUnlessAll() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "metheus/firstblood");
        File app = new File(root, "AppOriginalData/res");
        File doc = new File(root, "Documents");
        // The non-short-circuit | makes both calls, so the check passes whether the folder was
        // made now or already existed.
        assertTrue(app.mkdirs() | app.isDirectory());
        assertTrue(new File(app, "a.lua").createNewFile());
        assertTrue(doc.mkdirs() | doc.isDirectory());
        assertTrue(new File(doc, "save.dat").createNewFile());

        DataUtils.deleteExistingAssetFile(false);
        assertFalse(new File(root, "AppOriginalData").exists());
        // With false the app data goes but Documents stays; true below removes Documents too.
        assertTrue(new File(doc, "save.dat").exists());

        DataUtils.deleteExistingAssetFile(true);
        assertFalse(doc.exists());
    }

    @Test
    public void storageSpaceNeedsOneHundredMibPlusTheFile() {
        String card = Environment.getExternalStorageDirectory().getPath();
        // 25600 blocks of 4096 bytes are 100 MiB.
        ShadowStatFs.registerStats(card, 2000000, 25600, 25600);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // 2000000 blocks of 4096 bytes give 8192000000 bytes in total, and 25600 available blocks
        // give 104857600.
        assertArrayEquals(new long[] {8192000000L, 104857600L}, DataUtils.getSDCardSize());
        assertTrue(DataUtils.isStorageSpaceEnough());
        // Exactly 100 MiB free is enough with no file, but 4096 more bytes would need 104861696,
        // above what is free.
        assertFalse(DataUtils.isStorageSpaceEnough(4096));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(DataUtils.isStorageMounted());
        // With the card removed the space check fails, though the StatFs figures are unchanged.
        assertFalse(DataUtils.isStorageSpaceEnough());
    }

    @Test
    public void formatSizeStepsUnitsPast900AndPicksDigits() {
        assertEquals("500B", DataUtils.formatSize(500));
        // 950 passes 900, so it becomes 950 / 1024 = 0.9277 KB, shown with two decimals.
        assertEquals("0.93KB", DataUtils.formatSize(950));
        assertEquals("5.00MB", DataUtils.formatSize(5242880));
        // With the flag, 5 MB shows one decimal and 50 KB below shows none; without it both show
        // two.
        assertEquals("5.0MB", DataUtils.formatSize(5242880, true));
        assertEquals("50.00KB", DataUtils.formatSize(51200));
        assertEquals("50KB", DataUtils.formatSize(51200, true));
    }
}
