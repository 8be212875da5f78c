/*
 * Base for a JSON POST. send() builds the URL from serverUrl plus getPath(), and an AsyncTask
 * posts getBody() through HttpExecutor in the background. Back on the main thread, the answer's
 * code picks which listener is told. Subclasses supply only the path and body, and the caller sets
 * the listeners and timeout before send(). A missing answer, a non-200 status and unparseable JSON
 * all end as code -1 with a null answer.
 */
package am.common.core.net.request.listener;

import am.common.core.app.runtime.AppRuntime;
import am.common.core.net.http.HttpPostRequest;
import am.imsdk.api.http.HttpExecutor;
import am.imsdk.api.http.HttpResponse;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts getBody() to getPath() off the main thread and tells a listener on it.
 */
public abstract class CommonRequest {
    public OnCommonFailedListener onCommonFailedListener;
    public OnRecvEndListener onRecvEndListener;
    public long timeout;

    protected abstract String getPath();

    protected abstract JSONObject getBody() throws JSONException;

    public void send() {
        // serverUrl is read when send() is called, so changing it later doesn't move a request
        // that has already started.
        final String url = AppRuntime.getInstance().serverUrl + getPath();
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    HttpPostRequest request = new HttpPostRequest(url);
                    request.addHeader("Content-Type", "application/json");
                    // getBody() runs on the background thread, so the fields it reads must be set
                    // before send() and left alone until the answer comes.
                    request.setBody(getBody().toString());
                    request.timeout = timeout;
                    HttpResponse resp = HttpExecutor.execute(request);
                    // Only a 200 is parsed; a 500, for example, gives null, which onPostExecute
                    // turns into code -1.
                    return ((resp != null) && (resp.getStatusCode() == 200)) ? new JSONObject(resp.getBody()) : null;
                } catch (JSONException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                JSONObject answer = (JSONObject) result;
                // optLong keeps a missing or non-numeric code at -1, so such an answer is reported
                // as a failure and still carries the answer.
                long code = (answer == null) ? -1L : answer.optLong("code", -1L);
                if (code == 0L) {
                    // If the answer has no data object, the listener gets null.
                    if (onRecvEndListener != null) onRecvEndListener.onRecvEnd(answer.optJSONObject("data"));
                } else if (onCommonFailedListener != null) {
                    onCommonFailedListener.onCommonFailed(CommonRequest.this, code, answer);
                }
            }
        }.execute();
    }
}
