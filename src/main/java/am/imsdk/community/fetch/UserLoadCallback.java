/*
 * Turns a failed user load into onFailure with code 1002 and the given text, for whichever
 * listener a subclass passes. A null listener is skipped.
 */
package am.imsdk.community.fetch;

import am.imsdk.community.ChainedTask;

import imsdk.data.community.IMCommunity;

/**
 * Tells the listener that the users could not be loaded.
 */
abstract class UserLoadCallback implements ChainedTask.FailCallback {
    private final IMCommunity.OnFailureListener listener;

    UserLoadCallback(IMCommunity.OnFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionFailed(String error) {
        if (this.listener != null) this.listener.onFailure(1002, error);
    }
}
