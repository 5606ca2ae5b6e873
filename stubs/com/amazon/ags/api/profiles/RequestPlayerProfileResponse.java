// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.profiles;

import com.amazon.ags.api.RequestResponse;

public class RequestPlayerProfileResponse extends RequestResponse {
	private final Player player;

	RequestPlayerProfileResponse(Player player) {
		super(null);
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
