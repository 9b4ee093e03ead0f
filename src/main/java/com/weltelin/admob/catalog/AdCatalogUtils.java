package com.weltelin.admob.catalog;

import android.content.Context;
import android.content.res.Configuration;

import com.google.ads.AdRequest;

public class AdCatalogUtils {

  private AdCatalogUtils() {
  }
  
  /**
   * The mask keeps only the size bits of screenLayout.
   */
  public static boolean isExtraLargeScreen(Context context) {
	    return (context.getResources().getConfiguration().screenLayout &
	    		Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
  
  /**
   * Creates a new AdRequest to be used when loading an ad.
   *
   * @return the newly-created ad request
   */
  public static AdRequest createAdRequest() {
    return new AdRequest();
  }
}
