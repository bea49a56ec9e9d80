/*
 * Handles one call from the Flash side. It reads a type and a JSON string from the first two
 * arguments, logs both, and dispatches the type to the matching StarSDKUtil method. An unknown
 * type does nothing, and the call always returns null.
 */
package com.xl.ane.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.xl.lrbattle.StarSDKUtil;

public class Excute implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String type = "",jsondata = "";
		// If an argument can't be read, its value stays empty, so an empty type matches no branch.
		try{
			type = args[0].getAsString();
			jsondata = args[1].getAsString();
		}catch(Exception e){}
		 
		 Log.e("SDK", "GetData----type----call:"+type);
		 Log.e("SDK", "GetData----jsondata----call:"+jsondata);
		 
		if(type.equals("init")){
			StarSDKUtil.init(jsondata);
		}else if(type.equals("login")){
			StarSDKUtil.login(jsondata);
		}else if(type.equals("logout")){
			StarSDKUtil.logout();
		}else if(type.equals("pay")){
			StarSDKUtil.pay(jsondata);
		}else if(type.equals("showFloatView")){
			StarSDKUtil.showFloatView();
		}else if(type.equals("hideFloatView")){
			StarSDKUtil.hideFloatView();
		}else if(type.equals("submitExtendData")){
			StarSDKUtil.submitExtendData(jsondata);
		}else if(type.equals("log")){
			 Log.e("SDK", jsondata);
		}
		return null;
	}

}
