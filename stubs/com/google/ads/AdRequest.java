// Stand-in for the ad SDK (com.google.ads): a real app builds against the SDK itself.
package com.google.ads;

/** A request for an ad, handed to AdView.loadAd. */
public class AdRequest
{
    /** Why an ad was not received. */
    public enum ErrorCode
    {
        /** The request can't be served, as when the publisher id is empty. */
        INVALID_REQUEST
    }
}
