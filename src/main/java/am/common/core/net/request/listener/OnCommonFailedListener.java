/*
 * CommonRequest calls this on the main thread and passes itself, so one listener can serve several
 * requests.
 */
package am.common.core.net.request.listener;

import org.json.JSONObject;

/**
 * Told the code and answer when the code is not 0, or -1 and null when none came.
 */
public interface OnCommonFailedListener {
    void onCommonFailed(CommonRequest request, long errorCode, JSONObject json);
}
