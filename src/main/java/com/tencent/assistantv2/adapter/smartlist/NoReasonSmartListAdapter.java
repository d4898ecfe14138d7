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

/**
 * binds one smart-list row from a SimpleAppModel and reacts to download-button taps according to
 * the app's current state
 */
public class NoReasonSmartListAdapter extends ItemBuilderBase
  {
    /**
     * static, so one callback is shared by every instance of this adapter; it is registered with
     * OneMoreAppEngine only on first use and rebound to the latest caller's context, scene and
     * download callback afterwards
     */
    static AppFetchCallback appStateCallback;
    DownloadStateCallback downloadCallback;
    private IViewInvalidater invalidater;
    
    public NoReasonSmartListAdapter(Context paramContext, SmartListConfig paramSmartListConfig, IViewInvalidater paramIViewInvalidater)
    {
      super(paramContext, paramSmartListConfig);
      this.downloadCallback = new AdapterDownloadCallback(this);
      this.invalidater = paramIViewInvalidater;
    }
    
    @Override
    public Pair<View, Object> createItemView()
    {
      FPSNormalItemNoReasonView localFPSNormalItemNoReasonView = new FPSNormalItemNoReasonView(this.context, this.invalidater);
      return Pair.create(localFPSNormalItemNoReasonView, localFPSNormalItemNoReasonView.holder);
    }
    
    /**
     * paramObject must be the SmartListItemHolder returned by createItemView, or the cast fails; a
     * null item gives a null model, and the click listener is still set with it
     */
    @Override
    public void bindView(View paramView, Object paramObject, int paramInt, SearchResultItem paramSearchResultItem)
    {
      SmartListItemHolder localSmartListItemHolder = (SmartListItemHolder)paramObject;
      SimpleAppModel localSimpleAppModel;
      if (paramSearchResultItem != null)
        localSimpleAppModel = paramSearchResultItem.getAppModel();
      else
        localSimpleAppModel = null;
      paramView.setOnClickListener(new ItemClickListener(this.context, paramInt, localSimpleAppModel, this.config));
      // with a null model, bindItem returns early and the holder views keep whatever the previous
      // bind put in them
      bindItem(localSmartListItemHolder, localSimpleAppModel, paramInt, this.config.getDownloadState());
      OneMoreAppHelper.refreshItem(this.context, this.config.getListView(), this.downloadCallback, paramObject, localSimpleAppModel, paramInt);
    }
    
    /**
     * a null model makes the tap a no-op; a null holder is allowed and only means the new download
     * record is not tied to any row views
     */
    protected void handleDownloadClick(SimpleAppModel paramSimpleAppModel, int paramInt, View paramView, SmartListItemHolder paramSmartListItemHolder)
    {
      if (paramSimpleAppModel != null)
      {
        Object localObject1 = DownloadProxy.getInstance().getDownloadInfo(paramSimpleAppModel);
        Object localObject2 = STInfoUtils.toStatInfo(this.config.getStInfo());
        ((StatInfo)localObject2).sourceScene = this.config.getStInfo().sourceScene;
        ((StatInfo)localObject2).searchId = this.config.getStInfo().searchId;
        ((StatInfo)localObject2).setCategoryId(this.config.getCategoryId());
        // a stale download record is dropped so that a fresh one is created
        if ((localObject1 != null) && (((DownloadInfo)localObject1).needsUpdateFrom(paramSimpleAppModel)))
        {
          DownloadProxy.getInstance().deleteDownloadInfo(((DownloadInfo)localObject1).ticket);
          localObject1 = null;
        }
        if (localObject1 == null)
        {
          // a fresh record is tied to this row's button and info view so they can follow its
          // progress
          if (paramSmartListItemHolder != null)
            localObject1 = DownloadInfo.fromAppModelWithListeners(paramSimpleAppModel, (StatInfo)localObject2, paramSmartListItemHolder.downloadButton, paramSmartListItemHolder.infoView);
          else
            localObject1 = DownloadInfo.fromAppModel(paramSimpleAppModel, (StatInfo)localObject2);
        }
        else
          ((DownloadInfo)localObject1).applyStatInfo((StatInfo)localObject2);
        // the variable is reused for the app state because the StatInfo has already been handed to
        // the download record
        localObject2 = AppModelHelper.getAppState(paramSimpleAppModel);
        // only DOWNLOAD and UPDATE break out to the start-download code below; every other state
        // returns inside the switch, and a null state would throw here
        switch ((AppConst.AppState)localObject2)
        {
        case DOWNLOAD:
          // a row that starts downloading stops showing its screenshot strip
          if ((paramSmartListItemHolder != null) && (paramSmartListItemHolder.imageView != null))
            paramSmartListItemHolder.imageView.setVisibility(8);
          break;
        case UPDATE:
          break;
        case DOWNLOADING:
        case QUEUING:
          // tapping while downloading or queued pauses, and skips the one-more-app handling
          DownloadUiManager.getInstance().restartDownload(((DownloadInfo)localObject1).ticket);
          return;
        case PAUSED:
          DownloadUiManager.getInstance().resumeDownload((DownloadInfo)localObject1);
          // resuming gets the same one-more-app handling as a fresh start
          handleInstallState(paramSimpleAppModel, paramView);
          return;
        case DOWNLOADED:
          DownloadUiManager.getInstance().installApp((DownloadInfo)localObject1);
          return;
        case INSTALLED:
          DownloadUiManager.getInstance().openApp((DownloadInfo)localObject1);
          return;
        case ILLEGAL:
        case FAIL:
          DownloadUiManager.getInstance().startDownload((DownloadInfo)localObject1);
          handleInstallState(paramSimpleAppModel, paramView);
          return;
        case SDKUNSUPPORT:
          // 0 is Toast.LENGTH_SHORT
          Toast.makeText(this.context, 2131362180, 0).show();
          return;
        case INSTALLING:
          Toast.makeText(this.context, 2131362188, 0).show();
          return;
        case UNINSTALLING:
          Toast.makeText(this.context, 2131362189, 0).show();
          return;
        default:
          return;
        }
        // reached only for DOWNLOAD and UPDATE
        DownloadUiManager.getInstance().startDownload((DownloadInfo)localObject1);
        handleInstallState(paramSimpleAppModel, paramView);
      }
    }
    
    /**
     * rows are recycled, so each view is set in both branches to clear what the previous app left;
     * a null model or holder leaves the row untouched
     */
    private void bindItem(SmartListItemHolder paramSmartListItemHolder, SimpleAppModel paramSimpleAppModel, int paramInt, AppDownloadState paramAppDownloadState)
    {
      if ((paramSimpleAppModel != null) && (paramSmartListItemHolder != null))
      {
        AppConst.AppState localAppState;
        if (!TextUtils.isEmpty(paramSimpleAppModel.recommendReason))
        {
          paramSmartListItemHolder.reasonView.setVisibility(0);
          paramSmartListItemHolder.reasonView.setText(paramSimpleAppModel.recommendReason);
        }
        else
        {
          paramSmartListItemHolder.reasonView.setVisibility(8);
        }
        // a null download state is passed on as a null app state
        if (paramAppDownloadState != null)
          localAppState = paramAppDownloadState.appState;
        else
          localAppState = null;
        paramSmartListItemHolder.infoView.bind(paramSimpleAppModel, paramAppDownloadState);
        paramSmartListItemHolder.nameView.setText(paramSimpleAppModel.appName);
        if (this.config.isShowTagIcon())
        {
          // bits 2-3 of the flags select the tag icon shown beside the name
          int i = (int)(paramSimpleAppModel.bitFlags >> 2) & 0x3;
          // e.g. bitFlags 4 gives (4 >> 2) & 3 = 1 and shows the icon; bitFlags 12 gives 3 and
          // clears it
          if (1 == i)
          {
            Drawable localDrawable = this.context.getResources().getDrawable(2130837545);
            // setCompoundDrawables draws nothing unless the drawable already has bounds
            localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
            // 6 dp converted to pixels for the current screen density
            paramSmartListItemHolder.nameView.setCompoundDrawablePadding(DisplayUtils.dip2px(6.0F));
            paramSmartListItemHolder.nameView.setCompoundDrawables(null, null, localDrawable, null);
          }
          else
          {
            paramSmartListItemHolder.nameView.setCompoundDrawables(null, null, null, null);
          }
        }
        paramSmartListItemHolder.iconView.updateImageView(paramSimpleAppModel.iconUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        paramSmartListItemHolder.downloadButton.setModelWithInfo(paramSimpleAppModel, paramAppDownloadState);
        if (paramSmartListItemHolder.subtitleView != null)
          if (this.config.isShowSubtitle())
          {
            if (TextUtils.isEmpty(paramSimpleAppModel.subtitle))
            {
              paramSmartListItemHolder.subtitleView.setVisibility(8);
            }
            else
            {
              paramSmartListItemHolder.subtitleView.setText(paramSimpleAppModel.subtitle);
              paramSmartListItemHolder.subtitleView.setVisibility(0);
            }
          }
          else
          {
            paramSmartListItemHolder.subtitleView.setVisibility(8);
          }
        if (paramSmartListItemHolder.extraView != null)
          paramSmartListItemHolder.extraView.setVisibility(8);
        // setClickable(false) alone blocks taps, so a listener left from an earlier bind does no
        // harm
        if (AppDetailChecker.isButtonDisabled(paramSimpleAppModel, localAppState))
        {
          paramSmartListItemHolder.downloadButton.setClickable(false);
        }
        else
        {
          paramSmartListItemHolder.downloadButton.setClickable(true);
          // a new listener on every bind so it captures this row's model and position, not a
          // recycled row's
          paramSmartListItemHolder.downloadButton.setOnClickListener(new DownloadButtonClickListener(this, paramSimpleAppModel, paramInt, paramSmartListItemHolder));
        }
        // the screenshot strip and imageContainer are shown one at a time
        if ((paramSimpleAppModel.imageUrls != null) && (paramSimpleAppModel.imageUrls.size() > 0))
        {
          paramSmartListItemHolder.imageView.setVisibility(0);
          paramSmartListItemHolder.imageView.setImageViewUrls(paramSimpleAppModel.imageUrls);
          paramSmartListItemHolder.imageView.requestLayout();
          paramSmartListItemHolder.imageContainer.setVisibility(8);
        }
        else
        {
          paramSmartListItemHolder.imageView.setVisibility(8);
          paramSmartListItemHolder.imageContainer.setVisibility(0);
        }
        // the flag lives in the shared config, so only the first row bound with it runs this, and
        // it is cleared before the call
        if (this.config.isFirstBind())
        {
          this.config.setFirstBind(false);
          handleInstallState(paramSimpleAppModel, paramSmartListItemHolder.downloadButton);
        }
        if ((paramSmartListItemHolder.recommendView != null) && (paramSimpleAppModel.extraInfo != null))
        {
          // a recommend view forces imageContainer visible again even when screenshots just hid it
          paramSmartListItemHolder.imageContainer.setVisibility(0);
          paramSmartListItemHolder.recommendView.setVisibility(0);
          paramSmartListItemHolder.recommendView.bindModel(paramSimpleAppModel);
        }
        else if (paramSmartListItemHolder.recommendView != null)
        {
          paramSmartListItemHolder.recommendView.setVisibility(8);
        }
        if (this.config.getListType() == SmartListAdapter.SmartListType.SearchPage)
          AppTagDrawableHelper.setAppTags(this.context, paramSimpleAppModel, paramSmartListItemHolder.nameView, true);
        else
          AppTagDrawableHelper.setAppTags(this.context, paramSimpleAppModel, paramSmartListItemHolder.nameView, false);
        // the rank comes from the config, not from the row position, and the rank view is only
        // ever shown here, never hidden
        if ((this.config.isShowRank()) && (paramSmartListItemHolder.rankView != null))
        {
          paramSmartListItemHolder.rankView.setVisibility(0);
          FPSRankNormalItem.setRankText(paramSmartListItemHolder.rankView, this.config.getRankIndex());
        }
      }
    }
    
    /**
     * registers or rebinds the shared callback before use; paramView's parent must be a View, and
     * if its tag is a SmartListItemHolder that row loses its screenshots when the helper reports
     * it handled the click
     */
    private void handleInstallState(SimpleAppModel paramSimpleAppModel, View paramView)
    {
      boolean bool = paramSimpleAppModel.isUpdate();
      if (appStateCallback == null)
      {
        appStateCallback = new OneMoreAppListener(this.context, this.config.getListView(), this.downloadCallback);
        OneMoreAppEngine.getInstance().register(appStateCallback);
      }
      else if ((appStateCallback instanceof OneMoreAppListener))
      {
        ((OneMoreAppListener)appStateCallback).cacheViews(this.context, this.config.getListView(), this.downloadCallback);
      }
      // the last argument is true for apps that are not updates
      if (OneMoreAppHelper.handleItemClick(this.context, paramSimpleAppModel, this.config.getListView(), this.downloadCallback, (View)paramView.getParent(), bool ^ true))
      {
        Object localObject = ((View)paramView.getParent()).getTag();
        if ((localObject instanceof SmartListItemHolder))
        {
          // clearing imageUrls on the model keeps later binds from showing the strip again, since
          // bindItem checks this list
          paramSimpleAppModel.imageUrls = null;
          ((SmartListItemHolder)localObject).imageView.setVisibility(8);
        }
      }
    }
  }
