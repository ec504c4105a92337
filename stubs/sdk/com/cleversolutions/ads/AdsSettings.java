// Stand-in for the CAS ads SDK (no registry serves it): the global ad settings, kept in memory.
package com.cleversolutions.ads;

public class AdsSettings {
    private int loadingMode;

    public void setAllowInterstitialAdsWhenVideoCostAreLower(boolean allow) {
    }

    public void setInterstitialInterval(int seconds) {
    }

    public void setBannerRefreshInterval(int seconds) {
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }

    public void setUserConsent(int consent) {
    }

    public void setTaggedAudience(int audience) {
    }

    public void setLoadingMode(int mode) {
        loadingMode = mode;
    }

    public int getLoadingMode() {
        return loadingMode;
    }
}
