/*
 * Creates a StarDragonContext as the extension context and keeps it static so FlashSendMessage can
 * dispatch status events to Flash; dispose clears it.
 */
package com.xl.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class StarDragonExtension implements FREExtension {

	public static FREContext context;
	public static void FlashSendMessage(String code , String data){
		context.dispatchStatusEventAsync(code, data);
	}
	@Override
	public FREContext createContext(String contextType) {
		context  = new StarDragonContext();
		return context;
	}

	@Override
	public void dispose() {
		context = null;

	}

	@Override
	public void initialize() {

	}

}
