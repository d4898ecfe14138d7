/*
 * Polls the server for union update data and notifications, caches the returned data per type, and
 * fans results out to weakly held QuickEntranceListeners. UI event 1033 leads, through
 * TemporaryThreadManager, to requestNotifyInfo, which sends the cached data for each type in
 * notifyTypes. On success the returned data is stored and listeners get onRefresh. Type-1
 * notifications then go to the handler registered for their type, and type-2 ones are batched into
 * quick entrance prompts. Listeners are WeakReference objects tied to refQueue, so collected ones
 * are purged on the next addListener.
 */
package com.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.protocol.jce.DataUpdateInfo;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoRequest;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoResponse;
import com.tencent.assistant.protocol.jce.NotifyInfo;
import com.tencent.assistant.utils.XLog;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NotifyPromptEngine extends JceRequestEngine {

    private static NotifyPromptEngine instance = null;

    /**
     * Wall-clock milliseconds of the last accepted request. Starting at 0 lets the first request
     * pass the 5000 ms throttle.
     */
    private long lastRequestTime = 0;

    /**
     * Held in a field, which keeps the listener registered in the constructor strongly reachable
     * from the engine.
     */
    private UIEventListener uiListener = new NotifyUIEventListener(this);

    /**
     * The garbage collector enqueues cleared listener references here, and addListener drains it.
     */
    protected ReferenceQueue<QuickEntranceListener> refQueue = new ReferenceQueue();

    // data types whose update info is requested
    static final byte[] notifyTypes = new byte[] { 1, 3, 4, 5, 6, 13, 14, 17, 21 };

    /**
     * Maps a notify type to its handler. The constructor registers FeedbackListEngine under type
     * 1, and handleNotifyInfos looks up handlers only for type-1 entries.
     */
    final HashMap<Byte, NotifyHandler> notifyHandlers = new HashMap<Byte, NotifyHandler>();

    /**
     * A concurrent queue lets the notify loops iterate while addListener adds or removes entries,
     * without ConcurrentModificationException.
     */
    protected ConcurrentLinkedQueue<WeakReference<QuickEntranceListener>> listeners =
        new ConcurrentLinkedQueue<WeakReference<QuickEntranceListener>>();

    /**
     * Lazily creates the single engine. It is synchronized so that concurrent first calls cannot
     * build two instances that each register a UI listener.
     */
    public static synchronized NotifyPromptEngine getInstance() {
        if (instance == null) {
            instance = new NotifyPromptEngine();
        }
        return instance;
    }

    private NotifyPromptEngine() {
        notifyHandlers.put((byte) 1, FeedbackListEngine.getInstance());
        // Subscribes to UI event 1033; NotifyUIEventListener answers it by starting a notify
        // request.
        AstApp.getInstance().getEventController().addUIEventListener(1033, uiListener);
    }

    public void addListener(QuickEntranceListener listener) {
        if (listener != null) {
            // Drains references cleared since the last call. remove matches by identity, because
            // these are the same WeakReference objects that the collector queued.
            for (Reference<?> ref; (ref = refQueue.poll()) != null;) {
                listeners.remove(ref);
            }
            // 避免添加相同的listener
            for (WeakReference<QuickEntranceListener> listenerRef : listeners) {
                if (listenerRef.get() == listener) {
                    return;
                }
            }
            // Registering with refQueue is what lets the purge loop find this entry once its
            // listener is collected. Callers must keep their own strong reference, or the listener
            // can vanish silently.
            WeakReference<QuickEntranceListener> weakR = new WeakReference<QuickEntranceListener>(listener, refQueue);
            listeners.add(weakR);
        }
    }

    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        GetUnionUpdateInfoResponse resp = (GetUnionUpdateInfoResponse) response;
        final List<DataUpdateInfo> unionUpdateInfos = resp.getUpdateInfoList();
        // Listeners get onRefresh only when at least one update entry came back; a null or empty
        // list leaves the cache untouched.
        if (unionUpdateInfos != null && unionUpdateInfos.size() > 0) {
            // 更新本地缓存数据
            for (DataUpdateInfo info : unionUpdateInfos) {
                // The data stored per type here is what requestNotifyInfo sends back on the next
                // request.
                SettingsManager.getInstance().setUnionData(info.type, info.data);
            }
            notifyRefresh();
        }

        final List<NotifyInfo> notifyInfos = resp.getNotifyInfoList();
        // Notify entries are processed even when no update data came back.
        handleNotifyInfos(notifyInfos);
    }

    /**
     * lastRequestTime was already set in requestNotifyInfo, so after a failure new requests are
     * still refused until 5000 ms have passed.
     */
    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
        // DO NOTHING
    }

    private void handleNotifyInfos(List<NotifyInfo> notifyInfos) {
        if (notifyInfos == null || notifyInfos.size() == 0) {
            return;
        }

        // Type-2 prompts are batched, so each listener gets one onQuickEntranceChanged call per
        // response rather than one per entry.
        ArrayList<QuickEntranceNotify> quickEntranceList = new ArrayList<QuickEntranceNotify>();

        for (NotifyInfo notifyInfo : notifyInfos) {
            // Null entries in the server list are skipped.
            if (notifyInfo == null) {
                continue;
            }

            // type 1 goes to its registered handler, type 2 is a quick entrance prompt
            if (notifyInfo.type == 1) {
                // A type without a registered handler drops its message.
                NotifyHandler notifyHandler = notifyHandlers.get(notifyInfo.type);
                if (notifyHandler != null) {
                    notifyHandler.onMessage(notifyInfo.message);
                }
            } else if (notifyInfo.type == 2) {
                QuickEntranceNotify notifier = new QuickEntranceNotify();
                notifier.entranceId = notifyInfo.entranceId;
                notifier.promptType = notifyInfo.promptType;
                notifier.promptText = notifyInfo.promptText;
                quickEntranceList.add(notifier);
            }
        }

        // Listeners are called only when at least one type-2 entry arrived. Entries of types other
        // than 1 and 2 are ignored.
        if (quickEntranceList.size() > 0) {
            notifyQuickEntranceChanged(quickEntranceList);
        }

    }

    /**
     * Called from onRequestSuccessed and runs on that same thread. Listeners whose referent was
     * collected are skipped but stay queued until the next addListener purge.
     */
    protected void notifyRefresh() {
        for (WeakReference<QuickEntranceListener> weakListener : listeners) {
            QuickEntranceListener listener = weakListener.get();
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Every live listener receives the same ArrayList instance, so a listener that modifies it
     * changes what later listeners see.
     */
    protected void notifyQuickEntranceChanged(ArrayList<QuickEntranceNotify> quickEntranceList) {
        for (WeakReference<QuickEntranceListener> weakListener : listeners) {
            QuickEntranceListener listener = weakListener.get();
            if (listener != null) {
                listener.onQuickEntranceChanged(quickEntranceList);
            }
        }
    }

    /**
     * Returns -1 when throttled, otherwise the id from send.
     */
    public int requestNotifyInfo() {
        // 5秒内不重复发外网
        if (System.currentTimeMillis() - lastRequestTime < 5000) {
            // Example: with lastRequestTime at 10000, a call at 14999 returns -1 and a call at
            // 15000 is sent.
            return -1;
        }
        // Set before sending, so a request that later fails still starts the 5000 ms window.
        lastRequestTime = System.currentTimeMillis();
        XLog.d("NotifyPrompt", "****************** NotifyInfo request");
        // 构造请求参数
        GetUnionUpdateInfoRequest request = new GetUnionUpdateInfoRequest();
        request.updateInfoList = new ArrayList<DataUpdateInfo>();
        // Builds one DataUpdateInfo per listed type, nine in all, each carrying the data cached
        // for that type by an earlier success.
        for (byte type : notifyTypes) {
            DataUpdateInfo info = new DataUpdateInfo();
            info.type = type;
            info.data = SettingsManager.getInstance().getUnionData(type);
            request.updateInfoList.add(info);
        }

        return send(request);
    }
}
