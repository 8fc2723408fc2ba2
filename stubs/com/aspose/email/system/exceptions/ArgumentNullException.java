package com.aspose.email.system.exceptions;

/**
 * Stand-in for the email library's exception for a null argument where none is allowed.
 */
public class ArgumentNullException extends ArgumentException {

    public ArgumentNullException(String message) {
        super(message);
    }
}
