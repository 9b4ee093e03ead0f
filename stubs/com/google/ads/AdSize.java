// Stand-in for the ad SDK (com.google.ads): a real app builds against the SDK itself.
package com.google.ads;

import android.content.Context;
import android.content.res.Configuration;

/** The size of a banner in dp. */
public final class AdSize
{
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize IAB_BANNER = new AdSize(468, 60);
    public static final AdSize IAB_MRECT = new AdSize(300, 250);
    public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);
    /** As wide as the screen, and as high as the screen's height allows. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -1);

    private final int width;
    private final int height;

    /**
     * Private in this stub, unlike the SDK's AdSize, whose public constructor lets an app make its
     * own custom sizes.
     */
    private AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /** The size that an ad of this size takes on the context's screen. */
    public static AdSize createAdSize(AdSize adSize, Context context)
    {
        if (adSize != SMART_BANNER)
        {
            return adSize;
        }
        Configuration configuration = context.getResources().getConfiguration();
        int screenHeight = configuration.screenHeightDp;
        return new AdSize(configuration.screenWidthDp, screenHeight <= 400 ? 32 : screenHeight <= 720 ? 50 : 90);
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    @Override
    public String toString()
    {
        return width + "x" + height;
    }
}
