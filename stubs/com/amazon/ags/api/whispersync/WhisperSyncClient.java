// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
// The game's data is the files in the files folder of the Application given to initialize; the
// cloud copy, and the one that its last upload replaced, are kept in memory for the run.
package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.constants.whispersync.ConflictStrategy;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class WhisperSyncClient {
	private static Map<String, byte[]> cloud;
	private static Map<String, byte[]> replaced;

	private final AmazonGamesClient client;
	private final ErrorCode featureError;

	public WhisperSyncClient(AmazonGamesClient client) {
		this.client = client;
		featureError = client.featureError(AmazonGamesFeature.Whispersync);
	}

	public void synchronize(SynchronizeMultiFileRequest request) {
		synchronize(request, null);
	}

	public void synchronizeProgress(SynchronizeMultiFileProgressRequest request) {
		synchronize(request, request.filter);
	}

	public void requestRevert(RevertMultiFileCallback callback) {
		if (featureError != null || replaced == null) {
			callback.onRevertFailure(featureError != null ? featureError : ErrorCode.NO_DATA);
			return;
		}
		cloud = replaced;
		replaced = null;
		callback.onRevertedGameData();
	}

	/** Writes the cloud copy into the files folder. */
	public void unpackNewMultiFileGameData() throws IOException {
		if (cloud == null) {
			return;
		}
		for (Map.Entry<String, byte[]> file : cloud.entrySet()) {
			Files.write(new File(filesDir(), file.getKey()).toPath(), file.getValue());
		}
	}

	/**
	 * Every callback here runs on the caller's thread before synchronize returns; GameCircle
	 * reports the outcome later, once the service has answered.
	 */
	private void synchronize(SynchronizeMultiFileRequest request, FilenameFilter filter) {
		SynchronizeMultiFileCallback callback = request.callback;
		if (featureError != null) {
			callback.onSynchronizeFailure(featureError);
			return;
		}
		Map<String, byte[]> local;
		try {
			local = readFiles(filter);
		} catch (IOException e) {
			callback.onSynchronizeFailure(ErrorCode.IO_ERROR);
			return;
		}
		if (cloud != null && sameFiles(local, cloud)) {
			callback.onAlreadySynchronized();
		} else if (cloud == null || (!local.isEmpty()
				&& request.conflictStrategy == ConflictStrategy.KEEP_LOCAL)) {
			replaced = cloud;
			cloud = local;
			callback.onGameUploadSuccess();
		} else if (local.isEmpty() || request.conflictStrategy == ConflictStrategy.TAKE_CLOUD) {
			callback.onNewGameData();
		} else {
			// PLAYER_CHOICE, or no strategy at all, ends here as a deferral with no prompt shown,
			// where GameCircle asks the player which copy to keep.
			callback.onConflictDeferral();
		}
	}

	private Map<String, byte[]> readFiles(FilenameFilter filter) throws IOException {
		Map<String, byte[]> files = new TreeMap<String, byte[]>();
		File[] list = filesDir().listFiles(filter);
		for (File file : list == null ? new File[0] : list) {
			if (file.isFile()) {
				files.put(file.getName(), Files.readAllBytes(file.toPath()));
			}
		}
		return files;
	}

	private static boolean sameFiles(Map<String, byte[]> a, Map<String, byte[]> b) {
		if (!a.keySet().equals(b.keySet())) {
			return false;
		}
		for (String name : a.keySet()) {
			if (!Arrays.equals(a.get(name), b.get(name))) {
				return false;
			}
		}
		return true;
	}

	private File filesDir() {
		return client.getApplication().getFilesDir();
	}
}
