// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.overlay;

public enum PopUpLocation {
	TOP, BOTTOM
}
