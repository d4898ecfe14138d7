package com.tencent.assistant.adapter;

import android.graphics.drawable.Drawable;

/**
 * Shows a loaded APK icon on the main thread, if the row still shows the same file.
 */
class IconApplyTask implements Runnable {
    final IconLoadTask task;
    final Drawable icon;

    IconApplyTask(IconLoadTask task, Drawable icon) {
        this.task = task;
        this.icon = icon;
    }

    @Override
    public void run() {
        // Rows are recycled: the icon view's tag names the file the row shows now.
        Object tag = task.callback.iconView.getTag();
        if (icon != null && tag != null && tag.equals(task.apkInfo.mLocalFilePath)) {
            task.callback.iconView.setImageDrawable(icon);
        }
    }
}
