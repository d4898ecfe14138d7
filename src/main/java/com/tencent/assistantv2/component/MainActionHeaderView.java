/*
 * Top header bar of the main screen, with a search box that cycles hot words, a manage icon, a
 * download-center button and an updatable-app count badge. Child views are looked up only in
 * findViews, which runs from a runnable posted to the main handler. The click handling and
 * getReportId dereference searchView and iconView, so they need findViews to have run first. The
 * host drives the view through registerListeners/unregisterListeners, refresh/onPause and release,
 * and setCurrentPage chooses which page's hot words the search box shows. Events 1016, 1019 and
 * 1020 all make the badge recount.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.constants.SearchLinkKeys;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.manager.UpdateCountManager;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.ExplicitHotWord;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.activity.OEMManagerActivity;
import com.tencent.assistantv2.component.search.SearchTxtCycleShowView;
import com.tencent.assistantv2.model.hotwords.ExplicitHotwordsModel;
import com.tencent.assistantv2.model.hotwords.SearchCategoryHelper;

import java.util.HashMap;
import java.util.Map;

public class MainActionHeaderView
  extends RelativeLayout
  implements UIEventListener
{
  View.OnClickListener clickListener = new HeaderClickListener(this);
  Context context;
  HeaderUIEventListener headerActionHandler = new HeaderUIEventListener(this);
  SearchTxtCycleShowView hotWordView;
  private DownloadCenterButton manageButton;
  private TextView messageCountView;
  private int sceneId = 0;
  View searchView;
  private int currentPage = 1;
  com.tencent.assistant.module.AppSearchHotWordsEngine engine = com.tencent.assistant.module.AppSearchHotWordsEngine.getInstance();
  private ImageButton iconView;
  private ImageView[] imageViews = new ImageView[6];
  
  /**
   * Maps a clicked view to a report code by comparing its id with the search box and the manage
   * icon; any other view gives "-1".
   */
  String getReportId(View view)
  {
    if (view.getId() == this.searchView.getId()) {
      return "01_001";
    }
    if (view.getId() == this.iconView.getId()) {
      return "03_001";
    }
    return "-1";
  }
  
  public MainActionHeaderView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initContext(context);
  }
  
  public MainActionHeaderView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initContext(context);
  }
  
  public MainActionHeaderView(Context context)
  {
    super(context);
    initContext(context);
  }
  
  private void initContext(Context context)
  {
    this.context = context;
    System.currentTimeMillis();
    // Posting defers the rest of setup until after the constructor returns and the current
    // main-thread message finishes. The view fields stay null until then.
    HandlerUtils.getMainHandler().post(new HeaderInitRunnable(this));
  }
  
  /**
   * Attaches the shared click listener to the manage icon and the search box, and starts the
   * hot-word view cycling at once with a 2000 ms argument.
   */
  final void findViews()
  {
    this.manageButton = ((DownloadCenterButton)findViewById(2131166346));
    this.manageButton.setSource("02_001");
    this.iconView = ((ImageButton)findViewById(2131166344));
    this.iconView.setOnClickListener(this.clickListener);
    this.searchView = findViewById(2131166347);
    this.searchView.setOnClickListener(this.clickListener);
    this.hotWordView = ((SearchTxtCycleShowView)findViewById(2131166348));
    this.messageCountView = ((TextView)findViewById(2131166345));
    this.hotWordView.startCycle(2000L);
  }
  
  public void onClick(View v)
  {
    if (v.getId() == this.searchView.getId())
    {
      // The search link always carries the hot-word category derived from currentPage, which
      // setCurrentPage keeps up to date.
      String url = "tpmast://search?&" + SearchLinkKeys.SEARCH_HOT_WORD_CATEGORY + "=" + SearchCategoryHelper.getCategory(getCurrentPage());
      if (this.hotWordView != null)
      {
        ExplicitHotWord hotWord = (ExplicitHotWord)this.hotWordView.getCurrentWord();
        // Hint and word are appended, URI-encoded, only when both are non-empty, giving "...&<hint
        // key>=<displayWord>&<word key>=<word>"; otherwise the plain category link is launched.
        if ((hotWord != null) && (!TextUtils.isEmpty(hotWord.displayWord)) && (!TextUtils.isEmpty(hotWord.word))) {
          url = url + "&" + SearchLinkKeys.SEARCH_HINT + "=" + Uri.encode(hotWord.displayWord) + "&" + SearchLinkKeys.SEARCH_WORD + "=" + Uri.encode(hotWord.word);
        }
      }
      LinkRouter.launchInternalUrl(getContext(), url, new Bundle());
    }
    else if (v.getId() == this.iconView.getId())
    {
      // Opens the manager screen first. It then sends a ManageIconClick beacon event with the
      // phone GUID, QUA, device id and current updatable count as B1 to B4, and logs the same map.
      Intent intent = new Intent(getContext(), OEMManagerActivity.class);
      getContext().startActivity(intent);
      Map params = new HashMap();
      params.put("B1", Global.getPhoneGuidAndGen());
      params.put("B2", Global.getQUA());
      params.put("B3", DeviceInfo.getDeviceId());
      params.put("B4", "" + AppModelHelper.getUpdatableCount());
      com.tencent.beacon.event.UserAction.onUserAction("ManageIconClick", true, -1L, -1L, params, true);
      XLog.d("beacon", "beacon report >> event : ManageIconClick, paras : " + params.toString());
    }
  }
  
  @Override
  public void handleUIEvent(Message msg)
  {
    // Only the three event ids registered in registerListeners are acted on; any other message is
    // ignored.
    switch (msg.what)
    {
    case 1016:
    case 1019:
    case 1020:
      updateMessageCount();
      break;
    default:
      break;
    }
  }
  
  private void updateMessageCount()
  {
    // The badge caps the displayed count: 7 shows "7" and 150 shows "99+". A positive count is
    // also stored in UpdateCountManager. Zero or less only hides the badge and leaves the stored
    // count unchanged. Nothing at all happens before the badge view has been found.
    int count = AppModelHelper.getUpdatableCount();
    if (this.messageCountView != null)
    {
      if (count > 0)
      {
        this.messageCountView.setVisibility(View.VISIBLE);
        this.messageCountView.setText(String.valueOf(count > 99 ? "99+" : (Object)Integer.valueOf(count)));
        UpdateCountManager.getInstance().setUpdateCount(count);
      }
      else
      {
        this.messageCountView.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Pauses hot-word cycling and the download button; refresh performs the matching resume.
   */
  public void onPause()
  {
    if (this.hotWordView != null) {
      this.hotWordView.onPause();
    }
    if (this.manageButton != null) {
      this.manageButton.onPause();
    }
  }
  
  public void refresh()
  {
    // Recounts the badge and reloads hot words for the stored page before resuming the two child
    // views.
    updateMessageCount();
    refreshSearchHint();
    if (this.manageButton != null) {
      this.manageButton.onResume();
    }
    if (this.hotWordView != null) {
      this.hotWordView.onResume();
    }
  }
  
  public void release()
  {
    if (this.hotWordView != null) {
      this.hotWordView.onDestroy();
    }
  }
  
  /**
   * Adds this view for events 1019, 1020 and 1016. Only unregisterListeners removes these same
   * three registrations.
   */
  public void registerListeners()
  {
    AstApp.self().getEventController().addUIEventListener(1019, this);
    AstApp.self().getEventController().addUIEventListener(1020, this);
    AstApp.self().getEventController().addUIEventListener(1016, this);
  }
  
  /**
   * Stores the page and swaps in that page's hot words at once. If the engine has no model for the
   * page, or the word view is not found yet, the words stay as they are. The page is still
   * remembered for refreshSearchHint and for search clicks.
   */
  public void setCurrentPage(int currentPage)
  {
    this.currentPage = currentPage;
    ExplicitHotwordsModel model = com.tencent.assistant.module.AppSearchHotWordsEngine.getInstance().getExplicitHotwordsModel(currentPage);
    String hotWordsKey = com.tencent.assistant.module.AppSearchHotWordsEngine.getInstance().getHotWordsKey();
    if ((model != null) && (this.hotWordView != null)) {
      this.hotWordView.setHotWordsAndRestart(model.getHotWords(), hotWordsKey);
    }
  }
  
  public int getCurrentPage()
  {
    return this.currentPage;
  }
  
  public void refreshSearchHint()
  {
    ExplicitHotwordsModel model = com.tencent.assistant.module.AppSearchHotWordsEngine.getInstance().getExplicitHotwordsModel(this.currentPage);
    String hotWordsKey = com.tencent.assistant.module.AppSearchHotWordsEngine.getInstance().getHotWordsKey();
    if ((model != null) && (this.hotWordView != null)) {
      this.hotWordView.setHotWordsAndRestart(model.getHotWords(), hotWordsKey);
    }
  }
  
  public void setSceneId(int sceneId)
  {
    this.sceneId = sceneId;
  }
  
  public void unregisterListeners()
  {
    AstApp.self().getEventController().removeUIEventListener(1019, this);
    AstApp.self().getEventController().removeUIEventListener(1020, this);
    AstApp.self().getEventController().removeUIEventListener(1016, this);
  }
}
