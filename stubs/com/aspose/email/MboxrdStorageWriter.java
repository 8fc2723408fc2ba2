package com.aspose.email;

import jakarta.mail.Address;
import jakarta.mail.MessagingException;
import jakarta.mail.internet.InternetAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Stand-in for the email library's writer of mboxrd mailboxes: each message after a "From " line,
 * every line matching {@code ^>*From } quoted with one more "&gt;", and a blank line after it.
 */
public class MboxrdStorageWriter {

    private static final Pattern FROM_LINE = Pattern.compile("^>*From ");
    private static final DateTimeFormatter ASCTIME = DateTimeFormatter.ofPattern("EEE MMM ppd HH:mm:ss yyyy", Locale.US);

    private final OutputStream output;
    private final boolean leaveOpen;

    /**
     * @param leaveOpen whether the stream stays open when the writer is disposed
     */
    public MboxrdStorageWriter(OutputStream output, boolean leaveOpen) {
        this.output = output;
        this.leaveOpen = leaveOpen;
    }

    /**
     * Appends the message to the mailbox.
     */
    public void writeMessage(MailMessage message) {
        try {
            Address[] from = message.mime.getFrom();
            String sender = from == null ? "MAILER-DAEMON" : ((InternetAddress) from[0]).getAddress();
            Date sent = message.mime.getSentDate() == null ? new Date() : message.mime.getSentDate();
            ByteArrayOutputStream entry = new ByteArrayOutputStream();
            entry.write(("From " + sender + " " + ASCTIME.format(sent.toInstant().atZone(ZoneOffset.UTC)) + "\n")
                    .getBytes(StandardCharsets.US_ASCII));
            // ISO-8859-1 maps each byte to one char, so 8-bit content is written back unchanged.
            String text = new String(message.content, StandardCharsets.ISO_8859_1).replaceFirst("\r?\n$", "");
            for (String line : text.split("\r?\n", -1)) {
                entry.write(((FROM_LINE.matcher(line).find() ? ">" : "") + line + "\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            entry.write('\n');
            output.write(entry.toByteArray());
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Flushes the mailbox and closes the stream unless it is left open.
     */
    public void dispose() {
        try {
            output.flush();
            if (!leaveOpen) {
                output.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
