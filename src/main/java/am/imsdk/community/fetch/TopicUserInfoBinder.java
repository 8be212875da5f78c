/*
 * Runs once BatchUidLoader has loaded the creators. Each topic gets the profile stored under its
 * uid. Then batch mode hands the whole list to listListener, and single mode hands the first topic
 * to infoListener.
 */
package am.imsdk.community.fetch;

import am.imsdk.community.ChainedTask;

import imsdk.data.community.CMTopicInfo;
import imsdk.data.community.CMUserInfo;
import imsdk.data.community.IMCommunity;

import java.util.List;

/**
 * Sets each topic's creator, then reports the topics, or the first one.
 */
final class TopicUserInfoBinder implements ChainedTask.DoneCallback {
    private final List topicInfoList;
    private final BatchUidLoader loader;
    private final boolean batchMode;
    private final IMCommunity.OnGetTopicInfoListListener listListener;
    private final IMCommunity.OnGetTopicInfoListener infoListener;

    TopicUserInfoBinder(TopicInfoFetcher fetcher, List topicInfoList, BatchUidLoader loader, boolean batchMode, IMCommunity.OnGetTopicInfoListListener listListener, IMCommunity.OnGetTopicInfoListener infoListener) {
        this.topicInfoList = topicInfoList;
        this.loader = loader;
        this.batchMode = batchMode;
        this.listListener = listListener;
        this.infoListener = infoListener;
    }

    @Override
    public void onActionDoneEnd() {
        for (CMTopicInfo topic : (List<CMTopicInfo>) this.topicInfoList)
            topic.setTopicCreator((CMUserInfo) this.loader.userInfoMap.get(topic.getUid()));

        // batchMode picks the listener, so only one of the two is ever told.
        if (this.batchMode) {
            if (this.listListener != null) this.listListener.onSuccess(this.topicInfoList);
        } else if (this.infoListener != null) {
            // Single mode needs at least one topic in the list.
            this.infoListener.onSuccess((CMTopicInfo) this.topicInfoList.get(0));
        }
    }
}
