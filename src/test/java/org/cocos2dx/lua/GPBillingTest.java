/*
 * Tests Google Play billing through GPBilling with its helper swapped for a stub that answers at
 * once. Results reach Lua as bridge calls, each an id, a space and its argument.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingUtils.IabHelper;
import com.android.billingUtils.IabResult;
import com.android.billingUtils.Inventory;
import com.android.billingUtils.Purchase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GPBillingTest {

    private static final String PURCHASE_JSON = "{\"productId\":\"a\",\"purchaseToken\":\"t1\"}";

    /** A helper that owns a purchase and answers purchases with the given response: paid at 0. */
    static class PaidHelper extends IabHelper {
        private final Purchase owned;
        private final int response;

        PaidHelper(int response) throws Exception {
            super(null, null);
            this.owned = new Purchase("inapp", PURCHASE_JSON, "sig");
            this.response = response;
        }

        @Override
        public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
            // Calls back on the caller's thread with response 0 and an inventory owning the one
            // purchase.
            listener.onQueryInventoryFinished(new IabResult(0, "ok"), new Inventory(moreSkus, Collections.singletonList(owned)));
        }

        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
            // Only response 0 hands over the purchase; any other code comes with null.
            listener.onIabPurchaseFinished(new IabResult(response, "answered"), response == 0 ? owned : null);
        }
    }

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The SKUs a and b are split on the semicolon; 1 and 2 are the Lua callback ids for
        // products and paid purchases.
        GPBilling.setup("key", "a;b", 1, 2);
    }

    private static void assertPaid(String luaCall) throws Exception {
        // Callback 2 with a JSON body carrying the purchase data and signature.
        assertTrue(luaCall, luaCall.startsWith("2 "));
        JSONObject paid = new JSONObject(luaCall.substring(2));
        assertEquals(PURCHASE_JSON, paid.getString("purchaseData"));
        assertEquals("sig", paid.getString("signature"));
    }

    @Test
    public void setupLoadsProductsAfterTheOwnedPurchasesWhichAlreadyOwnedReplays() throws Exception {
        assertEquals(Arrays.asList("1 [{\"productId\":\"a\"},{\"productId\":\"b\"}]"), Logs.of("Cocos2dxLuaJavaBridge"));

        GPBilling.mHelper = new PaidHelper(7);
        GPBilling.mHelper.queryInventoryAsync(true, Arrays.asList("a"), GPBilling.mGotInventoryListener);
        List<String> calls = Logs.of("Cocos2dxLuaJavaBridge");
        assertPaid(calls.get(1));
        // An owned purchase in the inventory is replayed to callback 2 before the product list,
        // which now holds only a.
        assertEquals("1 [{\"productId\":\"a\"}]", calls.get(2));

        GPBilling.purchase("a", 4.99f);
        calls = Logs.of("Cocos2dxLuaJavaBridge");
        assertEquals(4, calls.size());
        // Response 7 gives no purchase, yet callback 2 still fires with the owned one as the
        // fourth call.
        assertPaid(calls.get(3));
    }

    @Test
    public void purchaseIsUnpaidUnlessTheHelperAnswersPaid() throws Exception {
        GPBilling.purchase("a", 4.99f);
        // The helper made by setup does not pay, so no call follows the launch's product list.
        assertEquals(1, Logs.of("Cocos2dxLuaJavaBridge").size());

        GPBilling.mHelper = new PaidHelper(0);
        GPBilling.purchase("a", 4.99f);
        assertPaid(Logs.of("Cocos2dxLuaJavaBridge").get(1));
    }

    @Test
    public void finishTransactionConsumesOnlyParsedPurchases() throws Exception {
        GPBilling.finishTransaction(PURCHASE_JSON, "sig");
        GPBilling.finishTransaction("not json", "sig");
        String parseError = "Failed to parse purchase data.";
        // Consuming runs off the test thread, so this polls up to 200 times 10 ms, two seconds,
        // for both results.
        for (int i = 0; i < 200 && (Logs.of("IabHelper").isEmpty() || !Logs.of("GPBilling").contains(parseError)); i++) {
            Thread.sleep(10);
        }
        // Only the parsed purchase reaches the helper's consume; the bad data is logged instead.
        assertEquals(Arrays.asList("consume a " + PURCHASE_JSON), Logs.of("IabHelper"));
        assertTrue(Logs.of("GPBilling").contains(parseError));
    }

    @Test
    public void canMakePurchaseAfterThePlayServicesCheck() {
        assertTrue(GPBilling.canMakePurchase());
        // The check also put up Play Services' error dialog, which is still showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
