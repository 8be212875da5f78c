/*
 * Creates a community as a ChainedTask: checkParams validates the input and picks step 2, where a
 * CreateCommRequest is sent and its reply ends the task through complete() or fail(). The caller
 * fills commId, commName and creatorId, and createdCommId holds the comm_id from the reply after
 * success.
 */
package am.imsdk.community.fetch;

import am.common.core.net.request.listener.CommonRequest;
import am.common.core.net.request.listener.OnCommonFailedListener;
import am.common.core.net.request.listener.OnRecvEndListener;
import am.imsdk.community.ChainedTask;
import am.imsdk.request.community.CreateCommRequest;

import org.json.JSONObject;

public final class CommunityCreator extends ChainedTask
{
    public long commId;
    public String commName;
    public long creatorId;
    public long createdCommId;

    // Goes on with step 2 only when both the id and the name are set
    @Override
    public final void checkParams()
    {
        boolean valid = ((this.commId != 0L) && (this.commName != null) && (this.commName.length() != 0));
        if (valid) this.nextStep = 2; else failInvalidParams();
    }

    @Override
    public final void runStep(int currentStep)
    {
        switch (currentStep)
        {
        case 1:
            // Step 1 sends nothing and only calls proceed(); the request goes out in step 2.
            proceed();
            break;
        case 2:
            CreateCommRequest createRequest = new CreateCommRequest();
            createRequest.creatorId = this.creatorId;
            createRequest.commId = this.commId;
            createRequest.commName = this.commName;

            createRequest.onCommonFailedListener = new OnCommonFailedListener() {
                @Override
                public void onCommonFailed(CommonRequest request, long errorCode, JSONObject json) {
                    // Error code 111 gets its own message, and every other code shares the generic
                    // one.
                    if (errorCode == 111L) CommunityCreator.this.fail("commId is no exist");
                    else CommunityCreator.this.fail("create comm failed");
                }
            };
            createRequest.onRecvEndListener = new OnRecvEndListener() {
                @Override
                public void onRecvEnd(JSONObject json) {
                    if (json != null) {
                        // optLong yields 0 when the reply has no comm_id, and the task still
                        // completes.
                        CommunityCreator.this.createdCommId = json.optLong("comm_id");
                        CommunityCreator.this.complete();
                    } else {
                        // A null reply is treated as a failure, not as a success with no id.
                        CommunityCreator.this.fail("create comm failed");
                    }
                }
            };
            createRequest.send();
            break;
        default:
        }
    }
}
