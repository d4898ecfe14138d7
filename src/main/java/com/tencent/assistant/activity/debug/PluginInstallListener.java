/*
 * Installs each .plg or .apk file found directly in the common plugin directory, then reloads the
 * activity's plugin list.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.utils.FileUtil;

import java.io.File;

class PluginInstallListener implements View.OnClickListener {
	final DActivity activity;

	PluginInstallListener(DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String path = FileUtil.getCommonPath("/plugin");
		File f = new File(path);
		// A missing or unreadable directory gives null here, which skips all installs but still
		// reloads the list.
		File fs[] = f.listFiles();
		if (fs != null && fs.length > 0) {
			for (File sf : fs) {
				if (sf.isFile()
						&& (sf.getAbsolutePath().endsWith(".plg") || sf
								.getAbsolutePath().endsWith(".apk"))) {
					// A failed install prints its stack trace and toasts its message, and the loop
					// moves on to the next file.
					try {
						PluginInstalledManager.getInstance().install(activity,
								sf.getAbsolutePath(), null, true);
					} catch (Exception ex) {
						ex.printStackTrace();
						Toast.makeText(activity, ex.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		activity.loadPluginList();
	}
}
