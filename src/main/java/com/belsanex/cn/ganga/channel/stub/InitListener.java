/*
 * Relays the SDK's initialisation result to the listener held by InitListenerFactory as "success"
 * or "fail" plus a message. It does this only when StubActivity.hasSdkClass can load the probe
 * class through the activity's class loader.
 */
package com.belsanex.cn.ganga.channel.stub;

import android.app.Activity;
import android.util.Log;

import com.c3733.sdk.listener.OnInitListener;

final class InitListener implements OnInitListener
{
	private final Activity activity;
	private StubActivity stub;
	InitListener(StubActivity stub, Activity activity)
	{
		this.stub = stub;
		this.activity = activity;
	}
	
	@Override
	public final void initSuccess() {
		Log.e("ganga", "初始化成功");
		if (StubActivity.hasSdkClass(activity))
		{
			if (InitListenerFactory.getInitListener() != null)
			{
				InitListenerFactory.getInitListener().onResponse("success", "");
			}
		}
	}

	@Override
	public final void initFailure(String message) {
		Log.e("ganga", "init failed!");
		if (StubActivity.hasSdkClass(activity))
		{
			if (InitListenerFactory.getInitListener() != null)
			{
				// The SDK's failure message is passed on unchanged; on success an empty message is
				// sent instead.
				InitListenerFactory.getInitListener().onResponse("fail", message);
			}
		}
	}

}
