// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.profiles.Player;

public class Score {
	private final int rank;
	private final long value;

	Score(int rank, long value) {
		this.rank = rank;
		this.value = value;
	}

	public int getRank() {
		return rank;
	}

	public long getScoreValue() {
		return value;
	}

	public String getScoreString() {
		return Long.toString(value);
	}

	/** Every score is the signed-in player's. */
	public Player getPlayer() {
		return Player.local();
	}
}
