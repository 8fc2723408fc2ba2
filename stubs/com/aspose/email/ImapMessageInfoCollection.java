package com.aspose.email;

import java.util.ArrayList;

/**
 * Stand-in for the email library's list of messages in an IMAP folder.
 */
public class ImapMessageInfoCollection extends ArrayList<ImapMessageInfo> {
}
