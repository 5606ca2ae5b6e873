// Stand-in for the AIR runtime's extension interface (the runtime itself is not rebuilt here).
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
