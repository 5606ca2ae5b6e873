// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.ErrorCode;

public interface SynchronizeMultiFileCallback {
	void onAlreadySynchronized();

	void onConflictDeferral();

	void onGameUploadSuccess();

	void onSynchronizeFailure(ErrorCode errorCode);

	void onNewGameData();
}
