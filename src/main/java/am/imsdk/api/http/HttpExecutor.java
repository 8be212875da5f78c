/*
 * Sends an HttpPostRequest over HttpURLConnection and blocks until the status and, for a 200, the
 * whole body arrive. Any I/O failure, including a timeout or a refused connection, returns null
 * instead of a response.
 */
package am.imsdk.api.http;

import am.common.core.net.http.HttpPostRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts a request and waits, off the main thread. null means no answer came.
 */
public final class HttpExecutor {
    public static HttpResponse execute(HttpPostRequest request) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            // A timeout of 0 also means no limit to HttpURLConnection; 15 seconds, for example,
            // becomes 15000 ms for connecting and 15000 ms for reading.
            conn.setConnectTimeout((int) (request.timeout * 1000L));
            conn.setReadTimeout((int) (request.timeout * 1000L));
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            for (Map.Entry header : (Iterable<Map.Entry>) request.headers.entrySet())
                conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
            OutputStream out = conn.getOutputStream();
            // body must be set before the call, and it is sent as UTF-8.
            out.write(request.body.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Bodies of non-200 answers are never read, so callers see only the code.
            String body = (code == 200) ? new String(conn.getInputStream().readAllBytes(), "UTF-8") : null;
            return new HttpResponse(code, body);
        } catch (IOException e) {
            return null;
        }
    }
}
