/*
 * Groups the callbacks of CommunityFetch. Every listener extends OnFailureListener, so each job
 * has a single failure path. The paged forms also get isEnd, and the batch forms get one entry per
 * topic. The raw lists hold CMCommInfo, CMUserInfo, CMTopicCommInfo, CMTopicOptInfo or
 * CMTopicInfo, depending on the form.
 */
package imsdk.data.community;

import java.util.List;

/**
 * The listeners of the community's jobs, told once on the main thread.
 */
public final class IMCommunity {
    public interface OnFailureListener {
        void onFailure(int errorCode, String errorMsg);
    }

    public interface OnGetCommInfoListListener extends OnFailureListener {
        void onSuccess(List commInfoList, boolean isEnd);
    }

    public interface OnGetBatchCommInfoListListener extends OnFailureListener {
        void onSuccess(List topicCommInfoList);
    }

    public interface OnGetUserInfoListListener extends OnFailureListener {
        void onSuccess(List userInfoList, boolean isEnd);
    }

    public interface OnGetBatchUserInfoListListener extends OnFailureListener {
        void onSuccess(List topicOptInfoList);
    }

    public interface OnGetTopicInfoListener extends OnFailureListener {
        void onSuccess(CMTopicInfo topicInfo);
    }

    public interface OnGetTopicInfoListListener extends OnFailureListener {
        void onSuccess(List topicInfoList);
    }
}
