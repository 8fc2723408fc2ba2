package com.aspose.email;

/**
 * Stand-in for the email library's file formats that a {@link MailMessage} is saved in.
 */
public enum MailMessageSaveType {
    EML, EMLX, MSG;

    /**
     * The RFC 822 message as it is.
     */
    public static MailMessageSaveType getEmlFormat() {
        return EML;
    }

    /**
     * Apple Mail's .emlx: the byte count, the message, then a property list.
     */
    public static MailMessageSaveType getEmlxFormat() {
        return EMLX;
    }
}
