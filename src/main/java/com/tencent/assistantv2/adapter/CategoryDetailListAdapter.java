package com.tencent.assistantv2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppTagDrawableHelper;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.Iterator;
import java.util.List;

/**
 * Adapter for a category's app list; each row is a normal card or a quality (banner) card, and
 * both share one tag object type, CategoryDetailHolderGroup.
 */
public class CategoryDetailListAdapter extends BaseAdapter implements UIEventListener
{
  /**
   * View type constants. getItemViewType must return a value in [0, VIEW_TYPE_COUNT), so NORMAL =
   * 0, QUALITY = 1 and the count is 2.
   */
  private static int TYPE_NORMAL = 0;
  private static int TYPE_QUALITY = TYPE_NORMAL + 1;
  private static int VIEW_TYPE_COUNT = TYPE_QUALITY + 1;
  private List<SimpleAppModel> appList;
  Context context;
  private ExposureManager exposureReporter;
  private LayoutInflater inflater;
  private IViewInvalidater mInvalidater;
  private View mListView;
  private long mPageId;
  private boolean mShowTag;
  private long mcategoryId;
  /**
   * Replaced with a new group on every inflate, so it only points at the most recently created
   * row's tag.
   */
  private CategoryDetailHolderGroup viewHolderTag;

  /**
   * Binds a normal row. Does nothing when either the model or the holder is null.
   */
  private void bindNormalViewHolder(CategoryHolder paramCategoryHolder, SimpleAppModel paramSimpleAppModel, int paramInt, STInfoV2 paramSTInfoV2, AppDownloadState paramAppDownloadState)
  {
    if ((paramSimpleAppModel == null) || (paramCategoryHolder == null))
      return;
    paramCategoryHolder.nameText.setText(paramSimpleAppModel.appName);
    if (this.mShowTag)
    {
      // bits 2-3 of the flags: value 1 shows a drawable after the name
      if (1 == ((int)(paramSimpleAppModel.flags >> 2) & 3))
      {
        Drawable localDrawable = this.context.getResources().getDrawable(2130837545);
        localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
        // 6dp gap between the name and the trailing drawable.
        paramCategoryHolder.nameText.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(6.0F));
        paramCategoryHolder.nameText.setCompoundDrawables(null, null, localDrawable, null);
      }
      else
      {
        paramCategoryHolder.nameText.setCompoundDrawables(null, null, null, null);
      }
    }
    StatInfo localStatInfo = STInfoUtils.toStatInfo(paramSTInfoV2);
    if (paramSimpleAppModel != null)
      paramCategoryHolder.appIcon.updateImageView(paramSimpleAppModel.iconUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
    paramCategoryHolder.downloadButton.setModelWithInfo(paramSimpleAppModel, paramAppDownloadState);
    paramCategoryHolder.infoView.bind(paramSimpleAppModel, paramAppDownloadState);
    // When downloads are disabled for this app, the button is made unclickable and no new listener
    // is set.
    if (AppDetailChecker.shouldDisableDownload(paramSimpleAppModel))
    {
      paramCategoryHolder.downloadButton.setClickable(false);
    }
    else
    {
      paramCategoryHolder.downloadButton.setClickable(true);
      paramCategoryHolder.downloadButton.setOnClickListener(new AppStateClickListener(this, paramCategoryHolder, paramSimpleAppModel, paramInt, localStatInfo));
    }
    AppTagDrawableHelper.setAppTags(this.context, paramSimpleAppModel, paramCategoryHolder.nameText, false);
    // Both branches set the visibility and both top margins, so a recycled row never keeps the
    // previous app's spacing: 11dp/3dp with a description, 13dp/8dp without.
    if (!TextUtils.isEmpty(paramSimpleAppModel.description))
    {
      paramCategoryHolder.descText.setText(paramSimpleAppModel.description);
      paramCategoryHolder.descText.setVisibility(0);
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)paramCategoryHolder.nameText.getLayoutParams();
      localLayoutParams.topMargin = DisplayUtils.dipToPx(this.context, 11.0F);
      paramCategoryHolder.nameText.setLayoutParams(localLayoutParams);
      RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)paramCategoryHolder.infoView.getLayoutParams();
      localLayoutParams2.topMargin = DisplayUtils.dipToPx(this.context, 3.0F);
      paramCategoryHolder.infoView.setLayoutParams(localLayoutParams2);
    }
    else
    {
      paramCategoryHolder.descText.setVisibility(8);
      RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)paramCategoryHolder.nameText.getLayoutParams();
      localLayoutParams1.topMargin = DisplayUtils.dipToPx(this.context, 13.0F);
      paramCategoryHolder.nameText.setLayoutParams(localLayoutParams1);
      RelativeLayout.LayoutParams localLayoutParams3 = (RelativeLayout.LayoutParams)paramCategoryHolder.infoView.getLayoutParams();
      localLayoutParams3.topMargin = DisplayUtils.dipToPx(this.context, 8.0F);
      paramCategoryHolder.infoView.setLayoutParams(localLayoutParams3);
    }
    // An exposure is reported on every bind, with status null and the same 100 type used in
    // getView.
    reportExposure(buildStInfo(paramSimpleAppModel, paramInt, null, 100));
  }

  /**
   * Binds a quality (banner) row. Does nothing when either the model or the holder is null.
   */
  private void bindQualityViewHolder(CategoryDetailViewHolder paramCategoryDetailViewHolder, SimpleAppModel paramSimpleAppModel, int paramInt, STInfoV2 paramSTInfoV2, AppDownloadState paramAppDownloadState)
  {
    if ((paramSimpleAppModel == null) || (paramCategoryDetailViewHolder == null))
      return;
    // With no banner URL, the placeholder resource is shown instead, so a recycled row does not
    // keep an old banner.
    if (!TextUtils.isEmpty(paramSimpleAppModel.bannerImageUrl))
      paramCategoryDetailViewHolder.iconImage.updateImageView(paramSimpleAppModel.bannerImageUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
    else
      paramCategoryDetailViewHolder.iconImage.setImageResource(2130838072);
    // A non-empty action URL makes the banner clickable by itself and shows the corner mark.
    // Turning off parent-state duplication keeps its pressed state separate from the row's.
    if ((paramSimpleAppModel.bannerActionUrl != null) && (paramSimpleAppModel.bannerActionUrl.length() != 0))
    {
      paramCategoryDetailViewHolder.cornerImage.setVisibility(0);
      paramCategoryDetailViewHolder.iconImage.setDuplicateParentStateEnabled(false);
      paramCategoryDetailViewHolder.iconImage.setClickable(true);
      paramCategoryDetailViewHolder.iconImage.setOnClickListener(new ImageClickListener(this, paramSimpleAppModel));
    }
    else
    {
      paramCategoryDetailViewHolder.cornerImage.setVisibility(8);
      paramCategoryDetailViewHolder.iconImage.setDuplicateParentStateEnabled(true);
      paramCategoryDetailViewHolder.iconImage.setClickable(false);
    }
    StatInfo localStatInfo = STInfoUtils.toStatInfo(paramSTInfoV2);
    paramCategoryDetailViewHolder.appIcon.setSimpleAppModel(paramSimpleAppModel, localStatInfo, this.mPageId);
    paramCategoryDetailViewHolder.downloadButton.setModel(paramSimpleAppModel);
    paramCategoryDetailViewHolder.infoView.bind(paramSimpleAppModel);
    paramCategoryDetailViewHolder.nameText.setText(paramSimpleAppModel.appName);
    if (TextUtils.isEmpty(paramSimpleAppModel.description))
    {
      paramCategoryDetailViewHolder.descText.setVisibility(8);
    }
    else
    {
      paramCategoryDetailViewHolder.descText.setVisibility(0);
      paramCategoryDetailViewHolder.descText.setText(paramSimpleAppModel.description);
    }
    if (AppDetailChecker.shouldDisableDownload(paramSimpleAppModel))
    {
      paramCategoryDetailViewHolder.downloadButton.setClickable(false);
    }
    else
    {
      paramCategoryDetailViewHolder.downloadButton.setClickable(true);
      paramCategoryDetailViewHolder.downloadButton.setOnClickListener(new CategoryDetailItemClickListener(this, paramCategoryDetailViewHolder, paramSimpleAppModel, paramInt, localStatInfo));
    }
    AppTagDrawableHelper.setAppTags(this.context, paramSimpleAppModel, paramCategoryDetailViewHolder.nameText, false);
    reportExposure(buildStInfo(paramSimpleAppModel, paramInt, null, 100));
  }

  /**
   * Reuses the convertView's holder only when its tag already carries a normal-row holder;
   * otherwise inflates a new row and tags it.
   */
  private View buildNormalView(View paramView, SimpleAppModel paramSimpleAppModel, int paramInt, STInfoV2 paramSTInfoV2, AppDownloadState paramAppDownloadState)
  {
    CategoryHolder localCategoryHolder;
    if ((paramView != null) && (paramView.getTag() != null) && (((CategoryDetailHolderGroup)paramView.getTag()).itemHolder != null))
    {
      localCategoryHolder = ((CategoryDetailHolderGroup)paramView.getTag()).itemHolder;
    }
    else
    {
      this.viewHolderTag = new CategoryDetailHolderGroup(this);
      localCategoryHolder = new CategoryHolder(this);
      paramView = this.inflater.inflate(2130903141, null);
      localCategoryHolder.topDivider = paramView.findViewById(2131165727);
      localCategoryHolder.rootView = paramView.findViewById(2131165506);
      localCategoryHolder.bottomDivider = paramView.findViewById(2131165728);
      localCategoryHolder.titleText = ((TextView)paramView.findViewById(2131165531));
      localCategoryHolder.subtitleText = ((TextView)paramView.findViewById(2131165729));
      localCategoryHolder.appIcon = ((TXAppIconView)paramView.findViewById(2131165471));
      localCategoryHolder.appIcon.setInvalidater(this.mInvalidater);
      localCategoryHolder.nameText = ((TextView)paramView.findViewById(2131165472));
      localCategoryHolder.downloadButton = ((DownloadButton)paramView.findViewById(2131165500));
      localCategoryHolder.infoView = ((ListItemInfoView)paramView.findViewById(2131165501));
      localCategoryHolder.descText = ((TextView)paramView.findViewById(2131165502));
      localCategoryHolder.cornerImage = ((ImageView)paramView.findViewById(2131165517));
      localCategoryHolder.tagImage = ((ImageView)paramView.findViewById(2131165476));
      this.viewHolderTag.itemHolder = localCategoryHolder;
      paramView.setTag(this.viewHolderTag);
    }
    // The listener is set on every bind because a recycled row shows a different model and
    // position.
    localCategoryHolder.rootView.setOnClickListener(new AppDetailClickListener(this, paramSimpleAppModel, paramInt));
    // Margins are reset on each bind because the holder may come from a reused view.
    RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)localCategoryHolder.appIcon.getLayoutParams();
    RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)localCategoryHolder.cornerImage.getLayoutParams();
    localLayoutParams1.leftMargin = DisplayUtils.dipToPx(this.context, 7.0F);
    localLayoutParams2.leftMargin = 0;
    localCategoryHolder.bottomDivider.setVisibility(8);
    localCategoryHolder.appIcon.setLayoutParams(localLayoutParams1);
    localCategoryHolder.cornerImage.setLayoutParams(localLayoutParams2);
    // The first row shows the top divider and a density-dependent background (above 320 dpi uses
    // its own variant). The last row and middle rows each get their own background. A single-row
    // list takes the first-row branch.
    if (paramInt == 0)
    {
      localCategoryHolder.topDivider.setVisibility(0);
      if (DeviceInfo.densityDpi > 320)
        localCategoryHolder.rootView.setBackgroundResource(2130837717);
      else
        localCategoryHolder.rootView.setBackgroundResource(2130837713);
      localCategoryHolder.tagImage.setImageResource(2131230990);
    }
    else if (paramInt == getCount() - 1)
    {
      localCategoryHolder.topDivider.setVisibility(8);
      localCategoryHolder.rootView.setBackgroundResource(2130837710);
      localCategoryHolder.tagImage.setImageResource(2131230724);
    }
    else
    {
      localCategoryHolder.topDivider.setVisibility(8);
      localCategoryHolder.rootView.setBackgroundResource(2130837713);
      localCategoryHolder.tagImage.setImageResource(2131230990);
    }
    bindNormalViewHolder(localCategoryHolder, paramSimpleAppModel, paramInt, paramSTInfoV2, paramAppDownloadState);
    return paramView;
  }

  /**
   * Reuses the convertView's holder when its tag carries a quality-row holder; otherwise inflates
   * a new row and tags it.
   */
  private View buildQualityView(View paramView, SimpleAppModel paramSimpleAppModel, int paramInt, STInfoV2 paramSTInfoV2, AppDownloadState paramAppDownloadState)
  {
    CategoryDetailViewHolder localCategoryDetailViewHolder;
    if ((paramView != null) && (((CategoryDetailHolderGroup)paramView.getTag()).viewHolder != null))
    {
      localCategoryDetailViewHolder = ((CategoryDetailHolderGroup)paramView.getTag()).viewHolder;
    }
    else
    {
      this.viewHolderTag = new CategoryDetailHolderGroup(this);
      localCategoryDetailViewHolder = new CategoryDetailViewHolder(this);
      paramView = this.inflater.inflate(2130903167, null);
      localCategoryDetailViewHolder.headerText = ((TextView)paramView.findViewById(2131165430));
      localCategoryDetailViewHolder.iconImage = ((TXImageView)paramView.findViewById(2131165713));
      localCategoryDetailViewHolder.cornerImage = ((ImageView)paramView.findViewById(2131165817));
      localCategoryDetailViewHolder.appIcon = ((AppIconView)paramView.findViewById(2131165675));
      localCategoryDetailViewHolder.downloadButton = ((DownloadButton)paramView.findViewById(2131165819));
      localCategoryDetailViewHolder.infoView = ((ListItemInfoView)paramView.findViewById(2131165501));
      localCategoryDetailViewHolder.nameText = ((TextView)paramView.findViewById(2131165818));
      localCategoryDetailViewHolder.badgeImage = ((ImageView)paramView.findViewById(2131165517));
      localCategoryDetailViewHolder.descText = ((TextView)paramView.findViewById(2131165681));
      this.viewHolderTag.viewHolder = localCategoryDetailViewHolder;
      paramView.setTag(this.viewHolderTag);
    }
    paramView.setOnClickListener(new AppDetailClickListener(this, paramSimpleAppModel, paramInt));
    bindQualityViewHolder(localCategoryDetailViewHolder, paramSimpleAppModel, paramInt, paramSTInfoV2, paramAppDownloadState);
    return paramView;
  }

  /**
   * Handles a download-button tap for either row kind. An expired existing download is deleted
   * first, so a fresh DownloadInfo is built.
   */
  void handleDownloadClick(Object paramObject, SimpleAppModel paramSimpleAppModel, View paramView, int paramInt, StatInfo paramStatInfo)
  {
    if (paramSimpleAppModel == null)
      return;
    DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getDownloadInfo(paramSimpleAppModel);
    if ((localDownloadInfo != null) && (localDownloadInfo.needsUpdateFrom(paramSimpleAppModel)))
    {
      DownloadProxy.getInstance().deleteDownload(localDownloadInfo.ticket);
      localDownloadInfo = null;
    }
    if (localDownloadInfo == null)
    {
      // A new DownloadInfo is tied to the tapped row's button and info view when the holder type
      // is known. Otherwise it is created without views.
      if (paramObject instanceof CategoryHolder)
        localDownloadInfo = DownloadInfo.fromAppModelWithListeners(paramSimpleAppModel, paramStatInfo, ((CategoryHolder)paramObject).downloadButton, ((CategoryHolder)paramObject).infoView);
      else if (paramObject instanceof CategoryDetailViewHolder)
        localDownloadInfo = DownloadInfo.fromAppModelWithListeners(paramSimpleAppModel, paramStatInfo, ((CategoryDetailViewHolder)paramObject).downloadButton, ((CategoryDetailViewHolder)paramObject).infoView);
      else
        localDownloadInfo = DownloadInfo.fromAppModel(paramSimpleAppModel, paramStatInfo);
    }
    else
    {
      // An existing download keeps its state and only takes the stat info of this tap.
      localDownloadInfo.applyStatInfo(paramStatInfo);
    }
    AppConst.AppState localAppState = AppModelHelper.getAppState(paramSimpleAppModel);
    // The app's current state decides the action: start, pause, resume, install, open, or a toast
    // for states that cannot act.
    switch (localAppState)
    {
    case DOWNLOAD:
    case UPDATE:
    {
      // The view tagged with the ticket is looked up before the download starts, and its image is
      // recycled after startDownload returns.
      ImageView localImageView = (ImageView)this.mListView.findViewWithTag(localDownloadInfo.ticket);
      DownloadUiManager.getInstance().startDownload(localDownloadInfo);
      ImageRecycleUtils.recycleImageView(localImageView);
      break;
    }
    case DOWNLOADING:
    case QUEUING:
      DownloadUiManager.getInstance().restartDownload(localDownloadInfo.ticket);
      break;
    case PAUSED:
      DownloadUiManager.getInstance().resumeDownload(localDownloadInfo);
      break;
    case DOWNLOADED:
      DownloadUiManager.getInstance().installApp(localDownloadInfo);
      break;
    case INSTALLED:
      DownloadUiManager.getInstance().openApp(localDownloadInfo);
      break;
    case ILLEGAL:
    // ILLEGAL and FAIL restart from scratch the same way as DOWNLOAD.
    case FAIL:
      DownloadUiManager.getInstance().startDownload(localDownloadInfo);
      break;
    case SDKUNSUPPORT:
      Toast.makeText(this.context, 2131362180, 0).show();
      break;
    case INSTALLING:
      Toast.makeText(this.context, 2131362188, 0).show();
      break;
    case UNINSTALLING:
      Toast.makeText(this.context, 2131362189, 0).show();
      break;
    default:
      break;
    }
  }

  /**
   * True when the network is active and not slow, or when thumbnails are turned off. When false,
   * every row uses the normal layout.
   */
  private boolean isLoadRestricted()
  {
    return ((NetworkUtils.isNetworkActive()) && (!NetworkUtils.isSlowNetwork())) || (!SettingsManager.getInstance().isShowThumbnail());
  }

  private void refreshList()
  {
    // Posted to the main-thread handler, so the refresh runs there whatever thread raised the
    // event.
    ThreadHandlers.getMainHandler().post(new NotifyDataSetChangedRunnable(this));
  }

  private void reportExposure(STInfoV2 paramSTInfoV2)
  {
    // Created lazily on the first exposure.
    if (this.exposureReporter == null)
      this.exposureReporter = new ExposureManager();
    this.exposureReporter.exposure(paramSTInfoV2);
  }

  public int getCount()
  {
    // A null list counts as empty.
    return this.appList == null ? 0 : this.appList.size();
  }

  public Object getItem(int paramInt)
  {
    return this.appList == null ? null : this.appList.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    // Item ids are positions, so they are not stable across list changes.
    return paramInt;
  }

  /**
   * Indexes appList directly, so it is only valid for positions below getCount().
   */
  public int getItemViewType(int paramInt)
  {
    int type;
    if (!isLoadRestricted())
    {
      type = TYPE_NORMAL;
    }
    else
    {
      SimpleAppModel.CARD_TYPE localCARD_TYPE = ((SimpleAppModel)this.appList.get(paramInt)).cardType;
      // An unknown card type falls back to the normal layout.
      if (SimpleAppModel.CARD_TYPE.NORMAL == localCARD_TYPE)
        type = TYPE_NORMAL;
      else if (SimpleAppModel.CARD_TYPE.QUALITY == localCARD_TYPE)
        type = TYPE_QUALITY;
      else
        type = TYPE_NORMAL;
    }
    return type;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SimpleAppModel localSimpleAppModel;
    if ((this.appList != null) && (paramInt < this.appList.size()))
      localSimpleAppModel = (SimpleAppModel)this.appList.get(paramInt);
    else
      localSimpleAppModel = null;
    AppDownloadState localAppDownloadState = AppModelHelper.buildDownloadModel(localSimpleAppModel);
    // Slot id is "06" plus the position. Content id is "<pageId>_<categoryId>", e.g. page 2001 and
    // category 15 give "2001_15".
    STInfoV2 localSTInfoV2 = STInfoBuilder.buildSTInfo(this.context, localSimpleAppModel, STInfoUtils.appendIndex("06", paramInt), 100, null, localAppDownloadState);
    if (localSTInfoV2 != null)
      localSTInfoV2.updateContentId(STCommonInfo.ContentIdType.CATEGORY, this.mPageId + "_" + this.mcategoryId);
    XLog.d("CategoryDetailListAdapter", "position:" + paramInt + " name:" + localSimpleAppModel.appName);
    // A type that is neither constant returns the convertView unchanged.
    if (TYPE_NORMAL == getItemViewType(paramInt))
      paramView = buildNormalView(paramView, localSimpleAppModel, paramInt, localSTInfoV2, localAppDownloadState);
    else if (TYPE_QUALITY == getItemViewType(paramInt))
      paramView = buildQualityView(paramView, localSimpleAppModel, paramInt, localSTInfoV2, localAppDownloadState);
    return paramView;
  }

  public int getViewTypeCount()
  {
    return VIEW_TYPE_COUNT;
  }

  /**
   * Reacts to download and model events by refreshing the list.
   */
  public void handleUIEvent(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1009:
    {
      DownloadInfo localDownloadInfo;
      if (paramMessage.obj instanceof DownloadInfo)
        localDownloadInfo = (DownloadInfo)paramMessage.obj;
      else
        localDownloadInfo = null;
      // For 1009, the list is refreshed only when the event's ticket matches an app in this list.
      // Events without a ticket are ignored.
      if ((localDownloadInfo != null) && (!TextUtils.isEmpty(localDownloadInfo.ticket)))
      {
        Iterator<SimpleAppModel> localIterator = this.appList.iterator();
        // Returns without refreshing when no app matches, and refreshes once on the first match.
        do
        {
          if (!localIterator.hasNext())
            return;
        }
        while (!localIterator.next().getDownloadTicket().equals(localDownloadInfo.ticket));
        refreshList();
      }
      break;
    }
    case 1016:
      // Models are refreshed before the list is redrawn, so the rows bind the updated state.
      AppModelHelper.refreshModels(this.appList);
      refreshList();
      break;
    case 1038:
      refreshList();
      break;
    default:
      break;
    }
  }

  /**
   * Returns null unless the context is a BaseActivity. A null status argument keeps the builder's
   * status.
   */
  final STInfoV2 buildStInfo(SimpleAppModel paramSimpleAppModel, int paramInt1, String paramString, int paramInt2)
  {
    STInfoV2 localSTInfoV2 = null;
    if ((this.context instanceof BaseActivity))
    {
      localSTInfoV2 = STInfoBuilder.buildSTInfo(this.context, paramInt2);
      localSTInfoV2.slotId = STInfoUtils.appendIndex("06", paramInt1);
      localSTInfoV2.updateWithSimpleAppModel(paramSimpleAppModel);
      if (paramString != null)
        localSTInfoV2.status = paramString;
      if (localSTInfoV2 != null)
        localSTInfoV2.updateContentId(STCommonInfo.ContentIdType.CATEGORY, this.mPageId + "_" + this.mcategoryId);
    }
    return localSTInfoV2;
  }
}
