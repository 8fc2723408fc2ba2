package com.aspose.email.system.io;

/**
 * Stand-in for the email library's asynchronous read: reads the stream on another thread.
 */
final class AsyncRead extends AsyncOperation {

    AsyncRead(Stream stream) {
        super(stream);
    }

    @Override
    int run(byte[] buffer, int offset, int count) {
        return stream.read(buffer, offset, count);
    }
}
