/*
 * Collects uids through addUid(); start() then registers this object as both listeners and posts
 * the uids as one JSON array. On success, each parsed CMUserInfo is stored in userInfoMap under
 * its uid and onGetUserInfoListListener is told. On failure, onShouldLoadUserCallback gets the
 * answer's msg, or a fixed text when no answer came. The map is complete only once the done
 * callback runs.
 */
package am.imsdk.community.fetch;

import am.common.core.net.request.listener.CommonRequest;
import am.common.core.net.request.listener.OnCommonFailedListener;
import am.common.core.net.request.listener.OnRecvEndListener;
import am.imsdk.api.parser.CommunityParser;
import am.imsdk.community.ChainedTask;

import imsdk.data.community.CMUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the profiles of the added uids into userInfoMap in one request.
 */
final class BatchUidLoader extends CommonRequest implements OnRecvEndListener, OnCommonFailedListener {
    /**
     * Keys are boxed Long uids, so a lookup must pass a long; an int key would not match.
     */
    Map userInfoMap = new HashMap();
    ChainedTask.FailCallback onShouldLoadUserCallback;
    ChainedTask.DoneCallback onGetUserInfoListListener;
    private final JSONArray uids = new JSONArray();

    void addUid(long uid) {
        // Duplicates are not removed, so a uid added twice is sent twice.
        uids.put(uid);
    }

    void start() {
        // The listeners are set here and not by callers, so start() must be used instead of
        // send().
        onRecvEndListener = this;
        onCommonFailedListener = this;
        send();
    }

    @Override
    protected String getPath() {
        return "/user/info";
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        return new JSONObject().put("uids", uids);
    }

    @Override
    public void onRecvEnd(JSONObject json) {
        List users = CommunityParser.parseUserList(json);
        for (int i = 0; (users != null) && (i < users.size()); i++)
            userInfoMap.put(((CMUserInfo) users.get(i)).getUid(), users.get(i));
        if (onGetUserInfoListListener != null) onGetUserInfoListListener.onActionDoneEnd();
    }

    @Override
    public void onCommonFailed(CommonRequest request, long errorCode, JSONObject json) {
        // json is null only when no answer was parsed; a refused connection, for example, gives
        // the fixed text.
        String error = (json == null) ? "http service error!" : json.optString("msg");
        if (onShouldLoadUserCallback != null) onShouldLoadUserCallback.onActionFailed(error);
    }
}
