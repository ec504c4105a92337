/*
 * Main game activity: it configures libGDX, creates MyCubeBlastGame and gives it this activity as
 * its platform and metrics bridge. Game calls for ads, purchases, rating, e-mail, notifications
 * and analytics arrive here and go on to AdManagerCas, MyBillingClient, AppRateManager,
 * NotificationImagePublisher and YandexMetrica. Results come back through callbacks: rewarded-ad
 * runnables and purchase completion call into myCubeBlastGame.myGui, and a remote-config revision
 * pushes the nightmare variant into the game. onCreate and onResume set the static isAppRunning
 * flag and onStop clears it; onStop also confirms purchases once purchaseWasDone is set.
 */
package friends.blast.match.cubes;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.billingclient.api.ProductDetails;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.yandex.metrica.YandexMetrica;

import friends.blast.match.cubes.Ads.AdManagerCas;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.SkuDetailsData;
import friends.blast.match.cubes.subscription.MyBillingClient;
import friends.blast.match.cubes.subscription.MyBillingConstants;
import friends.blast.match.cubes.yandexmetrics.YandexMetricsApi;

import java.util.ArrayList;
import java.util.List;

public class AndroidLauncher extends AndroidApplicationExtendedTimer implements PlatformApi, YandexMetricsApi, MyBillingClient.PurchaseListener, RemoteConfig.RemoteConfigRevised {

    private MyCubeBlastGame myCubeBlastGame;
    /**
     * Public and static, so it can be read without the activity instance; it is true from onCreate
     * or onResume until onStop clears it.
     */
    public static boolean isAppRunning;
    /**
     * Set by onPurchaseCompleted. Nothing in this class sets it back to false, so after one
     * purchase every later onStop asks the billing client to confirm in-app and subscription
     * purchases.
     */
    private boolean purchaseWasDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics, remote config, first version code and the review request are set up before
        // the game exists. Any Throwable here is swallowed, so the game still starts if one of
        // them fails. RemoteConfig also receives this activity as its RemoteConfigRevised, whose
        // remoteConfigRevised below applies the nightmare variant.
        try {
                FirebaseEventTracking.getInstance(this);
                RemoteConfig.init(this, this);
                MyPreferenceManager.setFirstVersionCode(this);
                AppRateManager.setUpRateManager(this);
        } catch (Throwable ignored) {
        }


        // No accelerometer or compass, the screen is kept awake, immersive full screen with no
        // status bar, and 2 samples for multisample anti-aliasing.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useWakelock = true;
        config.useImmersiveMode = true;
        config.hideStatusBar = true;
        config.numSamples = 2;

        // The game gets this activity as its PlatformApi and YandexMetricsApi before initialize
        // starts it.
        myCubeBlastGame = new MyCubeBlastGame();
        myCubeBlastGame.setPlatform(this);
        myCubeBlastGame.setYandexMetrics(this);
        initialize(myCubeBlastGame, config);

        // The stored remove-ads flag is copied into the game on each create; afterRemoveAds writes
        // the same preference when that purchase completes.
        boolean noAds = MyPreferenceManager.getRemoveAds(this);
        myCubeBlastGame.setNoAds(noAds);
        isAppRunning = true;
        // Both singletons are first obtained here with this activity; the billing client's second
        // argument is this activity as its PurchaseListener.
        MyBillingClient.getInstance(this, this);
        AdManagerCas.getInstance(this);

        //get notification parameters
        final Intent intent = getIntent();
        // When the launch intent carries notification parameters, they are reported to
        // YandexMetrica one second later on the main looper; notifyType is 0 when its extra is
        // missing.
        if (intent != null && intent.hasExtra(NotificationImagePublisher.NOTIFI_PARAMS)) {
            final String notificationParams = intent.getStringExtra(NotificationImagePublisher.NOTIFI_PARAMS);
            int notifyType = intent.getIntExtra(NotificationImagePublisher.NOTIFY_TYPE, 0);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            YandexMetrica.reportEvent(NotificationImagePublisher.NOTIFI_PARAMS, notificationParams);
                        }
                    },
                    1000);

            if (notifyType == NotificationImagePublisher.RESTORE_LIFE_REQUEST_CODE)
                Log.d("MyLogs", "LIFE RESTORED !!!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppRunning = true;

    }

    /**
     * Only the win-dialog and no-moves-dialog tags show an interstitial, with no completion
     * callback; any other tag is ignored.
     */
    @Override
    public void showInterstitialAd(String orderTag) {
        if (Const.INTERSTITIAL_WIN_DIALOG.equals(orderTag)) {
            AdManagerCas.getInstance(AndroidLauncher.this).showInterstitial(null, orderTag);
        } else if (Const.INTERSTITIAL_NO_MOVES_DIALOG.equals(orderTag)) {
            AdManagerCas.getInstance(AndroidLauncher.this).showInterstitial(null, orderTag);
        }
    }

    @Override
    public void interLoadOptimal() {
        AdManagerCas.getInstance(this).nowLoadOptimal();
    }


    @Override
    public void showRewarded(String orderTag, String eventName) {
        // The cancel and completion runnables are both built from the same tag, so each tag maps
        // to one GUI reaction per outcome; eventName is passed on unchanged.
        AdManagerCas.getInstance(AndroidLauncher.this).showRewarded(commandIfRewardCancel(orderTag), commandIfRewardCompleted(orderTag), eventName);
         }

    /**
     * Only threeExtraMoves, skipNightmare and winCoinsX2 have a cancel action: back to the
     * out-of-moves menu, back to the level menu, or the failed coin-doubling handler. Other tags
     * do nothing on cancel. A null tag throws when the runnable runs, since equals is called on
     * it.
     */
    private Runnable commandIfRewardCancel(String orderTag) {
        return new Runnable() {
            @Override
            public void run() {
                if (orderTag.equals("threeExtraMoves")) {
                    myCubeBlastGame.myGui.backToGameOutOfMovesMenu();
                } else if (orderTag.equals("skipNightmare")) {
                    myCubeBlastGame.myGui.createLevelMenu();
                } else if (orderTag.equals("winCoinsX2")) {
                    myCubeBlastGame.myGui.giveCoinsWinMenuRewardedFailed();
                }
            }
        };
    }

    /**
     * Maps each reward tag to its grant in the GUI. For example, threeExtraMoves adds 3 moves and
     * then returns to the out-of-moves menu, the same screen the cancel path shows. Unknown tags
     * match no case and do nothing; a null tag makes the string switch throw NullPointerException.
     */
    private Runnable commandIfRewardCompleted(String orderTag) {
        return new Runnable() {
            @Override
            public void run() {
                switch (orderTag) {
                    case "threeChests":
                        myCubeBlastGame.myGui.openChestAfterRewarded();
                        break;
                    case "skipNightmare":
                        myCubeBlastGame.myGui.skipNightmareAfterRewarded();
                        break;
                    case "threeExtraMoves":
                        myCubeBlastGame.myGui.addExtraMoves(3);
                        myCubeBlastGame.myGui.backToGameOutOfMovesMenu();
                        break;
                    case "getFreeLife":
                        myCubeBlastGame.myGui.giveFreeLifeAfterRewarded();
                        break;
                    case "winCoinsX2":
                        myCubeBlastGame.myGui.giveDoubledCoinsWinMenuRewarded();
                        break;
                    case "simpleVideo":
                        myCubeBlastGame.myGui.giveCoinsSimpleVideoAfterRewarded();
                        break;
                    case "luckyWheel":
                        myCubeBlastGame.myGui.rotateLuckyWheelAfterRewarded();
                        break;
                }
            }
        };
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void setFullScreen() {
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    @Override
    protected void onStop() {
        // isAppRunning is cleared first and MyPreferenceManager.onStop runs last, after the
        // purchase confirmations and the notification reset.
        super.onStop();
        isAppRunning = false;
        if (purchaseWasDone) {
            MyBillingClient.getInstance(this, this).confirmInappSPurchase();
            MyBillingClient.getInstance(this, this).confirmSubscriptionPurchase();

        }
        // The notification schedule is rebuilt from the remote-config string only when that string
        // is non-empty; an empty string leaves existing notifications as they are, and any failure
        // is swallowed.
        try {
            String notifyString = RemoteConfig.getRCNotifyString();
            if (notifyString.length() > 0) {
                NotificationImagePublisher.resetNotificationsByString(this, notifyString);
            }
        } catch (Throwable ignored) {
        }
        if (purchaseWasDone) {
            MyBillingClient.getInstance(this, this).confirmInappSPurchase();
            MyBillingClient.getInstance(this, this).confirmSubscriptionPurchase();

        }
        MyPreferenceManager.onStop(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public List<SkuDetailsData> getSkuDetailsDataSub() {
        return MyBillingClient.getInstance(this, this).getSkuDetailsDataSub();
    }

    @Override
    public List<SkuDetailsData> getSkuDetailsDataInApp() {
        return MyBillingClient.getInstance(this, this).getSkuDetailsDataInApp();
    }

    @Override
    public void buyInAppConsumable(String productId) {
        Log.d("MyLogs", "try to buy " + productId);
        MyBillingClient.getInstance(this, this).buyInAppConsumable(productId);
    }

    @Override
    public void endSubscription() {

    }

    /**
     * purchaseTag is used only in the analytics event name; for example the tag shop gives
     * PURCHASE STARTED SUBSCRIPTION shop. The event is sent right after the launch, before any
     * purchase result.
     */
    @Override
    public void launchSubscriptions(String packageName, String purchaseTag) {
        MyBillingClient.getInstance(this, this).launchSubscriptions(packageName, this);
        YandexMetrica.reportEvent("PURCHASE STARTED SUBSCRIPTION " + purchaseTag);
    }

    @Override
    public boolean isSubscriptionEnabled() {
        return false;
    }

    @Override
    public void setSubscription(String packageName) {

    }

    @Override
    public String getSubscription() {
        return null;
    }

    @Override
    public void launchInAppPurchase(String productId) {
        MyBillingClient.getInstance(this, this).launchInapPurchase(productId, this);
                Log.d("MyLogs", "start purchase RemoveAds sku=" + productId);
    }

    /**
     * Every completed product sets purchaseWasDone; only the remove-ads SKU also updates the GUI
     * and the stored preference.
     */
    @Override
    public void onPurchaseCompleted(String productId) {
        purchaseWasDone = true;
        if (MyBillingConstants.SKU_REMOVE_ADS.equals(productId)) {
            afterRemoveAds(productId);
        }

    }

    @Override
    public void onBillingChecked(ArrayList<ProductDetails> productList) {

    }

    /**
     * Hides the no-ads buttons now and saves the flag that onCreate passes to setNoAds on later
     * launches.
     */
    public void afterRemoveAds(String productId) {
        myCubeBlastGame.myGui.hideNoAdButtons(true);
        MyPreferenceManager.saveRemoveAds(this, true);
    }

    @Override
    public void afterBuyItem(String itemTag) {
        myCubeBlastGame.afterBuyItem(itemTag);
    }

    /**
     * A null address array aborts at once. The intent is started only when some activity resolves
     * it, so a device with no e-mail app gets no ActivityNotFoundException; a null subject just
     * leaves that extra out.
     */
    @Override
    public void composeEmail(String[] addresses, String subject) {
        if (addresses == null) return;
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void startRateIntent(boolean isIntent) {
        if (isIntent){
            AppRateManager.startRateIntent(this);
        } else{
            AppRateManager.setUpRateManager(this);
            AppRateManager.startRateIntentGoogleApi(this);
        }
        setRateAsked();
    }

    @Override
    public void setRateAsked() {
        MyPreferenceManager.setRateAsked(AndroidLauncher.this);
    }

    @Override
    protected void onDestroy() {
        // Each teardown step has its own try, so a failed analytics report does not stop the
        // billing client from being torn down.
        super.onDestroy();
        try {
            reportEvent("launch_activity onDestroy");
        } catch (Exception ignored) {
        }

        try {
            MyBillingClient.onDestroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void reportEvent(String message) {
        // Null messages are dropped before they reach YandexMetrica; the two-argument form below
        // drops only a null key and passes a null value on.
        if (message == null) return;
        YandexMetrica.reportEvent(message);
    }

    @Override
    public void reportEvent(String eventKey, String eventValue) {
        if (eventKey == null) return;
        YandexMetrica.reportEvent(eventKey, eventValue);
    }

    @Override
    public void setupLifeNotifyRestorationTime(long millisecondsForNewLifeRestoration) {
        NotificationImagePublisher.setUpNotificationLifeRestoration(this, millisecondsForNewLifeRestoration);
    }

    @Override
    public void remoteConfigRevised() {
        Log.d("MyLogs", "nightmare var=" + RemoteConfig.getNightmareLevelsVariant());
        getNightmareVariant();
    }


    /**
     * Reads the variant from RemoteConfig, pushes it into the game and returns the same value.
     */
    public int getNightmareVariant() {
        int variant = RemoteConfig.getNightmareLevelsVariant();
        myCubeBlastGame.setVariantForNightmare(variant);
        return variant;
    }

}
