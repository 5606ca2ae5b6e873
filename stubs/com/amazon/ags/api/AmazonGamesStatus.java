// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api;

public enum AmazonGamesStatus {
	NO_FEATURES
}
