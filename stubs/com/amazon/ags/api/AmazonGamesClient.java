// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
// initialize makes a client for the requested features; the service's data outlives it.
package com.amazon.ags.api;

import android.app.Application;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.profiles.ProfilesClient;
import com.amazon.ags.api.whispersync.WhisperSyncClient;

import java.util.EnumSet;

public class AmazonGamesClient implements AmazonGames {
	private static AmazonGamesClient instance;

	private final Application application;
	private final EnumSet<AmazonGamesFeature> features;
	private PopUpLocation popUpLocation = PopUpLocation.TOP;

	private AmazonGamesClient(Application application, EnumSet<AmazonGamesFeature> features) {
		this.application = application;
		this.features = features;
	}

	public static void initialize(Application application, AmazonGamesCallback callback,
			EnumSet<AmazonGamesFeature> features) {
		if (features == null || features.isEmpty()) {
			callback.onServiceNotReady(AmazonGamesStatus.NO_FEATURES);
			return;
		}
		instance = new AmazonGamesClient(application, features);
		// Readiness is reported at once on the caller's thread; the GameCircle SDK calls back
		// asynchronously after binding to the service.
		callback.onServiceReady();
	}

	public static AmazonGamesClient getInstance() {
		return instance;
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return new LeaderboardsClient(this);
	}

	public AchievementsClient getAchievementsClient() {
		return new AchievementsClient(this);
	}

	public ProfilesClient getProfilesClient() {
		return new ProfilesClient();
	}

	public WhisperSyncClient getWhisperSyncClient() {
		return new WhisperSyncClient(this);
	}

	@Override
	public void setPopUpLocation(PopUpLocation location) {
		popUpLocation = location;
	}

	public PopUpLocation getPopUpLocation() {
		return popUpLocation;
	}

	public Application getApplication() {
		return application;
	}

	/** The error that a request to this feature answers with, or null when it may run. */
	public ErrorCode featureError(AmazonGamesFeature feature) {
		return features.contains(feature) ? null : ErrorCode.FEATURE_NOT_INITIALIZED;
	}
}
