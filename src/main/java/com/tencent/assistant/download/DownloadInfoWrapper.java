/*
 * Wraps one download record of any of four kinds (app, video, book or common file) behind a single
 * type, so that mixed lists and sets can hold them together. Each constructor sets infoType and
 * exactly one of the four info fields and leaves the others null. Every accessor switches on
 * infoType to read from that field. equals and hashCode both key on the same per-kind identifier,
 * so two wrappers of the same kind and identifier match in hash-based collections.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.model.BookDownloadInfo;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;
import com.tencent.assistantv2.model.VideoDownInfo;

public class DownloadInfoWrapper {
    /**
     * What a DownloadInfoWrapper holds: an app, a video, a book or a common file.
     */
    public enum InfoType {
        App,
        Video,
        Book,
        CommonFile
    }

    /**
     * Chooses which of the four info fields below is populated; the other three stay null.
     */
    public InfoType infoType;
    public DownloadInfo appInfo = null;
    public VideoDownInfo videoInfo = null;
    public BookDownloadInfo bookInfo = null;
    public CommonFileDownloadInfo commonFileInfo = null;

    public DownloadInfoWrapper(DownloadInfo info) {
        this.infoType = null;
        this.infoType = InfoType.App;
        this.appInfo = info;
    }

    public DownloadInfoWrapper(VideoDownInfo info) {
        this.infoType = null;
        this.infoType = InfoType.Video;
        this.videoInfo = info;
    }

    public DownloadInfoWrapper(BookDownloadInfo info) {
        this.infoType = null;
        this.infoType = InfoType.Book;
        this.bookInfo = info;
    }

    public DownloadInfoWrapper(CommonFileDownloadInfo commonFileInfo) {
        this.infoType = null;
        this.infoType = InfoType.CommonFile;
        this.commonFileInfo = commonFileInfo;
    }

    /**
     * Returns the resourceId of an app, book or file. A video has no such field, so it returns its
     * createTime instead. A null infoType gives 0.
     */
    public long getResourceId() {
        if (this.infoType == InfoType.App) {
            return this.appInfo.resourceId;
        }
        if (this.infoType == InfoType.Video) {
            return this.videoInfo.createTime;
        }
        if (this.infoType == InfoType.Book) {
            return this.bookInfo.resourceId;
        }
        if (this.infoType == InfoType.CommonFile) {
            return this.commonFileInfo.resourceId;
        }
        return 0L;
    }

    /**
     * Uses the same switch as getResourceId: a video reports its finishTime, the other kinds their
     * resourceVersion, and a null infoType gives 0.
     */
    public long getResourceVersion() {
        if (this.infoType == InfoType.App) {
            return this.appInfo.resourceVersion;
        }
        if (this.infoType == InfoType.Video) {
            return this.videoInfo.finishTime;
        }
        if (this.infoType == InfoType.Book) {
            return this.bookInfo.resourceVersion;
        }
        if (this.infoType == InfoType.CommonFile) {
            return this.commonFileInfo.resourceVersion;
        }
        return 0L;
    }

    /**
     * Only app downloads can report downloaded; every other kind returns false. The state comes
     * from AppModelHelper.getDownloadAppState with both flags set to true.
     */
    public boolean isDownloaded() {
        return this.infoType == InfoType.App && AppModelHelper.getDownloadAppState(this.appInfo, true, true) == AppConst.AppState.DOWNLOADED;
    }

    /**
     * Follows the same rule as isDownloaded but checks for the INSTALLED state.
     */
    public boolean isInstalled() {
        return this.infoType == InfoType.App && AppModelHelper.getDownloadAppState(this.appInfo, true, true) == AppConst.AppState.INSTALLED;
    }

    public String getName() {
        // Falls back to an empty string when infoType is null. A common file's name comes from its
        // getName method rather than from a field.
        return this.infoType == InfoType.App ? this.appInfo.name : this.infoType == InfoType.Video ? this.videoInfo.name : this.infoType == InfoType.Book ? this.bookInfo.name : this.infoType == InfoType.CommonFile ? this.commonFileInfo.getName() : "";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        // The exact class must match, so an instance of a subclass never equals a plain wrapper.
        if (obj != null && getClass() == obj.getClass() && (obj instanceof DownloadInfoWrapper)) {
            DownloadInfoWrapper other = (DownloadInfoWrapper) obj;
            // Apps match on ticket, videos on videoId, books on bookId and common files on
            // downloadId. Wrappers of different kinds are unequal, and so are wrappers with a null
            // info field on either side.
            if (this.infoType == InfoType.App && other.infoType == InfoType.App && this.appInfo != null && other.appInfo != null) {
                return this.appInfo.ticket.equals(other.appInfo.ticket);
            }
            if (this.infoType == InfoType.Video && other.infoType == InfoType.Video && this.videoInfo != null && other.videoInfo != null) {
                z = this.videoInfo.videoId.equals(other.videoInfo.videoId);
            } else if (this.infoType == InfoType.Book && other.infoType == InfoType.Book && this.bookInfo != null && other.bookInfo != null) {
                z = this.bookInfo.bookId.equals(other.bookInfo.bookId);
            } else if (this.infoType == InfoType.CommonFile && other.infoType == InfoType.CommonFile && this.commonFileInfo != null && other.commonFileInfo != null) {
                return this.commonFileInfo.downloadId.equals(other.commonFileInfo.downloadId);
            }
            return z;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Starts from the hash of the kind and mixes in the same key that equals compares, so
        // equal wrappers get equal hashes. For an app the result is App.hashCode() * 31 +
        // ticket.hashCode(). infoType, the populated info field and its key must all be non-null
        // here.
        int result = this.infoType.hashCode();
        if (this.infoType == InfoType.App) {
            return (result * 31) + this.appInfo.ticket.hashCode();
        }
        if (this.infoType == InfoType.Video) {
            return (result * 31) + this.videoInfo.videoId.hashCode();
        }
        if (this.infoType == InfoType.Book) {
            return (result * 31) + this.bookInfo.bookId.hashCode();
        }
        if (this.infoType == InfoType.CommonFile) {
            return (result * 31) + this.commonFileInfo.downloadId.hashCode();
        }
        return result;
    }
}
