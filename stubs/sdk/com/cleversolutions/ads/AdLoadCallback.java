// Stand-in for the CAS ads SDK (no registry serves it): what ad loading reports.
package com.cleversolutions.ads;

public interface AdLoadCallback {
    void onAdLoaded(AdType adType);

    void onAdFailedToLoad(AdType adType, String error);
}
