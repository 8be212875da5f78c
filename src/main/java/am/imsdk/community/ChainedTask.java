/*
 * Base for a job run in steps. start() clears the failed flag, runs checkParams(), and runs
 * runStep(1) only if checkParams() did not call fail(). A subclass sets nextStep before calling
 * proceed(). It ends with complete() or fail(), and each of these tells its callback if one is
 * set.
 */
package am.imsdk.community;

/**
 * A task run in steps: start() checks the params, then runs step 1 unless that failed.
 */
public abstract class ChainedTask {
    public interface DoneCallback {
        void onActionDoneEnd();
    }

    public interface FailCallback {
        void onActionFailed(String error);
    }

    public DoneCallback onDoneCallback;
    public FailCallback onFailedCallback;
    protected int nextStep;
    private boolean failed;

    public abstract void checkParams();

    public abstract void runStep(int currentStep);

    public void start() {
        this.failed = false;
        checkParams();
        // failed is checked only here, so a fail() inside a later step does not stop a step that
        // is already running.
        if (!this.failed) runStep(1);
    }

    protected void proceed() {
        // If nextStep was not set, it is 0 and runStep(0) is called.
        runStep(this.nextStep);
    }

    protected void complete() {
        if (this.onDoneCallback != null) this.onDoneCallback.onActionDoneEnd();
    }

    protected void fail(String error) {
        this.failed = true;
        if (this.onFailedCallback != null) this.onFailedCallback.onActionFailed(error);
    }

    protected void failInvalidParams() {
        fail("invalid params");
    }
}
