// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.whispersync;

import com.amazon.ags.constants.whispersync.ConflictStrategy;

public class SynchronizeMultiFileRequest {
	final SynchronizeMultiFileCallback callback;
	ConflictStrategy conflictStrategy;

	public SynchronizeMultiFileRequest(SynchronizeMultiFileCallback callback) {
		this.callback = callback;
	}

	public void setConflictStrategy(ConflictStrategy conflictStrategy) {
		this.conflictStrategy = conflictStrategy;
	}
}
