package com.weltelin.admob.catalog;

import android.content.Context;
import android.content.res.Configuration;

import com.google.ads.AdRequest;

public class AdCatalogUtils {

  private AdCatalogUtils() {
  }
  
  /**
   * The mask keeps only the size bits of screenLayout; 4 is the value of
   * Configuration.SCREENLAYOUT_SIZE_XLARGE.
   */
  public static boolean isExtraLargeScreen(Context context) {
	    return (context.getResources().getConfiguration().screenLayout &
	    		Configuration.SCREENLAYOUT_SIZE_MASK) ==4;
	}
  
  /**
   * Creates a new AdRequest to be used when loading an ad.
   *
   * @return the newly-created ad request
   */
  public static AdRequest createAdRequest() {
    AdRequest adRequest = new AdRequest();
    return adRequest;
  }
}
