/*
 * Carries a POST's URL, headers and body to HttpExecutor, which turns timeout into milliseconds
 * for both connecting and reading.
 */
package am.common.core.net.http;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST request. timeout is in seconds, 0 for none.
 */
public final class HttpPostRequest {
    public final String url;
    /**
     * HttpExecutor casts every name and value to String, so only strings may be added.
     */
    public final Map headers = new HashMap();
    public String body;
    public long timeout;

    public HttpPostRequest(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBody(String body) {
        this.body = body;
    }
}
