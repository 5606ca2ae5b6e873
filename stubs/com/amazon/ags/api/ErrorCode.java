// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api;

public enum ErrorCode {
	FEATURE_NOT_INITIALIZED, EMPTY_ID, UNKNOWN_ID, NO_DATA, IO_ERROR
}
