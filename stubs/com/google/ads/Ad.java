// Stand-in for the ad SDK (com.google.ads): a real app builds against the SDK itself.
package com.google.ads;

/** An ad that reports to an AdListener: AdView and InterstitialAd. */
public interface Ad
{
}
