/*
 * Closes the activity's popup window when the menu or back key is pressed while it is showing.
 */
package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 任务说明：
 * 按菜单键或返回键时关闭弹出窗口
 */
class DialogKeyDismissListener implements View.OnKeyListener {

    final BaseActivity activity;

    DialogKeyDismissListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keycode, KeyEvent event)
    {
        if (keycode == KeyEvent.KEYCODE_MENU || keycode == KeyEvent.KEYCODE_BACK) {
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
            }
        }
        // Returning false leaves the key event unconsumed, so normal key handling still runs after
        // the popup is dismissed.
        return false;
    }
}
