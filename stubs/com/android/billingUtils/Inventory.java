// Stand-in for the in-app billing helper's inventory, a billing service that is not rebuilt
// here: the asked product ids and the owned purchases.
package com.android.billingUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Inventory {
    private final List<String> productIds;
    private final List<Purchase> purchases;

    public Inventory(List<String> productIds, List<Purchase> purchases) {
        this.productIds = productIds;
        this.purchases = purchases;
    }

    public List<Purchase> getAllPurchases() {
        return purchases;
    }

    public String productsJsonString() {
        JSONArray products = new JSONArray();
        for (String productId : productIds) {
            products.put(new JSONObject(Collections.singletonMap("productId", productId)));
        }
        return products.toString();
    }
}
