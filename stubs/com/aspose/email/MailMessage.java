package com.aspose.email;

import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the email library's mail message: the RFC 822 message as fetched, read through
 * Angus Mail's MIME parser.
 */
public class MailMessage {

    /**
     * The property list that ends an Apple Mail .emlx file.
     */
    private static final String EMLX_PROPERTIES = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" "
            + "\"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
            + "<plist version=\"1.0\">\n<dict>\n\t<key>flags</key>\n\t<integer>0</integer>\n</dict>\n</plist>\n";

    final byte[] content;
    final MimeMessage mime;

    MailMessage(byte[] content) {
        this.content = content;
        try {
            mime = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(content));
        } catch (MessagingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The message's subject, or null when it has none.
     */
    public String getSubject() {
        try {
            return mime.getSubject();
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the message to the file at that path, in the format the options name: the message as
     * fetched (EML), Apple Mail's .emlx, or an Outlook .msg.
     */
    public void save(String path, SaveOptions options) {
        try (OutputStream output = new FileOutputStream(path)) {
            switch (options.saveType) {
                case MSG:
                    MapiMessage.fromMailMessage(this).save(output);
                    break;
                case EMLX:
                    output.write((content.length + "\n").getBytes(StandardCharsets.US_ASCII));
                    output.write(content);
                    output.write(EMLX_PROPERTIES.getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    output.write(content);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The message's first plain text part, or null when it has none.
     */
    String getTextBody() {
        try {
            return text(mime);
        } catch (MessagingException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Part part) throws MessagingException, IOException {
        if (part.isMimeType("text/plain")) {
            return part.getContent().toString();
        }
        if (part.isMimeType("multipart/*")) {
            Multipart parts = (Multipart) part.getContent();
            for (int n = 0; n < parts.getCount(); n++) {
                String text = text(parts.getBodyPart(n));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
