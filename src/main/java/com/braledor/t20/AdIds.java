/*
 * Holds the banner and interstitial ad unit identifiers as constants.
 */
package com.braledor.t20;

public class AdIds {
	public static final String bannerAdId="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String interstitialAdId="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
}
