package com.tencent.assistant.utils.patch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads an APK's entry list (name, CRC and size of each file) so the server can build a patch
 * against exactly this file; valid only for a readable zip with a manifest.
 */
public class ApkFileParser {
    private String result;
    private boolean valid;

    public void parse(String apkPath) {
        valid = false;
        result = null;
        if (apkPath == null) {
            return;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apkPath);
            List<String> lines = new ArrayList<String>();
            boolean hasManifest = false;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                hasManifest |= "AndroidManifest.xml".equals(entry.getName());
                lines.add(entry.getName() + ":" + Long.toHexString(entry.getCrc()) + ":" + entry.getSize());
            }
            Collections.sort(lines);
            StringBuilder builder = new StringBuilder();
            for (String line : lines) {
                builder.append(line).append(';');
            }
            result = builder.toString();
            valid = hasManifest;
        } catch (IOException e) {
            valid = false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // nothing more to read
                }
            }
        }
    }

    public boolean isValid() {
        return valid;
    }

    public String getResult() {
        return result;
    }
}
