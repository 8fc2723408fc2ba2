package com.aspose.email;

import com.aspose.email.system.exceptions.NotSupportedException;

import jakarta.mail.Address;
import jakarta.mail.Message.RecipientType;
import jakarta.mail.MessagingException;
import jakarta.mail.internet.InternetAddress;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.poi.hpsf.ClassID;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Stand-in for the email library's Outlook (MAPI) message. It keeps the {@link MailMessage} whole
 * and writes its MAPI properties as an Outlook .msg compound file through Apache POI.
 */
public class MapiMessage {

    private static final RecipientType[] RECIPIENT_TYPES = {RecipientType.TO, RecipientType.CC, RecipientType.BCC};

    private final MailMessage message;

    private MapiMessage(MailMessage message) {
        this.message = message;
    }

    public static MapiMessage fromMailMessage(MailMessage message) {
        return new MapiMessage(message);
    }

    /**
     * The message back as a {@link MailMessage}, whole.
     *
     * @throws NotSupportedException when the options ask for TNEF
     */
    public MailMessage toMailMessage(MailConversionOptions options) {
        // In this stub, asking for TNEF always throws, while the library's MapiMessage can convert
        // back to a MailMessage that carries the message as TNEF.
        if (options.convertAsTnef) {
            throw new NotSupportedException("TNEF encoding is not supported.");
        }
        // The result is parsed again from the bytes kept at conversion, unchanged, while the
        // library builds the MailMessage back from the MAPI message's own properties.
        return new MailMessage(message.content);
    }

    String getSubject() {
        return message.getSubject();
    }

    /**
     * Writes the .msg file: the message class, subject, sender, recipients and plain text body.
     */
    void save(OutputStream output) throws IOException {
        // Only the properties put below reach the .msg file, so attachments and any HTML body are
        // left out, while the library's .msg output keeps the message's attachments.
        try (POIFSFileSystem file = new POIFSFileSystem()) {
            DirectoryEntry root = file.getRoot();
            root.setStorageClsid(new ClassID("{00020D0B-0000-0000-C000-000000000046}"));
            DirectoryEntry names = root.createDirectory("__nameid_version1.0");
            for (String stream : new String[] {"00020102", "00030102", "00040102"}) {
                names.createDocument("__substg1.0_" + stream, new ByteArrayInputStream(new byte[0]));
            }
            int recipients = 0;
            for (int type = 0; type < RECIPIENT_TYPES.length; type++) {
                Address[] addresses = message.mime.getRecipients(RECIPIENT_TYPES[type]);
                for (Address address : addresses == null ? new Address[0] : addresses) {
                    InternetAddress recipient = (InternetAddress) address;
                    Map<Integer, Object> properties = new LinkedHashMap<>();
                    properties.put(0x0C150003, type + 1);
                    properties.put(0x3001001F, displayName(recipient));
                    properties.put(0x3002001F, "SMTP");
                    properties.put(0x3003001F, recipient.getAddress());
                    properties.put(0x39FE001F, recipient.getAddress());
                    String storage = String.format("__recip_version1.0_#%08X", recipients++);
                    writeProperties(root.createDirectory(storage), properties, new byte[8]);
                }
            }
            Address[] from = message.mime.getFrom();
            InternetAddress sender = from == null ? null : (InternetAddress) from[0];
            Map<Integer, Object> properties = new LinkedHashMap<>();
            properties.put(0x001A001F, "IPM.Note");
            properties.put(0x0037001F, message.getSubject());
            properties.put(0x0C1A001F, sender == null ? null : displayName(sender));
            properties.put(0x0C1E001F, sender == null ? null : "SMTP");
            properties.put(0x0C1F001F, sender == null ? null : sender.getAddress());
            properties.put(0x0E04001F, message.mime.getHeader("To", ", "));
            properties.put(0x1000001F, message.getTextBody());
            ByteBuffer header = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
            header.putLong(0).putInt(recipients).putInt(0).putInt(recipients).putInt(0);
            writeProperties(root, properties, header.array());
            file.writeFilesystem(output);
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String displayName(InternetAddress address) {
        return address.getPersonal() == null ? address.getAddress() : address.getPersonal();
    }

    /**
     * Writes each text property to a stream of its own and lists every property, after the header,
     * in the storage's property stream.
     */
    private static void writeProperties(DirectoryEntry storage, Map<Integer, Object> properties, byte[] header)
            throws IOException {
        properties.values().removeIf(Objects::isNull);
        ByteBuffer list = ByteBuffer.allocate(header.length + 16 * properties.size()).order(ByteOrder.LITTLE_ENDIAN);
        list.put(header);
        for (Map.Entry<Integer, Object> property : properties.entrySet()) {
            list.putInt(property.getKey()).putInt(6);
            if (property.getValue() instanceof Integer) {
                list.putInt((Integer) property.getValue()).putInt(0);
            } else {
                byte[] text = property.getValue().toString().getBytes(StandardCharsets.UTF_16LE);
                String stream = String.format("__substg1.0_%08X", property.getKey());
                storage.createDocument(stream, new ByteArrayInputStream(text));
                list.putInt(text.length + 2).putInt(0);
            }
        }
        storage.createDocument("__properties_version1.0", new ByteArrayInputStream(list.array()));
    }
}
