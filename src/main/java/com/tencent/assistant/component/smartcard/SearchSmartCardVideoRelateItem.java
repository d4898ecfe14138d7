/*
 * Shows a search card with a row of related videos built from a SmartCardVideoListModel, each tile
 * with a cover, update text and title. The base class calls initView and updateView, and both run
 * refreshContent. That method clears the row and hides the card if the model cannot fill count
 * tiles. Otherwise it sets the title, makes the subtitle a click target that receives the whole
 * model, and adds one equally wide tile per video. Exposure is reported on the first draw, and the
 * statistics hooks read the optional list params and report a video resource type.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardVideoListModel;
import com.tencent.assistantv2.adapter.smartlist.SmartListCardParams;
import com.tencent.assistantv2.model.SimpleVideoModel;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STPageType;

import java.util.ArrayList;
import java.util.List;

public class SearchSmartCardVideoRelateItem extends SearchSmartCardBaseItem {
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private View headerView;
    private final String pageType;
    /**
     * Package-private and set only by the four-argument constructor; when null, the page index is
     * 0, extra data null, search id 0 and scene 2000.
     */
    SmartListCardParams listParams;

    public SearchSmartCardVideoRelateItem(Context context) {
        super(context);
        this.pageType = "10";
    }

    public SearchSmartCardVideoRelateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pageType = "10";
    }

    public SearchSmartCardVideoRelateItem(Context context, SmartCardBaseModel model, SmartcardListener cardListener) {
        super(context, model, cardListener);
        this.pageType = "10";
    }

    public SearchSmartCardVideoRelateItem(Context context, SmartCardBaseModel model, SmartcardListener cardListener, SmartListCardParams listParams2) {
        super(context, model, cardListener);
        this.pageType = "10";
        this.listParams = listParams2;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Exposure is sent once, from the first onDraw while hasInit is false, not when the view
        // is built.
        if (!this.hasInit) {
            this.hasInit = true;
            reportExposure();
        }
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected String getPageId() {
        String pageId = "10";
        if (this.listParams == null) {
            return STInfoUtils.appendIndex(pageId, 0);
        }
        return STInfoUtils.appendIndex(pageId, this.listParams.getCardPosition());
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected void initView() {
        this.contentView = this.inflater.inflate(2130903352, this);
        this.headerView = findViewById(2131166237);
        this.titleView = (TextView) findViewById(2131165430);
        this.subtitleView = (TextView) findViewById(2131165816);
        this.contentLayout = (LinearLayout) findViewById(2131165277);
        refreshContent();
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected void updateView() {
        refreshContent();
    }

    private void refreshContent() {
        // Clearing first keeps repeated refreshes from adding a second row.
        this.contentLayout.removeAllViews();
        // Any model type other than SmartCardVideoListModel makes this cast throw
        // ClassCastException; null passes through to the guard below.
        SmartCardVideoListModel videoListModel = (SmartCardVideoListModel) this.smartcardModel;
        // Hide the whole card when the model has fewer videos than it asks to show
        if (videoListModel == null || videoListModel.count <= 0 || videoListModel.videos == null || videoListModel.videos.size() == 0 || videoListModel.videos.size() < videoListModel.count) {
            // Only the children are hidden; the card keeps its place with its background replaced
            // and its padding cleared.
            setAllVisibility(8);
            setBackgroundResource(17170445);
            setPadding(0, 0, 0, 0);
            return;
        }
        setBackgroundResource(2130837704);
        setAllVisibility(0);
        // After the guard the list holds at least count videos, so the sublist below always takes
        // exactly count; e.g. 6 videos with count 4 gives 4 tiles.
        List<SimpleVideoModel> appList = new ArrayList<>(videoListModel.videos);
        this.titleView.setText(Html.fromHtml(videoListModel.cardTitle));
        // The subtitle acts as a link whose listener gets the card's whole model rather than a
        // single video.
        this.subtitleView.setOnClickListener(new VideoRelateSearchClickListener(this, getContext(), videoListModel));
        this.contentLayout.addView(buildVideoList(appList.subList(0, appList.size() > videoListModel.count ? videoListModel.count : appList.size())));
    }

    public void setAllVisibility(int visibility) {
        this.contentView.setVisibility(visibility);
        this.headerView.setVisibility(visibility);
        this.contentLayout.setVisibility(visibility);
    }

    private View buildVideoList(List<SimpleVideoModel> appList) {
        LinearLayout container = new LinearLayout(this.context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        // One weight-1 params object is shared by every tile, so the horizontal row splits its
        // width equally among the tiles.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        for (int i = 0; i < appList.size(); i++) {
            SimpleVideoModel simpleAppModel = appList.get(i);
            View appView = this.inflater.inflate(2130903353, null);
            // Each tile's listener receives its zero-based index in the shown sublist and its own
            // video model.
            appView.setOnClickListener(new VideoRelateClickListener(this, getContext(), i, simpleAppModel));
            ((TXImageView) appView.findViewById(2131165675)).updateImageView(simpleAppModel.cover, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            ((TextView) appView.findViewById(2131166285)).setText(simpleAppModel.updateInfo);
            ((TextView) appView.findViewById(2131165818)).setText(simpleAppModel.title);
            container.addView(appView, params);
        }
        return container;
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected int getResourceType() {
        return STPageType.RESOURCE_TYPE_VIDEO;
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected String getExtraData() {
        if (this.listParams != null) {
            return this.listParams.getExtraData();
        }
        return null;
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected long getSearchId() {
        if (this.listParams != null) {
            return this.listParams.getSearchId();
        }
        return 0;
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected int getScene() {
        if (this.listParams != null) {
            return this.listParams.getScene();
        }
        return 2000;
    }
}
