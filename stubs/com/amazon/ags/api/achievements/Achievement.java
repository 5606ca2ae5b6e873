// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
// An achievement is made at its first update and named by its id.
package com.amazon.ags.api.achievements;

import java.util.Date;

public class Achievement {
	private final String id;
	private final int position;
	private float progress;
	private long unlockedAt;

	Achievement(String id, int position) {
		this.id = id;
		this.position = position;
	}

	/** Progress only rises, to 100 at the most; true when this update unlocks it. */
	boolean raiseProgress(float percentComplete) {
		if (percentComplete <= progress) {
			return false;
		}
		progress = Math.min(percentComplete, 100f);
		if (progress < 100f || unlockedAt != 0) {
			return false;
		}
		unlockedAt = System.currentTimeMillis();
		return true;
	}

	void reset() {
		progress = 0;
		unlockedAt = 0;
	}

	public String getId() {
		return id;
	}

	/**
	 * Title is the id, and description, point value and hidden below are fixed, where the SDK
	 * returns what was set up for the achievement.
	 */
	public String getTitle() {
		return id;
	}

	public String getDescription() {
		return "Reach 100% of " + id;
	}

	public int getPointValue() {
		return 0;
	}

	public int getPosition() {
		return position;
	}

	public float getProgress() {
		return progress;
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isUnlocked() {
		return progress >= 100f;
	}

	/** When it unlocked; null while it is locked. */
	public Date getDateUnlocked() {
		return unlockedAt == 0 ? null : new Date(unlockedAt);
	}
}
