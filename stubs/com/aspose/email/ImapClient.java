package com.aspose.email;

import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Store;
import jakarta.mail.UIDFolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the email library's IMAP client, handing the protocol to Angus Mail. It connects on
 * the first call that needs the server, so a wrong password or an unreachable server throws from
 * that call.
 */
public class ImapClient {

    /**
     * The security option for TLS from the first byte (imaps); any other option connects in plain
     * IMAP.
     */
    private static final int SSL_IMPLICIT = 256;

    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private int securityOptions;
    private Store store;
    private Folder selected;

    /**
     * @param securityOptions 256 for TLS from the first byte (imaps)
     */
    public ImapClient(String host, int port, String user, String password, int securityOptions) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.securityOptions = securityOptions;
    }

    /**
     * Sets the security option that the next connection uses.
     */
    public void setSecurityOptions(int securityOptions) {
        this.securityOptions = securityOptions;
    }

    /**
     * The top-level folders of the mailbox.
     *
     * @param listAll kept for the library's callers, who all pass true; the listing is the same
     */
    public ImapFolderInfoCollection listFolders(boolean listAll) {
        try {
            return list(store().getDefaultFolder());
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The direct children of the folder of that full name.
     *
     * @param listAll kept for the library's callers, who all pass true; the listing is the same
     */
    public ImapFolderInfoCollection listFolders(String folderName, boolean listAll) {
        try {
            return list(store().getFolder(folderName));
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the folder of that full name, read only, for the message calls that follow.
     */
    public void selectFolder(String folderName) {
        try {
            if (selected != null && selected.isOpen()) {
                selected.close(false);
            }
            selected = store().getFolder(folderName);
            selected.open(Folder.READ_ONLY);
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One page of the selected folder's messages, in the folder's order.
     *
     * @param pageIndex the page, from 0
     */
    public ImapPageInfo listMessagesByPage(int pageSize, int pageIndex, PageSettings settings) {
        try {
            ImapMessageInfoCollection items = new ImapMessageInfoCollection();
            int first = pageIndex * pageSize + 1;
            int last = Math.min(selected.getMessageCount(), first + pageSize - 1);
            if (first <= last) {
                for (Message message : selected.getMessages(first, last)) {
                    items.add(new ImapMessageInfo(Long.toString(((UIDFolder) selected).getUID(message))));
                }
            }
            return new ImapPageInfo(items);
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The message of that UID in the selected folder, as fetched from the server.
     */
    public MailMessage fetchMessage(String uniqueId) {
        try {
            Message message = ((UIDFolder) selected).getMessageByUID(Long.parseLong(uniqueId));
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            message.writeTo(content);
            return new MailMessage(content.toByteArray());
        } catch (MessagingException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Store store() throws MessagingException {
        if (store == null || !store.isConnected()) {
            String protocol = securityOptions == SSL_IMPLICIT ? "imaps" : "imap";
            Store connecting = Session.getInstance(new Properties()).getStore(protocol);
            connecting.connect(host, port, user, password);
            store = connecting;
        }
        return store;
    }

    private static ImapFolderInfoCollection list(Folder parent) throws MessagingException {
        ImapFolderInfoCollection folders = new ImapFolderInfoCollection();
        for (Folder folder : parent.list("%")) {
            folders.add(new ImapFolderInfo(folder.getFullName()));
        }
        return folders;
    }
}
