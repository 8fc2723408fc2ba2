/*
 * Tests the Stream layer: wrapping java.io streams in a Stream and back, synchronous and
 * asynchronous reads and writes, the synchronized wrapper, the Null stream and the default
 * timeouts. It also checks that the version and GUID constant classes load. Two small subclasses,
 * Recorder and Input, let the tests see what bytes arrived and whether a close reached the
 * underlying stream. Each test builds its own streams, so no state passes between tests.
 */
package com.aspose.email;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aspose.email.system.IAsyncResult;
import com.aspose.email.system.exceptions.ArgumentException;
import com.aspose.email.system.exceptions.ArgumentNullException;
import com.aspose.email.system.exceptions.InvalidOperationException;
import com.aspose.email.system.exceptions.NotSupportedException;
import com.aspose.email.system.io.Stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The library layer that came with the first commit: Stream, BuildVersionInfo and MapiGuidConstants.
 */
class LibraryLayerTest {

    /**
     * A write-only Stream that keeps what is written and whether it was closed.
     */
    static final class Recorder extends Stream {
        /**
         * Collects every byte handed to write, so tests can compare it with the bytes the Stream
         * helpers should have routed there.
         */
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        boolean closed;

        public boolean canRead() { return false; }
        public boolean canSeek() { return false; }
        public boolean canWrite() { return true; }
        /**
         * Length and position both equal the count of bytes written, because the recorder only
         * ever appends.
         */
        public long getLength() { return written.size(); }
        public long getPosition() { return written.size(); }
        public void setPosition(long value) { }
        public void flush() { }
        public int read(byte[] buffer, int offset, int count) { return 0; }
        public long seek(long offset, int origin) { return 0; }
        public void setLength(long value) { }
        public void write(byte[] buffer, int offset, int count) { written.write(buffer, offset, count); }
        /**
         * Sets the flag before delegating, so a test can see that a close reached this stream even
         * through a wrapper or an OutputStream view.
         */
        public void close() { closed = true; super.close(); }
    }

    /**
     * An InputStream that notes whether it was closed.
     */
    static final class Input extends ByteArrayInputStream {
        boolean closed;

        Input(byte... bytes) { super(bytes); }
        /**
         * Only records the call, which lets a test tell which view closes the wrapped stream and
         * which does not.
         */
        public void close() { closed = true; }
    }

    @Test
    void streamCarriesJavaStreamsBothWays() throws IOException {
        Input in = new Input((byte) 1, (byte) 2, (byte) 0xFF);
        Stream stream = Stream.fromJava(in);
        // Wrapping and unwrapping give back the very same InputStream, with or without the boolean
        // argument.
        assertSame(in, Stream.toJava(stream));
        assertSame(in, Stream.toJava(stream, true));
        byte[] two = new byte[2];
        assertEquals(2, stream.read(two, 0, 2));
        assertArrayEquals(new byte[] {1, 2}, two);
        // readByte returns the byte unsigned: 0xFF comes back as 255, so -1 on the next call can
        // only mean end of stream.
        assertEquals(255, stream.readByte());
        assertEquals(-1, stream.readByte());

        InputStream left = stream.toInputStream(true);
        // A view made by toInputStream(true) unwraps to the same Stream it came from.
        assertSame(stream, Stream.fromJava(left));
        assertEquals(-1, left.read());
        // Closing the view made with true leaves the Java stream open; closing the plain
        // toInputStream() view closes it.
        left.close();
        assertFalse(in.closed);
        stream.toInputStream().close();
        assertTrue(in.closed);

        Recorder recorder = new Recorder();
        // Closing the OutputStream view at the end of the try block also closes the recorder,
        // checked below; writeByte still appends afterwards because Recorder ignores its closed
        // flag.
        try (OutputStream out = recorder.toOutputStream()) {
            out.write(7);
            out.write(new byte[] {8, 9}, 0, 2);
        }
        recorder.writeByte((byte) 10);
        // 7 from the single-byte write, 8 and 9 from the array slice, 10 from writeByte, in call
        // order.
        assertArrayEquals(new byte[] {7, 8, 9, 10}, recorder.written.toByteArray());
        assertTrue(recorder.closed);
    }

    @Test
    void asynchronousCallsMoveTheBytesAndKeepTheirRules() throws Exception {
        Stream stream = Stream.fromJava(new ByteArrayInputStream(new byte[] {4, 5, 6}));
        CountDownLatch called = new CountDownLatch(1);
        byte[] buffer = new byte[3];
        // endRead blocks until the read finishes and returns its count; the callback may run after
        // that, so the latch is awaited for up to five seconds.
        IAsyncResult read = stream.beginRead(buffer, 0, 3, result -> called.countDown(), "state");
        assertEquals(3, stream.endRead(read));
        assertTrue(called.await(5, TimeUnit.SECONDS));
        assertArrayEquals(new byte[] {4, 5, 6}, buffer);
        assertEquals("state", read.getAsyncState());
        assertThrows(ArgumentNullException.class, () -> stream.endRead(null));
        // A result that was already ended is refused a second time.
        assertThrows(ArgumentException.class, () -> stream.endRead(read));
        // A stream over an InputStream cannot write, so beginning a write fails at once rather
        // than at endWrite.
        assertThrows(NotSupportedException.class, () -> stream.beginWrite(buffer, 0, 3, null, null));

        Recorder recorder = new Recorder();
        // Offset 1 and count 2 write the buffer's last two bytes, 5 and 6, which the read above
        // filled.
        recorder.endWrite(recorder.beginWrite(buffer, 1, 2, null, null));
        assertArrayEquals(new byte[] {5, 6}, recorder.written.toByteArray());
        // A result from another stream's read is refused.
        assertThrows(ArgumentException.class, () -> recorder.endWrite(read));
        assertThrows(NotSupportedException.class, () -> recorder.beginRead(buffer, 0, 1, null, null));

        Stream failing = Stream.fromJava(new InputStream() {
            public int read() throws IOException {
                throw new IOException("gone");
            }
        });
        IAsyncResult failed = failing.beginRead(buffer, 0, 1, null, null);
        // The IOException thrown during the read surfaces only at endRead, wrapped as
        // UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> failing.endRead(failed));
        // the failed read ended, so the next one may begin
        failing.endRead(failing.beginRead(buffer, 0, 0, null, null));

        // closed while a read is still to be ended: the end call still completes it
        Stream closing = Stream.fromJava(new ByteArrayInputStream(new byte[] {7}));
        IAsyncResult pending = closing.beginRead(buffer, 0, 1, null, null);
        closing.close();
        // Closing does not cancel the pending read: endRead still returns the one byte.
        assertEquals(1, closing.endRead(pending));
    }

    @Test
    void synchronizedNullAndTimeouts() {
        Recorder recorder = new Recorder();
        // Writes and close pass through the synchronized wrapper to the recorder.
        Stream locked = Stream._synchronized(recorder);
        locked.write(new byte[] {1, 2}, 0, 2);
        assertArrayEquals(new byte[] {1, 2}, recorder.written.toByteArray());
        locked.close();
        assertTrue(recorder.closed);
        byte[] one = new byte[1];
        assertEquals(1, Stream._synchronized(Stream.fromJava(new ByteArrayInputStream(new byte[] {3}))).read(one, 0, 1));
        assertEquals(3, one[0]);

        // Null discards writes, reads zero bytes and reports end of stream from readByte.
        Stream.Null.write(new byte[] {1}, 0, 1);
        assertEquals(0, Stream.Null.read(one, 0, 1));
        assertEquals(-1, Stream.Null.readByte());

        // Recorder does not override the timeout members, so the inherited getters and setters all
        // throw.
        assertThrows(InvalidOperationException.class, recorder::getReadTimeout);
        assertThrows(InvalidOperationException.class, () -> recorder.setReadTimeout(1));
        assertThrows(InvalidOperationException.class, recorder::getWriteTimeout);
        assertThrows(InvalidOperationException.class, () -> recorder.setWriteTimeout(1));
    }

    @Test
    void versionAndGuidConstantsLoad() {
        // RELEASE_DATE and the GUID fields are objects read through toString, so these checks make
        // each class run its static initialisation.
        assertEquals("19.2", BuildVersionInfo.FILE_VERSION);
        assertEquals(bs.f, BuildVersionInfo.PRODUCT);
        assertEquals("2019-02-18T00:00", BuildVersionInfo.RELEASE_DATE.toString());
        assertEquals("00000000-0000-0000-0000-000000000000", MapiGuidConstants.PS_MAPI.toString());
        assertEquals("00000000-0000-0000-0000-000000000000", MapiGuidConstants.PS_PUBLIC_STRINGS.toString());
    }
}
