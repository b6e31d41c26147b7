/*
 * Handles Firebase instance-ID token refreshes by fetching the new token, logging it and passing
 * it to sendRegistrationToServer.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class GFFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "GFFirebaseInstanceIDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {

    }
}
