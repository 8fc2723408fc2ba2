package com.aspose.email;

import java.util.ArrayList;

/**
 * Stand-in for the email library's list of IMAP folders.
 */
public class ImapFolderInfoCollection extends ArrayList<ImapFolderInfo> {
}
