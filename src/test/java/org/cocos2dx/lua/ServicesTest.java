package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static final String BOARD = "CgkIypXxtbkFEAIQAQ";

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void trackingReachesAppsFlyerAndTheFacebookLogger() {
        BMGWrapper.trackCompleteRegistration();
        BMGWrapper.trackCustomEvent("boss", "defeated");
        BMGWrapper.trackTutorialCompletion();
        BMGWrapper.trackLogin();
        BMGWrapper.trackLevelAchieved("12");
        BMGWrapper.trackPurchase("gems", "4.99", "EUR");

        List<String> appsFlyer = Logs.of("AppsFlyer");
        // Each line is the event name plus the map's toString, so an event with no values shows as
        // {}; the lines keep the order of the calls.
        assertEquals(Arrays.asList("af_complete_registration {}", "boss {boss=defeated}", "af_tutorial_completion {}",
                "af_login {}", "af_level_achieved {af_level=12}"), appsFlyer.subList(0, 5));
        String purchase = appsFlyer.get(5);
        // The purchase map's print order isn't fixed, so each pair is checked with contains.
        assertTrue(purchase, purchase.startsWith("af_purchase {") && purchase.contains("af_revenue=4.99")
                && purchase.contains("af_content_type=inapp") && purchase.contains("af_content_id=gems")
                && purchase.contains("af_currency=EUR"));

        List<String> facebook = Logs.of("AppEventsLogger");
        // The custom event and the login write nothing to the Facebook logger, so index 2 is the
        // level and index 3 the purchase.
        assertEquals("fb_mobile_complete_registration", facebook.get(0));
        assertEquals("fb_mobile_tutorial_completion", facebook.get(1));
        assertEquals("fb_mobile_level_achieved Bundle[{fb_level=12}]", facebook.get(2));
        assertTrue(facebook.get(3), facebook.get(3).startsWith("purchase 4.99 EUR Bundle[")
                && facebook.get(3).contains("fb_currency=USD") && facebook.get(3).contains("fb_content_id=gems"));

        // An unknown currency code must reach the caller as IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> BMGWrapper.trackPurchase("gems", "4.99", "ZZZ"));
    }

    @Test
    public void leaderboardWithoutPlayServicesSignsInInstead() {
        BMGWrapper.updateLeaderboard(12.9f);
        // Without the Play services package, a score never reaches Games.
        assertTrue(Logs.of("Games").isEmpty());

        BMGWrapper.showLeaderboards();
        assertTrue(AppActivity.mGoogleApiClient.isConnected());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.ensureEnablePlayServices();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void leaderboardWithPlayServicesSubmitsAndShowsTheBoard() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        assertTrue(AppActivity.checkPlayServices());

        BMGWrapper.updateLeaderboard(12.9f);
        // Play services alone are not enough: until loginGameCenter runs, updateLeaderboard still
        // submits nothing.
        assertTrue(Logs.of("Games").isEmpty());

        AppActivity.loginGameCenter();
        BMGWrapper.updateLeaderboard(12.9f);
        BMGWrapper.refreshLeaderboardScore();
        // 12.9f arrives as 12, cut to a whole number rather than rounded to 13;
        // refreshLeaderboardScore sends the kept score again, which gives a second identical line.
        assertEquals(Arrays.asList("submitScore " + BOARD + " 12", "submitScore " + BOARD + " 12"), Logs.of("Games"));

        BMGWrapper.showLeaderboards();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5001, board.requestCode);
        assertEquals(BOARD, board.intent.getStringExtra("leaderboardId"));

        activity.ensureEnablePlayServices();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void helpCenterShowsFaqsAndTheConversation() {
        BMGWrapper.showHSFAQ();
        BMGWrapper.showFAQSection("12");
        BMGWrapper.showSingleFAQ("34");
        BMGWrapper.showHSConversation("alice", "s1", "guest", "77", "dev", "1.0");

        List<String> shown = Logs.of("Helpshift");
        assertEquals(Arrays.asList("showFAQs", "showFAQSection 12", "showSingleFAQ 34"), shown.subList(0, 3));
        String conversation = shown.get(3);
        // The config map's print order isn't fixed, so each entry is checked on its own.
        assertTrue(conversation, conversation.contains("requireEmail=true") && conversation.contains("gotoConversationAfterContactUs=true")
                && conversation.contains("userName=alice") && conversation.contains("serverName=s1") && conversation.contains("loginType=guest")
                && conversation.contains("loginId=77") && conversation.contains("deviceId=dev") && conversation.contains("version=1.0"));
    }

    @Test
    public void adIdArrivesFromTheLookupThread() throws Exception {
        BMGWrapper.startInitIDFA();
        // The id arrives from another thread, so the test polls up to 200 times at 10 ms, about
        // two seconds; until then getIDFA must return an empty string, not null.
        for (int i = 0; i < 200 && BMGWrapper.getIDFA().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), BMGWrapper.getIDFA());
    }

    @Test
    public void pushTokenIsLoggedWhenTheServiceStarts() {
        Robolectric.buildService(GFFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals(Arrays.asList("Refreshed token: " + FirebaseInstanceId.getInstance().getToken()),
                Logs.of("GFFirebaseInstanceIDService"));
    }
}
