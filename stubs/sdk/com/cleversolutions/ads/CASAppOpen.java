// Stand-in for the CAS ads SDK (no registry serves it): the app-open ad type, never used.
package com.cleversolutions.ads;

public class CASAppOpen {
}
