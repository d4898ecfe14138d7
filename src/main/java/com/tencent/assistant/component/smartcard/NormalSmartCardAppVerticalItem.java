/*
 * Renders a smart card with a title and up to three vertically stacked app rows, each holding
 * icon, name, download button, info line, description and divider. initView inflates the card,
 * pre-creates one row per item and calls refreshContent, which updateView also calls when the
 * model changes. Rows are added as needed but never removed, and surplus rows are hidden. Each row
 * keeps its views in an AppItemViewHolder stored as its tag. Statistics info for each shown row is
 * built through buildStInfo and gathered in the shared stCollector, and exposure is reported once,
 * on the first draw.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardItem;
import com.tencent.assistant.model.smartcard.SmartCardModel;
import com.tencent.assistant.st.StatKeyBuilder;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.exposure.StInfoCollector;
import com.tencent.assistantv2.st.page.STInfoV2;

public class NormalSmartCardAppVerticalItem extends NormalSmartcardBaseItem {
    private LinearLayout appContainer;
    private TextView titleView;

    public NormalSmartCardAppVerticalItem(Context context) {
        super(context);
    }

    public NormalSmartCardAppVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalSmartCardAppVerticalItem(Context context, SmartCardBaseModel mode, SmartcardListener smartcardListener, IViewInvalidater viewInvalidater) {
        super(context, mode, smartcardListener, viewInvalidater);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // hasInit makes reportExposure fire once per card, on the first draw rather than at
        // construction.
        if (!this.hasInit) {
            this.hasInit = true;
            reportExposure();
        }
    }

    @Override // com.tencent.assistant.component.smartcard.ISmartcard
    protected void initView() {
        // Inflating with this as root returns this card, so contentView is the card itself and
        // hiding it hides the whole card. Needs the inflater, which only the four-argument
        // constructor sets.
        this.contentView = this.inflater.inflate(2130903332, this);
        this.titleView = (TextView) this.contentView.findViewById(2131166284);
        this.appContainer = (LinearLayout) this.contentView.findViewById(2131166003);
        SmartCardModel model = (SmartCardModel) this.smartcardModel;
        int count = 0;
        if (model != null && model.getItems() != null) {
            count = model.getItems().size();
        }
        // At most three rows are built; e.g. five items still give three rows.
        if (count > 3) {
            count = 3;
        }
        for (int i = 0; i < count; i++) {
            addAppItem();
        }
        refreshContent();
    }

    private AppItemViewHolder addAppItem() {
        // Inflated without a parent so the holder can be built before the row is added to
        // appContainer; addView then gives the row the container's default layout params.
        RelativeLayout rootView = (RelativeLayout) this.inflater.inflate(2130903333, null);
        AppItemViewHolder holder = new AppItemViewHolder();
        holder.rootView = rootView;
        holder.iconView = (TXAppIconView) rootView.findViewById(2131165471);
        holder.iconView.setInvalidater(this.invalidater);
        holder.nameView = (TextView) rootView.findViewById(2131165430);
        holder.downloadButton = (DownloadButton) rootView.findViewById(2131165500);
        holder.infoView = (ListItemInfoView) rootView.findViewById(2131165501);
        holder.descView = (TextView) rootView.findViewById(2131165502);
        holder.dividerView = (ImageView) rootView.findViewById(2131166074);
        // refreshContent reads the holder back from this tag instead of searching the row again.
        rootView.setTag(holder);
        this.appContainer.addView(rootView);
        return holder;
    }

    private void refreshContent() {
        SmartCardModel model = (SmartCardModel) this.smartcardModel;
        // With no items the card collapses: content hidden, background and padding cleared.
        if (model == null || model.getItems() == null || model.getItems().size() == 0) {
            setContentVisibility(8);
            setBackgroundResource(17170445);
            setPadding(0, 0, 0, 0);
            return;
        }
        setContentVisibility(0);
        this.titleView.setText(model.getCardTitle());
        // Title styling switches on isShowMore between two background and colour pairs.
        if (model.isShowMore()) {
            this.titleView.setBackgroundResource(2130837765);
            this.titleView.setTextColor(getResources().getColor(2131230992));
        } else {
            this.titleView.setBackgroundResource(0);
            this.titleView.setTextColor(getResources().getColor(2131230970));
        }
        int count = model.getItems().size();
        if (count > 3) {
            count = 3;
        }
        int childCount = this.appContainer.getChildCount();
        // Only adds missing rows; e.g. 1 existing row and 3 items adds 2. Surplus rows from an
        // earlier, larger model are kept and hidden below.
        if (childCount < count) {
            for (int i = 0; i < count - childCount; i++) {
                addAppItem();
            }
        }
        int totalChildCount = this.appContainer.getChildCount();
        for (int i = 0; i < totalChildCount; i++) {
            View view = this.appContainer.getChildAt(i);
            if (view != null) {
                // Rows beyond count are hidden, so a model going from three items to two hides the
                // third row.
                if (i < count) {
                    buildStInfo(model, i);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
        for (int i = 0; i < count; i++) {
            SimpleAppModel app = ((SmartCardItem) model.getItems().get(i)).appModel;
            STInfoV2 stInfo = buildStInfo(model, i);
            RelativeLayout root = (RelativeLayout) this.appContainer.getChildAt(i);
            AppItemViewHolder holder = (AppItemViewHolder) root.getTag();
            root.setOnClickListener(new AppItemClickListener(this, app, stInfo));
            // A null app leaves the previous icon and name on the reused row, while button, info
            // and description are still bound.
            if (app != null) {
                holder.iconView.updateImageView(app.iconUrl, 2130838072, TXImageViewType.NETWORK_IMAGE_ICON);
                holder.nameView.setText(app.appName);
            }
            holder.downloadButton.setModel(app);
            // A disabled download keeps the button unclickable and skips binding stat info to it.
            if (AppDetailChecker.shouldDisableDownload(app)) {
                holder.downloadButton.setClickable(false);
            } else {
                holder.downloadButton.setClickable(true);
                holder.downloadButton.bindStatInfo(stInfo);
            }
            holder.infoView.bind(app);
            holder.descView.setText(((SmartCardItem) model.getItems().get(i)).getSpannedDescription());
            // The divider is hidden only under the last shown row; with count 3, rows 0 and 1 keep
            // theirs.
            if (i >= count - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private STInfoV2 buildStInfo(SmartCardModel model, int index) {
        // Slot keys are 1-based, so the first row uses index 1.
        String slotId = StatKeyBuilder.buildKeyWithIndex(model, index + 1);
        STInfoV2 stInfo = createStInfo(slotId, 100);
        // The stat info is filled from the row's app only when it was created and the item exists.
        if (stInfo != null && model != null && model.getItems() != null && model.getItems().size() > index) {
            stInfo.updateWithSimpleAppModel(((SmartCardItem) model.getItems().get(index)).appModel);
        }
        // The collector is created on first use and shared across refreshes.
        if (this.stCollector == null) {
            this.stCollector = new StInfoCollector();
        }
        this.stCollector.collect(stInfo);
        return stInfo;
    }

    private void setContentVisibility(int visibility) {
        this.contentView.setVisibility(visibility);
        this.titleView.setVisibility(visibility);
        this.appContainer.setVisibility(visibility);
    }

    @Override // com.tencent.assistant.component.smartcard.ISmartcard
    protected void updateView() {
        refreshContent();
    }
}
