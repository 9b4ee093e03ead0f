/*
 * Turns the launch's size code into one ad, either an InterstitialAdv or a BannerAdv pinned to the
 * bottom center, then initializes and enables it, and from there the ad's load, animations and
 * events run on their own. The static handlers below only log each event under Constants.APP_TAG,
 * each with the ad's identifier.
 */
package com.weltelin.admob;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.weltelin.admob.catalog.AdvSize;
import com.weltelin.utils.Constants;

/**
 * Starts the ad that its launch names by the size code in EXTRA_ADV_SIZE (a key of
 * Constants.AdvSizeMap; none means 0, a BANNER), and reports every ad's events by the ad's
 * identifier.
 */
public class AdmobActivity extends Activity
{
	/** The publisher id every AdView and InterstitialAd is created with; an app puts its own here. */
	public static String ADV_PUB_ID = "your-publisher-id";

	public static final String EXTRA_ADV_SIZE = "com.weltelin.admob.ADV_SIZE";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AdvSize advSize = Constants.AdvSizeMap.get(getIntent().getIntExtra(EXTRA_ADV_SIZE, 0));
		BaseAdvertisement adv;
		if (advSize == AdvSize.InterstitialAd)
		{
			// String.valueOf gives the enum's name, so every event line carries an identifier such
			// as "InterstitialAd" or "BANNER".
			adv = new InterstitialAdv(this, String.valueOf(advSize));
		}
		else
		{
			BannerAdv banner = new BannerAdv(this, String.valueOf(advSize), advSize);
			banner.SetPositions(Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL);
			adv = banner;
		}
		// Initialize must come before EnableAdv; type 0 for both in and out is the slide
		// animation, as AdvertisementTest names it.
		adv.Initialize(LinearLayout.HORIZONTAL, 0, 0);
		adv.EnableAdv();
	}

	public static void onReceiveAd(String identifier)
	{
		Log.i(Constants.APP_TAG, "AdmobActivity::onReceiveAd:: " + identifier);
	}

	public static void onFailedToReceiveAd(String identifier, AdRequest.ErrorCode errorCode)
	{
		// The error code is logged by name after "___ErrorCode: ", for example INVALID_REQUEST
		// when the publisher id is empty.
		Log.i(Constants.APP_TAG, "AdmobActivity::onFailedToReceiveAd:: " + identifier + " ___ErrorCode: " + errorCode);
	}

	public static void onPresentScreen(String identifier)
	{
		Log.i(Constants.APP_TAG, "AdmobActivity::onPresentScreen:: " + identifier);
	}

	public static void onDismissScreen(String identifier)
	{
		Log.i(Constants.APP_TAG, "AdmobActivity::onDismissScreen:: " + identifier);
	}

	public static void onLeaveApplication(String identifier)
	{
		Log.i(Constants.APP_TAG, "AdmobActivity::onLeaveApplication:: " + identifier);
	}
}
