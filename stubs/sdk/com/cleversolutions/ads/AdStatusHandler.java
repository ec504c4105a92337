// Stand-in for the CAS ads SDK (no registry serves it): the impression of an ad shown by the
// stand-in, which earns nothing.
package com.cleversolutions.ads;

public class AdStatusHandler {
    private final AdType adType;

    AdStatusHandler(AdType adType) {
        this.adType = adType;
    }

    public AdType getAdType() {
        return adType;
    }

    public double getCpm() {
        return 0.0;
    }

    public String getNetwork() {
        return "stand-in";
    }

    public int getPriceAccuracy() {
        return 0;
    }
}
