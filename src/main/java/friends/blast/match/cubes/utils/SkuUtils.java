package friends.blast.match.cubes.utils;

import friends.blast.match.cubes.resources.SkuDetailsData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Looks up products and formats prices. Also maps SKUs to and from integer shop keys and to their
 * rewards.
 */
public final class SkuUtils {
    /**
     * Returns the first item whose SKU equals the given one. Returns null when the SKU or the list
     * is null, or when nothing matches.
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
     * Returns "" for a null item or an empty price.
     */
    public static String formSkuPrice(SkuDetailsData skuDetailsData) {
        if (skuDetailsData == null) {
            return "";
        } else {
            String priceText = skuDetailsData.getPrice();
            String priceCurrency;
            String priceFull;
            if (priceText != null && priceText.length() != 0) {
                priceFull = priceText.replaceAll("\u00a0", " ");
                // Drops everything after the last space, for example "12,99 USD" becomes "12,99".
                // A space at index 0, or no space at all, leaves the text whole.
                int verticalTabPosition = priceFull.lastIndexOf(" ");
                if (verticalTabPosition > 0) {
                    priceText = priceFull.substring(0, verticalTabPosition);
                } else {
                    priceText = priceFull;
                }

                priceCurrency = skuDetailsData.getPriceCurrencyCode();
                if (priceCurrency != null && priceCurrency.length() > 0) {
                    priceFull = (new StringBuffer()).append(priceText) .append(" ").toString();
                    return priceFull;
                } else {
                    return priceText;
                }
            }
            return "";
        }
    }

    /**
     * Keeps only digits, spaces, commas and dots, drops a trailing ",00" or ".00", then appends
     * the currency code. For example "1 299,00 ₽" with code "RUB" gives "1 299 RUB". The caller's
     * buffer is cleared and reused as scratch space. Returns "" when the item, the buffer or the
     * price is null, or the price is empty.
     */
    public static String formSkuIntegerPrice(SkuDetailsData skuDetailsData, StringBuffer resultBuffer) {
        if (skuDetailsData != null) {
            if (resultBuffer != null) {
                String priceText = skuDetailsData.getPrice();
                if (priceText != null && priceText.length() != 0) {
                    String priceCurrency = skuDetailsData.getPriceCurrencyCode();
                    priceText = priceText.replaceAll("\u00a0", " ");
                    resultBuffer.setLength(0);

                    int resultPrice;
                    for(resultPrice = 0; resultPrice < priceText.length(); ++resultPrice) {
                        Character nextChar = priceText.charAt(resultPrice);
                        if (Character.isDigit(nextChar) || nextChar.equals(' ') || nextChar.equals(',') || nextChar.equals('.')) {
                            resultBuffer.append(nextChar);
                        }
                    }

                    String priceFull = resultBuffer.toString();
                    priceFull = priceFull.trim();
                    // The check is "> 0", so a match at index 0 leaves the text unchanged.
                    resultPrice = priceFull.lastIndexOf(",00");
                    if (resultPrice > 0) {
                        return addCurrencyCode(priceFull.substring(0, resultPrice), priceCurrency, " ", resultBuffer);
                    } else {
                        resultPrice = priceFull.lastIndexOf(".00");
                        return resultPrice > 0 ? addCurrencyCode(priceFull.substring(0, resultPrice), priceCurrency, " ", resultBuffer) : addCurrencyCode(priceFull, priceCurrency, " ", resultBuffer);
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
     * With a null or empty currency code the price comes back unchanged. The buffer then still
     * holds the filtered text.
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
     * True only for the remove-ads SKU, which has the same value as
     * MyBillingConstants.SKU_REMOVE_ADS.
     */
    public static boolean isSubscription(String sku) {
        if (sku == null) {
            return false;
        } else {
            return sku.equals("remove_cube_ads_inapp");
        }
    }

    /**
     * Lists the ten bundle and coin-pack SKUs. A new consumable must be added here by its literal
     * value.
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
     * A null SKU throws NullPointerException, because switching on a null String does. The starter
     * bundle and every unknown SKU both give 0. For keys 0 to 9 this is the inverse of getSkuKey,
     * except that 0 always maps back to the starter bundle.
     */
    public static int getShopItemTypeKey(String sku) {
        switch(sku) {
            case "cube_bundle":
                return 1;
            case "large_coin_pack":
                return 7;
            case "medium_coin_pack":
                return 6;
            case "huge_coin_pack":
                return 8;
            case "pro_bundle":
                return 3;
            case "giant_coin_pack":
                return 9;
            case "mini_coin_pack":
                return 4;
            case "small_coin_pack":
                return 5;
            case "adventure_bundle":
                return 2;
        }
        return 0;
    }

    /**
     * Keys 0 to 3 are bundles with boosters and infinityLivesTime. Keys 4 to 9 give coins only,
     * for example 9 gives 4400 coins. Any other key gives all zeros. Values are boxed Integers
     * under fixed string keys.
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
        if (key == 0) {
            coinsAmount = 100;
            hammerAmount = 1;
            magnetAmount = 1;
            drillAmount = 1;
            bombAmount = 1;
            rocketAmount = 1;
            wheelAmount = 1;
            blasterAmount = 1;
            infinityLives = 0;
        } else if (key == 1) {
            coinsAmount = 250;
            hammerAmount = 1;
            magnetAmount = 1;
            drillAmount = 1;
            bombAmount = 1;
            rocketAmount = 1;
            wheelAmount = 1;
            blasterAmount = 1;
            infinityLives = 6;
        } else if (key == 2) {
            coinsAmount = 500;
            hammerAmount = 3;
            magnetAmount = 3;
            drillAmount = 2;
            bombAmount = 3;
            rocketAmount = 3;
            wheelAmount = 3;
            blasterAmount = 2;
            infinityLives = 12;
        } else if (key == 3) {
            coinsAmount = 1100;
            hammerAmount = 5;
            magnetAmount = 5;
            drillAmount = 5;
            bombAmount = 5;
            rocketAmount = 5;
            wheelAmount = 5;
            blasterAmount = 5;
            infinityLives = 24;
        } else if (key == 4) {
            coinsAmount = 75;
        } else if (key == 5) {
            coinsAmount = 250;
        } else if (key == 6) {
            coinsAmount = 500;
        } else if (key == 7) {
            coinsAmount = 1100;
        } else if (key == 9) {
            coinsAmount = 4400;
        } else if (key == 8) {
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
     * Returns null for any key outside 0 to 9.
     */
    public static String getSkuKey(int key) {
        switch(key) {
            case 0:
                return "starter_bundle";
            case 1:
                return "cube_bundle";
            case 2:
                return "adventure_bundle";
            case 3:
                return "pro_bundle";
            case 4:
                return "mini_coin_pack";
            case 5:
                return "small_coin_pack";
            case 6:
                return "medium_coin_pack";
            case 7:
                return "large_coin_pack";
            case 8:
                return "huge_coin_pack";
            case 9:
                return "giant_coin_pack";
            default:
                return null;
        }
    }

}
