/*
 * Reports a failed user load of a single comment page to its listener, with code 1002.
 */
package am.imsdk.community.fetch;

import imsdk.data.community.IMCommunity;

final class CommentUserLoadCallback extends UserLoadCallback {
    CommentUserLoadCallback(CommentListFetcher fetcher, IMCommunity.OnGetCommInfoListListener listener) {
        super(listener);
    }
}
