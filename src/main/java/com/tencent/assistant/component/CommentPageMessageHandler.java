package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.protocol.jce.CommentDetail;

import java.util.List;
import java.util.Map;

/**
 * Applies comment results that were held back while the detail pager moved: message 1 is a loaded
 * comment page, message 2 the result of writing a comment.
 */
class CommentPageMessageHandler extends ViewInvalidateMessageHandler {
    final CommentDetailView view;

    CommentPageMessageHandler(CommentDetailView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        if (msg == null || !(msg.params instanceof Map)) {
            return;
        }
        Map params = (Map) msg.params;
        if (msg.what == 1) {
            Boolean isFirstPage = (Boolean) params.get("isFirstPage");
            Boolean hasNext = (Boolean) params.get("hasNext");
            view.onCommentListResponseHandle(msg.arg1, isFirstPage != null && isFirstPage, (List<CommentDetail>) params.get("data"),
                    (List<CommentDetail>) params.get("selectedData"), hasNext != null && hasNext, (CommentDetail) params.get("curVerComment"));
        } else if (msg.what == 2) {
            Long oldCommentId = (Long) params.get("oldCommentId");
            view.onWriteCommentFinishHandle(msg.arg1, (CommentDetail) params.get("comment"), oldCommentId == null ? -1 : oldCommentId);
        }
    }
}
