package com.aspose.email.internal.ah;

/**
 * Stand-in for the email library's auto-reset event: one waiting thread passes each time the event
 * is set, and the event resets itself as it lets that thread through.
 */
public final class AutoResetEvent {

    private boolean signaled;

    /**
     * @param initialState whether the event starts set, so that the first wait passes at once
     */
    public AutoResetEvent(boolean initialState) {
        signaled = initialState;
    }

    /**
     * Waits until the event is set, then resets it.
     */
    public synchronized boolean waitOne() {
        while (!signaled) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        signaled = false;
        return true;
    }

    /**
     * Sets the event, letting one waiting thread through.
     */
    public synchronized void set() {
        signaled = true;
        notify();
    }

    /**
     * Releases the event; it holds no resource beyond its own monitor.
     */
    public void close() {
    }
}
