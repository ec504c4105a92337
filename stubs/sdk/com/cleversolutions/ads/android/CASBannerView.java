// Stand-in for the CAS ads SDK (no registry serves it): the banner view type, never shown.
package com.cleversolutions.ads.android;

public class CASBannerView {
}
