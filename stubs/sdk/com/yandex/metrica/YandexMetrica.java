// Stand-in for Yandex AppMetrica (no registry serves it). Nothing leaves the machine: each event
// is logged and kept in memory, in the order it was reported.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static String activatedKey;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        activatedKey = config.getApiKey();
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
        record(eventName);
    }

    public static void reportEvent(String eventName, String jsonValue) {
        record(eventName + " " + jsonValue);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        record(eventName + " " + attributes);
    }

    public static IReporter getReporter(Context context, String apiKey) {
        return new IReporter() {
            @Override
            public void reportAdRevenue(AdRevenue adRevenue) {
                record("ad revenue " + adRevenue);
            }
        };
    }

    /** The events reported so far, oldest first. */
    public static List<String> getReportedEvents() {
        return events;
    }

    public static String getActivatedKey() {
        return activatedKey;
    }

    static void record(String event) {
        Log.d("AppMetrica", event);
        events.add(event);
    }
}
