/*
 * Each call runs on the wrapped stream under this wrapper's monitor, so calls through one wrapper
 * never overlap; direct calls on the wrapped stream take no lock.
 */
package com.aspose.email.system.io;

/**
 * Stand-in for the email library's synchronized stream behind {@link Stream#_synchronized}: each
 * call goes to the wrapped stream under this wrapper's one lock.
 */
final class SynchronizedStream extends Stream {

    private final Stream stream;

    SynchronizedStream(Stream stream) {
        this.stream = stream;
    }

    @Override
    public synchronized boolean canRead() {
        return stream.canRead();
    }

    @Override
    public synchronized boolean canSeek() {
        return stream.canSeek();
    }

    @Override
    public synchronized boolean canWrite() {
        return stream.canWrite();
    }

    @Override
    public synchronized long getLength() {
        return stream.getLength();
    }

    @Override
    public synchronized long getPosition() {
        return stream.getPosition();
    }

    @Override
    public synchronized void setPosition(long value) {
        stream.setPosition(value);
    }

    @Override
    public synchronized void flush() {
        stream.flush();
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) {
        return stream.read(buffer, offset, count);
    }

    @Override
    public synchronized long seek(long offset, int origin) {
        return stream.seek(offset, origin);
    }

    @Override
    public synchronized void setLength(long value) {
        stream.setLength(value);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
    }

    /**
     * Closing the wrapper closes the wrapped stream.
     */
    @Override
    public synchronized void close() {
        stream.close();
        super.close();
    }
}
