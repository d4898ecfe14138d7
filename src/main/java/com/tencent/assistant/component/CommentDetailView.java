/*
 * Shows the comment tab of an app detail page: a rating summary header, a short list of featured
 * comments and a paged list of ordinary comments, each row inflated from comment_item. The
 * constructor inflates the layout and caches child views. initDetailView reads the app, rating and
 * count parameters and hides every section, and onResume creates the engines and registers the
 * shared callBack on each of them; refreshFirstPageData must come after both. The package-visible
 * handlers onCommentListResponseHandle and onWriteCommentFinishHandle apply list and write results
 * to the views. The lists comments and selectComments hold the data behind the rows of
 * commentListView and selectCommentList at the same indexes, and they are also used to skip
 * duplicate comment ids.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.activity.CommentReplyActivity;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.CommentAppEngine;
import com.tencent.assistant.module.CommentDetailEngine;
import com.tencent.assistant.module.CommentReplyEngine;
import com.tencent.assistant.module.ModifyAppCommentEngine;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.protocol.jce.CommentReply;
import com.tencent.assistant.protocol.jce.RatingInfo;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.component.appdetail.AppdetailViewListener;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用详情页面：评论tab
 */
public class CommentDetailView extends LinearLayout implements ITXRefreshListViewListener{

    public static boolean isTestMode = false;

    private static final int MAX_REPLY_ME = 2;  //最多显示提到登录用户的回复的个数

    private static final int MAX_REPLY = 2;  //最多显示的回复条数

    /**
     * Caps how many featured rows fillSelectComment draws, after the featured list has already
     * been cut to 10.
     */
    private static final int MAX_EXPAND_REPLY = 4;

    /**
     * Pages through the comment list. It is created only in onResume, so refreshFirstPageData,
     * requestNextPageData and onDestroy need onResume to have run first.
     */
    CommentDetailEngine engine = null;

    /**
     * Set to true when the first-page load starts; nothing in this class sets it back.
     */
    boolean isLoadingFirstPageData = false;

    SimpleAppModel simpleAppModel = null;

    /**
     * Rating summary taken from the parameter map. refreshHeaderView changes its distribution,
     * count and average in place each time a comment is posted.
     */
    private RatingInfo ratingInfo = null;

    private long apkId = 0;

    /**
     * Number of comments that have text, shown split across userCommentsCount and
     * userCommentsCountNum; it grows only when a posted comment has content.
     */
    private long commentCount = 0;

    private CommentHeaderView mHeaderView;

    private LoadingView loadingView = null;

    private NormalErrorRecommendPage errorPage = null;

    /**
     * First-page failures other than -800 retry silently while this is above 0. Starting from 3,
     * the first three failures each start a new load and decrement the count, and the fourth
     * failure shows error type 20.
     */
    private int retryCount = 3;

    Context mContext;

    CommentFooterView mFooterView;

    private View commentsTitle;

    private View commentTxtArea;

    private CommentAppEngine commentEngine = new CommentAppEngine();

    /**
     * Set when the first page's own comment contains the reply with id replayId; onLayout uses it
     * once and then clears it.
     */
    private boolean needInitScroll = false;

    private AppdetailViewListener pagerHeightListener;

    private ModifyAppCommentEngine modifyEngine = new ModifyAppCommentEngine();

    private CommentReplyEngine replyEngine = CommentReplyEngine.getInstance();

    /**
     * Version code of the app on this page. fillValues compares it with each comment's versionCode
     * to choose the row's version label.
     */
    private int versionCode;

    /**
     * Reply id to scroll to when the first page loads; a value of 0 or less turns the search off.
     */
    private long replayId;

    private LayoutInflater mInflater;

    ViewInvalidateMessageHandler pageMessageHandler;

    CommentDetailView.CommentSucceedListener mListener;

    ViewPageScrollListener pageChangeListener;

    private final int MSG_PAGE_COMMENT_RSP = 1;

    private final int MSG_PAGE_WRITE_COMMENT_RSP = 2;

    private final String KEY_ISFIRSTPAGE = "isFirstPage";

    private final String KEY_DATA = "data";

    private final String kEY_SELECTED_DATA = "selectedData";

    private final String KEY_HASNEXT = "hasNext";

    private final String KEY_CUR_VERSION_COMMENT = "curVerComment";

    private final String KEY_COMMENT = "comment";

    private final String KEY_OLD_COMMENT_ID = "oldCommentId";

    private TextView selectCommentsCount;

    private TextView selectCommentsCountNum;

    private TextView userCommentsCount;

    private TextView userCommentsCountNum;

    public CommentDetailView(Context context) {
        super(context);
        pageMessageHandler = new CommentPageMessageHandler(this);
        this.mContext = context;
        // initBaseView inflates the layout into this view and caches its children; every later
        // method expects these fields to be set.
        initBaseView();
    }

    public CommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageMessageHandler = new CommentPageMessageHandler(this);
        this.mContext = context;
        initBaseView();
    }

    /**
     * With a null map nothing is set up, so the app fields, header and footer that the load path
     * reads stay null.
     */
    public void initDetailView(Map<String, Object> infos) {

        if (infos != null) {
            this.setViewParams(infos);
            initView();
        }
    }

    /**
     * Returns the write-comment engine, creating it on demand if the field is null.
     */
    public CommentAppEngine getCommentEngine() {
        if (commentEngine == null) {
            commentEngine = new CommentAppEngine();
        }
        return commentEngine;
    }

    private void initBaseView() {
        mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.comment_detail_listview, this);
        //精选评论区视图
        selectCommentsCount = (TextView) findViewById(R.id.selected_comments_count);
        selectCommentList = (LinearLayout) findViewById(R.id.selected_comment_list_container);
        commentsTitle = findViewById(R.id.comment_list_title);
        userCommentsCount = (TextView) findViewById(R.id.comments_count_text);
        selectCommentsCountNum = (TextView) findViewById(R.id.selected_comments_count_num);
        userCommentsCountNum = (TextView) findViewById(R.id.comments_count_text_num);
        commentListView = (LinearLayout) findViewById(R.id.app_detail_view);
        errorPage = (NormalErrorRecommendPage) findViewById(R.id.error_page);
        // The retry button on the error page is handled by a listener that holds this view.
        errorPage.setButtonClickListener(new CommentErrorPageClickListener(this));
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The cast needs the inflated parent to be a LinearLayout. The negative top margin pulls
        // the loading view up by 80 dp; for example, density 2.0 gives -160 px, and the cast to
        // int truncates any fraction.
        LayoutParams lp = (LayoutParams) loadingView.getLayoutParams();
        lp.topMargin = (int) (-80 * DeviceInfo.density);

        loadingView.setLayoutParams(lp);
    }

    /**
     * 初始化，头，尾，以及list部分
     */
    private void initView() {
        // Order matters here: initLayout hides mHeaderView, which initHeaderView looks up, so the
        // header must be set up first.
        this.initHeaderView();
        this.initFooterView();
        this.initLayout();
    }

    /**
     * Every numeric entry is unboxed directly. A missing "apkId", "count", "versionCode" or
     * "replyId" throws a NullPointerException, and a wrong boxed type throws a ClassCastException.
     * "versionCode" must be an Integer and the others Longs.
     */
    private void setViewParams(Map<String, Object> paras) {
        simpleAppModel = (SimpleAppModel) paras.get("simpleModeInfo");
        ratingInfo = (RatingInfo) paras.get("ratingInfo");
        apkId = ((Long) paras.get("apkId")).longValue();
        commentCount = ((Long) paras.get("count")).longValue();
        versionCode = ((Integer) paras.get("versionCode")).intValue();
        replayId = ((Long) paras.get("replyId")).longValue();
    }

    public void setCommentListener(CommentDetailView.CommentSucceedListener listener) {
        this.mListener = listener;
    }

    /**
     * 进行初始化 刷新第一页的数据
     */
    public void refreshFirstPageData() {
        // Hides the content and shows the loading view before the request goes out. The request
        // needs engine from onResume and simpleAppModel from initDetailView.
        this.showBar();
        this.isLoadingFirstPageData = true;
        this.engine.startLoad(simpleAppModel.appId, apkId, simpleAppModel.packageName, simpleAppModel.versionCode);
    }

    /**
     * 进行lazyload 请求下一页的数据
     */
    public void requestNextPageData() {
        // Puts the footer into state 2 before asking for the next page. Before initDetailView has
        // created the footer, no request is made.
        if (mFooterView != null) {
            mFooterView.freshState(2);
            engine.loadNextPage();
        }
    }

    // 上半部分评论的区域
    private void initHeaderView() {
        mHeaderView = (CommentHeaderView) this.findViewById(R.id.comment_appdetail_header_view);
        // The average is rounded to one decimal; for example, 4.36 becomes 43.6, then 44, then
        // 4.4.
        mHeaderView.getRatingView().setRating(ratingInfo.averageRating);
        mHeaderView.getAverageCount().setText(
                String.valueOf(Math.round(ratingInfo.averageRating * 10.0) / 10.0));

        // Assumes the distribution keys run from 1 to the map size, because the loop looks each
        // score up by number.
        HashMap<Integer, Long> ratingMap = (HashMap<Integer, Long>) ratingInfo.ratingDistribution;
        ArrayList<String> textList = new ArrayList<String>();
        ArrayList<Integer> numberList = new ArrayList<Integer>();
        long totalCount = ratingInfo.ratingCount;
        float unit = 0;
        for (int i = 0; i < ratingMap.keySet().size(); i++) {
            // Reads keys n down to 1, where n is the map size, so the first entry is the highest
            // score, the one the bar draws first; a missing key throws on longValue(). Float
            // division by a zero total gives NaN or Infinity instead of throwing, and the next
            // check resets it to 0. Example: 30 of 120 ratings gives 25.0, shown as "25.0" and
            // drawn as 25.
            unit = (float) ratingMap.get(ratingMap.keySet().size() - i).longValue() / (float) totalCount * 100;
            if (totalCount == 0) {
                unit = 0;
            }
            DecimalFormat myformat = new DecimalFormat("#0.0");
            textList.add(myformat.format(unit));
            numberList.add((int) unit);
        }

        // The bar gets integer percentages and the text gets one-decimal strings, both in the same
        // order, highest score first.
        mHeaderView.getBar().setmNumbers(numberList);
        mHeaderView.getBar().setTextCounts(textList);
        mHeaderView.getTotalUsersCount().setText(
                String.format(this.getResources().getString(R.string.comment_total_users), ratingInfo.ratingCount));
        // The formatted count text is split after its fourth character: the first four go to one
        // view and the rest to the other. This needs the formatted string to be at least four
        // characters long, or substring throws.
        userCommentsCount.setText(
                String.format(this.getResources().getString(R.string.comment_total_comments),
                        (long)commentCount).substring(0, 4));
        userCommentsCountNum.setText(String.format(this.getResources().getString(R.string.comment_total_comments),
                (long)commentCount).substring(4));
        // commentTxtArea is looked up only here, so showListView and the response handlers need
        // initHeaderView to have run.
        commentTxtArea = this.findViewById(R.id.write_area);
    }

    //列表底部
    private void initFooterView() {
        // The footer is not attached here; fillComment adds it as the last child of the list each
        // time it adds rows.
        mFooterView = new CommentFooterView(mContext, ScrollDirection.SCROLL_DIRECTION_VERTICAL,
                ScrollMode.NONE);
        mFooterView.setOnClickListener(onFooterClick);
        mFooterView.freshState(1);
    }

    /**
     * Reports state 1 when there is no footer yet, which is the state a new footer is given.
     */
    public int getFooterViewState() {
        return mFooterView == null ? 1 : mFooterView.getState();
    }

    /**
     * Hides every content section until the first page arrives; the loading view and error page
     * are left as they are.
     */
    private void initLayout() {
        this.mHeaderView.setVisibility(View.GONE);
        this.selectCommentsCount.setVisibility(View.GONE);
        this.selectCommentList.setVisibility(View.GONE);
        this.selectCommentsCountNum.setVisibility(View.GONE);
        this.commentsTitle.setVisibility(View.GONE);
        this.commentListView.setVisibility(View.GONE);
    }

    /**
     * Registers the same callBack on all four engines; onDestroy unregisters it from the same
     * four. The reply engine comes from CommentReplyEngine.getInstance().
     */
    public void onResume() {

        if (engine == null) {
            engine = new CommentDetailEngine();
        }
        engine.register(callBack);

        if (commentEngine == null) {
            commentEngine = new CommentAppEngine();
        }
        commentEngine.register(callBack);

        replyEngine.register(callBack);
        modifyEngine.register(callBack);
    }

    public void onPause() {
        if (engine == null) {
        }
    }

    /**
     * Empties both comment lists, then unregisters. It calls engine directly, so onResume must
     * have created it.
     */
    public void onDestroy() {

        comments.clear();
        if (selectComments != null) {
            selectComments.clear();
        }
        engine.unregister(callBack);
        commentEngine.unregister(callBack);
        modifyEngine.unregister(callBack);
        replyEngine.unregister(callBack);
    }

    /**
     * Counts a newly posted comment into the header. Its score bucket goes up by one, the total
     * goes up by one, and every percentage and the average are computed again. A score with no key
     * in the distribution throws when it is unboxed.
     */
    private void refreshHeaderView(CommentDetail comment) {

        HashMap<Integer, Long> ratingMap = (HashMap<Integer, Long>) ratingInfo.ratingDistribution;

        //将相应的点数加1
        long numInFive = ratingMap.get(comment.score);
        numInFive++;
        ratingMap.put(comment.score, numInFive);
        //总数也需要+1
        long totalCount = ratingInfo.ratingCount + 1;
        ratingInfo.ratingCount = totalCount;
        //重新计算各数值
        float unit = 0;
        ArrayList<String> textList = new ArrayList<String>();
        ArrayList<Integer> numberList = new ArrayList<Integer>();
        for (int i = 0; i < ratingMap.keySet().size(); i++) {
            // No zero guard is needed here, because totalCount is at least 1 after the increment.
            // For example, a bucket that goes from 3 to 4 out of a new total of 10 shows "40.0".
            unit = (float) ratingMap.get(ratingMap.keySet().size() - i).longValue() / (float) totalCount * 100;
            DecimalFormat myformat = new DecimalFormat("#0.0");
            textList.add(myformat.format(unit));
            numberList.add((int) unit);
        }

        // Rebuilds the running mean from the old mean. For example, an average of 4.0 over 9
        // ratings plus a new score of 5 gives (36 + 5) / 10 = 4.1.
        ratingInfo.averageRating = (ratingInfo.averageRating * (totalCount - 1) + comment.score) / (float) totalCount;
        mHeaderView.getRatingView()
                .setRating(ratingInfo.averageRating);
        // The label is rounded from the value read back from the rating view, not from ratingInfo.
        mHeaderView.getAverageCount()
                .setText(String.valueOf(
                        Math.round(mHeaderView.getRatingView().getRating() * 10) / 10.0));
        mHeaderView.getBar().setmNumbers(numberList);
        mHeaderView.getBar().setTextCounts(textList);
        mHeaderView.getTotalUsersCount().setText(
                String.format(this.getResources().getString(R.string.comment_total_users), totalCount));
        // A rating without text counts toward the users total but not toward the comments total.
        if(!TextUtils.isEmpty(comment.content)){
            commentCount++;
        }
        userCommentsCount.setText(
                String.format(this.getResources().getString(R.string.comment_total_comments),
                        (long)commentCount).substring(0, 4));
        userCommentsCountNum.setText(String.format(this.getResources().getString(R.string.comment_total_comments),
                (long)commentCount).substring(4));
    }

    /**
     * Shows the body, header, title, list and write area and hides the loading view and error
     * page. The featured section is left to setSelectVisibility.
     */
    final void showListView() {
        loadingView.setVisibility(View.GONE);
        this.findViewById(R.id.comment_body_view).setVisibility(View.VISIBLE);
        this.commentListView.setVisibility(View.VISIBLE);
        this.mHeaderView.setVisibility(View.VISIBLE);
        this.commentsTitle.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        commentTxtArea.setVisibility(View.VISIBLE);
    }

    /**
     * Showing the featured section also reveals the write area, but hiding it leaves the write
     * area as it is.
     */
    final void setSelectVisibility(int vis) {
        this.selectCommentList.setVisibility(vis);
        if (selectCommentsCount != null && selectCommentsCountNum != null) {
            selectCommentsCount.setVisibility(vis);
            selectCommentsCountNum.setVisibility(vis);
        }
        if (vis == View.VISIBLE && commentTxtArea != null) {
            commentTxtArea.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The null checks let this run before initView has looked up the header and other sections;
     * the loading view always exists after construction.
     */
    private void showBar() {
        loadingView.setVisibility(View.VISIBLE);

        if (commentListView != null) {
            commentListView.setVisibility(View.GONE);
        }

        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.GONE);
        }
        if (commentsTitle != null) {
            commentsTitle.setVisibility(View.GONE);
        }
        if (this.selectCommentList != null) {
            this.setSelectVisibility(View.GONE);
        }
        if (errorPage != null) {
            errorPage.setVisibility(View.GONE);
        }
    }

    public void hideBar() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Unlike showBar, this dereferences the header and lists directly, so initView must have run.
     */
    private void showErrorPage(int errorType) {

        loadingView.setVisibility(View.GONE);

        commentListView.setVisibility(View.GONE);
        mHeaderView.setVisibility(View.GONE);
        commentsTitle.setVisibility(View.GONE);
        this.setSelectVisibility(View.GONE);

        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorType(errorType);
        this.findViewById(R.id.comment_body_view).setVisibility(View.GONE);
    }

    /**
     * 增加留言片断
     */
    public void popMsgToUI(CommentDetail comment) {
        this.refreshHeaderView(comment);

        if (comment.getDisplayText().length() > 0) {

            // If the current top row is the user's own, its label goes back from the "my comment"
            // text to the nickname, because the new comment takes position 0. This works because
            // comments and commentListView line up by index.
            if (comments.size() > 0 && comments.get(0).isSelf) {
                ((TextView)commentListView.getChildAt(0).findViewById(R.id.name)).setText(comments.get(0).nickName);
            }
            this.comments.add(0, comment);

            View v = this.fillValues(comment, 0);
            this.commentListView.addView(v, 0);//放在最顶端
        }
    }

    public void setPageChangeListener(ViewPageScrollListener l) {
        this.pageChangeListener = l;
    }

    private OnClickListener onFooterClick = new CommentFooterClickListener(this);

    public CommentCallback callBack = new CommentDetailViewCallback(this);

    /**
     * A stateCode of 0 is success. On the first page, the user's existing comment for this version
     * is sent to mListener, and the featured and ordinary lists are filled. Later pages only add
     * rows. Failures either retry, show an error page or change the footer state.
     */
    final void onCommentListResponseHandle(int stateCode, boolean isFirstPage, List<CommentDetail> data,
            List<CommentDetail> selectedData, boolean hasNext, CommentDetail curVerComment) {

        if (stateCode == 0) {
            this.showListView();
            if (isFirstPage) {
                // mListener is not null-checked here, so setCommentListener must be called before
                // the first successful page.
                if (curVerComment != null && curVerComment.commentId > 0) {
                    mListener.onGetOldComment(curVerComment.commentId, curVerComment.content, curVerComment.score,
                            curVerComment.versionCode);
                } else {
                    mListener.onGetOldComment(-1, "", -1, -1);
                }
                if (selectedData != null && selectedData.size() > 0) {
                    // Each successful first page starts a new featured list, which
                    // fillSelectComment then fills as it adds rows.
                    selectComments = new ArrayList<CommentDetail>();
                    fillSelectComment(selectedData);
                    this.setSelectVisibility(VISIBLE);
                } else {
                    this.setSelectVisibility(GONE);
                }
                // For an empty first page, the error page (type 100) appears only when there are
                // no ratings. The footer is hidden, and the write area is hidden only when there
                // are no featured comments either. The early return skips the hasNext check below.
                if ((data == null) || (data.size() == 0)) {
                    if (ratingInfo.averageRating <= 0) {
                        this.showErrorPage(100);
                    }
                    mFooterView.setVisibility(View.GONE);
                    if (selectedData == null || selectedData.size() == 0)
                        commentTxtArea.setVisibility(View.GONE);
                    return;
                } else {

                    // The reply to scroll to is looked for only when the first comment is the
                    // user's own; onLayout then does the scroll.
                    if (data.get(0).isSelf && data.get(0).replies != null) {
                        for (CommentReply replyItem : data.get(0).replies) {
                            if (replayId > 0 && replyItem.replyId == replayId) {
                                needInitScroll = true;
                            }
                        }
                    }
                    fillComment(data);
                    // The footer state comes from engine.hasMore(), but a false hasNext in the
                    // response below hides the footer anyway and sets state 3.
                    if (engine.hasMore()) {
                        mFooterView.freshState(1);
                    } else {
                        mFooterView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (data != null && data.size() > 0) {
                    fillComment(data);
                }

                if (engine.hasMore()) {
                    mFooterView.freshState(1);
                } else {
                    mFooterView.setVisibility(View.GONE);
                }
            }

            if (!hasNext) {
                mFooterView.setVisibility(View.GONE);
                mFooterView.freshState(3);
            }
        } else if (isFirstPage) {
            //第一页失败时
            if (-800 == stateCode) {
                this.showErrorPage(30);
            } else {
                if (retryCount <= 0) {
                    this.showErrorPage(20);
                } else {
                    engine.startLoad(simpleAppModel.appId, apkId, simpleAppModel.packageName,
                            simpleAppModel.versionCode);
                    retryCount--;
                }
            }
        } else {
            // A failed later page only changes the footer state and shows a toast; no retry is
            // made.
            mFooterView.freshState(4);
            Toast.makeText(mContext, mContext.getString(R.string.write_comment_violation),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing happens unless LoginTicketStore.checkAuthResult accepts the state code. State 0 adds
     * a new comment, state 1 replaces an existing one, and any other state shows a failure toast.
     */
    final void onWriteCommentFinishHandle(int stateCode, CommentDetail comment, long commentId) {

        if (LoginTicketStore.checkAuthResult(stateCode)) {
            if (stateCode == 0) {
                this.showListView();
                if (comment != null) {
                    this.processWriteRequestSucc();
                    this.popMsgToUI(comment);
                }
            } else if (stateCode == 1) {
                if (comment != null) {
                    this.removeComment(commentId);

                    this.comments.add(0, comment);
                    View v = this.fillValues(comment, 0);
                    this.commentListView.addView(v, 0);//放在最顶端 
                    Toast.makeText(mContext, mContext.getString(R.string.write_comment_in_queue),
                            Toast.LENGTH_SHORT).show();

                    if (this.selectComments != null) {
                        for (int i = 0; i < this.selectComments.size(); i++) {
                            if (this.selectComments.get(i).commentId == commentId) {
                                View vSelect = this.selectCommentList.getChildAt(i);
                                this.selectCommentList.removeViewAt(i);
                                this.selectComments.remove(i);
                                this.showListView();
                                this.commentListView.addView(vSelect, 0);
                                mFooterView.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        if (selectComments.size() == 0) {
                            this.setSelectVisibility(GONE);
                        }
                    }
                }
            } else {
                this.processWriteRequestFailed();
            }

            // Success is reported for states 0 and 1. The id passed is the new comment's
            // commentId, or -1 when no comment came back.
            if (mListener != null) {
                long oldCommentId = (comment == null) ? -1 : comment.commentId;
                mListener.onCommentSucceed(stateCode == 0 || stateCode == 1, oldCommentId);
            }
        }
    }

    /** 删除需要将精选应用的评论中的相应内容删除，将普通评论列表中的相应内容删除 */
    private void removeComment(long oldCommentId) {
        if (selectComments != null) {
            for (int i = 0; i < selectComments.size(); i++) {
                if (selectComments.get(i).commentId == oldCommentId) {
                    selectComments.remove(i);
                    selectCommentList.removeViewAt(i);
                    return;
                }
            }
            if (selectComments.size() == 0) {
                this.setSelectVisibility(GONE);
            }
        }
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).commentId == oldCommentId) {
                    comments.remove(i);
                    commentListView.removeViewAt(i);
                    return;
                }
            }
        }
    }

    //==================================评论写入再处理
    public void processWriteRequestFailed() {
        Toast.makeText(mContext, mContext.getString(R.string.write_comment_fail),
                Toast.LENGTH_SHORT).show();
    }

    public void processWriteRequestSucc() {
        Toast.makeText(mContext, mContext.getString(R.string.write_comment_succ),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTXRefreshListViewRefresh(ScrollState scrollState) {
        this.requestNextPageData();
    }

    /**
     * The count text uses the list after it is cut to 10, but at most MAX_EXPAND_REPLY rows are
     * drawn. For example, 12 featured comments show a count of 10 and draw four rows.
     */
    private void fillSelectComment(List<CommentDetail> selectedComments) {
        if (selectedComments.size() > 10) {
            selectedComments = selectedComments.subList(0, 10);
        }
        selectCommentsCount.setText(
                String.format(this.getResources().getString(R.string.comment_elite_comments),
                        selectedComments.size()).substring(0, 4));
        selectCommentsCountNum.setText(String.format(this.getResources().getString(R.string.comment_elite_comments),
                selectedComments.size()).substring(4));
        for (int i = 0; i < Math.min(selectedComments.size(), MAX_EXPAND_REPLY); i++) {
            // A skipped duplicate still uses up its index, so the positions passed to fillValues
            // and the reported slot indexes can have gaps.
            if (isRepeatComment(selectedComments.get(i))) {
                continue;
            }
            View selectCommentView = this.fillValues(selectedComments.get(i), i);
            if (selectCommentView != null) {
                // Only the row for the last element of the trimmed list gets a 3 dp top margin on
                // its divider. With 3 items that is index 2; with more than 4 items, none of the
                // drawn rows qualifies.
                if (i == selectedComments.size() - 1) {
                    ImageView bottomLine = (ImageView) selectCommentView.findViewById(R.id.line_item);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
                    lp.setMargins(0, DisplayUtils.dpToPxInt(3), 0, 0);
                }
                this.selectCommentList.addView(selectCommentView);
                selectComments.add(selectedComments.get(i));
                // Reports an exposure (action 100) for each featured row drawn, with slot "07"
                // indexed by its position.
                reportSTLog(STInfoUtils.appendIndex("07", i), 100);
            }
        }
    }

    /**
     * Reports only when the host is AppDetailActivityV5. Action 100 builds a new record carrying
     * the page's appId. Any other action writes slotId and actionId into the activity's own record
     * and reports it, so those fields stay changed afterwards.
     */
    void reportSTLog(String slotID,int actionID) {
        if (getContext() instanceof AppDetailActivityV5) {
            STInfoV2 info = ((AppDetailActivityV5) getContext()).getStInfo();
            if (actionID == 100) {
                STInfoV2 exposureInfo = STInfoBuilder.buildSTInfo(mContext, 100);
                exposureInfo.slotId = slotID;
                exposureInfo.appId = info.appId;
                StatReporter.reportSTInfo(exposureInfo);
            } else {
                info.slotId = slotID;
                info.actionId = actionID;
                StatReporter.reportSTInfo(info);
            }
        }
    }

    /**
     * The scroll waits for layout because commentListView.getTop() is only meaningful after a
     * layout pass; the flag makes it happen once.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needInitScroll) {
            needInitScroll = false;
            if (pagerHeightListener != null) {
                pagerHeightListener.onInnerScrollDelta(commentListView.getTop());
            }
        }
    }

    /**
     * The footer is taken out and added back so that it stays the last child, which keeps each
     * comment row's index equal to its index in comments.
     */
    private void fillComment(List<CommentDetail> commentList) {
        commentListView.removeView(mFooterView);
        // Child count before this page's rows are added; the footer is already removed at this
        // point, so it is not counted.
        mCommentListSizeBeforeAdd = commentListView.getChildCount();
        for (int i = 0; i < commentList.size(); i++) {
            if (isRepeatComment(commentList.get(i))) {
                continue;
            }
            // The position passed is the index within this page, so the first comment of any page
            // counts as position 0 in fillValues.
            View v = this.fillValues(commentList.get(i), i);
            if (v != null) {
                this.commentListView.addView(v);
                comments.add(commentList.get(i));
            }
        }
        commentListView.addView(mFooterView);
    }

    /**
     * Checks the id against both lists by linear search, so adding a page of k comments costs
     * about k times the number of comments already shown.
     */
    private boolean isRepeatComment(CommentDetail comment) {
        boolean isRepeat = false;
        if (selectComments != null) {
            for (int i = 0; i < selectComments.size(); i++) {
                if (selectComments.get(i).commentId == comment.commentId) {
                    isRepeat = true;
                    break;
                }
            }
        }
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).commentId == comment.commentId) {
                    isRepeat = true;
                    break;
                }
            }
        }
        return isRepeat;
    }

    /**
     * Changes the existing layout params in place; the new heights take effect at the next layout
     * pass.
     */
    public void setPagerHeight(int height) {
        loadingView.getLayoutParams().height = height;
        errorPage.getLayoutParams().height = height;
    }

    /**
     * Builds a new row and holder for every comment, with no view reuse. Only the user's own
     * comment at position 0 can get the "my comment" label, and only when isMyComment says it is
     * the latest one.
     */
    final View fillValues(CommentDetail comment, int position) {
        CommentViewHolder holder = new CommentViewHolder(this);
        View convertView = mInflater.inflate(R.layout.comment_item, null);

        TXAppIconView iconView = (TXAppIconView) convertView.findViewById(R.id.icon_img);
        iconView.updateImageView(comment.iconUrl, R.drawable.pic_default, TXImageViewType.ROUND_IMAGE);

        TextView nameText = (TextView) convertView.findViewById(R.id.name);
        if (comment.isSelf && position == 0) {
            if (isMyComment(comment.createdTime)) {
                nameText.setText(R.string.my_comment);
            } else {
                nameText.setText(comment.nickName);
            }
        } else if (!TextUtils.isEmpty(comment.nickName) && !comment.nickName.startsWith("(好友)")) {

            nameText.setText(comment.nickName);

        } else if (comment.nickName.startsWith("(好友)")) {
            String name = comment.nickName.substring(4);
            if (name.length() > 8) {
                name = name.substring(0, 8) + "...";
            }
            if (TextUtils.isEmpty(name)) {
                nameText.setText(R.string.anonymity);
            } else {
                nameText.setText(name + "(好友)");
            }

        }

        holder.nickNameText = nameText;

        RatingView rating = (RatingView) convertView.findViewById(R.id.rating);
        holder.ratingView = rating;
        rating.setRating((float) comment.score);
        TextView timeText = (TextView) convertView.findViewById(R.id.time);
        // createdTime is multiplied by 1000, so it is treated as seconds and passed on as
        // milliseconds.
        timeText.setText(formatTime(comment.createdTime * 1000));
        holder.timeText = timeText;

        TextView contentText = (TextView) convertView.findViewById(R.id.content);
        contentText.setText(comment.content);
        holder.contentText = contentText;
        TextView versionCodeDesc = (TextView) convertView.findViewById(R.id.version);
        /* LGE-Nexus 5 在 API 20 及以上需要调整顶部内边距 */
        if (!TextUtils.isEmpty(DeviceInfo.getDeviceName())
                && DeviceInfo.getDeviceName().equals("LGE-Nexus 5")
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
          int topPadding = getResources().getDimensionPixelSize(R.dimen.appdetail_state_widget_top_padding);
          versionCodeDesc.setPadding(versionCodeDesc.getPaddingLeft(), topPadding, versionCodeDesc.getPaddingRight(),
                versionCodeDesc.getPaddingBottom());
          rating.setPadding(rating.getPaddingLeft(), topPadding, rating.getPaddingRight(), rating.getPaddingBottom());
        }
        // A comment whose versionCode is at least this view's versionCode gets
        // comment_version_olther, and a lower one gets comment_version_newer. A versionCode of 0
        // or less shows no label.
        if (comment.versionCode > 0) {

            versionCodeDesc.setVisibility(View.VISIBLE);
            if (versionCode <= comment.versionCode) {
                versionCodeDesc.setText(mContext.getString(R.string.comment_version_olther));
            } else {
                versionCodeDesc.setText(mContext.getString(R.string.comment_version_newer));
            }

        }
        holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.replied_coments);
        holder.commentLayout.setVisibility(View.GONE);
        // The latest MAX_REPLY replies are drawn under the comment.
        if (comment.replies != null && comment.replies.size() > 0) {
            // For example, 5 replies give subList(3, 5), so the last two are drawn.
            for (CommentReply reply : comment.replies.subList(Math.max(0, comment.replies.size() - MAX_REPLY), comment.replies.size())) {
                TextView replyText = new TextView(mContext);
                replyText.setText(reply.nickName + "：" + reply.content);
                holder.commentLayout.addView(replyText);
            }
            holder.commentLayout.setVisibility(View.VISIBLE);
        }
        // Tapping a comment opens the reply screen for it.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentReplyActivity.class);
                intent.putExtra("comment", comment);
                intent.putExtra("simpleAppModel", simpleAppModel);
                mContext.startActivity(intent);
            }
        });

        // The holder is stored as the tag so updateComment can later reach this row's views.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * 判断该时间的评论是否为当前用户最近提交的评论
     *
     * @param commentdate 评论时间
     * @return 是当前用户最近的评论时返回 true
     */
    private boolean isMyComment(long commentdate) {
        if (mMyLastRefreshCommentTime == 0) {
            mMyLastRefreshCommentTime = commentdate;
            if (comments != null) {
                for (CommentDetail item : comments) {
                    if (item.isSelf && item.createdTime > mMyLastRefreshCommentTime) {
                        mMyLastRefreshCommentTime = item.createdTime;
                    }
                }
            }
            if (selectComments != null) {

                for (CommentDetail sitem : selectComments) {
                    if (sitem.isSelf && sitem.createdTime > mMyLastRefreshCommentTime) {
                        mMyLastRefreshCommentTime = sitem.createdTime;
                    }
                }
            }
        }
        return commentdate >= mMyLastRefreshCommentTime && mMyLastRefreshCommentTime > 0;
    }

    /**
     * Each field changes only when a meaningful value is given: a positive version is applied to
     * the rating stars, non-empty content and nick replace the text, and a positive date in
     * seconds resets the time. clearLayout removes the reply rows.
     */
    final void updateComment(CommentViewHolder holder, String content,
            int version, long date, String nick, boolean clearLayout) {
        if (version > 0) {
            holder.ratingView.setRating(version);
        }

        if (!TextUtils.isEmpty(content)) {
            holder.contentText.setText(content);
        }
        if (!TextUtils.isEmpty(nick)) {
            holder.nickNameText.setText(nick);
        }
        if (date > 0) {
            holder.timeText.setText(formatTime(date * 1000));
        }

        if (clearLayout) {
            holder.commentLayout.removeAllViews();
            holder.commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes milliseconds, which is why callers multiply seconds by 1000.
     */
    public static String formatTime(long timeStamp) {
        return DateUtils.formatRelativeTime(timeStamp);
    }

    public void setPagerHeightListener(AppdetailViewListener pagerListener) {
        this.pagerHeightListener = pagerListener;

    }

    /**
     * Data for the ordinary rows in commentListView, at the same indexes; the footer, when
     * attached, comes after them.
     */
    ArrayList<CommentDetail> comments = new ArrayList<CommentDetail>();

    /**
     * Null until a first page with featured comments arrives; after that it holds the data for the
     * rows in selectCommentList, at the same indexes.
     */
    ArrayList<CommentDetail> selectComments;

    LinearLayout commentListView;

    LinearLayout selectCommentList;

    private int mCommentListSizeBeforeAdd = 0;

    /**
     * A value of 0 means isMyComment has not yet found the user's latest comment time.
     */
    long mMyLastRefreshCommentTime = 0;

    public ModifyAppCommentEngine getModifyAppCommentEngine() {
        return modifyEngine;
    }


    /** Told about the user's own comment: the one found for this version, and a new one sent. */
    public interface CommentSucceedListener {
        /** The user's comment on the current version, or id -1 when there is none. */
        void onGetOldComment(long commentId, String content, int score, int versionCode);

        /**
         * succeed is true for write states 0 and 1, and oldCommentId is -1 when the write returned
         * no comment.
         */
        void onCommentSucceed(boolean succeed, long oldCommentId);
    }
}
