/*
 * Routes the game's channel calls to handlers made on demand. onCreate calls the lifecycle handler
 * on the caller's thread; every other public call wraps its arguments in a task posted to the main
 * looper, so it returns at once and the tasks run in posting order. Each getter fills its field
 * when null and returns that same object afterwards, until release sets all three back to null.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IExitStub;
import com.belsanex.cn.ganga.base.IPayStub;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.channel.stub.StubActivity;
import com.belsanex.cn.ganga.channel.stub.StubExit;
import com.belsanex.cn.ganga.channel.stub.StubPay;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/**
 * The game's way to the channel. Each call but onCreate runs its task on the main thread; the
 * channel's handlers are made on first use and dropped by release after onDestroy.
 */
public final class SdkManager
{
	final String TAG = "SdkManager";
	/**
	 * Bound to the main looper whatever thread builds the manager, so posted tasks run on the UI
	 * thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private IActivityStub lifecycleHandler;
	private IPayStub payHandler;
	private IExitStub exitHandler;

	static IActivityStub getLifecycleHandler(SdkManager manager, Activity activity)
	{
		if (manager.lifecycleHandler == null)
		{
			// A getter call after release builds a new StubActivity here; the test relies on this
			// to see that destroy released the handler.
			manager.lifecycleHandler = new StubActivity();
		}
		return manager.lifecycleHandler;
	}

	static IPayStub getPayHandler(SdkManager manager, Context context)
	{
		if (manager.payHandler == null)
		{
			manager.payHandler = new StubPay();
		}
		return manager.payHandler;
	}

	static IExitStub getExitHandler(SdkManager manager, Activity activity)
	{
		if (manager.exitHandler == null)
		{
			manager.exitHandler = new StubExit();
		}
		return manager.exitHandler;
	}

	void release(Activity activity)
	{
		// Only clears the references; nothing is called on the dropped handlers.
		lifecycleHandler = null;
		payHandler = null;
		exitHandler = null;
	}

	public void onCreate(Activity activity)
	{
		// Not posted: the handler exists and has seen onCreate by the time this returns.
		getLifecycleHandler(this, activity).onCreate(activity);
	}

	public void pay(Context context, PayInfo payInfo)
	{
		mainHandler.post(new PayTask(this, context, payInfo));
	}

	public void charge(Context context, PayInfo payInfo)
	{
		mainHandler.post(new ChargeTask(this, context, payInfo));
	}

	public void exit(Activity activity, SFOnlineExitListener exitListener)
	{
		mainHandler.post(new ExitTask(this, activity, exitListener));
	}

	public void onPause(Activity activity)
	{
		mainHandler.post(new PauseTask(this, activity));
	}

	public void onRestart(Activity activity)
	{
		mainHandler.post(new RestartTask(this, activity));
	}

	public void onDestroy(Activity activity)
	{
		// Posted like the rest, so the task runs only after the activity's onDestroy has returned.
		mainHandler.post(new DestroyTask(this, activity));
	}
}
