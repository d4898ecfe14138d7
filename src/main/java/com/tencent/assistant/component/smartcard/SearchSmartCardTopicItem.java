/*
 * Shows a single-item search card with a network image and an HTML-rendered line of text, taking
 * its data only from a SmartCardOpModel. The base class drives the lifecycle: initView inflates
 * the layout and fills it, updateView refills it, and onDraw reports one exposure on the first
 * draw. The statistics hooks (page id, extra data, search id, scene) read from the optional
 * SmartListCardParams. They fall back to fixed values when it is absent, as it is for the two
 * view-style constructors.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardOpModel;
import com.tencent.assistantv2.adapter.smartlist.SmartListCardParams;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STPageType;

public class SearchSmartCardTopicItem extends SearchSmartCardBaseItem {
    private TXImageView iconView;
    private TextView titleView;
    private ImageView hiddenView;
    private final String pageType;
    private SmartListCardParams listParams;

    public SearchSmartCardTopicItem(Context context) {
        super(context);
        this.pageType = "16";
    }

    public SearchSmartCardTopicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pageType = "16";
    }

    /**
     * Only this constructor supplies list params; without them the stat hooks return index 0, null
     * extra data, search id 0 and scene 2000.
     */
    public SearchSmartCardTopicItem(Context context, SmartCardBaseModel model, SmartcardListener cardListener, SmartListCardParams listParams) {
        super(context, model, cardListener);
        this.pageType = "16";
        this.listParams = listParams;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // hasInit gates the exposure report, so redraws after the first one send nothing more
        // while the flag stays true.
        if (!this.hasInit) {
            this.hasInit = true;
            reportExposure();
        }
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected void initView() {
        this.contentView = this.inflater.inflate(2130903350, this);
        this.iconView = (TXImageView) this.contentView.findViewById(2131166051);
        // The whole item, not just the icon, triggers the base class's more action.
        setOnClickListener(this.moreClickListener);
        this.titleView = (TextView) this.contentView.findViewById(2131166052);
        this.hiddenView = (ImageView) this.contentView.findViewById(2131165687);
        this.hiddenView.setVisibility(View.GONE);
        refreshContent();
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected void updateView() {
        refreshContent();
    }

    private void refreshContent() {
        SmartCardOpModel card = null;
        // A model of any other type, or null, leaves card null, so the views keep whatever they
        // showed before and no exception is thrown.
        if (this.smartcardModel instanceof SmartCardOpModel) {
            card = (SmartCardOpModel) this.smartcardModel;
        }
        if (card != null) {
            this.iconView.updateImageView(card.imageUrl, -1, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
            this.titleView.setText(Html.fromHtml(card.cardLink));
        }
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected String getPageId() {
        // The card position from the list params is appended to the fixed prefix, so each position
        // in the result list reports its own page id; with no params the index is 0.
        String pageId = "16";
        if (this.listParams == null) {
            return STInfoUtils.appendIndex(pageId, 0);
        }
        return STInfoUtils.appendIndex(pageId, this.listParams.getCardPosition());
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected int getResourceType() {
        return STPageType.RESOURCE_TYPE_APP;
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
