/*
 * Reads lines from a byte stream through its own buffer, splitting on '\n' and dropping a '\r'
 * just before it. pos and limit bound the unread bytes of buffer; readLine consumes from pos and
 * refills through fillBufferIfNeeded once those bytes run out. close drops the buffer, so any
 * later readLine fails. Both readLine and close lock on the underlying stream, so callers on
 * different threads never interleave within one line.
 */
package com.vivo.mobilead.cache4;

import codec.strings.StringDecoder2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {

    private final InputStream in;
    private final Charset charset;
    /**
     * Set to null by close; readLine checks it to refuse a closed reader.
     */
    private byte[] buffer;
    private int pos;
    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // throw null raises a NullPointerException.
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoder2.decryptString(new byte[]{}, 57));
        } else if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException(StringDecoder2.decryptString(new byte[]{}, 5));
        } else {
            this.in = in;
            this.charset = charset;
            buffer = new byte[capacity];
        }
    }

    /**
     * True only after the slow path reached the end of the stream, because that is the only place
     * limit becomes -1, and the EOFException leaves it there.
     */
    public boolean isEndOfStream() {
        return limit == -1;
    }

    public String readLine() throws IOException {
        synchronized (in) {
            if (buffer == null) {
                throw new IOException(StringDecoder2.decryptString(new byte[]{}, 2));
            }
            // At the end of the stream this refill throws EOFException rather than returning null.
            if (pos >= limit) {
                fillBufferIfNeeded();
            }
            for (int i = pos; i != limit; i++) {
                if (buffer[i] == '\n') {
                    // Example: buffer "ab\r\ncd" with pos 0 finds '\n' at index 3, so lineEnd is
                    // 2, the line is "ab", and pos moves to 4.
                    int lineEnd = i != pos && buffer[i - 1] == '\r' ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // Slow path: the end of the line is not in the buffer.
            ByteArrayOutputStream out = new ByteArrayOutputStream((limit - pos) + 80) {
                @Override public String toString() {
                    int length = count;
                    // A trailing '\r' is dropped here because in the slow path the "\r\n" pair can
                    // straddle two buffer fills.
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(buffer, pos, limit - pos);
                // Setting limit to -1 first means that if the refill throws EOFException,
                // isEndOfStream reports it; the partial line gathered in out is discarded.
                limit = -1;
                fillBufferIfNeeded();
                for (int i = pos; i != limit; i++) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (in) {
            if (buffer != null) {
                buffer = null;
                in.close();
            }
        }
    }

    private void fillBufferIfNeeded() throws IOException {
        // read returns -1 only at the end of the stream; a short read still sets limit to the
        // number of bytes actually read.
        int count = in.read(buffer, 0, buffer.length);
        if (count == -1) {
            throw new EOFException();
        } else {
            pos = 0;
            limit = count;
        }
    }

}
