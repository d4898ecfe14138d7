/*
 * Shows a search screen's matches for one keyword as one list: app rows first, then plain-text
 * suggestion rows, each with its own layout and holder. getItem, getItemViewType and getCount all
 * use the app count as the point where suggestions begin. Binding a row reports an exposure. A tap
 * on an app's download button ends in handleDownloadState, which rebuilds or reuses the stored
 * download and then calls one DownloadUiManager action for the app's current state. Between
 * registerListeners and unregisterListeners, download and model events post a redraw to the main
 * thread.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;

public class SearchMatchAdapter extends BaseAdapter implements UIEventListener {
    /**
     * Type values returned by getItemViewType; Android needs them to lie in
     * 0..getViewTypeCount()-1, and getViewTypeCount returns 2, so these must stay 0 and 1.
     */
    static int appViewType = 0;
    static int textViewType = 1;
    View.OnClickListener clickListener;
    Context context;
    String keyword;
    private LayoutInflater inflater;
    private ArrayList<SimpleAppModel> appModels;
    private ArrayList<String> suggestions;
    /**
     * Copied into every stat record built by handleDownloadState and reportExposure; the
     * constructor sets a default and setScene can override it.
     */
    private int scene;
    private View container;
    /**
     * Created lazily by reportExposure the first time it reports with report scene 100.
     */
    private ExposureManager exposureHelper;

    /**
     * The lists stay null until the first updateData, and every count and lookup method treats
     * null as empty; container is the view searched for a download icon tagged with a ticket.
     */
    public SearchMatchAdapter(Context context2, View container2, View.OnClickListener clickListener2) {
        this.inflater = null;
        this.appModels = null;
        this.suggestions = null;
        this.clickListener = null;
        this.container = null;
        this.keyword = null;
        this.exposureHelper = null;
        this.scene = 200703;
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.clickListener = clickListener2;
        this.container = container2;
    }

    public void setScene(int scene2) {
        this.scene = scene2;
    }

    /**
     * A null argument keeps that list's previous contents, and a non-null one replaces them by
     * copying its elements into this adapter's own list, so later changes to the caller's list do
     * not show here; e.g. updateData(null, ["a"], "k") keeps the old apps, swaps the suggestions
     * and always sets the keyword.
     */
    public void updateData(ArrayList<SimpleAppModel> appModels2, ArrayList<String> suggestions2, String keyword2) {
        this.keyword = keyword2;
        if (appModels2 != null) {
            if (this.appModels == null) {
                this.appModels = new ArrayList<>();
                this.appModels.addAll(appModels2);
            } else {
                this.appModels.clear();
                this.appModels.addAll(appModels2);
            }
        }
        if (suggestions2 != null) {
            if (this.suggestions == null) {
                this.suggestions = new ArrayList<>();
                this.suggestions.addAll(suggestions2);
            } else {
                this.suggestions.clear();
                this.suggestions.addAll(suggestions2);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Positions run over the apps first and then the suggestions, offset by the app count;
        // with 3 apps and 2 suggestions, position 4 gives suggestion index 1 and position 5 gives
        // null.
        if (this.appModels != null) {
            if (position < this.appModels.size()) {
                return this.appModels.get(position);
            }
            if (this.suggestions == null || this.suggestions.size() == 0 || position - this.appModels.size() >= this.suggestions.size()) {
                return null;
            }
            return this.suggestions.get(position - this.appModels.size());
        } else if (this.suggestions == null || this.suggestions.size() == 0 || position >= this.suggestions.size()) {
            return null;
        } else {
            return this.suggestions.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the apps, including every position when appModels is null, counts as a
        // text row, which getView then reads as a suggestion string.
        if (this.appModels == null || position >= this.appModels.size()) {
            return textViewType;
        }
        return appViewType;
    }

    @Override
    public int getCount() {
        // A null list counts as zero, so the total is apps plus suggestions.
        int count = 0;
        if (this.appModels != null) {
            count = 0 + this.appModels.size();
        }
        if (this.suggestions != null) {
            return count + this.suggestions.size();
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (appViewType == getItemViewType(position)) {
            SearchMatchViewHolder holder = null;
            // Both layouts keep a SearchMatchItemHolder as their plain tag; a recycled suggestion
            // row has no itemHolder, so it gets a new app layout instead of being reused.
            if (convertView == null || ((SearchMatchItemHolder) convertView.getTag()).itemHolder == null) {
                holder = new SearchMatchViewHolder(this);
                convertView = this.inflater.inflate(2130903309, null);
                holder.appIconView = (TXAppIconView) convertView.findViewById(2131165471);
                holder.descriptionView = (TextView) convertView.findViewById(2131165472);
                holder.infoView = (ListItemInfoView) convertView.findViewById(2131165501);
                holder.downloadButton = (DownloadButton) convertView.findViewById(2131165500);
                holder.icon = (ImageView) convertView.findViewById(2131165517);
                holder.nameView = (TextView) convertView.findViewById(2131165507);
                holder.badgeView = (ImageView) convertView.findViewById(2131166230);
                SearchMatchItemHolder itemHolder = new SearchMatchItemHolder(this);
                itemHolder.itemHolder = holder;
                convertView.setTag(itemHolder);
            } else {
                holder = ((SearchMatchItemHolder) convertView.getTag()).itemHolder;
            }
            // Cleared on every bind so a recycled view never shows a stale name.
            holder.nameView.setVisibility(View.GONE);
            SimpleAppModel app = (SimpleAppModel) getItem(position);
            bindAppView(holder, app, position);
            // The badge appears on every row except the last; with getCount() 5, only position 4
            // hides it.
            if (position < getCount() - 1) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
            // The position and model are attached here so the row's click handler works on this
            // row's app.
            convertView.setTag(2131165256, Integer.valueOf(position));
            convertView.setOnClickListener(new SearchMatchClickListener(this, app));
        } else {
            SearchMatchGroupHolder groupHolder = null;
            // A recycled app row has no headerHolder, so it is replaced by a fresh suggestion
            // layout.
            if (convertView == null || ((SearchMatchItemHolder) convertView.getTag()).headerHolder == null) {
                convertView = this.inflater.inflate(2130903312, null);
                groupHolder = new SearchMatchGroupHolder(this);
                groupHolder.titleView = (TextView) convertView.findViewById(2131165645);
                groupHolder.arrowView = (ImageView) convertView.findViewById(2131166230);
                SearchMatchItemHolder itemHolder = new SearchMatchItemHolder(this);
                itemHolder.headerHolder = groupHolder;
                convertView.setTag(itemHolder);
            } else {
                groupHolder = ((SearchMatchItemHolder) convertView.getTag()).headerHolder;
            }
            // The row id and the keyed tag both carry this row's position and text for its click
            // handler; the tag is read through getItem again, not kept from bindTextView.
            convertView.setId(position);
            bindTextView(groupHolder, (String) getItem(position), position);
            if (position < getCount() - 1) {
                groupHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                groupHolder.arrowView.setVisibility(View.GONE);
            }
            convertView.setTag(2131165266, (String) getItem(position));
            convertView.setOnClickListener(new TextItemClickListener(this));
        }
        return convertView;
    }

    /**
     * The position is made one-based before it is formatted and prefixed with "05_".
     */
    final String getRecommendSlotId(int position) {
        return "05_" + StringUtils.formatThreeDigits(position + 1);
    }

    /**
     * Does nothing when the model or holder is null, which leaves a recycled view showing its
     * previous app.
     */
    private void bindAppView(SearchMatchViewHolder holder, SimpleAppModel info, int position) {
        if (info != null && holder != null) {
            holder.descriptionView.setText(info.appName);
            // bits 2..3 of the app flags select the drawable shown after the name
            if (1 == ((int) (info.appFlags >> 2) & 3)) {
                Drawable favorDraw = this.context.getResources().getDrawable(2130837545);
                // setCompoundDrawables draws with the drawable's own bounds, so without this call
                // the icon would have zero size.
                favorDraw.setBounds(0, 0, favorDraw.getMinimumWidth(), favorDraw.getMinimumHeight());
                holder.descriptionView.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(6.0f));
                holder.descriptionView.setCompoundDrawables(null, null, favorDraw, null);
            } else {
                // Clearing is needed because a recycled view may still hold the drawable from the
                // app it showed before.
                holder.descriptionView.setCompoundDrawables(null, null, null, null);
            }
            holder.infoView.bind(info);
            holder.appIconView.updateImageView(info.iconUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            holder.downloadButton.setModel(info);
            // The model and name ride on keyed tags of the button itself, apart from the
            // listener's own copies.
            holder.downloadButton.setTag(2131165265, info);
            holder.downloadButton.setTag(2131165266, info.appName);
            // Apps that AppDetailChecker rejects get a button that cannot be clicked; every other
            // app gets a new listener that carries this row's holder, model and position.
            if (AppDetailChecker.shouldDisableDownload(info)) {
                holder.downloadButton.setClickable(false);
            } else {
                holder.downloadButton.setClickable(true);
                holder.downloadButton.setOnClickListener(new SearchMatchDownloadListener(this, holder, info, position));
            }
            AppTagDrawableHelper.setAppTags(this.context, info, holder.descriptionView, true);
            // Every bind, and so every scroll back onto a row, sends an exposure with report scene
            // 100, which reportExposure hands to the ExposureManager.
            reportExposure(info, position, null, 100, appViewType);
        }
    }

    private void bindTextView(SearchMatchGroupHolder headerHolder, String text, int position) {
        headerHolder.titleView.setText(text);
        reportExposure(null, position, null, 100, textViewType);
    }

    /**
     * A null model does nothing. holder may be null, and then the new download is built with no
     * view listeners. slot becomes the stat slot, and the keyword becomes its extra data.
     */
    final void handleDownloadState(SearchMatchViewHolder holder, SimpleAppModel info, View view, String slot) {
        DownloadInfo downloadInfo;
        ImageView downloadIcon;
        if (info != null) {
            DownloadInfo existing = DownloadProxy.getInstance().getDownloadInfo(info);
            STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, 200);
            if (stInfo != null) {
                stInfo.scene = this.scene;
                stInfo.slotId = slot;
                stInfo.extraData = this.keyword;
                stInfo.updateWithSimpleAppModel(info);
            }
            StatInfo statInfo = STInfoUtils.toStatInfo(stInfo);
            // A stored download that needsUpdateFrom the model is deleted and replaced by a fresh one built
            // from the model.
            if (existing == null || !existing.needsUpdateFrom(info)) {
                downloadInfo = existing;
            } else {
                DownloadProxy.getInstance().deleteDownload(existing.ticket);
                downloadInfo = null;
            }
            // A kept download only has its stat info replaced, so the report carries this tap's
            // slot and keyword; a new one is built from the model.
            if (downloadInfo == null) {
                if (holder != null) {
                    downloadInfo = DownloadInfo.fromAppModelWithListeners(info, statInfo, holder.downloadButton, holder.infoView);
                } else {
                    downloadInfo = DownloadInfo.fromAppModel(info, statInfo);
                }
            } else {
                downloadInfo.applyStatInfo(statInfo);
            }
            // Each listed state leads to exactly one DownloadUiManager call or a toast; any other
            // state does nothing.
            switch (AppModelHelper.getAppState(info)) {
                case DOWNLOAD:
                case UPDATE:
                    // The icon tagged with the ticket is looked up before the resume call and
                    // recycled after it.
                    downloadIcon = (ImageView) this.container.findViewWithTag(downloadInfo.ticket);
                    DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                    ImageRecycleUtils.recycle(downloadIcon);
                    return;
                case DOWNLOADING:
                case QUEUING:
                    DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                    return;
                case PAUSED:
                    DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                    return;
                case DOWNLOADED:
                    DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                    return;
                case INSTALLED:
                    DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
                    return;
                case FAIL:
                case ILLEGAL:
                    DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                    return;
                case INSTALLING:
                    Toast.makeText(this.context, 2131362188, Toast.LENGTH_SHORT).show();
                    return;
                case UNINSTALLING:
                    Toast.makeText(this.context, 2131362189, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Subscribes this adapter to events 1009 and 1016, which then reach handleUIEvent; it stays
     * subscribed until unregisterListeners.
     */
    public void registerListeners() {
        AstApp.getInstance().getEventController().addUIEventListener(1009, this);
        AstApp.getInstance().getEventController().addUIEventListener(1016, this);
    }

    public void unregisterListeners() {
        AstApp.getInstance().getEventController().removeUIEventListener(1009, this);
        AstApp.getInstance().getEventController().removeUIEventListener(1016, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Event 1016 refreshes every app model and then redraws; event 1009 redraws only when its
        // DownloadInfo ticket belongs to a shown app.
        switch (msg.what) {
            case 1016:
                AppModelHelper.refreshModels(this.appModels);
                postRefresh();
                return;
            case 1009:
                DownloadInfo downloadInfo = null;
                if (msg.obj instanceof DownloadInfo) {
                    downloadInfo = (DownloadInfo) msg.obj;
                }
                // A message without a DownloadInfo, with an empty ticket, or arriving before any
                // apps are loaded is ignored.
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.ticket) && this.appModels != null) {
                    for (SimpleAppModel model : this.appModels) {
                        // The loop does not stop at a match, so one refresh is posted for each
                        // model that shares the ticket.
                        if (model.getDownloadTicket().equals(downloadInfo.ticket)) {
                            postRefresh();
                        }
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void postRefresh() {
        // The refresh runnable runs through the main thread's handler, so the redraw happens on
        // the UI thread whatever thread the event came from.
        ThreadHandlers.getMainHandler().post(new SearchMatchRefreshRunnable(this));
    }

    /**
     * Empties both lists but keeps them non-null and does not call notifyDataSetChanged, so the
     * caller has to do that before the list redraws.
     */
    public void clearData() {
        if (this.suggestions != null) {
            this.suggestions.clear();
        }
        if (this.appModels != null) {
            this.appModels.clear();
        }
    }

    /**
     * Reports only from a BaseActivity context. App rows get slot prefix "03", and suggestion rows
     * get "04". For apps the extra data is keyword;appId, e.g. "qq;123". status is applied only
     * when it is non-null. Report scene 100 goes through the ExposureManager; any other scene goes
     * straight to StatReporter.
     */
    final void reportExposure(SimpleAppModel info, int position, String status, int reportScene, int viewType) {
        if (this.context instanceof BaseActivity) {
            STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, reportScene);
            if (stInfo != null) {
                stInfo.scene = this.scene;
                if (viewType == appViewType) {
                    stInfo.slotId = STInfoUtils.appendIndex("03", position);
                    if (info != null) {
                        stInfo.extraData = this.keyword + ";" + info.appId;
                    } else {
                        stInfo.extraData = this.keyword;
                    }
                    stInfo.updateWithSimpleAppModel(info);
                } else {
                    stInfo.slotId = STInfoUtils.appendIndex("04", position);
                    stInfo.extraData = this.keyword;
                }
                if (status != null) {
                    stInfo.status = status;
                }
                if (reportScene == 100) {
                    if (this.exposureHelper == null) {
                        this.exposureHelper = new ExposureManager();
                    }
                    this.exposureHelper.exposure(stInfo);
                    return;
                }
                StatReporter.reportSTInfo(stInfo);
            }
        }
    }
}
