package com.aspose.email;

/**
 * Stand-in for the email library's options for saving a {@link MailMessage}: the format it is
 * saved in.
 */
public class SaveOptions {

    final MailMessageSaveType saveType;

    SaveOptions(MailMessageSaveType saveType) {
        this.saveType = saveType;
    }

    /**
     * Saves as an Outlook .msg file.
     */
    public static SaveOptions getDefaultMsg() {
        return new SaveOptions(MailMessageSaveType.MSG);
    }
}
