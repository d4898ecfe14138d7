package com.tencent.assistant.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.Toast;

import com.drarivik.ShouJiKong.AndroidDaemon.wxapi.WXEntryActivity;
import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.Global;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.activity.pictureprocessor.ShowPictureActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.WtLoginManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.LoginVerifyManager;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.AppInfoEngine;
import com.tencent.assistant.module.DomainCapabilityEngine;
import com.tencent.assistant.module.RetryingRequestTask;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.module.callback.DomainCapabilityCallback;
import com.tencent.assistant.module.callback.HttpRequestCallback;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkSnapshot;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.plugin.mgr.ReaderPluginManager;
import com.tencent.assistant.share.ShareSettings;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.HttpResult;
import com.tencent.assistant.utils.QubeThemeUtils;
import com.tencent.assistant.utils.StorageUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.VideoDownloadJsonUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;
import com.tencent.assistantv2.component.TxWebViewContainer;
import com.tencent.assistantv2.mediadownload.VideoDownloadManager;
import com.tencent.assistantv2.model.VideoDownInfo;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.STPageInfo;
import com.tencent.common.device.DeviceInfoUtils;
import com.tencent.downloadsdk.utils.DownloadSdkParseUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信实现类
 */
public class JsBridge implements UIEventListener,
                                 SelfUpdateCallback,
                                 DomainCapabilityCallback,
                                 AppInfoCallback,
                                 HttpRequestCallback
{

    /**
     * Log tag for every XLog line in this class.
     */
    private static final String TAG = JsBridge.class.getSimpleName();

    /**
     * Prefix used when callBatch rebuilds each sub-call as its own URL; invoke reads only host,
     * path and query, so it never checks this scheme on incoming URLs.
     */
    public static final String JS_BRIDGE_SCHEME = "jsb://";

    /**
     * Names of page functions that the bridge calls on its own rather than per request: the ready
     * signal, download and install state, login, share, activity state, file chooser and button
     * click. They are sent with seqid 0 (readyCallback also with 1) and reach the page only if
     * window defines a function of that name.
     */
    public static final String READY_CALLBACK_FUNCTION_NAME = "readyCallback";
    public static final String STATE_CALLBACK_FUNCTION_NAME = "stateCallback";
    public static final String APP_INSTALL_UNINSTALL = "appInstallUninstall";
    public static final String USERFIT_CALLBACK_FUNCTION_NAME = "userFitCallback";
    public static final String LOGIN_CALLBACK_FUNCTION_NAME = "loginCallback";
    public static final String SHARE_CALLBACK_FUNCTION_NAME = "shareCallback";
    public static final String ACTIVITY_STATE_CALLBACK_FUNCTION_NAME = "activityStateCallback";
    public static final String FILE_CHOOSER_CALLBACK_FUNCTION_NAME = "fileChooserCallback";
    public static final String BUTTON_CLICK_CALLBACK_FUNCTION_NAME = "clickCallback";
    /**
     * Host value that makes invoke read the "param" query as a JSON array of sub-calls instead of
     * calling a method directly.
     */
    private static final String CALL_BATCH_NAME = "callBatch";

    public static final String IS_INTERFACE_READY_NAME = "isInterfaceReady";
    /**
     * Name of the page function that gets video download state, both from video events in
     * handleUIEvent and from queryVideoDownloadState.
     */
    public static final String VIDEO_DOWNLOAD_STATE_CALLBACK = "videoDownloadStateCallback";


    /**
     * Each constructor fills only one of sysWebView and mWebView; callback writes to every one
     * that is non-null, and pageControl and scrollToTop act only on mWebView.
     */
    private WebView sysWebView = null;
    private Context mContext;
    /**
     * Weak so the bridge does not keep the activity alive; get() returns null once it has been
     * collected, and getActivityContextPri falls back to the application context in that case.
     */
    WeakReference<Activity> mActivityRef;
    /**
     * Pending HTTP requests from sendHttpRequest, keyed by seqid and holding the method and
     * callback name; onRequestFinished looks an entry up and deletes it before replying.
     */
    private SparseArray<Bundle> mHttpReqMap = new SparseArray<Bundle>();
    /**
     * Holds one self-update request only: a second checkSelfUpdate overwrites the fields, so the
     * next result goes to the latest caller; the bundle is never cleared, so each later
     * onCheckSelfUpdateFinish is forwarded to that same callback again.
     */
    private Bundle mSelfUpdateReqBundle = null;

    /**
     * Container of the WebView, only used by showErrorPage; null when the two-argument
     * constructors are used.
     */
    private WeakReference<TxWebViewContainer> mwebViewContainRef;
    private com.tencent.smtt.sdk.WebView mWebView;

    /**
     * Set by refreshTicket and reported then cleared by the next getUserLoginToken, so only the
     * first token read after a refresh sees true.
     */
    private boolean isRefreshTicket = false;

    private final String STATUS_OK = "1";
    private final String STATUS_NO = "0";

    /**
     * Verification started by gray; authSeq is -1 while none runs, and handleUIEvent matches event
     * arg2 against it to find the answer for this bridge.
     */
    LoginVerifyManager authManager = new LoginVerifyManager();
    private int authSeq = -1;
    /**
     * Page callback name saved by gray and used for the later verification result, which always
     * goes out with seqid 0 and no method.
     */
    private String authFuction = null;

    /**
     * createDownload stores a PendingAppRequest under the request id returned by
     * requestAppSimpleDetail; onGetAppInfoSuccess or onGetAppInfoFail removes it and answers the
     * page.
     */
    private AppInfoEngine appInfoEngine = new AppInfoEngine();
    private Map<Integer, PendingAppRequest> wantQueryAppModelHolderMap = new ConcurrentHashMap<Integer, PendingAppRequest>();

    /**
     * Fetches the list of allowed calls for a page domain; success adds it to DomainWhitelist and
     * sends readyCallback.
     */
    private DomainCapabilityEngine getDomainCapabilityEngine = new DomainCapabilityEngine();

    /**
     * Page URL that authorize checks every call against; null until loadAuthorization gets a
     * non-empty URL, and an empty URL leaves the previous value in place.
     */
    String currentUrl;

    /**
     * Per-bridge in-memory key/value store for store, getStoreByKey and getAllStore; created on
     * first store, emptied and set to null by recycle, and each value capped at
     * STORE_DATA_MAX_LENGTH bytes.
     */
    private HashMap<String, String> mStoreData;
    private static final long STORE_DATA_MAX_LENGTH = 1024;

    /**
     * Login type names read by openLoginActivity: WX selects the WX identity, DEFAULT sets
     * login_type 2, QMOBILEQ sets 5, and any other value, MOBILEQ, QWX and a missing one included,
     * sets 6.
     */
    private static final String LOGIN_TYPE_DEFAULT = "DEFAULT";
    private static final String LOGIN_TYPE_WX = "WX";
    private static final String LOGIN_TYPE_QUICK_WX = "QWX";
    private static final String LOGIN_TYPE_MOBILEQ = "MOBILEQ";
    private static final String LOGIN_TYPE_QUICK_MOBILEQ = "QMOBILEQ";

    /** 轻Q主题列表 **/
    private HashSet<HashMap<String, String>> localThemeSet = new HashSet<HashMap<String, String>>();

    /**
     * SharedPreferences file used by saveData and getData; unlike mStoreData its values outlive
     * this bridge and the process.
     */
    private static final String JS_CONFIG = "js_config";

    /**
     * Page timing in epoch milliseconds, set by updateStartLoadTime and updateLoadedTime and
     * reported by getStatTime; both stay 0 until those are called.
     */
    private long startLoadTime;
    private long loadedTime;

    /**
     * Set when the bridge is built; getStatTime reports it next to the two load times.
     */
    private long createTime;

    /**
     * Interface version sent by getVersion(Uri, ...) and returned by getVersion().
     */
    public static final int JSBRIDGE_VERSION = 2;

    /**
     * Same as the system-WebView constructor, plus a weak reference to the container so
     * showErrorPage can reach it.
     */
    public JsBridge(Activity activity, WebView view, TxWebViewContainer webContainer) {
        this(activity, view);
        mwebViewContainRef = new WeakReference<TxWebViewContainer>(webContainer);
    }

    /**
     * Registers this bridge with the event controller and three engines first, then stores the
     * view; any event or engine result that arrives later finds sysWebView set and can reply.
     */
    public JsBridge(Activity activity, WebView view)
    {
        mActivityRef = new WeakReference<Activity>(activity);
        mContext = AstApp.self();
        registerAuthEvent();
        appInfoEngine.register(this);
        getDomainCapabilityEngine.register(this);
        SelfUpdateEngine.getInstance().register(this);
        createTime = System.currentTimeMillis();
        sysWebView = view;
        if(sysWebView != null)
        {
            try
            {
                // Looked up by reflection because removeJavascriptInterface exists only from API
                // 11; on older systems getMethod throws and the catch ignores it, leaving the
                // interface in place.
                Method m = sysWebView.getClass().getMethod("removeJavascriptInterface", String.class);
                if(m != null)
                    m.invoke(sysWebView, "searchBoxJavaBridge_");
            }
            catch (Exception e)
            {
                // 不支持该方法时忽略
            }
        }

    }
    
    /**
     * Same as the X5 two-argument constructor, plus a weak reference to the container for
     * showErrorPage.
     */
    public JsBridge(Activity activity, com.tencent.smtt.sdk.WebView view, TxWebViewContainer webContainer) {
    	this(activity, view);
        mwebViewContainRef = new WeakReference<TxWebViewContainer>(webContainer);
    }


    /**
     * Same steps as the system-WebView constructor, but stores an X5 com.tencent.smtt.sdk.WebView
     * in mWebView, the view that pageControl and scrollToTop drive.
     */
    public JsBridge(Activity activity, com.tencent.smtt.sdk.WebView view) {
        mActivityRef = new WeakReference<Activity>(activity);
        mContext = AstApp.self();
        registerAuthEvent();
        appInfoEngine.register(this);
        getDomainCapabilityEngine.register(this);
        SelfUpdateEngine.getInstance().register(this);
        createTime = System.currentTimeMillis();
        mWebView = view;
        if (mWebView != null) {
            try {
                // Same reflective removal as for the system view; the lookup runs on the X5 view's
                // own class, and a missing method is ignored.
                Method m = mWebView.getClass().getMethod("removeJavascriptInterface", String.class);
                if (m != null)
                    m.invoke(mWebView, "searchBoxJavaBridge_");
            } catch (Exception e) {
                // 不支持该方法时忽略
            }
        }

    }


    /**
     * Tells the page the activity resumed: data "onResume" plus an extra "state" field from
     * JsUrlHelper.getState(); with seqid 0 and a null method the JSON carries no method key.
     */
    public void onResume()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("state", String.valueOf(JsUrlHelper.getState()));
        response(ACTIVITY_STATE_CALLBACK_FUNCTION_NAME, 0, null, "onResume", params);
    }

    /**
     * Tells the page the activity paused, in the same shape as onResume without the state field.
     */
    public void onPause()
    {
        response(ACTIVITY_STATE_CALLBACK_FUNCTION_NAME, 0, null, "onPause");
    }

    /**
     * Subscribes to every event id that handleUIEvent handles; this list, unRegisterAuthEvent and
     * the switch cases must stay in step, or events go unhandled or keep arriving after recycle.
     */
    private void registerAuthEvent()
    {
        AstApp.self().getEventController().addUIEventListener(1060, this);
        AstApp.self().getEventController().addUIEventListener(1061, this);
        AstApp.self().getEventController().addUIEventListener(1062, this);
        AstApp.self().getEventController().addUIEventListener(1063, this);
        AstApp.self().getEventController().addUIEventListener(1015, this);
        AstApp.self().getEventController().addUIEventListener(1013, this);
        AstApp.self().getEventController().addUIEventListener(1009, this);
        AstApp.self().getEventController().addUIEventListener(1006, this);
        AstApp.self().getEventController().addUIEventListener(1008, this);
        AstApp.self().getEventController().addUIEventListener(1007, this);
        AstApp.self().getEventController().addUIEventListener(1005, this);
        AstApp.self().getEventController().addUIEventListener(1003, this);
        AstApp.self().getEventController().addUIEventListener(1011, this);
        AstApp.self().getEventController().addUIEventListener(1012, this);
        AstApp.self().getEventController().addUIEventListener(1025, this);
        AstApp.self().getEventController().addUIEventListener(1026, this);
        AstApp.self().getEventController().addUIEventListener(1027, this);
        AstApp.self().getEventController().addUIEventListener(1028, this);
        AstApp.self().getEventController().addUIEventListener(1029, this);
        AstApp.self().getEventController().addUIEventListener(1030, this);
        AstApp.self().getEventController().addUIEventListener(1081, this);
        AstApp.self().getEventController().addUIEventListener(1082, this);
        AstApp.self().getEventController().addUIEventListener(1083, this);
        AstApp.self().getEventController().addUIEventListener(1076, this);
        AstApp.self().getEventController().addUIEventListener(1075, this);
        AstApp.self().getEventController().addUIEventListener(1090, this);
        AstApp.self().getEventController().addUIEventListener(1089, this);
        AstApp.self().getEventController().addUIEventListener(1139, this);
        AstApp.self().getEventController().addUIEventListener(1140, this);
        AstApp.self().getEventController().addUIEventListener(1141, this);
        AstApp.self().getEventController().addUIEventListener(1142, this);
        AstApp.self().getEventController().addUIEventListener(1143, this);
        AstApp.self().getEventController().addUIEventListener(1145, this);
        AstApp.self().getEventController().addUIEventListener(1146, this);
    }

    /**
     * Mirror of registerAuthEvent; an id missing here would keep being delivered to this bridge
     * after recycle.
     */
    private void unRegisterAuthEvent()
    {
        AstApp.self().getEventController().removeUIEventListener(1060, this);
        AstApp.self().getEventController().removeUIEventListener(1061, this);
        AstApp.self().getEventController().removeUIEventListener(1062, this);
        AstApp.self().getEventController().removeUIEventListener(1063, this);
        AstApp.self().getEventController().removeUIEventListener(1015, this);
        AstApp.self().getEventController().removeUIEventListener(1013, this);
        AstApp.self().getEventController().removeUIEventListener(1009, this);
        AstApp.self().getEventController().removeUIEventListener(1006, this);
        AstApp.self().getEventController().removeUIEventListener(1008, this);
        AstApp.self().getEventController().removeUIEventListener(1007, this);
        AstApp.self().getEventController().removeUIEventListener(1005, this);
        AstApp.self().getEventController().removeUIEventListener(1003, this);
        AstApp.self().getEventController().removeUIEventListener(1011, this);
        AstApp.self().getEventController().removeUIEventListener(1012, this);
        AstApp.self().getEventController().removeUIEventListener(1025, this);
        AstApp.self().getEventController().removeUIEventListener(1026, this);
        AstApp.self().getEventController().removeUIEventListener(1027, this);
        AstApp.self().getEventController().removeUIEventListener(1028, this);
        AstApp.self().getEventController().removeUIEventListener(1029, this);
        AstApp.self().getEventController().removeUIEventListener(1030, this);
        AstApp.self().getEventController().removeUIEventListener(1081, this);
        AstApp.self().getEventController().removeUIEventListener(1082, this);
        AstApp.self().getEventController().removeUIEventListener(1083, this);
        AstApp.self().getEventController().removeUIEventListener(1076, this);
        AstApp.self().getEventController().removeUIEventListener(1075, this);
        AstApp.self().getEventController().removeUIEventListener(1090, this);
        AstApp.self().getEventController().removeUIEventListener(1089, this);
        AstApp.self().getEventController().removeUIEventListener(1139, this);
        AstApp.self().getEventController().removeUIEventListener(1140, this);
        AstApp.self().getEventController().removeUIEventListener(1141, this);
        AstApp.self().getEventController().removeUIEventListener(1142, this);
        AstApp.self().getEventController().removeUIEventListener(1143, this);
        AstApp.self().getEventController().removeUIEventListener(1145, this);
        AstApp.self().getEventController().removeUIEventListener(1146, this);
    }

    /**
     * Undoes the constructor's registrations and drops the in-memory store; afterwards
     * getStoreByKey and getAllStore answer "" until store creates a new map.
     */
    public void recycle()
    {
        unRegisterAuthEvent();
        if(mStoreData != null)
        {
            mStoreData.clear();
            mStoreData = null;
        }
        getDomainCapabilityEngine.unregister(this);
        appInfoEngine.unregister(this);
        SelfUpdateEngine.getInstance().unregister(this);
    }

    /**
     * 根据包名查询是否安装
     * 
     * @param uri
     */
    public void getAppInfo(Uri uri, int seqid, String method, String callback)
    {
        // packagenames is a comma-separated list such as "a,b"; with it or the callback missing,
        // the method returns and the page gets no reply.
        String packagenames = uri.getQueryParameter("packagenames");
        if(TextUtils.isEmpty(packagenames) || TextUtils.isEmpty(callback))
            return;

        // Only whether the parameter is present matters: any value, even empty, skips the update
        // lookup, and only an absent parameter includes canUpdate and saveByte.
        String noupdateinfo = uri.getQueryParameter("noupdateinfo");
        // split never returns null; "a,,b," gives ["a","","b"] because trailing empty items are
        // dropped while inner ones stay.
        String[] packagenamesArr = packagenames.split(",");
        if(packagenamesArr == null || packagenamesArr.length == 0)
            return;

        JSONObject obj = new JSONObject();
        for (String pkg : packagenamesArr)
        {
            // Trimming lets "a, b" look up "b"; an empty item becomes "" and is reported as
            // install 0 under key "".
            pkg = pkg.trim();
            LocalApkInfo app = ApkResourceManager.getInstance().getLocalApkInfo(pkg);
            try
            {
                JSONObject result = new JSONObject();
                if(app != null)
                {
                    // 已安装
                    result.put("install", 1);
                    result.put("appName", app.mAppName);
                    result.put("verCode", app.mVersionCode);
                    result.put("verName", app.mVersionName);
                    result.put("manifestMd5", app.manifestMd5);

                    if(noupdateinfo == null)
                    {
                        AppUpdateInfo update = AppUpdateInfoEngine.getInstance().getUpdateInfo(pkg);
                        // 可升级
                        if(update != null)
                        {
                            // 可升级
                            result.put("canUpdate", 1);
                            // saveByte is what an incremental update saves: fileSize 10,000,000
                            // and diffFileSize 3,000,000 gives 7,000,000; with no diff file it is
                            // 0.
                            if(update.diffFileSize > 0)
                                result.put("saveByte", update.fileSize - update.diffFileSize);
                            else
                                result.put("saveByte", 0);
                        }
                    }

                }
                else
                {
                    // 未安装
                    result.put("install", 0);
                }
                // Keyed by the trimmed package name, so a name listed twice yields one entry.
                obj.put(pkg, result);
            }
            catch (Exception e)
            {// 内部错误
                // The loop goes on after a failure and the success reply below is still sent, so
                // the page can get -3 and then a result for the same seqid.
                responseFail(callback, seqid, method, -3);
            }
        }
        // 返回
        response(callback, seqid, method, obj.toString());
    }

    /**
     * 发起http请求
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void sendHttpRequest(Uri uri, int seqid, String method, String callback)
    {
        // url goes to the request task as given; httpmethod defaults to "GET" when absent.
        String url = uri.getQueryParameter("url");
        String httpmethod = uri.getQueryParameter("httpmethod");
        if(httpmethod == null)
        {
            httpmethod = "GET"; // 默认GET
        }
        // This bridge is the task's callback, so the outcome arrives in onRequestFinished.
        RetryingRequestTask httpclient = new RetryingRequestTask(AstApp.self().getApplicationContext(),
                httpmethod, url, seqid, this);
        Bundle mChannelParams = new Bundle();
        mChannelParams.putInt("seqid", seqid);
        mChannelParams.putString("method", method);
        mChannelParams.putString("callbackFun", callback);
        // The bundle is stored before the task starts, so a result that arrives at once still
        // finds its entry; a reused seqid replaces the older entry.
        mHttpReqMap.append(seqid, mChannelParams);

        httpclient.execute(new Bundle[0]);

    }

    /**
     * 通过活动或PackageName启动另外一个应用程序
     * 
     * @param callback
     * @param method
     * @param seqid
     * @param uri
     */
    public void startOpenApp(Uri uri, int seqid, String method, String callback)
    {
        String packageName = uri.getQueryParameter("packageName");
        String activityClassName = uri.getQueryParameter("activityClassName");
        String extra = uri.getQueryParameter("extra");
        // toInt parses the query value; a result of 0 is replaced by 2000 below, for both scene
        // and sourceScene.
        int scene = StringUtils.toInt(uri.getQueryParameter("scene"));
        int sourceScene = StringUtils.toInt(uri.getQueryParameter("sourceScene"));

        if(scene == 0) {
            scene = 2000; // 默认场景
        }
        
        if(sourceScene == 0) {
            sourceScene = 2000; // 默认来源场景
        }
        
        Bundle params = new Bundle();
        try
        {
            // extra is a JSON object copied into the launch Bundle by value type: org.json gives
            // Integer for whole numbers that fit in an int, Long for larger ones and Double for
            // decimals, so {"a":1,"b":"x","c":2.5} becomes putInt a=1, putString b="x", putDouble
            // c=2.5. Booleans, nulls, nested objects and arrays match no branch and are dropped.
            if (!TextUtils.isEmpty(extra)) {
                JSONObject e = new JSONObject(extra);
                Iterator<String> iter = e.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = e.opt(key);
                    if (value instanceof Integer) {
                        String int_value = String.valueOf(value);
                        params.putInt(key, Integer.valueOf(int_value));
                    } else if (value instanceof String) {
                        params.putString(key, String.valueOf(value));
                    } else if (value instanceof Long) {
                        String long_value = String.valueOf(value);
                        params.putLong(key, Long.valueOf(long_value));
                    } else if (value instanceof Byte) {
                        String byte_value = String.valueOf(value);
                        params.putByte(key, Byte.valueOf(byte_value));
                    } else if (value instanceof Short) {
                        String short_value = String.valueOf(value);
                        params.putShort(key, Short.valueOf(short_value));
                    } else if (value instanceof Double) {
                        String double_value = String.valueOf(value);
                        params.putDouble(key, Double.valueOf(double_value));
                    } else if (value instanceof Float) {
                        String float_value = String.valueOf(value);
                        params.putFloat(key, Float.valueOf(float_value));
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Bad JSON is only logged; the app is still launched with whatever keys were copied
            // before the error.
            e.printStackTrace();
        }

        try
        {
            boolean isSuccess = false;
            // packageName wins over activityClassName; with neither, isSuccess stays false and the
            // page gets -2.
            if(!TextUtils.isEmpty(packageName))
                isSuccess = DeviceInfo.startAppByPackage(packageName, params);
            else if(!TextUtils.isEmpty(activityClassName))
                isSuccess = DeviceInfo.startActivityByClassName(activityClassName, params);

            // The stat report is sent whether the launch worked or not, with the scene pair chosen
            // above and action 500.
            STInfoV2 stInfo = new STInfoV2(scene, "-1", sourceScene, "-1",
                    500);
            
            StatReporter.reportSTInfo(stInfo);
                                    
            if (isSuccess) {
                response(callback, seqid, method, "");
            } else {
                responseFail(callback, seqid, method, -2);
            }
        }
        catch (Exception e)
        {
            responseFail(callback, seqid, method, -3);
        }
    }
    
    public void getNetInfo(Uri uri, int seqid, String method, String callback) {

        JSONObject result = new JSONObject();
        try {
            // networkInfo is read first; when its apn is still UN_DETECT a refresh is triggered,
            // and the fields put below come from the networkInfo read before the refresh.
            NetworkSnapshot networkInfo = NetworkUtils.getNetworkInfo();
            // 延迟检测
            if (networkInfo.apn == APN.UN_DETECT) {
                NetworkUtils.refreshNetworkInfo();
            }
            // The apn enum is written through its toString text when the JSON is serialized; isWap
            // becomes 1 or 0.
            result.put("apn", networkInfo.apn);
            result.put("isWap", networkInfo.isWap ? 1 : 0);
            result.put("networkOperator", networkInfo.networkOperator);
            result.put("networkType", networkInfo.networkType);

            response(callback, seqid, method, result.toString());

        } catch (Exception e) {

            responseFail(callback, seqid, method, -3);
        }

    }
    /**
     * 
     * 收集移动设备信息
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void getMobileInfo(Uri uri, int seqid, String method, String callback)
    {
        // Builds one JSON reply with osVer, resolution, network and storage, plus apkList on
        // request; any exception along the way turns the whole reply into -3.
        JSONObject result = new JSONObject();
        try
        {

            // Android 系统版本
            result.put("osVer", Build.VERSION.SDK_INT);

            // 分辨率
            JSONObject resolution = new JSONObject();
            resolution.put("width", DeviceInfo.screenWidth);
            resolution.put("height", DeviceInfo.screenHeight);
            result.put("resolution", resolution);

            // 网络信息
            JSONObject network = new JSONObject();
            NetworkSnapshot networkInfo = NetworkUtils.getNetworkInfo();
            // 延迟检测
            if (networkInfo.apn == APN.UN_DETECT) {
                NetworkUtils.refreshNetworkInfo();
            }
            network.put("apn", networkInfo.apn);
            network.put("isWap", networkInfo.isWap ? 1 : 0);
            network.put("networkOperator", networkInfo.networkOperator);
            network.put("networkType", networkInfo.networkType);
            result.put("network", network);

            // 存储空间
            JSONObject storage = new JSONObject();
            long availableInternalStorageBytes = DeviceInfo.getAvailableInternalStorage();
            long totalInternalStorageBytes = DeviceInfo.getTotalInternalStorage();

            boolean isExits;
            // Precedence is (SD card writable and not emulated) or (external total larger than
            // internal total): a writable emulated card still counts when it is larger than
            // internal storage.
            isExits = FileUtil.isSDCardExistAndCanWrite() && !DeviceInfo.isExternalStorageEmulated()
                    || DeviceInfo.getTotalExternalStorage() > totalInternalStorageBytes;

            // Extra volumes listed by StorageUtils, added on top of the SD card figures below.
            boolean haveExternalStorage = StorageUtils.getExtraStorageList().size() > 0;

            XLog.i(TAG, "手机可用 : " + availableInternalStorageBytes * 1D / 1024 / 1024 / 1024
                    + " GB");
            XLog.i(TAG, "手机总共 : " + totalInternalStorageBytes * 1D / 1024 / 1024 / 1024 + " GB");

            storage.put("availableInternalStorage", availableInternalStorageBytes);
            storage.put("totalInternalStorage", totalInternalStorageBytes);
            // With no SD card and no extra volume, both external figures are reported as 0.
            if (!isExits && !haveExternalStorage) {
                storage.put("availableExternalStorage", 0);
                storage.put("totalExternalStorage", 0);
            } else {
                long availableExternalStorageBytes = 0;
                long totalExternalStorageBytes = 0;
                // 先取SDCard上的空间
                if (isExits) {
                    availableExternalStorageBytes += DeviceInfo.getAvailableExternalStorage();
                    totalExternalStorageBytes += DeviceInfo.getTotalExternalStorage();
                }
                // 加其他磁盘
                if (haveExternalStorage) {
                    availableExternalStorageBytes += StorageUtils.getExtraAvailableBytes();
                    totalExternalStorageBytes += StorageUtils.getExtraTotalBytes();
                }

                XLog.i(TAG, "SDCard 可用 : " + availableExternalStorageBytes * 1D / 1024 / 1024 / 1024
                        + " GB");
                XLog.i(TAG, "SDCard 总共: " + totalExternalStorageBytes * 1D / 1024 / 1024 / 1024
                        + " GB");
                storage.put("availableExternalStorage", availableExternalStorageBytes);
                storage.put("totalExternalStorage", totalExternalStorageBytes);
            }

            // 手机apk列表
            String needLocalApkList = uri.getQueryParameter("needLocalApkList");
            if ("1".equals(needLocalApkList)) {
                JSONArray localApkListArray = new JSONArray();
                List<LocalApkInfo> localApkList = ApkResourceManager.getInstance()
                        .getLocalApkInfos();

                if (localApkList != null && localApkList.size() > 0) {
                    for (LocalApkInfo apk : localApkList) {
                        JSONObject localApkJsonObject = new JSONObject();
                        localApkJsonObject.put("packageName", apk.mPackageName);
                        localApkJsonObject.put("versionCode", apk.mVersionCode);
                        localApkJsonObject.put("versionName", apk.mVersionName);
                        localApkListArray.put(localApkJsonObject);
                    }
                    result.put("apkList", localApkListArray);
                }
            }

            result.put("storage", storage);
            response(callback, seqid, method, result.toString());
        }
        catch (Exception e)
        {
            responseFail(callback, seqid, method, -3);
        }
    }

    /**
     * 返回手机敏感信息
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void getPrivateMobileInfo(Uri uri, int seqid, String method, String callback)
    {
        // Returns device identifiers and build and channel data; like every call it only runs
        // after authorize allowed this method for the page domain.
        JSONObject result = new JSONObject();
        try
        {
            // 终端
            JSONObject terminal = new JSONObject();
            terminal.put("androidId", DeviceInfo.getAndroidId());
            terminal.put("androidIdSdCard", DeviceInfo.getAndroidIdSdCard());
            terminal.put("imei", DeviceInfo.getImei());
            terminal.put("imsi", DeviceInfo.getImsi());
            terminal.put("macAdress", DeviceInfo.getMacAddress());
            result.put("terminal", terminal);

            // 应用信息
            result.put("channelId", Global.getChannelId());
            result.put("realChannelId", Global.getRealChannelId());
            result.put("qua", Global.getQUA());
            result.put("versionName", Global.getAppVersionName());
            result.put("versionCode", Global.getMainAppVersionCode());
            result.put("phoneGuid", Global.getPhoneGuid());
            // Manufacturer and model joined by "_", for example "M" and "X1" give "M_X1".
            result.put("mark", Build.MANUFACTURER + "_" + Build.MODEL);
            response(callback, seqid, method, result.toString());
        }
        catch (Exception e)
        {
            responseFail(callback, seqid, method, -3);
        }
    }

    /**
     * 设置浏览器标题栏及工具栏
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void setWebView(Uri uri, int seqid, String method, String callback)
    {
        try
        {
            String title = uri.getQueryParameter("title");
            // -1 for toolbar and titlebar means the parameter was missing or not a number;
            // buttonVisible defaults to 0.
            int toolbar = StringUtils.toIntOrDefault(uri.getQueryParameter("toolbar"), -1);
            int titleBar = StringUtils.toIntOrDefault(uri.getQueryParameter("titlebar"), -1);
            int buttonVisible = StringUtils.toIntOrDefault(uri.getQueryParameter("buttonVisible"), 0);
            
            // The view changes are posted as a SetWebViewTask to the main thread, as Android views
            // require; this method itself replies only on failure.
            ThreadHandlers.getMainHandler().post(new SetWebViewTask(this, title, toolbar, titleBar, buttonVisible,
                    callback, seqid, method));
        }
        catch (Exception e)
        {
            responseFail(callback, seqid, method, -3);
        }
    }

    /**
     * 关闭当前页面
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void closeWebView(Uri uri, int seqid, String method, String callback)
    {
        // Finishes the hosting activity; no reply is sent, and nothing happens once the activity
        // is gone.
        if ((mActivityRef == null) || (mActivityRef.get() == null)) {
            return;
        }
        mActivityRef.get().finish();
    }

    /**
     * 网页控制
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void pageControl(Uri uri, int seqid, String method, String callback)
    {
        // type 1 goes back, 2 goes forward and any other value, a missing one included, reloads.
        int type = StringUtils.toInt(uri.getQueryParameter("type")); // 0 刷新 1 回退 2 前进
        // Only the X5 view is driven; with a system WebView nothing moves, but the success reply
        // below is still sent.
        if (mWebView != null) {
            if (type == 1) {
                mWebView.goBack();
            } else if (type == 2) {
                mWebView.goForward();
            } else {
                mWebView.reload();
            }
        }
        response(callback, seqid, method, "");
    }

    /**
     * 存储数据到内存中
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void store(Uri uri, int seqid, String method, String callback)
    {
        int type = StringUtils.toInt(uri.getQueryParameter("type"));
        String key = uri.getQueryParameter("key");
        String value = uri.getQueryParameter("value");

        // The cap counts bytes in the default charset, UTF-8 on Android: 400 Chinese characters
        // are 1,200 bytes and get -4, while 1,024 ASCII characters still pass.
        if (value.getBytes().length > STORE_DATA_MAX_LENGTH) {
            responseFail(callback, seqid, method, -4);
        }
        else
        {
            if (mStoreData == null) {
                mStoreData = new HashMap<String, String>();
            }
            // An existing key is overwritten; the map also takes a null key when "key" is absent.
            mStoreData.put(key, value);
            response(callback, seqid, method, "");
        }
    }

    /**
     * 通过key获取数据的value
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void getStoreByKey(Uri uri, int seqid, String method, String callback)
    {
        String key = uri.getQueryParameter("key");
        // A store never created and a missing key both answer "", so the page cannot tell them
        // from a stored empty string.
        if (mStoreData == null) {
            response(callback, seqid, method, "");
        }
        else
        {
            String value = mStoreData.get(key);
            if (value != null) {
                response(callback, seqid, method, value);
            } else {
                response(callback, seqid, method, "");
            }
        }
    }

    /**
     * 获取内存缓存中所有的key,value
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void getAllStore(Uri uri, int seqid, String method, String callback)
    {
        // Replies "" before the first store, otherwise a JSON object of every key and value as
        // text the page has to parse.
        if (mStoreData == null) {
            response(callback, seqid, method, "");
        } else {

            JSONObject obj = new JSONObject();
            for (Map.Entry<String, String> entry : mStoreData.entrySet()) {
                try {
                    obj.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            response(callback, seqid, method, obj.toString());

        }
    }

    /**
     * 查询下载状态
     * 
     * @param callback
     * @param method
     * @param seqid
     * @param uri
     */
    public void queryDownload(Uri uri, int seqid, String method, String callback)
    {

        try {
            long appId = StringUtils.toLong(uri.getQueryParameter("appid"));
            long apkId = StringUtils.toLong(uri.getQueryParameter("apkid"));
            String packageName = uri.getQueryParameter("packagename");
            int versionCode = StringUtils.toInt(uri.getQueryParameter("versioncode"));
            int grayVersionCode = StringUtils.toInt(uri.getQueryParameter("grayversioncode"));

            DownloadInfo info = null;
            // Looks up by apkid first and falls back to package name plus version and gray
            // version; a missing apkid gives 0 and skips the first lookup.
            if (apkId > 0)
                info = DownloadProxy.getInstance().getDownloadInfo(String.valueOf(apkId));
            if (info == null)
                info = DownloadProxy.getInstance().getDownloadInfoByVersion(packageName, versionCode,
                        grayVersionCode);
            if (info != null) {
                // appstate and downpercent come from the same download record; the other fields
                // echo the request values, not those of the record.
                AppState appState = AppModelHelper.getDownloadState(info);

                JSONObject result = new JSONObject();
                result.put("appid", appId);
                result.put("apkid", apkId);
                result.put("packagename", packageName);
                result.put("versioncode", versionCode);
                result.put("grayversioncode", grayVersionCode);
                result.put("appstate", appState);
                result.put("downpercent", AppModelHelper.getDownloadPercent(info, appState));
                response(callback, seqid, method, result.toString());
            } else {
                // -2 when neither lookup finds a download.
                responseFail(callback, seqid, method, -2);
            }

        } catch (Exception e) {
            responseFail(callback, seqid, method, -3);
        }
    }

    /**
     * 查询应用状态
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void queryAppState(Uri uri, int seqid, String method, String callback)
    {
        try
        {
            // pkgapkids is a JSON array such as [{"packagename":"a","apkid":"12"}]; an item
            // without packagename or apkid throws and the whole call answers -3.
            String pkgapkids = uri.getQueryParameter("pkgapkids");
            if (TextUtils.isEmpty(pkgapkids) || TextUtils.isEmpty(callback))
                return;

            JSONArray arr = new JSONArray(pkgapkids);
            int size = arr.length();
            JSONObject jObject = null;

            JSONObject result = new JSONObject();
            for (int i = 0; i < size; i++) {
                jObject = (JSONObject) arr.get(i);
                JSONObject obj = new JSONObject();
                String packageName = jObject.getString("packagename");
                // apkid is read as a string and parsed, so both "12" and 12 work.
                long apkid = StringUtils.toLong(jObject.getString("apkid"));
                obj.put("packagename", packageName);
                obj.put("apkid", apkid);

                LocalApkInfo app = ApkResourceManager.getInstance().getLocalApkInfo(
                        packageName);
                // Installed apps report download state only when an update is known; otherwise no
                // appstate is sent.
                if (app != null) {
                    // 已安装
                    obj.put("install", 1);
                    obj.put("appid", app.mAppid);
                    obj.put("appName", app.mAppName);
                    obj.put("verCode", app.mVersionCode);
                    obj.put("verName", app.mVersionName);
                    obj.put("grayversioncode", app.mGrayVersionCode);
                    obj.put("manifestMd5", app.manifestMd5);

                    AppUpdateInfo update = AppUpdateInfoEngine.getInstance().getUpdateInfo(packageName);
                    // 可升级
                    if (update != null) {
                        // 可升级
                        obj.put("canUpdate", 1);
                        if (update.diffFileSize > 0)
                            obj.put("saveByte", update.fileSize - update.diffFileSize);
                        else
                            obj.put("saveByte", 0);

                        // 正在下载或已下载
                        DownloadInfo info = null;
                        // Uses apkid first, then falls back to a download matching the installed
                        // version and gray version.
                        if (apkid > 0)
                            info = DownloadProxy.getInstance().getDownloadInfo(String.valueOf(apkid));
                        if (info == null)
                            info = DownloadProxy.getInstance().getDownloadInfoByVersion(packageName, app.mVersionCode,
                                    app.mGrayVersionCode);
                        AppState appState = AppModelHelper.getDownloadState(info);
                        obj.put("appstate", appState);
                        obj.put("downpercent", AppModelHelper.getDownloadPercent(info, appState));
                    }

                } else {
                    // 未安装
                    obj.put("install", 0);
                    // 正在下载或已下载
                    DownloadInfo info = null;
                    // Not installed: only the apkid lookup is tried; with no apkid or no match,
                    // appstate and downpercent are left out.
                    if (apkid > 0)
                        info = DownloadProxy.getInstance().getDownloadInfo(String.valueOf(apkid));

                    if (info != null) {
                        AppState appState = AppModelHelper.getDownloadState(info);
                        obj.put("appstate", appState);
                        obj.put("downpercent", AppModelHelper.getDownloadPercent(info, appState));
                    }
                }
                // Keyed by package name, so a name given twice keeps only the later entry.
                result.put(packageName, obj);
            }

            // result is never null here; an empty input array leaves it empty and gives -2.
            if (result != null && result.length() > 0) {
                response(callback, seqid, method, result.toString());
            } else {
                responseFail(callback, seqid, method, -2);
            }
        }
        catch (Exception e)
        {
            responseFail(callback, seqid, method, -3);
        }
    }

    /**
     * 刷新登录票据
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void refreshTicket(Uri uri, int seqid, String method, String callback)
    {
        // Sends no reply; the flag is only seen by the page through the next getUserLoginToken.
        isRefreshTicket = true;
        LoginProxy.getInstance().initEngine();
    }

    /**
     * 检查是否有自身更新
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void checkSelfUpdate(Uri uri, int seqid, String method, String callback) {
        // Key names here ("seqId", "method", "callbackFun") must match the reads in
        // onCheckSelfUpdateFinish, where the answer is sent.
        if (mSelfUpdateReqBundle == null) {
            mSelfUpdateReqBundle = new Bundle();
        }
        mSelfUpdateReqBundle.putInt("seqId", seqid);
        mSelfUpdateReqBundle.putString("method", method);
        mSelfUpdateReqBundle.putString("callbackFun", callback);

        SelfUpdateManager.getInstance().requestUpdateCheck(false, true);
    }

    /**
     * 开始下载
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void startDownload(Uri uri, int seqid, String method, String callback)
    {
        long apkId = StringUtils.toLong(uri.getQueryParameter("apkid"));
        int scene = StringUtils.toInt(uri.getQueryParameter("scene"));
        int sourceScene = StringUtils.toInt(uri.getQueryParameter("sourceScene"));

        DownloadInfo info = null;
        // Only the apkid lookup is used; an apkid of 0 or no match gives -2.
        if (apkId > 0)
            info = DownloadProxy.getInstance().getDownloadInfo(String.valueOf(apkId));
        if (info != null) {
            AppState appState = AppModelHelper.getDownloadState(info);
            // A downloaded package is installed again, a running download is left as is, and any
            // other state starts downloading; all three reply success.
            if (appState == AppState.DOWNLOADED)
                DownloadUiManager.getInstance().reinstallDownload(info);
            else if (appState != AppState.DOWNLOADING)
                DownloadProxy.getInstance().startDownload(info);
            response(callback, seqid, method, "");
        } else {
            responseFail(callback, seqid, method, -2);
        }
    }

    /**
     * 暂停下载
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void pauseDownload(Uri uri, int seqid, String method, String callback)
    {

        long apkId = StringUtils.toLong(uri.getQueryParameter("apkid"));

        // The apkid is passed to DownloadUiManager.restartDownload as a string; a missing or
        // non-positive apkid gives -4.
        if (apkId > 0) {
            DownloadUiManager.getInstance().restartDownload(String.valueOf(apkId));
            response(callback, seqid, method, "");
        } else {
            responseFail(callback, seqid, method, -4);
        }
    }

    public void createDownload(Uri uri, int seqid, String method, String callback)
    {
        try
        {
            SimpleDownloadInfo.DownloadState qLauncherDownloadState = QubeManager.getQLauncherDownloadState();
            // While the QLauncher download is queued, running or installing, only a toast is shown
            // and the page gets no reply.
            if( (SimpleDownloadInfo.DownloadState.DOWNLOADING.equals(qLauncherDownloadState)) ||
                (SimpleDownloadInfo.DownloadState.QUEUING.equals(qLauncherDownloadState)) ||
                (SimpleDownloadInfo.DownloadState.INSTALLING.equals(qLauncherDownloadState)))
            {
                Toast.makeText(mContext, mContext.getResources().getString(2131362554), Toast.LENGTH_LONG).show();
            }
            else
            {
                long appId = StringUtils.toLong(uri.getQueryParameter("appid"));
                long apkId = StringUtils.toLong(uri.getQueryParameter("apkid"));
                String packageName = uri.getQueryParameter("packagename");
                int versionCode = StringUtils.toInt(uri.getQueryParameter("versioncode"));
                int grayVersionCode = StringUtils.toInt(uri.getQueryParameter("grayversioncode"));
                // actionflag is narrowed to a byte, so 300 becomes 44 and 255 becomes -1.
                byte actionFlag = (byte) StringUtils.toInt(uri.getQueryParameter("actionflag"));
                String channelId = uri.getQueryParameter("channelid");
                String oplist = uri.getQueryParameter("oplist");
                int scene = StringUtils.toInt(uri.getQueryParameter("scene"));
                int sourceScene = StringUtils.toInt(uri.getQueryParameter("sourceScene"));
                String via = uri.getQueryParameter("via");
                int reCreate = StringUtils.toInt(uri.getQueryParameter("reCreate"));
                String recommendId = uri.getQueryParameter("recommendId");

                // Model built from the page's values; it selects the existing download and is
                // echoed back in the reply.
                SimpleAppModel tempModel = new SimpleAppModel();
                tempModel.appId = appId;
                tempModel.packageName = packageName;
                tempModel.apkId = apkId;
                tempModel.channelId = channelId;
                tempModel.versionCode = versionCode;
                tempModel.actionFlag = actionFlag;
                tempModel.grayVersionCode = grayVersionCode;

                // At least appid or packagename is needed, otherwise -4.
                if (appId == 0 && TextUtils.isEmpty(packageName)) {
                    responseFail(callback, seqid, method, -4);
                    return;
                } else {
                    DownloadInfo downloadInfo = null;
                    // Same lookup order as queryDownload: apkid first, then package and version.
                    if (tempModel.apkId > 0)
                        downloadInfo = DownloadProxy.getInstance().getDownloadInfo(String.valueOf(tempModel.apkId));
                    if (downloadInfo == null)
                        downloadInfo = DownloadProxy.getInstance().getDownloadInfoByVersion(tempModel.packageName,
                                tempModel.versionCode, grayVersionCode);

                    // An existing download that needsUpdateFrom the page model is deleted, and
                    // reCreate=1 forces deletion, so the flow goes on to request fresh app
                    // details.
                    if ((downloadInfo != null && downloadInfo.needsUpdateFrom(tempModel))
                            || reCreate == 1) {
                        if (downloadInfo != null) {
                            DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
                        }
                        downloadInfo = null;
                    }

                    // A usable download is answered at once; the opList is still applied to it.
                    if (downloadInfo != null) {
                        AppModelHelper.handleOpList(downloadInfo, oplist);
                        String createDownloadSuccResString = getCreateDownloadSuccResString(
                                tempModel,
                                downloadInfo);
                        response(callback, seqid, method, createDownloadSuccResString);
                    } else {// 请求appInfo
                        // Otherwise the reply waits for the app detail request, and the page's
                        // seqid, callback, scenes and via are kept under the returned request id.
                        int pid = appInfoEngine.requestAppSimpleDetail(tempModel);
                        PendingAppRequest pendingAppRequest = new PendingAppRequest(seqid, pid,
                                oplist, tempModel, method, callback, scene,
                                sourceScene, via);
                        if (!TextUtils.isEmpty(recommendId)){
                            pendingAppRequest.recommendId = DownloadSdkParseUtil.decode(recommendId,0);
                        }
                        wantQueryAppModelHolderMap.put(pid, pendingAppRequest);
                    }
                }
            }
        }
        catch (Exception e)
        {
            responseFail(callback, seqid, method, -3);
        }
    }

    @Override
    public void onGetAppInfoSuccess(int requestId, int errorCode, AppSimpleDetail appInfo)
    {
        // Removing the entry means each pending request is answered once; a result for an unknown
        // id is ignored.
        PendingAppRequest pendingAppRequest = wantQueryAppModelHolderMap.remove(requestId);

        if (pendingAppRequest != null && appInfo != null) {// success
            // The server detail builds the model used for the download record; the reply below
            // still echoes the page's model, with zeros and blanks filled from the record.
            SimpleAppModel tempModel = AppModelHelper.toSimpleAppModel(appInfo);

            DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfoByModel(tempModel);

            // Stat record for the new download with default scene 201004.
            StatInfo statInfo = new StatInfo(tempModel.apkId, 201004, 0L, null, 0L);
            // Same rule as in createDownload: an existing download that needs updating from the
            // server model is deleted and rebuilt.
            if (downloadInfo != null && downloadInfo.needsUpdateFrom(tempModel)) {
                DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
                downloadInfo = null;
            }

            if (downloadInfo == null) {
                downloadInfo = DownloadInfo.fromAppModel(tempModel, statInfo);
                // A request scene of 0 falls back to 201004, here and in the stat scene below.
                downloadInfo.updateIntervalMs = pendingAppRequest.scene != 0? pendingAppRequest.scene : 201004;
                //设置downloadInfo.statInfo
                if(downloadInfo.statInfo != null) {
                    downloadInfo.statInfo.scene = pendingAppRequest.scene != 0? pendingAppRequest.scene : 201004;
                    // Source scene is the request's if non-zero, otherwise the live activity's
                    // scene id (the activity is cast to BaseActivity), otherwise 201004.
                    downloadInfo.statInfo.sourceScene = pendingAppRequest.sourceScene != 0? pendingAppRequest.sourceScene : (mActivityRef != null && mActivityRef.get() != null) ? ((BaseActivity)mActivityRef.get()).getSceneId() : 201004;
                    downloadInfo.statInfo.callerVia = pendingAppRequest.via;
                    if (pendingAppRequest.recommendId != null){
                        downloadInfo.statInfo.recommendId = pendingAppRequest.recommendId;
                    }
                }
                // A new record starts paused; nothing here starts the transfer.
                downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
                // autoInstall is turned off when the opList matches "2".
                boolean autoInstall = !AppModelHelper.matchesFilter("2", pendingAppRequest.opList);
                downloadInfo.autoInstall = autoInstall;
                // Only when handleOpList returns false is the record saved and event 1015 sent;
                // this bridge also listens to 1015 and forwards it to stateCallback.
                boolean hasFtf = AppModelHelper.handleOpList(downloadInfo, pendingAppRequest.opList);
                if (!hasFtf) {
                    DownloadProxy.getInstance().saveDownloadInfo(downloadInfo);
                    AstApp.self().getEventDispatcher().sendMessage(
                            AstApp.self().getEventDispatcher().obtainMessage(1015, downloadInfo));
                }
            } else {
                // A reused record only takes the new stat info and the opList.
                downloadInfo.applyStatInfo(statInfo);
                AppModelHelper.handleOpList(downloadInfo, pendingAppRequest.opList);
            }
            // 返回给js一种状态
            String createDownloadSuccResString = getCreateDownloadSuccResString(
                    pendingAppRequest.appModel, downloadInfo);
            response(pendingAppRequest.callback, pendingAppRequest.seqId, pendingAppRequest.method,
                    createDownloadSuccResString);
        } else if (pendingAppRequest != null) {
            // App info arrived without a body, or with a null appInfo: the page gets -1.
            responseFail(pendingAppRequest.callback, pendingAppRequest.seqId, pendingAppRequest.method,
                    -1);
        }
    }

    @Override
    public void onGetAppInfoFail(int requestId, int errorCode)
    {
        // Failure goes through responseFailWithData, so the reply has code -6, no method field,
        // and data echoing the page's identifiers.
        PendingAppRequest pendingAppRequest = wantQueryAppModelHolderMap.remove(requestId);
        if (pendingAppRequest != null) {// fail
            responseFailWithData(pendingAppRequest.callback, pendingAppRequest.seqId,
                    -6, getCreateDownloadSuccResString(pendingAppRequest.appModel, null));
        }
    }
    
    /**
     * Each field takes the page model's value unless it is 0 or empty, then the download's: model
     * appid 0 with download appid 123 gives 123; with no download the fallback is 0 or null.
     */
    private String getCreateDownloadSuccResString(SimpleAppModel model, DownloadInfo downloadInfo) {
        JSONObject result = new JSONObject();
        try {
            result.put("appid", getValidLong(model.appId, downloadInfo == null ? 0 : downloadInfo.appId));
            result.put("apkid", getValidLong(model.apkId, downloadInfo == null ? 0 : downloadInfo.apkId));
            result.put("packagename",
                    getValidString(model.packageName, downloadInfo == null ? null : downloadInfo.packageName));
            result.put("versioncode",
                    (int) getValidLong(model.versionCode, downloadInfo == null ? 0 : downloadInfo.versionCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    private String getValidString(String s1, String s2) {
        // Empty or null s1 falls back to s2, which may itself be null.
        return (TextUtils.isEmpty(s1)) ? s2 : s1;
    }

    private long getValidLong(long l1, long l2) {
        // Treats 0 as unset: (0, 7) gives 7 and (5, 7) gives 5.
        return (l1 == 0) ? l2 : l1;
    }

    /**
     * 灰度验证
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void gray(Uri uri, int seqid, String method, String callback)
    {
        // Only one verification runs at a time: while authSeq is positive a new call gets -100; an
        // authSeq of 0 does not block.
        if(authSeq > 0)
            responseFail(callback, seqid, method, -100);
        else
        {
            try
            {
                int type = StringUtils.toInt(uri.getQueryParameter("type"));
                long appId = StringUtils.toLong(uri.getQueryParameter("appid"));
                long apkId = StringUtils.toLong(uri.getQueryParameter("apkid"));
                String packageName = uri.getQueryParameter("packagename");
                int versionCode = StringUtils.toInt(uri.getQueryParameter("versioncode"));
                byte actionFlag = (byte)StringUtils.toInt(uri.getQueryParameter("actionflag"));

                SimpleAppModel appModel = new SimpleAppModel();
                appModel.appId = appId;
                appModel.apkId = apkId;
                appModel.packageName = packageName;
                appModel.actionFlag = actionFlag;
                appModel.versionCode = versionCode;
                // startVerify returns the sequence number later seen in event arg2, or -1 on
                // error, which answers -4.
                authSeq = authManager.startVerify(type, appModel, mActivityRef.get());
                if(authSeq != -1)
                {
                    authFuction = callback;
                }
                else
                {// error
                    responseFail(callback, seqid, method, -4);
                }
            }
            catch (Exception e)
            {
                responseFail(callback, seqid, method, -3);
            }
        }
    }

    /**
     * 用其它浏览器加载
     * 
     * @param callback
     * @param method
     * @param seqid
     * @param uri
     */
    public void loadByAnotherWebBrowser(Uri uri, int seqid, String method, String callback)
    {
        // Only a BrowserActivity can hand off to another browser; otherwise the page gets no
        // reply.
        if ((mActivityRef.get() != null) && (mActivityRef.get() instanceof BrowserActivity)) {
            ((BrowserActivity) mActivityRef.get()).openWithOtherBrowser();
            response(callback, seqid, method, "");
        }
    }

    /**
     * 返回JsBridge版本
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void getVersion(Uri uri, int seqid, String method, String callback)
    {
        response(callback, seqid, method, String.valueOf(JSBRIDGE_VERSION)); // 2
    }

    public void isInterfaceReady(Uri uri, int seqid, String method, String callback)
    {

        // Replies "true" when the domain's allowed calls are known; otherwise it requests them,
        // replies "false", and readyCallback follows if the request succeeds.
        if (DomainWhitelist.getInstance().hasCapability(currentUrl)) {
            response(callback, seqid, method, "true");
        } else {
            getDomainCapabilityEngine.requestDomainCapability(currentUrl);
            response(callback, seqid, method, "false");
        }
    }

    public void scrollToTop(Uri uri, int seqid, String method, String callback)
    {
        // Scrolls only the X5 view and sends no reply.
        if (mWebView != null) {
            mWebView.scrollTo(0, 0);
        }
    }

    /**
     * 显示Toast
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void toast(Uri uri, int seqid, String method, String callback)
    {
        // duration goes straight to Toast.makeText, where 0 is LENGTH_SHORT and 1 LENGTH_LONG; no
        // reply is sent.
        int duration = StringUtils.toInt(uri.getQueryParameter("duration"));
        String text = uri.getQueryParameter("text");
        Toast.makeText(mContext, text, duration).show();
    }

    /**
     * bookOp
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void bookOp(Uri uri, int seqid, String method, String callback)
    {

        int action = StringUtils.toInt(uri.getQueryParameter("action"));

        String id = uri.getQueryParameter("id");
        String name = uri.getQueryParameter("name");
        String author = uri.getQueryParameter("author");

        int max_chapter = StringUtils.toInt(uri.getQueryParameter("maxchap"));
        int max_complete_chapter = StringUtils.toInt(uri.getQueryParameter("finish"));
        long uin = StringUtils.toLong(uri.getQueryParameter("uin"));
        int pay_requestcode = StringUtils.toInt(uri.getQueryParameter("pay_requestcode"));
        int chapter = StringUtils.toInt(uri.getQueryParameter("chap"));

        // Actions 1000 to 1005 map to ReaderPluginManager calls; any other action is ignored, and
        // none of them replies.
        switch (action) {
            case 1000:
                ReaderPluginManager.getInstance().openBookWithDetails(getActivityContextPri(), id, name,
                        max_chapter, chapter, max_complete_chapter, author);
                break;
            case 1001:
                ReaderPluginManager.getInstance().openBookStatus(getActivityContextPri(), id, name,
                        max_chapter, max_complete_chapter);
                break;

            case 1002:
                ReaderPluginManager.getInstance().openBookByName(getActivityContextPri(), id, name);
                break;

            case 1003:
                ReaderPluginManager.getInstance().openBookById(getActivityContextPri(), id);
                break;

            case 1004:
                // A uin of 0 falls back to the logged-in mobile uin.
                long uinAtSDK = (uin == 0) ? LoginProxy.getInstance().getMobileQUin() : uin;
                ReaderPluginManager.getInstance().requestPayment(getActivityContextPri(), uinAtSDK, pay_requestcode);
                break;

            case 1005:
                ReaderPluginManager.getInstance().openBookInfo(getActivityContextPri(), id, name, max_chapter,
                        max_complete_chapter, author);
                break;

            default:
                break;
        }
    }

    /**
     * 打开QQ阅读某个页面
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void openQQReader(Uri uri,int seqid,String method,String callback){
    	
    	// Starts the fixed reader package with the page's openUrl under "OPENURL"; no reply and no
    	// check of the result.
    	String openUrl = uri.getQueryParameter("openUrl");
    	Bundle params = new Bundle();
		params.putString("OPENURL", openUrl);
		DeviceInfo.startAppByPackage("com.qq.reader", params);
    	
    }
    
    private Context getActivityContextPri()
    {
        // The live activity if there is one, otherwise the application context.
        return (null != mActivityRef.get()) ? mActivityRef.get() : mContext;
    }

    private static SharedPreferences getPreferences()
    {
        // Private preferences file shared by saveData and getData across every bridge.
        return AstApp.self().getSharedPreferences(JS_CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * 根据key和value保存到jsConfig本地文件中
     * 
     * @param uri 包含需要存储的key和value
     */

    public void saveData(Uri uri, int seqid, String method, String callback)
    {
        String key = uri.getQueryParameter("key");
        String value = uri.getQueryParameter("value");

        XLog.i(TAG, "[saveData] ---> key=" + key + " , value=" + value);

        // An empty key or value is ignored; no reply in either case, and commit writes
        // synchronously.
        if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 通过key获取value
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void getData(Uri uri, int seqid, String method, String callback)
    {
        String key = uri.getQueryParameter("key");

        XLog.i(TAG, "[getData] ---> key=" + key);

        if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(callback))) {
            JSONObject result = new JSONObject();

            // A missing key yields "", so the reply is {"key":""}, never an absent field.
            String value = getPreferences().getString(key, "");

            try {
                result.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
                // After this failure the success reply below is still sent with whatever result
                // holds.
                responseFail(callback, seqid, method, -3);
            }
            XLog.i(TAG, "[getData] ---> result=" + result.toString());
            response(callback, seqid, method, result.toString());
        }
    }

    /**
     * 通过startActivity播放视频
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void playVideoByApp(Uri uri, int seqid, String method, String callback)
    {
        String activityClassName = uri.getQueryParameter("activityClassName");
        String extra = uri.getQueryParameter("extra");
        String videoSrc = uri.getQueryParameter("videoSrc");
        String intentUri = uri.getQueryParameter("intentUri");

        XLog.i(TAG, "[playVideoByApp] ---> activityClassName:" + activityClassName);
        XLog.i(TAG, "[playVideoByApp] ---> extra:" + extra);
        XLog.i(TAG, "[playVideoByApp] ---> videoSrc:" + videoSrc);
        XLog.i(TAG, "[playVideoByApp] ---> intentUri:" + intentUri);

        Bundle params = new Bundle();
        try {
            // Same type-by-type copy of the extra JSON into a Bundle as in startOpenApp;
            // unsupported types are dropped.
            if (!TextUtils.isEmpty(extra)) {
                JSONObject e = new JSONObject(extra);
                Iterator<String> iter = e.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = e.opt(key);
                    if (value instanceof Integer) {
                        String int_value = String.valueOf(value);
                        params.putInt(key, Integer.valueOf(int_value));
                    } else if (value instanceof String) {
                        params.putString(key, String.valueOf(value));
                    } else if (value instanceof Long) {
                        String long_value = String.valueOf(value);
                        params.putLong(key, Long.valueOf(long_value));
                    } else if (value instanceof Byte) {
                        String byte_value = String.valueOf(value);
                        params.putByte(key, Byte.valueOf(byte_value));
                    } else if (value instanceof Short) {
                        String short_value = String.valueOf(value);
                        params.putShort(key, Short.valueOf(short_value));
                    } else if (value instanceof Double) {
                        String double_value = String.valueOf(value);
                        params.putDouble(key, Double.valueOf(double_value));
                    } else if (value instanceof Float) {
                        String float_value = String.valueOf(value);
                        params.putFloat(key, Float.valueOf(float_value));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // activityClassName wins over intentUri; with neither, nothing is started and the page
            // gets no reply.
            if (!TextUtils.isEmpty(activityClassName)) {
                boolean isSuccess = DeviceInfo.startActivityByClassName(activityClassName, params);
                if (isSuccess) {
                    response(callback, seqid, method, "");
                } else {
                    responseFail(callback, seqid, method, -2);
                }
            } else if (!TextUtils.isEmpty(intentUri)){
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(intentUri));
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AstApp.self().startActivity(viewIntent);
                response(callback, seqid, method, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseFail(callback, seqid, method, -3);
        }

    }

    /**
     * 通过浏览器播放视频
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void playVideoByWebView(Uri uri, int seqid, String method, String callback)
    {
        String videoUrl = uri.getQueryParameter("videoUrl");
        if (TextUtils.isEmpty(videoUrl)) {
            XLog.i(TAG, "[playVideoByWebView] ---> videoUrl 为空");
            return;
        }

        XLog.i(TAG, "[playVideoByWebView] ---> videoUrl is:" + videoUrl);

        String videoSrc = uri.getQueryParameter("videoSrc");
        XLog.i(TAG, "[playVideoByWebView] ---> videoSrc is:" + videoSrc);

        String url = "";
        try {
            url = "tmast://videoplay?url=" + URLEncoder.encode(videoUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            XLog.i(TAG, "[playVideoByWebView] ---> UnsupportedEncodingException");
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(videoSrc)) {
            bundle.putString("com.tencent.assistant.videoSrc", videoSrc);
        }
        // videoSrc, when given, travels in the bundle next to the action URL.
        LinkRouter.launchActionUrlWithBundle(AstApp.self(), bundle, new ActionUrl(url, 0));
        response(callback, seqid, method, "");
    }

    /**
     * 播放本地视频
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void playLocalVideo(Uri uri, int seqid, String method, String callback)
    {
        String channelId = uri.getQueryParameter("channelid");

        String videoId = uri.getQueryParameter("videoId");
        String videoPath = "";
        VideoDownInfo videoDownInfo = null;
        // The file path comes from VideoDownloadManager's record for videoId, not from the page.
        if (!TextUtils.isEmpty(videoId)) {
            videoDownInfo = VideoDownloadManager.getInstance().getVideoDownInfo(videoId);
        }
        if (videoDownInfo != null) {
            videoPath = videoDownInfo.savePath;
            XLog.i(TAG, "[playLocalVideo] ---> videoDownInfo.savePath : " + videoDownInfo.savePath);
        }

        // Without a channel id or a saved path the method returns with no reply.
        if ((TextUtils.isEmpty(channelId)) || (TextUtils.isEmpty(videoPath))) {
            XLog.i(TAG, "[playLocalVideo] ---> channelid 或 videoPath参数为空");
            return;
        }

        String videoSrc = uri.getQueryParameter("videoSrc");

        XLog.i(TAG, "[playLocalVideo] ---> videoSrc is:" + videoSrc);
        XLog.i(TAG, "[playLocalVideo] ---> channelid is:" + channelId);
        XLog.i(TAG, "[playLocalVideo] ---> videoPath is:" + videoPath);

        // Started by a fixed custom action with channel id, path and app name as extras; an
        // activity-not-found exception is not caught here, so callAMethod answers -3.
        Intent playIntent = new Intent("android.intent.action.START_SOHUTV");
        playIntent.putExtra("channelid", channelId);
        playIntent.putExtra("videopath", videoPath);
        playIntent.putExtra("appname", "应用宝");
        playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AstApp.self().startActivity(playIntent);

        response(callback, seqid, method, "");
    }

    /**
     * 下载视频
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void downloadVideo(Uri uri, int seqid, String method, String callback)
    {
        XLog.i(TAG, "[downloadVideo] ---> start");

        String videoId = uri.getQueryParameter("videoId");
        String downloadUrl = uri.getQueryParameter("downloadUrl");
        String coverUrl = uri.getQueryParameter("coverUrl");
        String fileSize = uri.getQueryParameter("fileSize");
        String name = uri.getQueryParameter("name");
        String volume = uri.getQueryParameter("volume");
        String videoSrc = uri.getQueryParameter("videoSrc");
        String videoSaveName = uri.getQueryParameter("videoSaveName");
        String openPackageName = uri.getQueryParameter("openPackageName");
        String openActivity = uri.getQueryParameter("openActivity");
        String openUri = uri.getQueryParameter("openUri");
        String minVersionCode = uri.getQueryParameter("minVersionCode");
        String playerName = uri.getQueryParameter("playerName");

        XLog.i(TAG, "[downloadVideo] ---> videoId : " + videoId);
        XLog.i(TAG, "[downloadVideo] ---> downloadUrl : " + downloadUrl);
        XLog.i(TAG, "[downloadVideo] ---> coverUrl : " + coverUrl);
        XLog.i(TAG, "[downloadVideo] ---> fileSize : " + fileSize);
        XLog.i(TAG, "[downloadVideo] ---> name : " + name);
        XLog.i(TAG, "[downloadVideo] ---> volume : " + volume);
        XLog.i(TAG, "[downloadVideo] ---> videoSrc : " + videoSrc);
        XLog.i(TAG, "[downloadVideo] ---> videoSaveName : " + videoSaveName);
        XLog.i(TAG, "[downloadVideo] ---> openPackageName : " + openPackageName);
        XLog.i(TAG, "[downloadVideo] ---> openActivity : " + openActivity);
        XLog.i(TAG, "[downloadVideo] ---> openUri : " + openUri);
        XLog.i(TAG, "[downloadVideo] ---> minVersionCode : " + minVersionCode);
        XLog.i(TAG, "[downloadVideo] ---> playerName : " + playerName);

        // videoId, downloadUrl and videoSaveName are required; without any of them nothing happens
        // and no reply is sent.
        if ((TextUtils.isEmpty(videoId)) || (TextUtils.isEmpty(downloadUrl))
                || (TextUtils.isEmpty(videoSaveName))) {
            return;
        }
        
        VideoDownInfo videoDownInfo = VideoDownloadManager.getInstance().getVideoDownInfo(videoId);
        // An existing record for videoId is reused as it is, so the new parameters only apply to a
        // first download.
        if (videoDownInfo == null) {
            videoDownInfo = new VideoDownInfo();
            videoDownInfo.videoId = videoId;
            videoDownInfo.downUrl = downloadUrl;
            videoDownInfo.coverUrl = coverUrl;
            videoDownInfo.fileSize = 0;
            // A fileSize or minVersionCode that does not parse leaves 0 instead of failing the
            // call.
            if (!TextUtils.isEmpty(fileSize)) {
                try {
                    videoDownInfo.fileSize = Long.parseLong(fileSize);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            videoDownInfo.name = name;
            videoDownInfo.cpName = videoSrc;
            videoDownInfo.videoSaveName = videoSaveName;
            videoDownInfo.openPackageName = openPackageName;
            videoDownInfo.openActivity = openActivity;
            videoDownInfo.openUri = openUri;
            videoDownInfo.minVersionCode = 0;
            if (!TextUtils.isEmpty(minVersionCode)) {
                try {
                    videoDownInfo.minVersionCode = Integer.parseInt(minVersionCode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            videoDownInfo.playerName = playerName;
            XLog.i(TAG, "[downloadVideo] ---> videoDownInfo : " + videoDownInfo.toString());
        }
        // No reply to the page either way; progress arrives through video download events
        // forwarded to videoDownloadStateCallback.
        if (VideoDownloadManager.getInstance().startDownload(videoDownInfo)) {
            XLog.i(TAG, "[downloadVideo] ---> startDownload succeeded");
        } else {
            XLog.i(TAG, "[downloadVideo] ---> startDownload failed");
        }
        
        XLog.i(TAG, "[downloadVideo] ---> end");
    }

    /**
     * 暂停下载视频
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void pauseDownloadVideo(Uri uri, int seqid, String method, String callback)
    {
        XLog.i(TAG, "[pauseDownloadVideo] ---> start");

        String videoId = uri.getQueryParameter("videoId");

        XLog.i(TAG, "[pauseDownloadVideo] ---> videoId : " + videoId);
        if (!TextUtils.isEmpty(videoId)) {
            // Pauses by id and sends no reply; an empty id does nothing.
            VideoDownloadManager.getInstance().pauseDownload(videoId);

            XLog.i(TAG, "[pauseDownloadVideo] ---> end");
        }
    }

    /**
     * 删除已下载的视频
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void deleteVideo(Uri uri, int seqid, String method, String callback)
    {
        XLog.i(TAG, "[deleteVideo] ---> start");

        String videoId = uri.getQueryParameter("videoId");
        
        XLog.i(TAG, "[deleteVideo] ---> videoId : " + videoId);
        if (!TextUtils.isEmpty(videoId)) {
            // Deletes the record and, through the true argument, its file; the page gets no reply.
            if (VideoDownloadManager.getInstance().deleteVideo(videoId, true)) {
                XLog.i(TAG, "[deleteVideo] ---> deleteVideo succeeded");
            } else {
                XLog.i(TAG, "[deleteVideo] ---> deleteVideo failed");
            }
            XLog.i(TAG, "[deleteVideo] ---> end");
        }
    }

    /**
     * 查询视频下载状态
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void queryVideoDownloadState(Uri uri, int seqid, String method, String callback)
    {
        XLog.i(TAG, "[queryVideoDownloadState] ---> start");

        String videoId = uri.getQueryParameter("videoId");
        XLog.i(TAG, "[queryVideoDownloadState] ---> videoId : " + videoId);
        if (!TextUtils.isEmpty(videoId)) {
            VideoDownInfo videoDownInfo = VideoDownloadManager.getInstance().getVideoDownInfo(videoId);
            XLog.i(TAG, "[queryVideoDownloadState] ---> videoDownInfo : " + videoDownInfo);
            try {
                // A found record goes to videoDownloadStateCallback with seqid 0, not to the
                // request callback; only failures use the request's callback.
                if (videoDownInfo != null) {
                    String str = VideoDownloadJsonUtils.toJson(videoDownInfo);
                    XLog.i(TAG, "[queryVideoDownloadState] ---> str : " + str);
                    response(VIDEO_DOWNLOAD_STATE_CALLBACK, 0, null, str);
                } else {
                    responseFail(callback, seqid, method, -2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                responseFail(callback, seqid, method, -3);
            }
            XLog.i(TAG, "[queryVideoDownloadState] ---> end");
        }
    }

    /**
     * 获取视频下载信息
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void getVideoDownloadInfo(Uri uri, int seqid, String method, String callback)
    {
        XLog.i(TAG, "[getVideoDownloadInfo] ---> start");

        String videoId = uri.getQueryParameter("videoId");
        List<VideoDownInfo> list = new ArrayList<VideoDownInfo>();
        // An empty videoId returns every record; an unknown id returns an empty list as JSON.
        if (TextUtils.isEmpty(videoId)) {
            list = VideoDownloadManager.getInstance().getAllVideoDownInfos();
        } else {
            VideoDownInfo videoDownInfo = VideoDownloadManager.getInstance().getVideoDownInfo(videoId);
            if (videoDownInfo != null) {
                list.add(videoDownInfo);
            }
        }
        try {
            String str = VideoDownloadJsonUtils.listToJson(list);
            XLog.i(TAG, "[getVideoDownloadInfo] ---> str : " + str);
            response(callback, seqid, method, str);
        } catch (JSONException e) {
            e.printStackTrace();
            responseFail(callback, seqid, method, -3);
        }
        XLog.i(TAG, "[getVideoDownloadInfo] ---> end");
    }

    /**
     * 返回浏览器签名及授权信息
     * 
     * @param seqid
     * @param callback
     * @param uri
     * @param method
     */
    public void getBrowserSignature(Uri uri, int seqid, String method, String callback)
    {
        XLog.i(TAG, "[getBrowserSignature] ---> start");

        String vid = uri.getQueryParameter("vid");
        if (TextUtils.isEmpty(vid)) {
            XLog.i(TAG, "[getBrowserSignature] ---> vid is null");
        } else {
            JSONObject result = new JSONObject();
            try {
                // key is a fixed prefix followed by the signature computed for vid; ver and
                // platform are fixed values. An empty vid gives no reply.
                result.put("key","++01" + VideoDownloadJsonUtils.getSignature(vid));
                result.put("ver", "4.1");
                result.put("platform", "91001");
                response(callback, seqid, method, result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                responseFail(callback, seqid, method, -3);
            }
            XLog.i(TAG, "[getBrowserSignature] ---> end");
        }
    }

    /**
     * 打开轻Q主题
     * 
     * @param seqid
     * @param callback
     * @param uri
     * @param method
     */
    public void openQubeTheme(Uri uri, int seqid, String method, String callback)
    {
        XLog.i(TAG, "[openQubeTheme] ---> start");

        String strCurUsedThemePkgname = uri.getQueryParameter("packageName");

        if (TextUtils.isEmpty(strCurUsedThemePkgname)) {
            XLog.i(TAG, "[openQubeTheme] ---> packageName is null");
            return;
        }

        // An installed theme is opened at once by starting the launcher activity with the theme's
        // package name as an extra.
        if (QubeThemeUtils.isThemeInstalled(strCurUsedThemePkgname)) {
            XLog.i(TAG, "[openQubeTheme] ---> " + strCurUsedThemePkgname + " is installed");

            try {
                Intent launchIntent = new Intent();
                launchIntent.setClassName("com.tencent.qlauncher",
                        "com.tencent.qlauncher.home.Launcher");
                launchIntent.putExtra("theme_packageName", strCurUsedThemePkgname);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(launchIntent);
                response(callback, seqid, method, "");
            } catch (Exception e) {
                e.printStackTrace();
                responseFail(callback, seqid, method, -3);
            }
        } else {
            XLog.i(TAG, "[openQubeTheme] ---> " + strCurUsedThemePkgname + " is not installed");

            /** 获取本地Theme **/
            localThemeSet = QubeThemeUtils.getAllLocalThemes();
            if (localThemeSet != null) {
                Iterator<HashMap<String, String>> localThemeListIterator = localThemeSet.iterator();
                HashMap<String, String> curThemeMap;
                while (localThemeListIterator != null && localThemeListIterator.hasNext()) {
                    curThemeMap = localThemeListIterator.next();
                    if (curThemeMap != null) {
                        if (strCurUsedThemePkgname.equals(curThemeMap.get("packageName"))) {
                            // 安装qtheme文件
                            XLog.i(TAG, "[openQubeTheme] ---> start installQubeTheme");

                            int nRet = QubeThemeUtils.installQubeTheme(curThemeMap);
                            
                            XLog.i(TAG, "[openQubeTheme] ---> nRet = " + nRet);

                            // Only a return of 0 launches the theme and replies; another value, or
                            // no matching theme, ends with no reply.
                            if (nRet == 0) {
                                try {
                                    Intent launchIntent = new Intent();
                                    launchIntent.setClassName("com.tencent.qlauncher",
                                            "com.tencent.qlauncher.home.Launcher");
                                    launchIntent.putExtra("theme_packageName",
                                            strCurUsedThemePkgname);
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(launchIntent);
                                    response(callback, seqid, method, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    responseFail(callback, seqid, method, -3);
                                }
                            }

                            break;
                        }
                    }
                }
            }

        }
        XLog.i(TAG, "[openQubeTheme] ---> end");
    }

    /**
     * 删除本地主题
     * 
     * @param seqid
     * @param callback
     * @param uri
     * @param method
     */
    public void deleteLocalTheme(Uri uri, int seqid, String method, String callback)
    {
        String strCurUsedThemePkgname = uri.getQueryParameter("packageName");

        if (TextUtils.isEmpty(strCurUsedThemePkgname)) {
            XLog.i(TAG, "[deleteLocalTheme] ---> packageName is null");
            return;
        }

        // Starts true, so a theme not found in the cache, or whose file is already gone, still
        // shows the success toast.
        boolean isSuccess = true;

        // Works on the cached list from the last getAllLocalThemes or openQubeTheme, not a fresh
        // read.
        if (localThemeSet != null) {
            Iterator<HashMap<String, String>> localThemeListIterator = localThemeSet.iterator();
            HashMap<String, String> curThemeMap;

            while (localThemeListIterator != null && localThemeListIterator.hasNext()) {
                curThemeMap = localThemeListIterator.next();
                if (curThemeMap != null) {
                    if (strCurUsedThemePkgname.equals(curThemeMap.get("packageName"))) {
                        File f = new File(curThemeMap.get("themeFilePath"));
                        
                        XLog.i(TAG,
                                "[deleteLocalTheme] ---> themeFilePath = "
                                        + curThemeMap.get("themeFilePath"));

                        if (f.exists()) {
                            isSuccess = f.delete();
                            // The entry is removed from the local theme list only when the file
                            // was deleted.
                            if (isSuccess) {
                                QubeThemeUtils.removeLocalTheme(curThemeMap);
                            }
                        }

                        break;
                    }
                }
            }
        }

        if (isSuccess) {
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
        }

        // The reply is "" whatever happened; the toast is the only sign of the outcome.
        response(callback, seqid, method, "");

    }

    /**
     * 获取全部本地主题
     * 
     * @param seqid
     * @param callback
     * @param uri
     * @param method
     */
    public void getAllLocalThemes(Uri uri, int seqid, String method, String callback)
    {
        // Refreshes the cached theme list and replies with it as JSON, marking the theme currently
        // in use.
        localThemeSet = QubeThemeUtils.getAllLocalThemes();
        String strCurUsedThemePkgName = QubeManager.getUsedThemePackage();

        XLog.e(TAG, "strCurUsedThemePkgName : " + strCurUsedThemePkgName);

        try {
            String str = QubeThemeUtils.buildThemeListJson(localThemeSet, strCurUsedThemePkgName);
            XLog.i(TAG, "[getLocalQubeThemeJsonString] ---> str : " + str);
            response(callback, seqid, method, str);
        } catch (JSONException e) {
            e.printStackTrace();
            responseFail(callback, seqid, method, -3);
        }
    }
    
    /**
     * 页面打开新窗口 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void openNewWindow(Uri uri, int seqid, String method, String callback)
    {
        String url = uri.getQueryParameter("url");
        // browser=1 opens the URL with an external VIEW intent; that branch is outside the try, so
        // a failure there reaches callAMethod and answers -3.
        if ("1".equals(uri.getQueryParameter("browser"))) {
            Intent intent = new Intent(
                    "android.intent.action.VIEW", Uri.parse(url));
            getActivityContextPri().startActivity(intent);
        } else {
            try {
                // Source page id used when no activity is alive; otherwise it is read from the
                // activity, which is cast to BaseActivity.
                int preActivityTagName = 2031;
                String mode = uri.getQueryParameter("mode");
                String accelerate = uri.getQueryParameter("accelerate");
                String goBack = uri.getQueryParameter("goback");
                String supportZoom = uri.getQueryParameter("supportZoom");
                Context context;
                Intent intent;
                if ((mActivityRef == null) || (mActivityRef.get() == null)) {
                    context = AstApp.self();
                    intent = new Intent(AstApp.self(), BrowserActivity.class);
                    // Starting from the application context needs NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    context = mActivityRef.get();
                    preActivityTagName = ((BaseActivity) mActivityRef.get()).getActivityPageId();
                    intent = new Intent(mActivityRef.get(), BrowserActivity.class);
                }
                intent.putExtra("com.tencent.assistant.BROWSER_URL", url);
                // 来源页面
                intent.putExtra("preActivityTagName", preActivityTagName);
                // mode, accelerate and supportZoom are passed only when exactly "0" or "1"; goback
                // is passed for any non-empty value.
                if ((mode != null) && (!TextUtils.isEmpty(mode)) && ((mode.equals("0")) || (mode.equals("1"))))
                    intent.putExtra("com.tencent.assistant.activity.BROWSER_TYPE", mode);
                if ((accelerate != null) && (!TextUtils.isEmpty(accelerate)) && ((accelerate.equals("0")) || (accelerate.equals("1")))) {
                    intent.putExtra("com.tencent.assistant.activity.BROWSER_ACCELERATE", accelerate);
                }
                if (!TextUtils.isEmpty(supportZoom) && (supportZoom.equals("0") || supportZoom.equals("1"))){
                    intent.putExtra("suport.zoom", supportZoom);
                }
                if ((goBack != null) && (!TextUtils.isEmpty(goBack))){
                    intent.putExtra("goback", goBack);
                }
                
                // No reply is sent either way, and exceptions here are only logged.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showPics(Uri uri, int seqid, String method, String callback)
    {
        int startPos = 0;

        // position defaults to 0 when missing or not a number.
        startPos = StringUtils.toIntOrDefault(uri.getQueryParameter("position"), 0);
        String urlsStr = uri.getQueryParameter("urls");
        
        ArrayList<String> urls = new ArrayList<String>();
        try
        {
            // urls must be a JSON array of strings; bad JSON is logged and leaves the list empty.
            JSONArray urlsArr = new JSONArray(urlsStr);
            int size = urlsArr.length();
            for(int i = 0; i<size; ++i)
            {
                String url = urlsArr.optString(i);
                urls.add(url);
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        
        // An empty list shows one blank page so the viewer always gets at least one item.
        if(urls.size() == 0)
            urls.add("about:blank");
        
        // Out-of-range positions fall back to 0: with 3 urls, 5 and -1 both become 0, while 2
        // stays 2.
        startPos = (startPos < 0 || startPos >= urls.size())?0:startPos;
        Intent intent = new Intent(mActivityRef.get(), ShowPictureActivity.class);
        intent.putStringArrayListExtra("picUrls", urls);
        intent.putExtra("startPos", startPos);
        mActivityRef.get().startActivity(intent);
    }

    
    public void openFileChooser(Uri uri, int seqid, String method, String callback)
    {
        // Only a BrowserActivity can pick files; otherwise fileChooserCallback gets -7, and
        // success comes later through responseFileChooser.
        if(!(mActivityRef.get() instanceof BrowserActivity))
        {
            responseFail(FILE_CHOOSER_CALLBACK_FUNCTION_NAME, 0, null, -7);
        }
        else
            ((BrowserActivity) mActivityRef.get()).openFileChooser();
    }
    
    public void showErrorPage(Uri uri, int seqid, String method, String callback)
    {
        if (mwebViewContainRef == null || mwebViewContainRef.get() == null)
            return;
        int flag = StringUtils.toInt(uri.getQueryParameter("flag"));
        try
        {
            // showErrorPage is found by reflection on the container's own class; flag 0 hides,
            // flag 1 shows, and any other flag does nothing.
            Method m = mwebViewContainRef.get().getClass().getDeclaredMethod("showErrorPage", boolean.class);
            
            if( flag == 0 )
                m.invoke(mwebViewContainRef.get(), false);
            if( flag == 1 )
                m.invoke(mwebViewContainRef.get(), true);
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void report(Uri uri, int seqid, String method, String callback)
    {
        // Scene and source scene default to the activity's page info, or to a new STPageInfo
        // outside a BaseActivity, and the query values override them when they parse.
        STPageInfo pageInfo = null;
        if(mActivityRef.get() instanceof BaseActivity)
        {
            pageInfo = ((BaseActivity)mActivityRef.get()).getStPageInfo();
        }
        else
            pageInfo = new STPageInfo();
        
        int scene = pageInfo.pageId;
        int sourceScene = pageInfo.prePageId;
        
        scene = StringUtils.toIntOrDefault(uri.getQueryParameter("scene"), scene);
        sourceScene = StringUtils.toIntOrDefault(uri.getQueryParameter("sourceScene"), sourceScene);
        String isImmediately = uri.getQueryParameter("isImmediately");
        String status = uri.getQueryParameter("status");
        String slotId = uri.getQueryParameter("slotId");
        String sourceSlotId = uri.getQueryParameter("sourceSceneSlotId");
        long appId = StringUtils.toLong(uri.getQueryParameter("appid"));
        String packageName = uri.getQueryParameter("packageName");
        String recommendId = uri.getQueryParameter("recommendId");

        // A missing source slot is reported as "-1"; a missing action becomes -1.
        if (TextUtils.isEmpty(sourceSlotId)) {
            sourceSlotId = "-1";
        }
        
        int actionId =   StringUtils.toIntOrDefault(uri.getQueryParameter("action"),-1);
        
        STInfoV2 info = new STInfoV2(scene, slotId, sourceScene, sourceSlotId, actionId);
        info.status = status;
        info.extraData = uri.getQueryParameter("params");
        info.appId = appId;
        if(!TextUtils.isEmpty(packageName)) {
            info.packageName = packageName;
        }
        if (!TextUtils.isEmpty(recommendId)){
            info.recommendId = DownloadSdkParseUtil.decode(recommendId,0);
        }

        // Only the exact value "1" makes the report immediate; no reply is sent.
        if ("1".equals(isImmediately))
            info.isImmediately = true;
        StatReporter.reportSTInfo(info);
    }
    
    public void share(Uri uri, int seqid, String method, String callback)
    {
        if (mActivityRef.get() instanceof BrowserActivity) {
            String title = uri.getQueryParameter("title");
            String summary = uri.getQueryParameter("summary");
            String iconUrl = uri.getQueryParameter("iconUrl");
            String jumpUrl = uri.getQueryParameter("jumpUrl");
            String message = uri.getQueryParameter("message");
            String useDefaultIcon = uri.getQueryParameter("useDefaultIcon");
            
            // Sharing needs jumpUrl and iconUrl; without them shareCallback gets -4 with seqid 0.
            if (TextUtils.isEmpty(jumpUrl) || TextUtils.isEmpty(iconUrl))
            {
                responseFail(SHARE_CALLBACK_FUNCTION_NAME, 0, null, -4);
                return ;
            }
            String appBarInfo = uri.getQueryParameter("appBarInfo");
            int shareType = StringUtils.toIntOrDefault(uri.getQueryParameter("type"), 0);
            
            ShareBaseModel shareBase = new ShareBaseModel();
            shareBase.title = title;
            shareBase.summary = summary;
            // useDefaultIcon=1 swaps the page's icon for a fixed default icon URL.
            if(useDefaultIcon != null && useDefaultIcon.equals("1")){
                //使用默认icon的分享
                shareBase.iconUrl = "http://img.example/open/common/img/icon_default_market.png";
            }else{
                shareBase.iconUrl = iconUrl;
            }
            shareBase.jumpUrl = jumpUrl;
            // An empty message falls back to a string resource.
            shareBase.message = TextUtils.isEmpty(message) ? mContext.getString(2131362468) : message;
            ((BrowserActivity) mActivityRef.get()).setShareModel(shareBase);
            ShareSettings.setPendingText(appBarInfo);
            // Type 1 needs an SD card and a mobile login, 3 needs the IWXAPI app installed, 4 also
            // needs its supported API above the fixed value, 2 and 5 share directly, and any other
            // type opens the share dialog. Failures here go to shareCallback with code -8 and the
            // type as data; the final outcome arrives as events 1089 and 1090.
            switch (shareType)
            {
            case 1:
                if (!StorageUtils.isSDCardAvailable()) {
                    responseFail(SHARE_CALLBACK_FUNCTION_NAME, 0, null, -7);
                    return;
                }
                if (LoginProxy.getInstance().isMobileQLogin())
                {
                    ((BrowserActivity) mActivityRef.get()).shareToQZone();
                }
                else
                {
                    Toast.makeText(AstApp.self().getApplicationContext(), 2131362470, Toast.LENGTH_SHORT).show();
                    responseFailWithData(SHARE_CALLBACK_FUNCTION_NAME, 0, -8,
                            "" + shareType);
                }
                break;
            case 2:
                ((BrowserActivity) mActivityRef.get()).shareToQQ();
                break;
            case 3:
            {
                IWXAPI wechatApi = WXAPIFactory.createWXAPI(AstApp.self()
                        .getApplicationContext(), WXEntryActivity.appId, false);
                if (wechatApi.isWXAppInstalled()) {
                    ((BrowserActivity) mActivityRef.get()).shareToWx();
                } else {
                    Toast.makeText(AstApp.self().getApplicationContext(), 2131362471,
                            Toast.LENGTH_SHORT).show();
                    responseFailWithData(SHARE_CALLBACK_FUNCTION_NAME, 0, -8,
                            "" + shareType);
                }
            }
                break;
            case 4:
            {
                IWXAPI wechatApi = WXAPIFactory.createWXAPI(AstApp.self()
                        .getApplicationContext(),
                        WXEntryActivity.appId, false);
                if (wechatApi.isWXAppInstalled() && wechatApi.getWXAppSupportAPI() > 0x21020001) {
                    ((BrowserActivity) mActivityRef.get()).shareToTimeline();
                } else {
                    Toast.makeText(AstApp.self().getApplicationContext(), 2131362471,
                            Toast.LENGTH_SHORT).show();
                    responseFailWithData(SHARE_CALLBACK_FUNCTION_NAME, 0, -8,
                            "" + shareType);
                }
            }
                break;
            case 5:
            	((BrowserActivity) mActivityRef.get()).shareToOthers();
                break;
            default:
                ((BrowserActivity) mActivityRef.get()).setShareFromJs(true);
                ((BrowserActivity) mActivityRef.get()).showShareDialog();
                break;
            }
        }
        else
        {
            responseFail(SHARE_CALLBACK_FUNCTION_NAME, 0, null, -7);
        }
    }
    
    public void getMid(Uri uri, int seqid, String method, String callback)
    {
        JSONObject result = new JSONObject();
        String mid = DeviceInfoUtils.getMid(mContext.getApplicationContext());
        // "0" is taken as not yet known: the mid is then fetched asynchronously and
        // MidRequestCallback replies later with the same result object, callback and seqid.
        if("0".equals(mid))
        {
            DeviceInfoUtils.requestMid(mContext.getApplicationContext(), new MidRequestCallback(this, result, callback, seqid, method));
        }
        else
        {
            try
            {
                result.put("mid", mid);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            response(callback, seqid, method, result.toString());
        }
    }
    
    /**
     * Called by native UI to tell the page its button was clicked; the data is empty.
     */
    public void clickCallback()
    {
        response(BUTTON_CLICK_CALLBACK_FUNCTION_NAME, 0, null, "");
    }
    
    public void getUserLoginToken(Uri uri, int seqid, String method, String callback)
    {
        IdentityType type = LoginProxy.getInstance().getIdentityType();
        JSONObject result = new JSONObject();
        try
        {
            // The flag is reported and then cleared, so only the first call after refreshTicket
            // returns true.
            result.put("isRefreshTicket", isRefreshTicket);
            if (isRefreshTicket) {
                isRefreshTicket = false;
            }
            result.put("logintype", type);
            // Session keys and tokens for both identities go into one reply, whichever type is
            // logged in.
            result.put("qskey", LoginProxy.getInstance().getMobileQSKey());
            result.put("quin", LoginProxy.getInstance().getMobileQUin());
            result.put("wopenid", LoginProxy.getInstance().getWxOpenId());
            result.put("waccesstoken", LoginProxy.getInstance().getWxAccessToken());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        response(callback, seqid, method, result.toString());
    }
    
    /**
     * 返回微信、手Q的AppId
     * 
     * @param uri
     * @param seqid
     * @param method
     * @param callback
     */
    public void getLoginAppId(Uri uri, int seqid, String method, String callback)
    {
        JSONObject result = new JSONObject();
        try
        {
            result.put("wxAppId",WXEntryActivity.appId);
            // qqAppId holds the value of WtLoginManager.localUin.
            result.put("qqAppId", WtLoginManager.localUin);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        response(callback, seqid, method, result.toString());
    }
    
    public void openLoginActivity(Uri uri, int seqid, String method, String callback)
    {
        String mLoginType = uri.getQueryParameter("logintype");
        String uin = uri.getQueryParameter("uin");
        IdentityType loginType = IdentityType.MOBILEQ;
        Bundle extras = new Bundle();
        try
        {
            // See the login type names above: only WX changes the identity, the rest set a
            // login_type extra for the mobile identity.
            if (LOGIN_TYPE_WX.equals(mLoginType))
            {
                loginType = IdentityType.WX;
            }
            else if(LOGIN_TYPE_DEFAULT.equals(mLoginType)){
                extras.putInt("login_type", 2);
            } else if (LOGIN_TYPE_QUICK_MOBILEQ.equals(mLoginType)) {
                extras.putInt("login_type", 5);
            } else {
                extras.putInt("login_type", 6);
            }
            
            if(!TextUtils.isEmpty(uin))
            {
                extras.putString("uin", uin);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // No reply here; the outcome comes through events 1081 to 1083 as loginCallback.
        LoginProxy.getInstance().loginWithBundle(loginType,extras);
    }
    
    /**
     * Replies the three timestamps in epoch milliseconds; unset ones are 0.
     */
    public void getStatTime(Uri uri, int seqid, String method, String callback) {
        JSONObject result = new JSONObject();
        try
        {
            result.put("createTime", createTime);
            result.put("startLoadTime", startLoadTime);
            result.put("loadedTime", loadedTime);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        response(callback, seqid, method, result.toString());
    }

    /**
     * 调用网页中的回调函数
     * 
     * @param callbackFun
     * @param resp
     */
    private void callback(String callbackFun, String resp)
    {
        // Builds "javascript:if(!!window.fn){fn(resp)}"; for fn stateCallback and resp
        // {"result":0} the page runs stateCallback({"result":0}) only if window.stateCallback
        // exists, so a page without that function just ignores it.
        if (mWebView != null) {

            StringBuffer buffer = new StringBuffer();

            buffer.append("javascript:");
            buffer.append("if(!!").append("window." + callbackFun).append("){");
            buffer.append(callbackFun);
            buffer.append("(");
            // resp is inserted raw; it is a JSON object string, so it becomes an object literal
            // argument.
            buffer.append(resp);
            buffer.append(")}");

            if (Global.isDev()) {
                XLog.i("Ming", "Interface response:" + buffer.toString());
            }

            mWebView.loadUrl(buffer.toString());
        }
        
        // Both views are written when both are set; the constructors set only one.
        if (sysWebView != null) {

            StringBuffer buffer = new StringBuffer();

            buffer.append("javascript:");
            buffer.append("if(!!").append("window." + callbackFun).append("){");
            buffer.append(callbackFun);
            buffer.append("(");
            buffer.append(resp);
            buffer.append(")}");

            if (Global.isDev()) {
                XLog.i("Ming", "Interface response:" + buffer.toString());
            }

            sysWebView.loadUrl(buffer.toString());
        }

    }

    /**
     * 成功返回结果给网页
     * 
     * @param callback 回调函数
     * @param seqid 序列号
     * @param method api名称
     * @param data 返回数据
     */
    final void response(String callback, int seqid, String method, String data)
    {
        response(callback, seqid, method, data, null);
    }

    /**
     * 成功返回结果给网页
     * 
     * @param callback 回调函数
     * @param seqid 序列号
     * @param method api名称
     * @param data 返回数据
     * @param moreParams 返回更多参数
     */
    private void response(String callback, int seqid, String method, String data,
            Map<String, String> moreParams)
    {

        // An empty callback means the page asked for no answer, so nothing is sent.
        if (TextUtils.isEmpty(callback)) {
            return;
        }

        JSONObject result = new JSONObject();
        try {
            // data is put as a string, so a JSON payload reaches the page as text, for example
            // "data":"{\"a\":1}", which the page parses itself.
            result.put("result", 0); // 0 成功 -1 失败
            result.put("data", data);
            // method is left out when empty; the bridge's own events send null.
            if (!TextUtils.isEmpty(method)) {
                result.put("method", method);
            }
            result.put("seqid", seqid);

            if (moreParams != null) {
                // Extra keys are added last, so one named like a standard field (data, seqid)
                // would replace it.
                for (String key : moreParams.keySet()) {
                    result.put(key, moreParams.get(key));
                }
            }
            callback(callback, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The path goes into a "path" field, and the string passed as callback becomes the data field
     * of a fileChooserCallback reply.
     */
    public void responseFileChooser(String callback,String path){
        Map<String, String> moreParams = new HashMap<String, String>();
        moreParams.put("path", path);
        response(FILE_CHOOSER_CALLBACK_FUNCTION_NAME, 0, null, callback, moreParams);
    }

    /**
     * 失败返回结果给网页
     * 
     * @param callback 回调函数
     * @param seqid 序列号
     * @param method api名称
     * @param errorCode 错误码, 如:
     *            <p>
     *            -2 未找到数据<br>
     *            -3 内部异常<br>
     *            -4 参数错误<br>
     *            -5 JSBRIDGE错误<br>
     *            -7 Browser状态错误<br>
     **/
    final void responseFail(String callback, int seqid, String method, int errorCode)
    {
        if (TextUtils.isEmpty(callback)) {
            return;
        }

        JSONObject result = new JSONObject();
        try {
            result.put("result", -1); // -1 失败
            result.put("code", errorCode);
            // A null method is dropped by JSONObject.put, so own-event failures carry no method
            // key.
            result.put("method", method);
            result.put("seqid", seqid);
            callback(callback, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same failure shape with extra keys added last; used by the share failure event.
     */
    private void responseFail(String callback, int seqid, String method, int errorCode,
            Map<String, String> moreParams)
    {

        if (TextUtils.isEmpty(callback)) {
            return;
        }

        JSONObject result = new JSONObject();
        try {
            result.put("result", -1); // -1 失败
            result.put("code", errorCode);
            result.put("method", method);
            result.put("seqid", seqid);
            if (moreParams != null) {
                for (String key : moreParams.keySet()) {
                    result.put(key, moreParams.get(key));
                }
            }
            callback(callback, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Failure reply with a data payload and no method field; used by onGetAppInfoFail and share
     * errors.
     */
    private void responseFailWithData(String callback, int seqid, int errorCode,
            String data)
    {

        if (TextUtils.isEmpty(callback)) {
            return;
        }

        JSONObject result = new JSONObject();
        try {
            result.put("result", -1); // -1 失败
            result.put("code", errorCode);
            result.put("seqid", seqid);
            result.put("data", data);
            callback(callback, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        String packageName = null;
        switch (msg.what) {

            // Download and install events, sent to stateCallback only if the page domain may use
            // that name.
            case 1003:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1013:
            case 1025:
            case 1026:
            case 1027:
            case 1028:
            case 1029:
            case 1030:
                if (authorize(STATE_CALLBACK_FUNCTION_NAME)) {
                    String ticket = "";
                    // The event carries either a ticket string or an install task whose extra2
                    // holds the ticket.
                    if (msg.obj instanceof String) {
                        ticket = (String) msg.obj;
                    } else if (msg.obj instanceof InstallUninstallTaskBean) {
                        InstallUninstallTaskBean task = (InstallUninstallTaskBean) msg.obj;
                        ticket = task.extra2;
                    }

                    if (!TextUtils.isEmpty(ticket)) {
                        DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(ticket);
                        if (info != null) {
                            // For 1025, 1026 and 1027 the state is set on the info before it is
                            // serialized, so the page sees installing, installed or success.
                            if (msg.what == 1025) {
                                info.downloadState = SimpleDownloadInfo.DownloadState.INSTALLING;
                            }
                            if (msg.what == 1026) {
                                info.downloadState = SimpleDownloadInfo.DownloadState.INSTALLED;
                            }
                            if (msg.what == 1027) {
                                info.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
                            }
                            response(STATE_CALLBACK_FUNCTION_NAME, 0, null,
                                    getAppStateJsString(info, msg.what));
                        }
                    }
                }
                break;
            case 1009:
            // These events carry the DownloadInfo itself, so no lookup is needed.
            case 1015:
                if (authorize(STATE_CALLBACK_FUNCTION_NAME)) {
                    if (msg.obj instanceof DownloadInfo) {
                        DownloadInfo info = (DownloadInfo) msg.obj;
                        response(STATE_CALLBACK_FUNCTION_NAME, 0, null,
                                getAppStateJsString(info, msg.what));
                    }
                }
                break;
            case 1011:
            case 1012:
                // Install and uninstall notices skip authorize and are sent to every page: state 1
                // for 1011 and 2 for 1012, with the package name.
                if (msg.obj instanceof String) {
                    packageName = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        int state = msg.what == 1011 ? 1
                                : 2;
                        jsonObject.put("state",
                                state);
                        jsonObject.put("packageName", packageName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    response(APP_INSTALL_UNINSTALL, 0, null, jsonObject.toString());
                }
                break;

            // auth
            case 1060:
            case 1061:
                // The verification result is used only if its arg2 equals the sequence gray
                // started, and authSeq is reset to -1 even when no reply follows.
                if (authSeq == msg.arg2) {
                    authSeq = -1;
                    if (msg.obj != null) {
                        SimpleAppModel appModel = (SimpleAppModel) msg.obj;
                        // 1060 and 1061 answer success whatever the action flag.
                        response(authFuction, 0, null, "");
                    }
                }
                break;
            case 1062:
                if (authSeq == msg.arg2) {
                    authSeq = -1;
                    if (msg.obj != null) {
                        SimpleAppModel appModel = (SimpleAppModel) msg.obj;
                        // 1062 answers success and 1063 answers failure with arg1 as code, only
                        // for action flag 1 or 2; other flags get no reply.
                        if (appModel.actionFlag == 1 || appModel.actionFlag == 2) {
                            response(authFuction, 0, null, "");
                        }
                    }
                }
                break;
            case 1063:
                if (authSeq == msg.arg2) {
                    authSeq = -1;
                    if (msg.obj != null) {
                        SimpleAppModel appModel = (SimpleAppModel) msg.obj;
                        if (appModel.actionFlag == 1 || appModel.actionFlag == 2) {
                            responseFail(authFuction, 0, null, msg.arg1);
                        }
                    }
                }
                break;

            // login
            case 1081:
                // Login success is checked against loginCallback and then handled on the main
                // thread by LoginCallbackTask.
                if (authorize(LOGIN_CALLBACK_FUNCTION_NAME)) {
                    ThreadHandlers.getMainHandler().post(new LoginCallbackTask(this));
                }
                break;
            case 1082:
                // Login failures skip authorize: 1082 sends -5 and 1083 sends -2.
                responseFail(LOGIN_CALLBACK_FUNCTION_NAME, 0, null, -5);
                break;
            case 1083:
                responseFail(LOGIN_CALLBACK_FUNCTION_NAME, 0, null, -2);
                break;

            case 1089:
                // Share success: data "1" and the share type taken from the Integer in msg.obj.
                if (msg.obj instanceof Integer) {
                    Map<String, String> moreParams = new HashMap<String, String>();
                    moreParams
                            .put("type",
                                    "" + ((Integer) msg.obj).intValue());
                    response(SHARE_CALLBACK_FUNCTION_NAME, 0, null, "1", moreParams);
                }
                break;
            case 1090:
                // Share failure: code -1, data "0" and the share type.
                if (msg.obj instanceof Integer) {
                    Map<String, String> moreParams = new HashMap<String, String>();
                    moreParams
                            .put("type",
                                    "" + ((Integer) msg.obj).intValue());
                    moreParams.put("data", "0");
                    responseFail(SHARE_CALLBACK_FUNCTION_NAME, 0, null, -1, moreParams);
                }
                break;
            case 1139:
            case 1140:
            case 1141:
            case 1142:
            case 1143:
            case 1145:
            case 1146:
                // Video download events carry a VideoDownInfo; a null one answers -2.
                if (authorize(VIDEO_DOWNLOAD_STATE_CALLBACK)) {
                    VideoDownInfo videoDownInfo = (VideoDownInfo) msg.obj;
                    XLog.i(TAG, "[" + VIDEO_DOWNLOAD_STATE_CALLBACK + "] : " + videoDownInfo);
                    try {
                        if (videoDownInfo != null) {
                            String str = VideoDownloadJsonUtils.toJson(videoDownInfo);
                            response(VIDEO_DOWNLOAD_STATE_CALLBACK, 0, null, str);
                        } else {
                            responseFail(VIDEO_DOWNLOAD_STATE_CALLBACK, 0, null,
                                    -2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseFail(VIDEO_DOWNLOAD_STATE_CALLBACK, 0, null, -3);
                    }
                }
                break;
        }
    }

    /**
     * Reply for stateCallback: speed is the progress speed text or 0, down_percent appears only
     * while downloading, and action is the event id.
     */
    private String getAppStateJsString(DownloadInfo downinfo, int state) {
        AppState appState = AppModelHelper.getDownloadState(downinfo);

        JSONObject obj = new JSONObject();
        try {
            obj.put("apkid", downinfo.apkId);
            obj.put("appstate", appState);
            obj.put("packageName", downinfo.packageName);
            obj.put("speed", downinfo.progress != null ? downinfo.progress.speedText : 0);
            if (appState == AppState.DOWNLOADING)
                obj.put("down_percent", AppModelHelper.getDownloadPercent(downinfo, appState));
            obj.put("action", state);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return obj.toString();

    }

    /**
     * 设置授权域名
     * 
     * @param url
     * @return
     */
    public void loadAuthorization(String url)
    {
        // An empty URL is ignored and leaves currentUrl as it was.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        currentUrl = url;
        // 在网页加载开始时请求domain name capability
        if (!DomainWhitelist.getInstance().hasCapability(currentUrl)) {
            getDomainCapabilityEngine.requestDomainCapability(url);
        }
    }

    /**
     * 解析JsBridge协议，调用对应方法
     * 
     * @param url
     */
    public void invoke(String url)
    {
        Uri uri = Uri.parse(url);
        String method = uri.getHost();
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // 获取path列表
        List<String> pathSegments = uri.getPathSegments();

        String callback = null;
        int seqid = 0;
        // A missing or non-numeric first segment gives seqid 0 through toInt, and a missing second
        // one leaves the callback null, so no reply is sent.
        if (pathSegments != null && pathSegments.size() > 0) {
            seqid = StringUtils.toInt(pathSegments.get(0));
            if (pathSegments.size() > 1) {
                callback = pathSegments.get(1);
            }
        }

        // The batch name is not passed to authorize; each sub-call is checked on its own in
        // callAMethod.
        if(method.equals(CALL_BATCH_NAME))
        {
            try 
            {
                String paramString = uri.getQueryParameter("param");
                JSONArray array = new JSONArray(paramString);
                int count = array.length();
                for(int i = 0; i< count; ++i)
                {
                    // Each item needs method, seqid and args; callback is optional and reads as ""
                    // when missing, so that call gets no reply.
                    JSONObject item = array.getJSONObject(i);
                    String subMethod = item.getString("method");
                    int subSeqid = item.getInt("seqid");
                    String subCallback = item.optString("callback");
                    JSONObject subArgs = item.getJSONObject("args");
                    StringBuilder queryStr = new StringBuilder();
                    queryStr.append(JS_BRIDGE_SCHEME).append(subMethod).append("/").append(subSeqid)
                    .append("/").append(TextUtils.isEmpty(subCallback)?"":subCallback).append("?");
                    if (subArgs != null) 
                    {
                        Iterator<String> keys = subArgs.keys();
                        while (keys.hasNext())
                        {
                            String key = keys.next();
                            String value = subArgs.getString(key);
                            // Decoding and then encoding each value means an already
                            // percent-encoded value is not encoded twice.
                            value = Uri.decode(value);
                            queryStr.append(key).append("=").append(Uri.encode(value)).append("&");
                        }
                    }
                    Uri subUri = Uri.parse(queryStr.toString());
                    callAMethod(subUri, subMethod, subSeqid, subCallback);
                }
            }
            catch (Exception e)
            {
                // A bad item stops the batch: items before it have already run, later ones do not,
                // and the outer callback gets -5.
                if(!TextUtils.isEmpty(callback))
                    responseFail(callback, seqid, method, -5);
            }
        }
        else
        {
            callAMethod(uri, method, seqid, callback);
        }
    }
    
    private void callAMethod(Uri uri, String method, int seqid, String callback)
    {
        // 鉴权
        if (authorize(method)) {
            try
            {
                // Any method of this class with the signature (Uri, int, String, String) can be
                // reached by name; an unknown name or an exception inside the method answers -3.
                Method m = JsBridge.class.getDeclaredMethod(method, Uri.class, int.class,
                        String.class, String.class);
                m.invoke(this, uri, seqid, method, callback);
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(callback)) {
                    responseFail(callback, seqid, method, -3);
                }
            }
        } else {
            XLog.i(TAG, "authorize failed");
            if (!TextUtils.isEmpty(callback)) {
                // A name the domain is not allowed to call answers -5.
                responseFail(callback, seqid, method, -5);
            }
        }
    }

    public int getVersion()
    {
        return JSBRIDGE_VERSION;
    }

    private boolean authorize(String method)
    {
        // The answer depends on currentUrl, so calls made before loadAuthorization are checked
        // against a null URL.
        return DomainWhitelist.getInstance().isAllowed(currentUrl, method);
    }

    @Override
    public void onGetDomainCapabilitySuccess(int taskId, int errorCode, DomainCapabilityInfo info)
    {
        // The domain and its allowed calls join the whitelist, then readyCallback tells the page
        // it can call the bridge, with seqid 0.
        DomainWhitelist.getInstance().addEntry(new DomainWhitelistEntry(1, info.domain, info.apiList));
        response(READY_CALLBACK_FUNCTION_NAME, 0, null, "true");
    }

    /**
     * On failure nothing is sent, and the page keeps getting "false" from isInterfaceReady.
     */
    @Override
    public void onGetDomainCapabilityFail(int taskId, int errorCode)
    {
    }

    /**
     * 页面开始加载时间
     */
    public void updateStartLoadTime() {
        this.startLoadTime = System.currentTimeMillis();
    }

    /**
     * 页面加载完成时间
     */
    public void updateLoadedTime() {
        this.loadedTime = System.currentTimeMillis();
    }

    /**
     * 页面完全加载结束
     */
    public void doPageLoadFinished() {
        // Sends readyCallback with seqid 1 once the page has loaded, if its domain is already
        // known; the capability callback uses seqid 0.
        if (DomainWhitelist.getInstance().hasCapability(currentUrl)) {
            response(READY_CALLBACK_FUNCTION_NAME, 1, null, "true");
        }
    }

    @Override
    public void onRequestFinished(HttpResult ret)
    {
        // The pending request is found by ret.statusCode, the key space sendHttpRequest filled
        // with seqids, and that value is also sent back as the seqid.
        Bundle bundle = mHttpReqMap.get(ret.statusCode);
        if (bundle != null) {
            mHttpReqMap.delete(ret.statusCode);
            String callbackFun = bundle.getString("callbackFun");
            String method = bundle.getString("method");
            // resultCode 0 sends the body as data; any other code answers -3.
            if (ret.resultCode == 0)
                response(callbackFun, ret.statusCode, method, ret.content);
            else
                responseFail(callbackFun, ret.statusCode, method, -3);
        }
    }

    @Override
    public void onCheckSelfUpdateFinish(int errorCode, int apkid,
             SelfUpdateManager.SelfUpdateInfo info) {
        if (mSelfUpdateReqBundle != null)
        {
            int seqId = mSelfUpdateReqBundle.getInt("seqId");
            String callbackFun = mSelfUpdateReqBundle.getString("callbackFun");
            String method = mSelfUpdateReqBundle.getString("method");
            // A non-null info means an update exists and its ids are sent; errorCode is not
            // checked, so an error also answers canUpdate false.
            if (info != null)
            {
                JSONObject result = null;
                try {
                    result = new JSONObject();
                    result.put("canUpdate", true);
                    result.put("appid", info.appId);
                    result.put("apkid", info.apkId);
                    response(callbackFun, seqId, method, result.toString());
                }
                catch (Exception e) {
                    e.printStackTrace();
                    responseFail(callbackFun, seqId, method, -3);
                }
            }
            else {
                JSONObject result = null;
                try {
                    result = new JSONObject();
                    result.put("canUpdate", false);
                    response(callbackFun, seqId, method, result.toString());
                }
                catch (Exception e) {
                    e.printStackTrace();
                    responseFail(callbackFun, seqId, method, -3);
                }
            }
        }
    }
}
