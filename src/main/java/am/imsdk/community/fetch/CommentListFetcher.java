/*
 * Fetches comment lists over HTTP and attaches creator profiles before reporting them.
 * doInBackground posts a JSON body and passes the body of a 200 response, or null, to
 * onPostExecute, which runs handleResponse on the UI thread. In batch mode the reply is a
 * per-topic list whose end times are merged into a local cache; otherwise it is a single list.
 * Every comment's uid is queued on a BatchUidLoader whose callbacks finish the work, and
 * handleResponse only calls the listener that matches batchMode.
 */
package am.imsdk.community.fetch;

import am.common.core.net.http.HttpPostRequest;
import am.imsdk.api.http.HttpExecutor;
import am.imsdk.api.http.HttpResponse;
import am.imsdk.api.parser.CommunityParser;
import am.imsdk.store.CommentTimeStore;
import am.imsdk.util.DTLog;

import android.os.AsyncTask;

import imsdk.data.community.CMCommInfo;
import imsdk.data.community.CMTopicCommInfo;
import imsdk.data.community.IMCommunity;

import java.util.List;

import org.json.JSONObject;

final class CommentListFetcher extends AsyncTask
{
    private final boolean batchMode;
    private final IMCommunity.OnGetBatchCommInfoListListener batchListener;
    private final IMCommunity.OnGetCommInfoListListener listListener;

    CommentListFetcher(boolean batchMode, IMCommunity.OnGetBatchCommInfoListListener batchListener, IMCommunity.OnGetCommInfoListListener listListener)
    {
        this.batchMode = batchMode;
        this.batchListener = batchListener;
        this.listListener = listListener;
    }

    /**
     * A null json means the request failed or returned a non-200 status, and either mode then
     * reports error code 1002.
     */
    private void handleResponse(String json)
    {
        if (json != null)
        {
            List infoList;
            BatchUidLoader loader;

            if (batchMode)
            {
                List topicCommentList = CommunityParser.parseTopicCommList(json);
                // A null or empty batch list is reported as success with null, and no users are
                // loaded.
                if ((topicCommentList == null) || (topicCommentList.size() == 0)) {
                    if (batchListener != null) batchListener.onSuccess(null);
                    return;
                }

                // Store each topic's comment end time in the local cache
                for (int i = 0; i < topicCommentList.size(); i++)
                {
                    long topicId = ((CMTopicCommInfo) topicCommentList.get(i)).getTopicId();
                    long endTime = ((CMTopicCommInfo) topicCommentList.get(i)).getEnd_time();
                    // The key is built from constant parts, so every topic in the loop updates the
                    // same cache entry, which is read again on each pass; nothing is written when
                    // no entry exists yet.
                    String cacheKey = CommentTimeStore.buildKey(new String[]{"CMM", "CMMCOLT"});
                    if (CommentTimeStore.exists(cacheKey))
                    {
                        JSONObject cached = CommentTimeStore.read(cacheKey);
                        JSONObject updated = CommentTimeStore.updateTopicEndTime(cached, topicId, endTime);
                        if ((cacheKey != null) && (updated != null)) {
                            CommentTimeStore.write(cacheKey, updated.toString());
                        }
                    }
                }

                loader = new BatchUidLoader();

                // Collects the uid of every comment across all topics; a topic with a null or
                // empty comment list adds nothing.
                for (int i = 0; i < topicCommentList.size(); i++)
                {
                    if ((((CMTopicCommInfo) topicCommentList.get(i)).getComminfoList() == null) || (((CMTopicCommInfo) topicCommentList.get(i)).getComminfoList().size() <= 0)) {
                        continue;
                    }
                    for (int j = 0; j < ((CMTopicCommInfo) topicCommentList.get(i)).getComminfoList().size(); j++)
                    {
                        loader.addUid(((CMCommInfo) ((CMTopicCommInfo) topicCommentList
                                .get(i)).getComminfoList().get(j)).getUid());
                    }

                }

                // The timeout and both callbacks are set before start(); the binder gets this
                // loader so it can read userInfoMap once loading is done.
                loader.timeout = 30L;
                loader.onShouldLoadUserCallback = new BatchCommentUserLoadCallback(this, batchListener);
                loader.onGetUserInfoListListener = new BatchCommentCreatorBinder(this, topicCommentList, loader, batchListener);
                loader.start();
                return;
            }

            JSONObject data = CommunityParser.parseJson(json);
            infoList = CommunityParser.parseCommList(data);

            // An empty non-batch result is success with null and true, so the caller treats the
            // list as ended.
            if ((infoList == null) || (infoList.size() == 0)) {
                if (listListener != null) listListener.onSuccess(null, true);
                return;
            }

            loader = new BatchUidLoader();

            for (int i = 0; i < infoList.size(); i++) loader.addUid(((CMCommInfo) infoList
                    .get(i)).getUid());

            loader.timeout = 30L;
            loader.onShouldLoadUserCallback = new CommentUserLoadCallback(this, listListener);
            // data is kept so the binder can read the end-of-list flag from the same parsed
            // response.
            loader.onGetUserInfoListListener = new CommentCreatorBinder(this, infoList, loader, listListener, data);
            loader.start();

            return;
        }

        if (batchMode) {
            if (batchListener != null)
                batchListener.onFailure(1002, "http service error!");
        }
        else if (listListener != null) listListener.onFailure(1002, "http service error!");
    }

    private static String postRequest(String[] params)
    {
        // params must hold the URL at index 0 and the JSON body at index 1.
        String url = params[0];
        String body = params[1];

        HttpPostRequest request = new HttpPostRequest(url);
        request.addHeader("Content-Type", "application/json");
        request.setBody(body);

        HttpResponse resp = HttpExecutor.execute(request);
        // A null response or any status other than 200 yields null, which handleResponse reports
        // as a failure.
        if ((resp != null) && (resp.getStatusCode() == 200))
        {
            DTLog.d("getDynamicCommentList code: " + resp.getStatusCode() + " resp:" + resp.getBody());
            return resp.getBody();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        handleResponse((String) result);
    }

    protected final Object doInBackground(Object[] params)
    {
        return postRequest((String[])params);
    }
}
