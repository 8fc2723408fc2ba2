package com.aspose.email;

/**
 * Stand-in for the email library's decoder of its hidden strings. It decodes nothing: every hidden
 * string stays hidden and reads as the empty string.
 */
final class beh {

    private beh() {
    }

    /**
     * Gives the empty string for any encoded string.
     */
    static String a(byte[] encoded) {
        return "";
    }
}
