// Stand-in for Firebase Analytics (no registry serves it). Nothing leaves the machine: each event
// is logged and kept in memory with its parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        String event = name + (params == null ? "" : " " + params.toString());
        Log.d("FirebaseAnalytics", event);
        events.add(name);
    }

    /** The names of the events logged so far, oldest first. */
    public List<String> getLoggedEvents() {
        return events;
    }
}
