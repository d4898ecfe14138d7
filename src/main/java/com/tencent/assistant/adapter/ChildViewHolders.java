package com.tencent.assistant.adapter;

import android.view.View;

/**
 * The holders of one recycled download-list row, one per child kind, made when first needed.
 */
class ChildViewHolders {
    AppItemHolder appHolder;
    CreatingTaskHolder creatingHolder;
    VideoItemHolder videoHolder;
    BookItemHolder bookHolder;
    AppItemViewHolder fileHolder;

    /** The row view for a child type: 0 app, 1 creating task, 2 video, 3 book, 4 file. */
    View getView(int childType) {
        switch (childType) {
            case 1:
                return creatingHolder.rootView;
            case 2:
                return videoHolder.itemView;
            case 3:
                return bookHolder.itemView;
            case 4:
                return fileHolder.itemView;
            default:
                return appHolder.itemView;
        }
    }
}
