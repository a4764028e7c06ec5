/*
 * Stand-in for the Consent SDK's status: the lookup stand-in always answers UNKNOWN, as for a
 * user who has not chosen yet.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN
}
