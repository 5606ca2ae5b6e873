/*
 * Acts as the AIR extension entry point, lazily creating one shared context that every
 * createContext call returns until dispose clears it.
 */
package com.talvolia.samsung.iap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.amazon.extensions.android.GameCircleExtensionContext;

public class InAppPurchase implements FREExtension {
	
	static GameCircleExtensionContext context;
	
    public void dispose() {
    	context = null;
    }

    public void initialize() { }

    public FREContext createContext(String contextType) {
    	// The contextType argument is ignored, so a new context is built only after dispose.
    	if (context == null) {
    		context = new GameCircleExtensionContext();
    	}
    	return context;
    }
}
