package com.aspose.email.system.exceptions;

/**
 * Stand-in for the email library's exception for a call that is not valid for the object's current state.
 */
public class InvalidOperationException extends RuntimeException {

    public InvalidOperationException(String message) {
        super(message);
    }
}
