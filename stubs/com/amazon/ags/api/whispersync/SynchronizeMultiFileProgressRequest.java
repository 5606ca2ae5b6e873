// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.whispersync;

import java.io.FilenameFilter;

public class SynchronizeMultiFileProgressRequest extends SynchronizeMultiFileRequest {
	FilenameFilter filter;
	String description;

	public SynchronizeMultiFileProgressRequest(SynchronizeMultiFileCallback callback) {
		super(callback);
	}

	/** Picks the files that count; without one, every file counts. */
	public void setFilter(FilenameFilter filter) {
		this.filter = filter;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
