/*
 * Shows a banner ad in a layout laid over the activity's content, with optional in and out
 * animations. The constructor stores the activity, identifier and ad size. Initialize stores the
 * orientation and animations, SetPositions sets the gravity, and EnableAdv builds the layout and
 * AdView and starts a request. Results come back through the AdListener callbacks, where
 * onReceiveAd animates the first ad in or swaps in a refreshed one. Two flags inherited from the
 * base class, enabled and visible, decide what EnableAdv, DisableAdv, HideAdv, ShowAdv and
 * onReceiveAd do, and each of them reads and updates these flags.
 */
package com.weltelin.admob;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.weltelin.admob.catalog.AdCatalogUtils;
import com.weltelin.admob.catalog.AdvSize;
import com.weltelin.utils.Constants;
import com.weltelin.utils.Debug;

public class BannerAdv extends BaseAdvertisement
{
    /**
     * The SDK banner size, set once by the constructor and passed to every AdView that EnableAdv
     * creates.
     */
    AdSize currAdSize;

    /**
     * Gravity values that EnableAdv ORs into the layout's gravity, so SetPositions must run before
     * EnableAdv to take effect. Left at -1 each, the OR gives -1, which has every gravity bit set.
     */
    int position_1 = -1;
    int position_2 = -1;

    /**
     * SetActivity runs first because the log in SetAdvSize passes the stored activity to
     * AdSize.createAdSize.
     */
    public BannerAdv(Activity activity ,String Id , AdvSize a_advSize)
    {
        Debug.Log("BannerAdv::BannerAdv", Debug.DebugLevel.LOW, "Creating bannerAdv object");
        SetActivity(activity , Id);
        SetAdvSize(a_advSize);
        Debug.Log("BannerAdv::BannerAdv", Debug.DebugLevel.LOW, "Created bannerAdv object");
    }

    /**
     * Only logs around the base Initialize, which stores the orientation and loads the in and out
     * animations from their type codes, using the activity set by the constructor.
     */
    @Override
    public void Initialize(int a_AdvOrientation , int a_AnimationInType , int a_AnimationOutType)
    {
        Debug.Log("BannerAdv::Initialize::Id=" + getIdentifier(), Debug.DebugLevel.LOW, "Initializing Adv Start");
        super.Initialize(a_AdvOrientation , a_AnimationInType , a_AnimationOutType);
        Debug.Log("BannerAdv::Initialize::Id=" + getIdentifier(), Debug.DebugLevel.LOW, "Initializing Adv End");
    }

    /**
     * Example: Gravity.BOTTOM (80) and Gravity.CENTER_HORIZONTAL (1) give 80 | 1 = 81, which puts
     * the banner at the bottom center of the full-screen layout.
     */
    public void SetPositions(int a_position_1 , int a_position_2)
    {
        position_1 = a_position_1;
        position_2 = a_position_2;
    }

    /**
     * Looks up the SDK size that matches a_advSize in Constants.AdvSizeMap2G and stores it in
     * currAdSize.
     */
    protected void SetAdvSize(AdvSize a_advSize)
    {
        setCurrAdSize(Constants.AdvSizeMap2G.get(a_advSize));
        Debug.Log("BaseAdvertisement::SetAdvSize", Debug.DebugLevel.HIGH, "Set Current AdvSize to " + AdSize.createAdSize(currAdSize, thisInstance));
    }

    /**
     * Calling this while enabled does nothing. Otherwise any earlier layout and AdView are torn
     * down and new ones are built, so each enable starts a fresh ad request.
     */
    @Override
    public void EnableAdv()
    {
        Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Requested Enable Adv Start");
        super.EnableAdv();

        if (m_isAdEnabled)
        {
            Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Adv already enabled. Can't enable again");
        }
        else
        {
            Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Enabling Adv Start");
            Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Components not Initialized. Initializing now");
            RemoveOldLayout();
            layout = new LinearLayout(thisInstance);
            layout.setOrientation(advOrientation);
            layout.setGravity(position_1 | position_2);
            Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Setup Layout complete");
            // The layout fills the whole content area, so the gravity from SetPositions decides
            // where on the screen the wrap-sized AdView sits.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            thisInstance.addContentView(layout, relativeParams);
            Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Added new layout");

            // Registering this object as the listener routes the SDK's callbacks to the overrides
            // below, and through the base class on to AdmobActivity.
            adView = new AdView(thisInstance, currAdSize, AdmobActivity.ADV_PUB_ID);
            adView.setAdListener(this);
            Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Created new AdView");
            RelativeLayout.LayoutParams relativeParamsAdView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(adView,relativeParamsAdView);
            Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Added new AdView in Layout");
            adRequest = AdCatalogUtils.createAdRequest();
            // This only starts the request; the ad arrives later through onReceiveAd or
            // onFailedToReceiveAd.
            adView.loadAd(adRequest);
            Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Enabling Adv End");

            // Enabled but not yet visible, so the first onReceiveAd takes the in-animation branch
            // rather than the refresh branch.
            m_isAdEnabled = true;
            m_isAdVisible = false;
        }

        Debug.Log("BannerAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Requested Enable Adv End");
    }

    /**
     * Does nothing unless the ad is enabled. A shown ad leaves through its out animation if there
     * is one. Both flags stay true until AnimationListenerEndAnimOnly clears them at the
     * animation's end, so a second call during the animation starts it again.
     */
    @Override
    public void DisableAdv()
    {
        Debug.Log("BannerAdv::DisableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Requested Enable Adv Start");
        super.DisableAdv();

        if (!m_isAdEnabled)
        {
            Debug.Log("BannerAdv::DisableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Adv not enabled. no performing any action");
        }
        else
        {
            Debug.Log("BannerAdv::DisableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Adv enabled. Disabling it");
            // An ad that is enabled but not yet visible is disabled at once, so it is not shown
            // when it arrives.
            if (m_isAdVisible)
            {
                Debug.Log("BannerAdv::DisableAdv:: ", Debug.DebugLevel.FLOOD, "Advertisement is visibled: " + getIdentifier());
                if (currAnimation_EndAd != null)
                {
                    Debug.Log("BannerAdv::DisableAdv:: ", Debug.DebugLevel.FLOOD, "EndAnim set. Triggering Animation: " + getIdentifier());
                    layout.startAnimation(currAnimation_EndAd);
                    currAnimation_EndAd.setAnimationListener(AnimationListenerEndAnimOnly);
                }
                else
                {
                    Debug.Log("BannerAdv::DisableAdv:: ", Debug.DebugLevel.FLOOD, "EndAnim not set. Changing visiblity to false: " + getIdentifier());
                    adView.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    m_isAdEnabled = false;
                    m_isAdVisible = false;
                }
            }
            else
            {
                Debug.Log("BannerAdv::DisableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Adv not visibled. Disabling it at once");
                AnimationListenerEndAnimOnly.onAnimationEnd(null);
            }
        }
    }

    /**
     * Hides a shown ad at once, with no animation. An ad that is enabled but still waiting for its
     * first ad is left alone, so onReceiveAd still shows that ad when it arrives.
     */
    @Override
    public void HideAdv()
    {
        Debug.Log("BannerAdv::HideAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Requested HideAdv Adv Start");
        super.HideAdv();

        if (!m_isAdEnabled)
        {
            Debug.Log("BannerAdv::HideAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Adv not enabled. no performing any action");
        }
        else
        {
            if (m_isAdVisible)
            {
                adView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                // Clearing the enabled flag is what lets ShowAdv act afterwards. It also means the
                // next EnableAdv builds a new layout and AdView in place of these.
                m_isAdEnabled = false;
                m_isAdVisible = false;
            }
            else
            {
                Debug.Log("BannerAdv::HideAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Adv not visibled. no performing any action");
            }
        }

        Debug.Log("BannerAdv::HideAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Requested HideAdv Adv End");
    }

    /**
     * Makes the existing layout and AdView visible again with no new request and no animation, and
     * expects both to have been built by an earlier EnableAdv. DisableAdv also clears both flags,
     * so this reshows a disabled ad too.
     */
    @Override
    public void ShowAdv()
    {
        Debug.Log("BannerAdv::ShowAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Requested HideAdv Adv Start");
        // HideAdv clears the enabled flag, so showing again only acts while the ad is flagged disabled
        if (!m_isAdEnabled)
        {
            if (!m_isAdVisible)
            {
                adView.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                m_isAdEnabled = true;
                m_isAdVisible = true;
            }
            else
            {
                Debug.Log("BannerAdv::ShowAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Adv already visibled. no performing any action");
            }
        }
        else
        {
            Debug.Log("BannerAdv::ShowAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Adv not enabled. no performing any action");
        }

        Debug.Log("BannerAdv::ShowAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Requested HideAdv Adv End");
    }

    /**
     * Each callback below first calls the base override, which forwards the event with this ad's
     * identifier to AdmobActivity, and then logs it.
     */
    @Override
    public void onDismissScreen(Ad ad)
    {
        super.onDismissScreen(ad);
        Log.i(Constants.APP_TAG ,"BannerAdv::onDismissScreen:: " + getIdentifier());
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode)
    {
        super.onFailedToReceiveAd(ad , errorCode);
        Log.i(Constants.APP_TAG ,"BannerAdv::onFailedToReceiveAd:: " + getIdentifier() + " ___ErrorCode: " + errorCode);
    }

    @Override
    public void onLeaveApplication(Ad ad)
    {
        super.onLeaveApplication(ad);
        Log.i(Constants.APP_TAG ,"BannerAdv::onLeaveApplication:: " + getIdentifier());
    }

    @Override
    public void onPresentScreen(Ad ad)
    {
        super.onPresentScreen(ad);
        Log.i(Constants.APP_TAG ,"BannerAdv::onPresentScreen:: " + getIdentifier());
    }

    /**
     * Runs for the first ad after EnableAdv and again for every later ad the AdView receives. When
     * the enabled flag is false, as after HideAdv or DisableAdv, the ad is ignored and stays
     * hidden.
     */
    @Override
    public void onReceiveAd(Ad ad)
    {
        super.onReceiveAd(ad);
        Log.i(Constants.APP_TAG ,"BannerAdv::onReceiveAd:: " + getIdentifier());

        if (!m_isAdEnabled)
        {
            Debug.Log("BannerAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD, "Advertisement not enabled: " + getIdentifier());
        }
        else
        {
            Debug.Log("BannerAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD, "Advertisement enabled: " + getIdentifier());
            // Already visible means this is a refresh: the old ad goes out, then
            // AnimationListenerEndAnim brings the new one in.
            if (m_isAdVisible)
            {
                Debug.Log("BannerAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD, "Advertisement visibled: " + getIdentifier());
                if (currAnimation_EndAd != null)
                {
                    Debug.Log("BannerAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD, "EndAnim set. Triggering Animation: " + getIdentifier());
                    layout.startAnimation(currAnimation_EndAd);
                    currAnimation_EndAd.setAnimationListener(AnimationListenerEndAnim);
                }
                else
                {
                    Debug.Log("BannerAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD, "EndAnim not set. Swapping in the new ad: " + getIdentifier());
                    // With no out animation, the new ad swaps in at once, as at the out animation's end.
                    AnimationListenerEndAnim.onAnimationEnd(null);
                }
            }
            else
            {
                Debug.Log("BannerAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD, "Advertisement not visibled: " + getIdentifier());
                // This is the first ad since EnableAdv. AnimationListenerStartAnim sets the
                // visible flag only when the in animation ends, so an ad that arrives before then
                // takes this branch again.
                if (currAnimation_StartAd != null)
                {
                    Debug.Log("BannerAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD, "StartAnim set. Triggering Animation: " + getIdentifier());
                    layout.startAnimation(currAnimation_StartAd);
                    currAnimation_StartAd.setAnimationListener(AnimationListenerStartAnim);
                }
                else
                {
                    Debug.Log("BannerAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD, "StartAnim not set. Changing visiblity to true: " + getIdentifier());
                    adView.setVisibility(View.VISIBLE);
                    m_isAdVisible = true;
                }
            }
        }
    }

    /**
     * Returns the size fixed at construction, which every AdView built by EnableAdv uses.
     */
    public AdSize getCurrAdSize()
    {
        return currAdSize;
    }

    private void setCurrAdSize(AdSize currAdSize)
    {
        this.currAdSize = currAdSize;
    }
}
