/*
 * Lets a channel run the game's exit and report back through the listener.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/**
 * 渠道的退出。
 */
public interface IExitStub
{
	void exit(Activity activity, SFOnlineExitListener exitListener);
}
