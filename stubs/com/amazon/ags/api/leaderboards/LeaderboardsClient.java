// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
// Keeps every board's scores in memory for the run; the overlay is logged, not drawn.
package com.amazon.ags.api.leaderboards;

import android.text.TextUtils;
import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
	private static final Map<String, List<Long>> boards = new LinkedHashMap<String, List<Long>>();

	private final ErrorCode featureError;

	public LeaderboardsClient(AmazonGamesClient client) {
		featureError = client.featureError(AmazonGamesFeature.Leaderboards);
	}

	public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score,
			Object userData) {
		ErrorCode error = featureError != null ? featureError
				: TextUtils.isEmpty(leaderboardId) ? ErrorCode.EMPTY_ID : null;
		if (error == null) {
			if (!boards.containsKey(leaderboardId)) {
				boards.put(leaderboardId, new ArrayList<Long>());
			}
			// The score is stored before the handle is returned, so its response is ready at once,
			// whereas GameCircle sends the score to the service and answers later.
			boards.get(leaderboardId).add(score);
		}
		return new AGResponseHandle<SubmitScoreResponse>(new SubmitScoreResponse(error));
	}

	public AGResponseHandle<GetLeaderboardsResponse> getLeaderboards(Object userData) {
		List<Leaderboard> leaderboards = new ArrayList<Leaderboard>();
		if (featureError == null) {
			for (String id : boards.keySet()) {
				leaderboards.add(new Leaderboard(id));
			}
		}
		return new AGResponseHandle<GetLeaderboardsResponse>(
				new GetLeaderboardsResponse(featureError, leaderboards));
	}

	public AGResponseHandle<GetScoresResponse> getScores(String leaderboardId,
			LeaderboardFilter filter, int startRank, int scoreCount, Object userData) {
		ErrorCode error = boardError(leaderboardId);
		List<Score> scores = new ArrayList<Score>();
		if (error == null) {
			List<Long> ranked = ranked(leaderboardId);
			for (int rank = Math.max(startRank, 1); rank < startRank + scoreCount
					&& rank <= ranked.size(); rank++) {
				scores.add(new Score(rank, ranked.get(rank - 1)));
			}
		}
		return new AGResponseHandle<GetScoresResponse>(
				new GetScoresResponse(error, new Leaderboard(leaderboardId), scores));
	}

	public AGResponseHandle<GetPlayerScoreResponse> getLocalPlayerScore(String leaderboardId,
			LeaderboardFilter filter, Object userData) {
		ErrorCode error = boardError(leaderboardId);
		// Every score is the signed-in player's, so the best one ranks first.
		return new AGResponseHandle<GetPlayerScoreResponse>(error != null
				? new GetPlayerScoreResponse(error, 0, 0)
				: new GetPlayerScoreResponse(null, 1, ranked(leaderboardId).get(0)));
	}

	public void showLeaderboardsOverlay(String leaderboardId, Object userData) {
		Log.i("AGS", "overlay: leaderboard " + leaderboardId);
	}

	private ErrorCode boardError(String leaderboardId) {
		return featureError != null ? featureError
				: boards.containsKey(leaderboardId) ? null : ErrorCode.UNKNOWN_ID;
	}

	/** The board's scores, highest first. */
	private static List<Long> ranked(String leaderboardId) {
		List<Long> ranked = new ArrayList<Long>(boards.get(leaderboardId));
		Collections.sort(ranked, Collections.reverseOrder());
		return ranked;
	}
}
