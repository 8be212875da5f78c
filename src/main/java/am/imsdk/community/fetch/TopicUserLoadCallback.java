/*
 * Passes on the listener of the active mode, so a failed user load reaches the caller with code
 * 1002.
 */
package am.imsdk.community.fetch;

import imsdk.data.community.IMCommunity;

final class TopicUserLoadCallback extends UserLoadCallback {
    TopicUserLoadCallback(TopicInfoFetcher fetcher, boolean batchMode, IMCommunity.OnGetTopicInfoListListener listListener, IMCommunity.OnGetTopicInfoListener infoListener) {
        super(batchMode ? listListener : infoListener);
    }
}
