/*
 * Static helpers for the game's local data: one preferences store, opened by initGameSettings and
 * shared by every save, delete and version check, plus asset copying, recursive deletion under
 * external storage, free-space checks and readable size strings. initGameSettings must run before
 * any save, delete or version method, since they use the preferences and editor fields it fills.
 * purge clears both fields, so those calls throw a NullPointerException until initGameSettings
 * runs again.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataUtils
{
	public static int RESOURCE_UNZIPPED_SIZE = 71079747;
	public static int RESOURCE_UNZIPPED_SIZE_OBB = 71079747;

	/**
	 * Evaluated once, when the class is first loaded, so it keeps the external storage root of
	 * that moment.
	 */
	public static final String RESOURCE_ROOT_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + DeviceInfo.APP_SUB_PATH;

	private static final String ANDROID_OBB_DIR = "/Android/obb/";
	private static final boolean DEBUG = false;
	private static final boolean DEBUG_STORAGE = false;
	/**
	 * 0x6400000 bytes is 104,857,600 (100 MiB).
	 */
	private static final long GAME_NEEDED_SPACE_SIZE = 0x6400000L;
	public static final String KEY_CURRENT_VERSION = "KEY_CURRENT_VERSION_CODE";
	public static final String KEY_GAME_SET_LANGUAGE = "KEY_USER_SET_LANGUAGE";
	public static final String KEY_HAS_UNZIP_DATA = "KEY_HAS_UNZIP_DATA";
	private static final boolean NEED_CHECKSUM = true;
	public static final String SHARED_PREFERENCES_NAME = "battleship_config";
	private static final String TAG = "DataUtils";
	private static final boolean USE_CRC32 = false;
	private static final String ZIP_FILE_NAME = "battleship.zip";
	private static int appVersion;
	private static SharedPreferences.Editor editor;

	private static boolean isFirstInstall;
	private static SharedPreferences preferences;

	/**
	 * Streams an asset from the APK into the file at dst in 1 KiB chunks, creating or truncating
	 * it. Returns 0 on success, or -1 after logging any exception; try-with-resources closes both
	 * streams.
	 */
	public static int CopySdcardFile(String src, String dst)
	{
		Log.d("DataUtils", "GameConfig Path From: " + src + " to:" + dst);
		try(InputStream in = AppActivity.gameActivity.getAssets().open(src);
			OutputStream out = new FileOutputStream(dst))
		{
			byte buf[] = new byte[1024];
			int len;
			while((len = in.read(buf)) > 0)
				out.write(buf, 0, len);
			return 0;
		}
		catch(Exception e)
		{
			Log.e("DataUtils", "Copy GameConfig error!");
			DebugUtil.LogException("DataUtils", e);
			return -1;
		}
	}

	public static Boolean delValueByKey(String key)
	{
		editor.remove(key);
		return editor.commit();
	}

	/**
	 * Deletes the app data tree under external storage, and with all set also the documents tree;
	 * failures are logged, not thrown.
	 */
	public static void deleteExistingAssetFile(boolean all)
	{
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		try
		{
			deleteFileRecursively(sdcardPath + DeviceInfo.APP_SUB_PATH);
			if(all)
				deleteFileRecursively(sdcardPath + DeviceInfo.DOC_SUB_PATH);
		}
		catch(Exception e)
		{
			DebugUtil.LogException("DataUtils", e);
		}
	}

	/**
	 * Depth first: children go before their directory because File.delete does not remove a
	 * non-empty directory. The result of each delete is ignored, so anything that cannot be
	 * removed stays, along with the directories above it.
	 */
	private static void deleteFileRecursively(String strPath)
		throws IOException
	{
		File directory = new File(strPath);
		if(directory.exists())
			if(directory.isDirectory())
			{
				File allFiles[] = directory.listFiles();
				if(allFiles.length == 0)
					directory.delete();
				else
				{
					for(int i = 0; i < allFiles.length; i++)
						deleteFileRecursively(allFiles[i].getAbsolutePath());

					directory.delete();
				}
			} else
			{
				directory.delete();
			}
		else
			DebugUtil.LogDebug("DataUtils", "delete file does not exist: " + strPath);
	}

	public static String formatSize(long size)
	{
		return formatSize(size, false);
	}

	/**
	 * Divides by 1024 while the value exceeds 900, so the unit changes before reaching 1024: 950
	 * bytes gives 0.927 and "0.93KB". 1,500,000 bytes gives 1464.8 KB, then 1.43 MB, so "1.43MB",
	 * or "1.4MB" with maintainMoreValidDigits. String.format uses the default locale, so the
	 * decimal separator may be a comma.
	 */
	public static String formatSize(long size, boolean maintainMoreValidDigits)
	{
		float scaledSize = size;
		String unit = "B";
		if(scaledSize > 900F)
		{
			unit = "KB";
			scaledSize /= 1024F;
		}
		if(scaledSize > 900F)
		{
			unit = "MB";
			scaledSize /= 1024F;
		}
		if(scaledSize > 900F)
		{
			unit = "GB";
			scaledSize /= 1024F;
		}
		if(scaledSize > 900F)
		{
			unit = "TB";
			scaledSize /= 1024F;
		}
		if(scaledSize > 900F)
		{
			scaledSize /= 1024F;
			unit = "PB";
		}
		String sizeStr;
		if(scaledSize < 1.0F)
		{
			sizeStr = String.format("%.2f", scaledSize);
		}
		else if(scaledSize < 10F)
		{
			if(maintainMoreValidDigits)
				sizeStr = String.format("%.1f", scaledSize);
			else
				sizeStr = String.format("%.2f", scaledSize);
		}
		else if(scaledSize < 100F)
		{
			if(maintainMoreValidDigits)
				sizeStr = String.format("%.0f", scaledSize);
			else
				sizeStr = String.format("%.2f", scaledSize);
		}
		else
		{
			sizeStr = String.format("%.0f", scaledSize);
		}
		return sizeStr + unit;
	}

	/**
	 * Returns {total, available} bytes of external storage, or {0, 0} when it is not mounted.
	 */
	public static long[] getSDCardSize()
	{
		long sizes[] = {
			    0,  0
		};
		if(isStorageMounted())
		{
			StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			int blockCount = fs.getBlockCount();
			int blockSize = fs.getBlockSize();
			int availableBlocks = fs.getAvailableBlocks();
			// Widening to long before multiplying keeps the product from overflowing int past 2
			// GiB.
			sizes[0] = (long)blockCount * blockSize;
			sizes[1] = (long)availableBlocks * blockSize;
		}
		return sizes;
	}

	public static SharedPreferences getSharedPreferences()
	{
		return preferences;
	}

	private static void init()
	{
		preferences = AppActivity.gameActivity.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Opens the preferences and editor, and marks a first install when no version code has been
	 * stored yet.
	 */
	public static void initGameSettings()
	{
		init();
		int currentVersion = getSharedPreferences().getInt(KEY_CURRENT_VERSION, -1);
		if(currentVersion == -1)
			isFirstInstall = true;
	}

	/**
	 * Reads the installed versionCode into appVersion and returns true when the stored code is
	 * lower. A missing key reads as -1, so a fresh install counts as expired. If the package
	 * lookup fails, appVersion keeps its previous value, which is 0 on the first call. Nothing
	 * here updates the stored code.
	 */
	public static boolean isAppVersionExpired()
	{
		boolean ret = false;
		PackageManager pkgManager = AppActivity.gameActivity.getPackageManager();
		try
		{
			PackageInfo packageInfo = pkgManager.getPackageInfo(AppActivity.gameActivity.getPackageName(), 0);
			appVersion = packageInfo.versionCode;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			DebugUtil.LogException("DataUtils", e);
		}
		if(getSharedPreferences().getInt(KEY_CURRENT_VERSION, -1) < appVersion)
			ret = true;
		return ret;
	}

	public static boolean isFirstInstall()
	{
		return isFirstInstall;
	}

	public static boolean isStorageMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean isStorageSpaceEnough()
	{
			        return isStorageSpaceEnough(0L);
	}

	public static boolean isStorageSpaceEnough(long fileSize)
	{
		long sizes[] = getSDCardSize();
		// This needs at least GAME_NEEDED_SPACE_SIZE bytes free plus fileSize. An unmounted card
		// reports 0 free.
		return sizes[1] >= GAME_NEEDED_SPACE_SIZE + fileSize;
	}

	public static void purge()
	{
		preferences = null;
		editor = null;
	}

	/**
	 * Each save commits synchronously and returns whether the write reached persistent storage.
	 */
	public static Boolean saveBooleanValue(String key, boolean value)
	{
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public static Boolean saveIntValue(String key, int value)
	{
		editor.putInt(key, value);
		return editor.commit();
	}

	public static Boolean saveStringValue(String key, String value)
	{
		editor.putString(key, value);
		return editor.commit();
	}

}
