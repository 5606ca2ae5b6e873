// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
// Keeps every achievement in memory for the run; the overlay and the unlock pop-up are logged,
// not drawn.
package com.amazon.ags.api.achievements;

import android.text.TextUtils;
import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AchievementsClient {
	private static final Map<String, Achievement> achievements =
			new LinkedHashMap<String, Achievement>();

	private final AmazonGamesClient client;
	private final ErrorCode featureError;

	public AchievementsClient(AmazonGamesClient client) {
		this.client = client;
		featureError = client.featureError(AmazonGamesFeature.Achievements);
	}

	/**
	 * userData is ignored by every request here, where the SDK hands it back through the
	 * response's getUserData.
	 */
	public AGResponseHandle<UpdateProgressResponse> updateProgress(String achievementId,
			float percentComplete, Object userData) {
		ErrorCode error = featureError != null ? featureError
				: TextUtils.isEmpty(achievementId) ? ErrorCode.EMPTY_ID : null;
		if (error == null) {
			Achievement achievement = achievements.get(achievementId);
			if (achievement == null) {
				achievement = new Achievement(achievementId, achievements.size());
				achievements.put(achievementId, achievement);
			}
			if (achievement.raiseProgress(percentComplete)) {
				Log.i("AGS", "pop-up at " + client.getPopUpLocation() + ": achievement "
						+ achievementId + " unlocked");
			}
		}
		return new AGResponseHandle<UpdateProgressResponse>(new UpdateProgressResponse(error));
	}

	public AGResponseHandle<GetAchievementsResponse> getAchievements(Object userData) {
		return new AGResponseHandle<GetAchievementsResponse>(new GetAchievementsResponse(
				featureError, new ArrayList<Achievement>(achievements.values())));
	}

	public AGResponseHandle<RequestResponse> resetAchievements(Object userData) {
		if (featureError == null) {
			for (Achievement achievement : achievements.values()) {
				achievement.reset();
			}
		}
		return new AGResponseHandle<RequestResponse>(new RequestResponse(featureError));
	}

	public AGResponseHandle<RequestResponse> resetAchievement(String achievementId,
			Object userData) {
		ErrorCode error = featureError != null ? featureError
				: achievements.containsKey(achievementId) ? null : ErrorCode.UNKNOWN_ID;
		if (error == null) {
			achievements.get(achievementId).reset();
		}
		return new AGResponseHandle<RequestResponse>(new RequestResponse(error));
	}

	public void showAchievementsOverlay(Object userData) {
		Log.i("AGS", "overlay: achievements");
	}
}
