/*
 * Backs a ranked app list whose models live in an AppModelList. getView gives each row its 1-based
 * rank and builds a stat record that feeds exposure reporting. It then binds either an
 * FPSRankNormalItem row or an inflated normal row, as getItemViewType decides. UI events 1009,
 * 1016 and 1038, heard between registerUIEvents and unregisterUIEvents, trigger redraws posted
 * through ThreadHandlers.getMainHandler(). The setters only store values that later binds read, so
 * changes take effect as rows are rebound.
 */
package com.tencent.assistantv2.adapter;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.fps.FPSRankNormalItem;
import com.tencent.assistantv2.manager.ConfigManager;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

/**
 * 列表类型：普通列表
 */
public class RankNormalListAdapter extends BaseAdapter implements UIEventListener {

    /**
     * Type 0 rows (NORMAL card type, or every row outside card mode) bind through bindFpsView, and
     * type 1 (QUALITY) through bindNormalView. viewTypeCount therefore works out to 2.
     */
    protected static int viewTypeNormal = 0; // cardType ==NORMAL
    protected static int viewTypeQuality = viewTypeNormal + 1;// 高质量 cardType ==QUALITY
    protected static int viewTypeCount = viewTypeQuality + 1;

    protected ListType listType = ListType.LISTTYPENORMAL;
    private IViewInvalidater invalidater;
    /**
     * enableFlag, isCompact, listType and infoType are pushed into FPS rows on every bind, so
     * setter changes reach rows as they are rebound.
     */
    private boolean enableFlag = false;
    /**
     * Only stat records whose scene equals this value go to the exposure tracker in getView.
     */
    protected int scene = 2000;// 场景
    /**
     * Copied into every row's stat record and passed to AppIconView. setScene replaces it.
     */
    private long categoryId = -100L;
    protected Context context = null;
    protected AppModelList appList;
    protected LayoutInflater inflater;
    AppListPageModel pageInfo = null;
    /**
     * DownloadIconCallback searches under this view for ticket-tagged views, and every FPS row's
     * bind also receives it.
     */
    protected View parentView = null; // 父view

    protected Bitmap cachedBitmapOne = null;
    protected Bitmap cachedBitmapTwo = null;
    protected Bitmap cachedBitmapThree = null;
    protected Bitmap cachedBitmapFour = null;

    private boolean isCompact = false;
    // 列表信息样式
    private int infoType = 0;

    /**
     * sourceCode starts as this default and is combined with each row position through
     * STInfoUtils.appendIndex.
     */
    protected String defaultSourceCode = "07";
    private String sourceCode = defaultSourceCode;

    public ExposureManager exposureTracker = new ExposureManager();
    protected AstApp app = AstApp.getInstance();

    /**
     * Models from pageInfo are loaded before the inflater and parent view are set. A null pageInfo
     * or app list leaves the list empty.
     */
    public RankNormalListAdapter(Context context, View pView, AppListPageModel pageInfo) {
        this.context = context;
        // The list's filter follows card mode from the saved config. isCardMode below, which picks
        // row types, reads network and settings state instead, so the two can disagree.
        appList = new AppModelList(ConfigManager.getInstance().getConfig().isCardMode());
        if (pageInfo != null && pageInfo.getAppList() != null) {
            appList.addModels(pageInfo.getAppList());
            notifyDataSetChanged();
        }

        inflater = LayoutInflater.from(context);
        parentView = pView;
        this.pageInfo = pageInfo;
    }

    /**
     * A null list changes nothing, even when isClearData is true. Otherwise the old models are
     * optionally dropped before the new ones are appended, filtered in card mode.
     */
    public void updateAppList(boolean isClearData, List<SimpleAppModel> newAppList) {
        if (newAppList != null) {
            if (isClearData) {
                appList.clearModels();
            }
            appList.addModels(newAppList);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        appList.clearModels();
        notifyDataSetChanged();
    }

    /**
     * 设置应用场景
     */
    public void setScene(int scene, long categoryId) {
        this.scene = scene;
        this.categoryId = categoryId;
    }

    public void setListType(ListType listType) {
        this.listType = listType;
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setCompact(boolean isCompact) {
        this.isCompact = isCompact;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setInvalidater(IViewInvalidater invalidater) {
        this.invalidater = invalidater;
    }

    /**
     * Must remove the same three event ids that registerUIEvents adds, or this adapter keeps
     * receiving them.
     */
    public void unregisterUIEvents() {
        app.getEventController().removeUIEventListener(1009, this);
        app.getEventController().removeUIEventListener(1016, this);
        app.getEventController().removeUIEventListener(1038, this);
    }

    public void registerUIEvents() {
        app.getEventController().addUIEventListener(1009, this);
        app.getEventController().addUIEventListener(1016, this);
        app.getEventController().addUIEventListener(1038, this);
        // Resyncs card mode immediately, so a config change made while unregistered shows up.
        refreshForLogin();
    }

    public void refreshForLogin() {
        boolean cardMode = ConfigManager.getInstance().getConfig().isCardMode();
        // setCardMode reports whether the mode flipped, so an unchanged config causes no redraw.
        if (appList.setCardMode(cardMode)) {
            notifyDataSetChanged();
        }
    }

    /*******************************************************************************************************************
     * Adapter 方法
     *******************************************************************************************************************/

    @Override
    public int getCount() {
        return (appList == null) ? 0 : appList.size();
    }

    @Override
    public Object getItem(int position) {
        return (appList == null) ? null : appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleAppModel app = null;
        // Rows past the end of the list get a null model, which is still passed to the builders
        // below.
        if ((appList != null) && (position < appList.size())) {
            app = appList.get(position);
            // The row shows its place in the whole chart, counted from 1.
            app.rank = appList.indexOfModel(app);
        }

        // Built once per bind and shared by the stat record, the row views and the normal row's
        // download button.
        AppDownloadState downState = AppModelHelper.buildDownloadModel(app);
        // 构造st数据对象
        STInfoV2 stInfoV2 = STInfoBuilder.buildSTInfo(context, app, STInfoUtils.appendIndex(sourceCode, position),
                100, null, downState);
        if (stInfoV2 != null) {
            stInfoV2.setCategoryId(categoryId);
        }

        // st 打点
        if (stInfoV2 != null && scene == stInfoV2.scene) {
            if (exposureTracker != null) {
                exposureTracker.exposure(stInfoV2);
            }
        }
        // FPS类型列表
        if (RankNormalListAdapter.viewTypeNormal == getItemViewType(position)) {
            // getItemViewType is evaluated again here, rereading network and settings state on
            // each call.
            convertView = bindFpsView(convertView, app, position, stInfoV2, downState);
        } else if (RankNormalListAdapter.viewTypeQuality == getItemViewType(position)) {
            convertView = bindNormalView(convertView, app, position, stInfoV2, downState);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Outside card mode every row is type 0. In card mode, cardType NORMAL gives 0, QUALITY
        // gives 1, and any other card type falls back to 0. For example, on Wi-Fi with list mode
        // enabled, isCardMode is false and every row uses bindFpsView.
        int itemTypeRet = viewTypeNormal;
        if (isCardMode()) {
            // 区分下cardType
            SimpleAppModel appMode = appList.get(position);
            if (appMode.cardType == CARD_TYPE.NORMAL) {
                itemTypeRet = viewTypeNormal;
            } else if (appMode.cardType == CARD_TYPE.QUALITY) {
                itemTypeRet = viewTypeQuality;
            }
        }

        return itemTypeRet;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    /*******************************************************************************************************************
     * Filed : item view
     *******************************************************************************************************************/
    protected View bindFpsView(View convertView, SimpleAppModel data, int position, STInfoV2 stInfo,
            AppDownloadState downState) {
        FpsItemHolder fpsItemHolder = null;

        View view = convertView;

        // A recycled view is reused only if its tag is an ItemViewTag holding an FPS holder. A row
        // built by bindNormalView has only normalHolder set, so it is replaced by a new
        // FPSRankNormalItem.
        if ((view == null) || (view.getTag() == null) || (((ItemViewTag) view.getTag()).fpsHolder == null)) {
            ItemViewTag vTag = new ItemViewTag(this);
            fpsItemHolder = new FpsItemHolder(this);
            fpsItemHolder.itemView = new FPSRankNormalItem(context);

            view = fpsItemHolder.itemView;
            vTag.fpsHolder = fpsItemHolder;

            view.setTag(vTag);
        } else {
            fpsItemHolder = ((ItemViewTag) view.getTag()).fpsHolder;
        }

        // Config is pushed on every bind, not only at creation, because the setters and getCount
        // can change between binds.
        fpsItemHolder.itemView.setConfig(enableFlag, isCompact, getCount(), invalidater, listType, infoType);

        fpsItemHolder.itemView.bind(data, position, stInfo, downState, parentView);

        return view;
    }

    protected View bindNormalView(View convertView, SimpleAppModel data, int position, STInfoV2 stInfo,
            AppDownloadState downState) {
        View view = convertView;

        NormalItemHolder normalItemHolder = null;
        // Mirrors the FPS check: a view built by bindFpsView lacks normalHolder, so it is replaced
        // with a fresh inflation.
        if ((view == null) || (view.getTag() == null) || (((ItemViewTag) view.getTag()).normalHolder == null)) {
            ItemViewTag vTag = new ItemViewTag(this);
            normalItemHolder = new NormalItemHolder(this);
            // Inflated without a parent, so the inflater does not apply the root element's layout
            // params.
            view = inflater.inflate(R.layout.rank_normal_list_item, null);
            // NormalItemHolder初始化
            normalItemHolder.titleView = (TextView) view.findViewById(R.id.discover_app_title);
            normalItemHolder.iconView = (TXImageView) view.findViewById(R.id.app_icon_img);
            normalItemHolder.linkIcon = (ImageView) view.findViewById(R.id.link_icon);
            normalItemHolder.appIcon = (AppIconView) view.findViewById(R.id.app_icon_iv);
            normalItemHolder.downloadButton = (DownloadButton) view.findViewById(R.id.state_app_btn);
            normalItemHolder.infoView = (ListItemInfoView) view.findViewById(R.id.download_info_layout);
            // infoType is used as an ordinal of ListItemInfoView.InfoType and must lie within its
            // range. It is applied only at inflation, so a later setInfoType does not reach
            // recycled normal rows.
            normalItemHolder.infoView.setInfoType(ListItemInfoView.InfoType.values()[infoType]);
            normalItemHolder.nameView = (TextView) view.findViewById(R.id.app_name_tv);
            normalItemHolder.tagView = (ImageView) view.findViewById(R.id.state_app_tag_icon);
            normalItemHolder.subtitleView = (TextView) view.findViewById(R.id.subtitle_app_tv);

            vTag.normalHolder = normalItemHolder;

            view.setTag(vTag);
        } else {
            normalItemHolder = ((ItemViewTag) view.getTag()).normalHolder;
        }

        // A new listener is set on every bind, so the click opens the current model's action URL
        // and reports the current stat record.
        view.setOnClickListener(new ActionUrlClickListener(this, data, stInfo));

        bindNormalItem(normalItemHolder, data, position, stInfo, downState);

        return view;
    }

    private void bindNormalItem(NormalItemHolder holder, final SimpleAppModel model, final int position,
            final STInfoV2 stInfo, AppDownloadState downState) {
        if (model == null || holder == null) {
            return;
        }

        if (!TextUtils.isEmpty(model.imageUrl)) {
            holder.iconView.updateImageView(model.imageUrl, R.drawable.pic_defaul,
                    TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        } else {
            holder.iconView.setImageResource(R.drawable.pic_defaul);
        }

        // With no browser URL, the icon is unclickable and mirrors the row's pressed state, so
        // taps fall through to the row's action-URL listener. With a URL, the link badge shows and
        // the icon opens the browser page itself. Both branches set clickability, so a recycled
        // row does not keep the previous model's setting.
        if (model.browserUrl == null || model.browserUrl.length() == 0) {
            holder.linkIcon.setVisibility(View.GONE);
            holder.iconView.setDuplicateParentStateEnabled(true);
            holder.iconView.setClickable(false);
        } else {
            holder.linkIcon.setVisibility(View.VISIBLE);
            holder.iconView.setDuplicateParentStateEnabled(false);
            holder.iconView.setClickable(true);
            holder.iconView.setOnClickListener(new BrowserUrlClickListener(this, model));
        }

        StatInfo statInfo = STInfoUtils.toStatInfo(stInfo);
        holder.appIcon.setSimpleAppModel(model, statInfo, categoryId);
        holder.downloadButton.setModelWithInfo(model, downState);
        holder.infoView.bind(model, downState);
        holder.nameView.setText(model.appName);
        if (TextUtils.isEmpty(model.subtitle)) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(model.subtitle);
        }
        // downState must be non-null here. When shouldHideDownload holds, the button is made
        // unclickable and gets no stat binding or DownloadIconCallback; otherwise both are
        // attached.
        if (shouldHideDownload(model, downState.downloadInfo)) {
            holder.downloadButton.setClickable(false);
        } else {
            holder.downloadButton.setClickable(true);
            holder.downloadButton.bindStatInfoWithInfo(stInfo, new DownloadIconCallback(this), downState);
        }

        // The tag icon is hidden on every bind, whatever the model.
        holder.tagView.setVisibility(View.GONE);
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Event ids other than these three are ignored.
        switch (msg.what) {
            case 1009: {
                DownloadInfo info = null;
                if (msg.obj instanceof DownloadInfo) {
                    info = (DownloadInfo) msg.obj;
                }
                // The download's ticket is matched against the package names of the currently
                // listed models, so only downloads of apps on this list trigger a redraw.
                if (info != null && !TextUtils.isEmpty(info.ticket)) {
                    if (appList.containsPackageName(info.ticket)) {
                        postNotifyChanged();
                    }
                }
            }
                break;

            case 1016: {
                // Refreshes the stored models through AppModelHelper before redrawing.
                appList.persistModels();
                postNotifyChanged();
            }
                break;

            case 1038: {
                postNotifyChanged();
            }
                break;
        }
    }

    /**
     * Posted as a NotifyDataRunnable rather than run inline, so notifyDataSetChanged runs on the
     * thread of the handler that ThreadHandlers.getMainHandler() returns.
     */
    private void postNotifyChanged() {
        ThreadHandlers.getMainHandler().post(new NotifyDataRunnable(this));
    }

    /**
     * True when a non-Wi-Fi network is active, or whenever list mode is disabled in settings,
     * because && binds tighter than ||. For example, mobile data with list mode enabled gives
     * true, and Wi-Fi with list mode enabled gives false.
     */
    protected boolean isCardMode() {
        return (NetworkUtils.isNetworkActive() && !NetworkUtils.isWifi()
                || !SettingsManager.getInstance().isListModeEnabled());
    }

    /**
     * Either check on its own is enough to make the download button unclickable.
     */
    private boolean shouldHideDownload(SimpleAppModel app, DownloadInfo info) {
        return isUpdatableApp(app, info) || isResumableApp(app, info);
    }

    private boolean isUpdatableApp(SimpleAppModel app, DownloadInfo info) {
        // Needs all of the following: a non-null model whose download record is missing or for
        // another version, isFlag11 set, and at least one of the two low bits of flags set (flags
        // 2 gives 2 & 3 = 2 > 0). It also needs no installed APK that matches packageName,
        // versionCode and apkFlag.
        return (app != null && (info == null || info.versionCode != app.versionCode) && app.isFlag11()
                && ((app.flags & 3) > 0) && !ApkUtil.isLocalApkVersionMatch(app.packageName, app.versionCode,
                app.apkFlag));
    }

    private boolean isResumableApp(SimpleAppModel app, DownloadInfo info) {
        // The same test as isUpdatableApp, with isFlag12 in place of isFlag11.
        return ((app != null) && ((info == null) || (info.versionCode != app.versionCode)) && app.isFlag12()
                && (app.flags & 3) > 0 && (!ApkUtil.isLocalApkVersionMatch(app.packageName, app.versionCode,
                app.apkFlag)));
    }

    /** Plain rank lists, and game sort lists that show the game's sort tag. */
    public enum ListType {
        LISTTYPENORMAL, LISTTYPEGAMESORT
    }
}
