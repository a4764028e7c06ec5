/*
 * Stand-in for the Mobile Ads SDK's ad request: it only carries the network extras, so the ads
 * that load it can log whether non-personalized ads (npa) were asked for.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    /** The request's npa extra as the stand-ins log it: "1" for non-personalized, else null. */
    @Override
    public String toString() {
        return "npa=" + extras.getString("npa");
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
