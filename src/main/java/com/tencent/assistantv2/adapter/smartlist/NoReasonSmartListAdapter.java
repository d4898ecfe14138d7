/*
 * Builds app-list rows, fills each one from its result's app model, and turns download-button
 * clicks into download, install, open or resume actions based on the app's current state.
 * createItemView supplies a row view and its holder. bindView sets the row click listener, fills
 * the row through bindItem, and then lets OneMoreAppHelper refresh it. handleDownloadClick builds
 * or reuses a DownloadInfo that carries this list's statistics. For the states that start or
 * resume a download it calls handleInstallState, which sets up the class-wide appStateCallback
 * shared by every instance and may hide the row's screenshots.
 */
package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.AppTagDrawableHelper;
import com.tencent.assistant.adapter.onemoreapp.DownloadStateCallback;
import com.tencent.assistant.adapter.onemoreapp.OneMoreAppHelper;
import com.tencent.assistant.adapter.onemoreapp.OneMoreAppListener;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.OneMoreAppEngine;
import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistantv2.component.fps.FPSNormalItemNoReasonView;
import com.tencent.assistantv2.component.fps.FPSRankNormalItem;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

public class NoReasonSmartListAdapter extends ItemBuilderBase
  {
    /**
     * Static, so every instance shares one callback: the first handleInstallState call creates it
     * and registers it with OneMoreAppEngine, and later calls only point it at the calling
     * instance's list and download callback.
     */
    static AppFetchCallback appStateCallback;
    DownloadStateCallback downloadCallback;
    private IViewInvalidater invalidater;
    
    public NoReasonSmartListAdapter(Context context, SmartListConfig config, IViewInvalidater invalidater)
    {
      super(context, config);
      // Built around this adapter and handed to OneMoreAppHelper and OneMoreAppListener, which
      // report download changes through it.
      this.downloadCallback = new AdapterDownloadCallback(this);
      this.invalidater = invalidater;
    }
    
    @Override
    public Pair<View, Object> createItemView()
    {
      FPSNormalItemNoReasonView itemView = new FPSNormalItemNoReasonView(this.context, this.invalidater);
      return Pair.create(itemView, itemView.holder);
    }
    
    /**
     * holder must be the SmartListItemHolder returned by createItemView, or the cast fails; a
     * null item gives a null model, and the click listener is still set with it
     */
    @Override
    public void bindView(View view, Object holder, int position, SearchResultItem item)
    {
      SmartListItemHolder itemHolder = (SmartListItemHolder)holder;
      SimpleAppModel model;
      if (item != null)
        model = item.getAppModel();
      else
        model = null;
      view.setOnClickListener(new ItemClickListener(this.context, position, model, this.config));
      bindItem(itemHolder, model, position, this.config.getDownloadState());
      // refreshItem runs after bindItem has set the row's views, and gets the raw holder and the
      // model, which may be null.
      OneMoreAppHelper.refreshItem(this.context, this.config.getListView(), this.downloadCallback, holder, model, position);
    }
    
    /**
     * Does nothing when model is null; holder may be null, and then the DownloadInfo gets no view
     * listeners and the DOWNLOAD case hides nothing. DOWNLOAD and UPDATE break out of the switch
     * to start a download below it; every other state acts and returns.
     */
    protected void handleDownloadClick(SimpleAppModel model, int position, View view, SmartListItemHolder holder)
    {
      if (model != null)
      {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(model);
        // Stat info is rebuilt from the config on every click, with scene, search id and category
        // filled in, so the download is credited to this list.
        StatInfo statInfo = STInfoUtils.toStatInfo(this.config.getStInfo());
        statInfo.sourceScene = this.config.getStInfo().sourceScene;
        statInfo.searchId = this.config.getStInfo().searchId;
        statInfo.setCategoryId(this.config.getCategoryId());
        // a stale download record is dropped so that a fresh one is created
        if ((downloadInfo != null) && (downloadInfo.needsUpdateFrom(model)))
        {
          DownloadProxy.getInstance().deleteDownloadInfo(downloadInfo.ticket);
          downloadInfo = null;
        }
        // A new record gets the holder's button and info view as listeners when a holder exists; a
        // reused record only takes the new stat info.
        if (downloadInfo == null)
        {
          if (holder != null)
            downloadInfo = DownloadInfo.fromAppModelWithListeners(model, statInfo, holder.downloadButton, holder.infoView);
          else
            downloadInfo = DownloadInfo.fromAppModel(model, statInfo);
        }
        else
          downloadInfo.applyStatInfo(statInfo);
        AppConst.AppState appState = AppModelHelper.getAppState(model);
        switch (appState)
        {
        // A fresh download hides the row's screenshot strip before the start call below the
        // switch.
        case DOWNLOAD:
          if ((holder != null) && (holder.imageView != null))
            holder.imageView.setVisibility(View.GONE);
          break;
        case UPDATE:
          break;
        case DOWNLOADING:
        // A running or queued download is restarted by its ticket and skips the install-state
        // handling.
        case QUEUING:
          DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
          return;
        case PAUSED:
          DownloadUiManager.getInstance().resumeDownload(downloadInfo);
          handleInstallState(model, view);
          return;
        case DOWNLOADED:
          DownloadUiManager.getInstance().installApp(downloadInfo);
          return;
        case INSTALLED:
          DownloadUiManager.getInstance().openApp(downloadInfo);
          return;
        case ILLEGAL:
        case FAIL:
          DownloadUiManager.getInstance().startDownload(downloadInfo);
          handleInstallState(model, view);
          return;
        // Each of these states blocks the action and shows a toast from a string resource instead.
        case SDKUNSUPPORT:
          Toast.makeText(this.context, 2131362180, Toast.LENGTH_SHORT).show();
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
        // Reached only for DOWNLOAD and UPDATE.
        DownloadUiManager.getInstance().startDownload(downloadInfo);
        handleInstallState(model, view);
      }
    }
    
    /**
     * Does nothing unless model and holder are both present. Each optional view is set visible or
     * hidden on every bind, so a row bound again keeps nothing from its previous model.
     */
    private void bindItem(SmartListItemHolder holder, SimpleAppModel model, int position, AppDownloadState downloadState)
    {
      if ((model != null) && (holder != null))
      {
        AppConst.AppState appState;
        if (!TextUtils.isEmpty(model.recommendReason))
        {
          holder.reasonView.setVisibility(View.VISIBLE);
          holder.reasonView.setText(model.recommendReason);
        }
        else
        {
          holder.reasonView.setVisibility(View.GONE);
        }
        // appState stays null without a download state and goes to AppDetailChecker in that form.
        if (downloadState != null)
          appState = downloadState.appState;
        else
          appState = null;
        holder.infoView.bind(model, downloadState);
        holder.nameView.setText(model.appName);
        // When tag icons are off, the name's compound drawables are left as they were.
        if (this.config.isShowTagIcon())
        {
          // bits 2-3 of the flags select the tag icon shown beside the name
          int i = (int)(model.bitFlags >> 2) & 0x3;
          // e.g. bitFlags 4 gives (4 >> 2) & 3 = 1 and shows the icon; bitFlags 12 gives 3 and
          // clears it
          if (1 == i)
          {
            Drawable drawable = this.context.getResources().getDrawable(2130837545);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.nameView.setCompoundDrawablePadding(DisplayUtils.dip2px(6.0F));
            holder.nameView.setCompoundDrawables(null, null, drawable, null);
          }
          else
          {
            holder.nameView.setCompoundDrawables(null, null, null, null);
          }
        }
        // The second argument is the placeholder resource shown until the network icon loads.
        holder.iconView.updateImageView(model.iconUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        holder.downloadButton.setModelWithInfo(model, downloadState);
        if (holder.subtitleView != null)
          if (this.config.isShowSubtitle())
          {
            if (TextUtils.isEmpty(model.subtitle))
            {
              holder.subtitleView.setVisibility(View.GONE);
            }
            else
            {
              holder.subtitleView.setText(model.subtitle);
              holder.subtitleView.setVisibility(View.VISIBLE);
            }
          }
          else
          {
            holder.subtitleView.setVisibility(View.GONE);
          }
        if (holder.extraView != null)
          holder.extraView.setVisibility(View.GONE);
        // A disabled button is only made unclickable and keeps any listener it had; an enabled one
        // gets a fresh listener for this model and position.
        if (AppDetailChecker.isButtonDisabled(model, appState))
        {
          holder.downloadButton.setClickable(false);
        }
        else
        {
          holder.downloadButton.setClickable(true);
          holder.downloadButton.setOnClickListener(new DownloadButtonClickListener(this, model, position, holder));
        }
        // The screenshot strip and the image container are shown one or the other here; the
        // recommend block below can show the container again.
        if ((model.imageUrls != null) && (model.imageUrls.size() > 0))
        {
          holder.imageView.setVisibility(View.VISIBLE);
          holder.imageView.setImageViewUrls(model.imageUrls);
          holder.imageView.requestLayout();
          holder.imageContainer.setVisibility(View.GONE);
        }
        else
        {
          holder.imageView.setVisibility(View.GONE);
          holder.imageContainer.setVisibility(View.VISIBLE);
        }
        // Only the first bind after the config flag is set runs handleInstallState, and clearing
        // the flag makes later binds skip it.
        if (this.config.isFirstBind())
        {
          this.config.setFirstBind(false);
          handleInstallState(model, holder.downloadButton);
        }
        if ((holder.recommendView != null) && (model.extraInfo != null))
        {
          holder.imageContainer.setVisibility(View.VISIBLE);
          holder.recommendView.setVisibility(View.VISIBLE);
          holder.recommendView.bindModel(model);
        }
        else if (holder.recommendView != null)
        {
          holder.recommendView.setVisibility(View.GONE);
        }
        // The boolean tells AppTagDrawableHelper whether this list is the search page.
        if (this.config.getListType() == SmartListAdapter.SmartListType.SearchPage)
          AppTagDrawableHelper.setAppTags(this.context, model, holder.nameView, true);
        else
          AppTagDrawableHelper.setAppTags(this.context, model, holder.nameView, false);
        // The rank view is shown with the config's rank index, and is not hidden when ranks are
        // off.
        if ((this.config.isShowRank()) && (holder.rankView != null))
        {
          holder.rankView.setVisibility(View.VISIBLE);
          FPSRankNormalItem.setRankText(holder.rankView, this.config.getRankIndex());
        }
      }
    }
    
    /**
     * registers or rebinds the shared callback before use; view's parent must be a View, and
     * if its tag is a SmartListItemHolder that row loses its screenshots when the helper reports
     * it handled the click
     */
    private void handleInstallState(SimpleAppModel model, View view)
    {
      // isUpdate is read first; the helper gets its negation, which is true for an app that is not
      // an update.
      boolean isUpdate = model.isUpdate();
      if (appStateCallback == null)
      {
        appStateCallback = new OneMoreAppListener(this.context, this.config.getListView(), this.downloadCallback);
        OneMoreAppEngine.getInstance().register(appStateCallback);
      }
      else if ((appStateCallback instanceof OneMoreAppListener))
      {
        ((OneMoreAppListener)appStateCallback).cacheViews(this.context, this.config.getListView(), this.downloadCallback);
      }
      // The parent of view is passed as the row, and its tag is checked below.
      if (OneMoreAppHelper.handleItemClick(this.context, model, this.config.getListView(), this.downloadCallback, (View)view.getParent(), isUpdate ^ true))
      {
        Object tag = ((View)view.getParent()).getTag();
        if ((tag instanceof SmartListItemHolder))
        {
          // With imageUrls cleared, later bindItem calls for this model hide the strip instead of
          // refilling it.
          model.imageUrls = null;
          ((SmartListItemHolder)tag).imageView.setVisibility(View.GONE);
        }
      }
    }
  }
