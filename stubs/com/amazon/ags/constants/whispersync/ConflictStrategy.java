// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.constants.whispersync;

public enum ConflictStrategy {
	TAKE_CLOUD, KEEP_LOCAL, PLAYER_CHOICE
}
