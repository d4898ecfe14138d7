/*
 * Backs the recommendation ListView with two parallel lists, app models and their recommend info,
 * which updateData replaces together. computeCount caps the number of rows by screen height.
 * bindView styles the first, last and second-to-last rows differently and hides the second-to-last
 * row when logged out; buildStInfo uses the same hide rule, so that row gets no exposure report.
 * Download button clicks reach handleDownloadAction, which reuses or recreates the DownloadInfo
 * and acts on the app's current state. Events 1009, 1016 and 1038 post a GuessFavorRefreshTask
 * while registered.
 */
package com.tencent.assistant.guessfavor;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.RecommendAppInfoEx;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.GuessListItemInfoView;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class GuessFavorAdapter extends BaseAdapter implements UIEventListener {

    private AstApp app;
    private String logTag = "GuessFavor";
    /**
     * Index-aligned with recommendInfos. bindView reads recommendInfos.get(position) for the same
     * row, so updateData needs the lists in the same order, with at least as many infos as models.
     */
    private List<SimpleAppModel> appModels = new ArrayList<SimpleAppModel>();
    private List<RecommendAppInfoEx> recommendInfos = new ArrayList<RecommendAppInfoEx>();
    private Context context;
    private ExposureManager exposureHelper = null;
    private View listContainer;

    public GuessFavorAdapter(Context context, View listContainer) {
        this.context = context;
        this.listContainer = listContainer;
        this.app = AstApp.getInstance();
    }

    /**
     * Copies the entries into the adapter's own lists and then rebinds. addAll throws on a null
     * argument, so both lists must be non-null.
     */
    public void updateData(List<RecommendAppInfoEx> recommendAppInfo, List<SimpleAppModel> appInfoList) {
        this.recommendInfos.clear();
        this.appModels.clear();
        this.recommendInfos.addAll(recommendAppInfo);
        this.appModels.addAll(appInfoList);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return computeCount();
    }

    /**
     * Row cap taken from screen height and kept once a computeCount call yields a positive value;
     * 0 or less means it is recomputed on the next call.
     */
    private int maxCount;
    
    /**
     * Returns 0 after release; otherwise returns the smaller of the model count and the row cap.
     */
    public int computeCount() {
        if (appModels == null) {
            return 0;
        }
        XLog.i(logTag, "count=" + maxCount);
        // Fallback cap of 5 rows, or 4 when density is below 1. It survives only on a call where
        // the height formula runs with density 0.
        int result = 5;
        
        if (DeviceInfo.density < 1.0f) {
            result = 4;
        }
        
        if (maxCount > 0) {
            result = maxCount;
        } else {
            double coefficent = 0.0119;
            int height = DeviceInfo.screenHeight;
            if (context instanceof Activity && ((Activity) context).getWindow().getDecorView().getMeasuredHeight() > 0) {
                // Before layout the decor view's measured height is 0; the screen height stands in
                // until then, so the count does not change at the first layout.
                height = ((Activity) context).getWindow().getDecorView().getMeasuredHeight();
            }
            XLog.i(logTag, ">height=" + height);
            float density = DeviceInfo.density;
            int heightInDip = DisplayUtils.pxToDip(context, height);
            
            int commonHeight = 160;
            // Example: a 640 dip height gives (640 - 160) * 0.0119 = 5.712, truncated to 5 rows,
            // and 800 dip gives 7. Below 245 dip the result is 0 or less, so maxCount stays
            // non-positive and the formula runs again on the next call.
            double finalValue = (heightInDip - commonHeight) * coefficent;
            maxCount = (int) finalValue;
            if (density != 0) {
                result = maxCount;
            }
        }
        
        if (appModels.size() <= result) {
            return appModels.size();
        } else {
            return result;
        }
    }

    @Override
    public SimpleAppModel getItem(int position) {
        // Returns null for positions past the model list and for any position after release.
        return appModels != null && position < appModels.size() ? appModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleAppModel model = getItem(position);
        if (model == null) {
            return null;
        }
        
        GuessFavorViewHolder holder = null;
        View item;
        // A convert view without a holder tag is inflated fresh; otherwise its holder is reused.
        // Because views are recycled, bindView has to reset each property it changes on only some
        // rows.
        if (convertView == null || convertView.getTag() == null) {
            holder = new GuessFavorViewHolder(this);
            convertView = View.inflate(context, 2130903234, null);
            holder.itemContainer = convertView.findViewById(2131165645);
            holder.downloadButton = (DownloadButton) convertView.findViewById(2131165437);
            holder.downloadButton.setSilent(true);
            holder.appIcon = (AppIconView) convertView.findViewById(2131165471);
            holder.nameText = (TextView) convertView.findViewById(2131165301);
            holder.divider = (ImageView) convertView.findViewById(2131165985);
            holder.infoView = (GuessListItemInfoView) convertView.findViewById(2131166040);
            convertView.setTag(holder);
        } else {
            holder = (GuessFavorViewHolder) convertView.getTag();
        }
        item = convertView;
        // Stores the row's slot id under a separate key, so the holder stays in the plain tag.
        item.setTag(R.id.tma_st_slot_tag, getSlotId(position));

        STInfoV2 stInfo = buildStInfo(model, position);
        
        bindView(holder, model, position, stInfo);
        
        return item;
    }

    private void bindView(GuessFavorViewHolder viewHolder, SimpleAppModel model, int position, STInfoV2 stInfo) {
        if (viewHolder != null) {
            if (model != null) {
                viewHolder.appIcon.setSimpleAppModel(model, new StatInfo(model.apkId, getPageId(), 0, null, 0), -100);
                viewHolder.downloadButton.setModel(model);
                viewHolder.downloadButton.bindStatInfo(stInfo);
                
                if (AppDetailChecker.isDownloadDisabled(model)) {
                    viewHolder.downloadButton.setClickable(false);
                } else {
                    viewHolder.downloadButton.setClickable(true);
                    viewHolder.downloadButton.setOnClickListener(new GuessFavorDownloadClickListener(this, viewHolder, model, stInfo));
                }
                viewHolder.infoView.bind(model, recommendInfos.get(position));
                viewHolder.nameText.setText(model.appName);
                // Made visible before the position styling below because a recycled view may have
                // been hidden as a second-to-last row.
                setItemVisible(viewHolder, true);
            } else {
                setItemVisible(viewHolder, false);
            }

            LinearLayout.LayoutParams itemContainerLp = (LinearLayout.LayoutParams) viewHolder.itemContainer.getLayoutParams();
            // The last-row check comes first, so a single row at position 0 gets last-row styling:
            // a fixed 86.5 dip height and no divider.
            if (position == getCount() - 1) {
                if (itemContainerLp != null) {
                    itemContainerLp.height = DisplayUtils.dipToPx(context, 86.5f);
                    viewHolder.itemContainer.setLayoutParams(itemContainerLp);
                }
                if (viewHolder.divider != null) {
                    viewHolder.divider.setVisibility(View.GONE);
                }
                viewHolder.itemContainer.setBackgroundResource(2130837710);
            } else if (position == 0) { // 2、首个应用带大圆角背景，有细线分隔；
                // The first-row background depends on whether DeviceInfo.screenWidth exceeds 320.
                if (DeviceInfo.screenWidth > 320) {
                    viewHolder.itemContainer.setBackgroundResource(2130837717);
                } else {
                    viewHolder.itemContainer.setBackgroundResource(2130837713);
                }

                if (itemContainerLp != null) {
                    itemContainerLp.height = DisplayUtils.dipToPx(context, 86.5f);
                    viewHolder.itemContainer.setLayoutParams(itemContainerLp);
                }
                if (viewHolder.divider != null) {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
            } else if (position == getCount() - 2) {
                // 未登录时隐藏倒数第二项
                if (!LoginProxy.getInstance().isLoggedIn() && appModels != null && appModels.size() >= maxCount - 1) {
                    // Hidden only when logged out and the model count is at least maxCount - 1;
                    // for example, with maxCount 5 this means 4 or more models. The row still
                    // counts in getCount, but its container is GONE.
                    viewHolder.itemContainer.setVisibility(View.GONE);
                    if (viewHolder.divider != null) {
                        viewHolder.divider.setVisibility(View.GONE);
                    }
                } else { // 3、中间应用带普通圆角背景，有细线分隔；
                    viewHolder.itemContainer.setBackgroundResource(2130837713);
                    if (viewHolder.divider != null) {
                        viewHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } else { // 3、中间应用带普通圆角背景，有细线分隔；
                viewHolder.itemContainer.setBackgroundResource(2130837713);
                if (viewHolder.divider != null) {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private String getSlotId(int position) {
        // Slot numbers start at 1, so position 0 formats 1; this matches the slot ids built by
        // GuessFavorItemClickListener.
        return "03" + "_" + StringUtils.formatThreeDigits(position + 1);
    }

    private void setItemVisible(GuessFavorViewHolder item, boolean visible) {
        if (visible) {
            item.itemContainer.setVisibility(View.VISIBLE);
        } else {
            item.itemContainer.setVisibility(View.GONE);
        }
    }

    void handleDownloadAction(GuessFavorViewHolder parentInfo, final SimpleAppModel appModel,
            View clickView, STCommonInfo stInfo) {
        if (appModel == null) {
            return;
        }

        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(appModel);
        StatInfo statInfo = STInfoUtils.toStatInfo(stInfo);
        // An existing record is deleted when needsUpdateFrom(appModel) is true and needsDownload()
        // is false. Setting it to null sends the flow into the create branch below.
        if (downloadInfo != null
                && downloadInfo.needsUpdateFrom(appModel)
                && !downloadInfo.needsDownload()) {
            // 存在需要更新的下载数据，则删除老的
            DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
            downloadInfo = null; // 走创建流程
        }

        if (downloadInfo == null) {
            // With a view holder, the new record is built with the row's download button and info
            // view attached; without one, it carries only the stat info.
            if (parentInfo != null) { // 创建新的下载数据
                downloadInfo = DownloadInfo.fromAppModelWithListeners(appModel, statInfo, parentInfo.downloadButton,
                        parentInfo.infoView.getInfoView());
            } else {
                downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
            }
        } else {
            // A reused record takes the stat info of this click.
            downloadInfo.applyStatInfo(statInfo);
        }

        // The action is chosen from the model's state as reported by AppModelHelper, not from the
        // download record.
        AppConst.AppState state = AppModelHelper.getAppState(appModel);
        // 继续原状态的action
        switch (state) {
            case DOWNLOAD:
            case UPDATE: {
                // Any ImageView in the list tagged with this ticket is passed to
                // ImageRecycleUtils.recycle before the download resumes.
                ImageView v = (ImageView) listContainer.findViewWithTag(downloadInfo.ticket);
                if (v != null) {
                    ImageRecycleUtils.recycle(v);
                }
                DownloadUiManager.getInstance().resumeDownload(downloadInfo);
            }
                break;
            case DOWNLOADING:
            case QUEUING: {
                DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
            }
                break;
            case PAUSED: {
                DownloadUiManager.getInstance().continueDownload(downloadInfo);
            }
                break;
            case DOWNLOADED: {
                DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
            }
                break;
            case INSTALLED: {
                DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
            }
                break;
            case ILLEGAL:
            case FAIL: {
                DownloadUiManager.getInstance().resumeDownload(downloadInfo);
            }
                break;
            case SDKUNSUPPORT:
                // States with no download action only show a toast.
                Toast.makeText(context, 2131362180, Toast.LENGTH_SHORT).show();
                break;
            case INSTALLING: {
                Toast.makeText(context, 2131362188, Toast.LENGTH_SHORT).show();
            }
                break;
            case UNINSTALLING: {
                Toast.makeText(context, 2131362189, Toast.LENGTH_SHORT).show();
            }
                break;
            default:
                break;
        }
    }

    public void unregisterListeners() {
        this.app.getEventDispatcher().removeUIEventListener(1009, this);
        this.app.getEventDispatcher().removeUIEventListener(1016, this);
        this.app.getEventDispatcher().removeUIEventListener(1038, this);
    }

    /**
     * Also calls notifyDataSetChanged so rows rebind with any state that changed while the
     * listeners were removed.
     */
    public void registerListeners() {
        this.app.getEventDispatcher().addUIEventListener(1009, this);
        this.app.getEventDispatcher().addUIEventListener(1016, this);
        this.app.getEventDispatcher().addUIEventListener(1038, this);

        notifyDataSetChanged();
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1009: {
                DownloadInfo infoId = null;
                // When msg.obj is not a DownloadInfo, infoId stays null and the loop below never
                // matches, so the event is ignored. A DownloadInfo with an empty ticket returns
                // early.
                if (msg.obj instanceof DownloadInfo) {
                    infoId = (DownloadInfo) msg.obj;
                    if (infoId == null || TextUtils.isEmpty(infoId.ticket)) {
                        return;
                    }
                }

                // Refreshes at most once, on the first model whose download ticket equals the
                // event's ticket.
                for (SimpleAppModel app : this.appModels) {
                    if (infoId != null && app.getDownloadTicket().equals(infoId.ticket)) {
                        refreshList();
                        break;
                    }
                }
            }

                break;
            case 1016: {
                // Model states are refreshed in place before the list is redrawn.
                AppModelHelper.refreshModels(this.appModels);
                refreshList();
            }
                break;
            case 1038: {
                refreshList();
            }
                break;
            default:
                break;
        }
    }
    
    private void refreshList() {
        // Posting runs the refresh on the main thread, whatever thread delivered the event.
        ThreadHandlers.getMainHandler().post(new GuessFavorRefreshTask(this));
    }

    private int getPageId() {
        // Logged-in users get 2039, the activity's default page tag, and logged-out users get
        // 2040; each row icon's StatInfo uses this value.
        return LoginProxy.getInstance().isLoggedIn() ? 2039 : 2040;
    }
    
    /**
     * After this, both lists are null, so getCount returns 0 and getItem returns null; the
     * activity calls it in onDestroy.
     */
    public void release() {
        if (recommendInfos != null) {
            recommendInfos.clear();
            recommendInfos = null;
        }
        
        if (appModels != null) {
            appModels.clear();
            appModels = null;
        }
    }
    
    private STInfoV2 buildStInfo(SimpleAppModel model, int position) {
        STInfoV2 result;
        // A null model, or the hidden second-to-last row (same condition as in bindView), gets a
        // generic stat info with no exposure report, so hidden rows are not counted as shown.
        if (model == null) {
            result = STInfoBuilder.buildSTInfo(context, 100);
        } else if (position == getCount() - 2 && !LoginProxy.getInstance().isLoggedIn() && appModels != null
                && appModels.size() >= maxCount - 1) { // 未登录时隐藏的倒数第二项
            result = STInfoBuilder.buildSTInfo(context, 100);
        } else {
            String slotId = getSlotId(position);
            if (context instanceof BaseActivity) {
                // Created lazily on the first reported row, and only for a BaseActivity context.
                if (exposureHelper == null) {
                    exposureHelper = new ExposureManager();
                }
                result = STInfoBuilder.buildSTInfo(context, model, slotId, 100, null);
                exposureHelper.exposure(result);
            } else {
                result = STInfoBuilder.buildSTInfo(context, 100);
            }
        }
        return result;
    }
}
