// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
// onPlayerCancelled answers a dialog that the stand-in doesn't show, so it is never called.
package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.ErrorCode;

public interface RevertMultiFileCallback {
	void onPlayerCancelled();

	void onRevertFailure(ErrorCode error);

	void onRevertedGameData();
}
