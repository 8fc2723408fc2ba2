package com.aspose.email.internal.m;

import java.util.Locale;

/**
 * Stand-in for the email library's culture: the language conventions that dates are read with.
 */
public final class b {

    private final Locale locale;

    private b(Locale locale) {
        this.locale = locale;
    }

    /**
     * The culture of the given name, such as "en-US"; the empty name is the invariant culture.
     */
    public static b a(String name) {
        return new b(name.isEmpty() ? Locale.ROOT : Locale.forLanguageTag(name));
    }

    /**
     * The Java locale of this culture.
     */
    public Locale getLocale() {
        return locale;
    }
}
