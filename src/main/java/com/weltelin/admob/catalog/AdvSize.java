/*
 * Names the sizes an app can ask for; only InterstitialAd gives a full-screen ad instead of a
 * banner.
 */
package com.weltelin.admob.catalog;

/**
 * The ad sizes an app asks for. Constants.AdvSizeMap gives them by integer code and
 * Constants.AdvSizeMap2G maps the banner sizes to the SDK's AdSize.
 */
public enum AdvSize
{
    BANNER,
    IAB_BANNER,
    IAB_MRECT,
    IAB_LEADERBOARD,
    SMART_BANNER,
    InterstitialAd
}
