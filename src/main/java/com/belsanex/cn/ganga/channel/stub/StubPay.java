/*
 * Sends both pay and charge through the channel SDK's pay call and only logs the result, so the
 * game gets no answer from here.
 */
package com.belsanex.cn.ganga.channel.stub;

import android.content.Context;
import android.util.Log;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.OnPaymentListener;
import com.belsanex.cn.ganga.base.IPayStub;
import com.belsanex.cn.ganga.base.PayInfo;

/**
 * Hands pay and charge to the channel SDK and logs its answer.
 */
public final class StubPay implements IPayStub
{
	@Override
	public final void pay(Context context, PayInfo payInfo)
	{
		GameSDK.defaultSDK().pay(context, payInfo.productName, payInfo.price, new OnPaymentListener() {
			@Override
			public void onPayResult(boolean paid, String message) {
				Log.e("ganga", "pay result: " + paid + " " + message);
			}
		});
	}

	@Override
	public final void charge(Context context, PayInfo payInfo)
	{
		// Charge takes the same path as pay, so the channel sees no difference between them.
		pay(context, payInfo);
	}
}
