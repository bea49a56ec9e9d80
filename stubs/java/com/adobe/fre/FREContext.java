// Stand-in for the AIR runtime's extension context (com.adobe.fre.FREContext): status events
// that would reach the AIR app are logged under the tag "AIR".
package com.adobe.fre;

import android.util.Log;

import java.util.Map;

public abstract class FREContext {

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public void dispatchStatusEventAsync(String code, String level) {
		Log.i("AIR", "status event " + code + " " + level);
	}
}
