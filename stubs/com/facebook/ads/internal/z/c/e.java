// Stand-in for a helper of the ad SDK that the SDK's own files call: an InputStream that keeps all that
// is read after mark(int), so that reset() rewinds to the mark however much was read.
package com.facebook.ads.internal.z.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class e extends InputStream {
    private final InputStream in;
    /** All that the source gave since the mark, and the reader's position in it. */
    private ByteArrayOutputStream kept;
    private byte[] keptBytes = new byte[0];
    private int position;
    private int markLimit;
    private boolean ended;

    public e(InputStream in) {
        this.in = in;
    }

    /** True when the whole source ends within the mark's limit; reads ahead of the reader to know. */
    public boolean a() throws IOException {
        byte[] chunk = new byte[4096];
        while (kept != null && !ended && kept.size() <= markLimit) {
            int count = in.read(chunk);
            if (count < 0) {
                ended = true;
            } else {
                kept.write(chunk, 0, count);
            }
        }
        return ended && kept != null && kept.size() <= markLimit;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readLimit) {
        kept = new ByteArrayOutputStream();
        keptBytes = new byte[0];
        position = 0;
        markLimit = readLimit;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (kept == null) {
            throw new IOException("Stream not marked");
        }
        position = 0;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (kept != null && position < kept.size()) {
            if (keptBytes.length < kept.size()) {
                keptBytes = kept.toByteArray();
            }
            int count = Math.min(length, kept.size() - position);
            System.arraycopy(keptBytes, position, buffer, offset, count);
            position += count;
            return count;
        }
        int count = in.read(buffer, offset, length);
        if (count < 0) {
            ended = true;
        } else if (kept != null) {
            kept.write(buffer, offset, count);
            position += count;
        }
        return count;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
