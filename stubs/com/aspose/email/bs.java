package com.aspose.email;

/**
 * Stand-in for the email library's product constants: its name and its release date.
 */
final class bs {

    /**
     * The product name.
     */
    static final String f = "Email library for Java (stand-in)";

    /**
     * The release date of version 19.2, as text that {@code DateTime.parse} reads.
     */
    static final String h = "2019-02-18";

    private bs() {
    }
}
