/*
 * Bridges Lua scripts to in-app billing through static state shared by every method and listener.
 * setup stores the key, product ids and Lua callback handles, then init builds the helper and,
 * once setup succeeds, queries inventory for those ids. The inventory listener caches the
 * inventory, reports each owned purchase to the paid callback and then sends product JSON to the
 * load callback. purchase launches a flow whose listener reports the result the same way, and Lua
 * hands a reported purchase back to finishTransaction to consume it. setup must run first, since
 * purchase and finishTransaction use mHelper directly.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.android.billingUtils.IabHelper;
import com.android.billingUtils.IabResult;
import com.android.billingUtils.Inventory;
import com.android.billingUtils.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GPBilling {
	static String base64EncodedPublicKey;

	static String[] mProductIds;

	static IabHelper mHelper = null;
	static Inventory mInventory = null;
	static boolean mIsSetup = false;

	static int mLuaLoadCallback;
	static int mLuaPaidCallback;

	public static void setup(String key, String iProductIds, int luaLoadCallback, int luaPaidCallback) {
		base64EncodedPublicKey = key;
		// Ids are separated by semicolons, so "a;b" yields two ids; String.split drops trailing
		// empty entries, so "a;b;" also yields two.
		mProductIds = iProductIds.split(";");

		DebugUtil.LogDebug(TAG, "productIds: " + iProductIds);

		mLuaLoadCallback = luaLoadCallback;
		mLuaPaidCallback = luaPaidCallback;

		GPBilling.init();
	}

	/**
	 * Wraps the raw purchase JSON and its signature as purchaseData and signature in one JSON
	 * string and posts the paid callback to the GL thread, where Lua runs.
	 */
	static void notifyPurchase(String agrs, String sign) {
		try {
			JSONObject json = new JSONObject();
			json.putOpt("purchaseData", agrs);
			json.putOpt("signature", sign);
			
			Log.d(TAG, "notifyPurchase: " + json.toString());

			// The anonymous Runnable can capture only a final local, so the string is built once
			// here.
			final String jsonString = json.toString();
			
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {   
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaPaidCallback, jsonString);
				}
			});

		} catch (JSONException e) {
			DebugUtil.LogErr(TAG, "construct json failed");
		}
	}

	public static boolean canMakePurchase() {
		AppActivity.gameActivity.ensureEnablePlayServices();
		
		return true;
	}

	/**
	 * Rebuilds the purchase from the same JSON and signature that notifyPurchase sent to Lua, then
	 * consumes it on a new thread instead of the caller's; malformed data ends in the logged
	 * JSONException.
	 */
	public static void finishTransaction(final String agrs, final String sign) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "finishTransaction");
					Purchase finishedPurchase = new Purchase("inapp", agrs,sign);
					mHelper.directConsume(finishedPurchase);
				} catch (JSONException e) {
					DebugUtil.LogErr(TAG, "Failed to parse purchase data.");
				}
			}
		}).start();
	}

	public static void init() {
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(AppActivity.gameActivity, base64EncodedPublicKey);

		mHelper.enableDebugLogging(true);

		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					DebugUtil.LogDebug(TAG, "Problem setting up in-app billing: " + result);
					return;
				}

				if (mHelper == null) {
					return;
				}

				Log.d(TAG, "Setup successful. Querying inventory.");

				// Arrays.asList returns a fixed-size view, so the ids are copied into a regular
				// ArrayList for the query.
				ArrayList<String> sku = new ArrayList<String>( Arrays.asList(mProductIds) );

				try{
					mHelper.queryInventoryAsync(true, sku, mGotInventoryListener);
				}catch( Exception e) {
					DebugUtil.LogErr(TAG, "queryInventoryAsync Exception: " + e.getMessage() );
				}
			}
		});
	}

	/**
	 * Caches the inventory for the already-owned path of the purchase listener, and reports every
	 * owned purchase each time init runs, so Lua can finish purchases left unconsumed.
	 */
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			if (mHelper == null) {
				return;
			}

			if (result.isFailure()) {
				DebugUtil.LogDebug(TAG, "Failed to query inventory: " + result);
				return;
			}
			Log.d(TAG, "Query inventory was successful.");

			mInventory = inventory;

			List<Purchase> allPurchases = inventory.getAllPurchases();
			
			Purchase p = null;

			Iterator<Purchase> iterator = allPurchases.iterator();
			while (iterator.hasNext()) {
				p = iterator.next();
				Log.d(TAG, "purchase sku: " + p.getSku());
				notifyPurchase(p.getOriginalJson(), p.getSignature());
			}

			Log.d(TAG, "Initial inventory query finished; enabling main UI.");

			Log.d(TAG, "will call mLuaLoadCallback: " + mLuaLoadCallback
							+ " productsJson: " + inventory.productsJsonString());

			// The paid notifications above are queued before this load callback, so they are
			// posted to the GL thread first.
			final String product = inventory.productsJsonString();
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {   
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaLoadCallback, product);
				}
			});
		}
	};

	public static void purchase(String productId, float price) {
		Log.d(TAG, "Launching purchase flow for " + productId);
		mHelper.launchPurchaseFlow(AppActivity.gameActivity, productId, (int)price,mPurchaseFinishedListener, "");
	}

	/**
	 * On failure it reports nothing for the requested product; only the already-owned case
	 * re-sends every purchase in the inventory cached at startup.
	 */
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
							= new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result,  Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			if (mHelper == null) {
				return;
			}
			if (result.isFailure()) {
				DebugUtil.LogDebug(TAG, "purchase finished with error response: " + result.getResponse());

				// Item already owned: report the purchases known from the inventory
				if (result.getResponse() == 7 && mInventory != null){
					List<Purchase> allPurchases = mInventory.getAllPurchases();
					
					Purchase p = null;

					Iterator<Purchase> iterator = allPurchases.iterator();
					while (iterator.hasNext()) {
						p = iterator.next();
						Log.d(TAG, "purchase sku: " + p.getSku());
						notifyPurchase(p.getOriginalJson(), p.getSignature());
					}
				}

				DebugUtil.LogDebug(TAG, "Error purchasing: " + result);
				return;
			}
			Log.d(TAG, "Purchase successful.");
			notifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
		}
	};

	/**
	 * Only logs the outcome of a consume; it reports nothing to Lua.
	 */
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (mHelper == null){
				return;
			}

			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			else {
				DebugUtil.LogDebug(TAG, "Error while consuming: " + result);
			}

			Log.d(TAG, "End consumption flow.");
		}
	};

	private static final String TAG = "GPBilling";

}
