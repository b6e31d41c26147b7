// Stand-in for the channel SDK's payment listener; the SDK is not rebuilt here.
package com.c3733.sdk.listener;

public interface OnPaymentListener {
    void onPayResult(boolean paid, String message);
}
