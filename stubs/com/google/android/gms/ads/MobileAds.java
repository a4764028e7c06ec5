/*
 * Stand-in for the Mobile Ads SDK, which is not served here: it reaches no network and only logs
 * the call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "MobileAds.initialize " + applicationCode);
    }
}
