package com.aspose.email.system.exceptions;

/**
 * Stand-in for the email library's exception for an argument that is not valid.
 */
public class ArgumentException extends RuntimeException {

    public ArgumentException(String message) {
        super(message);
    }
}
