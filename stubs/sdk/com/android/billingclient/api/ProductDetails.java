// Stand-in for Google Play Billing (no registry serves it): a product the local store knows, with
// the price from the store's own list (StorePrices).
package com.android.billingclient.api;

import java.util.List;

/**
 * Built from the id and type asked for, with prices from StorePrices; subscriptions get no offer
 * list, unlike in Play Billing.
 */
public class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        // The title is the product id itself, not a title set in the store as in Play Billing.
        return productId;
    }

    public String getDescription() {
        return "";
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return null;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails(productId) : null;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String productId;

        OneTimePurchaseOfferDetails(String productId) {
            this.productId = productId;
        }

        public String getFormattedPrice() {
            return StorePrices.formattedPrice(productId);
        }

        public String getPriceCurrencyCode() {
            return StorePrices.currencyCode(productId);
        }
    }

    public static final class SubscriptionOfferDetails {
        public PricingPhases getPricingPhases() {
            return null;
        }

        public String getOfferToken() {
            return "";
        }
    }

    public static final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return null;
        }
    }

    public static final class PricingPhase {
        public String getFormattedPrice() {
            return "";
        }

        public String getPriceCurrencyCode() {
            return "";
        }
    }
}
