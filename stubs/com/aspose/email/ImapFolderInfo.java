package com.aspose.email;

/**
 * Stand-in for the email library's description of one IMAP folder.
 */
public class ImapFolderInfo {

    private final String name;

    ImapFolderInfo(String name) {
        this.name = name;
    }

    /**
     * The folder's full name, as {@link ImapClient#selectFolder} takes it.
     */
    public String getName() {
        return name;
    }
}
