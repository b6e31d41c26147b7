/*
 * Static helpers a game calls into for platform services. They cover credentials in shared
 * preferences, device and locale details, AppsFlyer and Facebook event tracking, a Google Play
 * Games leaderboard, Helpshift support screens, an advertising id and alarm-driven local
 * notifications. Most methods read AppActivity.gameActivity and related statics, so those must be
 * set up first. Two values are shared between calls: lastScore, which updateLeaderboard keeps for
 * refreshLeaderboardScore, and idfa, which startInitIDFA fills on a background thread for getIDFA.
 */
package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.games.Games;
import com.helpshift.support.Support;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BMGWrapper {

    private static final String TAG = "BMGWrapper";

    /**
     * Last score accepted by updateLeaderboard, truncated to int; zero means there is nothing to
     * resubmit.
     */
    private static int lastScore = 0;

    /**
     * The key is service and account joined with no separator. Service "game" and account "bob"
     * give the key "gamebob", so pairs whose joined strings match share one entry. The password
     * itself is not logged.
     */
    public static boolean addAccount(String strService, String strAccount, String strPassword)
    {
        DebugUtil.LogDebug(TAG, String.format("strService:%s, strAccount:%s", strService, strAccount));
        return DataUtils.saveStringValue(strService + strAccount, strPassword);
    }
    public static String getPassword(String strService, String strAccount)
    {
        DebugUtil.LogVerbose(TAG, String.format("strService:%s, strAccount:%s", strService, strAccount));
        SharedPreferences preference = DataUtils.getSharedPreferences();
        // A missing key yields an empty string, not null.
        String strPassword = preference.getString(strService + strAccount, "");
        return strPassword;
    }
    public static boolean delAccount(String strService, String strAccount)
    {
        DebugUtil.LogDebug(TAG, "开始删除Account");
        return DataUtils.delValueByKey(strService + strAccount);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getBundleIdentifier(){
        return DeviceInfo.getPackageName();
    }

    /**
     * Empty until the lookup started by startInitIDFA has finished, and empty again if that lookup
     * failed.
     */
    public static String getIDFA() {
        return idfa;
    }

    public static String getUDID() {
        Log.e("UDID", "udid: " + DeviceUuidFactory.uuid.toString());
        String udid = DeviceUuidFactory.uuid.toString();
        return udid;
    }

    public static String getVersion() {
        String v = DeviceInfo.getVersionName();
        DebugUtil.LogDebug(TAG, "version" + v);
        return v;
    }
    
    public static void trackCompleteRegistration()
    {
		// An empty value map still sends the named AppsFlyer event; the Facebook event follows
		// under its own name.
		Map<String, Object> eventValue = new HashMap<String, Object>();
		AppsFlyerLib.getInstance().trackEvent(AppActivity.gameActivity.getApplicationContext(), "af_complete_registration", eventValue);
		
		//log FacebookAppEvent
        AppActivity.fbLogger.logEvent("fb_mobile_complete_registration");
    }

    public static void trackCustomEvent(String eventName, String eventData)
    {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		// The event name doubles as the only key: trackCustomEvent("stage", "3") sends event
		// "stage" with values {stage=3}.
		eventValue.put(eventName, eventData);
		AppsFlyerLib.getInstance().trackEvent(AppActivity.gameActivity.getApplicationContext(), eventName, eventValue);
    }
    
    public static void trackTutorialCompletion()
    {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		AppsFlyerLib.getInstance().trackEvent(AppActivity.gameActivity.getApplicationContext(), "af_tutorial_completion", eventValue);
		
		//log FacebookAppEvent
        AppActivity.fbLogger.logEvent("fb_mobile_tutorial_completion");
    }
    
    public static void trackLogin()
    {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		AppsFlyerLib.getInstance().trackEvent(AppActivity.gameActivity.getApplicationContext(), "af_login", eventValue);
		
    }
    
    public static void trackLevelAchieved(String level)
    {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_level", level);
		AppsFlyerLib.getInstance().trackEvent(AppActivity.gameActivity.getApplicationContext(), "af_level_achieved", eventValue);
		
		//log FacebookAppEvent
		Bundle eventValueParam = new Bundle();
		// The level must parse as an int. "12" gives 12, but a non-numeric level throws
		// NumberFormatException here, after the AppsFlyer event has already gone out.
		eventValueParam.putInt("fb_level", Integer.parseInt(level));
        AppActivity.fbLogger.logEvent("fb_mobile_level_achieved", eventValueParam);
    }
    
    public static void trackPurchase(String productID, String price, String currency)
    {
    	//AF
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", price);
		eventValue.put("af_content_type", "inapp"); //The product type, such as subscription or consumable. FB
		eventValue.put("af_content_id", productID); //an identifier for the product. FB
		eventValue.put("af_currency", currency);
		AppsFlyerLib.getInstance().trackEvent(AppActivity.gameActivity.getApplicationContext(), "af_purchase", eventValue);
		
		//FB
		final Bundle extras = new Bundle();
        extras.putString("fb_currency", "USD");
        extras.putString("fb_content_id", productID);
        // BigDecimal parses the price string, for example "0.99" exactly, and Currency.getInstance
        // needs an ISO 4217 code such as "USD". Either call throws on bad input, after the
        // AppsFlyer event is sent.
        AppActivity.fbLogger.logPurchase(new BigDecimal(price), Currency.getInstance(currency), extras);
    }

    /**
     * Request code the activity's onActivityResult receives when the leaderboard screen closes.
     */
    private static final int REQUEST_LEADERBOARD = 5001;

    private static final String LEADERBOARD_ID = "CgkIypXxtbkFEAIQAQ";
    
    public static void updateLeaderboard(float score) {
        if(AppActivity.checkPlayServices()) {
            // The score is kept even when the client is not connected, so refreshLeaderboardScore
            // can submit it later. A score of 123.9 is stored and submitted as 123.
            lastScore = (int)score;
            if(AppActivity.mGoogleApiClient.isConnected()) {
                Log.i(TAG, "commit " + score);
                Games.Leaderboards.submitScore(AppActivity.mGoogleApiClient, LEADERBOARD_ID, (long) score );
            }
            else {
                Log.i(TAG, "commit failed not connected: " + score);
            }
        }
    }
    
    public static void refreshLeaderboardScore() {
        Log.i(TAG, "refreshLeaderboardScore submit score: " + lastScore);
        // Zero or less means nothing has been kept. This path does not check the connection before
        // submitting.
        if(lastScore > 0) {
            Games.Leaderboards.submitScore(AppActivity.mGoogleApiClient, LEADERBOARD_ID, lastScore );
        }
    }

    public static void showLeaderboards() {
        Log.i(TAG, "showLeaderboards");
        // The connection is checked only once services are available. If either check fails, the
        // code falls through to loginGameCenter.
        if(AppActivity.checkPlayServices() && AppActivity.mGoogleApiClient.isConnected()) {
            AppActivity.gameActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(AppActivity.mGoogleApiClient, LEADERBOARD_ID), REQUEST_LEADERBOARD);
        }
        else {
            AppActivity.loginGameCenter();
        }
    }

    public static void showHSFAQ() {
        Support.showFAQs(AppActivity.gameActivity);
    }

    public static void showKTPlay() {

    }

    public static void dismissKTPlay() {

    }
    
    //faq sectionid
    public static void showFAQSection(String sectionId) {
    	Support.showFAQSection(AppActivity.gameActivity, sectionId);
    }
    
    //faq
    public static void showSingleFAQ(String faqId){
    	Support.showSingleFAQ(AppActivity.gameActivity, faqId);
    }
    
    public static void showHSConversation(String userName, String serverName, String loginType, String loginId, String deviceId, String version) {
        Map<String, Object> config = new HashMap<String, Object>();
        Map<String,String> metaData = new HashMap<String, String>();
        metaData.put("userName", userName);
        metaData.put("serverName", serverName);
        metaData.put("loginType", loginType);
        metaData.put("loginId", loginId);
        metaData.put("deviceId", deviceId);
        metaData.put("version", version);
        // Helpshift options: open the conversation after contacting support, require an email, and
        // attach the six arguments as custom metadata.
        config.put("gotoConversationAfterContactUs", true);
        config.put("requireEmail",true);
        config.put("hs-custom-metadata", metaData);
        Support.showConversation(AppActivity.gameActivity, config);

    }

    public static String getMemorySize() {
        return AppActivity.gameActivity.getMemorySize();
    }

    /**
     * volatile, so getIDFA on other threads sees the value the lookup thread writes.
     */
    private static volatile String idfa = "";
    public static void startInitIDFA() {
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread,
        // hence the new thread. Each call starts another one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppActivity.gameActivity.getApplicationContext());
                    idfa = adInfo.getId();
                }
                catch (Exception e) {
                    // Any failure, including Play services being absent, leaves the id empty.
                    idfa = "";
                }
            }
        }).start();
    }

    private static PendingIntent getPendingIntent(String msg, String tag)
    {
        Intent i = new Intent(AppActivity.gameActivity.getApplicationContext(), LocalNotificationReceiver.class);
        // The tag becomes the intent action. PendingIntent matching compares actions but not
        // extras, so every call with the same tag maps to the same alarm, which is how
        // cancelLocalNotification finds it.
        i.setAction(tag);
        i.putExtra("notification_id", tag);
        i.putExtra("message", msg);
        PendingIntent sender = PendingIntent.getBroadcast(AppActivity.gameActivity, 0, i, 0);
        return sender;
    }

    public static void sendLocalNotification(float delaySeconds, String msg, String tag) {
        PendingIntent sender = getPendingIntent(msg, tag);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // The delay is truncated to whole seconds: 90.7 schedules the alarm 90 seconds from now.
        cal.add(Calendar.SECOND, (int)delaySeconds);

        Log.v("BMGWrapper", "showLocalNotification with delay:" + delaySeconds + " tag: " + tag + " fireAt: " + cal.getTime() + " sender: " + sender.toString());
        AlarmManager am = (AlarmManager)AppActivity.gameActivity.getSystemService(Context.ALARM_SERVICE);
        Log.d(TAG, "sendLocalNotification at: " + cal.getTimeInMillis());
        // Picks the alarm call by API level. Before KitKat, set is exact; from KitKat, setExact
        // keeps exact timing; from Marshmallow, setExactAndAllowWhileIdle also fires while the
        // device is idle in Doze.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
            }
        }
        else {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
        }
    }

    public static void cancelLocalNotification( String tag) {
        // The message is null because extras play no part in matching; only the tag has to equal
        // the one used when scheduling.
        PendingIntent sender = getPendingIntent(null, tag);
        Log.v("BMGWrapper", "cancelLocalNotification with tag: " + tag + " sender: " + sender.toString());
        AlarmManager am = (AlarmManager)AppActivity.gameActivity.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
}
