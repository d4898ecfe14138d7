/*
 * Configures an SDK web view in init: user agent, JavaScript, cache and storage paths, hardware
 * acceleration, zoom controls, and the chrome, page and download clients. The constructor removes
 * one JavaScript interface and clears the background. init must run before getUploadMessage or
 * clearUploadMessage, because those cast chromeClient, which init sets. Platform methods that
 * older API levels lack are called through reflection, and failures are swallowed or printed.
 * Acceleration and fullscreen choices depend on device model lists and on hardware-acceleration
 * settings read from SettingsManager.
 */
package com.tencent.assistantv2.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ZoomButtonsController;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.apilevel.FullscreenableChromeClient;
import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.utils.AppInitHelper;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class TxWebView extends WebView
{
    private static final String TAG = "TxWebView";
    /**
     * Read once when the class loads and compared with API constants throughout the class.
     */
    private static final int apiLevel = DeviceInfo.getApiLevel();
    /**
     * Models matched by exact equality with Build.MODEL; a match makes
     * isHardwareAccelerationAllowed return false.
     */
    private static ArrayList<String> modelBlacklist = new ArrayList<String>();
    /**
     * Exact Build.MODEL values that setClients treats as unable to play video fullscreen.
     */
    private static ArrayList<String> fullscreenBlacklist;

    static
    {
        modelBlacklist.add("MT870");
        modelBlacklist.add("XT910");
        modelBlacklist.add("XT928");
        modelBlacklist.add("MT917");
        modelBlacklist.add("Lenovo A60");
        // 不支持视频全屏播放的机型
        fullscreenBlacklist = new ArrayList<String>();
        fullscreenBlacklist.add("GT-N7100");
        fullscreenBlacklist.add("GT-N7102");
        fullscreenBlacklist.add("GT-N7105");
        fullscreenBlacklist.add("GT-N7108");
        fullscreenBlacklist.add("GT-N7108D");
        fullscreenBlacklist.add("GT-N7109");
    }

    Context hostContext;
    private JsBridge jsBridge;
    private WebChromeClient chromeClient;
    private ChromeClientListener chromeListener;
    WebViewEventListener eventListener;
    /**
     * Appended to the system user agent when the config supplies no suffix of its own.
     */
    private String userAgentSuffix = "/qqdownloader/2";

    public TxWebView(Context context)
    {
        this(context, null);
    }

    public TxWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        hostContext = context;
        removeJsInterface();
        setBackgroundColor(0);
    }

    /**
     * Removes the interface through reflection; if the method cannot be found, the exception is
     * caught and nothing happens.
     */
    private void removeJsInterface()
    {
        try {
            Method method = getClass().getMethod("removeJavascriptInterface", new Class[] { String.class });
            if (null != method) {
                method.invoke(this, new Object[] { "searchBoxJavaBridge_" });
            }
        } catch (Exception e) {
        }
    }

    /**
     * The order of steps matters: acceleration is set before the model check, and clients are
     * installed last so that they see the final config. A null config keeps the defaults for zoom
     * and cache mode and uses hardware mode 0.
     */
    public void init(JsBridge jsBridge, ChromeClientListener chromeListener, WebViewEventListener eventListener,
            AccelerateConfig config)
    {
        this.jsBridge = jsBridge;
        this.chromeListener = chromeListener;
        this.eventListener = eventListener;
        requestFocus();
        // 设置可获取 focus 并且能在 touch 模式下先获取 focus
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 使滚动条淡出显示
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = getSettings();
        //获取系统的UA并拼接自定义的标识
        android.webkit.WebView sysWebView = new android.webkit.WebView(hostContext);
        final String defaultUA = sysWebView.getSettings().getUserAgentString();
        sysWebView.destroy();
        if (null != config && !TextUtils.isEmpty(config.userAgentSuffix)) {
            settings.setUserAgentString(defaultUA + config.userAgentSuffix);
        }
        else {
            settings.setUserAgentString(defaultUA + userAgentSuffix);
        }
        if (null != config) {
            settings.setBuiltInZoomControls(config.builtInZoomControls);
        }
        // 设置支持 JavaScript
        settings.setJavaScriptEnabled(true);
        if (null != config) {
            settings.setCacheMode(config.cacheMode);
        }

        // WebView 不保存密码
        settings.setSavePassword(false);
        // Plugin state is set only from API 8 up to 17; PluginState was removed from the platform
        // in API 18.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(FileUtil.getWebViewCacheDir());
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(FileUtil.getWebViewCacheDir());
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(FileUtil.getWebViewCacheDir());
        // 设置硬件加速
        applyHardwareMode(null != config ? config.hardwareMode : 0);
        // On a model that fails this check, overview mode and zoom-control hiding are both
        // skipped.
        if (isHardwareAccelerationAllowed()) {
            if (apiLevel >= Build.VERSION_CODES.ECLAIR_MR1) {
                try {
                    Method m = settings.getClass().getMethod("setLoadWithOverviewMode",
                            new Class[] { Boolean.TYPE });
                    m.invoke(settings, true);
                } catch (Exception e) {
                }
            }

            if (DeviceInfo.hideZoomControls) {
                // 替换WebView的mZoomButtonsController，隐藏缩放控制按钮
                if (apiLevel < Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        Field field = WebView.class.getDeclaredField("mZoomButtonsController");
                        field.setAccessible(true);
                        ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(this);
                        mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
                        // 替换
                        field.set(this, mZoomButtonsController);
                    } catch (Exception ee) {
                    }
                }else
                {
                    // 去除缩放按钮样式
                    try {
                        Method m = settings.getClass().getMethod("setDisplayZoomControls", new Class[] { Boolean.TYPE });
                        m.invoke(settings, false);
                    } catch (Exception e) {}

                }
            }
        }

        setClients(config);
        AppInitHelper.init();
    }

    /**
     * Clears the download listener and child views before destroy. Any exception from the teardown
     * calls is printed rather than thrown.
     */
    public void destroyWebView()
    {
        setDownloadListener(null);
        removeAllViews();
        try {
            setVisibility(View.GONE);
            stopLoading();
            clearHistory();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * disablePlatformNotifications is static, so it is invoked with a null receiver. A missing
     * method raises NoSuchMethodException, which the Throwable clause catches. onPause then runs
     * through reflection.
     */
    public void pauseWebView()
    {
        String m = "disablePlatformNotifications";
        try {
            Method method = WebView.class.getMethod(m, new Class[0]);
            if (method != null) {
                method.invoke(null, new Object[0]);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        invokeWebViewMethod("onPause");
    }

    public void resumeWebView()
    {
        String m = "enablePlatformNotifications";
        try {
            Method method = WebView.class.getMethod(m, new Class[0]);
            if (method != null) {
                method.invoke(null, new Object[0]);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        invokeWebViewMethod("onResume");
    }

    /**
     * Looks the method up on the SDK WebView class and invokes it on this view. A missing method
     * or a failure inside it is ignored.
     */
    private void invokeWebViewMethod(String m)
    {
        try {
            WebView.class.getMethod(m).invoke(this);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Uses the fullscreen-capable client from API 14 when there is no config, the page is not a
     * video page, or the model is not in the fullscreen list. For example, a video page on a
     * listed model gets WebChromeClientImpl.
     */
    private void setClients(AccelerateConfig config)
    {
        // 只有在API14及以上才能进行全屏操作
        if(apiLevel >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && ( null == config || !config.videoPage || isFullScreenSupported() )){
            chromeClient = new FullscreenableChromeClient(chromeListener);
            setWebChromeClient(chromeClient);
        }else{
            chromeClient = new WebChromeClientImpl(chromeListener);
            setWebChromeClient(chromeClient);
        }
        setWebViewClient(new WebViewClientImpl(hostContext, jsBridge, eventListener, config));
        setDownloadListener(new DownloadListenerImpl(this));
    }
    /**
     * Returns the pending file callback from whichever chrome client setClients installed.
     */
    public ValueCallback<Uri> getUploadMessage()
    {
        if (chromeClient instanceof WebChromeClientImpl) {
            return ((WebChromeClientImpl) chromeClient).getFilePathCallback();
        } else {
            return ((FullscreenableChromeClient) chromeClient).getUploadMessage();
        }
    }

    public void clearUploadMessage()
    {
        if (chromeClient instanceof WebChromeClientImpl) {
            ((WebChromeClientImpl) chromeClient).clearFilePathCallback();
        } else {
            ((FullscreenableChromeClient) chromeClient).clearUploadMessage();
        }
    }

    /**
     * Runs only when view is non-null and API is above 10; before that, View has no setLayerType.
     * The Paint argument is passed as null.
     */
    public void setLayerType(View view, final int layerType)
    {
        if (view != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Method method = view.getClass().getMethod("setLayerType", int.class, Paint.class);
                method.invoke(view, layerType, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs; the layer type is left as it is, so "open" results keep the view's current
     * acceleration.
     */
    public void openHardware()
    {
        XLog.i(TAG, "openHardware");
    }

    /**
     * 关闭硬件加速
     */
    public void closeHardware()
    {
        XLog.i(TAG, "closeHardWare");
        // A layer type of 1 is View.LAYER_TYPE_SOFTWARE, so the view is drawn in software.
        setLayerType(this, 1);
    }

    private boolean isHardwareAccelerationAllowed()
    {
        String curModel = Build.MODEL;
        // Rejects models whose name contains the given substring, as well as exact entries in
        // modelBlacklist.
        if (curModel.contains("vivo") || modelBlacklist.contains(curModel)) {
            return false;
        }
        return true;
    }

    private boolean isFullScreenSupported()
    {
        boolean isSupportFullScreen = true;
        String curModel = Build.MODEL;
        XLog.i(TAG, "[isSupportVideoFullScreenPlay] : " + curModel);
        if (fullscreenBlacklist.contains(curModel)) {
            isSupportFullScreen = false;
        }
        return isSupportFullScreen;
    }

    /**
     * A positive hwMode selects directly: 1 calls openHardware, 2 calls closeHardware, and other
     * positive values do nothing. Zero or a negative value uses the stored settings, where byte 0
     * means close and byte 1 means open. SDK-id rules are applied first, then model rules, and
     * both can act. Within each pair, close is checked before open.
     */
    private void applyHardwareMode(int hwMode)
    {
        // String.matches needs the whole string to match, so a model rule must match
        // MANUFACTURER_MODEL in full.
        String curModel = Build.MANUFACTURER + "_" + Build.MODEL;
        boolean handleAccelerateFlag = true;
        // 1. 配置对应软硬加速
        if (!(hwMode > 0)) {
            handleAccelerateFlag = false;
            SettingsManager stManager = SettingsManager.getInstance();
            String closeAccelermodel = stManager.getHardwareAccelModelSetting((byte) 0);
            String openAccelerModel = stManager.getHardwareAccelModelSetting((byte) 1);
            String closeAccelerSdkId = stManager.getHardwareAccelSdkIdSetting((byte) 0);
            String openAccelerSdkId = stManager.getHardwareAccelSdkIdSetting((byte) 1);
            if (!TextUtils.isEmpty(closeAccelerSdkId) || !TextUtils.isEmpty(openAccelerSdkId)) {
                int buildSdkId = Build.VERSION.SDK_INT;
                if (!TextUtils.isEmpty(closeAccelerSdkId) && matchesBuildSdk(closeAccelerSdkId, "" + buildSdkId)) {
                    closeHardware();
                }
                else if (!TextUtils.isEmpty(openAccelerSdkId) && matchesBuildSdk(openAccelerSdkId, "" + buildSdkId)) {
                    openHardware();
                }
            }
            if (!TextUtils.isEmpty(closeAccelermodel) || !TextUtils.isEmpty(openAccelerModel)) {
                if (!TextUtils.isEmpty(closeAccelermodel) && curModel.matches(closeAccelermodel)) {
                    closeHardware();
                }
                else if (!TextUtils.isEmpty(openAccelerModel) && curModel.matches(openAccelerModel)) {
                    openHardware();
                }
            }
        }
        // 2. 根据软硬加速开关配置加速
        if (handleAccelerateFlag) {
            switch (hwMode) {
                case 1:
                    openHardware();
                    break;
                case 2:
                    closeHardware();
                    break;
            }
        }
    }

    /**
     * Splits the filter on "|" and compares each non-empty part with the build SDK as an exact
     * string. For example, "19|21" matches "21", but "2" does not match "21".
     */
    private boolean matchesBuildSdk(String fliterSdk, String buidSdk)
    {
        boolean matchResult = false;
        if (!TextUtils.isEmpty(fliterSdk)) {
            //支持 | 分隔符
            String[] fliterSdkArray = fliterSdk.split("\\|");
            if (fliterSdkArray != null) {
                for (String temp : fliterSdkArray) {
                    if (!TextUtils.isEmpty(temp) && temp.equals(buidSdk)) {
                        matchResult = true;
                        break;
                    }
                }
            }
        }
        return matchResult;
    }
}
