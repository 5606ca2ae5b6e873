// Stand-in for the AIR runtime's extension context (the runtime itself is not rebuilt here).
// The host hands the context its Activity and takes the status events that it queued.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity activity;
	private final List<String[]> statusEvents = new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Only queues the pair for takeStatusEvents, where the AIR runtime delivers it to ActionScript
	 * as a StatusEvent.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		synchronized (statusEvents) {
			statusEvents.add(new String[] { code, level });
		}
	}

	/** Host side: the Activity that the runtime runs the extension in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Host side: the queued status events, each {code, level}, in order; the queue is emptied. */
	public List<String[]> takeStatusEvents() {
		synchronized (statusEvents) {
			List<String[]> taken = new ArrayList<String[]>(statusEvents);
			statusEvents.clear();
			return taken;
		}
	}
}
