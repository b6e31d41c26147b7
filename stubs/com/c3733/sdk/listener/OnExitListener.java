// Stand-in for the channel SDK's exit listener; the SDK is not rebuilt here.
package com.c3733.sdk.listener;

public interface OnExitListener {
    void onExit(boolean confirmed);
}
