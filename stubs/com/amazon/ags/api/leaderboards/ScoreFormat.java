// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.leaderboards;

public enum ScoreFormat {
	NUMERIC
}
