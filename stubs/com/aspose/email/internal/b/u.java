package com.aspose.email.internal.b;

import java.util.UUID;

/**
 * Stand-in for the email library's GUID type. A GUID made from the empty string is the empty GUID
 * (all zeros), so that the library's constants whose text stays hidden still load.
 */
public final class u {

    private final UUID value;

    /**
     * The GUID written in the given text, such as "00020328-0000-0000-c000-000000000046".
     */
    public u(String text) {
        value = text.isEmpty() ? new UUID(0, 0) : UUID.fromString(text);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
