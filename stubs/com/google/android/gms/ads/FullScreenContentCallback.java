// Stand-in for the callbacks of a full-screen ad (Google Mobile Ads, not served here). Since no
// interstitial ever loads here, none of them is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
