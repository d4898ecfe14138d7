package android.content.pm;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a compiled (binary XML) AndroidManifest.xml into ApkInfo: package, versionCode, versionName, the
 * application icon, and with flag 2 the application's meta-data.
 */
public class BinaryManifestReader {

    private static final int ATTR_NAME = 0x01010003;
    private static final int ATTR_VALUE = 0x01010024;
    private static final int ATTR_RESOURCE = 0x01010025;
    private static final int ATTR_ICON = 0x01010002;
    private static final int ATTR_VERSION_CODE = 0x0101021b;
    private static final int ATTR_VERSION_NAME = 0x0101021c;

    static void read(InputStream in, ApkInfo pkg, int flags) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        ByteBuffer buf = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        if (buf.remaining() < 8 || buf.getShort(0) != 0x0003) {
            return;
        }
        String[] strings = new String[0];
        int[] resIds = new int[0];
        boolean wantMeta = (flags & 2) != 0;
        int depth = 0;
        int appDepth = -1;
        int pos = buf.getShort(2) & 0xffff;
        while (pos + 8 <= buf.limit()) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (size <= 0) {
                break;
            }
            if (type == 0x0001) {
                strings = readStringPool(buf, pos);
            } else if (type == 0x0180) {
                resIds = new int[(size - headerSize) / 4];
                for (int i = 0; i < resIds.length; i++) {
                    resIds[i] = buf.getInt(pos + headerSize + i * 4);
                }
            } else if (type == 0x0102) {
                depth++;
                if ("application".equals(str(strings, buf.getInt(pos + 20)))) {
                    appDepth = depth;
                }
                readElement(buf, pos + 16, strings, resIds, pkg, wantMeta && depth == appDepth + 1);
            } else if (type == 0x0103) {
                if (depth == appDepth) {
                    appDepth = -1;
                }
                depth--;
            }
            pos += size;
        }
    }

    private static void readElement(ByteBuffer buf, int ext, String[] strings, int[] resIds, ApkInfo pkg, boolean wantMeta) {
        String tag = str(strings, buf.getInt(ext + 4));
        int attrStart = buf.getShort(ext + 8) & 0xffff;
        int attrSize = buf.getShort(ext + 10) & 0xffff;
        int attrCount = buf.getShort(ext + 12) & 0xffff;
        String metaName = null;
        Object metaValue = null;
        for (int i = 0; i < attrCount; i++) {
            int at = ext + attrStart + i * attrSize;
            int nameIndex = buf.getInt(at + 4);
            int id = nameIndex >= 0 && nameIndex < resIds.length ? resIds[nameIndex] : 0;
            String name = str(strings, nameIndex);
            int raw = buf.getInt(at + 8);
            int dataType = buf.get(at + 15) & 0xff;
            int data = buf.getInt(at + 16);
            Object value = dataType == 0x03 ? str(strings, raw != -1 ? raw : data)
                    : dataType == 0x12 ? Boolean.valueOf(data != 0)
                    : dataType == 0x04 ? (Object) Float.valueOf(Float.intBitsToFloat(data)) : Integer.valueOf(data);
            if ("manifest".equals(tag)) {
                if ("package".equals(name)) {
                    pkg.packageName = String.valueOf(value);
                } else if (id == ATTR_VERSION_CODE || "versionCode".equals(name)) {
                    pkg.versionCode = data;
                } else if (id == ATTR_VERSION_NAME || "versionName".equals(name)) {
                    pkg.versionName = value instanceof String ? (String) value : String.valueOf(data);
                }
            } else if ("application".equals(tag) && (id == ATTR_ICON || "icon".equals(name))) {
                pkg.iconResId = data;
            } else if ("meta-data".equals(tag)) {
                if (id == ATTR_NAME || "name".equals(name)) {
                    metaName = String.valueOf(value);
                } else if (id == ATTR_VALUE || id == ATTR_RESOURCE || "value".equals(name) || "resource".equals(name)) {
                    metaValue = value;
                }
            }
        }
        if (wantMeta && metaName != null && metaValue != null) {
            if (pkg.metaData == null) {
                pkg.metaData = new Bundle();
            }
            if (metaValue instanceof String) {
                pkg.metaData.putString(metaName, (String) metaValue);
            } else if (metaValue instanceof Boolean) {
                pkg.metaData.putBoolean(metaName, (Boolean) metaValue);
            } else if (metaValue instanceof Float) {
                pkg.metaData.putFloat(metaName, (Float) metaValue);
            } else {
                pkg.metaData.putInt(metaName, (Integer) metaValue);
            }
        }
    }

    private static String str(String[] strings, int index) {
        return index >= 0 && index < strings.length ? strings[index] : null;
    }

    /** The strings of a string pool chunk starting at {@code pos}, UTF-8 or UTF-16. */
    public static String[] readStringPool(ByteBuffer buf, int pos) {
        int count = buf.getInt(pos + 8);
        boolean utf8 = (buf.getInt(pos + 16) & 0x100) != 0;
        int stringsStart = pos + buf.getInt(pos + 20);
        int offsets = pos + (buf.getShort(pos + 2) & 0xffff);
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            int p = stringsStart + buf.getInt(offsets + i * 4);
            if (utf8) {
                p += (buf.get(p) & 0x80) != 0 ? 2 : 1;
                int len = buf.get(p) & 0xff;
                if ((len & 0x80) != 0) {
                    len = ((len & 0x7f) << 8) | (buf.get(p + 1) & 0xff);
                    p++;
                }
                byte[] bytes = new byte[len];
                for (int k = 0; k < len; k++) {
                    bytes[k] = buf.get(p + 1 + k);
                }
                strings[i] = new String(bytes, java.nio.charset.Charset.forName("UTF-8"));
            } else {
                int len = buf.getShort(p) & 0xffff;
                if ((len & 0x8000) != 0) {
                    len = ((len & 0x7fff) << 16) | (buf.getShort(p + 2) & 0xffff);
                    p += 2;
                }
                char[] chars = new char[len];
                for (int k = 0; k < len; k++) {
                    chars[k] = buf.getChar(p + 2 + k * 2);
                }
                strings[i] = new String(chars);
            }
        }
        return strings;
    }
}
