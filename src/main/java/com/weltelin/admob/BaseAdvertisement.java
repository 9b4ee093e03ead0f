/*
 * Holds the state shared by ads such as BannerAdv: the activity, the overlay layout and AdView,
 * the in and out animations, and the enabled and visible flags. Initialize turns type codes into
 * animations. Three animation listeners finish the transitions a subclass starts: swapping in a
 * refreshed ad, hiding a disabled one, and revealing a first ad. The lifecycle methods here only
 * log, and subclasses override them. Each AdListener callback forwards its event to a static
 * AdmobActivity handler, keyed by the ad's identifier.
 */
package com.weltelin.admob;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.weltelin.utils.Constants;
import com.weltelin.utils.Debug;

public class BaseAdvertisement implements AdListener
{
	/**
	 * Set through SetActivity. It is the only key passed to AdmobActivity, so two ads with the
	 * same identifier cannot be told apart there.
	 */
	private String identifier = "";

	/**
	 * This field is static, so one activity serves every ad. Each SetActivity with another activity
	 * stores it, so ads built after the activity is recreated use the new one.
	 */
	protected static Activity thisInstance;

	/**
	 * Null until a subclass's EnableAdv builds them; RemoveOldLayout tests layout to decide
	 * whether there is anything to tear down.
	 */
	protected LinearLayout layout = null;
	protected AdView adView = null;
	protected AdRequest adRequest = null;
	/**
	 * Passed to LinearLayout.setOrientation, and stays -1 until Initialize runs.
	 */
	protected int advOrientation = -1;

	/**
	 * A null animation means the change happens at once, and every caller checks for null before
	 * starting one.
	 */
	protected Animation currAnimation_EndAd;
	protected Animation currAnimation_StartAd;

	/**
	 * Together these form the ad's state: enabled and not visible means waiting for a first ad,
	 * both true means shown, and enabled false means hidden or disabled, so received ads are
	 * ignored.
	 */
	protected boolean m_isAdVisible = false;
    protected boolean m_isAdEnabled = false;

    /**
     * Replaces the shared activity only when a different one is given; the identifier is set on
     * every call.
     */
    public void SetActivity(Activity a_thisInstance, String Id)
	{
		if(thisInstance!=a_thisInstance)
		{
			Debug.Log("BaseAdvertisement::SetActivity::", Debug.DebugLevel.LOW, "Initializing Activity for ID: " + Id);
			thisInstance = a_thisInstance;
		}

		setIdentifier(Id);
	}
	
	/**
	 * Codes: 0 slides in from the left, 1 fades in, and 2 means no animation. Any other code
	 * leaves the field as it was, which is null on a new object. If loading throws, the slide-in
	 * animation is loaded with the activity itself as the context.
	 */
	protected void SetAnimationInType(int a_AnimationInType)
	{
		Debug.Log("BaseAdvertisement::SetAnimationInType", Debug.DebugLevel.HIGH, "Setting Animation IN Type: " + a_AnimationInType);
		try
		{
			switch (a_AnimationInType)
			{
				case 0:
					currAnimation_StartAd = AnimationUtils.loadAnimation(thisInstance.getApplicationContext(), android.R.anim.slide_in_left);
                    break;
                case 1:
                    currAnimation_StartAd = AnimationUtils.loadAnimation(thisInstance.getApplicationContext(), android.R.anim.fade_in);
                    break;
                case 2:
                    currAnimation_StartAd = null;
                    break;
            }
		}
		catch(Exception e)
		{
			Log.e(Constants.APP_TAG, e.getMessage() + ". Using default animation");
			currAnimation_StartAd = AnimationUtils.loadAnimation(thisInstance,  android.R.anim.slide_in_left);
		}
	}

    /**
     * Uses the same codes as SetAnimationInType: 0 slides out to the right, 1 fades out, 2 means
     * none, and any other code leaves the field unchanged.
     */
    protected void SetAnimationOutType(int a_AnimationOutType)
    {
        Debug.Log("BaseAdvertisement::SetAnimationOutType", Debug.DebugLevel.HIGH, "Setting Animation OUT Type: " + a_AnimationOutType);
        try
        {
            switch (a_AnimationOutType)
            {
                case 0:
                    currAnimation_EndAd = AnimationUtils.loadAnimation(thisInstance.getApplicationContext(), android.R.anim.slide_out_right);
                    break;
                case 1:
                    currAnimation_EndAd = AnimationUtils.loadAnimation(thisInstance.getApplicationContext(), android.R.anim.fade_out);
                    break;
                case 2:
                    currAnimation_EndAd = null;
                    break;
            }
        }
        catch(Exception e)
        {
            Log.e(Constants.APP_TAG, e.getMessage() + ". Using default animation");
            currAnimation_EndAd = AnimationUtils.loadAnimation(thisInstance,  android.R.anim.slide_out_right);
        }
    }

	/**
	 * Does no setup; subclasses set the activity and identifier through SetActivity.
	 */
	public BaseAdvertisement()
	{

	}

    /**
     * Runs after the out animation of a refresh, or in its place when there is none. The visible
     * flag is still true from before, so the in animation starts without a new listener, and
     * whatever listener is already set on it runs at its end.
     */
    protected AnimationListener AnimationListenerEndAnim = new AnimationListener()
    {

		// Ignores its argument, so BannerAdv calls it with null to swap in a new ad when no out
		// animation is set.
		@Override
		public void onAnimationEnd(Animation animation)
		{
			Debug.Log("BaseAdvertisement::AnimationListenerEndAnim::onAnimationEnd::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Animation End");
			if(currAnimation_StartAd != null)
			{
				layout.startAnimation(currAnimation_StartAd);
			}
			else
			{
				adView.setVisibility(View.VISIBLE);
				m_isAdVisible = true;
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
			
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
			Debug.Log("BaseAdvertisement::AnimationListenerEndAnim::onAnimationStart::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Animation Start");
		}
	};

    /**
     * Finishes a DisableAdv by hiding both views and clearing both flags. Its argument is unused,
     * so DisableAdv also calls it directly with null for an ad not yet shown.
     */
    protected AnimationListener AnimationListenerEndAnimOnly = new AnimationListener()
    {

        @Override
        public void onAnimationEnd(Animation animation)
        {
            Debug.Log("BaseAdvertisement::AnimationListenerEndAnimOnly::onAnimationEnd::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Setup Layout complete");
            adView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            m_isAdEnabled = false;
            m_isAdVisible = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {

        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            Debug.Log("BaseAdvertisement::AnimationListenerEndAnimOnly::onAnimationStart::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Setup Layout complete");
        }
    };


    /**
     * Finishes the first in animation after EnableAdv; setting the visible flag makes the next
     * onReceiveAd take the refresh path.
     */
    protected AnimationListener AnimationListenerStartAnim = new AnimationListener()
    {

        @Override
        public void onAnimationEnd(Animation animation)
        {
            Debug.Log("BaseAdvertisement::AnimationListenerStartAnim::onAnimationEnd::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Animation End");
            adView.setVisibility(View.VISIBLE);
            m_isAdVisible = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {

        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            Debug.Log("BaseAdvertisement::AnimationListenerStartAnim::onAnimationStart::ID=" + getIdentifier(), Debug.DebugLevel.HIGH, "Animation Start");
        }
    };

	public String getIdentifier()
	{
		return identifier;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	/**
	 * The activity must be set before this runs, because loading either animation reads it.
	 */
	public void Initialize(int a_AdvOrientation , int a_AnimationInType , int a_AnimationOutType)
	{
		advOrientation = a_AdvOrientation;
		SetAnimationInType(a_AnimationInType);
        SetAnimationOutType(a_AnimationOutType);
	}

	/**
	 * This method, DisableAdv, HideAdv and ShowAdv only log here; subclasses override them with
	 * the real behavior.
	 */
	public void EnableAdv()
	{
		Log.i(Constants.APP_TAG ,"BaseAdvertisement::EnableAdv:: " + getIdentifier());
	}

	/**
	 * EnableAdv calls this before it builds a new layout and ad view: those left from an earlier
	 * EnableAdv are taken down, so they don't stack and the old ad view reports no more events.
	 */
	protected void RemoveOldLayout()
	{
		// In BannerAdv the layout and adView are built together, so a layout left from an earlier
		// enable means there is also an AdView to destroy.
		if (layout != null)
		{
			adView.destroy();
			((ViewGroup) layout.getParent()).removeView(layout);
		}
	}

	public void DisableAdv()
	{
		Log.i(Constants.APP_TAG ,"BaseAdvertisement::DisableAdv:: " + getIdentifier());
	}

	public void HideAdv()
	{
		Log.i(Constants.APP_TAG ,"BaseAdvertisement::HideAdv:: " + getIdentifier());
	}

	public void ShowAdv()
	{
		Log.i(Constants.APP_TAG ,"BaseAdvertisement::ShowAdv:: " + getIdentifier());
	}

	/**
	 * Each callback here logs and passes the identifier to the matching static AdmobActivity
	 * handler; the Ad argument is not passed on.
	 */
	@Override
	public void onDismissScreen(Ad ad)
	{
		Log.i(Constants.APP_TAG ,"BaseAdvertisement::onDismissScreen:: " + getIdentifier());
		AdmobActivity.onDismissScreen(getIdentifier());
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode)
	{
		// The SDK's error code is forwarded along with the identifier.
		Log.i(Constants.APP_TAG ,"BaseAdvertisement::onFailedToReceiveAd:: " + getIdentifier());
		AdmobActivity.onFailedToReceiveAd(getIdentifier() , errorCode);
	}

	@Override
	public void onLeaveApplication(Ad ad)
	{
		Log.i(Constants.APP_TAG ,"BaseAdvertisement::onLeaveApplication:: " + getIdentifier());
		AdmobActivity.onLeaveApplication(getIdentifier());
	}

	@Override
	public void onPresentScreen(Ad ad)
	{
		Log.i(Constants.APP_TAG ,"BaseAdvertisement::onPresentScreen:: " + getIdentifier());
		AdmobActivity.onPresentScreen(getIdentifier());
	}

	@Override
	public void onReceiveAd(Ad ad)
	{
		Log.i(Constants.APP_TAG ,"BaseAdvertisement::onReceiveAd:: " + getIdentifier());
		AdmobActivity.onReceiveAd(getIdentifier());
	}
}
