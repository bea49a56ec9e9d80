// Stand-in for the AIR runtime's native extension interface (com.adobe.fre.FREExtension).
package com.adobe.fre;

public interface FREExtension {

	FREContext createContext(String contextType);

	void dispose();

	void initialize();
}
