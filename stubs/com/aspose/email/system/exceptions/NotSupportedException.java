package com.aspose.email.system.exceptions;

/**
 * Stand-in for the email library's exception for a call that the object does not support.
 */
public class NotSupportedException extends RuntimeException {

    public NotSupportedException(String message) {
        super(message);
    }
}
