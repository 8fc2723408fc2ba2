package com.aspose.email.internal.ev;

import com.aspose.email.system.io.Stream;

import java.io.InputStream;

/**
 * Stand-in for the email library's Java {@link InputStream} that reads a {@link Stream}.
 */
public final class InputStreamOverStream extends InputStream {

    private final Stream stream;
    private final boolean leaveOpen;

    public InputStreamOverStream(Stream stream) {
        this(stream, false);
    }

    /**
     * @param leaveOpen whether the Stream stays open when this InputStream is closed
     */
    public InputStreamOverStream(Stream stream, boolean leaveOpen) {
        this.stream = stream;
        this.leaveOpen = leaveOpen;
    }

    /**
     * The Stream this InputStream reads.
     */
    public Stream getStream() {
        return stream;
    }

    @Override
    public int read() {
        return stream.readByte();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        int read = stream.read(buffer, offset, length);
        return read == 0 ? -1 : read;
    }

    @Override
    public void close() {
        if (!leaveOpen) {
            stream.close();
        }
    }
}
