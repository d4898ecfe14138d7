package oicq.wlogin_sdk.tools;

/**
 * Stand-in for the QQ sign-in SDK's byte helpers: big-endian integers read from a buffer, and
 * buffers written as and read from hexadecimal text.
 */
public final class util {
    private util() {
    }

    public static int buf_to_int8(byte[] buf, int pos) {
        return buf[pos] & 0xff;
    }

    public static int buf_to_int32(byte[] buf, int pos) {
        return ((buf[pos] & 0xff) << 24) | ((buf[pos + 1] & 0xff) << 16) | ((buf[pos + 2] & 0xff) << 8)
                | (buf[pos + 3] & 0xff);
    }

    /** Lower-case hex of buf, "" for null. */
    public static String buf_to_string(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** The bytes of a hex string, or null when it is null, of odd length or not hex. */
    public static byte[] string_to_buf(String str) {
        if (str == null || str.length() % 2 != 0) {
            return null;
        }
        byte[] buf = new byte[str.length() / 2];
        for (int i = 0; i < buf.length; i++) {
            int hi = Character.digit(str.charAt(2 * i), 16);
            int lo = Character.digit(str.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            buf[i] = (byte) ((hi << 4) | lo);
        }
        return buf;
    }
}
