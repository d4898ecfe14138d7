/*
 * Feeds SimpleAppModel rows to SmartViewFactory and picks one of three view types for each row.
 * The choice depends on network state, the thumbnail setting, the app's card type and whether it
 * has a recommendation reason. Data arrives through the constructor, setData or appendData; in
 * split mode, appendData holds installed apps back in extraItems and adds them after later
 * uninstalled ones. Each bound row gets statistics info built from sourceTag, its position and
 * contentId, and is passed to an ExposureReporter. UI events about downloads and app state
 * schedule a redraw on the main thread.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.ItemDataModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.AppStateUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistantv2.adapter.smartlist.SmartItemType;
import com.tencent.assistantv2.adapter.smartlist.SmartListItemConfig;
import com.tencent.assistantv2.adapter.smartlist.SmartViewFactory;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.exposure.ExposureReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppAdapter extends BaseAdapter
  implements UIEventListener
{
  /**
   * The view type ids are 0, 1 and 2, and VIEW_TYPE_COUNT is 3. Android's adapter contract needs
   * every value from getItemViewType to stay below getViewTypeCount, so a new type must be
   * declared before the count.
   */
  private static int TYPE_NORMAL = 0;

  private static int TYPE_QUALITY = TYPE_NORMAL + 1;

  private static int TYPE_NO_REASON = TYPE_QUALITY + 1;

  private static int VIEW_TYPE_COUNT = TYPE_NO_REASON + 1;
  private AstApp app;
  private Context context;
  private LayoutInflater inflater;
  private AppAdapter.ListType listType = AppAdapter.ListType.LISTTYPENORMAL;
  private View headerView;
  private boolean pending = false;
  private List<SimpleAppModel> items = new ArrayList();
  /**
   * Stays null unless split mode is on, and only split-mode paths in appendData use it.
   */
  private List<SimpleAppModel> extraItems = null;
  private int scene = 2000;
  private long requestTime = -100L;
  private long refreshTime = 0L;
  private AppListPageModel dataModel = null;

  public String sourceTag = "";
  public String contentId = "";
  private boolean splitMode = false;
  private ExposureReporter exposureHelper = null;

  public AppAdapter(Context context, View headerView, AppListPageModel model, boolean splitMode)
  {
    this.splitMode = splitMode;
    this.app = AstApp.getInstance();
    this.context = context;
    if ((model != null) && (model.getAppList() != null)) {
      this.items.addAll(model.getAppList());
      notifyDataSetChanged();
    }
    this.inflater = LayoutInflater.from(context);
    this.headerView = headerView;
    this.dataModel = model;
    if (this.splitMode)
      this.extraItems = new ArrayList(5);
  }

  public AppAdapter(Context context, View headerView, AppListPageModel model)
  {
    this(context, headerView, model, false);
  }

  public void setData(boolean isLast, List<SimpleAppModel> data)
  {
    if (data != null)
    {
      // When isLast is true, the existing rows are replaced by data; otherwise data is appended. A
      // null list changes nothing and triggers no redraw.
      if (isLast) {
        this.items.clear();
      }
      this.items.addAll(data);
      notifyDataSetChanged();
    }
  }

  public void appendData(boolean isFinish, List<SimpleAppModel> appList, boolean flush)
  {
    if (appList != null)
    {
      if (isFinish) {
        this.items.clear();
      }

      // For example, in split mode with flush true, [A installed, B, C] leaves items [B, C] and
      // extraItems [A]. A next call with [D] and flush false gives items [B, C, D, A] and empties
      // extraItems. isFinish clears items but not extraItems, so held-back apps outlive a reset.
      if (this.splitMode) {
        Pair separates = splitByCategory(appList);
        this.items.addAll((List)separates.first);
        this.extraItems.addAll((List)separates.second);
      } else {
        this.items.addAll(appList);
      }
      if (!flush && this.splitMode) {
        this.items.addAll(this.extraItems);
        this.extraItems.clear();
      }
      notifyDataSetChanged();
    }
  }

  private Pair<List<SimpleAppModel>, List<SimpleAppModel>> splitByCategory(List<SimpleAppModel> appList) {
    // Returns a pair of (not installed, installed), judged by package name and version code; input
    // order is kept within each list.
    List qualities = new ArrayList(appList.size());
    List recommands = new ArrayList(4);
    for (SimpleAppModel model : appList) {
      if (AppStateUtils.isInstalled(model.packageName, model.versionCode))
        recommands.add(model);
      else {
        qualities.add(model);
      }
    }
    return Pair.create(qualities, recommands);
  }

  /**
   * Of these, sourceTag is the one buildStInfo reads, as the prefix it indexes for each row.
   */
  public void setRequestParams(int scene, long requestTime, String sourceTag) {
    this.scene = scene;
    this.requestTime = requestTime;
    this.sourceTag = sourceTag;
  }

  @Override
  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }

  @Override
  public SimpleAppModel getItem(int position) {
    return this.items == null ? null : (SimpleAppModel)this.items.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SimpleAppModel app = null;
    if ((this.items != null) && (position < this.items.size())) {
      app = (SimpleAppModel)this.items.get(position);
    }

    SmartListItemConfig itemData = new SmartListItemConfig();
    SmartItemType itemType = SmartItemType.NORMAL;
    // Maps the adapter's view type to the factory's item type; any unmatched value stays NORMAL.
    int viewType = getItemViewType(position);
    if (TYPE_NORMAL == viewType)
      itemType = SmartItemType.NORMAL;
    else if (TYPE_QUALITY == viewType)
      itemType = SmartItemType.COMPETITIVE;
    else if (TYPE_NO_REASON == viewType) {
      itemType = SmartItemType.NORMAL_NO_REASON;
    }
    ItemDataModel searchModel = new ItemDataModel();
    searchModel.type = 1;
    searchModel.appModel = app;
    itemData.setStInfo(buildStInfo(app, position));

    return SmartViewFactory.createView(this.context, itemData, convertView, itemType, position, searchModel, null);
  }

  @Override
  public int getItemViewType(int position) {
    SimpleAppModel app = (SimpleAppModel)this.items.get(position);

    // Outside card mode, and for NORMAL cards, an empty or null recommendation reason selects the
    // no-reason layout. QUALITY cards always use the quality layout whatever their reason, and any
    // other card type falls back to TYPE_NORMAL.
    if (!shouldUseCardMode())
      return TextUtils.isEmpty(app.recommendReason) ? TYPE_NO_REASON : TYPE_NORMAL;
    if (CARD_TYPE.NORMAL == app.cardType)
      return TextUtils.isEmpty(app.recommendReason) ? TYPE_NO_REASON : TYPE_NORMAL;
    if (CARD_TYPE.QUALITY == app.cardType)
      return TYPE_QUALITY;
    return TYPE_NORMAL;
  }

  @Override
  public int getViewTypeCount()
  {
    return VIEW_TYPE_COUNT;
  }

  @Override
  public void handleUIEvent(Message msg) {
    switch (msg.what) {
    case 1009:
      DownloadInfo delInfo = null;
      if ((msg.obj instanceof DownloadInfo))
        delInfo = (DownloadInfo)msg.obj;
      // Only a DownloadInfo with a non-empty ticket is matched. The loop stops at the first listed
      // app with the same ticket, so one event causes at most one refresh.
      if ((delInfo != null) && (!TextUtils.isEmpty(delInfo.ticket))) {
        // refresh only if the download belongs to one of the listed apps
        Iterator<SimpleAppModel> iterator = this.items.iterator();
        while (iterator.hasNext()) {
          SimpleAppModel app = iterator.next();

          if (delInfo.ticket.equals(app.getDownloadTicket())) {
            refreshAsync();
            break;
          }
        }
      }

      break;
    case 1016:
      // Refreshes the listed app models in place before the redraw is scheduled.
      AppModelHelper.refreshModels(this.items);
      refreshAsync();
      break;
    case 1038:
      refreshAsync();
      break;
    }
  }

  private void refreshAsync() {
    // Posting to the main handler runs the refresh task on the main thread, after any messages
    // already queued there.
    HandlerUtils.getMainHandler().post(new AppListRefreshTask(this));
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  private boolean shouldUseCardMode() {
    // By Java precedence this reads (active and not mobile) or thumbnails off. Card mode therefore
    // holds on an active non-mobile connection, or whenever thumbnails are turned off regardless
    // of the network.
    return (NetworkUtils.isNetworkActive()) && (!NetworkUtils.isMobileNetwork()) || (!SettingsManager.getInstance().isShowThumbnail());
  }

  private STInfoV2 buildStInfo(SimpleAppModel app, int position)
  {
    if (app == null)
      return null;
    // The reporter is created on the first bound row that has an app and is then reused.
    if (this.exposureHelper == null) {
      this.exposureHelper = new ExposureReporter();
    }
    String status = STInfoUtils.getAppStatusString(AppModelHelper.getAppState(app), app);
    // Each row's source tag is sourceTag with its position appended, so the same app at a
    // different position gets a different tag.
    STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, app, STInfoUtils.appendIndex(this.sourceTag, position), 100, status);
    if (stInfo != null) {
      stInfo.contentId = this.contentId;
    }
    // Exposure is reported on every bind, including when a row scrolls back into view and is bound
    // again.
    this.exposureHelper.exposure(stInfo);
    return stInfo;
  }

    /** The kind of list the adapter fills. */
    public enum ListType {
        LISTTYPENORMAL
    }
}
