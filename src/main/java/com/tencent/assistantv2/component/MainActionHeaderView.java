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

/**
 * Header bar holding the manage icon, the download button, the search box with cycling hot words
 * and the update-count badge. It reacts to UI events 1016, 1019 and 1020 while registered.
 */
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
   * Maps a clicked view to a report id, and any other view to "-1". It needs findViews to have run
   * first, because searchView and iconView are dereferenced.
   */
  String getReportId(View paramView)
  {
    if (paramView.getId() == this.searchView.getId()) {
      return "01_001";
    }
    if (paramView.getId() == this.iconView.getId()) {
      return "03_001";
    }
    return "-1";
  }
  
  public MainActionHeaderView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initContext(paramContext);
  }
  
  public MainActionHeaderView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initContext(paramContext);
  }
  
  public MainActionHeaderView(Context paramContext)
  {
    super(paramContext);
    initContext(paramContext);
  }
  
  private void initContext(Context paramContext)
  {
    this.context = paramContext;
    System.currentTimeMillis();
    // Further setup is posted to the main handler, so it runs only after the constructor has
    // returned.
    HandlerUtils.getMainHandler().post(new HeaderInitRunnable(this));
  }
  
  /**
   * Must run before onClick or getReportId is used, since both read searchView and iconView.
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
  
  public void onClick(View paramView)
  {
    if (paramView.getId() == this.searchView.getId())
    {
      String str = "tpmast://search?&" + SearchLinkKeys.SEARCH_HOT_WORD_CATEGORY + "=" + SearchCategoryHelper.getCategory(getCurrentPage());
      if (this.hotWordView != null)
      {
        ExplicitHotWord localExplicitHotWord = (ExplicitHotWord)this.hotWordView.getCurrentWord();
        // Hint and word are appended, URI-encoded, only when both are non-empty, giving "...&<hint
        // key>=<displayWord>&<word key>=<word>"; otherwise the plain category link is launched.
        if ((localExplicitHotWord != null) && (!TextUtils.isEmpty(localExplicitHotWord.displayWord)) && (!TextUtils.isEmpty(localExplicitHotWord.word))) {
          str = str + "&" + SearchLinkKeys.SEARCH_HINT + "=" + Uri.encode(localExplicitHotWord.displayWord) + "&" + SearchLinkKeys.SEARCH_WORD + "=" + Uri.encode(localExplicitHotWord.word);
        }
      }
      LinkRouter.launchInternalUrl(getContext(), str, new Bundle());
    }
    else if (paramView.getId() == this.iconView.getId())
    {
      Intent localIntent = new Intent(getContext(), OEMManagerActivity.class);
      getContext().startActivity(localIntent);
      // Event parameters B1 to B4. B4 is the updatable count converted to a string.
      Map localMap = new HashMap();
      localMap.put("B1", Global.getPhoneGuidAndGen());
      localMap.put("B2", Global.getQUA());
      localMap.put("B3", DeviceInfo.getDeviceId());
      localMap.put("B4", "" + AppModelHelper.getUpdatableCount());
      com.tencent.beacon.event.UserAction.onUserAction("ManageIconClick", true, -1L, -1L, localMap, true);
      XLog.d("beacon", "beacon report >> event : ManageIconClick, paras : " + localMap.toString());
    }
  }
  
  @Override
  public void handleUIEvent(Message paramMessage)
  {
    // All three events lead to the same recount; any other event is ignored.
    switch (paramMessage.what)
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
    int count = AppModelHelper.getUpdatableCount();
    if (this.messageCountView != null)
    {
      if (count > 0)
      {
        this.messageCountView.setVisibility(0);
        // The badge is capped for display: a count of 150 shows "99+", and a count of 7 shows "7".
        this.messageCountView.setText(String.valueOf(count > 99 ? "99+" : (Object)Integer.valueOf(count)));
        // Only positive counts are pushed to UpdateCountManager. A zero count only hides the
        // badge.
        UpdateCountManager.getInstance().setUpdateCount(count);
      }
      else
      {
        // Hidden for zero or negative counts.
        this.messageCountView.setVisibility(8);
      }
    }
  }
  
  public void onPause()
  {
    if (this.hotWordView != null) {
      this.hotWordView.onPause();
    }
    if (this.manageButton != null) {
      this.manageButton.onPause();
    }
  }
  
  /**
   * Counterpart of onPause: it resumes the button and the hot-word view after recounting and
   * reloading hints.
   */
  public void refresh()
  {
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
   * Must be paired with unregisterListeners using the same three event ids, or this view keeps
   * receiving events.
   */
  public void registerListeners()
  {
    AstApp.self().getEventController().addUIEventListener(1019, this);
    AstApp.self().getEventController().addUIEventListener(1020, this);
    AstApp.self().getEventController().addUIEventListener(1016, this);
  }
  
  /**
   * The stored page decides the search category in onClick and the hot words in refreshSearchHint.
   * Hot words are replaced only when a model exists for that page.
   */
  public void setCurrentPage(int paramInt)
  {
    this.currentPage = paramInt;
    ExplicitHotwordsModel localModel = com.tencent.assistant.module.AppSearchHotWordsEngine.getInstance().getExplicitHotwordsModel(paramInt);
    String str = com.tencent.assistant.module.AppSearchHotWordsEngine.getInstance().getHotWordsKey();
    if ((localModel != null) && (this.hotWordView != null)) {
      this.hotWordView.setHotWordsAndRestart(localModel.getHotWords(), str);
    }
  }
  
  public int getCurrentPage()
  {
    return this.currentPage;
  }
  
  public void refreshSearchHint()
  {
    ExplicitHotwordsModel localModel = com.tencent.assistant.module.AppSearchHotWordsEngine.getInstance().getExplicitHotwordsModel(this.currentPage);
    String str = com.tencent.assistant.module.AppSearchHotWordsEngine.getInstance().getHotWordsKey();
    if ((localModel != null) && (this.hotWordView != null)) {
      this.hotWordView.setHotWordsAndRestart(localModel.getHotWords(), str);
    }
  }
  
  public void setSceneId(int paramInt)
  {
    this.sceneId = paramInt;
  }
  
  public void unregisterListeners()
  {
    AstApp.self().getEventController().removeUIEventListener(1019, this);
    AstApp.self().getEventController().removeUIEventListener(1020, this);
    AstApp.self().getEventController().removeUIEventListener(1016, this);
  }
}
