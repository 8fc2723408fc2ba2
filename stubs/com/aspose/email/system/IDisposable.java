package com.aspose.email.system;

/**
 * Stand-in for the email library's disposable type: an object that holds resources until it is
 * disposed.
 */
public interface IDisposable {

    /**
     * Releases the resources this object holds.
     */
    void dispose();
}
