package com.aspose.email;

/**
 * Stand-in for the email library's description of one message in an IMAP folder.
 */
public class ImapMessageInfo {

    private final String uniqueId;

    ImapMessageInfo(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * The message's UID in its folder, as text, as {@link ImapClient#fetchMessage} takes it.
     */
    public String getUniqueId() {
        return uniqueId;
    }
}
