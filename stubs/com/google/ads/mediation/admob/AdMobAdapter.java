/*
 * Stand-in for the AdMob mediation adapter: only the class that names the network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
