/*
 * Singleton that starts a login through LoginProxy and reports the outcome to the app event
 * dispatcher, tagged with the sequence number that loginMobileQQ returned. pendingSeq holds that
 * number until event 1081, 1082 or 1083 arrives for the matching engine type. Each of these is
 * answered with 1055, 1056 or 1057, carrying the sequence in arg2, and pendingSeq then resets to
 * -1 so later events are ignored. registerListeners must have run before any of these events reach
 * the instance. Separately, the request callbacks resolve VerifyModel requests and resend failed
 * ones at a raised verifyLevel.
 */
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

public class MobileQQLoginManager extends AbstractRequestManager
  implements UIEventListener
{
  private static MobileQQLoginManager sInstance = null;
  public static String loginAppId = LoginConst.getQQOpenId();
  public static String openIdKey = "openid";
  public static String accessTokenKey = "access_token";
  public static String seqKey = "seq";
  /**
   * -1 means no login is waiting for a result, and handleUIEvent ignores login events while it
   * holds -1.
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

  public int loginMobileQQ(Activity activity)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("login_type", 5);
    LoginProxy.getInstance().loginWithBundle(IdentityType.MOBILEQ, bundle);
    // Callers match the arg2 of the later 1055, 1056 or 1057 event against this return value.
    this.pendingSeq = nextSequence();
    return this.pendingSeq;
  }

  @Override
  protected void onResponse(int seq, int errorCode, int result)
  {
    // Removing the entry means each sequence is answered at most once; an unknown or already
    // handled sequence sends nothing. arg1 carries the result and arg2 the model's verifyCount.
    VerifyModel verifyModel = this.pendingRequests.remove(Integer.valueOf(seq));
    if (verifyModel != null)
    {
      Message msg = AstApp.getInstance().getEventDispatcher().obtainMessage();
      msg.what = 1058;
      msg.arg1 = result;
      msg.arg2 = verifyModel.verifyCount;
      msg.obj = verifyModel;
      AstApp.getInstance().getEventDispatcher().sendMessage(msg);
    }
  }

  @Override
  protected void onError(int seq, int errorCode)
  {
    VerifyModel verifyModel = this.pendingRequests.remove(Integer.valueOf(seq));
    if (verifyModel != null)
    {
      // Resending stops once verifyLevel passes 3 or there is no verifyInfo to resend, and failure
      // 1059 is sent instead. Example: a model at level 3 is resent and moves to 4, so its next
      // error reports failure.
      if ((verifyModel.verifyLevel > 3) || (verifyModel.verifyInfo == null)) {
        Message msg = AstApp.getInstance().getEventDispatcher().obtainMessage();
        msg.what = 1059;
        msg.obj = verifyModel;
        msg.arg2 = verifyModel.verifyCount;
        AstApp.getInstance().getEventDispatcher().sendMessage(msg);
      }
      else
      {
        int i = this.requestModule.sendRequest(verifyModel.verifyInfo);
        verifyModel.verifyLevel += 1;
        // The model is stored again under the new request's sequence so the next onResponse or
        // onError finds it.
        this.pendingRequests.put(Integer.valueOf(i), verifyModel);
      }
    }
  }

  @Override
  public void handleUIEvent(Message msg)
  {
    Message reply;
    switch (msg.what)
    {
    case 1081:
      // Events from other login engines, or events that arrive while no login is pending, fall
      // through without a reply.
      if ((msg.arg1 != LoginEgnineType.ENGINE_MOBILE_QQ.ordinal()) || (this.pendingSeq == -1))
        break;
      reply = AstApp.getInstance().getEventDispatcher().obtainMessage();
      reply.what = 1055;
      LoginProxy.getInstance().getIdentity();
      Bundle bundle = new Bundle();
      bundle.putString("qqNumber", "" + LoginProxy.getInstance().getMobileQUin());
      reply.obj = bundle;
      reply.arg2 = this.pendingSeq;
      AstApp.getInstance().getEventDispatcher().sendMessage(reply);
      this.pendingSeq = -1;

      return;
    case 1082:
      if ((msg.arg1 != LoginEgnineType.ENGINE_MOBILE_QQ.ordinal()) || (this.pendingSeq == -1))
        break;
      reply = AstApp.getInstance().getEventDispatcher().obtainMessage();
      reply.what = 1056;
      reply.arg2 = this.pendingSeq;
      AstApp.getInstance().getEventDispatcher().sendMessage(reply);
      this.pendingSeq = -1;

      return;
    case 1083:
      if ((msg.arg1 != LoginEgnineType.ENGINE_MOBILE_QQ.ordinal()) || (this.pendingSeq == -1))
        break;
      reply = AstApp.getInstance().getEventDispatcher().obtainMessage();
      reply.what = 1057;
      reply.arg2 = this.pendingSeq;
      AstApp.getInstance().getEventDispatcher().sendMessage(reply);
      this.pendingSeq = -1;
    }
  }
}
