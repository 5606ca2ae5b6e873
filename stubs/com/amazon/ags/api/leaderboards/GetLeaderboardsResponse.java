// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

import java.util.List;

public class GetLeaderboardsResponse extends RequestResponse {
	private final List<Leaderboard> leaderboards;

	GetLeaderboardsResponse(ErrorCode error, List<Leaderboard> leaderboards) {
		super(error);
		this.leaderboards = leaderboards;
	}

	public List<Leaderboard> getLeaderboards() {
		return leaderboards;
	}

	public int getNumLeaderboards() {
		return leaderboards.size();
	}
}
