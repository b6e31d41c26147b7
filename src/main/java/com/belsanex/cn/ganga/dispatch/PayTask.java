/*
 * Runnable that starts a payment. It logs a fixed message first, then fetches the pay handler from
 * SdkManager for the manager and context and calls pay with the stored PayInfo.
 */
package com.belsanex.cn.ganga.dispatch;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.messages.Messages;

/**
 * 执行支付操作的线程类
 */
final class PayTask implements Runnable
{
	private final PayInfo payInfo;
	private final Context context;
	
	private SdkManager manager;
	
	PayTask(SdkManager manager, Context context, PayInfo payInfo)
	{
		this.manager = manager;
		this.context = context;
		this.payInfo = payInfo;
	}

	@Override
	public final void run()
	{
		Log.w(manager.TAG, IUtils.bytesToString(Messages.payMessage));
		try
		{
			SdkManager.getPayHandler(manager, this.context).pay(this.context, this.payInfo);
		}
		catch (Exception e)
		{
			// Failures are logged together with the exception and go no further.
			Log.w(manager.TAG, IUtils.bytesToString(Messages.payMessage) + " e = " + e);
		}
	}
}
