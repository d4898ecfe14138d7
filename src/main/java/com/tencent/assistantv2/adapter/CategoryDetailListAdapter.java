/*
 * Binds a list of apps for one category page into rows of two layouts: plain rows, and quality
 * rows that add a banner image. getView builds the row's download state and stat record, then
 * getItemViewType picks the layout. The matching build method inflates the row or reuses it
 * through the holder group stored in its tag, and the bind method fills it and reports an
 * exposure. Download-button taps go through handleDownloadClick, which picks the download action
 * from the app's current state. handleUIEvent reacts to download and model messages by posting a
 * data-set refresh to the main thread.
 */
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

public class CategoryDetailListAdapter extends BaseAdapter implements UIEventListener
{
  /**
   * Type values run 0 and 1 and the count is 2, which keeps every value from getItemViewType
   * inside the range BaseAdapter requires, 0 to getViewTypeCount() - 1.
   */
  private static int TYPE_NORMAL = 0;
  private static int TYPE_QUALITY = TYPE_NORMAL + 1;
  private static int VIEW_TYPE_COUNT = TYPE_QUALITY + 1;
  /**
   * May be null; getCount then reports 0 and getItem returns null.
   */
  private List<SimpleAppModel> appList;
  Context context;
  private ExposureManager exposureReporter;
  private LayoutInflater inflater;
  private IViewInvalidater mInvalidater;
  /**
   * Searched by tag for the view carrying a download ticket when a download starts.
   */
  private View mListView;
  /**
   * The page id and category id are joined as "page_category" for the content id, so page 5 and
   * category 12 give "5_12".
   */
  private long mPageId;
  private boolean mShowTag;
  private long mcategoryId;
  /**
   * Holds only the group most recently created; each newly inflated row keeps its own group as its
   * view tag.
   */
  private CategoryDetailHolderGroup viewHolderTag;

  private void bindNormalViewHolder(CategoryHolder holder, SimpleAppModel model, int position, STInfoV2 stInfo, AppDownloadState downloadState)
  {
    if ((model == null) || (holder == null))
      return;
    holder.nameText.setText(model.appName);
    if (this.mShowTag)
    {
      // bits 2-3 of the flags: value 1 shows a drawable after the name
      if (1 == ((int)(model.flags >> 2) & 3))
      {
        // With flags 4, (4 >> 2) & 3 is 1 and the drawable is shown; with flags 12 the value is 3,
        // so the drawables are cleared instead.
        Drawable drawable = this.context.getResources().getDrawable(2130837545);
        // setCompoundDrawables uses the drawable's own bounds, so they are set first; without
        // bounds the drawable would be laid out with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.nameText.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(6.0F));
        holder.nameText.setCompoundDrawables(null, null, drawable, null);
      }
      else
      {
        // Cleared explicitly because a recycled row may still carry the drawable from the app it
        // showed before.
        holder.nameText.setCompoundDrawables(null, null, null, null);
      }
    }
    StatInfo statInfo = STInfoUtils.toStatInfo(stInfo);
    if (model != null)
      holder.appIcon.updateImageView(model.iconUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
    holder.downloadButton.setModelWithInfo(model, downloadState);
    holder.infoView.bind(model, downloadState);
    if (AppDetailChecker.shouldDisableDownload(model))
    {
      holder.downloadButton.setClickable(false);
    }
    else
    {
      holder.downloadButton.setClickable(true);
      holder.downloadButton.setOnClickListener(new AppStateClickListener(this, holder, model, position, statInfo));
    }
    AppTagDrawableHelper.setAppTags(this.context, model, holder.nameText, false);
    if (!TextUtils.isEmpty(model.description))
    {
      holder.descText.setText(model.description);
      holder.descText.setVisibility(View.VISIBLE);
      RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams)holder.nameText.getLayoutParams();
      nameParams.topMargin = DisplayUtils.dipToPx(this.context, 11.0F);
      holder.nameText.setLayoutParams(nameParams);
      RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams)holder.infoView.getLayoutParams();
      infoParams.topMargin = DisplayUtils.dipToPx(this.context, 3.0F);
      holder.infoView.setLayoutParams(infoParams);
    }
    else
    {
      holder.descText.setVisibility(View.GONE);
      RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams)holder.nameText.getLayoutParams();
      nameParams.topMargin = DisplayUtils.dipToPx(this.context, 13.0F);
      holder.nameText.setLayoutParams(nameParams);
      RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams)holder.infoView.getLayoutParams();
      infoParams.topMargin = DisplayUtils.dipToPx(this.context, 8.0F);
      holder.infoView.setLayoutParams(infoParams);
    }
    // Every bind reports an exposure with action 100 and no status, so a row that scrolls back
    // into view is reported again.
    reportExposure(buildStInfo(model, position, null, 100));
  }

  private void bindQualityViewHolder(CategoryDetailViewHolder holder, SimpleAppModel model, int position, STInfoV2 stInfo, AppDownloadState downloadState)
  {
    if ((model == null) || (holder == null))
      return;
    // With no banner URL the placeholder image is set, so a recycled row does not keep the
    // previous app's banner.
    if (!TextUtils.isEmpty(model.bannerImageUrl))
      holder.iconImage.updateImageView(model.bannerImageUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
    else
      holder.iconImage.setImageResource(2130838072);
    // With an action URL the banner takes its own taps: it stops mirroring the row's pressed state
    // and gets its own listener. Otherwise it mirrors the row and is not clickable, so taps reach
    // the row's listener.
    if ((model.bannerActionUrl != null) && (model.bannerActionUrl.length() != 0))
    {
      holder.cornerImage.setVisibility(View.VISIBLE);
      holder.iconImage.setDuplicateParentStateEnabled(false);
      holder.iconImage.setClickable(true);
      holder.iconImage.setOnClickListener(new ImageClickListener(this, model));
    }
    else
    {
      holder.cornerImage.setVisibility(View.GONE);
      holder.iconImage.setDuplicateParentStateEnabled(true);
      holder.iconImage.setClickable(false);
    }
    StatInfo statInfo = STInfoUtils.toStatInfo(stInfo);
    holder.appIcon.setSimpleAppModel(model, statInfo, this.mPageId);
    // Unlike plain rows, the button and info view are bound from the model alone, without the
    // download state built in getView.
    holder.downloadButton.setModel(model);
    holder.infoView.bind(model);
    holder.nameText.setText(model.appName);
    if (TextUtils.isEmpty(model.description))
    {
      holder.descText.setVisibility(View.GONE);
    }
    else
    {
      holder.descText.setVisibility(View.VISIBLE);
      holder.descText.setText(model.description);
    }
    if (AppDetailChecker.shouldDisableDownload(model))
    {
      holder.downloadButton.setClickable(false);
    }
    else
    {
      holder.downloadButton.setClickable(true);
      holder.downloadButton.setOnClickListener(new CategoryDetailItemClickListener(this, holder, model, position, statInfo));
    }
    AppTagDrawableHelper.setAppTags(this.context, model, holder.nameText, false);
    reportExposure(buildStInfo(model, position, null, 100));
  }

  private View buildNormalView(View convertView, SimpleAppModel model, int position, STInfoV2 stInfo, AppDownloadState downloadState)
  {
    CategoryHolder holder;
    // A row is reused only if its tag group already holds a plain-row holder; a row built for the
    // quality layout holds only the other holder, so a new plain row is inflated.
    if ((convertView != null) && (convertView.getTag() != null) && (((CategoryDetailHolderGroup)convertView.getTag()).itemHolder != null))
    {
      holder = ((CategoryDetailHolderGroup)convertView.getTag()).itemHolder;
    }
    else
    {
      this.viewHolderTag = new CategoryDetailHolderGroup(this);
      holder = new CategoryHolder(this);
      convertView = this.inflater.inflate(2130903141, null);
      holder.topDivider = convertView.findViewById(2131165727);
      holder.rootView = convertView.findViewById(2131165506);
      holder.bottomDivider = convertView.findViewById(2131165728);
      holder.titleText = ((TextView)convertView.findViewById(2131165531));
      holder.subtitleText = ((TextView)convertView.findViewById(2131165729));
      holder.appIcon = ((TXAppIconView)convertView.findViewById(2131165471));
      // Only plain rows pass the adapter's invalidater to their icon view.
      holder.appIcon.setInvalidater(this.mInvalidater);
      holder.nameText = ((TextView)convertView.findViewById(2131165472));
      holder.downloadButton = ((DownloadButton)convertView.findViewById(2131165500));
      holder.infoView = ((ListItemInfoView)convertView.findViewById(2131165501));
      holder.descText = ((TextView)convertView.findViewById(2131165502));
      holder.cornerImage = ((ImageView)convertView.findViewById(2131165517));
      holder.tagImage = ((ImageView)convertView.findViewById(2131165476));
      this.viewHolderTag.itemHolder = holder;
      convertView.setTag(this.viewHolderTag);
    }
    // The click listener is replaced on every bind so it carries the current model and position.
    holder.rootView.setOnClickListener(new AppDetailClickListener(this, model, position));
    // Margins and the bottom divider are reset on every bind, so values left on a recycled row
    // never carry over.
    RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)holder.appIcon.getLayoutParams();
    RelativeLayout.LayoutParams cornerParams = (RelativeLayout.LayoutParams)holder.cornerImage.getLayoutParams();
    iconParams.leftMargin = DisplayUtils.dipToPx(this.context, 7.0F);
    cornerParams.leftMargin = 0;
    holder.bottomDivider.setVisibility(View.GONE);
    holder.appIcon.setLayoutParams(iconParams);
    holder.cornerImage.setLayoutParams(cornerParams);
    // The first row shows the top divider and chooses its background by screen density (above 320
    // dpi uses another drawable). The last row gets its own background and tag image. With a
    // single app, position 0 takes the first branch, so the last-row style is never used.
    if (position == 0)
    {
      holder.topDivider.setVisibility(View.VISIBLE);
      if (DeviceInfo.densityDpi > 320)
        holder.rootView.setBackgroundResource(2130837717);
      else
        holder.rootView.setBackgroundResource(2130837713);
      holder.tagImage.setImageResource(2131230990);
    }
    else if (position == getCount() - 1)
    {
      holder.topDivider.setVisibility(View.GONE);
      holder.rootView.setBackgroundResource(2130837710);
      holder.tagImage.setImageResource(2131230724);
    }
    else
    {
      holder.topDivider.setVisibility(View.GONE);
      holder.rootView.setBackgroundResource(2130837713);
      holder.tagImage.setImageResource(2131230990);
    }
    bindNormalViewHolder(holder, model, position, stInfo, downloadState);
    return convertView;
  }

  private View buildQualityView(View convertView, SimpleAppModel model, int position, STInfoV2 stInfo, AppDownloadState downloadState)
  {
    CategoryDetailViewHolder holder;
    // Reuses the row only when its tag group already holds a quality holder.
    if ((convertView != null) && (((CategoryDetailHolderGroup)convertView.getTag()).viewHolder != null))
    {
      holder = ((CategoryDetailHolderGroup)convertView.getTag()).viewHolder;
    }
    else
    {
      this.viewHolderTag = new CategoryDetailHolderGroup(this);
      holder = new CategoryDetailViewHolder(this);
      convertView = this.inflater.inflate(2130903167, null);
      holder.headerText = ((TextView)convertView.findViewById(2131165430));
      holder.iconImage = ((TXImageView)convertView.findViewById(2131165713));
      holder.cornerImage = ((ImageView)convertView.findViewById(2131165817));
      holder.appIcon = ((AppIconView)convertView.findViewById(2131165675));
      holder.downloadButton = ((DownloadButton)convertView.findViewById(2131165819));
      holder.infoView = ((ListItemInfoView)convertView.findViewById(2131165501));
      holder.nameText = ((TextView)convertView.findViewById(2131165818));
      holder.badgeImage = ((ImageView)convertView.findViewById(2131165517));
      holder.descText = ((TextView)convertView.findViewById(2131165681));
      this.viewHolderTag.viewHolder = holder;
      convertView.setTag(this.viewHolderTag);
    }
    // The listener goes on the whole row, so a banner without an action URL passes its taps here.
    convertView.setOnClickListener(new AppDetailClickListener(this, model, position));
    bindQualityViewHolder(holder, model, position, stInfo, downloadState);
    return convertView;
  }

  /**
   * Takes the holder as Object so one method serves both row types; it is package-visible, not
   * private.
   */
  void handleDownloadClick(Object holder, SimpleAppModel model, View view, int position, StatInfo statInfo)
  {
    if (model == null)
      return;
    DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(model);
    // A stored download that needsUpdateFrom the model is deleted and dropped, so a fresh record
    // is built below from the current model.
    if ((downloadInfo != null) && (downloadInfo.needsUpdateFrom(model)))
    {
      DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
      downloadInfo = null;
    }
    if (downloadInfo == null)
    {
      // New records are wired to the holder's download button and info view for either row type;
      // any other holder gets a record with no listeners.
      if (holder instanceof CategoryHolder)
        downloadInfo = DownloadInfo.fromAppModelWithListeners(model, statInfo, ((CategoryHolder)holder).downloadButton, ((CategoryHolder)holder).infoView);
      else if (holder instanceof CategoryDetailViewHolder)
        downloadInfo = DownloadInfo.fromAppModelWithListeners(model, statInfo, ((CategoryDetailViewHolder)holder).downloadButton, ((CategoryDetailViewHolder)holder).infoView);
      else
        downloadInfo = DownloadInfo.fromAppModel(model, statInfo);
    }
    else
    {
      // A reused record gets the current stat info, so it is credited to this list position.
      downloadInfo.applyStatInfo(statInfo);
    }
    AppConst.AppState appState = AppModelHelper.getAppState(model);
    // The app's state picks the action: start, restart, resume, install, open, or a toast for
    // states that cannot proceed. Unlisted states do nothing.
    switch (appState)
    {
    case DOWNLOAD:
    case UPDATE:
    {
      // The view tagged with the ticket is found before the download starts and its image is
      // recycled afterwards.
      ImageView imageView = (ImageView)this.mListView.findViewWithTag(downloadInfo.ticket);
      DownloadUiManager.getInstance().startDownload(downloadInfo);
      ImageRecycleUtils.recycleImageView(imageView);
      break;
    }
    case DOWNLOADING:
    case QUEUING:
      DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
      break;
    case PAUSED:
      DownloadUiManager.getInstance().resumeDownload(downloadInfo);
      break;
    case DOWNLOADED:
      DownloadUiManager.getInstance().installApp(downloadInfo);
      break;
    case INSTALLED:
      DownloadUiManager.getInstance().openApp(downloadInfo);
      break;
    // An illegal or failed state starts the download again, the same as a first download.
    case ILLEGAL:
    case FAIL:
      DownloadUiManager.getInstance().startDownload(downloadInfo);
      break;
    case SDKUNSUPPORT:
      Toast.makeText(this.context, 2131362180, Toast.LENGTH_SHORT).show();
      break;
    case INSTALLING:
      Toast.makeText(this.context, 2131362188, Toast.LENGTH_SHORT).show();
      break;
    case UNINSTALLING:
      Toast.makeText(this.context, 2131362189, Toast.LENGTH_SHORT).show();
      break;
    default:
      break;
    }
  }

  private boolean isLoadRestricted()
  {
    // True when the network is active and not slow, or when thumbnails are turned off. On a slow
    // network with thumbnails on it is false, so every row uses the plain layout.
    return ((NetworkUtils.isNetworkActive()) && (!NetworkUtils.isSlowNetwork())) || (!SettingsManager.getInstance().isShowThumbnail());
  }

  private void refreshList()
  {
    // Posting moves the refresh onto the main thread's handler, so the list changes there whatever
    // thread calls this.
    ThreadHandlers.getMainHandler().post(new NotifyDataSetChangedRunnable(this));
  }

  private void reportExposure(STInfoV2 stInfo)
  {
    // The exposure manager is created lazily on the first report and then reused.
    if (this.exposureReporter == null)
      this.exposureReporter = new ExposureManager();
    this.exposureReporter.exposure(stInfo);
  }

  public int getCount()
  {
    return this.appList == null ? 0 : this.appList.size();
  }

  public Object getItem(int position)
  {
    // A position outside a non-null list is not checked here; List.get throws for it.
    return this.appList == null ? null : this.appList.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public int getItemViewType(int position)
  {
    int type;
    // When isLoadRestricted is false every row is plain. Otherwise the card type decides, and any
    // type other than quality, including null, falls back to plain.
    if (!isLoadRestricted())
    {
      type = TYPE_NORMAL;
    }
    else
    {
      SimpleAppModel.CARD_TYPE cardType = this.appList.get(position).cardType;
      if (SimpleAppModel.CARD_TYPE.NORMAL == cardType)
        type = TYPE_NORMAL;
      else if (SimpleAppModel.CARD_TYPE.QUALITY == cardType)
        type = TYPE_QUALITY;
      else
        type = TYPE_NORMAL;
    }
    return type;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    SimpleAppModel model;
    // A position past the end of the list leaves the model null.
    if ((this.appList != null) && (position < this.appList.size()))
      model = this.appList.get(position);
    else
      model = null;
    AppDownloadState downloadState = AppModelHelper.buildDownloadModel(model);
    // The slot id is "06" with the row index appended, and the action id is 100, as in
    // buildStInfo.
    STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, model, STInfoUtils.appendIndex("06", position), 100, null, downloadState);
    if (stInfo != null)
      stInfo.updateContentId(STCommonInfo.ContentIdType.CATEGORY, this.mPageId + "_" + this.mcategoryId);
    XLog.d("CategoryDetailListAdapter", "position:" + position + " name:" + model.appName);
    // getItemViewType only returns the two known types, so one branch always runs and replaces
    // convertView.
    if (TYPE_NORMAL == getItemViewType(position))
      convertView = buildNormalView(convertView, model, position, stInfo, downloadState);
    else if (TYPE_QUALITY == getItemViewType(position))
      convertView = buildQualityView(convertView, model, position, stInfo, downloadState);
    return convertView;
  }

  public int getViewTypeCount()
  {
    return VIEW_TYPE_COUNT;
  }

  public void handleUIEvent(Message msg)
  {
    switch (msg.what)
    {
    // The list refreshes only if some app's download ticket equals the ticket in the message; the
    // loop returns as soon as the apps run out without a match.
    case 1009:
    {
      DownloadInfo downloadInfo;
      if (msg.obj instanceof DownloadInfo)
        downloadInfo = (DownloadInfo)msg.obj;
      else
        downloadInfo = null;
      if ((downloadInfo != null) && (!TextUtils.isEmpty(downloadInfo.ticket)))
      {
        Iterator<SimpleAppModel> iterator = this.appList.iterator();
        do
        {
          if (!iterator.hasNext())
            return;
        }
        while (!iterator.next().getDownloadTicket().equals(downloadInfo.ticket));
        refreshList();
      }
      break;
    }
    // The models are refreshed first so the following redraw reads their new state.
    case 1016:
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

  final STInfoV2 buildStInfo(SimpleAppModel model, int position, String status, int actionId)
  {
    STInfoV2 stInfo = null;
    // A stat record is only built when the context is a BaseActivity; otherwise null is returned
    // and passed on to the exposure report.
    if ((this.context instanceof BaseActivity))
    {
      stInfo = STInfoBuilder.buildSTInfo(this.context, actionId);
      stInfo.slotId = STInfoUtils.appendIndex("06", position);
      stInfo.updateWithSimpleAppModel(model);
      // A null status leaves the status set by the builder and the model in place.
      if (status != null)
        stInfo.status = status;
      if (stInfo != null)
        stInfo.updateContentId(STCommonInfo.ContentIdType.CATEGORY, this.mPageId + "_" + this.mcategoryId);
    }
    return stInfo;
  }
}
