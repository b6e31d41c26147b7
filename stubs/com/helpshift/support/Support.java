// Stand-in for the Helpshift help-center SDK, whose server is not had here: what it would show is
// written to the log under "Helpshift".
package com.helpshift.support;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class Support {
    private static final String TAG = "Helpshift";

    public static void showFAQs(Activity activity) {
        Log.i(TAG, "showFAQs");
    }

    public static void showFAQSection(Activity activity, String sectionPublishId) {
        Log.i(TAG, "showFAQSection " + sectionPublishId);
    }

    public static void showSingleFAQ(Activity activity, String questionPublishId) {
        Log.i(TAG, "showSingleFAQ " + questionPublishId);
    }

    public static void showConversation(Activity activity, Map<String, Object> config) {
        Log.i(TAG, "showConversation " + config);
    }
}
