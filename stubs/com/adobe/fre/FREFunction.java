// Stand-in for the AIR runtime's native function interface (the runtime itself is not rebuilt here).
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
