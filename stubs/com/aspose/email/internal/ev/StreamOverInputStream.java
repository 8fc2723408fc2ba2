/*
 * Wraps a Java InputStream as a read-only Stream: reads pass through with the end mark -1 turned
 * into 0, IOExceptions are rethrown unchecked, and length, position, seek and write calls all
 * throw NotSupportedException.
 */
package com.aspose.email.internal.ev;

import com.aspose.email.system.exceptions.NotSupportedException;
import com.aspose.email.system.io.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Stand-in for the email library's {@link Stream} that reads a Java {@link InputStream}: read only,
 * not seekable.
 */
public final class StreamOverInputStream extends Stream {

    private final InputStream input;

    public StreamOverInputStream(InputStream input) {
        this.input = input;
    }

    /**
     * The Java stream this Stream reads.
     */
    public InputStream getInputStream() {
        return input;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public long getLength() {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public long getPosition() {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void flush() {
    }

    /**
     * @return the bytes read, 0 at the end of the stream
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        try {
            return Math.max(input.read(buffer, offset, count), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void setLength(long value) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new NotSupportedException("Stream does not support writing.");
    }

    /**
     * Closes the Java stream too.
     */
    @Override
    public void close() {
        try {
            input.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.close();
    }
}
