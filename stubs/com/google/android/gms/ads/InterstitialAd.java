/*
 * Stand-in for the Mobile Ads SDK's interstitial: it reaches no network, counts as loaded once
 * loadAd ran, and logs each call, with the request's npa extra.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i("Ads", "InterstitialAd.loadAd " + adUnitId + " " + request);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("Ads", "InterstitialAd.show");
    }
}
