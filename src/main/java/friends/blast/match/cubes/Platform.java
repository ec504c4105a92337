/*
 * Singleton facade that forwards game requests for email, rating, purchases, subscriptions, ads
 * and life notifications to a PlatformApi set from outside. Each forwarding method checks for a
 * missing api first. Calls made before setPlatformApi or after dispose therefore do nothing, and
 * query methods fall back to null or false. The instance is created lazily on the first
 * getInstance and discarded by dispose.
 */
package friends.blast.match.cubes;

import friends.blast.match.cubes.resources.SkuDetailsData;

import java.util.List;

public class Platform {
    private PlatformApi platformApi;
    private static Platform instance;

    /**
     * Creates the instance on first use; after dispose it creates a fresh one whose api is unset.
     */
    public static Platform getInstance() {
        if (instance == null)
            instance = new Platform();
        return instance;
    }

    private Platform() {
    }

    /**
     * Until this runs, every method of the facade is a no-op or returns its fallback.
     */
    public void setPlatformApi(PlatformApi _platformApi) {
        platformApi=_platformApi;
    }


    public void composeEmail(String[] addresses, String subject) {
        if (platformApi != null)
            platformApi.composeEmail(addresses,subject);
    }

    public void startRateIntent(boolean never) {
        if (platformApi != null)
            platformApi.startRateIntent(never);

    }

    public void setRateAsked() {
        if (platformApi != null)
            platformApi.setRateAsked();
    }

    /**
     * Returns null, not an empty list, when no api is set, so callers must check for null.
     */
    public List<SkuDetailsData> getSkuDetailsDataSub() {
        if (platformApi != null)
            return platformApi.getSkuDetailsDataSub();
        else return null;
    }

    public List<SkuDetailsData> getSkuDetailsDataInApp() {
        if (platformApi != null)
            return platformApi.getSkuDetailsDataInApp();
        else return null;
    }

    public void buyInAppConsumable(String subscriptionName) {
        if (platformApi != null)
            platformApi.buyInAppConsumable(subscriptionName);
    }

    /**
     * Grants the item by calling afterBuyItem rather than starting a purchase; a null sku or a
     * missing api drops the call.
     */
    public void grantInAppConsumable(String sku) {
        if (sku == null || platformApi == null) return;
        platformApi.afterBuyItem(sku);
    }

    public boolean isSubscriptionEnabled() {
        if (platformApi != null)
            return platformApi.isSubscriptionEnabled();
        else return false;
    }

    public void setSubscription(String subscriptionName) {
        if (platformApi != null)
            platformApi.setSubscription(subscriptionName);
    }

    public void endSubscription() {
        if (platformApi != null)
            platformApi.endSubscription();
    }

    public void launchSubscriptions(String subscriptionsType, String subscriptionName) {
        if (platformApi != null)
            platformApi.launchSubscriptions(subscriptionsType, subscriptionName);
    }

    public void launchInapPurchase(String sku) {
        if (platformApi != null)
            platformApi.launchInAppPurchase(sku);
    }

    public void showInterstitialAd(String placementName) {
        if (platformApi != null)
            platformApi.showInterstitialAd(placementName);
    }

    public void interLoadOptimal() {
        if (platformApi != null)
            platformApi.interLoadOptimal();
    }

    public void showRewarded(String placementName, String custom) {
        if (platformApi != null)
            platformApi.showRewarded(placementName, custom);
    }

    public void setupLifeNotifyRestorationTime(long restTime) {
        if (platformApi != null)
            platformApi.setupLifeNotifyRestorationTime(restTime);
    }


    /**
     * Clears the api and the singleton, so the next getInstance yields a new object that needs
     * setPlatformApi again; references still held to this object become no-ops.
     */
    public void dispose() {
        platformApi=null;
        instance = null;
    }
}
