/*
 * Finishes a single, non-batch user list fetch: after BatchUidLoader has loaded the profiles, the
 * users parsed from the topic reply are completed from the loader's map, and the listener receives
 * them with the end-of-list flag read from the saved response.
 */
package am.imsdk.community.fetch;

import am.imsdk.api.parser.CommunityParser;
import am.imsdk.community.ChainedTask;

import imsdk.data.community.CMTopicOptInfo;
import imsdk.data.community.CMUserInfo;
import imsdk.data.community.IMCommunity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class UserInfoMerger implements ChainedTask.DoneCallback
{
    private final CMTopicOptInfo topicInfo;
    private final BatchUidLoader loader;
    private final IMCommunity.OnGetUserInfoListListener listener;
    private final JSONObject responseJson;

    UserInfoMerger(UserInfoFetcher fetcher, CMTopicOptInfo topicInfo, BatchUidLoader loader, IMCommunity.OnGetUserInfoListListener listener, JSONObject responseJson)
    {
        this.topicInfo = topicInfo;
        this.loader = loader;
        this.listener = listener;
        this.responseJson = responseJson;
    }

    @Override
    public void onActionDoneEnd()
    {
        List userList = this.topicInfo.getUserInfoList();
        Map users = this.loader.userInfoMap;
        for (CMUserInfo user : (List<CMUserInfo>) userList)
        {
            CMUserInfo userInfo = (CMUserInfo) users.get(user.getUid());
            // Users whose uid has no entry in the map keep only what the reply held, while found
            // users get these three fields overwritten in place, so the list passed on is the
            // topic's own list.
            if (userInfo != null)
            {
                user.setCustomUserID(userInfo.getCustomUserID());
                user.setHeadPicture(userInfo.getHeadPicture());
                user.setNickname(userInfo.getNickname());
            }
        }

        if (this.listener != null) this.listener.onSuccess(userList, CommunityParser.isUserListEnd(this.responseJson));
    }
}
