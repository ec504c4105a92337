/*
 * Contract that the host platform layer implements so the game can reach email, store rating,
 * billing, ads and notification scheduling. Platform forwards each of its calls here after
 * checking that an implementation was set.
 */
package friends.blast.match.cubes;

import friends.blast.match.cubes.resources.SkuDetailsData;

import java.util.List;

public interface PlatformApi {
    void composeEmail(String[] addresses, String subject);
    void startRateIntent(boolean never);
    void setRateAsked();
    List<SkuDetailsData> getSkuDetailsDataSub();
    List<SkuDetailsData> getSkuDetailsDataInApp();
    void buyInAppConsumable(String sku);
    /**
     * Called by Platform.grantInAppConsumable to apply a bought item by its sku.
     */
    void afterBuyItem(String sku);
    boolean isSubscriptionEnabled();
    void setSubscription(String subscriptionName);
    String getSubscription();
    void endSubscription();
    void launchSubscriptions(String subscriptionsType, String subscriptionName);

    void launchInAppPurchase(String sku);

    void showInterstitialAd(String placementName);
    void interLoadOptimal();
    void showRewarded(String placementName, String custom);

    void setupLifeNotifyRestorationTime(long millis);

}
