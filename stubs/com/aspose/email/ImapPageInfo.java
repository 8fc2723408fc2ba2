package com.aspose.email;

/**
 * Stand-in for the email library's page of a folder's message list.
 */
public class ImapPageInfo {

    private final ImapMessageInfoCollection items;

    ImapPageInfo(ImapMessageInfoCollection items) {
        this.items = items;
    }

    /**
     * The messages of this page.
     */
    public ImapMessageInfoCollection getItems() {
        return items;
    }
}
