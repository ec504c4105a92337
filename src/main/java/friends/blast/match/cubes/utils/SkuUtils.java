/*
 * Maps store product SKUs to the game's shop item keys and back, decides whether a SKU is the
 * remove-ads item or one of the consumable packs, and formats store price strings for display. It
 * looks up SKUs in a list of SkuDetailsData, builds a display price from that data, and turns a
 * shop item key into the coins, boosters and infinite-lives reward it grants. The SKU literals
 * match the values of the SKU fields in MyBillingConstants. getShopItemTypeKey and getSkuKey
 * translate in opposite directions, so a new product must be added to both, to
 * isInAppConsumableItem and to parametersForShopItem.
 */
package friends.blast.match.cubes.utils;

import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.SkuDetailsData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SkuUtils {
    /**
     * Linear search that returns the first entry whose getSku() equals sku. Returns null when sku
     * or the list is null, or when nothing matches.
     */
    public static SkuDetailsData getSkuDetailsData(List<SkuDetailsData> skuItems, String sku) {
        if (sku != null) {
            if (skuItems != null) {
                Iterator<SkuDetailsData> iterator = skuItems.iterator();

                while (iterator.hasNext()) {
                    SkuDetailsData skuDetailsData = iterator.next();
                    if (sku.equals(skuDetailsData.getSku())) {
                        return skuDetailsData;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Builds a price string from getPrice() alone and drops the text after the last space. For
     * example, "1,99 €" gives "1,99". A null argument or an empty price gives "".
     */
    public static String formSkuPrice(SkuDetailsData skuDetailsData) {
        if (skuDetailsData == null) {
            return "";
        } else {
            String priceText = skuDetailsData.getPrice();
            String priceCurrency;
            String priceFull;
            if (priceText != null && priceText.length() != 0) {
                // Replaces each no-break space (U+00A0) with a plain space so that lastIndexOf("
                // ") also finds separators the store wrote as no-break spaces.
                priceFull = priceText.replaceAll("\u00a0", " ");
                int spacePosition = priceFull.lastIndexOf(" ");
                // The test is "> 0", not ">= 0", so a leading space does not leave an empty
                // result; in that case the whole string is kept.
                if (spacePosition > 0) {
                    priceText = priceFull.substring(0, spacePosition);
                } else {
                    priceText = priceFull;
                }

                priceCurrency = skuDetailsData.getPriceCurrencyCode();
                // When a currency code is present, only a trailing space is appended, not the code
                // itself.
                if (priceCurrency != null && priceCurrency.length() > 0) {
                    return priceText + " ";
                } else {
                    return priceText;
                }
            }
            return "";
        }
    }

    /**
     * Reduces a store price to digits, spaces, commas and dots, strips a ",00" or ".00" decimal
     * part, then appends " " and the currency code. For example, "$4.00" with "USD" becomes
     * "4.00", then "4", then "4 USD". resultBuffer is scratch space that the caller supplies: its
     * contents are discarded and it is overwritten. Any null argument or an empty price gives "".
     */
    public static String formSkuIntegerPrice(SkuDetailsData skuDetailsData, StringBuffer resultBuffer) {
        if (skuDetailsData != null) {
            if (resultBuffer != null) {
                String priceText = skuDetailsData.getPrice();
                if (priceText != null && priceText.length() != 0) {
                    String priceCurrency = skuDetailsData.getPriceCurrencyCode();
                    priceText = priceText.replaceAll("\u00a0", " ");
                    // Clears the caller's buffer so the filtered characters start from empty.
                    resultBuffer.setLength(0);

                    for (int i = 0; i < priceText.length(); i++) {
                        char nextChar = priceText.charAt(i);
                        // Currency symbols and letters are dropped here; the currency code is
                        // added back later by addCurrencyCode.
                        if (Character.isDigit(nextChar) || nextChar == ' ' || nextChar == ',' || nextChar == '.') {
                            resultBuffer.append(nextChar);
                        }
                    }

                    String priceFull = resultBuffer.toString();
                    priceFull = priceFull.trim();
                    // Looks for ",00" first and ".00" second, which covers both comma-decimal and
                    // dot-decimal locales. A match at index 0 is ignored, so a string like ".00"
                    // is kept whole.
                    int decimalsPosition = priceFull.lastIndexOf(",00");
                    if (decimalsPosition > 0) {
                        return addCurrencyCode(priceFull.substring(0, decimalsPosition), priceCurrency, " ", resultBuffer);
                    } else {
                        decimalsPosition = priceFull.lastIndexOf(".00");
                        return decimalsPosition > 0 ? addCurrencyCode(priceFull.substring(0, decimalsPosition), priceCurrency, " ", resultBuffer) : addCurrencyCode(priceFull, priceCurrency, " ", resultBuffer);
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns resultPrice unchanged when there is no currency code. Otherwise it reuses
     * resultBuffer to join the parts; callers pass substrings that are already separate Strings,
     * so clearing the buffer does not affect them.
     */
    private static String addCurrencyCode(String resultPrice, String priceCurrency, String addSymbol, StringBuffer resultBuffer) {
        if (priceCurrency != null && priceCurrency.length() > 0) {
            resultBuffer.setLength(0);
            resultBuffer.append(resultPrice);
            resultBuffer.append(addSymbol);
            resultBuffer.append(priceCurrency);
            resultPrice = resultBuffer.toString();
        }

        return resultPrice;
    }

    /**
     * Only the remove-ads SKU counts, and null gives false.
     */
    public static boolean isSubscription(String sku) {
        if (sku == null) {
            return false;
        } else {
            return sku.equals("remove_cube_ads_inapp");
        }
    }

    /**
     * True for the ten coin-pack and bundle SKUs, and false for null, the remove-ads SKU or any
     * unknown string.
     */
    public static boolean isInAppConsumableItem(String sku) {
        if (sku == null) {
            return false;
        } else {
            switch(sku) {
                case "starter_bundle":
                case "adventure_bundle":
                case "mini_coin_pack":
                case "medium_coin_pack":
                case "large_coin_pack":
                case "huge_coin_pack":
                case "pro_bundle":
                case "cube_bundle":
                case "giant_coin_pack":
                case "small_coin_pack":
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * A null sku throws NullPointerException, because switch on a String dereferences it. Any
     * unlisted SKU, the starter bundle included, falls through to Const.STARTER_BUNDLE.
     */
    public static int getShopItemTypeKey(String sku) {
        switch(sku) {
            case "cube_bundle":
                return Const.CUBE_BUNDLE;
            case "large_coin_pack":
                return Const.COINS_1100;
            case "medium_coin_pack":
                return Const.COINS_500;
            case "huge_coin_pack":
                return Const.COINS_2200;
            case "pro_bundle":
                return Const.PRO_BUNDLE;
            case "giant_coin_pack":
                return Const.COINS_4400;
            case "mini_coin_pack":
                return Const.COINS_75;
            case "small_coin_pack":
                return Const.COINS_250;
            case "adventure_bundle":
                return Const.ADVENTURE_BUNDLE;
        }
        return Const.STARTER_BUNDLE;
    }

    /**
     * Always returns a raw HashMap with the same nine String keys and autoboxed Integer values.
     * Amounts not set by the matching branch stay 0, and an unknown key gives all zeros. Coin
     * packs grant only coins, while bundles also grant each booster and infinite-lives time.
     */
    public static HashMap parametersForShopItem(int key) {
        HashMap parameters = new HashMap();
        int coinsAmount = 0;
        int hammerAmount = 0;
        int blasterAmount = 0;
        int magnetAmount = 0;
        int drillAmount = 0;
        int bombAmount = 0;
        int rocketAmount = 0;
        int wheelAmount = 0;
        int infinityLives = 0;
        if (key == Const.STARTER_BUNDLE) {
            coinsAmount = 100;
            hammerAmount = 1;
            magnetAmount = 1;
            drillAmount = 1;
            bombAmount = 1;
            rocketAmount = 1;
            wheelAmount = 1;
            blasterAmount = 1;
            infinityLives = 0;
        } else if (key == Const.CUBE_BUNDLE) {
            coinsAmount = 250;
            hammerAmount = 1;
            magnetAmount = 1;
            drillAmount = 1;
            bombAmount = 1;
            rocketAmount = 1;
            wheelAmount = 1;
            blasterAmount = 1;
            infinityLives = 6;
        } else if (key == Const.ADVENTURE_BUNDLE) {
            coinsAmount = 500;
            hammerAmount = 3;
            magnetAmount = 3;
            drillAmount = 2;
            bombAmount = 3;
            rocketAmount = 3;
            wheelAmount = 3;
            blasterAmount = 2;
            infinityLives = 12;
        } else if (key == Const.PRO_BUNDLE) {
            coinsAmount = 1100;
            hammerAmount = 5;
            magnetAmount = 5;
            drillAmount = 5;
            bombAmount = 5;
            rocketAmount = 5;
            wheelAmount = 5;
            blasterAmount = 5;
            infinityLives = 24;
        } else if (key == Const.COINS_75) {
            coinsAmount = 75;
        } else if (key == Const.COINS_250) {
            coinsAmount = 250;
        } else if (key == Const.COINS_500) {
            coinsAmount = 500;
        } else if (key == Const.COINS_1100) {
            coinsAmount = 1100;
        } else if (key == Const.COINS_4400) {
            coinsAmount = 4400;
        } else if (key == Const.COINS_2200) {
            coinsAmount = 2200;
        }

        parameters.put("coinsAmount", coinsAmount);
        parameters.put("hammerAmount", hammerAmount);
        parameters.put("blasterAmount", blasterAmount);
        parameters.put("magnetAmount", magnetAmount);
        parameters.put("drillAmount", drillAmount);
        parameters.put("bombAmount", bombAmount);
        parameters.put("rocketAmount", rocketAmount);
        parameters.put("wheelAmount", wheelAmount);
        parameters.put("infinityLivesTime", infinityLives);
        return parameters;
    }

    /**
     * The inverse of getShopItemTypeKey. It returns null for a key with no product, so callers
     * must check for null before using the result as a SKU.
     */
    public static String getSkuKey(int key) {
        switch(key) {
            case Const.STARTER_BUNDLE:
                return "starter_bundle";
            case Const.CUBE_BUNDLE:
                return "cube_bundle";
            case Const.ADVENTURE_BUNDLE:
                return "adventure_bundle";
            case Const.PRO_BUNDLE:
                return "pro_bundle";
            case Const.COINS_75:
                return "mini_coin_pack";
            case Const.COINS_250:
                return "small_coin_pack";
            case Const.COINS_500:
                return "medium_coin_pack";
            case Const.COINS_1100:
                return "large_coin_pack";
            case Const.COINS_2200:
                return "huge_coin_pack";
            case Const.COINS_4400:
                return "giant_coin_pack";
            default:
                return null;
        }
    }

}
