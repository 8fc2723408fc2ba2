package com.aspose.email.system;

/**
 * Stand-in for the email library's handle on an asynchronous operation.
 */
public interface IAsyncResult {

    /**
     * The object the caller handed to the begin call.
     */
    Object getAsyncState();

    /**
     * Whether the operation has completed.
     */
    boolean isCompleted();
}
