/*
 * Callback contract reporting a result code, a type and the previous index, along with a tab
 * container.
 */
package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistantv2.home.TabContainer;

public interface NavigationListener extends ActionCallback {

 void onResult(int resCode, int type, int oldIndex, TabContainer tabContainer);

}
