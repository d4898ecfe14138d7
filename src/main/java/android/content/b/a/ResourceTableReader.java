package android.content.b.a;

import android.content.pm.ApkInfo;
import android.content.pm.BinaryManifestReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Checks what was read from an APK's manifest, and looks the application icon up in its resource table
 * (resources.arsc) to find the icon's file path.
 */
public class ResourceTableReader {

    /** A usable package names itself. */
    public static boolean isValid(ApkInfo pkg) {
        return pkg != null && pkg.packageName != null && pkg.packageName.length() > 0;
    }

    /** Sets pkg.iconPath to the file path the icon resource points to, for the first configuration that has it. */
    public static void readIconPath(ApkInfo pkg, InputStream in) {
        if (pkg.iconResId == 0) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            pkg.iconPath = resolveString(ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN), pkg.iconResId);
        } catch (IOException e) {
            // An unreadable table leaves the icon path unknown.
        }
    }

    private static String resolveString(ByteBuffer buf, int resId) {
        if (buf.limit() < 12 || buf.getShort(0) != 0x0002) {
            return null;
        }
        int wantPackage = resId >>> 24;
        int wantType = (resId >>> 16) & 0xff;
        int wantEntry = resId & 0xffff;
        String[] globals = new String[0];
        int pos = buf.getShort(2) & 0xffff;
        while (pos + 8 <= buf.limit()) {
            int type = buf.getShort(pos) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (size <= 0) {
                break;
            }
            if (type == 0x0001) {
                globals = BinaryManifestReader.readStringPool(buf, pos);
            } else if (type == 0x0200 && buf.getInt(pos + 8) == wantPackage) {
                int inner = pos + (buf.getShort(pos + 2) & 0xffff);
                while (inner + 8 <= pos + size) {
                    int innerType = buf.getShort(inner) & 0xffff;
                    int innerSize = buf.getInt(inner + 4);
                    if (innerSize <= 0) {
                        break;
                    }
                    if (innerType == 0x0201 && (buf.get(inner + 8) & 0xff) == wantType) {
                        int headerSize = buf.getShort(inner + 2) & 0xffff;
                        int entryCount = buf.getInt(inner + 12);
                        int entriesStart = buf.getInt(inner + 16);
                        if (wantEntry < entryCount) {
                            int offset = buf.getInt(inner + headerSize + wantEntry * 4);
                            if (offset != -1) {
                                int entry = inner + entriesStart + offset;
                                boolean complex = (buf.getShort(entry + 2) & 1) != 0;
                                int entrySize = buf.getShort(entry) & 0xffff;
                                if (!complex && (buf.get(entry + entrySize + 3) & 0xff) == 0x03) {
                                    int index = buf.getInt(entry + entrySize + 4);
                                    return index >= 0 && index < globals.length ? globals[index] : null;
                                }
                            }
                        }
                    }
                    inner += innerSize;
                }
            }
            pos += size;
        }
        return null;
    }
}
