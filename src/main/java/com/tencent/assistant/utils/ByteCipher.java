package com.tencent.assistant.utils;

import java.util.Arrays;

/**
 * The app's symmetric cipher for sign-in data: TEA on 8-byte blocks, chained (CBC, zero start block), with
 * PKCS#7 padding. The key is the first 16 bytes of the given key, zero-padded. decode reverses encode.
 */
public class ByteCipher {

    private static final int DELTA = 0x9E3779B9;
    private static final int DEFAULT_ROUNDS = 16;

    public byte[] encode(byte[] data, byte[] key) {
        return encode(data, key, DEFAULT_ROUNDS);
    }

    /** Encrypts with the given number of TEA rounds. */
    public byte[] encode(byte[] data, byte[] key, int rounds) {
        int[] k = key(key);
        int pad = 8 - data.length % 8;
        byte[] buf = Arrays.copyOf(data, data.length + pad);
        Arrays.fill(buf, data.length, buf.length, (byte) pad);
        int prev0 = 0;
        int prev1 = 0;
        for (int off = 0; off < buf.length; off += 8) {
            int v0 = getInt(buf, off) ^ prev0;
            int v1 = getInt(buf, off + 4) ^ prev1;
            int sum = 0;
            for (int i = 0; i < rounds; i++) {
                sum += DELTA;
                v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            }
            putInt(buf, off, v0);
            putInt(buf, off + 4, v1);
            prev0 = v0;
            prev1 = v1;
        }
        return buf;
    }

    /** The plain data, or null when the input is not a whole number of blocks or its padding is wrong. */
    public byte[] decode(byte[] data, byte[] key, int rounds) {
        if (data == null || data.length == 0 || data.length % 8 != 0) {
            return null;
        }
        int[] k = key(key);
        byte[] out = new byte[data.length];
        int prev0 = 0;
        int prev1 = 0;
        for (int off = 0; off < data.length; off += 8) {
            int c0 = getInt(data, off);
            int c1 = getInt(data, off + 4);
            int v0 = c0;
            int v1 = c1;
            int sum = DELTA * rounds;
            for (int i = 0; i < rounds; i++) {
                v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
                v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                sum -= DELTA;
            }
            putInt(out, off, v0 ^ prev0);
            putInt(out, off + 4, v1 ^ prev1);
            prev0 = c0;
            prev1 = c1;
        }
        int pad = out[out.length - 1];
        if (pad < 1 || pad > 8) {
            return null;
        }
        return Arrays.copyOf(out, out.length - pad);
    }

    public byte[] decode(byte[] data, byte[] key) {
        return decode(data, key, DEFAULT_ROUNDS);
    }

    private static int[] key(byte[] key) {
        byte[] k = Arrays.copyOf(key == null ? new byte[0] : key, 16);
        return new int[]{getInt(k, 0), getInt(k, 4), getInt(k, 8), getInt(k, 12)};
    }

    private static int getInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
