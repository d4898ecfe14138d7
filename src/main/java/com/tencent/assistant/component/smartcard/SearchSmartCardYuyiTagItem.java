/*
 * Shows a search card holding a row of downloadable apps built from a SmartCardAppLimitModel,
 * whose limit sets both the minimum list size and how many tiles are shown. initView and
 * updateView both end in refreshContent. It clears the row and hides the card when the list is too
 * short. Otherwise it sets the title and builds one equally wide tile per app, each with an icon,
 * name, size, progress bar and download button. Per-tile listeners receive this item, the app and
 * its index. handleDownloadAction reconciles the stored download record with the model and acts on
 * the app's current state. Statistics use a page id made from a fixed prefix and the card
 * position, plus a one-based tile number from getPositionStatId.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardAppLimitModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.adapter.smartlist.SmartListCardParams;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STPageType;

import java.util.ArrayList;
import java.util.List;

public class SearchSmartCardYuyiTagItem extends SearchSmartCardBaseItem {
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private View headerView;
    private final String logTag;
    private final String pageType;
    private SmartListCardParams listParams;

    public SearchSmartCardYuyiTagItem(Context context) {
        super(context);
        this.logTag = "SearchSmartCardYuyiTagItem";
        this.pageType = "18";
    }

    public SearchSmartCardYuyiTagItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.logTag = "SearchSmartCardYuyiTagItem";
        this.pageType = "18";
    }

    public SearchSmartCardYuyiTagItem(Context context, SmartCardBaseModel model, SmartcardListener cardListener) {
        super(context, model, cardListener);
        this.logTag = "SearchSmartCardYuyiTagItem";
        this.pageType = "18";
    }

    /**
     * Only this constructor sets list params; the three others leave them null, so the statistics
     * hooks use their fallbacks.
     */
    public SearchSmartCardYuyiTagItem(Context context, SmartCardBaseModel model, SmartcardListener cardListener, SmartListCardParams listParams2) {
        super(context, model, cardListener);
        this.logTag = "SearchSmartCardYuyiTagItem";
        this.pageType = "18";
        this.listParams = listParams2;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The exposure is reported on the first draw while hasInit is false, so a card that is
        // never drawn reports nothing.
        if (!this.hasInit) {
            this.hasInit = true;
            reportExposure();
        }
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected void initView() {
        this.contentView = this.inflater.inflate(2130903354, this);
        this.headerView = findViewById(2131166237);
        this.titleView = (TextView) findViewById(2131165430);
        this.subtitleView = (TextView) findViewById(2131165816);
        this.contentLayout = (LinearLayout) findViewById(2131166238);
        refreshContent();
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected void updateView() {
        refreshContent();
    }

    private void refreshContent() {
        // Clearing first keeps repeated updateView calls from stacking rows.
        this.contentLayout.removeAllViews();
        // A model of any other type makes this cast throw ClassCastException; null is handled by
        // the guard below.
        SmartCardAppLimitModel appListModel = (SmartCardAppLimitModel) this.smartcardModel;
        // Hide the whole card when the model has fewer apps than its limit
        if (appListModel == null || appListModel.limit <= 0 || appListModel.apps == null || appListModel.apps.size() == 0 || appListModel.apps.size() < appListModel.limit) {
            // Only the children are hidden; the card itself keeps its place, with its background
            // replaced and its padding cleared.
            setAllVisibility(8);
            setBackgroundResource(17170445);
            setPadding(0, 0, 0, 0);
            return;
        }
        setBackgroundResource(2130837590);
        setAllVisibility(0);
        // The copy keeps the sublist below from viewing the model's own list. After the guard it
        // holds at least limit apps, so exactly limit tiles are built; e.g. 4 apps with limit 4
        // gives 4 tiles, and 7 apps with limit 4 gives the first 4.
        List<SimpleAppModel> appList = new ArrayList<>(appListModel.apps);
        this.titleView.setText(Html.fromHtml(appListModel.cardTitle));
        this.contentLayout.addView(buildAppList(appList.subList(0, appList.size() > appListModel.limit ? appListModel.limit : appList.size())));
    }

    public void setAllVisibility(int visibility) {
        this.contentView.setVisibility(visibility);
        this.headerView.setVisibility(visibility);
        this.contentLayout.setVisibility(visibility);
    }

    private View buildAppList(List<SimpleAppModel> appList) {
        LinearLayout container = new LinearLayout(this.context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The shared weight-1 params give every tile the same width across the horizontal row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        for (int i = 0; i < appList.size(); i++) {
            // Tiles are inflated without a parent, so the params passed to addView decide each
            // tile's size.
            View appView = this.inflater.inflate(2130903331, null);
            SimpleAppModel simpleAppModel = appList.get(i);
            ((TXImageView) appView.findViewById(2131165675)).updateImageView(simpleAppModel.iconUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            ((TextView) appView.findViewById(2131165818)).setText(simpleAppModel.appName);
            TextView sizeTxt = (TextView) appView.findViewById(2131166168);
            sizeTxt.setText(StorageSizeFormatter.formatSize(simpleAppModel.fileSize));
            TXDwonloadProcessBar progressBar = (TXDwonloadProcessBar) appView.findViewById(2131165902);
            progressBar.bindToViews(simpleAppModel, new View[]{sizeTxt});
            DownloadButton btn = (DownloadButton) appView.findViewById(2131166283);
            btn.setModel(simpleAppModel);
            btn.setTag(2131165255, "st_page_type_samrtcard");
            // A disabled app gets a button that is not clickable and has no listener; otherwise
            // the listener is given the tile's button, progress bar and index.
            if (AppDetailChecker.isDownloadDisabled(simpleAppModel)) {
                btn.setClickable(false);
            } else {
                btn.setClickable(true);
                btn.setOnClickListener(new YuyiTagDownloadClickListener(this, simpleAppModel, btn, progressBar, i));
            }
            appView.setTag(2131165255, "st_page_type_samrtcard");
            // The tile listener receives the zero-based index of the app within the shown sublist.
            appView.setOnClickListener(new YuyiTagDetailClickListener(this, simpleAppModel, i));
            container.addView(appView, params);
        }
        return container;
    }

    /**
     * A null model is ignored. Otherwise the existing download record is looked up and deleted
     * when needsUpdateFrom says the model has moved past it. It is then either created fresh with
     * this tile's button and progress bar attached, or re-stamped with the new stat info. The
     * branch taken afterwards depends on AppModelHelper.getAppState for the model, and three of
     * the states only show a short toast.
     */
    final void handleDownloadAction(SimpleAppModel model, DownloadButton btn, TXDwonloadProcessBar progressBar) {
        if (model != null) {
            DownloadInfo mDi = DownloadProxy.getInstance().getAppDownloadInfo(model);
            // The stat info carries this card's page scene and the searchId field from the base
            // class, and is built on every click.
            StatInfo statInfo = new StatInfo(model.apkId, getPageScene(), 0, "", this.searchId);
            statInfo.extraData = buildPushInfo(0);
            // An outdated record is dropped and created again
            if (mDi != null && mDi.needsUpdateFrom(model)) {
                DownloadProxy.getInstance().deleteDownloadInfo(mDi.ticket);
                mDi = null;
            }
            if (mDi == null) {
                mDi = DownloadInfo.fromAppModelWithListeners(model, statInfo, btn, progressBar);
            } else {
                // The scene is set on the stat info again before it is applied to the reused
                // record.
                statInfo.scene = getPageScene();
                mDi.applyStatInfo(statInfo);
            }
            switch (AppModelHelper.getAppState(model)) {
                case DOWNLOAD:
                case UPDATE:
                    // The view tagged with this record's ticket is found before the resume call
                    // and recycled after it.
                    ImageView icon = (ImageView) findViewWithTag(mDi.ticket);
                    DownloadUiManager.getInstance().resumeDownload(mDi);
                    ImageRecycleUtils.recycle(icon);
                    return;
                case DOWNLOADING:
                case QUEUING:
                    DownloadUiManager.getInstance().restartDownload(mDi.ticket);
                    return;
                case PAUSED:
                    DownloadUiManager.getInstance().pauseDownload(mDi);
                    return;
                case DOWNLOADED:
                    DownloadUiManager.getInstance().reinstallDownload(mDi);
                    return;
                case INSTALLED:
                    DownloadUiManager.getInstance().launchOrInstall(mDi);
                    return;
                case ILLEGAL:
                case FAIL:
                    DownloadUiManager.getInstance().resumeDownload(mDi);
                    return;
                case SDKUNSUPPORT:
                    Toast.makeText(this.context, 2131362180, Toast.LENGTH_SHORT).show();
                    return;
                case INSTALLING:
                    Toast.makeText(this.context, 2131362188, Toast.LENGTH_SHORT).show();
                    return;
                case UNINSTALLING:
                    Toast.makeText(this.context, 2131362189, Toast.LENGTH_SHORT).show();
                    return;
                // States not listed here do nothing.
                default:
                    return;
            }
        }
    }

    /**
     * pos is zero-based and is shifted by one before formatting, so tile 0 is numbered 1 and the
     * last of four tiles is numbered 4.
     */
    final String getPositionStatId(int pos) {
        return getPageId() + StringUtils.formatThreeDigits(pos + 1);
    }

    @Override // com.tencent.assistant.component.smartcard.SearchSmartCardBaseItem
    protected String getPageId() {
        // The card position is appended to this fixed prefix, or 0 when there are no list params.
        String pageId = "18";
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
        // With no list params, extra data is null, search id 0 and scene 2000.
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
