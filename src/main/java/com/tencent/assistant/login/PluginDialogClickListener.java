/*
 * Click listener holding a PluginLoadingDialog reference; its onClick ignores the clicked view and
 * changes no state.
 */
package com.tencent.assistant.login;

import android.view.View;

/**
 * 点击时不做任何处理
 */
class PluginDialogClickListener implements View.OnClickListener {

	final PluginLoadingDialog dialog;

	PluginDialogClickListener(PluginLoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

	}
}
