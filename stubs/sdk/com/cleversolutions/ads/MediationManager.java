// Stand-in for the CAS ads SDK (no registry serves it). No ad network is reached: an ad that is
// asked for is shown at once and completes, so the reward and close paths of the caller run.
package com.cleversolutions.ads;

import android.app.Activity;
import android.util.Log;

import java.util.EnumSet;

public class MediationManager {
    private final String managerId;
    private final EnumSet<AdType> enabled = EnumSet.noneOf(AdType.class);

    public MediationManager(String managerId, AdType... adTypes) {
        this.managerId = managerId;
        for (AdType type : adTypes) {
            enabled.add(type);
        }
    }

    public String getManagerID() {
        return managerId;
    }

    public void setEnabled(AdType type, boolean enable) {
        if (enable) {
            enabled.add(type);
        } else {
            enabled.remove(type);
        }
    }

    public void loadInterstitial() {
    }

    public void loadRewardedAd() {
    }

    public boolean isInterstitialReady() {
        return enabled.contains(AdType.Interstitial);
    }

    public void showInterstitial(Activity activity, AdCallback callback) {
        show(AdType.Interstitial, callback);
    }

    public void showRewardedAd(Activity activity, AdCallback callback) {
        show(AdType.Rewarded, callback);
    }

    private void show(AdType type, AdCallback callback) {
        Log.d("CAS", type + " ad shown");
        callback.onShown(new AdStatusHandler(type));
        callback.onComplete();
        callback.onClosed();
    }
}
