package com.aspose.email.internal.ev;

import com.aspose.email.system.io.Stream;

import java.io.OutputStream;

/**
 * Stand-in for the email library's Java {@link OutputStream} that writes to a {@link Stream}.
 */
public final class OutputStreamOverStream extends OutputStream {

    private final Stream stream;

    public OutputStreamOverStream(Stream stream) {
        this.stream = stream;
    }

    @Override
    public void write(int value) {
        stream.writeByte((byte) value);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        stream.write(buffer, offset, length);
    }

    @Override
    public void flush() {
        stream.flush();
    }

    /**
     * Closes the Stream too.
     */
    @Override
    public void close() {
        stream.close();
    }
}
