/*
 * Fetches topic details over HTTP and fills in the author profile of each topic before reporting.
 * The background POST returns the body of a 200 response or null; handleResponse then parses it on
 * the UI thread, queues every topic's uid on a BatchUidLoader and lets TopicUserInfoBinder deliver
 * the result. batchMode chooses which listener handleResponse calls: the list listener in batch
 * mode, the single-topic listener otherwise, and both are passed on to the loader callbacks.
 */
package am.imsdk.community.fetch;

import am.common.core.net.http.HttpPostRequest;
import am.imsdk.api.http.HttpExecutor;
import am.imsdk.api.http.HttpResponse;
import am.imsdk.api.parser.CommunityParser;
import am.imsdk.util.DTLog;

import android.os.AsyncTask;

import imsdk.data.community.CMTopicInfo;
import imsdk.data.community.IMCommunity;

import java.util.List;

import org.json.JSONObject;

final class TopicInfoFetcher extends AsyncTask
{
    private final boolean batchMode;
    private final IMCommunity.OnGetTopicInfoListListener listListener;
    private final IMCommunity.OnGetTopicInfoListener infoListener;

    TopicInfoFetcher(boolean batchMode, IMCommunity.OnGetTopicInfoListListener listListener, IMCommunity.OnGetTopicInfoListener infoListener)
    {
        this.batchMode = batchMode;
        this.listListener = listListener;
        this.infoListener = infoListener;
    }

    private void handleResponse(String json)
    {
        // Null means the POST failed or did not return 200, and it is reported as error 1002.
        if (json == null) {
            if (this.batchMode) {
                if (this.listListener != null) this.listListener.onFailure(1002, "http service error!");
            } else if (this.infoListener != null) {
                this.infoListener.onFailure(1002, "http service error!");
            }return;
        }
        JSONObject respJsonObj = CommunityParser.parseJson(json);
        List topicInfoList = CommunityParser.parseTopicInfoList(respJsonObj);
        // An empty or null topic list is success with null, and the loader never starts.
        if ((topicInfoList == null) || (topicInfoList.size() == 0)) {
            if (this.batchMode) {
                if (this.listListener != null) this.listListener.onSuccess(null);
            } else if (this.infoListener != null) this.infoListener.onSuccess(null);
            return;
        }

        BatchUidLoader loader = new BatchUidLoader();

        for (int i = 0; i < topicInfoList.size(); i++)
            loader.addUid(((CMTopicInfo) topicInfoList.get(i)).getUid());
        loader.timeout = 30L;
        // The timeout and both callbacks are set before start(); the binder gets the loader so it
        // can read its user map afterward.
        loader.onShouldLoadUserCallback = new TopicUserLoadCallback(this, this.batchMode, this.listListener, this.infoListener);
        loader.onGetUserInfoListListener = new TopicUserInfoBinder(this, topicInfoList, loader, this.batchMode, this.listListener, this.infoListener);
        loader.start();
    }

    private static String postRequest(String[] params)
    {
        // params[0] is the URL and params[1] the JSON request body.
        String url = params[0];
        String body = params[1];

        HttpPostRequest request = new HttpPostRequest(url);
        request.addHeader("Content-Type", "application/json");
        request.setBody(body);

        HttpResponse resp = HttpExecutor.execute(request);
        if ((resp != null) && (resp.getStatusCode() == 200))
        {
            DTLog.d("getTopicInfo code: " + resp.getStatusCode() + " resp:" + resp.getBody());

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
