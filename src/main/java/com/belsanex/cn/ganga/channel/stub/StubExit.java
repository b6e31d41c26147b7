/*
 * Implements the exit stub on the channel SDK's exit call.
 */
package com.belsanex.cn.ganga.channel.stub;

import android.app.Activity;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.OnExitListener;
import com.belsanex.cn.ganga.base.IExitStub;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/**
 * Asks the channel SDK whether to exit and tells the game.
 */
public final class StubExit implements IExitStub
{
	@Override
	public final void exit(Activity activity, final SFOnlineExitListener exitListener)
	{
		GameSDK.defaultSDK().exit(activity, new OnExitListener() {
			@Override
			public void onExit(boolean confirmed) {
				// Passes the SDK's answer through unchanged; the listener is dereferenced only
				// when the SDK calls back, so a null one fails then, not when exit is called.
				exitListener.onSDKExit(confirmed);
			}
		});
	}
}
