/*
 * Reports a failed user load of a single action page to its listener, with code 1002.
 */
package am.imsdk.community.fetch;

import imsdk.data.community.IMCommunity;

final class OptUserLoadCallback extends UserLoadCallback {
    OptUserLoadCallback(UserInfoFetcher fetcher, IMCommunity.OnGetUserInfoListListener listener) {
        super(listener);
    }
}
