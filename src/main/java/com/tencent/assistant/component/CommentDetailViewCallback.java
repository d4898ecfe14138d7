/*
 * Receives comment-server results for a comment detail view and applies them either through the
 * view's page-change listener or directly. When a pageChangeListener exists, list loads and write
 * results are wrapped as invalidate messages 1 and 2; otherwise they go to the view's own
 * handlers. Reply and update results edit the view's comment lists and their child views in place,
 * relying on each list's data index matching its child view index. Update results are also
 * reported to the view's comment listener.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.protocol.jce.CommentReply;

import java.util.HashMap;
import java.util.List;

class CommentDetailViewCallback implements CommentCallback {
    final CommentDetailView commentDetailView;

    CommentDetailViewCallback(CommentDetailView commentdetailview) {
        commentDetailView = commentdetailview;
    }

    public void onCommentListLoaded(int seq, int rollback, boolean isFirstPage, List<CommentDetail> comments, List<CommentDetail> selectComments, boolean needReloadList, byte[] indexContext, CommentDetail myComment) {
        // Only a first-page response clears the first-page loading flag; a later page leaves it as
        // it is.
        if (commentDetailView.isLoadingFirstPageData && isFirstPage) {
            commentDetailView.isLoadingFirstPageData = false;
        }
        if (commentDetailView.pageChangeListener != null) {
            ViewInvalidateMessage msg = new ViewInvalidateMessage(1, null, commentDetailView.pageMessageHandler);
            msg.arg1 = rollback;
            // The message handler reads these keys, so renaming one breaks it; hasNext carries the
            // needReloadList value.
            HashMap hashMap = new HashMap();
            hashMap.put("isFirstPage", Boolean.valueOf(isFirstPage));
            hashMap.put("data", comments);
            hashMap.put("selectedData", selectComments);
            hashMap.put("hasNext", Boolean.valueOf(needReloadList));
            hashMap.put("curVerComment", myComment);
            msg.params = hashMap;
            commentDetailView.pageChangeListener.sendMessage(msg);
        } else {
            commentDetailView.onCommentListResponseHandle(rollback, isFirstPage, comments, selectComments, needReloadList, myComment);
        }
    }

    public void onWriteCommentFinished(int seq, int rollback, CommentDetail msg, long appId) {
        if (commentDetailView.pageChangeListener != null) {
            ViewInvalidateMessage invalidate = new ViewInvalidateMessage(2, null, commentDetailView.pageMessageHandler);
            invalidate.arg1 = rollback;
            HashMap param = new HashMap();
            param.put("comment", msg);
            // The oldCommentId entry holds the appId argument, the same value the direct call
            // below receives.
            param.put("oldCommentId", Long.valueOf(appId));
            invalidate.params = param;
            commentDetailView.pageChangeListener.sendMessage(invalidate);
            return;
        }
        commentDetailView.onWriteCommentFinishHandle(rollback, msg, appId);
    }

    public void onReplyFinished(int seq, int rollback, long commentId, String content, String nickName, long deviceCode) {
        // A reply is applied only when checkAuthResult accepts the code and the code is 0;
        // otherwise nothing changes. The new reply is marked as the user's own, with deviceCode
        // stored as its reply time.
        if (LoginTicketStore.checkAuthResult(rollback) && 0 == rollback) {
            CommentReply r = new CommentReply();
            r.nickName = nickName;
            r.content = content;
            r.replyTime = deviceCode;
            r.isSelf = true;
            // the reply joins the replied comment, whose view is rebuilt in place
            if (commentDetailView.selectComments != null) {
                int i = 0;
                // Selected comments are searched before the normal list, and the first match ends
                // the method. A comment present in both lists therefore gets the reply only in the
                // selected list.
                while (i < commentDetailView.selectComments.size()) {
                    CommentDetail recomment = (CommentDetail) commentDetailView.selectComments.get(i);
                    if (recomment.commentId == commentId) {
                        recomment.replies.add(r);
                        commentDetailView.selectCommentList.removeViewAt(i);
                        // The child view at index i is removed and rebuilt by fillValues, which
                        // assumes view i shows comment i.
                        commentDetailView.selectCommentList.addView(commentDetailView.fillValues(recomment, i), i);
                        return;
                    }
                    i++;
                }
            }
            if (commentDetailView.comments != null) {
                int j = 0;
                while (j < commentDetailView.comments.size()) {
                    CommentDetail mainComment = (CommentDetail) commentDetailView.comments.get(j);
                    if (mainComment.commentId == commentId) {
                        mainComment.replies.add(r);
                        commentDetailView.commentListView.removeViewAt(j);
                        commentDetailView.commentListView.addView(commentDetailView.fillValues(mainComment, j), j);
                        return;
                    }
                    j++;
                }
            }
        }
    }

    public void onUpdateCommentFinished(int seq, int rollback, long commentId, String content, int score, long deviceCode) {
        // Results that fail checkAuthResult are ignored entirely, including the listener calls at
        // the end.
        if (LoginTicketStore.checkAuthResult(rollback)) {
            CommentDetail recomment = null;
            // On code 0 the comment is searched in the selected list, then in the normal list; any
            // other code only shows the failure toast and reports failure.
            if (rollback == 0) {
                Toast.makeText(commentDetailView.mContext, commentDetailView.mContext.getString(2131362035), Toast.LENGTH_SHORT).show();
                // an updated selected comment moves to the top of the normal list
                if (commentDetailView.selectComments != null) {
                    int i = 0;
                    while (i < commentDetailView.selectComments.size()) {
                        if (((CommentDetail) commentDetailView.selectComments.get(i)).commentId == commentId) {
                            recomment = (CommentDetail) commentDetailView.selectComments.get(i);
                            // mMyLastRefreshCommentTime only grows: it takes the updated comment's
                            // created time only when that time is later.
                            if (recomment.createdTime > commentDetailView.mMyLastRefreshCommentTime) {
                                commentDetailView.mMyLastRefreshCommentTime = recomment.createdTime;
                            }
                            // The view is captured before removal, so the same already-updated
                            // view can be reinserted at the top of the normal list without being
                            // rebuilt.
                            View selectCommentViews = commentDetailView.selectCommentList.getChildAt(i);
                            commentDetailView.updateComment((CommentViewHolder) commentDetailView.selectCommentList.getChildAt(i).getTag(), content, score, deviceCode, null, true);
                            commentDetailView.selectCommentList.removeViewAt(i);
                            // Data and view move together, keeping index i of selectComments
                            // aligned with selectCommentList, and index 0 of comments aligned with
                            // commentListView.
                            commentDetailView.selectComments.remove(i);
                            commentDetailView.comments.add(0, recomment);
                            commentDetailView.showListView();
                            commentDetailView.commentListView.addView(selectCommentViews, 0);
                            commentDetailView.mFooterView.setVisibility(View.VISIBLE);
                            break;
                        }
                        i++;
                    }
                    // Whenever the selected list ends up empty, the selected section is hidden,
                    // even if no comment matched.
                    if (commentDetailView.selectComments.size() == 0) {
                        commentDetailView.setSelectVisibility(View.GONE);
                    }
                }
                // A comment just moved from the selected list now sits at index 0 here. It
                // therefore matches at j = 0, and its view is updated a second time, now with the
                // label string, without moving.
                if (commentDetailView.comments != null) {
                    for (int j = 0; j < commentDetailView.comments.size(); j++) {
                        // The current first view and comment are captured on each pass, before any
                        // move, so the displaced head can be redrawn afterwards.
                        View firstCommentView = commentDetailView.commentListView.getChildAt(0);
                        CommentDetail firstComment = (CommentDetail) commentDetailView.comments.get(0);
                        if (((CommentDetail) commentDetailView.comments.get(j)).commentId == commentId) {
                            recomment = (CommentDetail) commentDetailView.comments.get(j);
                            if (recomment.createdTime > commentDetailView.mMyLastRefreshCommentTime) {
                                commentDetailView.mMyLastRefreshCommentTime = recomment.createdTime;
                            }
                            View updateCommentView = commentDetailView.commentListView.getChildAt(j);
                            commentDetailView.updateComment((CommentViewHolder) updateCommentView.getTag(), content, score, deviceCode, commentDetailView.mContext.getString(2131362016), true);
                            // Example: with comments A, B, C and B updated (j = 1), B's view and
                            // data move to index 0, giving B, A, C. A's view is then redrawn from
                            // its own fields with false passed as the last flag.
                            if (j != 0) {
                                commentDetailView.commentListView.removeViewAt(j);
                                commentDetailView.commentListView.addView(updateCommentView, 0);
                                commentDetailView.comments.add(0, commentDetailView.comments.remove(j));
                                commentDetailView.updateComment((CommentViewHolder) firstCommentView.getTag(), firstComment.content, firstComment.score, firstComment.createdTime, firstComment.timeLabel, false);
                            }
                            break;
                        }
                    }
                }
            } else {
                Toast.makeText(commentDetailView.mContext, commentDetailView.mContext.getString(2131362033), Toast.LENGTH_SHORT).show();
                recomment = null;
            }
            // onCommentSucceed fires for every auth-accepted result, with success meaning code 0.
            // onGetOldComment fires only on success when the comment was found, passing the new
            // content and score with the found comment's id and version code.
            if (commentDetailView.mListener != null) {
                commentDetailView.mListener.onCommentSucceed(rollback == 0, commentId);
                if (rollback == 0 && recomment != null) {
                    commentDetailView.mListener.onGetOldComment(recomment.commentId, content, score, recomment.versionCode);
                }
            }
        }
    }
}
