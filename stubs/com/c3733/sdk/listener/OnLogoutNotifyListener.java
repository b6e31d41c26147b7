// Stand-in for the channel SDK's logout-notice listener; the SDK is not rebuilt here.
package com.c3733.sdk.listener;

public interface OnLogoutNotifyListener {
    void onLogoutNotify();
}
