// Stand-in for the Play billing client (com.android.billingclient, not served here). There is no
// store, so it answers unpaid: nothing is owned and no purchase completes. Only code among the
// tests may put SKUs in OWNED, to stand for a paid install.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class BillingClient {
    /** The SKUs the store says this user owns: empty in the app; only tests add to it. */
    public static final Set<String> OWNED = Collections.synchronizedSet(new HashSet<>());

    public interface PurchasesListener {
        void onPurchasesUpdated(Set<String> ownedSkus);
    }

    /** The SKUs owned now. */
    public Set<String> queryPurchases() {
        synchronized (OWNED) {
            return new HashSet<>(OWNED);
        }
    }

    /**
     * Opens the store's purchase screen for sku. With no store the purchase never completes, and
     * the listener hears the owned SKUs as they are.
     */
    public void launchPurchase(Activity activity, String sku, PurchasesListener listener) {
        listener.onPurchasesUpdated(queryPurchases());
    }
}
