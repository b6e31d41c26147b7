/*
 * Runnable that asks SdkManager for the exit handler of the manager and activity, then hands it
 * the activity and the caller's SFOnlineExitListener.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.messages.Messages;

/**
 * 执行退出游戏操作线程
 */
final class ExitTask implements Runnable
{
	private final Activity activity;
	private final SFOnlineExitListener exitListener;
	private SdkManager manager;
	
	ExitTask(SdkManager manager, Activity activity, SFOnlineExitListener exitListener)
	{
		this.manager = manager;
		this.activity = activity;
		this.exitListener = exitListener;
	}
	

	@Override
	public final void run()
	{
		try
		{
			SdkManager.getExitHandler(manager, activity).exit(activity, exitListener);
			// The message is logged only after exit returns. Any exception is caught and logged
			// with the same text plus the exception, so run never throws.
			Log.w(manager.TAG, IUtils.bytesToString(Messages.exitMessage));
		}
		catch (Exception e)
		{
			Log.w(manager.TAG, IUtils.bytesToString(Messages.exitMessage) + " e=" + e);
		}
	}
}
