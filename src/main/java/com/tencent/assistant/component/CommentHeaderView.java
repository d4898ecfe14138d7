/*
 * Rating summary header for comments. It inflates its layout into itself and keeps the average
 * score text, the rating view, the user count text and the CommentProgressBar so that callers can
 * fill them in. All three constructors run the same initLayout.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @功能：评论头部总评分，每个分数右边的进度条，以及下面文字的组合（class）
 */
public class CommentHeaderView extends RelativeLayout {

    private TextView averageCount;
    private RatingView ratingView;
    private TextView totalUsersCount;
    private CommentProgressBar bar;
    private LayoutInflater mInflater;
    private Context mContext;

    public CommentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initLayout();
    }

    public CommentHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initLayout();
    }

    public CommentHeaderView(Context context) {
        super(context);
        mContext = context;
        initLayout();
    }

    private void initLayout() {
        mInflater = LayoutInflater.from(mContext);
        View content = mInflater
                .inflate(R.layout.application_comment_item_rating_header, this);
        averageCount = (TextView) content.findViewById(R.id.comment_total_grade);
        ratingView = (RatingView) content.findViewById(R.id.rating);
        totalUsersCount = (TextView) content.findViewById(R.id.total_user_count);
        bar=(CommentProgressBar) content.findViewById(R.id.progressbar);
    }

    public TextView getAverageCount() {
        return averageCount;
    }

    /**
     * Only replaces the stored reference, and the view already in the layout stays on screen. The
     * other setters work the same way.
     */
    public void setAverageCount(TextView averageCount) {
        this.averageCount = averageCount;
    }

    public RatingView getRatingView() {
        return ratingView;
    }

    public void setRatingView(RatingView ratingView) {
        this.ratingView = ratingView;
    }

    public TextView getTotalUsersCount() {
        return totalUsersCount;
    }

    public void setTotalUsersCount(TextView totalUsersCount) {
        this.totalUsersCount = totalUsersCount;
    }

    public CommentProgressBar getBar() {
        return bar;
    }

    public void setBar(CommentProgressBar bar) {
        this.bar = bar;
    }

    public float getBarTotalWidth(){
        // Returns a fixed value, whatever width the bar is actually laid out at.
        return 151.0F;
    }
    
    
}
