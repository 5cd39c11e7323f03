/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder, which no registry here serves. The
 * request carries nothing, since the stand-in InterstitialAd never loads an ad.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
