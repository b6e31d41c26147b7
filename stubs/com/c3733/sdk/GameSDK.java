// Stand-in for the channel's SDK, a sign-in and billing service that is not rebuilt here: init
// succeeds, its own logout (the SDK's logout button) notifies the registered listener, a payment
// answers unpaid and exit confirms.
package com.c3733.sdk;

import android.app.Activity;
import android.content.Context;

import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;

public final class GameSDK {
    private static final GameSDK sdk = new GameSDK();
    private OnLogoutNotifyListener logoutNotifyListener;

    public static GameSDK defaultSDK() {
        return sdk;
    }

    public void init(Activity activity, OnInitListener listener) {
        listener.initSuccess();
    }

    public void registerOnLogoutNotifyListener(OnLogoutNotifyListener listener) {
        logoutNotifyListener = listener;
    }

    public void logout() {
        if (logoutNotifyListener != null) {
            logoutNotifyListener.onLogoutNotify();
        }
    }

    public void pay(Context context, String productName, int price, OnPaymentListener listener) {
        listener.onPayResult(false, "unpaid: " + productName + " " + price);
    }

    public void exit(Activity activity, OnExitListener listener) {
        listener.onExit(true);
    }
}
