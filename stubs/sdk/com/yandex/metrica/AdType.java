// Stand-in for Yandex AppMetrica (no registry serves it): ad formats for ad revenue.
package com.yandex.metrica;

public enum AdType {
    INTERSTITIAL, BANNER, REWARDED
}
