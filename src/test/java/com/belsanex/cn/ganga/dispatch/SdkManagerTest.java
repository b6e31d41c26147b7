/*
 * Drives the SDK manager through a Robolectric AppActivity and checks the channel's log lines and
 * callbacks. Posted tasks run only when the test idles the main looper, so each test asserts
 * before and after that idle to see what waited in the queue. Expected dispatch lines are the hex
 * form of the Messages byte arrays.
 */
package com.belsanex.cn.ganga.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.channel.stub.InitListenerFactory;
import com.belsanex.cn.ganga.channel.stub.StubActivity;
import com.belsanex.cn.ganga.messages.Messages;
import com.c3733.sdk.GameSDK;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Logs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private static String message(byte[] bytes) {
        return IUtils.bytesToString(bytes);
    }

    @Test
    public void launchInitsTheChannelAndRegistersTheLogoutListener() {
        // A one-element array lets the lambda set a flag the test can read.
        final boolean[] answered = {false};
        InitListenerFactory.setInitListener((result, message) -> answered[0] = true);

        Robolectric.buildActivity(AppActivity.class).setup();
        // setup runs onCreate, whose synchronous channel init is the only line logged under this
        // tag.
        assertEquals(Arrays.asList("初始化成功"), Logs.of("ganga"));
        assertTrue(Logs.of("sfwaring").get(0).endsWith(" not found"));
        // The game's init listener is set but not called during launch.
        assertFalse(answered[0]);

        // Logging out through the SDK reaches the logout listener registered at launch, which only
        // logs.
        GameSDK.defaultSDK().logout();
        assertEquals(Arrays.asList("初始化成功", "注销通知"), Logs.of("ganga"));
    }

    @Test
    public void lifecycleRunsOnTheMainThreadAndDestroyReleasesTheHandlers() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        SdkManager manager = AppActivity.sdkManager;
        IActivityStub lifecycle = SdkManager.getLifecycleHandler(manager, activity);
        assertTrue(lifecycle instanceof StubActivity);

        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the pause task logs under the manager's tag; restart, stop and resume add nothing,
        // and the handler is still the same object.
        assertEquals(Arrays.asList(message(Messages.pauseMessage)), Logs.of(manager.TAG));
        assertSame(lifecycle, SdkManager.getLifecycleHandler(manager, activity));

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(message(Messages.pauseMessage), message(Messages.pauseMessage),
                message(Messages.destroyMessage)), Logs.of(manager.TAG));
        // The destroy task released the handlers, so the getter now builds a new StubActivity.
        assertNotSame(lifecycle, SdkManager.getLifecycleHandler(manager, activity));
    }

    @Test
    public void payAndChargeReachTheChannelWhichAnswersUnpaid() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SdkManager manager = AppActivity.sdkManager;

        manager.pay(activity, new PayInfo("gems", 600));
        manager.charge(activity, new PayInfo("coins", 100));
        // Before idling, pay and charge still wait in the queue; only the launch line is logged.
        assertEquals(1, Logs.of("ganga").size());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(message(Messages.payMessage), message(Messages.chargeMessage)), Logs.of(manager.TAG));
        List<String> answers = Logs.of("ganga").subList(1, 3);
        // The channel answers unpaid for both, charge included, with the product name and price it
        // was given.
        assertEquals(Arrays.asList("pay result: false unpaid: gems 600", "pay result: false unpaid: coins 100"), answers);
    }

    @Test
    public void exitAsksTheChannelAndTellsTheGameToQuit() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        final boolean[] quit = {false};

        AppActivity.sdkManager.exit(activity, q -> quit[0] = q);
        // Still false: the exit task has not run yet.
        assertFalse(quit[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(quit[0]);
        assertEquals(Arrays.asList(message(Messages.exitMessage)), Logs.of(AppActivity.sdkManager.TAG));
    }
}
