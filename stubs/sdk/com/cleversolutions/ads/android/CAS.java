// Stand-in for the CAS ads SDK (no registry serves it): settings and the manager builder.
package com.cleversolutions.ads.android;

import android.app.Activity;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.AdsSettings;
import com.cleversolutions.ads.MediationManager;

public class CAS {
    private static final AdsSettings settings = new AdsSettings();

    public static AdsSettings getSettings() {
        return settings;
    }

    public static ManagerBuilder buildManager() {
        return new ManagerBuilder();
    }

    public static class ManagerBuilder {
        private String managerId;
        private AdType[] adTypes = new AdType[0];

        public ManagerBuilder withManagerId(String managerId) {
            this.managerId = managerId;
            return this;
        }

        public ManagerBuilder withAdTypes(AdType... adTypes) {
            this.adTypes = adTypes;
            return this;
        }

        /**
         * The flag is ignored here, while the real builder uses it to request test ads instead of
         * live ones.
         */
        public ManagerBuilder withTestAdMode(boolean test) {
            return this;
        }

        public MediationManager initialize(Activity activity) {
            return new MediationManager(managerId, adTypes);
        }
    }
}
