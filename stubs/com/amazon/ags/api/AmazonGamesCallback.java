// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api;

public interface AmazonGamesCallback {
	void onServiceNotReady(AmazonGamesStatus reason);

	void onServiceReady();
}
