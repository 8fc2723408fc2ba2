package com.aspose.email;

/**
 * Stand-in for the email library's options for turning a {@link MapiMessage} back into a
 * {@link MailMessage}.
 */
public class MailConversionOptions {

    boolean convertAsTnef;

    /**
     * Whether the message is to be encoded as TNEF (winmail.dat), which this stand-in does not write.
     */
    public void setConvertAsTnef(boolean convertAsTnef) {
        this.convertAsTnef = convertAsTnef;
    }
}
