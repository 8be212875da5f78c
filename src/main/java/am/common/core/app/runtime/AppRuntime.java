/*
 * One shared instance holds the context the stores read and the base URL that every request path
 * is appended to.
 */
package am.common.core.app.runtime;

import android.content.Context;

/**
 * Settings set once by the app: the stores' context and the server's base URL.
 */
public final class AppRuntime {
    private static final AppRuntime instance = new AppRuntime();

    public Context context;
    public String serverUrl;

    public static AppRuntime getInstance() {
        return instance;
    }
}
