// Stand-in for the ad SDK (com.google.ads): a real app builds against the SDK itself.
package com.google.ads;

/** Receives an ad's events. */
public interface AdListener
{
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
