/*
 * Manages the app's CAS mediation ads through one shared instance: it sets up interstitial and
 * rewarded ads, decides when an interstitial may show, and runs caller-supplied follow-up code
 * once the ad flow ends. getInstance builds the manager on the UI thread, and
 * fetchRemoteConfigFirstTime sets the first interstitial cooldown. Later calls to showInterstitial
 * and showRewarded store their follow-up Runnables in shared fields. Each ad callback runs the
 * pending Runnable on the UI thread and then clears it, so it runs at most once. Every show event
 * and impression is reported through YandexManager and FirebaseEventTracking.
 */
package friends.blast.match.cubes.Ads;

import android.app.Activity;
import android.util.Log;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.CASAppOpen;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.ads.android.CASBannerView;

import friends.blast.match.cubes.CheckInternetOnRewardedDialog;
import friends.blast.match.cubes.FirebaseEventTracking;
import friends.blast.match.cubes.MyPreferenceManager;
import friends.blast.match.cubes.RemoteConfig;
import friends.blast.match.cubes.YandexManager;

import java.util.HashMap;
import java.util.Map;

public class AdManagerCas implements AdLoadCallback
{
    public final String TAG = AdManagerCas.class.getCanonicalName();
    private static boolean showAdOnResume;
    /**
     * Single shared instance, created on the first getInstance call and kept for the rest of the
     * process.
     */
    private static AdManagerCas instance;
    Activity act;
    /**
     * Wall-clock millis used as the start of the interstitial cooldown. onComplete sets it, and
     * fetchRemoteConfigFirstTime backdates it so the first ad waits only the start delay.
     */
    long lastTime = -99999;
    /**
     * Assigned inside the UI-thread Runnable in getInstance, so it stays null until that Runnable
     * has run.
     */
    public MediationManager manager;					//Mediation manager for managing our ad traffic
    private Map<String, String> adRevenuePayload;		//Additional information related to Ad Revenue Callback

    private AdManagerRewarded rewardedListener;
    private boolean loadingAppResInProgress = false;

    private boolean appOpenAdVisible = false;

    static CASAppOpen appOpenAd;

    /**
     * Follow-up shared by interstitial and rewarded shows. A new show call replaces any pending
     * one. Callbacks clear it after posting it, because onComplete, onClosed and onShowFailed can
     * each fire for the same ad.
     */
    private Runnable commandAfterAd;
    /**
     * Runs only when a rewarded ad reports onComplete, in place of commandAfterAd.
     */
    private Runnable commandAfterRewardedComplite;
    /**
     * Cleared before each interstitial show and set in onShown, so onClosed can tell a close that
     * came without any impression.
     */
    private boolean interWasShown =false;

    private AdManagerCas(Activity mActivity) {
        this.act = mActivity;
    }

    public interface AdManagerRewarded {
        void onRewarded();
    }

    /**
     * Does nothing until getInstance has created the instance. The remote config values are
     * compared with System.currentTimeMillis, so they are treated as milliseconds.
     */
    public static void fetchRemoteConfigFirstTime(){
        if(instance!=null){
            long timeBetweenInterstitial= RemoteConfig.getRCTimeBetweenInterstitial();
            long startDelay;
            if(MyPreferenceManager.isFirstStart()){
                startDelay = RemoteConfig.getRCFirstInterstitialDelay();
            }else{
                startDelay = RemoteConfig.getRCDailyStartInterstitialDelay();
            }
            // Example: timeBetween 60000 and startDelay 30000 give lastTime = now - 30000. The
            // check lastTime + timeBetween < current time then first passes 30 s from now.
            instance.lastTime=System.currentTimeMillis()-timeBetweenInterstitial+startDelay;

            // Applied again here so that a freshly fetched remote value replaces the one set
            // during initialization.
            CAS.getSettings().setAllowInterstitialAdsWhenVideoCostAreLower(RemoteConfig.getRCInterIfVideoLess());
        }
    }

    /**
     * The first call creates and configures the instance. Later calls only swap in the newer
     * Activity, so callbacks and preference reads use the current screen.
     */
    public static AdManagerCas getInstance(Activity mActivity){
        if(instance ==null){
            instance =new AdManagerCas(mActivity);
            // runOnUiThread runs at once when called on the UI thread and is otherwise posted. Off
            // the UI thread, manager can still be null when this method returns.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CAS.getSettings().setAllowInterstitialAdsWhenVideoCostAreLower(RemoteConfig.getRCInterIfVideoLess());
                    CAS.getSettings().setInterstitialInterval(5);
                    CAS.getSettings().setBannerRefreshInterval(30);

                    CAS.getSettings().setAnalyticsCollectionEnabled(true);
                    CAS.getSettings().setUserConsent(1);
                    CAS.getSettings().setTaggedAudience(2);

                    // In manual mode nothing loads until load calls are made, which is why
                    // interstitial and rewarded loads are requested explicitly below.
                    CAS.getSettings().setLoadingMode(5); //LOADING_MODE_MANUAL
                    instance.manager = CAS.buildManager()
                            .withManagerId("friends.blast.match.cubes")
                            .withAdTypes(AdType.Banner,AdType.Interstitial, AdType.Rewarded)
                            .withTestAdMode(false)
                            .initialize(mActivity);
                    showAdOnResume = false;
                    // Interstitials stay disabled until the rating prompt has been recorded.
                    // nowLoadOptimal turns them back on later.
                    if(MyPreferenceManager.getRateAsked(mActivity)){
                        instance.manager.loadInterstitial();
                    }else{
                        instance.manager.setEnabled(AdType.Interstitial, false);
                    }

                    instance.manager.loadRewardedAd();
                }
            });

            instance.adRevenuePayload = new HashMap<>();
            instance.adRevenuePayload.put("payload_key_1", "payload_value_1");
            instance.adRevenuePayload.put("payload_key_2", "payload_value_2");
            // Runs on the calling thread right after creation. It touches only lastTime and CAS
            // settings, not manager.
            fetchRemoteConfigFirstTime();
        }
        else{
            if(mActivity != instance.act){
                instance.act = mActivity;
            }
        }
        return instance;
    }

    public static void setShowInterstitialOnResume(boolean showAdOnResume) {
        AdManagerCas.showAdOnResume = showAdOnResume;
    }

    /**
     * Switches loading mode only once. Later calls see mode 2 and return. It also re-enables
     * interstitials and loads one if none is ready, undoing the manual-mode setup from
     * getInstance.
     */
    public void nowLoadOptimal(){
        // loading mode 2 is the optimal mode
        if(CAS.getSettings().getLoadingMode()!=2){
            CAS.getSettings().setLoadingMode(2);
            instance.manager.setEnabled(AdType.Interstitial,true);
            if(!instance.manager.isInterstitialReady()){
                instance.manager.loadInterstitial();
            }
            Log.d("MyLogs","set optimal");
        }
    }

    public boolean showInterstitial(Runnable commandAfterAd, final String eventTag){
        Log.d("MyLogs","try to show ads "+eventTag+ " ,ads_removed="+MyPreferenceManager.getRemoveAds(act)+" isInterReady="+manager.isInterstitialReady());
        long timeBetween= RemoteConfig.getRCTimeBetweenInterstitial();
        // Optimal loading starts with the first show attempt made after the rating prompt.
        if(MyPreferenceManager.getRateAsked(act)){
            if(CAS.getSettings().getLoadingMode()!=2){
                nowLoadOptimal();
            }
        }
        // Stored before the checks so that every branch below, and the ad callbacks, can run and
        // clear the same Runnable.
        this.commandAfterAd = commandAfterAd;
        try {
            if(act !=null){
                // Users who removed ads or have not reached the rating prompt get no ad, and the
                // follow-up runs right away.
                if(MyPreferenceManager.getRemoveAds(act)||!MyPreferenceManager.getRateAsked(act)) {
                    if (this.commandAfterAd != null) {
                        act.runOnUiThread(this.commandAfterAd);
                        this.commandAfterAd = null;
                    }
                    return false;
                }
                // Cooldown check. Example: with lastTime 1000 and timeBetween 60000, an ad is
                // tried only once the current time passes 61000.
                if (lastTime + timeBetween < System.currentTimeMillis()) {
                    Log.d("MyLogs", " lastTime = "+lastTime+" timeBetween="+timeBetween+"   last-curent="+(lastTime - System.currentTimeMillis()));
                    YandexManager.reportEvent("inter_try_show",eventTag,eventTag);
                    interWasShown =false;
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            manager.showInterstitial(act, new AdCallback() {
                                @Override
                                public void onShown(AdStatusHandler adStatusHandler) {
                                    String value = "undefined";
                                    if(act !=null){
                                        // Increments the persisted interstitial counter first, so
                                        // the reported count includes this impression.
                                        MyPreferenceManager.trackInterstitialCount(act);
                                        value = Long.toString(MyPreferenceManager.getInterstitialCount(act));
                                    }
                                    YandexManager.reportEvent("interstitialShown",eventTag,eventTag,"count",value);
                                    interWasShown =true;
                                    trackImpressionData(adStatusHandler,eventTag);
                                    FirebaseEventTracking.trackAdsViewed(false);
                                }

                                @Override
                                public void onShowFailed(String adNetwork) {
                                    // The cooldown is not restarted here, so the next call may try
                                    // an interstitial again at once.
                                    if(act !=null&& AdManagerCas.this.commandAfterAd !=null){
                                        act.runOnUiThread(AdManagerCas.this.commandAfterAd);
                                        AdManagerCas.this.commandAfterAd = null;
                                    }
                                    YandexManager.reportEvent("showFailed_inter",eventTag,adNetwork);
                                }

                                @Override
                                public void onComplete() {
                                    if(act !=null&& AdManagerCas.this.commandAfterAd !=null){
                                        act.runOnUiThread(AdManagerCas.this.commandAfterAd);
                                        AdManagerCas.this.commandAfterAd = null;
                                    }
                                    // The cooldown is measured from completion, not from when the
                                    // ad was requested.
                                    lastTime = System.currentTimeMillis();
                                }

                                @Override
                                public void onClicked() { }

                                @Override
                                public void onClosed() {
                                    if(act !=null&& AdManagerCas.this.commandAfterAd !=null){
                                        act.runOnUiThread(AdManagerCas.this.commandAfterAd);
                                        AdManagerCas.this.commandAfterAd = null;
                                    }
                                    if(!interWasShown){
                                        YandexManager.reportEvent("inter_close_not_shown",eventTag,eventTag);
                                    }
                                }
                            });
                        }
                    });
                } else if (this.commandAfterAd != null) {
                    // Too soon after the last interstitial: no ad, and the follow-up runs now.
                    act.runOnUiThread(this.commandAfterAd);
                    this.commandAfterAd = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Every path returns false, whether or not an ad was requested.
        return false;
    }

    public void onResume(){

        if(showAdOnResume) {
            showAdOnResume = false;
        }
    }

    /**
     * Unlike interstitials, rewarded ads have no cooldown or rating gate. The only precondition is
     * a non-null Activity.
     */
    public void showRewarded(Runnable commandAfterAd,Runnable commandAfterRewardedComplite, final String eventTag){
        // With no Activity, neither Runnable runs.
        if(act ==null) return;
        if(CAS.getSettings().getLoadingMode()!=2){
            nowLoadOptimal();
        }

        this.commandAfterAd = commandAfterAd;
        this.commandAfterRewardedComplite = commandAfterRewardedComplite;
        // When the connectivity dialog is shown, the ad is skipped and only the after-ad follow-up
        // runs.
        if(CheckInternetOnRewardedDialog.showDialogIfNeeded(act)){

            if(this.commandAfterAd !=null){
                act.runOnUiThread(this.commandAfterAd);
            }
            return;
        }

        YandexManager.reportEvent("try_reward_show",eventTag,eventTag);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.showRewardedAd(act, new AdCallback() {
                    @Override
                    public void onShown(AdStatusHandler info) {
                        String value = "undefined";
                        if(act !=null){
                            MyPreferenceManager.trackRewardedCount(act);
                            value = Long.toString(MyPreferenceManager.getRewardedCount(act));
                        }
                        YandexManager.reportEvent("rewarded_shown",eventTag,eventTag,"count",value);
                        trackImpressionData(info,eventTag);
                        FirebaseEventTracking.trackAdsViewed(false);
                    }

                    @Override
                    public void onShowFailed(String message) {
                        if(AdManagerCas.this.commandAfterAd !=null){
                            act.runOnUiThread(AdManagerCas.this.commandAfterAd);
                            AdManagerCas.this.commandAfterAd =null;
                        }
                        YandexManager.reportEvent("showfailed_reward",eventTag,message);
                    }

                    @Override
                    public void onClicked() {
                    }

                    @Override
                    public void onComplete() {
                        // Completion runs the reward Runnable and drops commandAfterAd, so a later
                        // onClosed does not run the after-ad follow-up as well.
                        if(AdManagerCas.this.commandAfterRewardedComplite !=null){
                            act.runOnUiThread(AdManagerCas.this.commandAfterRewardedComplite);
                            AdManagerCas.this.commandAfterRewardedComplite =null;
                            AdManagerCas.this.commandAfterAd =null;
                        }
                        YandexManager.reportEvent("rewarded_complite_",eventTag,eventTag);
                    }

                    @Override
                    public void onClosed() {
                        // Reached with commandAfterAd still set only when the ad closed without
                        // completing, so the user gets no reward.
                        if(AdManagerCas.this.commandAfterAd !=null){
                            act.runOnUiThread(AdManagerCas.this.commandAfterAd);
                            AdManagerCas.this.commandAfterAd =null;
                        }
                    }
                });
            }
        });
    }

    public void checkBanner(CASBannerView canvasFrame,Activity act){
    }


    @Override
    public void onAdLoaded(AdType adType) {
    }

    @Override
    public void onAdFailedToLoad(AdType adType, String s) {

    }

    /**
     * Passes the same eventTag in both tag positions of the impression report.
     */
    private void trackImpressionData(AdStatusHandler info, String eventTag){
        YandexManager.trackImpressionData(info,manager,act,eventTag,eventTag);
    }
}
