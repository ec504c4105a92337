/*
 * Static helpers over the app's default SharedPreferences. The instance is created on first use,
 * and that first use also runs the daily retention check. Other methods keep flags (ads removed,
 * rate asked, first version code) and counters (play time, interstitial and rewarded ads), each
 * read then written back with apply. Two in-memory flags set by setFirstVersionCode last only for
 * the process, and onStop uses one of them to send a first-stop analytics event once.
 */
package friends.blast.match.cubes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class MyPreferenceManager {

    /**
     * True only in the process that first recorded the version code.
     */
    private static boolean firstStart = false;
    private static long resumeTime;
    private static SharedPreferences sPref;
    private static boolean sendEventFirstStop = false;
    private static final String KEY_LAST_VISITED = "KEY_LAST_VISITED";
    private static final String KEY_RETURN_COUNT = "KEY_RETURN_COUNT";
    private static final String KEY_FIRST_VERSION_CODE = "KEY_FIRST_VERSION_CODE";
    private static final String KEY_IN_GAME_TIME_NEW = "KEY_IN_GAME_TIME_NEW";
    private static final String KEY_INTERSTITIAL_COUNT = "KEY_INTERSTITIAL_COUNT";
    private static final String KEY_REWARDED_COUNT = "KEY_REWARDED_COUNT";
    private static final String KEY_RATE_ASKED = "KEY_RATE_ASKED";

    /**
     * sPref is assigned before trackRetention runs, so the getInstance calls inside trackRetention
     * return it directly instead of recursing.
     */
    public static SharedPreferences getInstance(Context context) {
        if(sPref == null) {
            sPref = PreferenceManager.getDefaultSharedPreferences(context);
            trackRetention(context);
        }
        return sPref;
    }

    public static void setFirstVersionCode(Context context) {
        // A missing key reads as 0, so only a fresh install writes 45 and raises both flags; later
        // starts leave the stored value and both flags false.
        if (getInstance(context).getInt(KEY_FIRST_VERSION_CODE, 0) == 0) {
            SharedPreferences.Editor prefEditor = getInstance(context).edit();
            prefEditor.putInt(KEY_FIRST_VERSION_CODE, 45);
            prefEditor.apply();
            sendEventFirstStop = true;
            firstStart = true;
        }
    }

    public static boolean isFirstStart () {return  firstStart;}

    public static void saveRemoveAds (Context context, boolean removeAds) {
        SharedPreferences.Editor editor = getInstance(context).edit();
        editor.putBoolean("PREFKEY_REMOVE_ADS", removeAds);
        editor.apply();
    }
    public static boolean getRateAsked(Context context) {
        return getInstance(context).getBoolean(KEY_RATE_ASKED, false);
    }
    public static void setRateAsked(Context context) {
        SharedPreferences.Editor editor = getInstance(context).edit();
        editor.putBoolean(KEY_RATE_ASKED, true);
        editor.apply();
    }

    public static boolean getRemoveAds(Context context) {
        return getInstance(context).getBoolean("PREFKEY_REMOVE_ADS", false);
    }

    /**
     * Sends the event at most once per process, and only after setFirstVersionCode has marked a
     * first start.
     */
    public static void onStop (Context context) {
        //if first event to FirebaseAnalytics set flag
        if (sendEventFirstStop) {
            FirebaseEventTracking.trackEvent(context, "FIRST_STOP_CUSTOM");
            sendEventFirstStop = false;
        }


    }
    /**
     * Track user retention.
     */
    public static void trackRetention(Context context) {
        long currentTimestamp = System.currentTimeMillis();

        // A missing timestamp defaults to now, so the very first call lands in the equal branch
        // and only records the visit.
        long lastVisitedTimestamp = getInstance(context).getLong(KEY_LAST_VISITED, currentTimestamp);

        final long day = 24 * 60 * 60 * 1000L; // 24 hours in milliseconds

        // Example: a last visit 25 h ago is a gap over 86,400,000 ms, so the return count goes
        // from, say, 2 to 3 and both keys are rewritten. A gap of 10 h writes nothing, so the
        // stored time stays at the last counted return rather than the latest visit.
        if (currentTimestamp - lastVisitedTimestamp > day) {
            long returnCount = getInstance(context).getLong(KEY_RETURN_COUNT, 0L) + 1L;

            // Track user retention

            FirebaseEventTracking.trackRetention(context, returnCount);

            SharedPreferences.Editor prefEditor = getInstance(context).edit();
            prefEditor.putLong(KEY_LAST_VISITED, currentTimestamp);
            prefEditor.putLong(KEY_RETURN_COUNT, returnCount);
            prefEditor.apply();

        } else if (currentTimestamp == lastVisitedTimestamp || lastVisitedTimestamp > currentTimestamp) {
            // Also resets the stamp when the clock reads earlier than the stored time, so a
            // backward clock change does not block later counting.
            SharedPreferences.Editor prefEditor = getInstance(context).edit();
            prefEditor.putLong(KEY_LAST_VISITED, currentTimestamp);
            prefEditor.apply();
        }
    }


    public static void trackInGameTimeNew(Context context) {

        // Reports the value stored before this call, then stores it plus one. apply updates the
        // in-memory preferences at once, so back-to-back calls still each see the previous
        // increment.
        long minutes = getInstance(context).getLong(KEY_IN_GAME_TIME_NEW, 0L);
        Log.d("MyLogs", "minutes = " + "oldTime=" + minutes );
        YandexManager.reportPlaytime(minutes);

        long newLongValue = minutes + 1L;
        SharedPreferences.Editor prefEditor = getInstance(context).edit();
        prefEditor.putLong(KEY_IN_GAME_TIME_NEW, newLongValue);
        prefEditor.apply();
    }

    public static void trackInterstitialCount(Context context) {

        // A missing counter starts at 0, so the first call stores 1.
        long interstitialCount = getInstance(context).getLong(KEY_INTERSTITIAL_COUNT, 0L);

        long newLongValue = interstitialCount + 1L;
        SharedPreferences.Editor prefEditor = getInstance(context).edit();
        prefEditor.putLong(KEY_INTERSTITIAL_COUNT, newLongValue);
        prefEditor.apply();
    }

    public static void trackRewardedCount(Context context) {

        long rewardedCount = getInstance(context).getLong(KEY_REWARDED_COUNT, 0L);

        long newLongValue = rewardedCount + 1L;
        SharedPreferences.Editor prefEditor = getInstance(context).edit();
        prefEditor.putLong(KEY_REWARDED_COUNT, newLongValue);
        prefEditor.apply();
    }

    public static long getInterstitialCount(Context context) {
        return getInstance(context).getLong(KEY_INTERSTITIAL_COUNT, 0L);
    }

    public static long getRewardedCount(Context context) {
        return getInstance(context).getLong(KEY_REWARDED_COUNT, 0L);
    }





}
