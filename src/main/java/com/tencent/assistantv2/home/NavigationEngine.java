/*
 * Keeps navigation tab data for three page types, cached in memory and stored as serialized
 * responses in SettingsManager, and refreshes it from the server. The singleton's constructor
 * loads the tab names and the cached tab for type 0. After 5 s, a PreloadNavigationTask reads each
 * type's cached tab and sends a request carrying its timestamp. On success the response is saved,
 * the type's reminder count is recomputed from the in-memory tabs, and listeners are told through
 * TabUpdateCaller, or through TabFallbackCaller with the parsed response when nothing usable is
 * cached. Reminder counts live under keys of the form key_navi_reminder_t_ plus the type.
 */
package com.tencent.assistantv2.home;

import com.tencent.android.qqdownloader.R;
import android.os.Handler;
import android.util.SparseArray;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetNavigationRequest;
import com.tencent.assistant.protocol.jce.GetNavigationResponse;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.callback.NavigationListener;

public class NavigationEngine extends BaseEngine<NavigationListener> {
    
    /**
     * These are the types PreloadNavigationTask refreshes; type 0 is also loaded eagerly by the
     * constructor.
     */
    static final int[] pageTypes = new int[] { 0, 1, 2};
    
    private static NavigationEngine instance = null;
    
    static String[] tabNames;
    
    /**
     * Per-type containers. Entries are added only by getNavigationTab; onRequestSuccessed reads
     * them but never replaces one.
     */
    private static SparseArray<TabContainer> tabCache = new SparseArray<TabContainer>(4);
    private static final Object cacheLock = new Object();
    
    /**
     * Created lazily under the class lock, so concurrent first calls build a single engine.
     */
    public static synchronized NavigationEngine getInstance()
    {
        if (instance == null)
            instance = new NavigationEngine();
        return instance;
    }
    
    private NavigationEngine()
    {
        tabNames = AstApp.getAppInstance().getResources().getStringArray(R.array.navigation_names);
        getNavigationTab(0);
        // Without a handler the preload is never scheduled, and only an error is logged.
        Handler handler = ThreadHandlers.createDefaultHandler();
        if (handler != null)
            handler.postDelayed(new PreloadNavigationTask(this), 5000);
        else
            XLog.e("GetNavigationEngine", "GetNavigationEngine HandlerUtils.getHandler() == null");
    }
    
    /**
     * Missing or empty bytes, or a parse failure, leave response null, and that null still goes to
     * TabContainer.fromResponse.
     */
    private TabContainer loadCachedTab(int type)
    {
        byte[] res = null;
        GetNavigationResponse response = null;
        SettingsManager set = SettingsManager.getInstance();
        res = set.getNaviTypeConfig(type);
        if (res != null && res.length > 0) {
            try {
                response = (GetNavigationResponse) JceSerializer.parseJceStruct(res, GetNavigationResponse.class);
            } catch (Exception e) {
                XLog.e("GetNavigationEngine", "response to navi object fail.typeid:" + type + ".ex:" + e);
            }
        }
        if (Global.isDev())
        {
            XLog.d("GetNavigationEngine", "getcachedtab from settings.typeid:" + type + ",data length:" + (res != null ? res.length : 0) + ",response:" + response);
        }
        return TabContainer.fromResponse(type, response);
    }
    
    public TabContainer getNavigationTab( int type )
    {
        // Checks the cache, then checks again under cacheLock, so racing callers load a given type
        // from settings only once.
        TabContainer container = tabCache.get(type);
        if (container == null)
        {
            synchronized (cacheLock)
            {
                container = tabCache.get(type);
                if (container == null)
                {
                    container = loadCachedTab(type);
                    tabCache.put(type, container);
                }
            }
        }
        return container;
    }
    
    public void incrementReminder( int tabType )
    {
        TemporaryThreadManager.get().start(new ReminderIncrementTask(this, tabType));
    }
    
    /**
     * A missing key reads as 0. For example, type 1 uses the key key_navi_reminder_t_1.
     */
    public int getReminderCount( int navigationType )
    {
        SettingsManager set = SettingsManager.getInstance();
        String key = "key_navi_reminder_t_" + navigationType; 
        return set.getInt(key, 0);
    }
    
    /**
     * The page id is sent as the request revision; PreloadNavigationTask passes the cached tab's
     * timestamp here.
     */
    final int requestNavigation( long pageId, int pageType )
    {
        GetNavigationRequest r = new GetNavigationRequest();
        r.revision = pageId;
        r.type = pageType;
        return send(r);
    }
    
    @Override
    protected void onRequestSuccessed( int seq, JceStruct request, JceStruct response )
    {
        GetNavigationResponse resp = (GetNavigationResponse) response;
        GetNavigationRequest r = (GetNavigationRequest) request;
        if (Global.isDev())
        {
            XLog.d("GetNavigationEngine", "onRequestSuccessed.seq:" + seq + ",request:" + request + ",response:" + response);
        }
        // Nothing is updated when either object is null or the response revision equals the
        // request's.
        if (resp == null || r == null || resp.revision == r.getRevision())
        {
            XLog.e("GetNavigationEngine", "GetNavigationEngine has null value.seq:" + seq + ",request:" + request + ",response:" + response);
            return;
        }
        int pageType = r.getType();
        TabContainer nt = TabContainer.parseResponse(pageType, resp);
        String key = "key_navi_reminder_t_" + pageType;
        SettingsManager set = SettingsManager.getInstance();
        // The reminder for this type is reset to 0 before the parse result is checked, so it stays
        // 0 when parsing failed.
        set.saveValue(key, Integer.valueOf(0));
        if (nt != null)
        {
            byte[] respData = JceSerializer.serializeJceStruct(resp);
            if (respData != null)
            {
                if (Global.isDev())
                {
                    XLog.d("GetNavigationEngine", "onRequestSuccessed.save navi data to db.type:" + pageType + ",save length:" + respData.length);
                }
                // These stored bytes are what loadCachedTab later reads for this type.
                set.setNaviTypeConfig(pageType, respData);
            }
            else if (Global.isDev())
            {
                XLog.d("GetNavigationEngine", "onRequestSuccessed.save navi data to db.type:" + pageType + ",save length null");
            }
            TabContainer originalTab = tabCache.get(pageType);
            // With no cached tabs to carry reminders over, listeners get the freshly parsed
            // container instead, and tabCache is left unchanged.
            if (originalTab == null || originalTab.tabs == null || originalTab.tabs == null || originalTab.tabs.size() <= 0) {
                notifyDataChangedInMainThread(new TabFallbackCaller(this, seq, pageType, nt));
                return;
            }
            String tabName = null;
            int reminder = 0;
            // Takes the first cached tab with a positive reminder and saves its count. Then every
            // tab with that title keeps the count and all others drop to 0. For example, A 0, B 3,
            // C 2 gives a stored value of 3 and tabs A 0, B 3, C 0.
            for (NavigationTabItem tab : originalTab.tabs) {
                if (tab.reminderCount > 0) {
                    reminder = tab.reminderCount;
                    tabName = tab.title;
                    set.saveValue(key, Integer.valueOf(reminder));
                    break;
                }
            }
            for (NavigationTabItem tab : originalTab.tabs) {
                if (tab.title != null && tab.title.equals(tabName))
                    tab.reminderCount = reminder;
                else 
                    tab.reminderCount = 0;
            }
            // Listeners receive the cached container with its adjusted counts, through
            // notifyDataChangedInMainThread.
            notifyDataChangedInMainThread(new TabUpdateCaller(this, seq, pageType, originalTab));
        }
        else if (Global.isDev())
        {
            XLog.d("GetNavigationEngine", "onRequestSuccessed.parse response null.type:" + pageType + ",response:" + response);
        }
    }

    @Override
    protected void onRequestFailed( int seq, int errorCode, JceStruct request, JceStruct response )
    {
        // Failures are only logged; the cache and the reminder keys stay as they were.
        XLog.e("GetNavigationEngine", "GetNavigationEngine error code:" + errorCode + ".seq:" + seq + ",request:" + request + ",response:" + response);
    }
}
