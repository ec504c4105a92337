/*
 * Pins down SkuUtils: how a store price is cut for the shop or reduced to an integer plus a
 * currency code, how products are found by SKU, how the ten shop keys map to consumable SKUs and
 * back, and what each shop item grants.
 */
package friends.blast.match.cubes.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import friends.blast.match.cubes.resources.SkuDetailsData;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;

public class SkuUtilsTest {

    private static SkuDetailsData item(String sku, String price, String currency) {
        SkuDetailsData data = new SkuDetailsData();
        data.setSku(sku);
        data.setPrice(price);
        data.setPriceCurrencyCode(currency);
        return data;
    }

    @Test
    public void shopPriceDropsTheTextAfterTheLastSpace() {
        // Only the last space counts, a non-breaking one included: the space stays and the
        // currency after it goes, so 1 299,00 keeps its thousands space. With no space, as in
        // $0.99, the price is kept whole.
        assertEquals("12,99 ", SkuUtils.formSkuPrice(item("a", "12,99\u00a0USD", "USD")));
        assertEquals("1 299,00 ", SkuUtils.formSkuPrice(item("a", "1 299,00 ₽", "RUB")));
        assertEquals("$0.99", SkuUtils.formSkuPrice(item("a", "$0.99", "")));
        assertEquals("", SkuUtils.formSkuPrice(item("a", "", "USD")));
        assertEquals("", SkuUtils.formSkuPrice(null));
    }

    @Test
    public void integerPriceKeepsDigitsDropsZeroCentsAndAddsTheCurrency() {
        // One buffer serves both calls, and the second result carries nothing of the first. A null
        // buffer gives an empty string.
        StringBuffer buffer = new StringBuffer();
        // Zero cents and the symbol go and the code RUB is added, while $4.99 keeps its cents.
        assertEquals("1 299 RUB", SkuUtils.formSkuIntegerPrice(item("a", "1 299,00 ₽", "RUB"), buffer));
        assertEquals("4.99 USD", SkuUtils.formSkuIntegerPrice(item("a", "$4.99", "USD"), buffer));
        assertEquals("", SkuUtils.formSkuIntegerPrice(item("a", "$4.99", "USD"), null));
    }

    @Test
    public void productsAreFoundBySku() {
        SkuDetailsData starter = item("starter_bundle", "1", "USD");
        // assertSame demands the list's own element, not an equal copy.
        assertSame(starter, SkuUtils.getSkuDetailsData(Arrays.asList(item("pro_bundle", "2", "USD"), starter), "starter_bundle"));
        assertNull(SkuUtils.getSkuDetailsData(Arrays.asList(starter), "giant_coin_pack"));
        assertNull(SkuUtils.getSkuDetailsData(null, "starter_bundle"));
    }

    @Test
    public void theTenShopKeysMapToTheirSkusAndBack() {
        for (int key = 0; key < 10; key++) {
            String sku = SkuUtils.getSkuKey(key);
            assertTrue(sku, SkuUtils.isInAppConsumableItem(sku));
            assertFalse(SkuUtils.isSubscription(sku));
            assertEquals(key, SkuUtils.getShopItemTypeKey(sku));
        }
        assertTrue(SkuUtils.isSubscription("remove_cube_ads_inapp"));
        assertFalse(SkuUtils.isInAppConsumableItem("remove_cube_ads_inapp"));
    }

    @Test
    public void eachShopItemGrantsItsTableRow() {
        int[][] rows = { // coins, hammer, blaster, magnet, drill, bomb, rocket, wheel, infinite hours
                {100, 1, 1, 1, 1, 1, 1, 1, 0}, {250, 1, 1, 1, 1, 1, 1, 1, 6}, {500, 3, 2, 3, 2, 3, 3, 3, 12},
                {1100, 5, 5, 5, 5, 5, 5, 5, 24}, {75}, {250}, {500}, {1100}, {2200}, {4400}};
        String[] names = {"coinsAmount", "hammerAmount", "blasterAmount", "magnetAmount", "drillAmount",
                "bombAmount", "rocketAmount", "wheelAmount", "infinityLivesTime"};
        for (int key = 0; key < rows.length; key++) {
            HashMap<?, ?> parameters = SkuUtils.parametersForShopItem(key);
            for (int i = 0; i < names.length; i++) {
                // Rows for keys 4 to 9 list coins only, and the missing columns expect 0, so key 5
                // must grant 250 coins and 0 hammers.
                int expected = i < rows[key].length ? rows[key][i] : 0;
                // A name absent from the map yields null, which fails even where 0 is expected, so
                // each item must carry all nine names.
                assertEquals(key + " " + names[i], expected, parameters.get(names[i]));
            }
        }
    }
}
