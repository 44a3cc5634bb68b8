// Stand-in for Google Play Billing (com.android.billingclient.api, not served here): connection events.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
