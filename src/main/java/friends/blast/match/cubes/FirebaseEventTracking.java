/*
 * Static helpers that log Firebase Analytics events, each with a bundle whose key and value are
 * the event name. getInstance creates the shared FirebaseAnalytics lazily. trackRetention and the
 * Context form of trackEvent create it if needed, while the Bundle form of trackEvent and
 * trackAdsViewed log only once it exists.
 */
package friends.blast.match.cubes;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventTracking {


    private static final String AD_REVENUE_CUSTOM = "AD_REVENUE_CUSTOM";
    protected static final String KEY_FIRST_STOP_CUSTOM = "FIRST_STOP_CUSTOM";
    protected static final String KEY_MINUTE = "MINUTE_";


    private static FirebaseAnalytics mFirebaseInstance;

    private static int adsViewed;


    public static FirebaseAnalytics getInstance(Context context) {
        if (mFirebaseInstance == null) {
            mFirebaseInstance = FirebaseAnalytics.getInstance(context);
        }
        return mFirebaseInstance;
    }

    /**
     * RETURN is logged on every call, and a second event is logged only for 2, 4 or 7 days; for
     * example 4 also logs RETURN4, while 3 logs only RETURN.
     */
    public static void trackRetention(Context context, long numberOfDays) {
        final FirebaseAnalytics instance = getInstance(context);
        if (instance != null) {
            Bundle params = new Bundle();
            String event = "RETURN";
            params.putString(event, event);
            instance.logEvent(event, params);

            if (numberOfDays == 2 || numberOfDays == 4 || numberOfDays == 7) {
                event = "RETURN" + numberOfDays;
                Bundle params2 = new Bundle();
                params2.putString(event, event);
                instance.logEvent(event, params2);
            }
        }
    }

    public static void trackEvent(Context context, String eventName) {
        FirebaseAnalytics instance = getInstance(context);
        if (instance != null) {
            Bundle params = new Bundle();
            params.putString(eventName, eventName);
            instance.logEvent(eventName, params);
        }
    }

    public static void trackEvent(String eventName, Bundle params) {
        if (mFirebaseInstance != null) {
            mFirebaseInstance.logEvent(eventName, params);
        }
    }

    /**
     * A double-coins reward counts as two views. From the third counted view on, every call logs
     * ads_viewed: two plain views log nothing, a third logs once, and a fourth logs again. The
     * counter is static, so it starts again at 0 with each process.
     */
    public static void trackAdsViewed(boolean isDoubleCoinsRewarded) {
        adsViewed++;
        if (isDoubleCoinsRewarded) adsViewed++;
        if (mFirebaseInstance != null && adsViewed >= 3) {
            Bundle params = new Bundle();
            String event = "ads_viewed";
            params.putString(event, event);
            mFirebaseInstance.logEvent(event, params);
        }
    }
}
