// Stand-in for the channel SDK's init listener; the SDK is not rebuilt here.
package com.c3733.sdk.listener;

public interface OnInitListener {
    void initSuccess();

    void initFailure(String message);
}
