/*
 * Forwards activity start and stop to Tapjoy after the ADSRecycle base handling, so the Tapjoy
 * session follows the activity lifecycle.
 */
package com.xl.ads.tapjoy;

import android.app.Activity;

import com.tapjoy.Tapjoy;
import com.xl.ads.ADSRecycle;

public class TapjoyRecycle extends ADSRecycle{
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        System.out.println("Tapjoy.onActivityStart(currentActivity)");
        Tapjoy.onActivityStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        System.out.println("Tapjoy.onActivityStop(currentActivity)");
        Tapjoy.onActivityStop(activity);
    }
}
