/*
 * Shows up to four related apps in fixed slots, each made of a container, icon, name, size text,
 * download button and progress bar held in parallel arrays indexed 0 to 3. The constructors fill
 * those arrays through initViews, so every other method can index them directly. setAppList copies
 * at most four models, registers the module callback with the AppDetailEngine and refreshes the
 * slots. Download-button clicks reach handleDownloadClick, which either opens the detail page or
 * drives the download according to the app's state. viewExposureST reports one stat per listed
 * app, and releaseViews detaches the per-slot listeners when the view is done.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.appdetail.CustomTextView;
import com.tencent.assistant.component.appdetail.process.AppDetailActionController;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.callback.AppModuleCallback;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomRelateAppViewV5 extends LinearLayout implements CustomTextView.CustomTextViewInterface {

    public View rootView;
    /**
     * Parallel per-slot arrays, all sized DEFAULT_ITEM_NUM; the same index refers to the same app
     * slot in each, and updateViews addresses them with the index of the model in appModels.
     */
    private LinearLayout[]                    appItemLayouts;
    private TXImageView[]                     appIcons;
    private TextView[]                        appNames;
    TextView[]                   appSizes;
    DwonloadButtonForAppDetail[] downloadButtons;
    TXDwonloadProcessBar[]       progressBars;
    /**
     * Models currently shown, at most DEFAULT_ITEM_NUM and in slot order; setAppList replaces the
     * whole content on each non-null call.
     */
    List<SimpleAppModel> appModels;
    public int selectedIndex;
    public String tag;
    private long lastAppId;
    private int  delayMillis;
    /**
     * Set only for the duration of openDetailPage, which returns early while it is true.
     */
    private boolean navigating;
    /**
     * Engine that setAppList registers appModuleCallback with on every call that gets a non-null
     * list.
     */
    AppDetailEngine appModuleManager;
    private AppModuleCallback appModuleCallback;
    public String extraTag;
    private View.OnClickListener itemClickListener;
    public AstApp astApp;
    /**
     * Slot count; the four groups of layout ids read in initViews and the literal bound in
     * releaseViews both assume exactly four slots.
     */
    private static final int DEFAULT_ITEM_NUM = 4;
    private AppListPageModel modelHolder;
    Context context;

    public CustomRelateAppViewV5(Context context) {
        super(context);
        this.appItemLayouts = new LinearLayout[DEFAULT_ITEM_NUM];
        this.appIcons = new TXImageView[DEFAULT_ITEM_NUM];
        this.appNames = new TextView[DEFAULT_ITEM_NUM];
        this.appSizes = new TextView[DEFAULT_ITEM_NUM];
        this.downloadButtons = new DwonloadButtonForAppDetail[DEFAULT_ITEM_NUM];
        this.progressBars = new TXDwonloadProcessBar[DEFAULT_ITEM_NUM];
        this.appModels = new ArrayList<SimpleAppModel>();
        this.selectedIndex = 0;
        this.tag = "";
        this.lastAppId = -100L;
        this.delayMillis = 2000;
        this.navigating = false;
        this.extraTag = "";
        this.modelHolder = new AppListPageModel();
        this.appModuleManager = new AppDetailEngine();
        this.itemClickListener = new RelateAppViewClickListener(this);
        this.appModuleCallback = new RelatedAppStateCallback(this);
        this.context = context;
        // initViews reads context and itemClickListener, so it must run after both are assigned;
        // run earlier, it would get a null context for inflation and a null listener for every
        // slot.
        this.initViews();
    }

    /**
     * Layout-inflation constructor; it performs the same setup as the single-argument one.
     */
    public CustomRelateAppViewV5(final Context context, final AttributeSet set) {
        super(context, set);
        this.appItemLayouts = new LinearLayout[DEFAULT_ITEM_NUM];
        this.appIcons = new TXImageView[DEFAULT_ITEM_NUM];
        this.appNames = new TextView[DEFAULT_ITEM_NUM];
        this.appSizes = new TextView[DEFAULT_ITEM_NUM];
        this.downloadButtons = new DwonloadButtonForAppDetail[DEFAULT_ITEM_NUM];
        this.progressBars = new TXDwonloadProcessBar[DEFAULT_ITEM_NUM];
        this.appModels = new ArrayList<SimpleAppModel>();
        this.selectedIndex = 0;
        this.tag = "";
        this.lastAppId = -100L;
        this.delayMillis = 2000;
        this.navigating = false;
        this.extraTag = "";
        this.modelHolder = new AppListPageModel();
        this.appModuleManager = new AppDetailEngine();
        this.itemClickListener = new RelateAppViewClickListener(this);
        this.appModuleCallback = new RelatedAppStateCallback(this);
        this.context = context;
        this.initViews();
    }

    /**
     * Inflates the layout into this view and caches each slot's sub-views by id; slot k uses the
     * ids ending in k+1, e.g. slot 0 reads item1_container and app_item_img_1.
     */
    private void initViews() {
        this.astApp = AstApp.getInstance();
        // Passing this as root attaches the inflated layout to this view and returns this view, so
        // rootView and inflate both refer to it.
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.appdetail_v5_relate_app_layout, this);
        this.rootView = this;
        this.appItemLayouts[0] = (LinearLayout) inflate.findViewById(R.id.item1_container);
        this.appItemLayouts[1] = (LinearLayout) inflate.findViewById(R.id.item2_container);
        this.appItemLayouts[2] = (LinearLayout) inflate.findViewById(R.id.item3_container);
        this.appItemLayouts[3] = (LinearLayout) inflate.findViewById(R.id.item4_container);
        // Every container shares one click listener; setItemTags then gives each container its
        // slot index under tma_st_slot_tag, e.g. the third container gets 2.
        for (int i = 0; i < this.appItemLayouts.length; ++i) {
            this.appItemLayouts[i].setOnClickListener(this.itemClickListener);
            this.appItemLayouts[i].setBackgroundResource(R.drawable.appdetail_v5_item_bg_selector);
        }
        this.setItemTags();
        this.appIcons[0] = (TXImageView) inflate.findViewById(R.id.app_item_img_1);
        this.appIcons[1] = (TXImageView) inflate.findViewById(R.id.app_item_img_2);
        this.appIcons[2] = (TXImageView) inflate.findViewById(R.id.app_item_img_3);
        this.appIcons[3] = (TXImageView) inflate.findViewById(R.id.app_item_img_4);
        this.appNames[0] = (TextView) inflate.findViewById(R.id.app_item_title_1);
        this.appNames[1] = (TextView) inflate.findViewById(R.id.app_item_title_2);
        this.appNames[2] = (TextView) inflate.findViewById(R.id.app_item_title_3);
        this.appNames[3] = (TextView) inflate.findViewById(R.id.app_item_title_4);
        this.appSizes[0] = (TextView) inflate.findViewById(R.id.app_item_file_size_1);
        this.appSizes[1] = (TextView) inflate.findViewById(R.id.app_item_file_size_2);
        this.appSizes[2] = (TextView) inflate.findViewById(R.id.app_item_file_size_3);
        this.appSizes[3] = (TextView) inflate.findViewById(R.id.app_item_file_size_4);
        this.downloadButtons[0] = (DwonloadButtonForAppDetail) inflate.findViewById(R.id.app_item_download_view_1);
        this.downloadButtons[1] = (DwonloadButtonForAppDetail) inflate.findViewById(R.id.app_item_download_view_2);
        this.downloadButtons[2] = (DwonloadButtonForAppDetail) inflate.findViewById(R.id.app_item_download_view_3);
        this.downloadButtons[3] = (DwonloadButtonForAppDetail) inflate.findViewById(R.id.app_item_download_view_4);
        this.progressBars[0] = (TXDwonloadProcessBar) inflate.findViewById(R.id.app_item_download_progress_1);
        this.progressBars[1] = (TXDwonloadProcessBar) inflate.findViewById(R.id.app_item_download_progress_2);
        this.progressBars[2] = (TXDwonloadProcessBar) inflate.findViewById(R.id.app_item_download_progress_3);
        this.progressBars[3] = (TXDwonloadProcessBar) inflate.findViewById(R.id.app_item_download_progress_4);
    }

    /**
     * Depends on appItemLayouts already being filled, so it only works after the containers are
     * looked up in initViews.
     */
    public void setItemTags() {
        for (int i = 0; i < this.appItemLayouts.length; ++i) {
            this.appItemLayouts[i].setTag(R.id.tma_st_slot_tag, Integer.valueOf(i));
        }
    }

    /**
     * A null list is ignored and leaves the current slots as they were. Longer lists are cut to
     * their first four entries, e.g. six apps show the first four, and the entries are copied into
     * appModels rather than keeping the caller's list.
     */
    public void setAppList(final List<SimpleAppModel> list) {
        if (list != null) {
            List<SimpleAppModel> subList;
            if (list.size() > 4) {
                subList = list.subList(0, 4);
            } else {
                subList = list;
            }
            this.appModels.clear();
            this.appModels.addAll(subList);
            // Registration happens on every call with a non-null list, before the slots are
            // refreshed.
            this.appModuleManager.register(this.appModuleCallback);
            this.updateViews();
        }
    }

    /**
     * Fills one slot per model in order and hides the rest; it must run after initViews has filled
     * the arrays.
     */
    private void updateViews() {
        for (int i = 0; i < this.appModels.size(); ++i) {
            this.appItemLayouts[i].setVisibility(View.VISIBLE);
            final SimpleAppModel simpleAppModel = this.appModels.get(i);
            this.appIcons[i].updateImageView(simpleAppModel.iconUrl, R.drawable.pic_item_bg, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            this.appNames[i].setText(simpleAppModel.appName);
            // A size of zero or less leaves the size text unchanged, so the slot keeps whatever it
            // showed before.
            if (simpleAppModel.fileSize > 0L) {
                this.appSizes[i].setText(StorageSizeFormatter.formatSize(simpleAppModel.fileSize));
            }
            new AppDetailActionController();
            this.downloadButtons[i].bindApp(this.appModels.get(i));
            // The progress bar receives the slot's size TextView along with the model.
            this.progressBars[i].bindToView(this.appModels.get(i), this.appSizes[i]);
            // When AppDetailChecker accepts the model, the download button is made non-clickable;
            // otherwise it gets a RelateAppClickListener carrying this view and the slot index i.
            if (AppDetailChecker.isValid(this.appModels.get(i))) {
                this.downloadButtons[i].getDownloadButton().setClickable(false);
            } else {
                this.downloadButtons[i].getDownloadButton().setOnClickListener(new RelateAppClickListener(this, i));
            }
        }
        // Slots past the end of the list are set to GONE, e.g. with two apps, slots 2 and 3
        // collapse.
        for (int j = this.appModels.size(); j < this.appItemLayouts.length; ++j) {
            this.appItemLayouts[j].setVisibility(View.GONE);
        }
    }

    /**
     * Opens AppDetailActivityV5 for the model; a null model or a call while navigating is true
     * does nothing. The previous page tag is added only when the context is a BaseActivity, while
     * the model and a download stat info built from it are always added.
     */
    void openDetailPage(final SimpleAppModel simpleAppModel) {
        if (simpleAppModel != null && !this.navigating) {
            this.navigating = true;
            final Intent intent = new Intent(this.context, AppDetailActivityV5.class);
            if (this.context instanceof BaseActivity) {
                intent.putExtra("preActivityTagName", ((BaseActivity) this.context).getDefaultPageTag());
            }
            intent.putExtra("simpleModeInfo", simpleAppModel);
            intent.putExtra("statInfo", STInfoBuilder.buildDownloadSTInfo(this.context, simpleAppModel));
            this.context.startActivity(intent);
            // Cleared right after startActivity returns, so the flag only spans this call.
            this.navigating = false;
        }
    }

    @Override
    public void viewExposureST() {
        // Reports one exposure stat per listed app, using that app's slot id from getSlotId and
        // the value 100.
        for (int i = 0; i < this.appModels.size(); ++i) {
            StatReporter.reportSTInfo(STInfoBuilder.buildSTInfo(this.context, this.appModels.get(i), this.getSlotId(i), 100, null));
        }
    }

    /**
     * intValue is the slot index used for the stat slot id. Apps matching any of the checks below
     * go to the detail page; the others have their DownloadInfo looked up, refreshed or created,
     * and are then acted on according to AppModelHelper's state for the app.
     */
    final void handleDownloadClick(final SimpleAppModel simpleAppModel, final View view, int intValue) {
        if (simpleAppModel != null) {
            // these apps cannot be downloaded from the list and open the detail page instead
            if (simpleAppModel.needsDetailPage() || simpleAppModel.isDetailOnly() || simpleAppModel.hasDetailRedirect() || simpleAppModel.blocksDirectDownload() || simpleAppModel.isDetailOnly() || simpleAppModel.isDownloadRestricted()) {
                this.openDetailPage(simpleAppModel);
            } else {
                // Existing task for this app, or null when none is known.
                DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(simpleAppModel);
                final StatInfo buildDownloadSTInfo = STInfoBuilder.buildDownloadSTInfo(this.context, simpleAppModel);
                buildDownloadSTInfo.slotId = this.getSlotId(intValue);
                buildDownloadSTInfo.recommendId = simpleAppModel.recommendId;
                // An existing task that needsUpdateFrom reports as out of date is removed and
                // dropped, so the branch below builds a fresh one.
                if (downloadInfo != null && downloadInfo.needsUpdateFrom(simpleAppModel)) {
                    DownloadProxy.getInstance().removeTask(downloadInfo.ticket);
                    downloadInfo = null;
                }
                // Only a newly built DownloadInfo registers the clicked view as an app-state
                // listener under the app key, and only when the view implements AppStateListener;
                // an existing one just takes the new stat info.
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.fromAppModel(simpleAppModel, buildDownloadSTInfo);
                    if (view instanceof AppStateListener && simpleAppModel != null) {
                        AppStateDispatcher.getInstance().registerListener(simpleAppModel.getAppKey(), (AppStateListener) view);
                    }
                } else {
                    downloadInfo.applyStatInfo(buildDownloadSTInfo);
                }
                // Each state maps to one DownloadUiManager call or one toast, and the method
                // returns right after it.
                switch (AppModelHelper.getAppState(simpleAppModel)) {
                    case DOWNLOAD:
                    case UPDATE: {
                        // Looks up an ImageView tagged with the download ticket inside this view's
                        // tree before the download resumes, and recycles it afterwards.
                        final ImageView imageView = (ImageView) this.rootView.findViewWithTag(downloadInfo.ticket);
                        DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                        ImageRecycleUtils.recycle(imageView);
                        return;
                    }
                    case DOWNLOADING:
                    case QUEUING: {
                        DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                        return;
                    }
                    case PAUSED: {
                        DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                        return;
                    }
                    case DOWNLOADED: {
                        DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                        return;
                    }
                    case INSTALLED: {
                        DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
                        return;
                    }
                    // ILLEGAL and FAIL take the same resume call as DOWNLOAD and UPDATE, but
                    // without the image lookup.
                    case ILLEGAL:
                    case FAIL: {
                        DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                        return;
                    }
                    // These three states start nothing and only show a short toast from a string
                    // resource.
                    case SDKUNSUPPORT: {
                        Toast.makeText(this.context, 2131362180, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    case INSTALLING: {
                        Toast.makeText(this.context, 2131362188, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    case UNINSTALLING: {
                        Toast.makeText(this.context, 2131362189, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Walks all four slots even when fewer apps are listed, detaching each download button's UI
     * listener and each progress bar's listener; call it when the view is discarded.
     */
    public void releaseViews() {
        for (int i = 0; i < 4; ++i) {
            this.downloadButtons[i].unregisterUIListener();
            this.progressBars[i].unregisterListener();
        }
    }

    /**
     * Builds the slot id from the fixed prefix "14" and the slot index through
     * STInfoUtils.appendIndex; both the exposure and the download stats use it.
     */
    String getSlotId(final int n) {
        return STInfoUtils.appendIndex("14", n);
    }

}
