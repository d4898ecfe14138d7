/*
 * Runs one notification send in a fixed order. start checks validity, then content, then asks the
 * subclass to build the Notification, and reports a different status code to the listener at the
 * first step that fails. Subclasses queue icon load tasks while building. Those tasks run through
 * the shared TaskChain only once every check has passed. Posting goes through
 * DownloadNotificationManager under notificationId.
 */
package com.tencent.assistant.manager.notification.push;

import android.app.Notification;

import com.tencent.assistant.manager.notification.DownloadNotificationManager;
import com.tencent.assistant.manager.notification.push.loader.LoadTask;
import com.tencent.assistant.manager.notification.push.loader.TaskChain;

public abstract class BaseNotification {
    protected int notificationId = 0;
    protected Notification notification = null;
    private NotificationListener listener = null;
    /**
     * Collects the load tasks added during prepareNotification. Its finish listener is wired in
     * the constructor, before any task can be added.
     */
    private TaskChain iconLoader = new TaskChain();

    protected abstract boolean hasContent();

    protected abstract boolean isInvalid();

    protected abstract boolean prepareNotification();

    public BaseNotification(int id) {
        this.notificationId = id;
        this.iconLoader.setFinishListener(new ExecuteCallback(this));
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (isInvalid()) {
            notifyStatus(7);
        } else if (!hasContent()) {
            notifyStatus(5);
        } else if (!prepareNotification() || this.notification == null) {
            notifyStatus(6);
        } else {
            this.iconLoader.run();
        }
    }

    protected void addLoadTask(LoadTask task) {
        if (task != null) {
            this.iconLoader.addTask(task);
        }
    }

    void notifyStatus(int status) {
        if (this.listener != null) {
            this.listener.onSendFinished(status);
        }
    }

    void showNotification() {
        DownloadNotificationManager.getInstance().postNotification(this.notificationId, this.notification);
    }
}
