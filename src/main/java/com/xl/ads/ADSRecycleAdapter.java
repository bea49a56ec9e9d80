/*
 * Static fan-out of activity lifecycle calls to a list of ad recycles. Init must run first: it
 * stores the activity and builds the list, adding a Tapjoy recycle only when the STARADS_tapjoy
 * meta-data key exists. The other methods then call each entry in list order with the stored
 * activity.
 */
package com.xl.ads;

import android.app.Activity;
import android.os.Bundle;

import com.xl.ads.tapjoy.TapjoyRecycle;
import com.xl.utils.StarUtils;

import java.util.ArrayList;
import java.util.List;

public class ADSRecycleAdapter {
	protected static Activity currentActivity = null;
	protected static List<ADSRecycle> recycles;

	public static void Init(Activity activity) {
		currentActivity = activity;
		// Each Init replaces the list, so repeated calls do not duplicate entries; before any Init
		// the list is null and the forwarders throw.
		recycles = new ArrayList<ADSRecycle>();
		
		if(StarUtils.getObjectFromApplicationMetaData(activity, "STARADS_tapjoy") != null) {
			recycles.add(new TapjoyRecycle());
		}
	}

	public static void onCreate(Bundle savedInstanceState)
	{
		for(int i=0; i<recycles.size(); i++) {
			recycles.get(i).onCreate(currentActivity, savedInstanceState);
		}
	}
	
	public static void onDestroy(){
		for(int i=0; i<recycles.size(); i++) {
			recycles.get(i).onDestroy(currentActivity);
		}
	}
	
	public static void  onPause(){
		for(int i=0; i<recycles.size(); i++) {
			recycles.get(i).onPause(currentActivity);
		}
	}
	
	public static void  onResume(){
		for(int i=0; i<recycles.size(); i++) {
			recycles.get(i).onResume(currentActivity);
		}
	}
	
	public static void  onStart(){
		for(int i=0; i<recycles.size(); i++) {
			recycles.get(i).onStart(currentActivity);
		}
	}
	
	public static void  onStop(){
		for(int i=0; i<recycles.size(); i++) {
			recycles.get(i).onStop(currentActivity);
		}
	}
}
