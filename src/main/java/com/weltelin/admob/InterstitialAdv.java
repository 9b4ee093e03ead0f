/*
 * Manages one interstitial ad laid over an activity. EnableAdv removes the old overlay, adds a
 * full-screen LinearLayout holding a new ad, registers this object as the ad's listener and starts
 * a load. The SDK's callbacks then come back to the listener methods below. onReceiveAd reads
 * m_isAdEnabled and m_isAdVisible to choose between revealing the ad and swapping out a visible
 * one. DisableAdv, HideAdv and ShowAdv move those two flags between their states.
 */
package com.weltelin.admob;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.weltelin.admob.catalog.AdCatalogUtils;
import com.weltelin.utils.Constants;
import com.weltelin.utils.Debug;

/**
 * Shows one ad inside a full-screen LinearLayout laid over the activity's content. m_isAdEnabled
 * and m_isAdVisible hold its state, and a received ad shows it or swaps in for the visible one.
 */
public class InterstitialAdv extends BaseAdvertisement {

	/**
	 * Typed handle to the same object stored in the inherited adView field; EnableAdv sets both in
	 * one chained assignment.
	 */
	private InterstitialAd interstitial;
	
	/**
	 * OR-ed with position_2 into the layout gravity in EnableAdv; neither is assigned in this
	 * class, so by default setGravity receives -1 | -1, which is -1.
	 */
	int position_1 = -1; // Advertisement position is unspecified
	int position_2 = -1; // Advertisement position is unspecified
	
	/**
	 * Only stores the activity and identifier through SetActivity; no layout or ad is built until
	 * EnableAdv runs.
	 */
	public InterstitialAdv(Activity activity, String identifier) {
		Debug.Log("InterstitialAdv::InterstitialAdv", Debug.DebugLevel.LOW,
				"Creating InterstitialAdv object");
		SetActivity(activity, identifier);
		Debug.Log("InterstitialAdv::InterstitialAdv", Debug.DebugLevel.LOW,
				"Created InterstitialAdv object");
	}

	/**
	 * Adds logging around the base initialization, which receives the orientation and animation
	 * types unchanged.
	 */
	@Override
	public void Initialize(int Orientation, int animationInType, int animationOutType) {
		Debug.Log("InterstitialAdv::Initialize::Id="+ getIdentifier(), Debug.DebugLevel.LOW,
				"Initializing Adv Start");
		super.Initialize(Orientation, animationInType, animationOutType);
		Debug.Log("InterstitialAdv::Initialize::Id="+ getIdentifier(), Debug.DebugLevel.LOW,
				"Initializing Adv End");
	}
	
	/**
	 * The base EnableAdv runs first in every case; the overlay is built only when the ad is not
	 * yet enabled, so a second call leaves the current layout and pending load as they are.
	 */
	@Override
	public void EnableAdv() {
		Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
				"Requested Enable Adv Start");
		super.EnableAdv();
		if (m_isAdEnabled) {
			Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Adv already enabled. Can't enable again");
		} else {
			Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Enabling Adv Start");

			Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Components not Initialized. Initializing now");
			// Runs while the layout field still refers to the previous overlay, before it is
			// replaced by the new LinearLayout.
			RemoveOldLayout();
			layout = new LinearLayout(thisInstance);
			layout.setOrientation(advOrientation);
			layout.setGravity(position_1 | position_2);
			
			Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Setup Layout complete");

			// addContentView puts the layout above the activity's existing content and fills the
			// window, rather than replacing the content.
			thisInstance.addContentView(layout, new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			
			Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Added new layout");

			adView = interstitial = new InterstitialAd(thisInstance,
												AdmobActivity.ADV_PUB_ID);
			
			// With this object as listener, the SDK's callbacks for this ad reach the on… methods
			// below.
			adView.setAdListener(this);
			
			Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Created new AdView");
			
			layout.addView(adView, new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			
			Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Added new AdView in Layout");

			adRequest = AdCatalogUtils.createAdRequest();

			// The load finishes later, and its result is reported through onReceiveAd or
			// onFailedToReceiveAd.
			adView.loadAd(adRequest);
			
			Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Enabling Adv End");
			
			// Enabled but hidden: this pair is what sends a later onReceiveAd into its
			// start-animation branch.
			m_isAdEnabled = true;
			m_isAdVisible = false;
		}
		Debug.Log("InterstitialAdv::EnableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
				"Requested Enable Adv End");
	}

	/**
	 * With an out animation, the flags are not cleared here; the listener is attached to the
	 * animation after startAnimation and handles the end. Without one, both views are set to GONE
	 * and both flags are cleared at once.
	 */
	@Override
	public void DisableAdv() {
		Debug.Log("InterstitialAdv::DisableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
				"Requested Enable Adv Start");
		super.DisableAdv();
		if (m_isAdEnabled) {
			Debug.Log("InterstitialAdv::DisableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Adv enabled. Disabling it");
			// A visible ad is taken down here; an enabled ad that is still hidden is disabled at
			// once, so it is not shown when it arrives.
			if (m_isAdVisible == true) {
				Debug.Log("InterstitialAdv::DisableAdv:: ", Debug.DebugLevel.FLOOD,
						"Advertisement is visibled: " + getIdentifier());
				if (currAnimation_EndAd != null) {
					Debug.Log("InterstitialAdv::DisableAdv:: ", Debug.DebugLevel.FLOOD,
							"EndAnim set. Triggering Animation: " + getIdentifier());
					layout.startAnimation(currAnimation_EndAd);
					currAnimation_EndAd.setAnimationListener(AnimationListenerEndAnimOnly);
				} else {
					Debug.Log("InterstitialAdv::DisableAdv:: ", Debug.DebugLevel.FLOOD,
							"EndAnim not set. Changing visiblity to false: " + getIdentifier());
					adView.setVisibility(View.GONE);
					layout.setVisibility(View.GONE);
					m_isAdEnabled = false;
					m_isAdVisible = false;
				}
			} else {
				Debug.Log("InterstitialAdv::DisableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
						"Adv not visibled. Disabling it at once");
				AnimationListenerEndAnimOnly.onAnimationEnd(null);
			}
		} else {
			Debug.Log("InterstitialAdv::DisableAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Adv not enabled. no performing any action");
		}
	}
	
	/**
	 * Hides both views without any animation; an ad that is hidden or disabled is left unchanged.
	 */
	@Override
	public void HideAdv() {
		Debug.Log("InterstitialAdv::HideAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
				"Requested HideAdv Adv Start");
		super.HideAdv();
		if (m_isAdEnabled) {
			if (m_isAdVisible == true) {
				adView.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
				// Clearing m_isAdEnabled as well is what lets ShowAdv act on this ad later, and the
				// next EnableAdv builds a new layout and ad view in place of these.
				m_isAdEnabled = false;
				m_isAdVisible = false;
			} else {
				Debug.Log("InterstitialAdv::HideAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
						"Adv not visibled. no performing any action");
			}
		} else {
			Debug.Log("InterstitialAdv::HideAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Adv not enabled. no performing any action");
		}
		Debug.Log("InterstitialAdv::HideAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
				"Requested HideAdv Adv End");
	}
	
	/**
	 * Acts only when both flags are false, the state HideAdv leaves. It makes the existing views
	 * visible and sets both flags true without loading a new ad. For example, right after
	 * EnableAdv (enabled true, visible false) the call only logs.
	 */
	@Override
	public void ShowAdv() {
		Debug.Log("InterstitialAdv::ShowAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
				"Requested HideAdv Adv Start");
		if (!m_isAdEnabled) {
			if (m_isAdVisible == false) {
				adView.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);
				m_isAdEnabled = true;
				m_isAdVisible = true;
			} else {
				Debug.Log("InterstitialAdv::ShowAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
						"Adv already visibled. no performing any action");
			}
		} else {			
			Debug.Log("InterstitialAdv::ShowAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
					"Adv not enabled. no performing any action");
		}
		Debug.Log("InterstitialAdv::ShowAdv::ID=" + getIdentifier(), Debug.DebugLevel.HIGH,
				"Requested HideAdv Adv End");
	}
	
	@Override
	public void onDismissScreen(Ad ad) {
		super.onDismissScreen(ad);
		Log.i(Constants.APP_TAG, "InterstitialAdv::onDismissScreen:: " + getIdentifier());
	}
	
	/**
	 * This method itself changes no flags, so after a failed load an enabled ad stays enabled and
	 * hidden.
	 */
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		super.onFailedToReceiveAd(ad, errorCode);
		Log.i(Constants.APP_TAG, "InterstitialAdv::onFailedToReceiveAd:: " + getIdentifier() + " ___ErrorCode: " + errorCode);
	}
	
	@Override
	public void onLeaveApplication(Ad ad) {
		super.onLeaveApplication(ad);
		Log.i(Constants.APP_TAG, "InterstitialAdv::onLeaveApplication:: " + getIdentifier());
	}
	
    @Override
    public void onPresentScreen(Ad ad) {
    	super.onPresentScreen(ad);
    	Log.i(Constants.APP_TAG, "InterstitialAdv::onPresentScreen:: " + getIdentifier());
	}
    
    /**
     * The base handling runs before the flags are checked below.
     */
    @Override
    public void onReceiveAd(Ad ad) {
    	super.onReceiveAd(ad);
    	Log.i(Constants.APP_TAG, "InterstitialAdv::onReceiveAd:: " + getIdentifier());

    	// A received ad shows a hidden ad, or swaps in for a visible one, each through its
    	// animation when one is set.
    	if (m_isAdEnabled == true) {
			Debug.Log("InterstitialAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD,
					"Advertisement enabled: " + getIdentifier());
			if (m_isAdVisible == true) {
				Debug.Log("InterstitialAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD,
						"Advertisement visibled: "+ getIdentifier());
				// The layout plays the end animation, and AnimationListenerEndAnim takes over when
				// the animation ends.
				if (currAnimation_EndAd != null) {
					Debug.Log("InterstitialAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD,
							"EndAnim set. Triggering Animation: " + getIdentifier());
					layout.startAnimation(currAnimation_EndAd);
					currAnimation_EndAd.setAnimationListener(AnimationListenerEndAnim);
				} else {
					Debug.Log("InterstitialAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD,
							"EndAnim not set. Swapping in the new ad: " + getIdentifier());
					// With no out animation, the new ad swaps in at once, as at the out animation's end.
					AnimationListenerEndAnim.onAnimationEnd(null);
				}
			} else {
				Debug.Log("InterstitialAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD,
						"Advertisement not visibled: " + getIdentifier());
				// Without a start animation, only adView is set visible here and the layout's
				// visibility is not touched.
				if (currAnimation_StartAd != null) {
					Debug.Log("InterstitialAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD,
							"StartAnim set. Triggering Animation: " + getIdentifier());
					layout.startAnimation(currAnimation_StartAd);
					currAnimation_StartAd.setAnimationListener(AnimationListenerStartAnim);
				} else {
					Debug.Log("InterstitialAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD,
							"StartAnim not set. Changing visiblity to true: " + getIdentifier());
					adView.setVisibility(View.VISIBLE);
					m_isAdVisible = true;
				}
			}
		} else {
			// A load result that arrives while the ad is disabled is ignored, so no view or flag
			// changes.
			Debug.Log("InterstitialAdv::onReceiveAd:: ", Debug.DebugLevel.FLOOD,
					"Advertisement not enabled: " + getIdentifier());
		}
    }

}
