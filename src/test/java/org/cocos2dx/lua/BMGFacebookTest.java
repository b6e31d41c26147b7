/*
 * Checks the Facebook login path end to end under Robolectric: login starts an activity for
 * result, the test answers it, and AppActivity forwards that result to BMGFacebook, which runs the
 * Lua callback through the bridge.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Profile;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BMGFacebookTest {

    private AppActivity activity;

    @Before
    public void launch() {
        // Clears any profile an earlier test left, so login starts without one.
        Profile.setCurrentProfile(null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void answerLogin(int resultCode, Intent data) {
        // Takes the activity that login started and sends its result back to the game activity.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, resultCode, data);
    }

    @Test
    public void loginRunsTheLuaCallbackAndKeepsTheProfile() {
        Intent user = new Intent().putExtra("id", "1001").putExtra("first_name", "Ann").putExtra("name", "Ann Lee");

        BMGFacebook.login(42);
        answerLogin(Activity.RESULT_OK, user);
        // The bridge records the callback id, a space and an empty argument.
        assertEquals(Arrays.asList("42 "), Logs.of("Cocos2dxLuaJavaBridge"));
        // The nickname comes from the name extra, not first_name.
        assertEquals("Ann Lee", BMGFacebook.getNickname());
        assertEquals("1001", BMGFacebook.getPlayerId());

        BMGFacebook.login(43);
        answerLogin(Activity.RESULT_OK, user);
        assertEquals(Arrays.asList("42 ", "43 "), Logs.of("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void cancelledLoginRunsNoCallback() {
        BMGFacebook.login(44);
        answerLogin(Activity.RESULT_CANCELED, null);
        assertTrue(Logs.of("Cocos2dxLuaJavaBridge").isEmpty());
    }
}
