package com.tencent.assistant.graphic;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a GIF stream into frames (GIF89a/87a with LZW image data, local and global colour tables,
 * transparency and disposal). With headerOnly it reads only the size, so a caller can choose a sample
 * size first.
 */
public class GifDecoder {

    /** Decoding finished without error. */
    public static final int STATUS_FINISHED = -1;
    public static final int STATUS_DECODING = 0;
    /** The stream is not a GIF. */
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private final InputStream in;
    private final Bitmap.Config config;
    private final boolean headerOnly;
    private final int sampleSize;
    private int maxSize = Integer.MAX_VALUE;
    private int status = STATUS_DECODING;
    private int width;
    private int height;
    private int[] globalTable;
    private int backgroundIndex;
    private int[] image;
    private GifFrame first;
    private GifFrame last;
    private int frameCount;
    // Graphic control extension of the next frame.
    private int delay;
    private int dispose;
    private int previousDispose;
    private boolean transparency;
    private int transIndex;
    private int[] lastRect;
    private final byte[] block = new byte[256];

    /** {@code config} null means ARGB_8888; {@code sampleSize} above 1 keeps every n-th pixel in each direction. */
    public GifDecoder(InputStream in, Bitmap.Config config, boolean headerOnly, int sampleSize) {
        this.in = new BufferedInputStream(in);
        this.config = config == null ? Bitmap.Config.ARGB_8888 : config;
        this.headerOnly = headerOnly;
        this.sampleSize = Math.max(1, sampleSize);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /** Reads the stream and returns the status. */
    public int read() {
        try {
            readHeader();
            if (status == STATUS_DECODING && !headerOnly) {
                readContents();
            }
            if (status == STATUS_DECODING) {
                status = STATUS_FINISHED;
            }
        } catch (IOException e) {
            status = STATUS_OPEN_ERROR;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // Nothing more to read anyway.
            }
        }
        return status;
    }

    public int getStatus() {
        return status;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /** The n-th frame, or null; frames link on through {@code next}. */
    public GifFrame getFrame(int n) {
        GifFrame f = first;
        for (int i = 0; i < n && f != null; i++) {
            f = f.next;
        }
        return f;
    }

    private int readByte() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("unexpected end of GIF");
        }
        return b;
    }

    private int readShort() throws IOException {
        return readByte() | (readByte() << 8);
    }

    private int readBlock() throws IOException {
        int size = readByte();
        for (int n = 0; n < size; n++) {
            block[n] = (byte) readByte();
        }
        return size;
    }

    private void skipBlocks() throws IOException {
        while (readBlock() > 0) {
            // Skip sub-blocks up to the terminator.
        }
    }

    private int[] readColorTable(int colors) throws IOException {
        int[] table = new int[256];
        for (int i = 0; i < colors; i++) {
            table[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
        }
        return table;
    }

    private void readHeader() throws IOException {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) readByte());
        }
        if (!id.toString().startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        width = readShort();
        height = readShort();
        int packed = readByte();
        backgroundIndex = readByte();
        readByte();
        if ((packed & 0x80) != 0) {
            globalTable = readColorTable(2 << (packed & 7));
        }
        if (Math.max(width, height) / sampleSize > 4L * maxSize) {
            // Far larger than anything shown; refuse rather than run out of memory.
            status = STATUS_FORMAT_ERROR;
        }
    }

    private void readContents() throws IOException {
        image = new int[width * height];
        while (status == STATUS_DECODING) {
            int code = in.read();
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                int label = readByte();
                if (label == 0xF9) {
                    readByte();
                    int packed = readByte();
                    dispose = (packed & 0x1c) >> 2;
                    transparency = (packed & 1) != 0;
                    delay = readShort() * 10;
                    transIndex = readByte();
                    readByte();
                } else {
                    skipBlocks();
                }
            } else {
                // 0x3B trailer, or the stream ended: what was read stays.
                return;
            }
        }
    }

    private void readImage() throws IOException {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = readByte();
        boolean interlace = (packed & 0x40) != 0;
        int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
        if (table == null) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        int saved = 0;
        if (transparency) {
            saved = table[transIndex];
            table[transIndex] = 0;
        }
        byte[] pixels = decodeLzw(iw * ih);
        if (previousDispose == 2 && lastRect != null) {
            for (int y = lastRect[1]; y < lastRect[1] + lastRect[3] && y < height; y++) {
                for (int x = lastRect[0]; x < lastRect[0] + lastRect[2] && x < width; x++) {
                    image[y * width + x] = 0;
                }
            }
        }
        int pass = 1;
        int inc = 8;
        int line = 0;
        for (int i = 0; i < ih; i++) {
            int row = i;
            if (interlace) {
                while (line >= ih && pass < 4) {
                    pass++;
                    line = pass == 2 ? 4 : pass == 3 ? 2 : 1;
                    inc = pass == 2 ? 8 : pass == 3 ? 4 : 2;
                }
                row = line;
                line += inc;
            }
            int y = iy + row;
            if (y >= height) {
                continue;
            }
            for (int x = 0; x < iw && ix + x < width; x++) {
                int color = table[pixels[i * iw + x] & 0xff];
                if (color != 0) {
                    image[y * width + ix + x] = color;
                }
            }
        }
        if (transparency) {
            table[transIndex] = saved;
        }
        addFrame();
        previousDispose = dispose;
        lastRect = new int[]{ix, iy, iw, ih};
        transparency = false;
        delay = 0;
        dispose = 0;
    }

    private void addFrame() {
        int w = Math.max(1, width / sampleSize);
        int h = Math.max(1, height / sampleSize);
        int[] scaled = image;
        if (sampleSize > 1) {
            scaled = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    scaled[y * w + x] = image[(y * sampleSize) * width + x * sampleSize];
                }
            }
        }
        GifFrame frame = new GifFrame(Bitmap.createBitmap(scaled, w, h, config), delay);
        if (first == null) {
            first = frame;
        } else {
            last.next = frame;
        }
        last = frame;
        frameCount++;
    }

    /** The LZW-coded indices of one image, padded with 0 when the data ends early. */
    private byte[] decodeLzw(int pixelCount) throws IOException {
        byte[] out = new byte[pixelCount];
        int minCodeSize = readByte();
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        int available = clear + 2;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int old = -1;
        int firstByte = 0;
        for (int c = 0; c < clear; c++) {
            suffix[c] = (byte) c;
        }
        int bits = 0;
        int datum = 0;
        int count = 0;
        int bi = 0;
        int op = 0;
        int top = 0;
        boolean terminated = false;
        while (op < pixelCount) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0) {
                            terminated = true;
                            break;
                        }
                        bi = 0;
                    }
                    datum += (block[bi++] & 0xff) << bits;
                    bits += 8;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code > available || code == end) {
                    break;
                }
                if (code == clear) {
                    codeSize = minCodeSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    old = -1;
                    continue;
                }
                if (old == -1) {
                    stack[top++] = suffix[code];
                    old = code;
                    firstByte = code;
                    continue;
                }
                int inCode = code;
                if (code == available) {
                    stack[top++] = (byte) firstByte;
                    code = old;
                }
                while (code > clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                firstByte = suffix[code] & 0xff;
                if (available >= 4096) {
                    break;
                }
                stack[top++] = (byte) firstByte;
                prefix[available] = (short) old;
                suffix[available] = (byte) firstByte;
                available++;
                if ((available & codeMask) == 0 && available < 4096) {
                    codeSize++;
                    codeMask += available;
                }
                old = inCode;
            }
            top--;
            out[op++] = stack[top];
        }
        if (!terminated) {
            skipBlocks();
        }
        return out;
    }
}
