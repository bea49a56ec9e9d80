// Stand-in for the outside banner call ru.lenovo.banner_2: it only logs, under the tag "Banner".
package ru.lenovo;

import android.app.Activity;
import android.util.Log;

public class banner_2 {

	public static void lenovo(Activity activity) {
		Log.i("Banner", "lenovo " + activity.getClass().getName());
	}
}
