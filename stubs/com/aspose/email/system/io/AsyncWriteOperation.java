package com.aspose.email.system.io;

/**
 * Stand-in for the email library's asynchronous write over a {@link Stream}; it runs as the read
 * does, and its end call gives the number of bytes written.
 */
abstract class AsyncWriteOperation extends AsyncOperation {

    AsyncWriteOperation(Stream stream) {
        super(stream);
    }
}
