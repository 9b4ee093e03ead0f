// Stand-in for the ad SDK (com.google.ads): a real app builds against the SDK itself. It serves no
// ads: a loaded ad is a plain solid block of the ad's size.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

/** A view that loads an ad and reports its events to an AdListener. */
public class AdView extends View implements Ad
{
    private final AdSize adSize;
    private final String publisherId;
    private AdListener adListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdView(Activity activity, AdSize adSize, String publisherId)
    {
        super(activity);
        this.adSize = adSize;
        this.publisherId = publisherId;
        // A click opens the ad outside the app, and the user comes back from it.
        setOnClickListener(view -> {
            adListener.onPresentScreen(this);
            adListener.onLeaveApplication(this);
            adListener.onDismissScreen(this);
        });
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    /** Answers later on the main thread, as the ad service does. */
    public void loadAd(AdRequest adRequest)
    {
        handler.post(() -> {
            if (publisherId == null || publisherId.isEmpty())
            {
                adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.INVALID_REQUEST);
                return;
            }
            setBackgroundColor(adColor());
            adListener.onReceiveAd(this);
        });
    }

    /** Stops the ad view: an ad still loading is no longer reported. */
    public void destroy()
    {
        // This stub's destroy only drops pending answers; the SDK's destroy also releases the ad
        // view's resources.
        handler.removeCallbacksAndMessages(null);
    }

    protected int adColor()
    {
        return Color.rgb(255, 160, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        AdSize size = AdSize.createAdSize(adSize, getContext());
        setMeasuredDimension(dpToPx(size.getWidth()), dpToPx(size.getHeight()));
    }

    private int dpToPx(int dp)
    {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
