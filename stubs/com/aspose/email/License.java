package com.aspose.email;

import java.io.InputStream;

/**
 * Stand-in for the email library's licence check. It accepts no licence, ever, so the library and
 * the program stay in their trial.
 */
public class License {

    /**
     * Refuses any licence.
     *
     * @throws IllegalStateException always
     */
    public void setLicense(InputStream licence) {
        throw new IllegalStateException("This stand-in of the email library accepts no licence.");
    }

    /**
     * Always false: no licence is ever set.
     */
    public boolean isLicensed() {
        return false;
    }
}
