package com.tencent.assistant.filedownload;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * Finds, from a file's extension, what kind of file it is and the intent that opens it.
 */
public class FileOpenSelector {

    private static final String[][] TYPES = {
            {"apk", "apk", "application/vnd.android.package-archive"},
            {"jpg", "img", "image/jpeg"}, {"jpeg", "img", "image/jpeg"}, {"png", "img", "image/png"},
            {"gif", "img", "image/gif"}, {"bmp", "img", "image/bmp"}, {"webp", "img", "image/webp"},
            {"mp3", "music", "audio/mpeg"}, {"wav", "music", "audio/x-wav"}, {"aac", "music", "audio/aac"},
            {"ogg", "music", "audio/ogg"}, {"flac", "music", "audio/flac"}, {"m4a", "music", "audio/mp4"},
            {"mp4", "video", "video/mp4"}, {"3gp", "video", "video/3gpp"}, {"mkv", "video", "video/x-matroska"},
            {"avi", "video", "video/x-msvideo"}, {"rmvb", "video", "video/*"}, {"flv", "video", "video/x-flv"},
            {"txt", "txt", "text/plain"}, {"epub", "txt", "application/epub+zip"},
            {"doc", "office", "application/msword"}, {"docx", "office", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "office", "application/vnd.ms-excel"}, {"xlsx", "office", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "office", "application/vnd.ms-powerpoint"}, {"pptx", "office", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"pdf", "office", "application/pdf"},
            {"zip", "zip", "application/zip"}, {"rar", "zip", "application/x-rar-compressed"}, {"7z", "zip", "application/x-7z-compressed"},
    };

    /**
     * The open info for a path; an unknown extension, or no path yet (a download that never
     * started), is an "other" file opened as any type, which is not opened without asking.
     */
    public static FileOpenInfo getFileOpenInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        FileOpenInfo info = new FileOpenInfo();
        info.path = path;
        info.fileType = FileOpenInfo.FileType.other;
        info.mimeType = "*/*";
        int dot = path.lastIndexOf('.');
        String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
        for (String[] type : TYPES) {
            if (type[0].equals(ext)) {
                info.fileType = FileOpenInfo.FileType.valueOf(type[1]);
                info.mimeType = type[2];
                break;
            }
        }
        info.autoOpen = info.fileType != FileOpenInfo.FileType.other;
        info.intent = new Intent(Intent.ACTION_VIEW);
        info.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        info.intent.setDataAndType(Uri.fromFile(new File(path)), info.mimeType);
        return info;
    }

    public static FileOpenInfo getOpenInfo(String path) {
        return getFileOpenInfo(path);
    }
}
