// Stand-in for the ad SDK (com.google.ads): a real app builds against the SDK itself.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;

/** An ad view that covers all the room its parent gives it. */
public class InterstitialAd extends AdView
{
    /**
     * A view here, unlike the SDK's InterstitialAd, which isn't one.
     */
    public InterstitialAd(Activity activity, String publisherId)
    {
        super(activity, null, publisherId);
    }

    @Override
    protected int adColor()
    {
        return Color.rgb(0, 120, 215);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
