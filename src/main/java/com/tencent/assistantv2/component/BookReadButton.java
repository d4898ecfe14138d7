package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.tencent.assistant.plugin.mgr.ReaderPluginManager;
import com.tencent.assistantv2.model.BookDownloadInfo;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * The "read" button of a downloaded book: opens the book in the reader plug-in and reports the click.
 */
public class BookReadButton extends Button implements View.OnClickListener {

    private BookDownloadInfo bookInfo;
    private STInfoV2 stInfo;

    public BookReadButton(Context context) {
        super(context);
    }

    public BookReadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(BookDownloadInfo bookInfo, STInfoV2 stInfo) {
        this.bookInfo = bookInfo;
        this.stInfo = stInfo;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (this.bookInfo == null) {
            return;
        }
        ReaderPluginManager.getInstance().openBookWithAuthor(getContext(), this.bookInfo.bookId, this.bookInfo.name,
                this.bookInfo.downChapCount, this.bookInfo.isFinish, this.bookInfo.author);
        if (this.stInfo != null) {
            this.stInfo.actionId = 200;
            StatReporter.reportSTInfo(this.stInfo);
        }
    }
}
