/*
 * Entry points of the community reads. Each one builds a JSON body, picks a path, and hands both,
 * with the full URL, to a fetcher AsyncTask. Single and batch calls share a fetcher class; its
 * first argument and which of its two listeners is set tell them apart. Stored end times from
 * CommentTimeStore and OptTimeStore make batch comment reads and action reads start where the last
 * read stopped. AsyncTask.execute must be called on the main thread, so these methods must be too.
 */
package am.imsdk.community.fetch;

import am.common.core.app.runtime.AppRuntime;
import am.imsdk.store.CommentTimeStore;
import am.imsdk.store.OptTimeStore;

import android.os.AsyncTask;

import imsdk.data.community.IMCommunity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts the fetch jobs, on the main thread, where their listeners are told.
 */
public final class CommunityFetch {
    public static void getCommInfoList(long topicId, long startTime, int count, IMCommunity.OnGetCommInfoListListener listener) {
        // Here the caller gives startTime; the tests page through with 0, 100 and 300.
        execute(new CommentListFetcher(false, null, listener), "/comment/list", body("topic_id", topicId, "start_time", startTime, "count", count));
    }

    public static void getBatchCommInfoList(long[] topicIds, IMCommunity.OnGetBatchCommInfoListListener listener) {
        // The fetcher only advances an entry that exists, so an empty one is written first.
        String cacheKey = CommentTimeStore.buildKey(new String[]{"CMM", "CMMCOLT"});
        if (!CommentTimeStore.exists(cacheKey)) CommentTimeStore.write(cacheKey, "{}");
        // read gives null when the stored entry can't be parsed, and then every topic starts from
        // 0.
        JSONObject cached = CommentTimeStore.read(cacheKey);
        JSONArray topics = new JSONArray();
        for (long topicId : topicIds)
            topics.put(body("topic_id", topicId, "start_time", (cached == null) ? 0L : cached.optLong(String.valueOf(topicId))));
        execute(new CommentListFetcher(true, listener, null), "/comment/batch", body("topic_list", topics));
    }

    public static void getUserInfoList(long topicId, int ntype, int count, IMCommunity.OnGetUserInfoListListener listener) {
        // The start time is the end time saved for this topic and ntype, 0 the first time, so
        // repeated calls move forward page by page.
        execute(new UserInfoFetcher(false, null, listener), "/opt/list", body("community_id", topicId, "ntype", ntype, "start_time", OptTimeStore.readEndTime(topicId, ntype), "count", count));
    }

    public static void getBatchUserInfoList(long[] topicIds, int ntype, IMCommunity.OnGetBatchUserInfoListListener listener) {
        JSONArray opts = new JSONArray();
        for (long topicId : topicIds)
            opts.put(body("community_id", topicId, "ntype", ntype, "start_time", OptTimeStore.readEndTime(topicId, ntype)));
        execute(new UserInfoFetcher(true, listener, null), "/opt/batch", body("opt_list", opts));
    }

    public static void getTopicInfo(long topicId, IMCommunity.OnGetTopicInfoListener listener) {
        // A single id is still sent as an array, so both topic reads share /topic/info and the
        // same fetcher.
        execute(new TopicInfoFetcher(false, null, listener), "/topic/info", body("topic_ids", new long[]{topicId}));
    }

    public static void getTopicInfoList(long[] topicIds, IMCommunity.OnGetTopicInfoListListener listener) {
        execute(new TopicInfoFetcher(true, listener, null), "/topic/info", body("topic_ids", topicIds));
    }

    // A JSON object of the given names and values, in turn
    private static JSONObject body(Object... pairs) {
        Map map = new HashMap();
        // pairs must hold a name then a value, repeated, so its length must be even.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return new JSONObject(map);
    }

    private static void execute(AsyncTask fetcher, String path, JSONObject body) {
        // The fetcher gets the URL as params[0] and the body text as params[1].
        fetcher.execute((Object[]) new String[]{AppRuntime.getInstance().serverUrl + path, body.toString()});
    }
}
