/*
 * Adapts the SDK to the IActivityStub lifecycle hooks. Of all the hooks, only onCreate does any
 * work: it starts SDK initialisation with an InitListener and registers a LogoutListener for
 * logout notices. hasSdkClass is the shared gate the listener checks before it reports an init
 * result. It tests whether the class named by probeClassBytes can be loaded.
 */
package com.belsanex.cn.ganga.channel.stub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.c3733.sdk.GameSDK;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;

public final class StubActivity implements IActivityStub
{
	/**
	 * Bytes of a class name. IUtils.bytesToString turns them into a string each time hasSdkClass
	 * runs, both for loading the class and for the warning text.
	 */
	private final static byte[] probeClassBytes = {99 , 111 , 109 , 46 , 115 , 110 , 111
		, 119 , 102 , 105 , 115 , 104 , 46 , 99 , 110 , 46 , 103 , 97 , 110 , 103 , 97 , 46 ,
		98 , 97 , 115 , 101 , 46 , 73 , 73 , 110 , 105 , 116 , 76 , 105 , 115 , 116 , 101 , 110
		, 101 , 114};

    /**
     * 应用被创建。
     *
     * @see IActivityStub#applicationInit(android.app.Activity)
     */
	@Override
	public final void applicationInit(Activity activity) 
	{
	}

    /**
     * 应用被销毁。
     *
     * @see IActivityStub#applicationDestroy(android.app.Activity)
     */
	@Override
	public final void applicationDestroy(Activity activity) 
	{
		
	}

    /**
     * activity被创建。
     *
     * @see IActivityStub#onCreate(android.app.Activity)
     */
	@Override
	public final void onCreate(Activity activity)
	{
		// Both calls go through the SDK's default singleton. The InitListener gets this activity
		// so it can later run hasSdkClass against the same class loader.
		GameSDK.defaultSDK().init(activity, new InitListener(this,activity));
		//注册注销通知监听
		GameSDK.defaultSDK().registerOnLogoutNotifyListener(new LogoutListener(this));
	}

    /**
     * activity的onResume被调用了。
     *
     * @see IActivityStub#onResume(android.app.Activity)
     */
	@Override
	public final void onResume(Activity activity) 
	{
	}

    /**
     * activity的onRestart被调用了。
     *
     * @see IActivityStub#onRestart(android.app.Activity)
     */
	@Override
	public final void onRestart(Activity activity) {
		
	}

    /**
     * activity的onPause被调用了。
     *
     * @see IActivityStub#onPause(android.app.Activity)
     */
	@Override
	public final void onPause(Activity activity) {
	}

    /**
     * activity的onNewIntent被调用了。
     *
     * @see IActivityStub#onNewIntent(android.content.Intent)
     */
	@Override
	public final void onNewIntent(Intent intent) 
	{
		
	}

    /**
     * activity的onStop被调用了。
     *
     * @see IActivityStub#onStop(android.app.Activity)
     */
	@Override
	public final void onStop(Activity activity) 
	{
		
	}

    /**
     * activity的onDestroy被调用了。
     *
     * @see IActivityStub#onDestroy(android.app.Activity)
     */
	@Override
	public final void onDestroy(Activity activity) 
	{
	}

    /**
     * activity的onActivityResult被调用了。
     *
     * @see IActivityStub#onActivityResult(android.app.Activity, int, int, android.content.Intent)
     */
	@Override
	public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) 
	{
		
	}
	
	/**
	 * 判断该类是否能被加载
	 * @param activity
	 */
	static boolean hasSdkClass(Activity activity)
	{
		try 
		{
			 // ClassLoader.loadClass reports a missing class by throwing ClassNotFoundException,
			 // so an absent class takes the catch path.
			 if (activity.getClassLoader().loadClass(IUtils.bytesToString(probeClassBytes)) != null) {
				 return true;
			 }
		} 
		catch (Exception e)
		{
			Log.w("sfwaring", IUtils.bytesToString(probeClassBytes) + " not found");
		}
		// Reached after a caught exception or a null result, so callers get false instead of an
		// exception whenever loading fails.
		return false;
	}
}
