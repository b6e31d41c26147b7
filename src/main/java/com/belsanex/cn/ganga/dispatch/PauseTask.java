/*
 * Runnable that forwards an activity's onPause to the lifecycle handler from SdkManager and logs a
 * fixed message once it returns.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.messages.Messages;

/**
 * 执行生命周期的onPause
 */

final class PauseTask implements Runnable
{
	private final Activity activity;
	private SdkManager manager;
	
	PauseTask(SdkManager manager, Activity activity)
	{
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			SdkManager.getLifecycleHandler(manager, activity).onPause(activity);
			Log.w(manager.TAG, IUtils.bytesToString(Messages.pauseMessage));
		}
		catch (Exception e)
		{
			// Exceptions from the handler lookup or from onPause end here, logged rather than
			// rethrown.
			Log.w(manager.TAG, IUtils.bytesToString(Messages.pauseMessage) + " e=" + e);
		}
	}
}
