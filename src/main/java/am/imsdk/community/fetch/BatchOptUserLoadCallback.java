/*
 * Reports a failed user load of a batch action read to its listener, with code 1002.
 */
package am.imsdk.community.fetch;

import imsdk.data.community.IMCommunity;

final class BatchOptUserLoadCallback extends UserLoadCallback {
    BatchOptUserLoadCallback(UserInfoFetcher fetcher, IMCommunity.OnGetBatchUserInfoListListener listener) {
        super(listener);
    }
}
