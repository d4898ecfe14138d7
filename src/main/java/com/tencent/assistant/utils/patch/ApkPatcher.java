package com.tencent.assistant.utils.patch;

import io.sigpipe.jbsdiff.InvalidHeaderException;
import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Builds a new APK from the installed one and a downloaded bsdiff patch; the merge itself is done
 * by the jbsdiff library. Codes: -2 no source, -3 no patch, -4 bad patch, -5 read or write failed.
 */
public class ApkPatcher {

    public PatchResult mergePatch(String sourcePath, String patchPath, String newPath) {
        if (sourcePath == null || !new File(sourcePath).isFile()) {
            return new PatchResult(-2, "source missing:" + sourcePath);
        }
        if (patchPath == null || !new File(patchPath).isFile()) {
            return new PatchResult(-3, "patch missing:" + patchPath);
        }
        File target = new File(newPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            byte[] source = Files.readAllBytes(new File(sourcePath).toPath());
            byte[] patch = Files.readAllBytes(new File(patchPath).toPath());
            OutputStream out = new FileOutputStream(target);
            try {
                Patch.patch(source, patch, out);
            } finally {
                out.close();
            }
            return new PatchResult(0, "");
        } catch (InvalidHeaderException e) {
            target.delete();
            return new PatchResult(-4, "invalid patch:" + e.getMessage());
        } catch (Exception e) {
            target.delete();
            return new PatchResult(-5, e.getClass().getSimpleName() + ":" + e.getMessage());
        }
    }
}
