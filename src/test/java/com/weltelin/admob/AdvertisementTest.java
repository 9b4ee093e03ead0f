/*
 * Drives BannerAdv and InterstitialAdv on a plain Robolectric Activity through the same steps the
 * app takes. The checks read the package-visible state (m_isAdEnabled, m_isAdVisible, layout,
 * adView and the current animations) and the log. banner and interstitial construct, initialize
 * and enable an ad. idle advances the main looper so the ad's posted answer and any animation
 * finish. animationEnds then reports which animation listeners logged an end, in order, and clears
 * the log so the next call sees only new ends.
 */
package com.weltelin.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.weltelin.admob.catalog.AdCatalogUtils;
import com.weltelin.admob.catalog.AdvSize;
import com.weltelin.utils.Constants;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Banner and interstitial ads as an app runs them: Initialize, EnableAdv, then the ad's life. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest
{
    /**
     * Animation type codes for Initialize as these tests use them: 0 gives an AnimationSet, 1 an
     * AlphaAnimation, and 2 no animation, so no end is logged.
     */
    static final int SLIDE = 0, FADE = 1, NONE = 2;
    /**
     * The listener names as they appear in the log, between the first and second "::" of an end
     * message.
     */
    static final String START = "AnimationListenerStartAnim", END = "AnimationListenerEndAnim", END_ONLY = "AnimationListenerEndAnimOnly";

    private Activity activity;

    @Before
    public void setUp()
    {
        // A plain Activity, so the content holds only what the ad under test adds.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Runs the main looper, and gives the animation listeners that saw an animation end, in order. */
    static List<String> animationEnds()
    {
        idle();
        List<String> ends = ShadowLog.getLogsForTag(Constants.APP_TAG).stream().map(log -> log.msg)
                .filter(msg -> msg.contains("::onAnimationEnd")).map(msg -> msg.split("::")[1]).collect(Collectors.toList());
        // Clearing the log makes each call report only the ends since the previous call.
        ShadowLog.clear();
        return ends;
    }

    static void assertShown(BaseAdvertisement adv, boolean shown)
    {
        // "Shown" needs all four to agree: both flags true and both views VISIBLE; "hidden" needs
        // both flags false and both views GONE, not INVISIBLE.
        assertEquals(shown, adv.m_isAdEnabled);
        assertEquals(shown, adv.m_isAdVisible);
        int visibility = shown ? View.VISIBLE : View.GONE;
        assertEquals(visibility, adv.layout.getVisibility());
        assertEquals(visibility, adv.adView.getVisibility());
    }

    private BannerAdv banner(AdvSize size, int animationIn, int animationOut)
    {
        BannerAdv banner = new BannerAdv(activity, "banner", size);
        banner.SetPositions(Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL);
        banner.Initialize(LinearLayout.HORIZONTAL, animationIn, animationOut);
        banner.EnableAdv();
        return banner;
    }

    private InterstitialAdv interstitial(int animationIn, int animationOut)
    {
        InterstitialAdv interstitial = new InterstitialAdv(activity, "interstitial");
        interstitial.Initialize(LinearLayout.HORIZONTAL, animationIn, animationOut);
        interstitial.EnableAdv();
        return interstitial;
    }

    @Test
    public void bannerShowsWhenItsAdArrivesThroughEachInAnimation()
    {
        BannerAdv slide = banner(AdvSize.BANNER, SLIDE, SLIDE);
        // Right after EnableAdv the ad is not yet visible; it shows only once the posted answer
        // arrives and the in animation ends.
        assertFalse(slide.m_isAdVisible);
        assertTrue(slide.currAnimation_StartAd instanceof AnimationSet);
        assertEquals(List.of(START), animationEnds());
        assertShown(slide, true);

        BannerAdv fade = banner(AdvSize.BANNER, FADE, FADE);
        assertTrue(fade.currAnimation_StartAd instanceof AlphaAnimation);
        assertEquals(List.of(START), animationEnds());
        assertShown(fade, true);

        BannerAdv none = banner(AdvSize.BANNER, NONE, NONE);
        // With type 2 no listener logs an end, yet the ad is still shown once it arrives.
        assertEquals(List.of(), animationEnds());
        assertShown(none, true);
    }

    @Test
    public void unknownAnimationTypeKeepsTheCurrentAnimations()
    {
        BannerAdv banner = banner(AdvSize.BANNER, FADE, SLIDE);
        Animation in = banner.currAnimation_StartAd, out = banner.currAnimation_EndAd;
        // 7 and -1 match no type, so Initialize leaves both current animations in place.
        banner.Initialize(LinearLayout.HORIZONTAL, 7, -1);
        assertSame(in, banner.currAnimation_StartAd);
        assertSame(out, banner.currAnimation_EndAd);
    }

    @Test
    public void refreshSwapsTheAdThroughTheOutAndInAnimations()
    {
        BannerAdv banner = banner(AdvSize.BANNER, FADE, SLIDE);
        animationEnds();
        banner.adView.loadAd(new AdRequest());
        assertEquals(List.of(END, START), animationEnds());
        assertShown(banner, true);

        BannerAdv plain = banner(AdvSize.BANNER, FADE, NONE);
        animationEnds();
        plain.adView.loadAd(new AdRequest());
        assertEquals(List.of(END, START), animationEnds());
        assertShown(plain, true);
    }

    @Test
    public void disableAdvHidesAfterTheOutAnimationAtOnceWithoutOneAndBeforeTheAdArrives()
    {
        BannerAdv animated = banner(AdvSize.BANNER, SLIDE, SLIDE);
        animationEnds();
        animated.DisableAdv();
        // DisableAdv leaves m_isAdEnabled true until the END_ONLY listener runs at the end of the
        // out animation, and that listener hides everything.
        assertTrue(animated.m_isAdEnabled);
        assertEquals(List.of(END_ONLY), animationEnds());
        assertShown(animated, false);

        BannerAdv plain = banner(AdvSize.BANNER, SLIDE, NONE);
        idle();
        // With no out animation the ad is hidden at once, with no need to run the looper.
        plain.DisableAdv();
        assertShown(plain, false);

        BannerAdv early = banner(AdvSize.BANNER, SLIDE, SLIDE);
        // The ad is disabled before its answer arrives, and the later answer does not show it.
        early.DisableAdv();
        idle();
        assertShown(early, false);
    }

    @Test
    public void enableAfterDisableOrHideReplacesTheOldAd()
    {
        BannerAdv banner = banner(AdvSize.BANNER, NONE, NONE);
        banner.DisableAdv();
        banner.EnableAdv();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Enabling again after DisableAdv replaces the layout instead of adding one, and
        // onReceiveAd is logged only once, because the first ad's answer never arrived.
        assertEquals(1, content.getChildCount());
        assertEquals(1, ShadowLog.getLogsForTag(Constants.APP_TAG).stream()
                .filter(log -> log.msg.equals("AdmobActivity::onReceiveAd:: banner")).count());
        assertShown(banner, true);

        InterstitialAdv interstitial = interstitial(NONE, NONE);
        idle();
        interstitial.HideAdv();
        interstitial.EnableAdv();
        idle();
        // Two children: the banner's layout and the interstitial's new one, which replaced the
        // layout it had before HideAdv.
        assertEquals(2, content.getChildCount());
        assertShown(interstitial, true);
    }

    @Test
    public void hideThenShowAndRepeatedCallsChangeNothing()
    {
        BannerAdv banner = banner(AdvSize.BANNER, NONE, NONE);
        idle();
        LinearLayout layout = banner.layout;
        banner.EnableAdv();
        banner.ShowAdv();
        // EnableAdv and ShowAdv on an ad that is already shown keep the same layout and add
        // nothing to the content.
        assertSame(layout, banner.layout);
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertShown(banner, true);

        // HideAdv and ShowAdv take effect at once; no animation or looper run sits between them.
        banner.HideAdv();
        assertShown(banner, false);
        banner.ShowAdv();
        assertShown(banner, true);
    }

    @Test
    public void emptyPublisherIdFailsWithInvalidRequestAndTheAdStaysHidden()
    {
        String publisherId = AdmobActivity.ADV_PUB_ID;
        // With an empty publisher id, the AdView answers INVALID_REQUEST; the ad stays enabled but
        // never becomes visible. The finally block restores the static value so that later tests
        // are not affected.
        AdmobActivity.ADV_PUB_ID = "";
        try
        {
            BannerAdv banner = banner(AdvSize.BANNER, NONE, NONE);
            idle();
            assertTrue(ShadowLog.getLogsForTag(Constants.APP_TAG).stream()
                    .anyMatch(log -> log.msg.equals("AdmobActivity::onFailedToReceiveAd:: banner ___ErrorCode: INVALID_REQUEST")));
            assertTrue(banner.m_isAdEnabled);
            assertFalse(banner.m_isAdVisible);
        }
        finally
        {
            AdmobActivity.ADV_PUB_ID = publisherId;
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void smartBannerTakesTheScreenWidthOnALargeScreenThatIsNotExtraLarge()
    {
        BannerAdv banner = banner(AdvSize.SMART_BANNER, NONE, NONE);
        idle();
        assertEquals(480, banner.adView.getWidth());
        assertFalse(AdCatalogUtils.isExtraLargeScreen(activity));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void extraLargeScreen()
    {
        assertTrue(AdCatalogUtils.isExtraLargeScreen(activity));
    }

    @Test
    public void interstitialShowsWhenItsAdArrivesAndStaysShownWhenTheNextAdArrives()
    {
        InterstitialAdv interstitial = interstitial(NONE, NONE);
        idle();
        assertShown(interstitial, true);
        interstitial.adView.loadAd(new AdRequest());
        idle();
        // A later ad leaves the interstitial shown and does not hide it or run it through
        // animations.
        assertShown(interstitial, true);
    }

    @Test
    public void interstitialHideThenShow()
    {
        InterstitialAdv interstitial = interstitial(SLIDE, SLIDE);
        idle();
        // Even with slide animations, HideAdv and ShowAdv on an interstitial switch it at once.
        interstitial.HideAdv();
        assertShown(interstitial, false);
        interstitial.ShowAdv();
        assertShown(interstitial, true);
    }

    @Test
    public void interstitialDisableAdvWithAndWithoutAnOutAnimation()
    {
        InterstitialAdv animated = interstitial(FADE, FADE);
        animationEnds();
        animated.DisableAdv();
        // As with the banner, the interstitial stays enabled until its out animation's END_ONLY
        // listener runs.
        assertTrue(animated.m_isAdEnabled);
        assertEquals(List.of(END_ONLY), animationEnds());
        assertShown(animated, false);

        InterstitialAdv plain = interstitial(FADE, NONE);
        idle();
        plain.DisableAdv();
        assertShown(plain, false);

        InterstitialAdv early = interstitial(FADE, FADE);
        early.DisableAdv();
        idle();
        assertShown(early, false);
    }
}
