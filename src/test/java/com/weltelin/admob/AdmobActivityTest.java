/*
 * Launches AdmobActivity under Robolectric, with or without a size code, and checks the ad view it
 * lays over android.R.id.content, its size and place, and the log lines the event handlers write.
 * launch builds and sets up the activity, then runs the main looper so the posted ad answer
 * arrives, and expects exactly one layout added to the content. events picks the "AdmobActivity::"
 * messages from ShadowLog, in the order they were logged.
 */
package com.weltelin.admob;

import static com.weltelin.admob.AdvertisementTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.weltelin.utils.Constants;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start, and the ad events that reach AdmobActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdmobActivityTest
{
    /** Launches the activity and gives the layout laid over its content. */
    private static ViewGroup launch(Intent intent)
    {
        ViewGroup content = Robolectric.buildActivity(AdmobActivity.class, intent).setup().get().findViewById(android.R.id.content);
        // Runs the main looper for five simulated seconds, so the ad's posted answer and its in
        // animation have finished before anything is checked.
        idle();
        assertEquals(1, content.getChildCount());
        return (ViewGroup) content.getChildAt(0);
    }

    private static List<String> events()
    {
        return ShadowLog.getLogsForTag(Constants.APP_TAG).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("AdmobActivity::")).collect(Collectors.toList());
    }

    @Test
    public void startWithNoSizeCodeShowsABannerOverTheContent()
    {
        ViewGroup layout = launch(null);
        View adView = layout.getChildAt(0);
        assertTrue(adView instanceof AdView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        float density = adView.getResources().getDisplayMetrics().density;
        // BANNER is 320x50 dp, so at a density of 1.5 the view would be 480x75 px.
        assertEquals(Math.round(320 * density), adView.getWidth());
        assertEquals(Math.round(50 * density), adView.getHeight());
        // Gravity.BOTTOM puts the banner's lower edge on the layout's lower edge.
        assertEquals(layout.getHeight(), adView.getBottom());
        assertEquals(List.of("AdmobActivity::onReceiveAd:: BANNER"), events());
    }

    @Test
    public void startWithSizeCode5ShowsAnInterstitialOverTheWholeContent()
    {
        // The test expects code 5 to give InterstitialAd, whose view takes the full width and
        // height its parent offers.
        ViewGroup layout = launch(new Intent().putExtra(AdmobActivity.EXTRA_ADV_SIZE, 5));
        View adView = layout.getChildAt(0);
        assertTrue(adView instanceof InterstitialAd);
        assertEquals(View.VISIBLE, adView.getVisibility());
        View content = (View) layout.getParent();
        assertEquals(content.getWidth(), adView.getWidth());
        assertEquals(content.getHeight(), adView.getHeight());
    }

    @Test
    public void recreatedActivityShowsItsAdInItsOwnContent()
    {
        // recreate destroys the activity and creates it again; the new content must hold exactly
        // one ad layout.
        Activity recreated = Robolectric.buildActivity(AdmobActivity.class).setup().recreate().get();
        idle();
        assertEquals(1, ((ViewGroup) recreated.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void eachEventReachesAdmobActivityWithTheAdsIdentifier()
    {
        // The test expects code 2 to give IAB_MRECT; a click on the ad view reports present, leave
        // and dismiss in that order, after the receive logged at launch.
        launch(new Intent().putExtra(AdmobActivity.EXTRA_ADV_SIZE, 2)).getChildAt(0).performClick();
        assertEquals(List.of("AdmobActivity::onReceiveAd:: IAB_MRECT", "AdmobActivity::onPresentScreen:: IAB_MRECT",
                "AdmobActivity::onLeaveApplication:: IAB_MRECT", "AdmobActivity::onDismissScreen:: IAB_MRECT"), events());
    }
}
