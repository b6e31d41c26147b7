/*
 * Runnable that forwards onRestart to SdkManager's lifecycle handler. With no catch here, any
 * exception propagates to whoever runs the task.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;

/**
 * 执行生命周期的onRestart
 */
final class RestartTask implements Runnable
{
	private final Activity activity;
	private SdkManager manager;
	
	RestartTask(SdkManager manager, Activity activity)
	{
		this.manager = manager;
		this.activity = activity;
	}
	

	@Override
	public final void run()
	{
		SdkManager.getLifecycleHandler(manager, activity).onRestart(activity);
	}
}
