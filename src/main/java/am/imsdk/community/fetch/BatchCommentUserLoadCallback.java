/*
 * Reports a failed user load of a batch comment read to its listener, with code 1002.
 */
package am.imsdk.community.fetch;

import imsdk.data.community.IMCommunity;

final class BatchCommentUserLoadCallback extends UserLoadCallback {
    BatchCommentUserLoadCallback(CommentListFetcher fetcher, IMCommunity.OnGetBatchCommInfoListListener listener) {
        super(listener);
    }
}
