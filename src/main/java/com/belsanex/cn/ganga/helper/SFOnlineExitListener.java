package com.belsanex.cn.ganga.helper;

/**
 * The game's exit listener: the channel tells it whether to quit.
 */
public interface SFOnlineExitListener
{
	void onSDKExit(boolean quit);
}
