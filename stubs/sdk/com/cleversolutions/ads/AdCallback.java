// Stand-in for the CAS ads SDK (no registry serves it): what an ad on screen reports.
package com.cleversolutions.ads;

public interface AdCallback {
    void onShown(AdStatusHandler adStatusHandler);

    void onShowFailed(String message);

    void onClicked();

    void onComplete();

    void onClosed();
}
