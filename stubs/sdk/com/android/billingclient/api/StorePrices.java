// Stand-in for Google Play Billing (no registry serves it): the local store's own price list, one
// entry per in-app product it sells, as a store formats it (amount, no-break space, currency code).
package com.android.billingclient.api;

import java.util.HashMap;
import java.util.Map;

final class StorePrices {
    static final String CURRENCY_CODE = "USD";

    private static final Map<String, String> AMOUNTS = new HashMap<>();

    static {
        AMOUNTS.put("starter_bundle", "0,99");
        AMOUNTS.put("cube_bundle", "2,99");
        AMOUNTS.put("adventure_bundle", "5,99");
        AMOUNTS.put("pro_bundle", "9,99");
        AMOUNTS.put("mini_coin_pack", "0,99");
        AMOUNTS.put("small_coin_pack", "1,99");
        AMOUNTS.put("medium_coin_pack", "3,99");
        AMOUNTS.put("large_coin_pack", "7,99");
        AMOUNTS.put("huge_coin_pack", "14,99");
        AMOUNTS.put("giant_coin_pack", "24,99");
        AMOUNTS.put("remove_cube_ads_inapp", "2,49");
    }

    private StorePrices() {
    }

    /** The formatted price of a listed product, or "" for one the store does not list. */
    static String formattedPrice(String productId) {
        String amount = AMOUNTS.get(productId);
        return amount == null ? "" : amount + "\u00a0" + CURRENCY_CODE;
    }

    static String currencyCode(String productId) {
        return AMOUNTS.containsKey(productId) ? CURRENCY_CODE : "";
    }
}
