/*
 * Holds one interstitial ad for the whole application. Main calls initializeInterstitial once the
 * consent outcome is known, and activities call canShowInterstitial before showInterstitial. A
 * flag allows one show per load.
 */
package com.meldaza.real.guitar.electrica;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GlobalModel extends Application {
    /**
     * Until initializeInterstitial runs, this ad was never asked to load, so canShowInterstitial
     * reports false.
     */
    private InterstitialAd mInterstitial = new InterstitialAd(this);
    private boolean interstitialShown;

    public boolean canShowInterstitial() {
        try {
            return (mInterstitial != null && mInterstitial.isLoaded() && !interstitialShown);
        } catch (Exception e) {
            return false;
        }
    }

    public void initializeInterstitial() {
        // Resetting the flag and replacing the ad allows one more show after this load. Consent is
        // read as in ChordsActivity: requests are non-personalized unless the status is NON_EEA.
        interstitialShown = false;
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder b = new AdRequest.Builder();
        SharedPreferences prefs = getSharedPreferences("consent", Context.MODE_PRIVATE);
        String status = prefs.getString("status", AdsConsentStatus.NOT_CHECKED.name());
        if(AdsConsentStatus.valueOf(status) != AdsConsentStatus.NON_EEA) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        mInterstitial.loadAd(b.build());
    }

    public void showInterstitial() {
        mInterstitial.show();
        interstitialShown = true;
    }
}
