/*
 * Finishes a non-batch comment list fetch once the batch user lookup is done: each parsed comment
 * gets its creator from the loader's user map, then the listener receives the list together with
 * the end-of-list flag read from the saved response.
 */
package am.imsdk.community.fetch;

import am.imsdk.api.parser.CommunityParser;
import am.imsdk.community.ChainedTask;

import imsdk.data.community.CMCommInfo;
import imsdk.data.community.CMUserInfo;
import imsdk.data.community.IMCommunity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class CommentCreatorBinder implements ChainedTask.DoneCallback
{
    private final List commList;
    private final BatchUidLoader loader;
    private final IMCommunity.OnGetCommInfoListListener listener;
    private final JSONObject responseJson;

    CommentCreatorBinder(CommentListFetcher fetcher, List commList, BatchUidLoader loader, IMCommunity.OnGetCommInfoListListener listener, JSONObject responseJson)
    {
        this.commList = commList;
        this.loader = loader;
        this.listener = listener;
        this.responseJson = responseJson;
    }

    @Override
    public void onActionDoneEnd()
    {
        Map users = this.loader.userInfoMap;
        for (CMCommInfo comment : (List<CMCommInfo>) this.commList)
        {
            // The creator is looked up by the comment's uid in the map BatchUidLoader filled, and
            // the comments are changed in place, so the listener receives the same list objects.
            comment.setCommCreator(((CMUserInfo) users.get(comment.getUid())));
        }

        if (this.listener != null) this.listener.onSuccess(this.commList, CommunityParser.isCommListEnd(this.responseJson));
    }
}
