// Stand-in for Google Play Billing (no registry serves it): a listener the billing client calls.
package com.android.billingclient.api;

import java.util.List;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
