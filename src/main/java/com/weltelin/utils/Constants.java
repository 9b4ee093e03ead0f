/*
 * Holds the log tag and two lookup tables filled once in the static block. The first maps integer
 * codes 0 to 5 to AdvSize values, and the second maps those values to the SDK's AdSize. For
 * example, code 2 gives AdvSize.IAB_MRECT and then AdSize.IAB_MRECT.
 */
package com.weltelin.utils;

import com.google.ads.AdSize;
import com.weltelin.admob.catalog.AdvSize;

import java.util.Hashtable;

public class Constants {

	// Value that is used in all log statements to filter log messages produced by the app
	public static String APP_TAG = "Admob";
	
	public static final Hashtable<Integer, AdvSize> AdvSizeMap = new Hashtable<Integer, AdvSize>();
	
	public static final Hashtable<AdvSize, AdSize> AdvSizeMap2G;
	
	static {
		AdvSizeMap.put(0, AdvSize.BANNER);
		AdvSizeMap.put(1, AdvSize.IAB_BANNER);
		AdvSizeMap.put(2, AdvSize.IAB_MRECT);
		AdvSizeMap.put(3, AdvSize.IAB_LEADERBOARD);
		AdvSizeMap.put(4, AdvSize.SMART_BANNER);
		// AdvSize.InterstitialAd gets no entry in AdvSizeMap2G, so for code 5 the second lookup
		// returns null.
		AdvSizeMap.put(5, AdvSize.InterstitialAd);
		
		AdvSizeMap2G = new Hashtable<AdvSize, AdSize>();
		AdvSizeMap2G.put(AdvSize.BANNER, AdSize.BANNER);
		AdvSizeMap2G.put(AdvSize.IAB_BANNER, AdSize.IAB_BANNER);
		AdvSizeMap2G.put(AdvSize.IAB_MRECT, AdSize.IAB_MRECT);
		AdvSizeMap2G.put(AdvSize.IAB_LEADERBOARD, AdSize.IAB_LEADERBOARD);
		AdvSizeMap2G.put(AdvSize.SMART_BANNER, AdSize.SMART_BANNER);
	}

}
