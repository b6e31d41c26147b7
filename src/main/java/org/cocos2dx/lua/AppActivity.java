/*
 * Runs the game's Android activity and fills the static fields that the Lua-facing static methods
 * read: the activity itself, the Facebook logger, the Google API client and the SDK manager.
 * onCreate also primes settings, device info and the stored device id before the manager starts
 * the channel. Later lifecycle steps track visibility and forward pause, restart and destroy to
 * the manager, whose tasks run after these methods return.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.belsanex.cn.ganga.dispatch.SdkManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. onCreate sets up what the static methods called from Lua read.
 */
public class AppActivity extends Cocos2dxActivity {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static AppActivity gameActivity;
    public static AppEventsLogger fbLogger;
    public static GoogleApiClient mGoogleApiClient;
    public static SdkManager sdkManager;
    // True between onResume and onPause; LocalNotificationReceiver shows nothing while it is set.
    public static boolean isVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the static reference is already in place while the base
        // class sets up.
        gameActivity = this;
        super.onCreate(savedInstanceState);

        DataUtils.initGameSettings();
        DeviceInfo.init();
        // Kept only for the constructor's side effect of filling DeviceUuidFactory.uuid.
        new DeviceUuidFactory(this);
        BMGFacebook.sharedInstance = new BMGFacebook(this);
        fbLogger = AppEventsLogger.newLogger(this);
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();

        sdkManager = new SdkManager();
        // Runs on this thread, so the channel's onCreate has happened before this onCreate
        // returns.
        sdkManager.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        sdkManager.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkManager.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, but the manager only posts its task, so the release
        // happens after this method returns.
        sdkManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BMGFacebook.sharedInstance.onActivityResult(requestCode, resultCode, data);
    }

    public static boolean checkPlayServices() {
        // Reads gameActivity, so it needs onCreate to have run first.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(gameActivity) == ConnectionResult.SUCCESS;
    }

    public static void loginGameCenter() {
        mGoogleApiClient.connect();
    }

    public String getMemorySize() {
        return String.valueOf(DeviceInfo.getTotalMem());
    }

    public void ensureEnablePlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        }
    }
}
