/*
 * Exercises GameCircleExtensionContext the way ActionScript reaches it: each test wraps its
 * arguments as FREObjects, runs one entry of getFunctions(), then takes the status events that
 * call queued and parses the event's level as JSON. Every test gets a fresh InAppPurchase, context
 * and Robolectric Activity, and both the context and the extension are disposed after it.
 * GameCircle client state is static (AmazonGamesClient keeps one instance, AchievementsClient one
 * achievement map), so it outlives single tests; each test therefore uses its own board and
 * achievement ids and random file contents. init must run first, since a request to a feature left
 * out of the init code fails with FEATURE_NOT_INITIALIZED.
 */
package com.amazon.extensions.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.adobe.fre.FREObject;
import com.talvolia.samsung.iap.InAppPurchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/** Runs the extension as the AIR runtime joins it, against the GameCircle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameCircleExtensionContextTest {
	/**
	 * JUnit builds a new instance per test, so each test gets its own extension and Activity; only
	 * the static GameCircle client state carries over.
	 */
	private final InAppPurchase extension = new InAppPurchase();
	/**
	 * setup() drives the Activity through create, start and resume; its Application also supplies
	 * the files directory that gameFile uses.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private GameCircleExtensionContext context;

	@Before
	public void createContext() {
		// initialize must come before createContext, and setActivity before any function call,
		// because the context's getActivity stays null until it is set.
		extension.initialize();
		context = (GameCircleExtensionContext) extension.createContext("");
		context.setActivity(activity);
	}

	@After
	public void dispose() {
		// Disposing the extension drops its shared context, as
		// extensionSharesOneContextUntilDisposed shows, so the next test's createContext builds a
		// new one.
		context.dispose();
		extension.dispose();
	}

	/** Calls the function as ActionScript does; returns the status events that it queued. */
	private List<String[]> call(String name, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Strings go in as strings; every other argument must be a Number (anything else
			// throws ClassCastException) and goes in as a double. So init(6) passes 6.0, which
			// FREObject.getAsInt still accepts because it is whole, while 12.9 reaches the context
			// as a double.
			objects[i] = args[i] instanceof String ? FREObject.newObject((String) args[i])
					: FREObject.newObject(((Number) args[i]).doubleValue());
		}
		FREObject result = context.getFunctions().get(name).call(context, objects);
		// Only ffiIsServiceReady returns a value; every other function answers solely through
		// queued status events.
		assertTrue(result == null || name.equals("ffiIsServiceReady"));
		// takeStatusEvents empties the queue, so each call sees only the events it queued itself.
		return context.takeStatusEvents();
	}

	/** The call's one event, checked to be named code; its level as JSON. */
	private JSONObject event(String code, String name, Object... args) throws Exception {
		List<String[]> events = call(name, args);
		// Exactly one event is required; a call that queued none or several fails here rather than
		// matching the wrong one.
		assertEquals(1, events.size());
		assertEquals(code, events.get(0)[0]);
		// An empty level parses as an empty object. A level that is not JSON, such as the
		// NO_FEATURES of a failed init, would throw here, which is why
		// featureCodesSelectTheirFeatures reads that one through call.
		return new JSONObject(events.get(0)[1].isEmpty() ? "{}" : events.get(0)[1]);
	}

	private void init(int featureCode) throws Exception {
		// Requires SERVICE_READY as the init's one event; featureCodesSelectTheirFeatures shows
		// which features each code turns on.
		event("SERVICE_READY", "ffiInitGameCircle", featureCode);
	}

	private String isServiceReady() {
		// The function takes no arguments, so null is passed; the result prints as "true" or
		// "false".
		return context.getFunctions().get("ffiIsServiceReady").call(context, null).toString();
	}

	private String lastServiceLog() {
		// Tag AGS is where AchievementsClient logs unlock pop-ups and the achievements overlay;
		// with no such line yet, get(-1) throws.
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("AGS");
		return log.get(log.size() - 1).msg;
	}

	private static JSONObject find(JSONArray array, String id) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getString("id").equals(id)) {
				return array.getJSONObject(i);
			}
		}
		// The message carries the whole array so a failed lookup shows which ids were present.
		throw new AssertionError(id + " not in " + array);
	}

	private File gameFile(String name) {
		return new File(activity.getApplication().getFilesDir(), name);
	}

	/** Writes a game file whose content no cloud copy holds yet. */
	private String writeNew(String name) throws Exception {
		// The random content is why the tests can write and then synchronize with KEEP_LOCAL and
		// still expect UPLOAD_SUCCESS, whatever earlier tests uploaded.
		String text = UUID.randomUUID().toString();
		Files.write(gameFile(name).toPath(), text.getBytes("UTF-8"));
		return text;
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(gameFile(name).toPath()), "UTF-8");
	}

	// Extension lifecycle and e-mail

	@Test
	public void extensionSharesOneContextUntilDisposed() {
		// Any context type, here "other", gives back the same context while the extension lives.
		assertSame(context, extension.createContext("other"));
		// The function names are the whole contract with ActionScript; adding or renaming one must
		// update this set.
		assertEquals(new HashSet<String>(Arrays.asList("ffiInitGameCircle", "ffiSubmitScore",
				"ffiSubmitAchievement", "ffiResetAchievements", "ffiResetAchievement",
				"ffiSetPopUpLocation", "ffiLoadLocalPlayerProfile", "ffiLoadLocalPlayerScore",
				"ffiShowLeaderboard", "ffiShowAchievements", "ffiLoadScores",
				"ffiLoadAchievements", "ffiLoadLeaderboards", "ffiWhisperSyncSynchronize",
				"ffiWhisperSyncSynchronizeProgress", "ffiWhisperSyncRevert",
				"ffiIsServiceReady")), context.getFunctions().keySet());
		// After dispose, createContext makes a new context rather than handing back the old one.
		extension.dispose();
		assertNotSame(context, extension.createContext(""));
	}

	@Test
	public void showEmailComposerSendsSplitListsAsPlainTextOrHtml() throws Exception {
		init(6);
		context.showEmailComposer("Hi", "a@x.org,b@x.org", "<b>bold</b>", true, "c@x.org", "");
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertArrayEquals(new String[] { "a@x.org", "b@x.org" },
				sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "c@x.org" }, sent.getStringArrayExtra(Intent.EXTRA_CC));
		assertArrayEquals(new String[] { "" }, sent.getStringArrayExtra(Intent.EXTRA_BCC));
		assertEquals("Hi", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("text/html", sent.getType());
		assertEquals("bold", sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		// With the flag false the same markup goes out unchanged as text/plain.
		context.showEmailComposer("Hi", "a@x.org", "<b>bold</b>", false, "", "");
		sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("text/plain", sent.getType());
		assertEquals("<b>bold</b>", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emailClientIntentsKeepPackagesThatHandleBoth() throws Exception {
		init(6);
		// Only mail.app handles both text/plain and message/rfc822, so only it survives; handlers
		// of just one type are dropped.
		handles("text.only", "text/plain");
		handles("mail.app", "text/plain");
		handles("mail.app", "message/rfc822");
		handles("rfc.only", "message/rfc822");
		Intent mail = new Intent(Intent.ACTION_SEND).setType("text/plain");

		// The kept intent is pinned to its package and keeps its type, while the intent passed in
		// is left without a package, as the last assert checks.
		List<Intent> intents = context.getEmailClientIntents(mail);
		assertEquals(1, intents.size());
		assertEquals("mail.app", intents.get(0).getPackage());
		assertEquals("text/plain", intents.get(0).getType());
		assertEquals(null, mail.getPackage());
	}

	private void handles(String packageName, String type) throws Exception {
		ComponentName sender = new ComponentName(packageName, packageName + ".Send");
		// CATEGORY_DEFAULT is added because Android resolves implicit activity intents only to
		// filters that carry it.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, type);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The activity is registered first so the package manager has an activity to attach the
		// filter to.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sender);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sender, filter);
	}

	// One test a function

	@Test
	public void initGameCircleMakesServiceReady() throws Exception {
		// Before any init the service reports not ready.
		assertEquals("false", isServiceReady());
		init(6);
		assertEquals("true", isServiceReady());
	}

	@Test
	public void submitScoreEchoesTruncatedScore() throws Exception {
		init(0);
		// 12.9 comes back as 12: the score is truncated, not rounded.
		JSONObject level = event("SCORE_SUBMITTED", "ffiSubmitScore", "b-submit", 12.9, "u");
		assertEquals("b-submit", level.getString("leaderboardId"));
		assertEquals(12, level.getLong("score"));
		assertEquals("u", level.getString("userData"));
	}

	@Test
	public void loadLeaderboardsListsSubmittedBoards() throws Exception {
		init(0);
		// Submitting one score is enough for board b-list to be listed; its name is its id.
		call("ffiSubmitScore", "b-list", 1, "");
		JSONObject level = event("LEADERBOARDS_LOADED", "ffiLoadLeaderboards", "u");
		JSONObject board = find(level.getJSONArray("leaderboards"), "b-list");
		assertEquals("b-list", board.getString("name"));
		assertEquals("NUMERIC", board.getString("scoreFormat"));
		assertTrue(board.has("displayText"));
	}

	@Test
	public void loadScoresRanksHighestFirstFromStartRank() throws Exception {
		init(0);
		// Submitted in order 5, 30, 20; ranked highest first that is 30, 20, 5.
		for (int score : new int[] { 5, 30, 20 }) {
			call("ffiSubmitScore", "b-scores", score, "");
		}
		// Arguments are board, span, start rank 2, count 2 and userData; the page starts at rank 2
		// and holds two entries, 20 then 5, leaving out 30 at rank 1.
		JSONObject level = event("SCORES_LOADED", "ffiLoadScores", "b-scores", "ALL_TIME", 2, 2, "u");
		assertEquals("b-scores", level.getString("leaderboardName"));
		JSONArray scores = level.getJSONArray("scores");
		assertEquals(2, scores.length());
		assertEquals(2, scores.getJSONObject(0).getInt("rank"));
		assertEquals(20, scores.getJSONObject(0).getLong("scoreValue"));
		assertEquals("20", scores.getJSONObject(0).getString("scoreString"));
		assertEquals("Player", scores.getJSONObject(0).getString("playerAlias"));
		assertEquals(5, scores.getJSONObject(1).getLong("scoreValue"));
	}

	@Test
	public void loadLocalPlayerScoreGivesBestScoreOrUnknownBoard() throws Exception {
		init(0);
		// Of 7 and 9 the player's best, 9, is reported, at rank 1.
		call("ffiSubmitScore", "b-mine", 7, "");
		call("ffiSubmitScore", "b-mine", 9, "");
		JSONObject level = event("LOCAL_PLAYER_SCORE_LOADED", "ffiLoadLocalPlayerScore", "b-mine", "TODAY", "u");
		assertEquals(1, level.getInt("rank"));
		assertEquals(9, level.getLong("score"));
		// A board never submitted to is unknown and fails with UNKNOWN_ID.
		level = event("LOAD_LOCAL_PLAYER_SCORE_FAILED", "ffiLoadLocalPlayerScore", "b-none", "TODAY", "u");
		assertEquals("UNKNOWN_ID", level.getString("error"));
	}

	@Test
	public void showLeaderboardShowsItsOverlay() throws Exception {
		init(0);
		// Showing an overlay queues no event; the only trace is the AGS log line.
		assertEquals(0, call("ffiShowLeaderboard", "b-show", "").size());
		assertEquals("overlay: leaderboard b-show", lastServiceLog());
	}

	@Test
	public void submitAchievementEchoesProgress() throws Exception {
		init(1);
		JSONObject level = event("ACHIEVEMENT_SUBMITTED", "ffiSubmitAchievement", "a-submit", 40, "u");
		assertEquals("a-submit", level.getString("achievementId"));
		// Progress comes back as "complete" unchanged; the 0 delta demands an exact match.
		assertEquals(40, level.getDouble("complete"), 0);
	}

	@Test
	public void loadAchievementsDatesOnlyUnlockedOnes() throws Exception {
		init(1);
		// 100 unlocks an achievement; 50 only raises its progress.
		call("ffiSubmitAchievement", "a-done", 100, "");
		call("ffiSubmitAchievement", "a-half", 50, "");
		JSONArray list = event("ACHIEVEMENTS_LOADED", "ffiLoadAchievements", "u").getJSONArray("achievements");
		JSONObject done = find(list, "a-done");
		assertTrue(done.getBoolean("isUnlocked"));
		// Only that an unlock time is present and positive is checked, not its value.
		assertTrue(done.getLong("dateUnlocked") > 0);
		JSONObject half = find(list, "a-half");
		assertEquals(50, half.getDouble("progress"), 0);
		assertEquals(false, half.getBoolean("isUnlocked"));
		// A locked achievement has dateUnlocked as JSON null; isNull is also true for a missing
		// key.
		assertTrue(half.isNull("dateUnlocked"));
	}

	@Test
	public void resetAchievementsLocksAll() throws Exception {
		init(1);
		call("ffiSubmitAchievement", "a-all", 100, "");
		// The reset event echoes userData "u".
		assertEquals("u", event("ACHIEVEMENTS_RESET", "ffiResetAchievements", "u").getString("userData"));
		// The reset locks every stored achievement, including ones other tests submitted, since
		// AchievementsClient keeps them in one static map.
		JSONArray list = event("ACHIEVEMENTS_LOADED", "ffiLoadAchievements", "").getJSONArray("achievements");
		assertEquals(false, find(list, "a-all").getBoolean("isUnlocked"));
	}

	@Test
	public void resetAchievementLocksOneOrFailsForUnknownId() throws Exception {
		init(1);
		call("ffiSubmitAchievement", "a-one", 100, "");
		call("ffiSubmitAchievement", "a-other", 100, "");
		// Only the named id is reset: a-one goes back to 0 while a-other stays unlocked.
		event("ACHIEVEMENT_RESET", "ffiResetAchievement", "a-one", "u");
		JSONArray list = event("ACHIEVEMENTS_LOADED", "ffiLoadAchievements", "").getJSONArray("achievements");
		assertEquals(0, find(list, "a-one").getDouble("progress"), 0);
		assertEquals(true, find(list, "a-other").getBoolean("isUnlocked"));
		// An id never submitted is unknown, so resetting it fails with UNKNOWN_ID.
		assertEquals("UNKNOWN_ID", event("RESET_ACHIEVEMENT_FAILED", "ffiResetAchievement", "a-none", "u").getString("error"));
	}

	@Test
	public void showAchievementsShowsTheOverlay() throws Exception {
		init(1);
		assertEquals(0, call("ffiShowAchievements", "").size());
		assertEquals("overlay: achievements", lastServiceLog());
	}

	@Test
	public void setPopUpLocationMovesUnlockPopUps() throws Exception {
		init(1);
		// The location must be set before the unlock, because the pop-up log line reads the
		// location current at unlock time.
		call("ffiSetPopUpLocation", "BOTTOM");
		// The id must be new to the run: an achievement already at 100 does not unlock again and
		// logs nothing.
		call("ffiSubmitAchievement", "a-popup", 100, "");
		assertEquals("pop-up at BOTTOM: achievement a-popup unlocked", lastServiceLog());
	}

	@Test
	public void loadLocalPlayerProfileGivesAlias() throws Exception {
		init(6);
		JSONObject level = event("LOCAL_PLAYER_LOADED", "ffiLoadLocalPlayerProfile", "u");
		// The alias matches the playerAlias that loaded score entries show.
		assertEquals("Player", level.getString("alias"));
		assertEquals("u", level.getString("userData"));
	}

	@Test
	public void whisperSyncSynchronizeUploadsThenFindsItSynchronized() throws Exception {
		init(2);
		writeNew("slot.sav");
		// A changed local file with KEEP_LOCAL uploads, and the event names the strategy used.
		assertEquals("KEEP_LOCAL", event("UPLOAD_SUCCESS", "ffiWhisperSyncSynchronize", "KEEP_LOCAL").getString("conflictStrategy"));
		// Nothing changed since the upload, so a synchronize with an empty strategy finds it in
		// sync; without the progress variant the level has no description.
		JSONObject level = event("ALREADY_SYNCHRONIZED", "ffiWhisperSyncSynchronize", "");
		assertEquals(false, level.has("description"));
	}

	@Test
	public void whisperSyncSynchronizeProgressEchoesDescription() throws Exception {
		init(2);
		writeNew("slot.sav");
		// Arguments are description, strategy and file suffix; the description is echoed back.
		JSONObject level = event("UPLOAD_SUCCESS", "ffiWhisperSyncSynchronizeProgress", "level 3", "KEEP_LOCAL", ".sav");
		assertEquals("level 3", level.getString("description"));
		assertEquals("KEEP_LOCAL", level.getString("conflictStrategy"));
	}

	@Test
	public void whisperSyncRevertRestoresReplacedCopyOnce() throws Exception {
		init(2);
		String first = writeNew("slot.sav");
		call("ffiWhisperSyncSynchronize", "KEEP_LOCAL");
		writeNew("slot.sav");
		call("ffiWhisperSyncSynchronize", "KEEP_LOCAL");
		// Two uploads of different content leave the first as the replaced cloud copy, and revert
		// writes it back into slot.sav.
		event("REVERTED_GAME_DATA", "ffiWhisperSyncRevert");
		assertEquals(first, read("slot.sav"));
		// A second revert finds no replaced copy left and fails with NO_DATA.
		assertEquals("NO_DATA", event("REVERT_FAILED", "ffiWhisperSyncRevert").getString("error"));
	}

	// The rules and branches that the functions rest on

	@Test
	public void featureCodesSelectTheirFeatures() throws Exception {
		// The index is the feature code: 0 leaderboards, 1 achievements, 2 Whispersync, 3 the
		// first two, 4 leaderboards and Whispersync, 5 achievements and Whispersync, 6 all three.
		// For code 4, scores submit, achievements fail and synchronize does not fail.
		String[] features = { "L", "A", "W", "LA", "LW", "AW", "LAW" };
		for (int code = 0; code < features.length; code++) {
			// Re-initializing inside one test takes effect: each code's features are checked right
			// after its own init.
			init(code);
			assertEquals("true", isServiceReady());
			assertEquals(features[code].contains("L") ? "SCORE_SUBMITTED" : "SUBMIT_SCORE_FAILED",
					call("ffiSubmitScore", "b-code", 1, "").get(0)[0]);
			assertEquals(features[code].contains("A") ? "ACHIEVEMENT_SUBMITTED" : "SUBMIT_ACHIEVEMENT_FAILED",
					call("ffiSubmitAchievement", "a-code", 1, "").get(0)[0]);
			// For Whispersync only failure matters; any other outcome counts as the feature being
			// on.
			assertEquals(features[code].contains("W"),
					!call("ffiWhisperSyncSynchronize", "").get(0)[0].equals("SYNCHRONIZE_FAILED"));
		}
		// 7 is past the last code and selects no feature: the service is not ready and the level
		// is the bare reason NO_FEATURES, not JSON.
		List<String[]> events = call("ffiInitGameCircle", 7);
		assertEquals("SERVICE_NOT_READY", events.get(0)[0]);
		assertEquals("NO_FEATURES", events.get(0)[1]);
		// A failed init also clears the ready state that code 6 left.
		assertEquals("false", isServiceReady());
	}

	@Test
	public void requestsToFeaturesNotInitializedFail() throws Exception {
		// Code 2 turns on only Whispersync, so every leaderboard and achievement request below
		// must fail.
		init(2);
		Object[][] calls = {
				{ "SUBMIT_SCORE_FAILED", "ffiSubmitScore", "b-off", 1, "u" },
				{ "LOAD_LEADERBOARDS_FAILED", "ffiLoadLeaderboards", "u" },
				{ "LOAD_SCORES_FAILED", "ffiLoadScores", "b-off", "ALL_TIME", 1, 5, "u" },
				{ "LOAD_LOCAL_PLAYER_SCORE_FAILED", "ffiLoadLocalPlayerScore", "b-off", "ALL_TIME", "u" },
				{ "SUBMIT_ACHIEVEMENT_FAILED", "ffiSubmitAchievement", "a-off", 1, "u" },
				{ "LOAD_ACHIEVEMENTS_FAILED", "ffiLoadAchievements", "u" },
				{ "RESET_ACHIEVEMENTS_FAILED", "ffiResetAchievements", "u" },
				{ "RESET_ACHIEVEMENT_FAILED", "ffiResetAchievement", "a-off", "u" } };
		for (Object[] request : calls) {
			// The rest of each row is passed as the call's arguments; every failure still echoes
			// userData "u".
			JSONObject level = event((String) request[0], (String) request[1],
					Arrays.copyOfRange(request, 2, request.length));
			assertEquals("FEATURE_NOT_INITIALIZED", level.getString("error"));
			assertEquals("u", level.getString("userData"));
		}
		// Code 3 turns on leaderboards and achievements but not Whispersync, so both Whispersync
		// requests fail.
		init(3);
		assertEquals("FEATURE_NOT_INITIALIZED", event("SYNCHRONIZE_FAILED", "ffiWhisperSyncSynchronizeProgress", "d", "", "").getString("error"));
		assertEquals("FEATURE_NOT_INITIALIZED", event("REVERT_FAILED", "ffiWhisperSyncRevert").getString("error"));
	}

	@Test
	public void namesOfNoConstantSendNothing() throws Exception {
		// A name that matches no constant exactly, by case or by value, makes the call send no
		// event at all, while the empty strategy other tests pass is accepted.
		init(6);
		call("ffiSubmitScore", "b-names", 1, "");
		assertEquals(0, call("ffiLoadScores", "b-names", "weekly", 1, 5, "").size());
		assertEquals(0, call("ffiLoadLocalPlayerScore", "b-names", "all_time", "").size());
		assertEquals(0, call("ffiWhisperSyncSynchronize", "keep_local").size());
		assertEquals(0, call("ffiWhisperSyncSynchronizeProgress", "d", "Bogus", "").size());
		call("ffiSetPopUpLocation", "BOTTOM");
		// "Middle" is ignored, so the BOTTOM set just before stays in force.
		call("ffiSetPopUpLocation", "Middle");
		call("ffiSubmitAchievement", "a-names", 100, "");
		assertEquals("pop-up at BOTTOM: achievement a-names unlocked", lastServiceLog());
	}

	@Test
	public void whisperSyncOutcomesFollowFilesAndStrategy() throws Exception {
		init(2);
		// The first upload's content is what the cloud then holds.
		String cloud = writeNew("slot.sav");
		event("UPLOAD_SUCCESS", "ffiWhisperSyncSynchronize", "KEEP_LOCAL");
		// A new local write now differs from the cloud copy.
		writeNew("slot.sav");
		// With an empty strategy or PLAYER_CHOICE the conflict is deferred.
		event("CONFLICT_DEFERRAL", "ffiWhisperSyncSynchronize", "");
		event("CONFLICT_DEFERRAL", "ffiWhisperSyncSynchronize", "PLAYER_CHOICE");
		// TAKE_CLOUD replaces the local file with the cloud copy.
		event("NEW_GAME_DATA", "ffiWhisperSyncSynchronize", "TAKE_CLOUD");
		assertEquals(cloud, read("slot.sav"));
		// With the local file gone even KEEP_LOCAL brings the cloud copy down, as the next read
		// shows.
		assertTrue(gameFile("slot.sav").delete());
		event("NEW_GAME_DATA", "ffiWhisperSyncSynchronize", "KEEP_LOCAL");
		assertEquals(cloud, read("slot.sav"));
	}

	@Test
	public void progressFilterCountsGivenSuffixAndSldata() throws Exception {
		init(2);
		// The filter counts files ending in the given suffix and .sldata files; notes.txt matches
		// neither.
		writeNew("slot.sav");
		writeNew("notes.txt");
		event("UPLOAD_SUCCESS", "ffiWhisperSyncSynchronizeProgress", "d", "KEEP_LOCAL", ".sav");
		writeNew("notes.txt");
		// Changing notes.txt leaves the counted files as uploaded, so they are already
		// synchronized.
		event("ALREADY_SYNCHRONIZED", "ffiWhisperSyncSynchronizeProgress", "d", "", ".sav");
		// A new .sldata file counts although the suffix is .sav, so local now differs and the
		// empty strategy defers.
		writeNew("prefs.sldata");
		event("CONFLICT_DEFERRAL", "ffiWhisperSyncSynchronizeProgress", "d", "", ".sav");
	}
}
