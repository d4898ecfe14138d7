package com.tencent.assistant.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.AppConst.LoginEgnineType;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.constant.LoginConst;
import com.tencent.assistant.model.VerifyModel;

/**
 * Starts mobile QQ login and turns login-engine results into app events tagged with the sequence
 * number returned by loginMobileQQ.
 */
public class MobileQQLoginManager extends AbstractRequestManager
  implements UIEventListener
{
  private static MobileQQLoginManager sInstance = null;
  public static String loginAppId = LoginConst.getQQOpenId();
  public static String openIdKey = "openid";
  public static String accessTokenKey = "access_token";
  public static String seqKey = "seq";
  /**
   * -1 means no login is waiting. Engine results that arrive while it is -1 are ignored.
   */
  private int pendingSeq = -1;

  private MobileQQLoginManager()
  {
  }

  public static MobileQQLoginManager getInstance() {
    if (sInstance == null) {
      sInstance = new MobileQQLoginManager();
    }
    return sInstance;
  }

  public void registerListeners()
  {
    AstApp.getInstance().getEventController().addUIEventListener(1081, this);
    AstApp.getInstance().getEventController().addUIEventListener(1082, this);
    AstApp.getInstance().getEventController().addUIEventListener(1083, this);
  }

  /**
   * A second call replaces the pending sequence, so only the latest caller receives a result
   * event.
   */
  public int loginMobileQQ(Activity paramActivity)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("login_type", 5);
    LoginProxy.getInstance().loginWithBundle(IdentityType.MOBILEQ, localBundle);
    this.pendingSeq = nextSequence();
    return this.pendingSeq;
  }

  @Override
  protected void onResponse(int paramInt1, int paramInt2, int paramInt3)
  {
    // The request is removed before the event is sent, so a later response or error for the same
    // id sends nothing.
    VerifyModel localVerifyModel = (VerifyModel)this.pendingRequests.remove(Integer.valueOf(paramInt1));
    if (localVerifyModel != null)
    {
      Message localMessage = AstApp.getInstance().getEventDispatcher().obtainMessage();
      localMessage.what = 1058;
      localMessage.arg1 = paramInt3;
      localMessage.arg2 = localVerifyModel.verifyCount;
      localMessage.obj = localVerifyModel;
      AstApp.getInstance().getEventDispatcher().sendMessage(localMessage);
    }
  }

  @Override
  protected void onError(int paramInt1, int paramInt2)
  {
    // A model at verifyLevel 3 or below that has verifyInfo is resent under a new request id, with
    // its level raised by one. Past level 3, or without info, 1059 is broadcast. Starting from
    // level 0, this allows four resends.
    VerifyModel localVerifyModel = (VerifyModel)this.pendingRequests.remove(Integer.valueOf(paramInt1));
    if (localVerifyModel != null)
    {
      if ((localVerifyModel.verifyLevel > 3) || (localVerifyModel.verifyInfo == null)) {
        Message localMessage = AstApp.getInstance().getEventDispatcher().obtainMessage();
        localMessage.what = 1059;
        localMessage.obj = localVerifyModel;
        localMessage.arg2 = localVerifyModel.verifyCount;
        AstApp.getInstance().getEventDispatcher().sendMessage(localMessage);
      }
      else
      {
        int i = this.requestModule.sendRequest(localVerifyModel.verifyInfo);
        localVerifyModel.verifyLevel += 1;
        this.pendingRequests.put(Integer.valueOf(i), localVerifyModel);
      }
    }
  }

  @Override
  public void handleUIEvent(Message paramMessage)
  {
    Message localMessage;
    switch (paramMessage.what)
    {
    case 1081:
      // Each case acts only for the mobile QQ engine while a login is pending. Each case then
      // clears the pending sequence, so one login yields at most one of 1055, 1056 or 1057.
      if ((paramMessage.arg1 != LoginEgnineType.ENGINE_MOBILE_QQ.ordinal()) || (this.pendingSeq == -1))
        break;
      localMessage = AstApp.getInstance().getEventDispatcher().obtainMessage();
      localMessage.what = 1055;
      LoginProxy.getInstance().getIdentity();
      Bundle localBundle = new Bundle();
      // The uin is passed as a string under "qqNumber".
      localBundle.putString("qqNumber", "" + LoginProxy.getInstance().getMobileQUin());
      localMessage.obj = localBundle;
      localMessage.arg2 = this.pendingSeq;
      AstApp.getInstance().getEventDispatcher().sendMessage(localMessage);
      this.pendingSeq = -1;

      return;
    case 1082:
      if ((paramMessage.arg1 != LoginEgnineType.ENGINE_MOBILE_QQ.ordinal()) || (this.pendingSeq == -1))
        break;
      localMessage = AstApp.getInstance().getEventDispatcher().obtainMessage();
      localMessage.what = 1056;
      localMessage.arg2 = this.pendingSeq;
      AstApp.getInstance().getEventDispatcher().sendMessage(localMessage);
      this.pendingSeq = -1;

      return;
    case 1083:
      if ((paramMessage.arg1 != LoginEgnineType.ENGINE_MOBILE_QQ.ordinal()) || (this.pendingSeq == -1))
        break;
      localMessage = AstApp.getInstance().getEventDispatcher().obtainMessage();
      localMessage.what = 1057;
      localMessage.arg2 = this.pendingSeq;
      AstApp.getInstance().getEventDispatcher().sendMessage(localMessage);
      this.pendingSeq = -1;
    }
  }
}
