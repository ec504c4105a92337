package friends.blast.match.cubes.subscription;

/**
 * Store product IDs and the preference key for the billing flow. SkuUtils repeats these SKU
 * strings as literals, so a renamed ID must be changed there too.
 */
public class MyBillingConstants {

    protected static final String BASE_64_ENCODED_PUBLIC_KEY ="YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Prefkey
     */
    public static final String PREFKEY_REMOVE_ADS = "PREFKEY_REMOVE_ADS";

    /**
     * In-app product SKU.
     */
    public static final String SKU_REMOVE_ADS = "remove_cube_ads_inapp";

    /**
     * Consumable in-app product SKU.
     */
    public static final String SKU_COINS_75 = "mini_coin_pack";

    /**
     * Consumable in-app product SKU.
     */
    public static final String SKU_COINS_250 = "small_coin_pack";

    /**
     * Consumable in-app product SKU.
     */
    public static final String SKU_COINS_500 = "medium_coin_pack";

    /**
     * Consumable in-app product SKU.
     */
    public static final String SKU_COINS_1100 = "large_coin_pack";

    /**
     * Consumable in-app product SKU.
     */
    public static final String SKU_COINS_4400 = "giant_coin_pack";

    /**
     * Consumable in-app product SKU.
     */
    public static final String SKU_COINS_2200 = "huge_coin_pack";

    /**
     * Bundle SKUs. SkuUtils.isInAppConsumableItem treats all four as consumable, like the coin
     * packs.
     */
    public static final String SKU_STARTER_BUNDLE = "starter_bundle";
    public static final String SKU_CUBE_BUNDLE = "cube_bundle";
    public static final String SKU_ADVENTURE_BUNDLE = "adventure_bundle";
    public static final String SKU_PRO_BUNDLE = "pro_bundle";

}
