package com.belsanex.cn.ganga.channel.stub;

import android.util.Log;

import com.c3733.sdk.listener.OnLogoutNotifyListener;

/**
 * 注销通知监听: the SDK's logout notice is only logged.
 */
final class LogoutListener implements OnLogoutNotifyListener
{
	private StubActivity stub;
	LogoutListener(StubActivity stub)
	{
		this.stub = stub;
	}

	@Override
	public final void onLogoutNotify() {
		Log.e("ganga", "注销通知");
	}
}
