/*
 * Links a reader plugin with the host. The plugin registers login callbacks, asks the host to log
 * in with identity type MOBILEQ, and pushes reading progress and download status back. The lazily
 * created singleton subscribes to five UI events in its constructor, and handleUIEvent turns each
 * one into a login state for every live callback. Callbacks are held only as weak references in a
 * shared WeakReferenceCache list under one key, so a caller must keep its own strong reference for
 * as long as it wants notices.
 */
package com.tencent.assistant.plugin;

import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.event.EventController;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.plugin.user.LoginInfoProvider;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.WeakReferenceCache;
import com.tencent.assistantv2.home.SetBookReadMarkEngine;
import com.tencent.assistantv2.mediadownload.BookDownloadManager;
import com.tencent.assistantv2.model.BookDownloadInfo;
import com.tencent.assistant.link.LinkRouter;

import java.lang.ref.WeakReference;
import java.util.List;

public class QReaderClient implements UIEventListener {

    private static QReaderClient instance;

    /**
     * Registration happens once, when the singleton is first built, and nothing in this class
     * removes these listeners.
     */
    private QReaderClient() {
        EventController eventController = AstApp.self().getEventController();
        eventController.addUIEventListener(1077, this);
        eventController.addUIEventListener(1078, this);
        eventController.addUIEventListener(1082, this);
        eventController.addUIEventListener(1083, this);
        eventController.addUIEventListener(1085, this);
    }

    /**
     * Synchronized so that two threads calling this first at the same time cannot build two
     * instances. Two instances would register the listeners twice and deliver each event twice.
     */
    public static synchronized QReaderClient getInstance() {
        if (null == instance) {
            instance = new QReaderClient();
        }
        return instance;
    }

    public void addQLoginCallback(QLoginCallback callback) {
        XLog.i("QReaderClient", "add login callback:"+callback);
        // The callback is stored weakly: if nothing else holds it strongly it can be collected,
        // and handleUIEvent then skips it.
        WeakReferenceCache.addWeakToList("P_L_S_R", callback);
    }

    public void removeQLingCallback(QLoginCallback callback) {
        XLog.i("QReaderClient", "remove login callback:"+callback);
        WeakReferenceCache.removeWeakFromList("P_L_S_R", callback);
    }

    public SimpleLoginInfo getUserLoginInfo() {
        return LoginInfoProvider.getCurrentLoginInfo();
    }

    /**
     * The defaults login_type 6 and from 14 are written first, so any keys of the same name in
     * loginBundle replace them through putAll.
     */
    public void triggerLogin(QLoginCallback callback, Bundle loginBundle) {
        Bundle reqBundle = new Bundle();
        reqBundle.putInt("login_type", 6);
        reqBundle.putInt("from", 14);
        if(null != loginBundle) {
            reqBundle.putAll(loginBundle);
        }
        // The callback is registered before login starts, so it is already listening when the
        // result event arrives; a null callback only starts the login.
        if(null != callback) {
            addQLoginCallback(callback);
        }
        LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, reqBundle);
    }

    public void notifyReaderProgress(Bundle progressBundle) {
        if(Global.isDev()) {
            XLog.d("QReaderClient", "notifyReaderProgress:bundle:"+progressBundle);
        }
        if(null != progressBundle) {
            // A missing "chap" key reads as 0 and a missing "bookid" as null; both go to the
            // read-mark engine as they are.
            String bookid = progressBundle.getString("bookid");
            int lastReadChapter = progressBundle.getInt("chap");
            SetBookReadMarkEngine markEngine = new SetBookReadMarkEngine();
            markEngine.setReadMark(bookid, lastReadChapter);

            // After the mark is saved, the original bundle is sent out again as event 1159 for
            // other listeners.
            AstApp.self().getEventDispatcher().sendMessage(AstApp.self().getEventDispatcher().obtainMessage(1159, progressBundle));
        }
    }
    public void notifyReaderDownloadStatus(Bundle downloadBundle) {
        if(Global.isDev()) {
            XLog.d("QReaderClient", "notifyReaderDownloadStatus:bundle:"+downloadBundle);
        }
        // In the copied BookDownloadInfo, missing string keys become null and missing int keys
        // become 0.
        if(null != downloadBundle) {
            BookDownloadInfo downloadInfo = new BookDownloadInfo();
            downloadInfo.bookId = downloadBundle.getString("bookid");
            downloadInfo.downStatus = downloadBundle.getInt("status");
            downloadInfo.coverUrl = downloadBundle.getString("coverUrl");
            downloadInfo.name = downloadBundle.getString("bookName");
            downloadInfo.author = downloadBundle.getString("author");
            downloadInfo.downChapCount = downloadBundle.getInt("chap");

            BookDownloadManager.getInstance().notifyDownloadStatus(downloadInfo);

            // The download manager is told first, and then the same bundle goes out as event 1160.
            AstApp.self().getEventDispatcher().sendMessage(AstApp.self().getEventDispatcher().obtainMessage(1160, downloadBundle));
        }
    }

    public int downloadQQReader() {
        // Opens the host's app-details link for the package named in it; the method then returns 0
        // every time.
        LinkRouter.launchUrl(AstApp.self(), "tmast://appdetails?selflink=1&pname=com.qq.reader");
        return 0;
    }

    @Override
    public void handleUIEvent(Message msg) {
        // STATE_LOGIN_SUCC is the fallback, so an unlisted message id would be reported as
        // success; the constructor subscribes only to the five ids handled below.
        QLoginCallback.LoginState callbackState = QLoginCallback.LoginState.STATE_LOGIN_SUCC;

        // Login info is read once, so every callback in this pass gets the same snapshot, taken
        // after the event.
        SimpleLoginInfo loginInfo = getUserLoginInfo();

        switch (msg.what) {
            case 1077:
                callbackState = QLoginCallback.LoginState.STATE_LOGIN_SUCC;
                break;
            case 1078:
                callbackState = QLoginCallback.LoginState.STATE_LOGIN_FAILED;
                break;

            // 1082 maps to the same failure state as 1078.
            case 1082:
                callbackState = QLoginCallback.LoginState.STATE_LOGIN_FAILED;
                break;

            case 1083:
                callbackState = QLoginCallback.LoginState.STATE_LOGIN_CANCELLED;
                break;
            case 1085:
                callbackState = QLoginCallback.LoginState.STATE_LOGOUT;
                break;
        }
        List<WeakReference<QLoginCallback>> qLoginCallbackList = WeakReferenceCache.getWeakList("P_L_S_R");

        XLog.i("QReaderClient", "login callback state:"+callbackState+",state callback list:"+qLoginCallbackList);
        if (null != qLoginCallbackList) {
            for(WeakReference<QLoginCallback> weakRef : qLoginCallbackList) {
                // Null or cleared references are only logged and skipped; they are not removed
                // from the list here.
                if (null != weakRef && null != weakRef.get() && weakRef.get() instanceof QLoginCallback) {
                    QLoginCallback callback = weakRef.get();
                    XLog.i("QReaderClient", "login callback state:"+callbackState+",callback:"+callback+",loginInfo:"+loginInfo);
                    callback.onLoginStateChanged(callbackState, loginInfo);
                }else {
                    XLog.i("QReaderClient", "login callback state:"+callbackState+",weakReference:"+(null != weakRef ? weakRef.get():null));
                }
            }
        }
    }

}
