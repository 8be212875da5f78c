/*
 * Stores one long per topic and ntype in CommentTimeStore's preferences file. For example, topic
 * 10 with ntype 1 is kept under OPT_10_1, and 0 means nothing has been saved yet.
 */
package am.imsdk.store;

/**
 * The end time of each topic's actions of one type, in the app's preferences.
 */
public final class OptTimeStore {
    public static void saveEndTime(long communityId, int ntype, long endTime) {
        CommentTimeStore.prefs().edit().putLong("OPT_" + communityId + "_" + ntype, endTime).apply();
    }

    public static long readEndTime(long communityId, int ntype) {
        return CommentTimeStore.prefs().getLong("OPT_" + communityId + "_" + ntype, 0L);
    }
}
