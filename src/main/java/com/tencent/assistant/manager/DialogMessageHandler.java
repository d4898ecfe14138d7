/*
 * Handler that turns messages on the given looper into UI. what 1 shows a two-button dialog and
 * what 2 a one-button dialog, each only when obj has the matching type. Codes 3 and 4 show short
 * toasts from string resources, and any other code is ignored.
 */
package com.tencent.assistant.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.OneBtnDialogInfo;
import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.utils.DialogUtils;

final class DialogMessageHandler extends Handler
{
  DialogMessageHandler(Looper looper)
  {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 1:
      // break leaves the switch and ends the method, so a null or wrong-typed obj is dropped with
      // no dialog.
      if ((msg.obj == null) || (!(msg.obj instanceof TwoBtnDialogInfo))) break;
      DialogUtils.showTwoBtnDialog((TwoBtnDialogInfo)msg.obj);
      return;
    case 2:
      if ((msg.obj == null) || (!(msg.obj instanceof OneBtnDialogInfo))) break;
      DialogUtils.createOneBtnDialog((OneBtnDialogInfo)msg.obj);
      return;
    case 3:
      Toast.makeText(AstApp.getInstance(), 2131362559, Toast.LENGTH_SHORT).show();
      return;
    case 4:
      Toast.makeText(AstApp.getInstance(), 2131362558, Toast.LENGTH_SHORT).show();
      return;
    }
  }
}
