package example;

import am.common.core.app.runtime.AppRuntime;
import am.imsdk.community.ChainedTask.*;
import am.imsdk.community.fetch.CommunityCreator;
import am.imsdk.community.fetch.CommunityFetch;

import imsdk.data.community.*;
import imsdk.data.community.IMCommunity.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.CommunityServer;

/**
 * Runs each job once against the stand-in server and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityExample {
    @Test
    public void run() throws Exception {
        setUp();
        long[] topicIds = {10, 20};
        Result[] results = new Result[7];
        // Each job needs its own Result, because every callback overwrites the single text field.
        for (int i = 0; i < 7; i++) results[i] = new Result();
        CommunityFetch.getCommInfoList(10, 0, 2, results[0]);
        CommunityFetch.getBatchCommInfoList(topicIds, results[1]);
        CommunityFetch.getUserInfoList(10, 1, 2, results[2]);
        CommunityFetch.getBatchUserInfoList(topicIds, 1, results[3]);
        CommunityFetch.getTopicInfo(10, results[4]);
        CommunityFetch.getTopicInfoList(topicIds, results[5]);
        CommunityCreator creator = create(5, "Events", results[6]);
        // Labels pair with results by index, so both arrays must keep the same order.
        String[] jobs = {"comments of topic 10", "new comments", "ntype 1 users of topic 10", "new ntype 1 users", "topic 10", "topics", "community"};
        // Every job is already started, so awaiting them one after another only adds time. A job
        // that never answers prints null after its ten seconds.
        for (int i = 0; i < 7; i++) System.out.println(jobs[i] + ": " + results[i].await());
        System.out.println("created id: " + creator.createdCommId);
    }

    // Starts the stand-in server on the example data and points the SDK at it
    public static void setUp() throws Exception {
        AppRuntime.getInstance().context = RuntimeEnvironment.getApplication();
        // The data path is relative, so it resolves against the working directory the test runs
        // in.
        AppRuntime.getInstance().serverUrl = CommunityServer.start("stubs/community.json");
    }

    /**
     * All fields are set before start(). The same Result serves as both the done and the failed
     * callback, so either outcome ends its await.
     */
    public static CommunityCreator create(long commId, String commName, Result result) {
        CommunityCreator creator = new CommunityCreator();
        creator.commId = commId;
        creator.commName = commName;
        creator.creatorId = 1;
        creator.onDoneCallback = result;
        creator.onFailedCallback = result;
        creator.start();
        return creator;
    }

    // What a listener is told, as text
    public static class Result implements OnGetCommInfoListListener, OnGetBatchCommInfoListListener, OnGetUserInfoListListener,
            OnGetBatchUserInfoListListener, OnGetTopicInfoListener, OnGetTopicInfoListListener, DoneCallback, FailCallback {
        private String text;

        public void onSuccess(List list, boolean isEnd) {
            text = show(list) + (isEnd ? " (end)" : "");
        }

        public void onSuccess(List list) {
            text = show(list);
        }

        public void onSuccess(CMTopicInfo topicInfo) {
            text = show(topicInfo);
        }

        public void onFailure(int errorCode, String errorMsg) {
            text = errorCode + " " + errorMsg;
        }

        public void onActionDoneEnd() {
            text = "done";
        }

        public void onActionFailed(String error) {
            text = error;
        }

        // Runs the main looper until the listener is told, for ten seconds at most
        public String await() throws InterruptedException {
            // At most 1000 rounds with a 10 ms sleep each give the ten-second cap. idleMainLooper
            // runs the tasks queued on the main looper so that posted callbacks can fire.
            for (int i = 0; (text == null) && (i < 1000); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return text;
        }

        /**
         * Renders lists and community types recursively. For example, a list holding users 1 "a"
         * and 2 "b" gives [1:a, 2:b], and a null item gives null.
         */
        private static String show(Object item) {
            List shown = new ArrayList();
            // The rendered elements of a List are collected here and returned on the last line.
            // For any other item this list stays empty.
            if (item instanceof List list) for (Object each : list) shown.add(show(each));
            if (item instanceof CMCommInfo c) return c.getContent() + " by " + show(c.getCommCreator());
            if (item instanceof CMTopicInfo t) return t.getContent() + " by " + show(t.getTopicCreator());
            if (item instanceof CMTopicCommInfo t) return t.getTopicId() + "@" + t.getEnd_time() + show(t.getComminfoList());
            if (item instanceof CMTopicOptInfo t) return t.getCommunityId() + "@" + t.getEndTime() + show(t.getUserInfoList());
            if (item instanceof CMUserInfo u) return u.getUid() + ":" + u.getNickname();
            return (item instanceof List) ? shown.toString() : String.valueOf(item);
        }
    }
}
