/*
 * Keeps JSON text under keys in one private preferences file, which OptTimeStore also uses. Batch
 * comment reads keep one object that maps each topic id, as text, to its end time.
 * updateTopicEndTime changes that object in place, and the caller must write it back with write().
 */
package am.imsdk.store;

import am.common.core.app.runtime.AppRuntime;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON entries in the app's preferences, such as each topic's comment end time.
 */
public final class CommentTimeStore {
    static SharedPreferences prefs() {
        return AppRuntime.getInstance().context.getSharedPreferences("imsdk_community", Context.MODE_PRIVATE);
    }

    public static String buildKey(String[] parts) {
        // Parts are joined with underscores; for example, {"A", "B"} gives A_B.
        return TextUtils.join("_", parts);
    }

    public static boolean exists(String key) {
        return prefs().contains(key);
    }

    public static JSONObject read(String key) {
        try {
            // A missing key gives a null string, which fails to parse, so absent and broken
            // entries both read as null.
            return new JSONObject(prefs().getString(key, null));
        } catch (Exception e) {
            return null;
        }
    }

    public static void write(String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public static JSONObject updateTopicEndTime(JSONObject cached, long topicId, long endTime) {
        try {
            // Topic ids become text keys; for example, topic 10 ending at 300 gives {"10":300}.
            return (cached == null) ? null : cached.put(String.valueOf(topicId), endTime);
        } catch (JSONException e) {
            return null;
        }
    }
}
