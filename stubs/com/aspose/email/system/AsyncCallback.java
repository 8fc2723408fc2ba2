package com.aspose.email.system;

/**
 * Stand-in for the email library's callback, called when an asynchronous operation completes.
 */
public interface AsyncCallback {

    /**
     * Called once the operation has completed, with its result.
     */
    void invoke(IAsyncResult result);
}
