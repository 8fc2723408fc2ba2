package com.aspose.email.internal.b;

/**
 * Stand-in for the email library's garbage collector helper, which tells the runtime that a disposed
 * object needs no finalization. The JVM has no such request, so there is nothing to do.
 */
public final class GarbageCollector {

    private GarbageCollector() {
    }

    /**
     * Called once the object has released its resources; the JVM needs no further step.
     */
    public static void suppressFinalize(Object disposed) {
    }
}
