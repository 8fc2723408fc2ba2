package com.aspose.email.system.io;

import com.aspose.email.system.AsyncCallback;
import com.aspose.email.system.IAsyncResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * Stand-in for the email library's asynchronous read over a {@link Stream}: the call runs on another
 * thread, and the end call waits for it. The write, {@link AsyncWriteOperation}, runs the same
 * way.
 */
abstract class AsyncOperation implements IAsyncResult {

    final Stream stream;
    private CompletableFuture<Integer> task;
    private Object state;

    AsyncOperation(Stream stream) {
        this.stream = stream;
    }

    /**
     * The call itself, run on another thread.
     *
     * @return the number of bytes moved
     */
    abstract int run(byte[] buffer, int offset, int count);

    /**
     * Starts the call; the callback, if any, is called once it has completed.
     */
    IAsyncResult begin(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        this.state = state;
        task = CompletableFuture.supplyAsync(() -> run(buffer, offset, count));
        if (callback != null) {
            task.whenComplete((moved, failure) -> callback.invoke(this));
        }
        return this;
    }

    /**
     * Waits for the call to complete and rethrows its failure.
     *
     * @return the number of bytes moved
     */
    int end(IAsyncResult asyncResult) {
        try {
            return task.join();
        } catch (CompletionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw e;
        }
    }

    @Override
    public Object getAsyncState() {
        return state;
    }

    @Override
    public boolean isCompleted() {
        return task.isDone();
    }
}
