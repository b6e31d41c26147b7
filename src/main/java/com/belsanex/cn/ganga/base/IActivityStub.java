/*
 * Lets a channel hook into each step of the game activity's lifecycle, from application init and
 * teardown to activity results; onNewIntent alone gets no activity.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

/**
 * 渠道对游戏生命周期的处理。
 */
public interface IActivityStub
{
	void applicationInit(Activity activity);

	void applicationDestroy(Activity activity);

	void onCreate(Activity activity);

	void onResume(Activity activity);

	void onRestart(Activity activity);

	void onPause(Activity activity);

	void onNewIntent(Intent intent);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
