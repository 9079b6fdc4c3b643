// Stand-in for an ad request (Google Mobile Ads, not served here): an empty request that no ad
// network receives.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
