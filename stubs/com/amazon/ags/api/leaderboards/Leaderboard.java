// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
// A board is made at its first score and named by its id.
package com.amazon.ags.api.leaderboards;

public class Leaderboard {
	private final String id;

	Leaderboard(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * The id serves as the name here; GameCircle gives the board's configured title.
	 */
	public String getName() {
		return id;
	}

	public String getDisplayText() {
		return "Best scores of " + id;
	}

	public ScoreFormat getScoreFormat() {
		return ScoreFormat.NUMERIC;
	}
}
