// Stand-in for the CAS ads SDK (no registry serves it): the ad formats.
package com.cleversolutions.ads;

public enum AdType {
    Banner, Interstitial, Rewarded
}
