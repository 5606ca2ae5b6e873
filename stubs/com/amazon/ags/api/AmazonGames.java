// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api;

import com.amazon.ags.api.overlay.PopUpLocation;

public interface AmazonGames {
	void setPopUpLocation(PopUpLocation location);
}
