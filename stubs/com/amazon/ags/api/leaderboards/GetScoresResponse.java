// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

import java.util.List;

public class GetScoresResponse extends RequestResponse {
	private final Leaderboard leaderboard;
	private final List<Score> scores;

	GetScoresResponse(ErrorCode error, Leaderboard leaderboard, List<Score> scores) {
		super(error);
		this.leaderboard = leaderboard;
		this.scores = scores;
	}

	public String getDisplayText() {
		return leaderboard.getDisplayText();
	}

	public String getLeaderboardName() {
		return leaderboard.getName();
	}

	public ScoreFormat getScoreFormat() {
		return leaderboard.getScoreFormat();
	}

	public List<Score> getScores() {
		return scores;
	}

	public int getNumScores() {
		return scores.size();
	}
}
