package com.aspose.email.system.io;

/**
 * Stand-in for the email library's asynchronous write: writes to the stream on another thread.
 */
final class AsyncWrite extends AsyncWriteOperation {

    AsyncWrite(Stream stream) {
        super(stream);
    }

    @Override
    int run(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
        return count;
    }
}
