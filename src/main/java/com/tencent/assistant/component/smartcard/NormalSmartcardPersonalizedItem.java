/*
 * Renders a card of recommended apps. It shows a window of itemCount entries taken in rotation
 * from the model's recommendItems, starting at pageOffset. Each row has an icon, a download
 * button, a file size, up to two person avatars and an HTML reason. bindData rebuilds the rows on
 * every call, copies the window into cachedDisplayList, and adds a switch row only when the list
 * holds at least two windows. handleDownloadAction is package-visible: given an app model, it
 * prepares the download record and dispatches on the app's state. Every built row also registers
 * its statistics record with the shared collector.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.PersonInfo;
import com.tencent.assistant.model.smartcard.RecommendItem;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardRecommendModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.st.exposure.StInfoCollector;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;

public class NormalSmartcardPersonalizedItem extends NormalSmartcardBaseItem {

    private LinearLayout itemContainer;
    private View footerView;
    private ImageView closeButton;
    private ImageView titleIcon;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Start index of the shown window within recommendItems. It is package-visible, reset to 0 in
     * initView, and read by buildDisplayList.
     */
    int pageOffset;
    /**
     * Copy of the window shown by the last bind; it is cleared and refilled on each bind rather
     * than replaced.
     */
    private ArrayList<RecommendItem> cachedDisplayList;

    public NormalSmartcardPersonalizedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalSmartcardPersonalizedItem(Context context, SmartCardBaseModel smartcardModel, SmartcardListener smartcardListener,
            IViewInvalidater viewInvalidater) {
        super(context, smartcardModel, smartcardListener, viewInvalidater);
    }

    public NormalSmartcardPersonalizedItem(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasInit) {
            hasInit = true;
            reportExposure();
        }
    }

    @Override
    protected void initView() {
        contentView = inflater.inflate(2130903342, this);
        footerView = findViewById(2131165532);
        titleView = (TextView) findViewById(2131165430);
        subtitleView = (TextView) findViewById(2131165502);
        closeButton = (ImageView) findViewById(2131165687);
        titleIcon = (ImageView) findViewById(2131165696);
        itemContainer = (LinearLayout) findViewById(2131166238);
        // Reset here rather than by a field initializer, because initView runs during base
        // construction.
        pageOffset = 0;
        bindData();
    }

    @Override
    protected void updateView() {
        bindData();
    }

    private void bindData() {
        itemContainer.removeAllViews();
        SmartCardRecommendModel model = (SmartCardRecommendModel) smartcardModel;
        // The card needs at least itemCount items, so a window never repeats an entry; for
        // example, itemCount 3 with only 2 items hides the card.
        if (model == null || model.itemCount <= 0 || model.recommendItems == null || model.recommendItems.size() == 0
                || model.recommendItems.size() < model.itemCount) {
            setContentVisibility(GONE);
            setBackgroundResource(android.R.color.transparent);
            setPadding(0, 0, 0, 0);
            return;
        }
        setBackgroundResource(2130837590);
        setContentVisibility(VISIBLE);

        // 显示关闭
        if (model.cardVisible) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
        closeButton.setOnClickListener(actionClickListener);

        // 设置标题
        titleView.setText(model.cardTitle);
        RelativeLayout.LayoutParams titleIconlp = (RelativeLayout.LayoutParams) titleIcon.getLayoutParams();
        if (TextUtils.isEmpty(model.cardSubtitle)) {
            titleIconlp.setMargins(0, DisplayUtils.dpToPxInt(14.0F), 0, 0);
            subtitleView.setVisibility(GONE);
        } else {
            titleIconlp.setMargins(0, DisplayUtils.dpToPxInt(9.0F), 0, 0);
            subtitleView.setText(model.cardSubtitle);
            subtitleView.setVisibility(VISIBLE);
        }

        // <-- 设置数据列表
        ArrayList<RecommendItem> displaytList = buildDisplayList();
        if (cachedDisplayList == null) {
            cachedDisplayList = new ArrayList<RecommendItem>();
        }
        cachedDisplayList.clear();
        cachedDisplayList.addAll(displaytList);

        int nSize = displaytList.size();
        for (int i = 0; i < nSize; i++) {
            boolean isLast = (i == nSize - 1);
            View itemView = createAppItemView(displaytList.get(i), i, isLast);
            // Rows for null items or items without an app are skipped. isLast is based on the
            // window size, so if the final entry is skipped, the previous row keeps its arrow.
            if (itemView != null) {
                itemContainer.addView(itemView);
            }
        }
        // 添加更多的view
        if (model.recommendItems.size() >= model.itemCount * 2) {
            View more = createMoreView(model.cardLink);
            more.setTag(2131165255, getSmartcardIdString());
            more.setOnClickListener(new NormalSmartcardPersonalizedSwitchListener(this, model));
            LinearLayout.LayoutParams moreParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPxInt(40.0F));
            itemContainer.addView(more, moreParam);
        }
        // 设置数据列表 -->
    }

    /**
     * Walks the list in a ring: each index is the offset modulo the list size, and the next offset
     * is that index plus one. With 5 items, itemCount 3 and pageOffset 4 this picks indices 4, 0
     * and 1. The entries are read from a copy of recommendItems, but the modulus uses the model
     * list's size.
     */
    private ArrayList<RecommendItem> buildDisplayList() {
        ArrayList<RecommendItem> ret = new ArrayList<RecommendItem>();

        ArrayList<RecommendItem> recommendList = new ArrayList<RecommendItem>();
        recommendList.addAll(((SmartCardRecommendModel) smartcardModel).recommendItems);
        int count = ((SmartCardRecommendModel) smartcardModel).itemCount;
        int offset = pageOffset;
        for (int i = 0; i < count; i++) {
            int index = offset % ((SmartCardRecommendModel) smartcardModel).recommendItems.size();
            ret.add(recommendList.get(index));
            offset = index + 1;
        }

        return ret;
    }

    private View createAppItemView(RecommendItem recommendItem, int index, boolean isLast) {
        // Returns null when there is no app to show; bindData skips such rows.
        if (recommendItem == null || recommendItem.app == null) {
            return null;
        }
        SimpleAppModel model = recommendItem.app;
        // The record is built and collected for every row each time bindData runs, before the view
        // is inflated.
        STInfoV2 stInfo = createAppStInfo(recommendItem, index);

        View itemView = inflater.inflate(2130903343, null);
        TXImageView appIcon = (TXImageView) itemView.findViewById(2131165675);
        appIcon.updateImageView(model.iconUrl, 2130838072,
                TXImageViewType.NETWORK_IMAGE_ICON);

        // app名称
        TextView appName = (TextView) itemView.findViewById(2131165818);
        appName.setText(model.appName);

        // 点击按钮
        DownloadButton downloadBtn = (DownloadButton) itemView.findViewById(2131166283);
        downloadBtn.setModel(model);
        // The icon is tagged with the app's download ticket, so it can be found later with
        // findViewWithTag.
        appIcon.setTag(model.getDownloadTicket());
        downloadBtn.setTag(2131165255, getSmartcardIdString());
        // When AppDetailChecker disables clicks, the button gets no listener and is not clickable.
        // The row itself still gets its click listener.
        if (AppDetailChecker.shouldDisableClick(model)) {
            downloadBtn.setClickable(false);
        } else {
            downloadBtn.setClickable(true);
            downloadBtn.setOnClickListener(new NormalSmartcardPersonalizedAccessListener(this, model, index, stInfo));
        }

        // 点击view区域
        itemView.setTag(2131165255, getSmartcardIdString());
        itemView.setOnClickListener(new PersonalizedAppClickListener(this, model, stInfo));

        // --> 设置大小
        TextView textView = (TextView) itemView.findViewById(2131165473);
        textView.setText(StorageSizeFormatter.formatSize(model.fileSize));
        // <-- 设置大小

        // --> 设置按活跃人
        TXImageView avatarImage1 = (TXImageView) itemView.findViewById(2131166289);
        TXImageView avatarImage2 = (TXImageView) itemView.findViewById(2131166290);
        // When persons is null, both avatars keep their inflated visibility. With exactly one
        // person, only the first avatar is shown.
        if (recommendItem.persons != null) {
            if (recommendItem.persons.size() > 0) {
                PersonInfo item = recommendItem.persons.get(0);
                avatarImage1.setVisibility(VISIBLE);
                avatarImage1.updateImageView(item.personAvatar, 2130838171,
                        TXImageViewType.NETWORK_IMAGE_ICON);
            } else {
                avatarImage1.setVisibility(GONE);
            }

            if (recommendItem.persons.size() > 1) {
                PersonInfo item = recommendItem.persons.get(1);
                avatarImage2.setVisibility(VISIBLE);
                avatarImage2.updateImageView(item.personAvatar, 2130838171,
                        TXImageViewType.NETWORK_IMAGE_ICON);
            } else {
                avatarImage2.setVisibility(GONE);
            }
        }
        TextView userCount = (TextView) itemView.findViewById(2131165502);
        // The reason text is parsed as HTML, so markup in it is rendered rather than shown
        // literally.
        userCount.setText(Html.fromHtml(recommendItem.reason));
        // <-- 设置按活跃人

        ImageView arrow = (ImageView) itemView.findViewById(2131165696);
        if (isLast) {
            arrow.setVisibility(GONE);
        } else {
            arrow.setVisibility(VISIBLE);
        }

        return itemView;
    }

    private void setContentVisibility(int visibility) {
        contentView.setVisibility(visibility);
        footerView.setVisibility(visibility);
        itemContainer.setVisibility(visibility);
    }

    private View createMoreView(String desc) {
        View view = inflater.inflate(2130903341, null);
        TextView textView = (TextView) view.findViewById(2131165694);
        textView.setText(desc);
        ImageView icon = (ImageView) view.findViewById(2131165675);
        icon.setImageResource(2130838067);
        icon.setVisibility(VISIBLE);
        return view;
    }
    
    
    /**
     * Does nothing for a null model. A stored download record that needsUpdateFrom the model is
     * deleted and rebuilt from the model and the statistics record. A current stored record only
     * has the statistics applied.
     */
    void handleDownloadAction(SimpleAppModel appModel, View handleView,
            int position, STInfoV2 stInfV2) {
        if (appModel == null) {
            return;
        }

        DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
        StatInfo statInfo = STInfoUtils.toStatInfo(stInfV2);
        if (downloadInfo != null && downloadInfo.needsUpdateFrom(appModel)) {
            DownloadProxy.getInstance().deleteDownloadInfo(downloadInfo.ticket);
            downloadInfo = null;
        }

        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
            // Only a newly built record registers handleView for state changes, keyed by the
            // model's download ticket, and only when the view implements AppStateListener.
            if (handleView instanceof AppStateListener) {
                if (appModel != null) {
                    AppStateDispatcher.getInstance().registerListener(appModel.getDownloadTicket(), (AppStateListener) handleView);
                }
            }
        } else {
            downloadInfo.applyStatInfo(statInfo);
        }
        // 点击按钮区域
        AppConst.AppState appState = AppModelHelper.getAppState(appModel);
        
        switch (appState) {
            case DOWNLOAD:
            case UPDATE:
                // The view tagged with the record's ticket is looked up before the download
                // resumes, then passed to ImageRecycleUtils.recycle.
                ImageView expBtn = (ImageView) findViewWithTag(downloadInfo.ticket);
                DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                ImageRecycleUtils.recycle(expBtn);
                break;
            case DOWNLOADING:
            case QUEUING:
                DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                break;
            case PAUSED:
                DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                break;
            case DOWNLOADED:
                DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                break;
            case INSTALLED:
                DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
                break;
            case ILLEGAL:
            case FAIL:
                DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                break;
            case SDKUNSUPPORT:
                Toast.makeText(context, 2131362180, Toast.LENGTH_SHORT).show();
                break;
            case UNINSTALLING:
                Toast.makeText(context, 2131362189, Toast.LENGTH_SHORT).show();
                break;
            case INSTALLING:
                Toast.makeText(context, 2131362188, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Uses model type "03" plus the row index, at position 100, with app fields taken from the
     * item's app. The record, which may be null, is added to the lazily created shared collector.
     */
    private STInfoV2 createAppStInfo(RecommendItem item, int index) {
        STInfoV2 stInfo = createStInfo(STInfoUtils.appendIndex("03", index), 100);
        if (stInfo != null && item != null) {
            stInfo.updateWithSimpleAppModel(item.app);
        }
        if (stCollector == null) {
            stCollector = new StInfoCollector();
        }
        stCollector.collect(stInfo);
        return stInfo;
    }
}
