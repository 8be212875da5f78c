/*
 * The result of HttpExecutor.execute, which cannot be changed once built. Only this package can
 * build one, and body is null unless statusCode is 200.
 */
package am.imsdk.api.http;

/**
 * A status code and, for 200, the body.
 */
public final class HttpResponse {
    private final int statusCode;
    private final String body;

    HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
