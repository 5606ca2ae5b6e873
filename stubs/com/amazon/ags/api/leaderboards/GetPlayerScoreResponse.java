// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

public class GetPlayerScoreResponse extends RequestResponse {
	private final int rank;
	private final long scoreValue;

	GetPlayerScoreResponse(ErrorCode error, int rank, long scoreValue) {
		super(error);
		this.rank = rank;
		this.scoreValue = scoreValue;
	}

	public int getRank() {
		return rank;
	}

	public long getScoreValue() {
		return scoreValue;
	}
}
