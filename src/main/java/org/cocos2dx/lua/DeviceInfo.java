/*
 * Gathers a one-time snapshot of the device, screen, memory, locale, app version and storage paths
 * into a single instance and serves it through static getters. init builds the instance from
 * AppActivity.gameActivity; the constructor runs initSelf to fill the fields and creates the app,
 * documents, files and cache directories on the way. Most getters dereference the instance
 * directly and throw a NullPointerException before init or after purge. getVersionCode calls init
 * itself, and the screen-size getters return 0 instead. The stage size, chosen from the screen
 * aspect ratio, yields the width and height scales behind getMaxScale and getMinScale.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.fenbetor.sqss.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo
{


	/**
	 * Appended to the external storage root here and in DataUtils to form the app data directory;
	 * DOC_SUB_PATH does the same for documents.
	 */
	public static final String APP_SUB_PATH = "/metheus/firstblood/AppOriginalData";
	private static final boolean DEBUG_APP_INFO = false;
	private static final boolean DEBUG_MEM_INFO = false;
	private static final boolean DEBUG_PATH = false;
	private static final boolean DEBUG_PHONE_INFO = true;
	private static final boolean DEBUG_SYS_INFO = false;
	public static final String DOC_SUB_PATH = "/metheus/firstblood/Documents";
	private static final String TAG = "DeviceInfo";
	private String androidId;
	private ActivityManager activityManager;
	private String appName;
	private String appPath;
	private long availMem;
	private ConnectivityManager connectManager;
	private String country;
	private long cpuMaxFreq;
	private String deviceVersion;
	private String docPath;
	private int heapSize;
	private float heightScale;
	private String homePath;
	private String language;
	private String macAddress;
	private static DeviceInfo mDeviceInfo = null;
	private String osVersion;
	private String packageName;
	private float stageHeight;
	private float stageWidth;
	private int screenHeight;
	private int screenWidth;
	private long threshold;
	private String timeZone;
	private String tempPath;
	private long totalMem;
	private String udid;
	private int versionCode;
	private String versionName;
	private float widthScale;

	/**
	 * Defaults are set first, so a field an init step fails to fill still holds a usable value.
	 * initMemInfo needs activityManager, so both managers are fetched before initSelf.
	 */
	public DeviceInfo(Activity activity)
	{
		androidId = "";
		osVersion = "";
		deviceVersion = "";
		totalMem = 0L;
		heapSize = 0;
		availMem = 0L;
		threshold = 0L;
		heightScale = 1.0F;
		widthScale = 1.0F;
		language = null;
		country = null;
		timeZone = null;
		packageName = "";
		versionName = "";
		versionCode = 0;
		appName = "";
		stageWidth = 960F;
		stageHeight = 640F;
		cpuMaxFreq = 0L;
		macAddress = "";
		udid = "";
		docPath = null;
		appPath = null;
		homePath = null;
		tempPath = null;
		activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		connectManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		initSelf();
	}

	/**
	 * mkdirs creates missing parents and does nothing for an existing directory; its result is
	 * ignored.
	 */
	private void ensurePathExists(String targetPath)
	{
		try
		{
			File file = new File(targetPath);
			file.mkdirs();
		}
		catch(Exception e)
		{
			DebugUtil.LogException("DeviceInfo", e);
		}
	}

	public static ActivityManager getActivityManager()
	{
		return mDeviceInfo.activityManager;
	}

	public static String getAndroidId()
	{
		return mDeviceInfo.androidId;
	}

	public static String getAppName()
	{
		return mDeviceInfo.appName;
	}

	public static String getAppPath()
	{
		return mDeviceInfo.appPath;
	}

	public static long getAvailMem()
	{
		return mDeviceInfo.availMem;
	}

	public static ConnectivityManager getConnectManager()
	{
		return mDeviceInfo.connectManager;
	}

	public static String getCountry()
	{
		return mDeviceInfo.country;
	}

	public static long getCpuMaxFreq()
	{
		return mDeviceInfo.cpuMaxFreq;
	}

	/**
	 * Runs cat on cpu0's cpuinfo_max_freq and parses the trimmed output as a long. It returns 0
	 * when starting the process, reading, or parsing fails.
	 */
	private long getCpuMaxFrequence()
	{
		String result = "";
		try
		{
			File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			ProcessBuilder processBuilder = new ProcessBuilder("/system/bin/cat", file.toString());
			Process process = processBuilder.start();
			InputStream inputStream = process.getInputStream();
			byte re[] = new byte[24];
			while(inputStream.read(re) != -1) 
				result += new String(re);
			inputStream.close();
		}
		catch(IOException e)
		{
			DebugUtil.LogException("DeviceInfo", e);
			result = "";
		}
		long maxCpuFreq = 0L;
		if(!result.equals(""))
			try
			{
				maxCpuFreq = Long.valueOf(result.trim()).longValue();
			}
			catch(Exception e)
			{
				DebugUtil.LogException("DeviceInfo", e);
			}
		return maxCpuFreq;
	}

	public static String getDeviceVersion()
	{
		return mDeviceInfo.deviceVersion;
	}

	public static String getDocPath()
	{
		return mDeviceInfo.docPath;
	}

	public static int getHeapSize()
	{
		return mDeviceInfo.heapSize;
	}

	public static float getHeightScale()
	{
		return mDeviceInfo.heightScale;
	}

	public static String getHomePath()
	{
		return mDeviceInfo.homePath;
	}

	public static String getLanguage()
	{
		return mDeviceInfo.language;
	}

	public static String getMacAddress()
	{
		return mDeviceInfo.macAddress;
	}

	/**
	 * Returns the MAC from the current Wi-Fi connection info. When the info or its address is
	 * null, it logs which one and returns an empty string.
	 */
	private String getWifiMacAddress()
	{
		WifiManager wifiManager = (WifiManager)AppActivity.gameActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAddress = "";
		if(wifiInfo != null&&  wifiInfo.getMacAddress() != null)
		{
			macAddress = wifiInfo.getMacAddress();
		} else
		{
			String msg = String.format("wifiInfo == null? %s, wifiInfo.getMacAddress() == null? %s",
				wifiInfo == null, wifiInfo != null && wifiInfo.getMacAddress() == null);
			DebugUtil.LogDebug("DeviceInfo", msg);
		}
		return macAddress;
	}

	/**
	 * Returns the larger scale: for a 1280x800 screen on a 960x640 stage, widthScale 1.333 beats
	 * heightScale 1.25. On a tie it returns the height scale.
	 */
	public static float getMaxScale()
	{
		float maxScale;
		if(mDeviceInfo.widthScale > mDeviceInfo.heightScale)
			maxScale = mDeviceInfo.widthScale;
		else
			maxScale = mDeviceInfo.heightScale;
		return maxScale;
	}

	/**
	 * Mirror of getMaxScale: 1.25 in the 1280x800 case.
	 */
	public static float getMinScale()
	{
		float minScale;
		if(mDeviceInfo.widthScale < mDeviceInfo.heightScale)
			minScale = mDeviceInfo.widthScale;
		else
			minScale = mDeviceInfo.heightScale;
		return minScale;
	}

	public static String getOsVersion()
	{
		return mDeviceInfo.osVersion;
	}

	public static String getPackageName()
	{
		return mDeviceInfo.packageName;
	}

	/**
	 * Unlike most getters, null-checks the instance and returns 0 before init or after purge.
	 */
	public static int getScreenHeight()
	{
		int screenHeight;
		if(mDeviceInfo != null)
			screenHeight = mDeviceInfo.screenHeight;
		else
			screenHeight = 0;
		return screenHeight;
	}

	public static int getScreenWidth()
	{
		int screenWidth;
		if(mDeviceInfo != null)
			screenWidth = mDeviceInfo.screenWidth;
		else
			screenWidth = 0;
		return screenWidth;
	}

	public static String getTempPath()
	{
		return mDeviceInfo.tempPath;
	}

	public static long getThreshold()
	{
		return mDeviceInfo.threshold;
	}

	public static String getTimeZone()
	{
		return mDeviceInfo.timeZone;
	}

	public static long getTotalMem()
	{
		return mDeviceInfo.totalMem;
	}

	// Reads the first line of /proc/meminfo and returns its value in kB
	private long getTotalMemory()
	{
		long totalMem;
		totalMem = 0L;
		String str = "";
		String str_val = "";
		BufferedReader bufferedReader = null;
		try
		{
			FileReader localFileReader = new FileReader("/proc/meminfo");
			bufferedReader = new BufferedReader(localFileReader, 2048);
			str = bufferedReader.readLine();
			// With a line such as "MemTotal: 2048000 kB", the text after the colon trims to
			// "2048000 kB" and is cut before " kB", giving 2048000. initMemInfo multiplies that by
			// 1024 to get bytes.
			str_val = str.substring(str.indexOf(":") + 1).trim();
			totalMem = Long.valueOf(str_val.substring(0, str_val.indexOf(" kB")));
			bufferedReader.close();
		}
		catch(IOException e)
		{
			DebugUtil.LogException("DeviceInfo", e);
		}
		return totalMem;
	}

	public static String getUdid()
	{
		return mDeviceInfo.udid;
	}

	/**
	 * Calls init first, so it is the one getter usable before init has run.
	 */
	public static int getVersionCode()
	{
		init();
		return mDeviceInfo.versionCode;
	}

	public static String getVersionName()
	{
		return mDeviceInfo.versionName;
	}

	public static float getWidthScale()
	{
		return mDeviceInfo.widthScale;
	}

	/**
	 * Builds the instance only once; later calls keep the existing snapshot until purge clears it.
	 * AppActivity.gameActivity must already be set.
	 */
	public static void init()
	{
		if(mDeviceInfo == null)
		{
			Activity activity = AppActivity.gameActivity;
			mDeviceInfo = new DeviceInfo(activity);
		}
	}

	/**
	 * Loads the display name from resources, and versionName and versionCode from the package
	 * manager. On lookup failure they keep the constructor defaults of "" and 0.
	 */
	private void initAppInfo()
	{
		Activity activity = AppActivity.gameActivity;
		appName = activity.getString(R.string.app_name);
		packageName = activity.getPackageName();
		PackageManager pkgManager = activity.getPackageManager();
		try
		{
			PackageInfo packageInfo = pkgManager.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			DebugUtil.LogException("DeviceInfo", e);
		}
	}

	/**
	 * totalMem ends in bytes and heapSize is the per-app memory class in megabytes. availMem and
	 * threshold come from ActivityManager.MemoryInfo, in bytes.
	 */
	private void initMemInfo()
	{
		totalMem = 1024L * getTotalMemory();
		heapSize = activityManager.getMemoryClass();
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		availMem = mi.availMem;
		threshold = mi.threshold;
	}

	/**
	 * The app and document directories sit under external storage, and home and temp under the
	 * app's internal files and cache directories. All four are created if missing.
	 */
	private void initPaths()
	{
		File file = Environment.getExternalStorageDirectory();
		appPath = file.getAbsolutePath() + APP_SUB_PATH;
		docPath = file.getAbsolutePath() + DOC_SUB_PATH;
		Activity activity = AppActivity.gameActivity;
		homePath = activity.getFilesDir().getAbsolutePath();
		tempPath = activity.getCacheDir().getAbsolutePath();
		ensurePathExists(appPath);
		ensurePathExists(docPath);
		ensurePathExists(homePath);
		ensurePathExists(tempPath);
	}

	private void initPhoneInfo()
	{
        osVersion = Build.VERSION.RELEASE;
        // Joins brand, model and product with underscores into one device string.
        deviceVersion = String.format("%s_%s_%s", Build.BRAND, Build.MODEL, Build.PRODUCT);
        cpuMaxFreq = getCpuMaxFrequence();
        macAddress = getWifiMacAddress();
        String msg = String.format("osVersion: %s", osVersion);
        DebugUtil.LogVerbose("DeviceInfo", msg);
        msg = String.format("deviceVersion: %s", deviceVersion);
        DebugUtil.LogVerbose("DeviceInfo", msg);
        msg = String.format("CPU max frequence: %d", cpuMaxFreq);
        DebugUtil.LogVerbose("DeviceInfo", msg);
        msg = String.format("Mac Address: %s", macAddress);
        DebugUtil.LogVerbose("DeviceInfo", msg);
        msg = String.format("UDID: %s", udid);
        DebugUtil.LogVerbose("DeviceInfo", msg);
        msg = String.format("CPU_ABI: %s", Build.CPU_ABI);
        DebugUtil.LogVerbose("DeviceInfo", msg);
        msg = String.format("CPU_ABI2: %s", Build.CPU_ABI2);
        DebugUtil.LogVerbose("DeviceInfo", msg);
    }

	private void initScreenInfo()
	{
        Activity activity = AppActivity.gameActivity;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Orientation comes from the legacy width and height, before getSize may replace the sizes
        // on API 14 and later.
        boolean isLandscape = display.getWidth() > display.getHeight();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        float baseRatio;
        float screenRatio;
        // The ratio is always long side over short side, so the same thresholds hold in both
        // orientations.
        if(isLandscape)
            screenRatio = (float)screenWidth / (float)screenHeight;
        else
            screenRatio = (float)screenHeight / (float)screenWidth;
        baseRatio = 1.6388888F;
        // A ratio above 1.6388888 picks a 1136x640 stage, below 1.4166667 a 1024x768 stage, and
        // anything between 960x640, swapped for portrait. For 1920x1080 landscape the ratio 1.778
        // picks 1136x640, giving widthScale 1.690 and heightScale 1.6875. A 1024x768 screen gives
        // ratio 1.333 and both scales 1.0.
        if(screenRatio > baseRatio)
        {
            stageWidth = isLandscape ? 1136F : 640F;
            stageHeight = isLandscape ? 640F : 1136F;
        } else
        if(screenRatio < 1.4166667F)
        {
            stageWidth = isLandscape ? 1024F : 768F;
            stageHeight = isLandscape ? 768F : 1024F;
        } else
        {
            stageWidth = isLandscape ? 960F : 640F;
            stageHeight = isLandscape ? 640F : 960F;
        }
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        widthScale = screenWidth / stageWidth;
        heightScale = screenHeight / stageHeight;
        String msg = String.format("Screen size: %d x %d, widthScale: %f, heightScale: %f", this.screenWidth, this.screenHeight, widthScale, heightScale);
        DebugUtil.LogVerbose("DeviceInfo", msg);
    }

	private void initSelf()
	{
		initPhoneInfo();
		initMemInfo();
		initScreenInfo();
		initSysInfo();
		initAppInfo();
		initPaths();
	}

	/**
	 * Stores the default locale's country and language codes, such as "US" and "en", and the
	 * default time zone ID.
	 */
	private void initSysInfo()
	{
		country = Locale.getDefault().getCountry();
		language = Locale.getDefault().getLanguage();
		timeZone = TimeZone.getDefault().getID();
	}

	/**
	 * Drops the snapshot so the next init rebuilds it from fresh readings; until then most getters
	 * throw.
	 */
	public static void purge()
	{
		if(mDeviceInfo != null)
		{
			mDeviceInfo.activityManager = null;
			mDeviceInfo = null;
		}
	}

}
