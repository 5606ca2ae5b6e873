/*
 * Connects an AIR native extension to the Amazon GameCircle client. The ActionScript side calls
 * functions by the names registered in getFunctions; each FREFunction reads its arguments and,
 * except the readiness query, calls the matching ffi method, which starts a GameCircle request.
 * Request results arrive later in SDK callbacks, which mostly build a JSON string with
 * JSONStringer through setJsonProperty and send it, with an event name, through
 * dispatchFlashEvent. ffiInit must run first: it stores the activity and context, chooses the
 * feature set, initializes the client and tracks readiness in isServiceReady. The Whispersync
 * calls share one callback factory whose events echo the description and conflict strategy.
 */
package com.amazon.extensions.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.text.Html;
import android.util.Base64;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGames;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.GetLeaderboardsResponse;
import com.amazon.ags.api.leaderboards.GetPlayerScoreResponse;
import com.amazon.ags.api.leaderboards.GetScoresResponse;
import com.amazon.ags.api.leaderboards.Leaderboard;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.Score;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.profiles.ProfilesClient;
import com.amazon.ags.api.profiles.RequestPlayerProfileResponse;
import com.amazon.ags.api.whispersync.RevertMultiFileCallback;
import com.amazon.ags.api.whispersync.SynchronizeMultiFileCallback;
import com.amazon.ags.api.whispersync.SynchronizeMultiFileProgressRequest;
import com.amazon.ags.api.whispersync.SynchronizeMultiFileRequest;
import com.amazon.ags.api.whispersync.WhisperSyncClient;
import com.amazon.ags.constants.LeaderboardFilter;
import com.amazon.ags.constants.whispersync.ConflictStrategy;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * An instance is the FREContext whose getFunctions map the ActionScript side calls; its fields
 * hold the activity and the readiness flag that the ffi methods and their asynchronous callbacks
 * share.
 */
@TargetApi(8)
public class GameCircleExtensionContext extends FREContext {
	
	/**
	 * Prefix for every Log call in this class, so all extension output can be filtered with one
	 * tag.
	 */
	public static final String 	TAG   = "[GCircleEx]";
	/**
	 * Compile-time switch read only by printStackTraceDebug; while false, JSON building errors are
	 * swallowed without any stack trace.
	 */
	public static final boolean DEBUG = false;

	/**
	 * Set by ffiInit and cleared by dispose; doDebugDisplay, showEmailComposer and
	 * getEmailClientIntents dereference it, so they need ffiInit to have run and must not run
	 * after dispose.
	 */
	public Activity activity = null;
	/**
	 * Written from the GameCircle status callbacks and read by GCIsServiceReadyFunction; it stays
	 * false from ffiInit until onServiceReady fires.
	 */
	private boolean isServiceReady;
	/**
	 * Static, so it holds whichever context ran ffiInit most recently, shared across every
	 * instance of this class.
	 */
	public static FREContext freContext;
	
	/*
	 * Initializes the GameCircle service with the requested feature set.
	 */
	public void ffiInit(final int gameFeatureList) {
		// Read again on every init, so a repeated ffiInit replaces the activity stored by an
		// earlier one.
		activity = this.getActivity();
		freContext = this;
		// Cleared before initialize so that a repeated init reports not ready until the service
		// confirms again.
		isServiceReady = false;
		
		// The integer is a code, not a bit mask: 3 selects Leaderboards and Achievements, while 4
		// selects Leaderboards and Whispersync; see enumSetFromFeatureList.
		EnumSet<AmazonGamesFeature> gameFeatureSet = enumSetFromFeatureList(gameFeatureList);
		// This is the only place in the class that initializes the client; every other ffi method
		// reaches the service through AmazonGamesClient.getInstance(), so init has to be called
		// first.
		AmazonGamesClient.initialize(activity.getApplication(),
				new AmazonGamesCallback() {
					@Override
					public void onServiceNotReady(AmazonGamesStatus reason) {
						// The SERVICE_NOT_READY payload is the bare status enum name rather than
						// JSON, while SERVICE_READY carries an empty payload.
						isServiceReady = false;
						dispatchFlashEvent(
								"SERVICE_NOT_READY",
								reason.name());
					}

					@Override
					public void onServiceReady() {
						isServiceReady = true;
						dispatchFlashEvent(
								"SERVICE_READY", "");
					}
				}, gameFeatureSet);
	}

	/*
	 * Submits a score to the specified leaderboard.
	 */
	public void ffiSubmitScore(final String leaderboardId, final long scoreValue,
			final String userDataString) {
		Log.d(TAG, "ffiSubmitScore");
		// Submission flows in one pass: the request is sent, and its callback later turns the
		// response into SCORE_SUBMITTED or SUBMIT_SCORE_FAILED with a JSON payload.
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance()
				.getLeaderboardsClient();
		// The parameters are final because the callback captures them; it runs after this method
		// has returned and uses them to echo the request back.
		lbClient.submitScore(leaderboardId, scoreValue, userDataString)
				.setCallback(new AGResponseCallback<SubmitScoreResponse>() {
					@Override
					public void onComplete(SubmitScoreResponse result) {
						Log.d(TAG, "onCompleteScore");
						String retString = null;
						String err = null;
						String evt = null;

						// Only the event name and the extra error key depend on the outcome;
						// leaderboardId, score and userData are sent on both paths so the listener
						// can match the event to its call.
						if (result.isError()) {
							err = result.getError().name();
							evt = "SUBMIT_SCORE_FAILED";
						} else {
							evt = "SCORE_SUBMITTED";
						}
						retString = "{\"leaderboardId\":" + userDataString + "\"}";
						// JSONStringer needs object, key/value pairs and endObject in that order;
						// any exception on the way drops to the catch below, which replaces the
						// payload with a hand-built one.
						JSONStringer ret = new JSONStringer();
						try {
							ret.object();						
							setJsonProperty(ret, "leaderboardId",leaderboardId);
							// scoreValue is boxed to a Long here, so JSONStringer writes it as a
							// whole number.
							setJsonProperty(ret, "score",scoreValue);
							setJsonProperty(ret, "userData",userDataString);									
							if (err != null) {
								ret.key("error").value(err);
							}
							ret.endObject();
							retString = ret.toString();
						}
						catch (Exception e) {
							Log.d(TAG, "JSON exception: ");
							printStackTraceDebug("Parse Error", e);
							// The fallback payload keeps only the leaderboard id and a parseError
							// marker, so a failed build still produces an event for the request.
							retString = "{\"leaderboardId\":\"" + leaderboardId
									+ "\",\"error\":\"parseError\"}";
						}
						 // Exactly one event is dispatched per completed request, whichever branch
						 // and whether or not the JSON build succeeded.
						 dispatchFlashEvent(evt,retString);
					}
				});
	}

	/*
	 * Submits achievement progress.
	 */
	public void ffiSubmitAchievement(final String achievementId,
			final float percentComplete, final String userDataString) {
		AchievementsClient acClient = AmazonGamesClient.getInstance()
				.getAchievementsClient();
		// Same pattern as score submission: the callback picks ACHIEVEMENT_SUBMITTED or
		// SUBMIT_ACHIEVEMENT_FAILED and echoes id, progress and user data.
		acClient.updateProgress(achievementId, percentComplete, userDataString)
				.setCallback(
						new AGResponseCallback<UpdateProgressResponse>() {
							@Override
							public void onComplete(UpdateProgressResponse result) {
								String retString = "", err = null;
								String evt = null;

								if (result.isError()) {
									err = result.getError().name();
									evt = "SUBMIT_ACHIEVEMENT_FAILED";
								} else {
									evt = "ACHIEVEMENT_SUBMITTED";
								}
								retString = "{\"achievementId\":" + achievementId + "\"}";
								
								JSONStringer ret = new JSONStringer();
								try {
									ret.object();						
									setJsonProperty(ret, "achievementId",achievementId);
									// If JSONStringer rejects the float value, setJsonProperty
									// writes null for complete instead of aborting the whole
									// payload.
									setJsonProperty(ret, "complete",percentComplete);
									setJsonProperty(ret, "userData",userDataString);									
									if (err != null) {
										ret.key("error").value(err);
									}
									ret.endObject();
									retString = ret.toString();
								}
								catch (Exception e) {
									printStackTraceDebug("Parse Error", e);
									retString = "{\"achievementId\":\"" + achievementId
											+ "\",\"error\":\"parseError\"}";
								}
								 dispatchFlashEvent(evt,retString);
							}
						});
	}

	/*
	 * Resets all achievements.
	 */
	public void ffiResetAchievements(final String userDataString) {
		AchievementsClient acClient = AmazonGamesClient.getInstance()
				.getAchievementsClient();
		// The reset payload carries only userData, plus error when the request failed; no
		// achievement ids are listed.
		acClient.resetAchievements(userDataString).setCallback(
				new AGResponseCallback<RequestResponse>() {
					@Override
					public void onComplete(RequestResponse result) {
						String err = null;
						String evt = null;
						if (result.isError()) {
							err = result.getError().name();
							evt = "RESET_ACHIEVEMENTS_FAILED";
						} else {
							evt = "ACHIEVEMENTS_RESET";
						}
						String retString = "";
						retString = "{\"userData\":" + userDataString + "\"}";
						JSONStringer ret = new JSONStringer();
						try {
							ret.object();						
							setJsonProperty(ret, "userData",userDataString);									
							if (err != null) {
								ret.key("error").value(err);
							}
							ret.endObject();
							retString = ret.toString();
						}
						catch (Exception e) {
							printStackTraceDebug("Parse Error", e);
							retString = "{\"userData\":\"" + userDataString + "\",\"error\":\"parseError\"}";
						}
						 dispatchFlashEvent(evt,retString);
					}
				});
	}

	/*
	 * Resets a single achievement.
	 */
	public void ffiResetAchievement(final String achievementId, String userDataString) {
		AchievementsClient acClient = AmazonGamesClient.getInstance()
				.getAchievementsClient();
		// Resets one achievement; on both outcomes the payload echoes userData and achievementId
		// so the listener knows which reset finished.
		acClient.resetAchievement(achievementId, userDataString).setCallback(
				new AGResponseCallback<RequestResponse>() {
					@Override
					public void onComplete(RequestResponse result) {
						String err = null;
						String evt = null;
						if (result.isError()) {
							err = result.getError().name();
							evt = "RESET_ACHIEVEMENT_FAILED";
						} else {
							evt = "ACHIEVEMENT_RESET";
						}
						String retString = "";	
						retString = "{\"achievementId\":" + achievementId + "\"}";
						JSONStringer ret = new JSONStringer();
						try {
							ret.object();						
							setJsonProperty(ret, "userData",userDataString);									
							setJsonProperty(ret, "achievementId",achievementId);									
							if (err != null) {
								ret.key("error").value(err);
							}
							ret.endObject();
							retString = ret.toString();
						}
						catch (Exception e) {
							printStackTraceDebug("Parse Error", e);
							retString = "{\"achievementId\":\"" + achievementId
									+ "\",\"error\":\"parseError\"}";
						}
						 dispatchFlashEvent(evt,retString);
					}
				});
	}



	public void ffiSetPopUpLocation(final String inLocation) {
		AmazonGames client = AmazonGamesClient.getInstance();
		// Enum.valueOf throws for a null or unknown name, so setPopUpLocation is never reached;
		// GCSetPopUpLocation catches and logs it and no event is sent.
		PopUpLocation location = PopUpLocation.valueOf(inLocation);
		client.setPopUpLocation(location);
	}

	/*
	 * Loads the current user player profile information.
	 */
	public void ffiLoadLocalPlayerProfile(final String userDataString) {
		ProfilesClient prClient = AmazonGamesClient.getInstance()
				.getProfilesClient();
		// The callback reports LOCAL_PLAYER_LOADED or LOAD_LOCAL_PLAYER_FAILED, echoing userData
		// either way.
		prClient.getLocalPlayerProfile(userDataString).setCallback(
				new AGResponseCallback<RequestPlayerProfileResponse>() {
					@Override
					public void onComplete(RequestPlayerProfileResponse result) {
						String retString = "";
						String err = null;
						String evt = null;
						if (result.isError()) {
							err = result.getError().name();
							evt = "LOAD_LOCAL_PLAYER_FAILED";
						} else {
							evt = "LOCAL_PLAYER_LOADED";
						}
						retString = "{\"userData\":" + userDataString + "\"}";						
						JSONStringer ret = new JSONStringer();
						try {
							ret.object();						
							setJsonProperty(ret, "userData",userDataString);	
							if (err != null) {
								ret.key("error").value(err);
							} else {
								// The player object is read only on the success branch, so alias
								// is present exactly when error is absent.
								setJsonProperty(ret, "alias",result.getPlayer().getAlias());	
							}
							ret.endObject();
							retString = ret.toString();
						}
						catch (Exception e) {
							printStackTraceDebug("Parse Error", e);
							retString = "{\"userData\":\"" + userDataString + "\",\"error\":\"parseError\"}";
						}
						 dispatchFlashEvent(evt,retString);
					}
				});
	}

	/*
	 * Loads current player’s score for a specific Leaderboard.
	 */
	public void ffiLoadLocalPlayerScore(final String leaderboardId,
			final String leaderboardFilterString,
			final String userDataString) {
		// The filter name is parsed before any request is made; an unknown name throws here, so no
		// request starts and no event follows.
		LeaderboardFilter lbFilter = LeaderboardFilter.valueOf(leaderboardFilterString);
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance()
				.getLeaderboardsClient();
		lbClient.getLocalPlayerScore(leaderboardId, lbFilter, userDataString)
				.setCallback(
						new AGResponseCallback<GetPlayerScoreResponse>() {
							@Override
							public void onComplete(GetPlayerScoreResponse result) 
							{
								String retString = "";
								String err = null;

								String evt = null;
								if (result.isError()) {
									err = result.getError().name();
									evt = "LOAD_LOCAL_PLAYER_SCORE_FAILED";
								} else {
									evt = "LOCAL_PLAYER_SCORE_LOADED";
								}
								retString = "{\"userData\":" + userDataString + "\"}";						
								JSONStringer ret = new JSONStringer();
								try {
									ret.object();						
									setJsonProperty(ret, "userData",userDataString);		
									setJsonProperty(ret, "leaderboardId",leaderboardId);
									setJsonProperty(ret, "filter",leaderboardFilterString);
									
									if (err != null) {
										ret.key("error").value(err);
									} else {									
										// Rank and score come from the response only on success;
										// leaderboardId, filter and userData are echoed on both
										// paths.
										setJsonProperty(ret, "rank",result.getRank());
										setJsonProperty(ret, "score",result.getScoreValue());
										
									}
									ret.endObject();
									retString = ret.toString();
								}
								catch (Exception e) {
									printStackTraceDebug("Parse Error", e);
									retString = "{\"userData\":\"" + userDataString
									+ "\",\"error\":\"parseError\"}";
								}
								 dispatchFlashEvent(evt,retString);
							}
						});
	}

	/*
	 * Loads all leaderboards of this game.
	 */
	public void ffiLoadLeaderboards(final String userDataString) {
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance()
				.getLeaderboardsClient();
		// The callback reports LEADERBOARDS_LOADED with a leaderboards array, or
		// LOAD_LEADERBOARDS_FAILED with an error key.
		lbClient.getLeaderboards(userDataString).setCallback(
				new AGResponseCallback<GetLeaderboardsResponse>() {
					@Override
					public void onComplete(GetLeaderboardsResponse result) {
						String retString = "";
						String err = null;
						String evt = null;						
						if (result.isError()) {
							err = result.getError().name();
							evt = "LOAD_LEADERBOARDS_FAILED";
						} else {
							evt = "LEADERBOARDS_LOADED";
						}					
						retString = "{\"userData\":" + userDataString + "\"}";						
						JSONStringer ret = new JSONStringer();
						try {
							ret.object();						
							setJsonProperty(ret, "userData",userDataString);									
							// A payload holds either the leaderboards array or an error key, never
							// both.
							if (err == null) {
							List<Leaderboard> localList = result.getLeaderboards();
							ret.key("leaderboards").array();	
								// The loop bound comes from getNumLeaderboards and indexes into
								// the list from getLeaderboards.
								for (int i = 0; i < result.getNumLeaderboards(); i++) {
									Leaderboard board = localList.get(i);
									ret.object();						
									setJsonProperty(ret, "id",board.getId());	
									setJsonProperty(ret, "name",board.getName());		
									setJsonProperty(ret, "displayText",board.getDisplayText());	
									// The score format is written as its enum constant name.
									setJsonProperty(ret, "scoreFormat",board.getScoreFormat().name());									
									ret.endObject();
								}
							ret.endArray();
							} else  { 
								ret.key("error").value( err);
							}
							ret.endObject();
							retString = ret.toString();
						}
						catch (Exception e) {
							printStackTraceDebug("Parse Error", e);
							retString = "{\"userData\":\"" + userDataString
									+ "\",\"error\":\"parseError\"}";
						}
						 dispatchFlashEvent(evt,retString);
					}
				});
	}

	/*
	 * Loads all achievements of this game.
	 */
	public void ffiLoadAchievements(final String userDataString) {
		AchievementsClient acClient = AmazonGamesClient
				.getInstance().getAchievementsClient();
		acClient.getAchievements(userDataString).setCallback(
				new AGResponseCallback<GetAchievementsResponse>() {
					@Override
					public void onComplete(GetAchievementsResponse result) {
						String retString = "";
						String err = null;
						String evt = null;						
						if (result.isError()) {
							err = result.getError().name();
							evt = "LOAD_ACHIEVEMENTS_FAILED";
						} else {
							evt = "ACHIEVEMENTS_LOADED";
						}					
						retString = "{\"userData\":" + userDataString + "\"}";						
						JSONStringer ret = new JSONStringer();
						try {
							ret.object();						
							setJsonProperty(ret, "userData",userDataString);									
							if (err == null) {
							// Here the bound is the list's own size, so an empty list yields an
							// empty achievements array.
							List<Achievement> localList = result.getAchievementsList();						
							ret.key("achievements").array();											
								for (int i = 0; i < localList.size(); i++) {
									Achievement ach = localList.get(i);
									ret.object();						
									setJsonProperty(ret, "description",ach.getDescription());	
									setJsonProperty(ret, "id",ach.getId());		
									setJsonProperty(ret, "pointValue",ach.getPointValue());	
									setJsonProperty(ret, "position",ach.getPosition());	
									setJsonProperty(ret, "progress",ach.getProgress());	
									setJsonProperty(ret, "title",ach.getTitle());	
									setJsonProperty(ret, "isHidden",ach.isHidden());	
									// Booleans are written as JSON true or false, not as strings.
									setJsonProperty(ret, "isUnlocked",ach.isUnlocked());	
									// The unlock date is sent as milliseconds since the epoch, or null while locked.
									setJsonProperty(ret, "dateUnlocked", ach.getDateUnlocked() == null ? null : ach.getDateUnlocked().getTime()); 
									ret.endObject();
								}
							ret.endArray();
							} else  { 
								ret.key("error").value( err);
							}
							ret.endObject();
							retString = ret.toString();
						}
						catch (Exception e) {
							printStackTraceDebug("Parse Error", e);
							retString = "{\"userData\":\"" + userDataString
									+ "\",\"error\":\"parseError\"}";
						}
						 dispatchFlashEvent(evt,retString);
					}
				});
	}

	/*
	 * Loads leaderboard scores.
	 */
	public void ffiLoadScores(final String leaderboardId,
			final String leaderboardFilterString, 
			final int    startRank,
			final int    scoreCount,
			final String userDataString) {
			// Filter parsing and client lookup happen before the request; a bad filter name throws
			// and leaves no pending callback.
			LeaderboardFilter lbFilter = LeaderboardFilter.valueOf(leaderboardFilterString);
			LeaderboardsClient lbClient = AmazonGamesClient.getInstance().getLeaderboardsClient();
			Log.d(TAG,"Loading scores..");
			lbClient.getScores(leaderboardId, lbFilter, startRank, scoreCount, userDataString)
				.setCallback(
						new AGResponseCallback<GetScoresResponse>() {
							@Override
							public void onComplete(GetScoresResponse result) {
								Log.d(TAG,"OnComplete GetScores");							
								String retString = "";
								String err = null;
								String evt = null;						
								if (result.isError()) {
									err = result.getError().name();
									evt = "LOAD_SCORES_FAILED";
								} else {
									evt = "SCORES_LOADED";
								}					
								retString = "{\"userData\":" + userDataString + "\"}";						
								JSONStringer ret = new JSONStringer();
								try {
									ret.object();						
									setJsonProperty(ret, "userData",userDataString);
									setJsonProperty(ret, "leaderboardId",leaderboardId);
									setJsonProperty(ret, "filter",leaderboardFilterString);	
									// startRank, like leaderboardId and filter, is echoed on both
									// paths so a failed page request can still be identified.
									setJsonProperty(ret, "startRank",startRank);	
									if (err == null) {
										setJsonProperty(ret, "displayText",result.getDisplayText());
										setJsonProperty(ret, "leaderboardName",result.getLeaderboardName());
										setJsonProperty(ret, "scoreFormat",result.getScoreFormat());
										// scoreCount echoes the count that was requested; the
										// number of entries in the scores array comes from
										// getNumScores and is not derived from it.
										setJsonProperty(ret, "scoreCount", scoreCount);
										
										List<Score> localList = result.getScores();						
										ret.key("scores").array();											
										// Each score becomes one object holding rank, numeric
										// value, formatted string and the player's alias.
										for (int i = 0; i < result.getNumScores(); i++) {
											Score score = localList.get(i);
											ret.object();						
											setJsonProperty(ret, "rank",score.getRank());	
											setJsonProperty(ret, "scoreValue",score.getScoreValue());	
											setJsonProperty(ret, "scoreString",score.getScoreString());	
											setJsonProperty(ret, "playerAlias",score.getPlayer().getAlias());	
											ret.endObject();
										}
										ret.endArray();
									} else  { 
										ret.key("error").value( err);
									}
									ret.endObject();
									retString = ret.toString();
								}
								catch (Exception e) {
									printStackTraceDebug("Parse Error", e);
									retString = "{\"userData\":\"" + userDataString
											+ "\",\"error\":\"parseError\"}";
								}
								// The dispatch runs after the log line, so the log shows when each
								// scores event leaves for ActionScript.
								Log.d(TAG,"Dispatch scores");	 dispatchFlashEvent(evt,retString);
							}
						});
	}

	/*
	 * Shows the Amazon GameCircle leaderboard overlay for the given leaderboard.
	 */
	public void ffiShowLeaderboard(final String leaderboardId, final String userDataString) {
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance()
				.getLeaderboardsClient();
		// Opening the overlay sets no callback, so ActionScript receives no event for it.
		lbClient.showLeaderboardsOverlay(leaderboardId, userDataString);
	}

	/*
	 * Shows the Amazon GameCircle achievements overlay.
	 */
	public void ffiShowAchievements(final String userDataString) {
		AchievementsClient acClient = AmazonGamesClient.getInstance()
				.getAchievementsClient();
		// Like the leaderboard overlay, this dispatches nothing back to ActionScript.
		acClient.showAchievementsOverlay(userDataString);
	}

	/**
	 * Whole-game sync: the callback is built first so its events can echo the strategy string,
	 * then the request is handed to the Whispersync client.
	 */
	public void ffiWhisperSyncSynchronize(final String conflictStrategyString) {
		SynchronizeMultiFileCallback callback = getWhisperSyncCallback(conflictStrategyString);
		SynchronizeMultiFileRequest syncRequest = new SynchronizeMultiFileRequest(callback);
		// The strategy is set only for a non-empty string; a name that is not a ConflictStrategy
		// constant throws before synchronize runs, and the wrapper logs it.
		if(!isStringEmpty(conflictStrategyString)) {
			syncRequest.setConflictStrategy(ConflictStrategy.valueOf(conflictStrategyString));
		}		
		AmazonGamesClient.getInstance().getWhisperSyncClient().synchronize(syncRequest);
	}
	
	public void ffiWhisperSyncSynchronizeProgress(
			final String description, 
			final String conflictStrategyString, 
			final String filterString) {
		SynchronizeMultiFileCallback callback = getWhisperSyncCallback(conflictStrategyString, description);
		// Progress sync uses the same callback factory, this time with a description so every
		// status event echoes it.
		SynchronizeMultiFileProgressRequest syncRequest = new SynchronizeMultiFileProgressRequest(callback); 
		// Without a filter string, no file filter is set on the request at all.
		if(!isStringEmpty(filterString)) {
			syncRequest.setFilter(new FilenameFilter() {
				public boolean accept(File dir, String filename) {
					// A file passes if it ends with the given suffix or with .sldata; with filter
					// .sav, slot1.sav and state.sldata pass but notes.txt does not.
					return filename.endsWith(filterString) || filename.endsWith(".sldata");
				}
		     	});		
		}
		// The description goes to the request here and is also captured by the callback built
		// above, so the events repeat it.
		syncRequest.setDescription(description);
		if(!isStringEmpty(conflictStrategyString)) {
			syncRequest.setConflictStrategy(ConflictStrategy.valueOf(conflictStrategyString));			
		}
		// The strategy rule matches ffiWhisperSyncSynchronize: set only when a non-empty name is
		// given.
		AmazonGamesClient.getInstance().getWhisperSyncClient().synchronizeProgress(syncRequest);
	}

	/**
	 * Requests a revert of game data; the callback reports REVERT_CANCELLED, REVERT_FAILED or
	 * REVERTED_GAME_DATA.
	 */
	public void ffiWhisperSyncRevert() {
		final WhisperSyncClient whisperSync = AmazonGamesClient.getInstance().getWhisperSyncClient();
		// whisperSync is captured so that onRevertedGameData can unpack the reverted files with
		// the same client.
		whisperSync.requestRevert(new RevertMultiFileCallback() {
			@Override
			public void onPlayerCancelled() {
				dispatchFlashEvent("REVERT_CANCELLED", "");
			}

			@Override
			public void onRevertFailure(ErrorCode error) {
				// This payload is built by concatenation from the error code's string, not by
				// JSONStringer.
				String level = "{\"error\":\"" + error.toString() + "\"}";
				dispatchFlashEvent("REVERT_FAILED", level);
			}

			@Override
			public void onRevertedGameData() {
				String level = "";
				String eventId = "REVERTED_GAME_DATA";
				try {
					// The reverted data is unpacked before the event is sent; an IOException turns
					// the event into REVERT_FAILED with the exception message as error.
					whisperSync.unpackNewMultiFileGameData();
				} catch (IOException e) {
					eventId = "REVERT_FAILED";
					level = "{\"error\":\"" + e.getLocalizedMessage() + "\"}";
					e.printStackTrace();
				}
				dispatchFlashEvent(eventId, level);
			}
		});
	}
	
	// --------------------------------------------------------------------------------
	//
	//  PRIVATE METHODS
	//
	// --------------------------------------------------------------------------------
	private SynchronizeMultiFileCallback getWhisperSyncCallback(final String conflictStrategy) {
		// With a null description, the events from this callback leave out the description key
		// entirely.
		return getWhisperSyncCallback(conflictStrategy, null);
	}

	/**
	 * Builds the callback shared by both sync calls; description and strategy are captured and
	 * echoed in each status event.
	 */
	private SynchronizeMultiFileCallback getWhisperSyncCallback(final String conflictStrategy, final String description) {
		final WhisperSyncClient whisperSync = AmazonGamesClient.getInstance().getWhisperSyncClient();
		
		// Four status callbacks go through dispatchWhisperSyncSyncEvent; onNewGameData instead
		// dispatches directly, without description or strategy.
		return new SynchronizeMultiFileCallback() {
			@Override
			public void onAlreadySynchronized() {
				dispatchWhisperSyncSyncEvent("ALREADY_SYNCHRONIZED", description, conflictStrategy);
			}

			@Override
			public void onConflictDeferral() {
				dispatchWhisperSyncSyncEvent("CONFLICT_DEFERRAL", description, conflictStrategy);
			}

			@Override
			public void onGameUploadSuccess() {
				dispatchWhisperSyncSyncEvent("UPLOAD_SUCCESS", description, conflictStrategy);
			}

			@Override
			public void onSynchronizeFailure(ErrorCode errorCode) {
				// Only the failure path passes an error code, which is added to the payload as its
				// string form.
				dispatchWhisperSyncSyncEvent("SYNCHRONIZE_FAILED", description, conflictStrategy, errorCode);			
			}	     	

			@Override
			public void onNewGameData() {
				String level = "";
				String eventId = "NEW_GAME_DATA";
				// The event reports the outcome of the unpack: NEW_GAME_DATA on success,
				// otherwise SYNCHRONIZE_FAILED with the exception message as the error.
				try {
					whisperSync.unpackNewMultiFileGameData();
				} catch (IOException e) {
					e.printStackTrace();
					eventId = "SYNCHRONIZE_FAILED";
					level = "{\"error\":\"" + e.getLocalizedMessage() + "\"}";
				}
				dispatchFlashEvent(eventId, level);
			}
		} ;		
	}

	private void dispatchWhisperSyncSyncEvent(
			final String eventId,
			final String description,
			final String conflictStrategy) {
		// Delegates with a null error code, so the payload has no error key.
		dispatchWhisperSyncSyncEvent(eventId, description, conflictStrategy, null);
	}
	
	/**
	 * Builds the payload from whichever of description, strategy and error code are non-null, then
	 * dispatches it under eventId.
	 */
	private void dispatchWhisperSyncSyncEvent(
			String eventId,
			final String description,
			final String conflictStrategy,
			final ErrorCode errorCode) {
		// Default payload, used as is if building the JSON throws.
		String eventString = "{\"error\":\"parseError\"}";
		try {
			JSONStringer eventStringer = new JSONStringer();
			eventStringer.object();
			// Null fields are left out: a plain synchronize has a null description, so its events
			// hold only conflictStrategy, plus error on failure.
			if(description != null) {
				eventStringer.key("description").value(description);
			}
			if (conflictStrategy != null) {
				eventStringer.key("conflictStrategy").value(conflictStrategy);
			}
			if (errorCode != null) {
				eventStringer.key("error").value(errorCode.toString());
			}			
			eventStringer.endObject();
			eventString = eventStringer.toString();
		} catch (Exception e) {
			// A build failure replaces the event name too; an UPLOAD_SUCCESS whose payload fails
			// is sent as SYNCHRONIZE_FAILED with the parseError payload.
			eventId = "SYNCHRONIZE_FAILED";
		}
		dispatchFlashEvent(eventId, eventString);
	}


	/*
	 * Logs the event and dispatches it to the ActionScript side
	 */
	private void dispatchFlashEvent(final String name, final String level) {
		Log.d(TAG, "Flash Event " +  name + "=" + level);
		// dispatchStatusEventAsync from FREContext sends a status event whose code is the event
		// name and whose level is the JSON text.
		dispatchStatusEventAsync(name, level);
	}

	/**
	 * Helper used by every JSON error path; it prints only when DEBUG is true.
	 */
	private static void printStackTraceDebug(final String msg,
			final Exception e) {
		if (!DEBUG) {
			return;
		}
		Log.d(TAG, msg);
		e.printStackTrace();
	}
	/*
	 * Writes a key/value pair, catching its own errors. If the value is
	 * rejected, null is written in its place.
	 */
	private void setJsonProperty(JSONStringer ret, final String key, final Object val) {
		// A null key writes nothing, so the property is simply left out of the object.
		if (key != null) {
			try {
				ret.key(key);
			} catch (Exception e) {
				printStackTraceDebug("Parse Error", e);
				// Returns without writing a value, so nothing is written for this property after a
				// failed key.
				return;
			}
			try {
				// A value JSONStringer refuses is replaced by null below, keeping the key paired
				// with some value.
				ret.value(val);
			} catch (Exception e) {
				printStackTraceDebug("Parse Error", e);
				try {
					// If even writing null fails, the error is only logged and the caller's own
					// catch decides the payload.
					ret.value(null);
				} catch (JSONException e1) {
					printStackTraceDebug("Parse Error", e1);
				}
			}
		}
	}	

	/**
	 * Maps the code from ActionScript to a feature set: 0 to 2 each pick a single feature, 3 to 5
	 * pick pairs, and 6 picks all three.
	 */
	private EnumSet<AmazonGamesFeature> enumSetFromFeatureList(int gameFeatureList) {
		EnumSet<AmazonGamesFeature> gameFeatureSet = null;
		switch (gameFeatureList)
		{
		case 0:
			gameFeatureSet = EnumSet.of(AmazonGamesFeature.Leaderboards);
			break;			
		case 1:
			gameFeatureSet = EnumSet.of(AmazonGamesFeature.Achievements);
			break;
		case 2:
			gameFeatureSet = EnumSet.of(AmazonGamesFeature.Whispersync);
			break;
		case 3:
			gameFeatureSet = EnumSet.of(
					AmazonGamesFeature.Leaderboards,
					AmazonGamesFeature.Achievements);
			break;
		case 4:
			gameFeatureSet = EnumSet.of(
					AmazonGamesFeature.Leaderboards,
					AmazonGamesFeature.Whispersync);
			break;
		case 5:
			gameFeatureSet = EnumSet.of(
					AmazonGamesFeature.Achievements,
					AmazonGamesFeature.Whispersync);
			break;
		case 6:
			gameFeatureSet = EnumSet.of(
					AmazonGamesFeature.Leaderboards,
					AmazonGamesFeature.Achievements,
					AmazonGamesFeature.Whispersync);
			break;
		// Any other code, such as 7 or -1, leaves the set null, and that null is what ffiInit
		// passes to initialize.
		default:
			break;
		}
		return gameFeatureSet;
	}

	/**
	 * Null and the empty string count as empty in the same way; whitespace does not.
	 */
	private boolean isStringEmpty(final String inString)
	{
		if (inString == null) {
			return true;
		} else return inString.equals("");
	}
	// --------------------------------------------------------------------------------
	//
	// Boiler plate ANE methods
	//
	// --------------------------------------------------------------------------------
	/*
	 * DEVELOPMENT TEST AREA
	 */
	private void doDebugDisplay()
	{
		Log.d(TAG, "doDebugDisplay");
		// show the SHA hash of the package signature
	    String toSign = "";

	    try {
	        // Reads the app's signing certificates so their digest can be shown.
	        PackageInfo info = activity.getPackageManager().getPackageInfo(
	                activity.getApplicationContext().getPackageName(), 
	                PackageManager.GET_SIGNATURES);
	        // toSign is overwritten on each pass, so with several signatures only the last one's
	        // digest remains.
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            // Base64.DEFAULT wraps lines and ends the text with a newline, so the key text
	            // carries a trailing line break.
	            toSign = Base64.encodeToString(md.digest(), Base64.DEFAULT);
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	        // On any failure toSign keeps its starting value, so the dialog shows no key after the
	        // label.
	        Log.e("name not found", e.toString());
	    } catch (NoSuchAlgorithmException e) {
	        Log.e("no such an algorithm", e.toString());
	    } catch (Exception e) {
	        Log.e("exception", e.toString());
	    }

	    final String keyHash = toSign;
		// The dialog offers two buttons: one mails the key through showEmailComposer and one
		// closes without action.
		AlertDialog a = new AlertDialog.Builder(activity).create();
		a.setTitle("DEBUG");
		a.setMessage("Your hashkey is " + keyHash);
		
    	a.setButton("Send it", new DialogInterface.OnClickListener()
    			{ public void onClick(DialogInterface dialog, int which) 
    				{
    				  // The recipient, cc and bcc strings are empty, so each becomes a one-element
    				  // array holding an empty string.
    				  showEmailComposer("Android hash","",
    						  	       "Your android hash key is below.  You'll need to enter it in the whitelist on the Amazon developer site." +
    						  	       " After doing so, you can switch to the regular ANE file.  Remember that this key is different when you " +
    						  	       "build with a debug or release android p12 keystore file- so you'll need to do this again before release and set" +
    						  	       " the release key on the amazon dev site. " +
    						  	       "KEY:    " + keyHash, false,"","");    				    
    				} 
    			});
		a.setButton2("Close", new DialogInterface.OnClickListener(){	
		public void onClick(DialogInterface dialog, int which) 
		    {	// Do nothing
		    }});
    	
		a.show();
	}
	
	/*
	 * Opens an e-mail composer with the given fields
	 */
	public void showEmailComposer(final String subject, final String toWhom,
			final String body, final boolean isHtml,
			final String ccWhom,
			final String bccWhom) {

		// Each string is split on commas: a,b gives two entries, and a string with no comma gives
		// one entry.
		String[] toWhomArray = toWhom.split(",");
		String[] ccWhomArray = ccWhom.split(",");
		String[] bccWhomArray = bccWhom.split(",");
		
		// ACTION_SEND with the address arrays and subject as extras; the body type is chosen
		// below.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, toWhomArray);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_CC, ccWhomArray);		
		emailIntent.putExtra(Intent.EXTRA_BCC, bccWhomArray);		
		// With isHtml, the body is converted by Html.fromHtml and sent as text/html; otherwise it
		// is sent unchanged as text/plain.
		if (isHtml) {
			emailIntent.setType("text/html");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(body));
		} else  {
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,body);
		} 		
		// The intent is started directly on the stored activity, so activity must be set by
		// ffiInit.
		activity.startActivity(emailIntent);
	}	


	/**
	 * Returns one copy of mailIntent per app that handles both mailIntent and message/rfc822
	 * sends, each copy pinned to that app's package.
	 */
	protected List<Intent> getEmailClientIntents(Intent mailIntent)
	{
	    List<Intent> emailIntents = new ArrayList<Intent>();
	    // get the Package Manager
	    PackageManager packageManager = activity.getPackageManager();
	    // Handlers of the caller's intent, limited to activities matching the default category.
	    List<ResolveInfo> givenPackages       = packageManager.queryIntentActivities(mailIntent, PackageManager.MATCH_DEFAULT_ONLY);
	    Intent rfc = new Intent(Intent.ACTION_SEND);
		rfc.setType("message/rfc822");
		// Handlers of message/rfc822 sends; the intersection with the list above is taken in the
		// loop below.
		List<ResolveInfo> rfcPackages = packageManager.queryIntentActivities(rfc, PackageManager.MATCH_DEFAULT_ONLY);   
		Log.d(TAG,"rfc intent size:" + rfcPackages.size() 
				+ ", given size:"  + givenPackages.size());
		// keep only the given handlers that also handle rfc822 mail
		for (ResolveInfo tmpRslvFlt : rfcPackages){
	        String pckgName = tmpRslvFlt.activityInfo.packageName;
	        if (null != pckgName){
	            for (ResolveInfo givnPckg : givenPackages){
	                String givnPName = givnPckg.activityInfo.packageName;
	                // Matching compares package names only, so a package listed twice in one list
	                // and once in the other is added twice.
	                if (givnPName.equals(pckgName)){
	                    // A clone is pinned to the package, so the caller's mailIntent is never
	                    // given a package.
	                    Intent emailIntent = (Intent) mailIntent.clone();
	                    // set the package and add it to the Intents to return
	                    emailIntent.setPackage(givnPName);
	                    Log.d(TAG,"add intent package:" + givnPName);
	                    emailIntents.add(emailIntent);
	                }
	            } // Inner for loop
	        } // End if null != pckgName
	    } // Outer for loop

	    return emailIntents;
	}
	
	@Override
	public void dispose() {
		// Only the activity is cleared; isServiceReady and the static freContext keep their
		// values.
		activity     = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map is built on every call, each entry with a fresh function object.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// The ActionScript name ffiInitGameCircle differs from the Java method it reaches,
		// ffiInit.
		functionMap.put("ffiInitGameCircle", new GCInitFunction());			
		functionMap.put("ffiSubmitScore", new GCSubmitScoreFunction());
		functionMap.put("ffiSubmitAchievement",	new GCSubmitAchievementFunction());
		functionMap.put("ffiResetAchievements",	new GCResetAchievementsFunction());
		functionMap.put("ffiResetAchievement", new GCResetAchievementFunction());
		functionMap.put("ffiSetPopUpLocation", new GCSetPopUpLocation());
		functionMap.put("ffiLoadLocalPlayerProfile", new GCLoadLocalPlayerProfileFunction());
		functionMap.put("ffiLoadLocalPlayerScore", new GCLoadLocalPlayerScoreFunction());
		functionMap.put("ffiShowLeaderboard", new GCShowLeaderboardFunction());
		functionMap.put("ffiShowAchievements", new GCShowAchievementsFunction());
		functionMap.put("ffiLoadScores", new GCLoadScoresFunction());
		functionMap.put("ffiLoadAchievements", new GCLoadAchievementsFunction());
		functionMap.put("ffiLoadLeaderboards", new GCLoadLeaderboardsFunction());
		
		// The Whispersync entries and the readiness query sit apart from the leaderboard and
		// achievement calls.
		functionMap.put("ffiWhisperSyncSynchronize", new GCWhisperSyncSynchronizeFunction());
		functionMap.put("ffiWhisperSyncSynchronizeProgress", new GCWhisperSyncSynchronizeProgressFunction());
		functionMap.put("ffiWhisperSyncRevert", new GCWhisperSyncRevertFunction());
		functionMap.put("ffiIsServiceReady", new GCIsServiceReadyFunction());
		
		return functionMap;
	}	

	/**
	 * Every wrapper follows this shape: read arguments by position, call the ffi method, catch and
	 * log any exception, return null, so ActionScript never sees an error.
	 */
	private class GCInitFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				// A missing argument throws ArrayIndexOutOfBoundsException here, which is logged
				// and ffiInit is not run.
				int gameFeatureList = args[0].getAsInt();
				ffiInit(gameFeatureList);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	
	private class GCSubmitScoreFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String leaderboardId = args[0].getAsString();
				// ActionScript numbers arrive as doubles; the long cast truncates toward zero, so
				// 12.9 becomes 12 and -3.7 becomes -3.
				long scoreValue = (long) args[1].getAsDouble();
				String userDataString = args[2].getAsString();
				ffiSubmitScore(leaderboardId, scoreValue, userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	
	private class GCSubmitAchievementFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String achievementId = args[0].getAsString();
				// Narrowing to float can lose precision: 0.1 as a double becomes about 0.100000001
				// as a float.
				float percentComplete = (float)args[1].getAsDouble();
				String userDataString = args[2].getAsString();
				ffiSubmitAchievement(achievementId, percentComplete, userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	
	private class GCResetAchievementsFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String userDataString = args[0].getAsString();
				ffiResetAchievements(userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	
	private class GCResetAchievementFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String achievementId = args[0].getAsString();
				String userDataString = args[1].getAsString();
				ffiResetAchievement(achievementId, userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	

	
	/**
	 * Unknown location names throw inside ffiSetPopUpLocation and are logged here.
	 */
	private class GCSetPopUpLocation implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String inLocation = args[0].getAsString();
				ffiSetPopUpLocation(inLocation);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}		

	private class GCLoadLocalPlayerProfileFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String userDataString = args[0].getAsString();
				ffiLoadLocalPlayerProfile(userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	
	private class GCLoadLocalPlayerScoreFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String leaderboardId = args[0].getAsString();
				String leaderboardFilterString = args[1].getAsString();
				String userDataString = args[2].getAsString();
				ffiLoadLocalPlayerScore(leaderboardId, leaderboardFilterString, userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}		
		
	private class GCShowLeaderboardFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String leaderboardId = args[0].getAsString();
				String userDataString = args[1].getAsString();
				ffiShowLeaderboard(leaderboardId, userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}		
			
	private class GCShowAchievementsFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String userDataString = args[0].getAsString();
				ffiShowAchievements(userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	
	private class GCLoadScoresFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				Log.d(TAG,"ffi->parseScoresLoad in");						
				String leaderboardId = args[0].getAsString();
				String leaderboardFilterString = args[1].getAsString();
				// The rank and count are read with getAsInt, so a fractional value coming from
				// ActionScript is not carried over as a fraction.
				int startRank = args[2].getAsInt();
				int scoreCount = args[3].getAsInt();
				String userDataString = args[4].getAsString();
				Log.d(TAG,"ffiLoadScores->");						
				ffiLoadScores(leaderboardId, leaderboardFilterString,startRank,scoreCount, userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	

	private class GCLoadAchievementsFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String userDataString = args[0].getAsString();
				ffiLoadAchievements(userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	
	private class GCLoadLeaderboardsFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String userDataString = args[0].getAsString();
				ffiLoadLeaderboards(userDataString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		} 
	}	
	
	private class GCWhisperSyncSynchronizeFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String conflictStrategyString = args[0].getAsString();
				ffiWhisperSyncSynchronize(conflictStrategyString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
		
	private class GCWhisperSyncSynchronizeProgressFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				String descriptionString = args[0].getAsString();
				String conflictStrategyString = args[1].getAsString();
				String filterString = args[2].getAsString();
				ffiWhisperSyncSynchronizeProgress(
						descriptionString,
						conflictStrategyString,
						filterString);				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}
	
	/**
	 * The only wrapper that returns a value, a Boolean FREObject holding isServiceReady.
	 */
	private class GCIsServiceReadyFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject resFreObject = null;
			try {
				// If creating the FREObject throws, resFreObject stays null and null is returned.
				resFreObject = FREObject.newObject(isServiceReady);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return resFreObject;		    		    
		}
	}
	
	/**
	 * Takes no arguments; the result arrives later as one of the revert events.
	 */
	private class GCWhisperSyncRevertFunction implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				ffiWhisperSyncRevert();				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return null;		    		    
		}
	}	
	
}
