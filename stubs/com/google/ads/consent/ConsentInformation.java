/*
 * Stand-in for the Consent SDK, which is not served here: there is no consent server, so the
 * lookup answers at once from the system property consent.location. "non-eea" is outside the
 * EEA, any other value is in the EEA or unknown, and with the property unset the lookup fails.
 */
package com.google.ads.consent;

import android.content.Context;
import android.util.Log;

public class ConsentInformation {
    private boolean inEeaOrUnknown = true;

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        String location = System.getProperty("consent.location");
        Log.i("Consent", "requestConsentInfoUpdate location=" + location);
        if (location == null) {
            listener.onFailedToUpdateConsentInfo("No consent server");
            return;
        }
        inEeaOrUnknown = !location.equals("non-eea");
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEeaOrUnknown;
    }
}
