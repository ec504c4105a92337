/*
 * Sends analytics events, playtime and ad revenue to AppMetrica, filtered by settings read from
 * remote config. fetchRemoteConfig parses a JSON array of objects into the shared whitelist map
 * and derives two flags from its keys. The whitelist key turns on event filtering, and
 * playtime_simple thins out playtime reports. The reportEvent overloads consult these flags on
 * each call, so until fetchRemoteConfig has run successfully no events are filtered and every
 * playtime minute is sent.
 */
package friends.blast.match.cubes;

import android.app.Activity;
import android.util.Log;

import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.MediationManager;
import com.yandex.metrica.AdRevenue;
import com.yandex.metrica.YandexMetrica;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class YandexManager {
    /**
     * Holds the keys from the remote JSON; besides event names it holds the two control keys
     * whitelist and playtime_simple, so those names also pass the filter.
     */
    private static Map<String,Boolean> whitelist = new HashMap<>();
    private static boolean whitelistEnabled = false ;
    private static boolean playtimeSimple = false ;

    private static JSONObject obj;
    private static final Map<String, String> adRevenuePayload = new HashMap<>();

    public static Map<String, String> articleMapOne;

    static {
        //  Creating a map and loading some articles
        adRevenuePayload.put("payload_key_1", "payload_value_1");
        adRevenuePayload.put("payload_key_2", "payload_value_2");

        articleMapOne = new HashMap<>();
        articleMapOne.put("ar01", "Intro to Map");
        articleMapOne.put("ar02", "Some article");
    }

    public static void reportEvent(String what, String paramName, String param) {
        // With filtering on, an event passes if its name is a key in the map, whatever boolean it
        // maps to; for example, an entry set to false still lets that event through.
        if (whitelistEnabled && !whitelist.containsKey(what))
            return;

        YandexMetrica.reportEvent(what, "{\"" + paramName + "\":\"" + param + "\"}");
    }

    public static void reportEvent(String what, String paramName1, String param1, String paramName2, String param2) {
        if (whitelistEnabled && !whitelist.containsKey(what))
            return;

        YandexMetrica.reportEvent(what, "{\"" + paramName1 + "\":\"" + param1 + "\", \"" + paramName2 + "\":\"" + param2 + "\"}");
    }

    public static void reportEvent(String what, Map<String, Object> eventParams) {
        if (what == null)
            return;
        if (whitelistEnabled && !whitelist.containsKey(what))
            return;

        YandexMetrica.reportEvent(what, eventParams);
    }

    public static void trackImpressionData(AdStatusHandler adInfo, MediationManager mManager, Activity activity, String adUnitId, String adUnitName) {
        if (activity == null || mManager == null)
            return;

        com.yandex.metrica.AdType type = com.yandex.metrica.AdType.INTERSTITIAL;
        // Any CAS ad type other than Banner or Rewarded is reported as an interstitial.
        if (adInfo.getAdType() == com.cleversolutions.ads.AdType.Banner)
            type = com.yandex.metrica.AdType.BANNER;
        else if (adInfo.getAdType() == com.cleversolutions.ads.AdType.Rewarded)
            type = com.yandex.metrica.AdType.REWARDED;

        // CAS reports CPM, the price per thousand impressions, so dividing by 1000 gives the
        // revenue for this one impression: a CPM of 2.5 becomes 0.0025 USD.
        AdRevenue adRevenue = AdRevenue.newBuilder(
                        BigDecimal.valueOf(adInfo.getCpm()/1000.0),
                        Currency.getInstance("USD"))
                .withAdNetwork(adInfo.getNetwork())
                .withAdPlacementId(mManager.getManagerID())
                .withAdPlacementName(adInfo.getAdType().name())
                .withAdType(type)
                .withAdUnitId(adUnitId)
                .withAdUnitName(adUnitName)
                .withPrecision(Integer.toString(adInfo.getPriceAccuracy()))
                .withPayload(adRevenuePayload)
                .build();


        YandexMetrica.getReporter(activity, "YOUR_APPMETRICA_API_KEY").reportAdRevenue(adRevenue);
    }

    public static void reportPlaytime(long minute){
        if (playtimeSimple){
            // Sends only minutes 1, 3, 5 and multiples of ten, including 0: minute 20 is sent,
            // minute 7 is dropped. Playtime is not subject to the event whitelist.
            if ((minute == 1) || (minute == 3) || (minute == 5) || ((minute % 10) == 0)){
                YandexMetrica.reportEvent("playtime", "{\"minute\":\"" + minute +  "\"}");
            }
        }else{
            YandexMetrica.reportEvent("playtime", "{\"minute\":\"" + minute +  "\"}");
        }
    }

    public static void reportPlaytime(long minute, String tag){
        if (playtimeSimple){
            if ((minute == 1) || (minute == 3) || (minute == 5) || ((minute % 10) == 0)){
                YandexMetrica.reportEvent("playtimeTag", "{\"" + tag +  "\":\"" + minute + "\"}");
            }
        }else{
            YandexMetrica.reportEvent("playtimeTag", "{\"" + tag +  "\":\"" + minute + "\"}");
        }
    }

    public static void fetchRemoteConfig(){
        String yandexJson = RemoteConfig.getRcYandexMetricsJson();
        Log.d("MyLogs", "YandexJson=" + yandexJson);
        try {
            JSONArray jsonArr = new JSONArray(yandexJson);
            // The map is cleared only after the JSON parses, so a malformed string keeps the
            // previous settings. A failure while reading entries leaves the map partly filled but
            // the flags unchanged.
            whitelist.clear();
            for (int i = 0; i < jsonArr.length(); ++i){
                JSONObject obj = jsonArr.getJSONObject(i);
                Iterator<String> iterator = obj.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    whitelist.put(key,obj.getBoolean(key));
                    Log.d("MyLogs", "put : " + key + "  =  " + obj.getBoolean(key));
                }
            }
            // Missing or false keys both turn the flag off.
            whitelistEnabled = Boolean.TRUE.equals(whitelist.get("whitelist"));
            playtimeSimple = Boolean.TRUE.equals(whitelist.get("playtime_simple"));
            Log.d("MyLogs", "whitelistEnabled=" + whitelistEnabled);
            Log.d("MyLogs", "playtimeSimple=" + playtimeSimple);
        } catch (Exception e) {
            Log.e("MyLogs", "onComplete: " + e.getMessage());
        }
    }
}
