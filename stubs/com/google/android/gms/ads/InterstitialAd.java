/*
 * Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves. It only lets the
 * app's ad code run: it never loads an ad, so isLoaded() stays false, show() has nothing to show
 * and the listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * No ad is ever loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * There is never an ad to show.
     */
    public void show() {
    }
}
