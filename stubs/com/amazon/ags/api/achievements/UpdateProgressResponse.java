// Stand-in for the GameCircle SDK (the service is not reachable here): see README.
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

public class UpdateProgressResponse extends RequestResponse {
	UpdateProgressResponse(ErrorCode error) {
		super(error);
	}
}
