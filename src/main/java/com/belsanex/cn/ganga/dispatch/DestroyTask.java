/*
 * Runnable that forwards an activity's onDestroy to the lifecycle handler SdkManager supplies. It
 * then lets the manager release what it holds for that activity.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.messages.Messages;

/**
 * 执行生命周期的onDestroy
 */
final class DestroyTask implements Runnable
{
	private final Activity activity;
	private SdkManager manager;
	
	DestroyTask(SdkManager manager, Activity activity)
	{
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			SdkManager.getLifecycleHandler(manager, activity).onDestroy(activity);
			Log.w(manager.TAG, IUtils.bytesToString(Messages.destroyMessage));
			// Runs only if onDestroy returned normally; an exception skips release and is logged
			// instead.
			manager.release(activity);
		}
		catch (Exception e)
		{
			Log.w(manager.TAG, IUtils.bytesToString(Messages.destroyMessage) + " e=" + e);
		}
	}
}
