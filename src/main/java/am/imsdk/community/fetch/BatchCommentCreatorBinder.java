/*
 * Runs once BatchUidLoader has filled its userInfoMap. For each topic with comments, a
 * CommentCreatorBinder with no listeners handles that topic's comments using the shared loader.
 * After that, the whole batch goes to the listener.
 */
package am.imsdk.community.fetch;

import am.imsdk.community.ChainedTask;

import imsdk.data.community.CMTopicCommInfo;
import imsdk.data.community.IMCommunity;

import java.util.List;

/**
 * CommentCreatorBinder for every topic of a batch.
 */
final class BatchCommentCreatorBinder implements ChainedTask.DoneCallback {
    private final List topicCommentList;
    private final BatchUidLoader loader;
    private final IMCommunity.OnGetBatchCommInfoListListener listener;

    BatchCommentCreatorBinder(CommentListFetcher fetcher, List topicCommentList, BatchUidLoader loader, IMCommunity.OnGetBatchCommInfoListListener listener) {
        this.topicCommentList = topicCommentList;
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onActionDoneEnd() {
        for (CMTopicCommInfo topic : (List<CMTopicCommInfo>) this.topicCommentList)
            if (topic.getComminfoList() != null) new CommentCreatorBinder(null, topic.getComminfoList(), this.loader, null, null).onActionDoneEnd();

        // The listener gets the same list that was passed in, after every topic was handled.
        if (this.listener != null) this.listener.onSuccess(this.topicCommentList);
    }
}
