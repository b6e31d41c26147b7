/*
 * Runs one charge request as a Runnable. It logs a fixed message, asks SdkManager for the pay
 * handler bound to the manager and context, and calls charge with the stored PayInfo.
 */
package com.belsanex.cn.ganga.dispatch;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.messages.Messages;

/**
 * 执行平台充值线程类
 */
final class ChargeTask implements Runnable
{
	private final PayInfo payInfo;
	private final Context context;
	private SdkManager manager;
	
	ChargeTask(SdkManager manager, Context context, PayInfo payInfo)
	{
		this.manager = manager;
		this.context = context;
		this.payInfo = payInfo;
	}

	@Override
	public final void run()
	{
		Log.w(manager.TAG, IUtils.bytesToString(Messages.chargeMessage));
		try
		{
			SdkManager.getPayHandler(manager, this.context).charge(this.context, this.payInfo);
		}
		catch (Exception e)
		{
			// Any exception from the handler lookup or from charge is logged with the same message
			// and swallowed, so nothing reaches the thread running the task.
			Log.w(manager.TAG, IUtils.bytesToString(Messages.chargeMessage) + " e = " + e);
		}
	}
}
