package com.aspose.email;

/**
 * Stand-in for the email library's options for saving a {@link MailMessage} as .eml or .emlx.
 */
public class EmlSaveOptions extends SaveOptions {

    public EmlSaveOptions(MailMessageSaveType saveType) {
        super(saveType);
    }
}
