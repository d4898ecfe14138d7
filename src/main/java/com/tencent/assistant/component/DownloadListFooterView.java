/*
 * Footer for the download list, built on TXLoadingLayoutBase, that holds a recommended-app view
 * and a hot-word card. initLayout, called by the direction and mode constructor, inflates the
 * layout and sets the recommendation view's page tag and page type. freshHotwordCardData and
 * setHotwordCardVisibility then fill or hide the hot-word card. The pull, refresh and load
 * callbacks all leave the view unchanged.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXLoadingLayoutBase;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.protocol.jce.HotWordItem;
import com.tencent.assistantv2.component.HotwordsCardView;
import com.tencent.assistantv2.component.appdetail.RecommendAppViewV5;

import java.util.ArrayList;

public class DownloadListFooterView extends TXLoadingLayoutBase {
    
    private LinearLayout layout;
    
    private RecommendAppViewV5 recommendAppView;
    
    private TextView hotwordTitleView;
    private HotwordsCardView hotwordsCardView;
    private RelativeLayout hotwordLayout;
    
    private Context context;
    
    /**
     * Page tag given to the recommended-app view in initLayout.
     */
    public static final String TMA_ST_DOWNLOAD_MANAGER_RELATE_USER_SLOT_TAG = "03";

    public DownloadListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadListFooterView(Context context, ScrollDirection scrollDirection,
            ScrollMode scrollMode) {
        super(context, scrollDirection, scrollMode);
        this.context = context;
        initLayout(context);
    }

    private void initLayout(Context ctx) {
        View content = LayoutInflater.from(ctx).inflate(R.layout.download_list_footer_view, this);
        layout = (LinearLayout)content.findViewById(R.id.panel);
        recommendAppView = (RecommendAppViewV5) content.findViewById(R.id.recommended_apps_view);
        recommendAppView.setPageTag(TMA_ST_DOWNLOAD_MANAGER_RELATE_USER_SLOT_TAG);
        recommendAppView.setPageType(2);
        // Looked up on this view rather than on content. Inflating with this view as root returns
        // this view, so both lookups search the same tree.
        hotwordTitleView = (TextView)findViewById(R.id.hotword_title);
        hotwordsCardView = (HotwordsCardView) content.findViewById(R.id.new_hots);
        hotwordLayout = (RelativeLayout) content.findViewById(R.id.card_view);
        reset();
    }

    public RecommendAppViewV5 getRecommendAppView() {
        return recommendAppView;
    }
    
    public void reset() {
    }

    public void pullToRefresh() {
    }

    public void releaseToRefresh() {
    }

    public void refreshing() {
    }

    public void loadFinish(String finishTips) {
    }

    public void refreshSuc() {
    }

    public void refreshFail(String errTip) {
    }

    public void loadSuc() {
    }

    public void loadFail() {
        
    }

    public void onPull(int progress) {
    }

    public void hideAllSubViews() {
    }

    public void showAllSubViews() {
    }

    public void setWidth(int width) {
        // Edits the current layout params in place, so the footer must already have been added to
        // a parent.
        getLayoutParams().width = width;
        requestLayout();
    }
    
    public void setHeight(int height){
        getLayoutParams().height = height;
        requestLayout();
    }
    
    public int getContentSize() {
        // Panel height; it is 0 before the panel has been laid out.
        return layout.getHeight();
    }

    public int getTriggerSize() {
        return getResources().getDimensionPixelSize(R.dimen.app_detail_loading_view_height);
    }
    
    
    public void freshHotwordCardData(String title,String hotSlot,String relatedSlot,ArrayList<HotWordItem> hotWords)
    {
        // Only the card view is checked, so the title view must exist too. The title is set before
        // the words are bound.
        if (hotwordsCardView != null)
        {
            hotwordTitleView.setText(title);
            hotwordsCardView.bindHotwords(1, hotSlot, relatedSlot, hotWords);
        }
    }
    
    public void setHotwordCardVisibility(int visibility)
    {
        // Takes a View visibility constant such as View.GONE. It does nothing if the card layout
        // was not found or initLayout never ran.
        if (hotwordLayout != null)
            hotwordLayout.setVisibility(visibility);
    }
    
}
