package com.belsanex.cn.ganga.channel.stub;

import com.belsanex.cn.ganga.base.SFOnlineInitListener;

/**
 * Holds the listener that the game hands in for the SDK's init result.
 */
public final class InitListenerFactory
{
	private static SFOnlineInitListener initListener;

	public static SFOnlineInitListener getInitListener()
	{
		return initListener;
	}

	public static void setInitListener(SFOnlineInitListener listener)
	{
		initListener = listener;
	}
}
