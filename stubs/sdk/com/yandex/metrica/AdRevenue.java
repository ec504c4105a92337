// Stand-in for Yandex AppMetrica (no registry serves it): one ad impression's revenue.
package com.yandex.metrica;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdRevenue {
    private final Map<String, Object> fields;

    private AdRevenue(Map<String, Object> fields) {
        this.fields = fields;
    }

    public static Builder newBuilder(BigDecimal revenue, Currency currency) {
        return new Builder(revenue, currency);
    }

    @Override
    public String toString() {
        return fields.toString();
    }

    public static class Builder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        Builder(BigDecimal revenue, Currency currency) {
            fields.put("revenue", revenue);
            fields.put("currency", currency);
        }

        private Builder with(String name, Object value) {
            fields.put(name, value);
            return this;
        }

        public Builder withAdNetwork(String value) {
            return with("network", value);
        }

        public Builder withAdPlacementId(String value) {
            return with("placementId", value);
        }

        public Builder withAdPlacementName(String value) {
            return with("placementName", value);
        }

        public Builder withAdType(AdType value) {
            return with("adType", value);
        }

        public Builder withAdUnitId(String value) {
            return with("unitId", value);
        }

        public Builder withAdUnitName(String value) {
            return with("unitName", value);
        }

        public Builder withPrecision(String value) {
            return with("precision", value);
        }

        public Builder withPayload(Map<String, String> value) {
            return with("payload", value);
        }

        /**
         * The built object shares this builder's map, so a later with call also changes an
         * AdRevenue already built, while the real result keeps its own fields.
         */
        public AdRevenue build() {
            return new AdRevenue(fields);
        }
    }
}
