/*
 * Stand-in for Google Mobile Ads' AdListener, which no registry here serves. The stand-in
 * InterstitialAd never loads an ad, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Called once an ad has loaded, which never happens here.
     */
    public void onAdLoaded() {
    }
}
