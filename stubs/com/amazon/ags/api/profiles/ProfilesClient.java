// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.profiles;

import com.amazon.ags.api.AGResponseHandle;

public class ProfilesClient {
	public AGResponseHandle<RequestPlayerProfileResponse> getLocalPlayerProfile(Object userData) {
		return new AGResponseHandle<RequestPlayerProfileResponse>(
				new RequestPlayerProfileResponse(Player.local()));
	}
}
