// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
// The stand-in has one player, so every filter reads the same scores.
package com.amazon.ags.constants;

public enum LeaderboardFilter {
	ALL_TIME, THIS_WEEK, TODAY
}
