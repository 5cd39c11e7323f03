/*
 * Stand-in for Google Mobile Ads' AdListener, which no registry here serves. The stand-in
 * InterstitialAd never loads an ad, so nothing calls it. Its member keeps the name the app
 * overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * onAdLoaded: called once an ad has loaded, which never happens here.
     */
    public void a() {
    }
}
