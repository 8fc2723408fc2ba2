package com.aspose.email.system.io;

import com.aspose.email.system.AsyncCallback;
import com.aspose.email.system.IAsyncResult;
import com.aspose.email.system.IDisposable;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 提供字节序列的一般视图。
 **/
public abstract class Stream implements IDisposable {
    /**
     * Starts at 1 for the open stream itself, is incremented by each beginRead/beginWrite and
     * decremented by each endRead/endWrite and by dispose(true); when it reaches zero, once the
     * stream is disposed and no begun operation is left, releaseIfUnused closes and drops
     * asyncHandle.
     */
    private AtomicInteger pendingOperations = new AtomicInteger(1); // 1 for the
                                                                    // open stream
                                                                    // plus the
                                                                    // number of
                                                                    // currently
                                                                    // pending
                                                                    // async
                                                                    // read and
                                                                    // write
                                                                    // operations
    private com.aspose.email.internal.ah.AutoResetEvent asyncHandle;
    /**
     * Set just before an async read starts and cleared in endRead; null means no read is awaiting
     * its end call.
     */
    private AsyncOperation pendingRead;
    private AsyncWriteOperation pendingWrite;

    protected Stream() {}

    /**
     * 获取一个值，该值确定当前流是否支持读取。
     **/
    public abstract boolean canRead();

    /**
     * 获取一个值，它确定当前流是否支持搜索。
     **/
    public abstract boolean canSeek();

    /**
     * 获取一个值，该值确定当前流是否支持写入。
     **/
    public abstract boolean canWrite();

    /**
     * 获取一个值，该值确定当前流是否可以超时。
     **/
    public boolean canTimeout() {
        // Because this returns false, the timeout getters and setters below throw unless a
        // subclass overrides them too.
        return false;
    }

    /**
     * 获取流的长度（字节）。
     **/
    public abstract long getLength();

    /**
     * 获取或设置当前流中的位置。
     **/
    public abstract long getPosition();

    /**
     * 获取或设置当前流中的位置。
     **/
    public abstract void setPosition(long value);

    /**
     * 释放此流，等同于 close()。
     **/
    @Override
    public void dispose() {
        close();
    }

    /**
     * 释放资源；当没有待处理的异步操作时关闭异步句柄。
     **/
    protected void dispose(boolean disposing) {
        // Only the disposing path touches the pending counter, dropping the open stream's own
        // count. The counter is decremented only if a handle exists, as there is nothing to
        // release otherwise.
        if (disposing) {
            if (asyncHandle != null) {
                // close asyncHandle if both read and write operations have
                // completed
                releaseIfUnused(pendingOperations.decrementAndGet());
            }
        }
    }

    /**
     * 关闭Stream到当前实例的所有资源。
     **/
    public void close() {
        dispose(true);
        com.aspose.email.internal.b.GarbageCollector.suppressFinalize(this);
    }

    /**
     * 获取或设置读取超时之前的一些毫秒流。
     **/
    public int getReadTimeout() {
        throw new com.aspose.email.system.exceptions.InvalidOperationException(
                "Timeouts are not supported on this stream.");
    }

    /**
     * 获取或设置读取超时之前的一些毫秒流。
     **/
    public void setReadTimeout(int value) {
        throw new com.aspose.email.system.exceptions.InvalidOperationException(
                "Timeouts are not supported on this stream.");
    }

    /**
     * 获取或设置写超时之前的一些毫秒流。
     **/
    public int getWriteTimeout() {
        throw new com.aspose.email.system.exceptions.InvalidOperationException(
                "Timeouts are not supported on this stream.");
    }

    /**
     * 获取或设置写超时之前的一些毫秒流。
     **/
    public void setWriteTimeout(int value) {
        throw new com.aspose.email.system.exceptions.InvalidOperationException(
                "Timeouts are not supported on this stream.");
    }

    /**
     * 创建一个线程安全（同步）包装一个指定的流对象的Stream对象。
     * 
     * @param stream
     *            用来同步一个流对象。
     * @return 流对象是同步的。
     **/
    public static Stream _synchronized(Stream stream) {
        return new SynchronizedStream(stream);
    }

    /**
     * 当在派生类中重写时，清除为此流生成的所有缓冲区，并将任何缓冲数据导致
     * 缓冲区写入基础设备。
     **/
    public abstract void flush();

    /**
     * 当在派生类中重写时，从当前读取的字节序列流并推进流内的位置
     * 按读取的字节数。
     * 
     * @param buffer
     *            字节数组。当此方法返回时，该缓冲区包含指定的字符数组
     *            与begin之间的值（偏移量+量-1）被复制从当前流。
     * @param offset
     *            打包的到流零偏移字节数组，从此开始存储数据。
     * @param count
     *            要读取的最大字节数。如果没有有效的字节被阅读，这个方法
     *            返回0。
     * @return
     *            在总字节读进缓冲区。可以小于请求的字节数如果字节当前是不可用的，或者零（0），如果结束数据流是到达。
     **/
    public abstract int read(byte[] buffer, int offset, int count);

    /**
     * 开始异步读取。
     * 
     * @param buffer
     *            要读取数据的缓冲区。
     * @param offset
     *            偏移缓冲区的流读取数据开头。
     * @param count
     *            最大字节数读取。
     * @param callback
     *            异步方法调用的回调是完成。
     * @param state
     *            用户提供的对象区分此异步读取请求。
     * @return 一个 IAsyncResult 这代表了异步读取活动。
     **/
    public IAsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        if (!canRead()) throw new com.aspose.email.system.exceptions.NotSupportedException("Stream does not support reading.");

        // Counted before waiting so that an end call finishing meanwhile cannot bring the count to
        // zero and close the handle this call is about to wait on.
        pendingOperations.incrementAndGet();

        // 延迟资源分配直到需要
        AsyncOperation asyncRead = new AsyncRead(this);
        // Double-checked creation so two threads starting their first async call build only one
        // handle; the inner check runs under the lock.
        if (asyncHandle == null) {
            synchronized (this) {
                if (asyncHandle == null) {
                    asyncHandle = new com.aspose.email.internal.ah.AutoResetEvent(true);
                }
            }
        }
        // Paired with the set() call in endRead/endWrite, so one async read or write at a time
        // runs on this stream.
        asyncHandle.waitOne(); // wait until any previous asynchronous operation has completed
        // Assigned only after the wait, so the previous operation's end call has already cleared
        // its own slot.
        pendingRead = asyncRead;
        return asyncRead.begin(buffer, offset, count, callback, state);
    }

    /**
     * 结束一个异步读取开始 BeginRead。
     * 
     * @param asyncResult
     *            由 BeginRead 返回的结果。
     * @return 读入的字节数
     **/
    public int endRead(IAsyncResult asyncResult) {
        if (asyncResult == null) throw new com.aspose.email.system.exceptions.ArgumentNullException("asyncResult");
        // Only the pending slot is checked; asyncResult is never matched against the result
        // beginRead returned.
        if (pendingRead == null)
        // pendingRead is null when no asynchronous read is pending, e.g. when endRead is called more than once
        {
            throw new com.aspose.email.system.exceptions.ArgumentException(
                    "Either the IAsyncResult object did not come from the corresponding async method on this type, " +
                            "or EndRead was called multiple times with the same IAsyncResult.");
        }

        // The finally runs even if completion throws, so the next waiting operation is released
        // and the count still drops.
        try {
            return pendingRead.end(asyncResult);
        } finally {
            pendingRead = null;
            asyncHandle.set(); // allow other reads or writes to run
            releaseIfUnused(pendingOperations.decrementAndGet());
        }
    }

    /**
     * 读取字节从流中的位置,推进相关的流内的位置流的1个字节,如果在流的结束。
     **/
    public int readByte() {
        // Reads through the abstract read, so each call costs one read call on the subclass.
        byte[] buffer = new byte[1];
        if (this.read(buffer, 0, 1) == 1) {
            // Masking keeps the value in 0..255, e.g. byte -1 gives 255, so it cannot be confused
            // with the -1 end-of-stream result.
            return buffer[0] & 0xff;
        }
        return -1;
    }

    /**
     * 当在派生类中重写时，设置当前位置流到指定的值。
     * 
     * @param offset
     *            由原点参数请求的偏移量。
     * @param origin
     *            类型SeekOrigin的获取从为了获得一个新位置。
     * @return
     *            新位置中的流。
     **/
    public abstract long seek(long offset, int origin);

    /**
     * 当在派生类中重写时，设置长度的当前流。
     **/
    public abstract void setLength(long value);

    /**
     * 当在派生类中重写时，写一个字节序列到当前流并推进current内的位置
     * 流的字节数写。
     * 
     * @param buffer
     *            字节数组。此方法复制数据从缓冲区的当前流。
     * @param offset
     *            缓冲区中开始复制字节的零基偏移量。
     * @param count
     *            要写入当前流的字节数。
     **/
    public abstract void write(byte[] buffer, int offset, int count);

    /**
     * 写入一个字节的流在当前位置。
     * 
     * @param value
     *            要写入流的字节。
     **/
    public void writeByte(byte value) {
        byte[] buffer = new byte[1];
        buffer[0] = value;
        write(buffer, 0, 1);
    }

    /**
     * 开始异步写入。
     * 
     * @param buffer
     *            缓冲区的数据流写。
     * @param offset
     *            索引用于流写的缓冲区的开头。
     * @param count
     *            最大字节数写。
     * @param callback
     *            异步写操作要调用的回调。
     * @param state
     *            用来区分特定的异步写请求。
     * @return 一个 IAsyncResult ，代表了异步写 式
     **/
    public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        if (!canWrite()) throw new com.aspose.email.system.exceptions.NotSupportedException("Stream does not support writing.");

        pendingOperations.incrementAndGet();
        AsyncWriteOperation asyncWrite = new AsyncWrite(this);
        // Allocate handle only at first asynchronous call, i.e., delay allocation of resources until needed
        if (asyncHandle == null) {
            synchronized (this) {
                if (asyncHandle == null) {
                    asyncHandle = new com.aspose.email.internal.ah.AutoResetEvent(true);
                }
            }
        }
        asyncHandle.waitOne(); // wait until any previous asynchronous operation has completed
        pendingWrite = asyncWrite;
        return asyncWrite.begin(buffer, offset, count, callback, state);

    }

    /**
     * 结束异步写操作 BeginWrite 方法启动。
     * 
     * @param asyncResult
     *            由 BeginWrite 返回的结果。
     **/
    public void endWrite(IAsyncResult asyncResult) {
        // Same rules as endRead: a null result throws, and a second call throws because the slot
        // was cleared.
        if (asyncResult == null) throw new com.aspose.email.system.exceptions.ArgumentNullException("asyncResult");
        if (pendingWrite == null)
        // pendingWrite is null when no asynchronous write is pending, e.g. when endWrite is called more than once
        {
            throw new com.aspose.email.system.exceptions.ArgumentException(
                    "Either the IAsyncResult object did not come from the corresponding async method on this type, " +
                            "or EndWrite was called multiple times with the same IAsyncResult.");
        }

        try {
            pendingWrite.end(asyncResult);
        } finally {
            pendingWrite = null;
            asyncHandle.set(); // allow other reads or writes to run
            releaseIfUnused(pendingOperations.decrementAndGet());
        }
    }

    /**
     * Closes the handle only when the stream is disposed and no begun operation is left.
     */
    private void releaseIfUnused(int pending) {
        if (asyncHandle != null &&
                pending == 0) {
            asyncHandle.close();
            asyncHandle = null;
        }
    }

    /**
     * 这个流引用创建作为OutputStream Java.io的包装器。
     * 
     * @return 包装此流的 OutputStream。
     **/
    public OutputStream toOutputStream() {
        return new com.aspose.email.internal.ev.OutputStreamOverStream(this);
    }

    /**
     * Shared static instance; every caller gets the same object.
     */
    public static Stream Null = new NullStream();

    /**
     * 这个流引用将作为InputStream创建Java.io的包装器。
     * 
     * @return an InputStream around this Stream.
     **/
    public InputStream toInputStream() {
        return new com.aspose.email.internal.ev.InputStreamOverStream(this);
    }

    /**
     * A Stream from a Java InputStream.
     * 
     * @param stream
     *            a Java InputStream
     * @return A .NET Stream
     **/
    public static Stream fromJava(InputStream stream) {
        if (stream == null)
            return null;
        // Unwraps a stream that came from toInputStream instead of wrapping it again, so round
        // trips do not stack wrappers.
        if (stream instanceof com.aspose.email.internal.ev.InputStreamOverStream)
        {
            return ((com.aspose.email.internal.ev.InputStreamOverStream) stream).getStream();
        }
        return new com.aspose.email.internal.ev.StreamOverInputStream(stream);
    }

    /**
     * 
     * This Stream as a Java InputStream.
     * 流 作为一个Java InputStream。
     * 
     * @param stream
     *            A .NET Stream
     * @return an InputStream around fromStream.
     **/
    public static InputStream toJava(Stream stream) {
        if (stream == null)
            return null;
        // Returns the original Java stream when this Stream was made by fromJava.
        if (stream instanceof com.aspose.email.internal.ev.StreamOverInputStream) {
            return ((com.aspose.email.internal.ev.StreamOverInputStream) stream).getInputStream();
        }
        return stream.toInputStream();
    }

    /**
     * 
     * A .NET Stream as a Java InputStream.
     * Stream 作为一个Java InputStream
     * 
     * @param stream
     *            A .NET Stream
     * @param leaveOpen
     *            A boolean value that indicates underlying stream is left open.
     * @return an InputStream around fromStream.
     **/

    public static InputStream toJava(Stream stream, boolean leaveOpen) {
        if (stream == null)
            return null;
        // On this unwrapping path leaveOpen has no effect; it applies only when a new wrapper is
        // made.
        if (stream instanceof com.aspose.email.internal.ev.StreamOverInputStream)
        {
            return ((com.aspose.email.internal.ev.StreamOverInputStream) stream).getInputStream();
        }
        return stream.toInputStream(leaveOpen);
    }

    /**
     * 
     * This Stream as a Java InputStream.
     * 流 作为Java InputStream。
     * 
     * @param leaveOpen
     *            指示基础流离开开放
     **/

    public InputStream toInputStream(boolean leaveOpen) {
        return new com.aspose.email.internal.ev.InputStreamOverStream(this, leaveOpen);
    }

}
