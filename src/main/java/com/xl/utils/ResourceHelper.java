/*
 * Resolves a three-part dotted name to a resource id in the app's own package.
 */
package com.xl.utils;

import android.content.Context;

public final class ResourceHelper {
	public static int getId(final Context context,final String name){
		
		int id = 0;
		if (name!=null) {
			String[] sArray;
			// "R.drawable.icon" looks up drawable "icon"; a null or malformed name returns 0.
			sArray=name.split("\\.",3);
			if(sArray.length==3){
				id=context.getResources().getIdentifier(sArray[2],sArray[1], context.getPackageName());
			}
		}
		return id;
	}
}
