/*
 * Runs once BatchUidLoader is done. For every action entry with users, a UserInfoMerger with no
 * listeners handles that entry using the shared loader. After that, the whole list goes to the
 * listener.
 */
package am.imsdk.community.fetch;

import am.imsdk.community.ChainedTask;

import imsdk.data.community.CMTopicOptInfo;
import imsdk.data.community.IMCommunity;

import java.util.List;

/**
 * UserInfoMerger for every topic of a batch.
 */
final class BatchUserInfoMerger implements ChainedTask.DoneCallback {
    private final List topicOptList;
    private final BatchUidLoader loader;
    private final IMCommunity.OnGetBatchUserInfoListListener listener;

    BatchUserInfoMerger(UserInfoFetcher fetcher, List topicOptList, BatchUidLoader loader, IMCommunity.OnGetBatchUserInfoListListener listener) {
        this.topicOptList = topicOptList;
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onActionDoneEnd() {
        for (CMTopicOptInfo topic : (List<CMTopicOptInfo>) this.topicOptList)
            if (topic.getUserInfoList() != null) new UserInfoMerger(null, topic, this.loader, null, null).onActionDoneEnd();

        // The listener gets the list that was passed in.
        if (this.listener != null) this.listener.onSuccess(this.topicOptList);
    }
}
