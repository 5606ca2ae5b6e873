// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
// A request's answer, handed to its callback when the callback is set.
package com.amazon.ags.api;

public class AGResponseHandle<T> {
	private final T response;

	public AGResponseHandle(T response) {
		this.response = response;
	}

	/**
	 * Runs the callback at once, unlike the SDK, which answers asynchronously.
	 */
	public void setCallback(AGResponseCallback<T> callback) {
		callback.onComplete(response);
	}
}
