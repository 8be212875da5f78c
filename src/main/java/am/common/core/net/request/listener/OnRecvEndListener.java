/*
 * CommonRequest calls this on the main thread, and data may be null.
 */
package am.common.core.net.request.listener;

import org.json.JSONObject;

/**
 * Told the answer's data when the code is 0.
 */
public interface OnRecvEndListener {
    void onRecvEnd(JSONObject json);
}
