/*
 * Writes a debug line to Android's log under the IMSDK tag.
 */
package am.imsdk.util;

import android.util.Log;

/**
 * Debug log of the SDK.
 */
public final class DTLog {
    public static void d(String msg) {
        Log.d("IMSDK", msg);
    }
}
