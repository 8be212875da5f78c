/*
 * Fetches the users behind topic operations over HTTP, saves each community's operation end time,
 * and completes the user profiles before reporting. doInBackground posts the JSON body and returns
 * the body of a 200 response or null, and onPostExecute hands it to handleResponse on the UI
 * thread. Batch mode parses a list of per-topic results, otherwise one result; in both cases every
 * user's uid goes into a BatchUidLoader whose merger callback copies full profiles onto the parsed
 * users and calls the listener. handleResponse only calls the listener that matches batchMode.
 */
package am.imsdk.community.fetch;

import am.common.core.net.http.HttpPostRequest;
import am.imsdk.api.http.HttpExecutor;
import am.imsdk.api.http.HttpResponse;
import am.imsdk.api.parser.CommunityParser;
import am.imsdk.store.OptTimeStore;
import am.imsdk.util.DTLog;

import android.os.AsyncTask;

import imsdk.data.community.CMTopicOptInfo;
import imsdk.data.community.CMUserInfo;
import imsdk.data.community.IMCommunity;

import java.util.List;

import org.json.JSONObject;

final class UserInfoFetcher extends AsyncTask {
    private final boolean batchMode;
    private final IMCommunity.OnGetBatchUserInfoListListener batchListener;
    private final IMCommunity.OnGetUserInfoListListener listener;

    UserInfoFetcher(boolean batchMode, IMCommunity.OnGetBatchUserInfoListListener batchListener, IMCommunity.OnGetUserInfoListListener listener) {
        this.batchMode = batchMode;
        this.batchListener = batchListener;
        this.listener = listener;
    }

    private void handleResponse(String json) {
        if (json != null) {
            BatchUidLoader loader;

            // The batch reply is parsed from the raw string, while the single reply below first
            // goes through parseJson.
            if (this.batchMode) {
                List topicOptList = CommunityParser.parseTopicOptList(json);
                if ((topicOptList == null) || (topicOptList.size() == 0)) {
                    if (this.batchListener != null) this.batchListener.onSuccess(null);
                    return;
                }

                // End times are saved only for topics that carry users, keyed by community id and
                // ntype, so a topic with no users leaves its stored time unchanged.
                for (int i = 0; i < topicOptList.size(); i++) {
                    if ((((CMTopicOptInfo) topicOptList.get(i)).getUserInfoList() == null)
                            || (((CMTopicOptInfo) topicOptList.get(i)).getUserInfoList().size() <= 0)) {
                        continue;
                    }
                    OptTimeStore.saveEndTime(((CMTopicOptInfo) topicOptList
                                    .get(i)).getCommunityId(), ((CMTopicOptInfo) topicOptList
                                    .get(i)).getNtype(), ((CMTopicOptInfo) topicOptList
                                    .get(i)).getEndTime());
                }

                loader = new BatchUidLoader();

                // This loop uses the same skip rule as the one above, and the uids of all
                // remaining topics share one loader and one merger callback.
                for (int i = 0; i < topicOptList.size(); i++) {
                    if ((((CMTopicOptInfo) topicOptList.get(i)).getUserInfoList() == null) || (((CMTopicOptInfo) topicOptList.get(i)).getUserInfoList().size() <= 0)) {
                        continue;
                    }
                    for (int j = 0; j < ((CMTopicOptInfo) topicOptList.get(i)).getUserInfoList().size(); j++) {
                        loader.addUid(((CMUserInfo) ((CMTopicOptInfo) topicOptList
                                .get(i)).getUserInfoList().get(j)).getUid());
                    }

                }

                // The timeout and both callbacks are set before start().
                loader.timeout = 30L;
                loader.onShouldLoadUserCallback = new BatchOptUserLoadCallback(this, this.batchListener);
                loader.onGetUserInfoListListener = new BatchUserInfoMerger(this, topicOptList, loader, this.batchListener);
                loader.start();
                return;
            }

            JSONObject dataArea = CommunityParser.parseJson(json);
            CMTopicOptInfo topicOptInfo = CommunityParser.parseTopicOptInfo(dataArea);

            // With no users, the single reply is success with null and true, and no end time is
            // saved.
            if ((topicOptInfo.getUserInfoList() == null) || (topicOptInfo.getUserInfoList().size() == 0)) {
                if (this.listener != null) this.listener.onSuccess(null, true);
                return;
            }

            OptTimeStore.saveEndTime(topicOptInfo.getCommunityId(),
                    topicOptInfo.getNtype(), topicOptInfo.getEndTime());

            loader = new BatchUidLoader();

            for (int i = 0; i < topicOptInfo.getUserInfoList().size(); i++) {
                loader.addUid(((CMUserInfo) topicOptInfo
                        .getUserInfoList().get(i)).getUid());
            }

            loader.timeout = 30L;
            loader.onShouldLoadUserCallback = new OptUserLoadCallback(this, this.listener);
            // dataArea is handed on so the merger can read the end-of-list flag from the same
            // response.
            loader.onGetUserInfoListListener = new UserInfoMerger(this, topicOptInfo, loader, this.listener, dataArea);
            loader.start();
            return;
        }

        // Reached only when json is null, meaning the request failed or the status was not 200,
        // and reported as error code 1002.
        if (this.batchMode) {
            if (this.batchListener != null)
                this.batchListener.onFailure(1002, "http service error!");
        } else if (this.listener != null)
            this.listener.onFailure(1002, "http service error!");
    }

    private static String postRequest(String[] params) {
        // params[0] holds the URL and params[1] the JSON body.
        String url = params[0];
        String body = params[1];

        HttpPostRequest request = new HttpPostRequest(url);
        request.addHeader("Content-Type", "application/json");
        request.setBody(body);

        HttpResponse resp = HttpExecutor.execute(request);
        if ((resp != null) && (resp.getStatusCode() == 200)) {
            DTLog.d("getDynamicOptList code: " + resp.getStatusCode() + " resp:" + resp.getBody());
            return resp.getBody();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    protected final Object doInBackground(Object[] params) {
        return postRequest((String[]) params);
    }
}
