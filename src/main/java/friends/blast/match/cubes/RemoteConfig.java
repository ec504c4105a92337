/*
 * Wraps Firebase Remote Config in a lazily initialised static holder and exposes typed getters for
 * ad timing, notification, level variant and analytics settings. init configures the client once,
 * loads defaults from an XML resource and starts fetchAndActivate. When that fetch succeeds, init
 * refreshes the ad manager, notifies the caller and makes YandexManager reread its settings. Each
 * getter returns a hard-coded fallback while init has not run, so calling them early is allowed.
 */
package friends.blast.match.cubes;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import friends.blast.match.cubes.Ads.AdManagerCas;

public class RemoteConfig {
    private static FirebaseRemoteConfig mFirebaseRemoteConfig = null;


    public static FirebaseRemoteConfig init(final Context context, final RemoteConfigRevised callback) {
        // Only the first call configures and fetches; later calls return the existing client and
        // their callback is never invoked.
        if(mFirebaseRemoteConfig == null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Fetch results are cached for at least 3600 seconds, so a new fetch within an hour is
            // served from the cache.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600) // 60*60
                    .build();

            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);


            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            // On failure nothing is refreshed and the callback is not called,
                            // leaving defaults or previously activated values in force.
                            if (task.isSuccessful()) {
                                AdManagerCas.fetchRemoteConfigFirstTime();
                                callback.remoteConfigRevised();
                                YandexManager.fetchRemoteConfig();
                            }
                        }
                    });
            // Runs immediately, before the fetch completes, so YandexManager starts from whatever
            // values are active now and is updated again on success.
            YandexManager.fetchRemoteConfig();
        }
        return mFirebaseRemoteConfig;
    }

    public static long getRCTimeBetweenInterstitial() {
        if(mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong("rc_time_between_interstitial");
        else
            return 60000;
    }

    public static long getRCFirstInterstitialDelay() {
        if(mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong("rc_fist_interstitial_delay");
        else
            return 30000;
    }

    public static long getRCDailyStartInterstitialDelay() {
        if(mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong("rc_daily_starts_interstitial_delay");
        else
            return 30000;
    }

    public static String getRCNotifyString() {
        if(mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString("rc_notify_string");
        else
            return "332111111";
    }

    public static boolean getRCInterIfVideoLess(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean("rc_inter_if_video_less");
        else
            return false;
    }

    public static boolean getCheckInternetOnRewarded(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean("rc_show_nointernet_on_rewarded");
        else
            return true;
    }

    public static int getNightmareLevelsVariant() {
        if(mFirebaseRemoteConfig != null)
            return (int) mFirebaseRemoteConfig.getLong("rc_nightmareLevelsVariant");
        else
            return 0;
    }

    public static String getRcYandexMetricsJson(){
        if (mFirebaseRemoteConfig != null) {
            String yandexJson = mFirebaseRemoteConfig.getString("rc_yandex_metrics_json");
            // An empty remote value falls back to the same default JSON used when init has not
            // run: whitelist off, simple playtime on.
            if (yandexJson.length() > 0)
                return yandexJson;
            else
                return "[{\"whitelist\":false,\"playtime_simple\":true}]";
        }else
            return "[{\"whitelist\":false,\"playtime_simple\":true}]";
    }


    public interface RemoteConfigRevised {
        void remoteConfigRevised();
    }
}
