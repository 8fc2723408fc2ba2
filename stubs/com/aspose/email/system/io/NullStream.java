/*
 * Capability checks are true; length, position, read and seek give 0; setters, flush and write do
 * nothing.
 */
package com.aspose.email.system.io;

/**
 * Stand-in for the email library's null stream behind {@link Stream#Null}: reads give nothing and
 * writes are dropped.
 */
final class NullStream extends Stream {

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public void setPosition(long value) {
    }

    @Override
    public void flush() {
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return 0;
    }

    @Override
    public long seek(long offset, int origin) {
        return 0;
    }

    @Override
    public void setLength(long value) {
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
    }
}
