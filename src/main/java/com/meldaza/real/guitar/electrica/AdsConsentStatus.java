/*
 * Consent states, saved by name under the "status" preference and read back with valueOf.
 */
package com.meldaza.real.guitar.electrica;

public enum  AdsConsentStatus {
    NOT_CHECKED,
    NON_EEA,
    EEA_NOT_SHOWED,
    EEA_SHOWED
}
