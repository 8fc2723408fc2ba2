package com.aspose.email.system;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Stand-in for the email library's date and time value.
 */
public final class DateTime {

    private final LocalDateTime value;

    private DateTime(LocalDateTime value) {
        this.value = value;
    }

    /**
     * Reads an ISO date, such as "2019-02-18", or an ISO date and time, in the given culture.
     *
     * @throws DateTimeParseException when the text is neither
     */
    public static DateTime parse(String text, com.aspose.email.internal.m.b culture) {
        DateTimeFormatter dateTime = DateTimeFormatter.ISO_LOCAL_DATE_TIME.withLocale(culture.getLocale());
        try {
            return new DateTime(LocalDateTime.parse(text, dateTime));
        } catch (DateTimeParseException notDateTime) {
            DateTimeFormatter date = DateTimeFormatter.ISO_LOCAL_DATE.withLocale(culture.getLocale());
            return new DateTime(LocalDate.parse(text, date).atStartOfDay());
        }
    }

    /**
     * A copy of this value.
     */
    public DateTime Clone() {
        return new DateTime(value);
    }

    /**
     * The value in ISO form, such as "2019-02-18T00:00".
     */
    @Override
    public String toString() {
        return value.toString();
    }
}
