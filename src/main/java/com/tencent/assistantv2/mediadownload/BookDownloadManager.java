package com.tencent.assistantv2.mediadownload;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistantv2.db.table.BookDownInfoTable;
import com.tencent.assistantv2.model.BookDownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the books the reader plug-in downloads, keyed by book id and stored in BookDownInfoTable; the plug-in
 * reports each book's progress, and changes go out as UI event 1161.
 */
public class BookDownloadManager {

    private static BookDownloadManager instance;

    private final Map<String, BookDownloadInfo> books = new ConcurrentHashMap<String, BookDownloadInfo>();
    private final BookDownInfoTable table = new BookDownInfoTable();

    public static synchronized BookDownloadManager getInstance() {
        if (instance == null) {
            instance = new BookDownloadManager();
        }
        return instance;
    }

    private BookDownloadManager() {
        List<BookDownloadInfo> stored = this.table.queryAll();
        if (stored != null) {
            for (BookDownloadInfo info : stored) {
                if (info != null && !TextUtils.isEmpty(info.bookId)) {
                    this.books.put(info.bookId, info);
                }
            }
        }
    }

    public List<BookDownloadInfo> getDownloadList() {
        return new ArrayList<BookDownloadInfo>(this.books.values());
    }

    /**
     * Takes the plug-in's report about one book: a new book is added, a known one updated and stored.
     */
    public void notifyDownloadStatus(BookDownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.bookId)) {
            return;
        }
        BookDownloadInfo known = this.books.get(info.bookId);
        if (known == null) {
            info.createTime = System.currentTimeMillis();
            known = info;
            this.books.put(info.bookId, info);
        } else {
            known.downStatus = info.downStatus;
            known.downChapCount = info.downChapCount;
            if (!TextUtils.isEmpty(info.name)) {
                known.name = info.name;
            }
            if (!TextUtils.isEmpty(info.author)) {
                known.author = info.author;
            }
            if (!TextUtils.isEmpty(info.coverUrl)) {
                known.coverUrl = info.coverUrl;
            }
        }
        known.finishTime = System.currentTimeMillis();
        this.table.insert(known);
        send(known);
    }

    public boolean deleteDownload(String bookId) {
        BookDownloadInfo info = bookId == null ? null : this.books.remove(bookId);
        if (info == null) {
            return false;
        }
        this.table.deleteByBookId(bookId);
        send(info);
        return true;
    }

    private void send(BookDownloadInfo info) {
        EventDispatcher dispatcher = AstApp.getInstance().getEventDispatcher();
        dispatcher.sendMessage(dispatcher.obtainMessage(1161, info));
    }
}
