// Stand-in for the AIR runtime's extension function interface (com.adobe.fre.FREFunction).
package com.adobe.fre;

public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
