/*
 * Hosts a web page in a TxWebViewContainer that is configured from the launching intent. Every
 * intent, whether it arrives at creation or through onNewIntent, runs attachPreActivityInfo. That
 * method resets the per-page flags and reads the extras and the ActionUrl bit flags. It then
 * builds the title bar and footer from them, strips the auth query parameters out of the URL,
 * loads the container with an AccelerateConfig and posts the page load to the main thread. The
 * auth values taken from the URL are handed to JsUrlHelper on every resume, and the title bar,
 * footer and share dialog work through listener objects that the constructor builds around this
 * instance.
 */
package com.tencent.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jg.EType;
import com.jg.JgClassChecked;
import com.qq.AppService.AstApp;
import com.tencent.assistant.component.WebViewFooter;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.config.AccountUrls;
import com.tencent.assistant.js.JsAuthInfo;
import com.tencent.assistant.js.JsUrlHelper;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.share.ShareManager;
import com.tencent.assistant.utils.AppInitHelper;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.DocumentUriUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.component.AccelerateConfig;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.component.TxWebViewContainer;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;

import java.io.Serializable;

@JgClassChecked(
        author = 71024,
        fComment = "确认已进行安全校验",
        lastDate = "20140527",
        reviewer = 89182,
        vComment = {EType.JSEXECUTECHECK, EType.ACTIVITYCHECK},
        level = 1
    )
public class BrowserActivity extends ShareBaseActivity
{
    Context context;
    public WebViewFooter footer;
    TxWebViewContainer webViewContainer;
    String url;
    private RelativeLayout rootLayout;
    private SecondNavigationTitleViewV5 titleView;
    private boolean hideFooter;
    private boolean hideTitleBar;
    private AppdetailFloatingDialog floatingDialog;
    String appBarPkgName;
    String shareMode;
    private boolean isSwfPage;
    private String userAgent;
    private boolean isOpenAppUrl;
    // Used with String.matches, so it must match the whole URL; the leading and trailing .* let
    // either host fragment appear anywhere. A match hides the footer and selects page tag 203101.
    private String wsqUrlPattern;
    // Status strings passed to responseFileChooser: "1" goes with the chosen path and "0" with an
    // empty path.
    private String uploadSuccessValue;
    private String uploadFailValue;
    // Hardware mode copied into the AccelerateConfig: it is 0 by default, 2 when the accelerate
    // extra is "0" and 1 when it is "1".
    private int accelerateMode;
    private boolean supportZoom;
    // openId, accessToken and openAppId are filled from the qOpenId, qAccessToken and qOpenAppId
    // query parameters in initUrlParams and sent to JsUrlHelper on each resume. When an intent
    // carries an empty URL, they keep their earlier values.
    private String openId = null;
    private String accessToken = null;
    private long openAppId = 0L;

    // The listeners are built here, before onCreate, so initTitleView and getUiHandler can attach
    // them; each one wraps this activity.
    public BrowserActivity()
    {
        this.hideFooter = false;
        this.hideTitleBar = false;
        this.appBarPkgName = "";
        this.shareMode = "NONE";
        this.isSwfPage = false;
        this.userAgent = "/qqdownloader/2";
        this.isOpenAppUrl = false;
        this.wsqUrlPattern = ".*mq.wsq.qq.com.*|.*m.wsq.qq.com.*";
        this.uploadSuccessValue = "1";
        this.uploadFailValue = "0";
        this.accelerateMode = 0;
        this.supportZoom = false;
        this.shareMenuClickListener = new BrowserShareMenuClickListener(this);
        this.openInBrowserListener = new BrowserAccountPageClickListener(this);
        this.footerListener = new BrowserFooterListener(this);
        this.floatViewListener = new BrowserFloatViewListener(this);
    }


    @Override
    public int getDefaultPageTag()
    {
        int pageTag = 201004;
        if(this.url != null) {
            if(this.url.contains(AccountUrls.getQqUrl()) || this.url.contains(AccountUrls.getWxUrl())) {
                pageTag = 2031;
            }
            else {
                if(this.url != null && this.url.matches(this.wsqUrlPattern)) {
                    pageTag = 203101;
                }

                if(this.isOpenAppUrl) {
                    pageTag = 203102;
                }
            }
        }

        return pageTag;
    }

    @Override
    public boolean shouldReportSt()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; the platform throws if they
        // are requested after content has been added.
        this.getWindow().requestFeature(1);
        AppInitHelper.init();
        this.context = this;
        this.setContentView(2130903139);
        // The launching intent takes the same path as the intents that onNewIntent receives later.
        this.attachPreActivityInfo(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // onNewIntent does not replace getIntent(), so only the new intent is read here.
        this.attachPreActivityInfo(intent);
    }

    private void attachPreActivityInfo(Intent intent)
    {
        // An intent whose non-empty URL equals the current url leaves the page as it is and
        // rebuilds nothing.
        if(intent.hasExtra("com.tencent.assistant.BROWSER_URL")) {
            String newUrl = intent.getStringExtra("com.tencent.assistant.BROWSER_URL");
            if(!TextUtils.isEmpty(newUrl) && newUrl.equals(this.url)) {
                return;
            }
        }

        // These flags are reset before parsing so that a previous page's values do not carry over.
        // isSwfPage, isOpenAppUrl, accelerateMode and supportZoom keep their earlier values unless
        // this intent sets them.
        this.appBarPkgName = "";
        this.hideFooter = false;
        this.hideTitleBar = false;
        // Any throw during parsing is swallowed. Fields set before the throw keep their new
        // values, the rest keep their reset or earlier values, and the page is still built and
        // loaded.
        try {
            this.parseIntentExtras(intent);
        }
        catch(Throwable e) {
        }

        // Order matters here: initViews reads the flags just parsed, and initUrlParams must set
        // userAgent before it is copied into the config below.
        this.initViews();
        this.initUrlParams();
        AccelerateConfig config = new AccelerateConfig();
        config.userAgentSuffix = this.userAgent;
        config.hardwareMode = this.accelerateMode;
        config.cacheMode = 2;
        this.webViewContainer.load(config);
        this.startPageLoad();
    }

    private void parseIntentExtras(Intent intent)
    {
        String browserType = null;
        // URL-based flags are derived from the unstripped URL: ".swf" anywhere sets isSwfPage,
        // which hides both the title bar and the footer, and qOpenAppId or qPackageName marks an
        // open-app URL.
        if(intent.hasExtra("com.tencent.assistant.BROWSER_URL")) {
            this.url = intent.getStringExtra("com.tencent.assistant.BROWSER_URL");
            if(!TextUtils.isEmpty(this.url)) {
                this.isSwfPage = this.url.contains(".swf");
                this.isOpenAppUrl = this.url.contains("qOpenAppId") || this.url.contains("qPackageName");
                if(this.url.matches(this.wsqUrlPattern)) {
                    this.hideFooter = true;
                }
            }
        }

        Bundle bundle = intent.getExtras();
        // A browser type of "0" forces the footer hidden. If any browser type is present, the
        // ActionUrl flags below are not allowed to change hideFooter.
        if(bundle != null && bundle.containsKey("com.tencent.assistant.activity.BROWSER_TYPE")) {
            browserType = bundle.getString("com.tencent.assistant.activity.BROWSER_TYPE");
            if("0".equals(browserType)) {
                this.hideFooter = true;
            }
        }

        // Values other than "0" and "1" leave accelerateMode as it was.
        if(bundle != null && bundle.containsKey("com.tencent.assistant.activity.BROWSER_ACCELERATE")) {
            String param = bundle.getString("com.tencent.assistant.activity.BROWSER_ACCELERATE");
            if("0".equals(param)) {
                this.accelerateMode = 2;
            }

            if("1".equals(param)) {
                this.accelerateMode = 1;
            }
        }

        if(bundle != null && bundle.containsKey("suport.zoom")) {
            String zoom = bundle.getString("suport.zoom");
            if("0".equals(zoom)) {
                this.supportZoom = false;
            }

            if("1".equals(zoom)) {
                this.supportZoom = true;
            }
        }

        if(bundle != null && bundle.containsKey("com.tencent.assistant.activity.PKGNAME_APPBAR")) {
            this.appBarPkgName = bundle.getString("com.tencent.assistant.activity.PKGNAME_APPBAR");
        }

        // goBackFlag is static, so a value set here is seen by every instance.
        if(bundle != null && bundle.containsKey("goback")) {
            BrowserActivity.goBackFlag = bundle.getString("goback");
        }

        // ActionUrl flags are bit fields read with hasFlag: bit 0 enables sharing, bit 1 hides the
        // footer and bit 2 hides the title bar. Example: flags 5 (binary 101) gives share mode ALL
        // and a hidden title bar. When no browser type was given, it also sets hideFooter to
        // false, which overrides an earlier wsq match.
        if(intent.hasExtra("com.tencent.assistant.ACTION_URL")) {
            Serializable serializable = intent.getSerializableExtra("com.tencent.assistant.ACTION_URL");
            if((serializable instanceof ActionUrl)) {
                ActionUrl au = (ActionUrl)serializable;
                if(au != null) {
                    int flags = au.getFlags();
                    this.shareMode = this.resolveShareMode(flags, this.url);
                    if(browserType == null) {
                        this.hideFooter = this.hasFlag(flags, 1);
                    }

                    this.hideTitleBar = this.hasFlag(flags, 2);
                }
            }
        }
        else {
            // Without an ActionUrl, the share mode depends only on whether the URL's host is
            // trusted.
            this.shareMode = this.resolveShareMode(0, this.url);
        }
    }

    private void initUrlParams()
    {
        // Always replaces the constructor's default before the config copies it. The open-app
        // suffix is chosen from isOpenAppUrl, which was computed from the URL before stripping.
        if(this.isOpenAppUrl) {
            this.userAgent = "/qqdownloader/2/external /vendor/OEM-7XZ-MARKET";
        }
        else {
            this.userAgent = "/qqdownloader/2 /vendor/OEM-7XZ-MARKET";
        }

        if(!TextUtils.isEmpty(this.url)) {
            Uri uri = Uri.parse(this.url);
            // The auth values are read before the strip below removes them; getQueryParameter
            // returns null for a parameter that is absent.
            this.openId = uri.getQueryParameter("qOpenId");
            this.accessToken = uri.getQueryParameter("qAccessToken");
            this.openAppId = StringUtils.parseLong(uri.getQueryParameter("qOpenAppId"));
            this.callerPackage = uri.getQueryParameter("qPackageName");
            // strip the auth parameters from the url before it is loaded
            this.url = this.url.replaceAll("((qOpenAppId)|(qPackageName)|(qAccessToken)|(qOpenId))=[^& ]*&*", "");
            // Reported only when the URL is non-empty.
            StatReporter.reportSTInfo(STInfoBuilder.buildSTInfo(this, 100));
        }

    }

    // Runs on every onResume, so the auth info is registered again against the current, already
    // stripped url each time the screen returns.
    private void injectJsBridge()
    {
        JsAuthInfo info = new JsAuthInfo();
        info.openId = this.openId;
        info.accessToken = this.accessToken;
        info.openAppId = this.openAppId;
        JsUrlHelper.setAuthInfo(this.context, this.url, info);
    }

    // Bit 0 of the flags gives ALL directly. Otherwise a URL whose host JsUrlHelper.isTrustedHost
    // accepts also gives ALL, and everything else, including an empty URL, stays NONE.
    private String resolveShareMode(int flags, String actionUrl)
    {
        String shareMode;
        if(this.hasFlag(flags, 0)) {
            shareMode = "ALL";
        }
        else {
            shareMode = "NONE";
        }

        if(shareMode.equals("NONE") && !TextUtils.isEmpty(actionUrl)) {
            Uri uri = Uri.parse(actionUrl);
            if(JsUrlHelper.isTrustedHost(uri.getHost())) {
                shareMode = "ALL";
            }
        }

        return shareMode;
    }

    private boolean hasFlag(int flags, int flagIndex)
    {
        // The unsigned shift and mask test a single bit. Example: flags 6 with index 1 gives 6>>>1
        // = 3 and 3&1 = 1, so the result is true. Java masks the shift distance to five bits, so
        // index 32 tests bit 0 again.
        boolean has = (flags >>> flagIndex & 1) == 1;
        return has;
    }

    @SuppressLint(value={"NewApi"})
    private void initViews()
    {
        // These views are looked up again on each intent; the layout itself was inflated only
        // once, in onCreate.
        webViewContainer = (TxWebViewContainer)this.findViewById(2131165285);
        rootLayout = (RelativeLayout)this.findViewById(2131165722);
        this.initTitleView();
        // getUiHandler finds the footer, wires it and applies hideFooter, so it has to run after
        // webViewContainer is found, because it resizes that container.
        this.getUiHandler();
        this.setTitleRefreshing(false);
    }

    private void initTitleView()
    {
        this.titleView = (SecondNavigationTitleViewV5)this.findViewById(2131165721);
        this.titleView.setActivity(this);
        // Hidden for a swf page or when ActionUrl bit 2 is set. The visibility is set on every
        // intent, so a later intent can show the title bar again.
        this.titleView.setVisibility(this.isSwfPage || this.hideTitleBar ? View.GONE : View.VISIBLE);

        this.titleView.resetButtons();
        if(this.isOpenAppUrl) {
            this.titleView.setIconResource(2130837573);
            this.titleView.showIcon();
        }

        this.titleView.setDialogListener(this.floatViewListener);
        this.titleView.setDownloadClickListener(this.openInBrowserListener);
        this.titleView.setShareLayoutClickListener(this.shareMenuClickListener);
        // A single space acts as a placeholder. setTitle on this activity ignores empty titles, so
        // only a real page title replaces it.
        this.titleView.setTitle(" ");
    }

    public void setTitleRefreshing(boolean isRefresh)
    {
        if(this.titleView != null) {
            this.titleView.setBottomVisible(isRefresh);
            // Installs a new refresh listener on every call.
            this.titleView.setRefreshListener(new BrowserRefreshClickListener(this));
        }
    }

    public void showShareDialog()
    {
        // If show() throws, the method returns before positioning anything. The dialog is anchored
        // to the top-right of the window, so params.y is a downward offset from the top. It equals
        // the difference between two dimension resources and is applied only when the title has a
        // bottom layout.
        if(this.titleView != null) {
            this.floatingDialog = this.titleView.getDetailDialog();
            if(this.floatingDialog != null && !this.isFinishing()) {
                try {
                    this.floatingDialog.show();
                }
                catch(Exception e) {
                    e.printStackTrace();
                    return;
                }

                this.floatingDialog.hideLayoutBesidesShare();
                this.floatingDialog.refreshShareState();
                Window window = this.floatingDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                if(this.titleView.getBottomLayout() != null) {
                    params.y = this.getResources().getDimensionPixelSize(2131296268) - this.getResources().getDimensionPixelSize(2131296274);
                }

                this.floatingDialog.getWindow().getWindowManager();
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title)
    {
        // Null or empty titles are ignored so the placeholder or the last title stays. The text
        // goes to the title bar view, not to the activity's own title.
        if(this.titleView != null && !TextUtils.isEmpty(title)) {
            String titleString = title.toString();
            this.titleView.setTitle(titleString);
        }

    }

    public void getUiHandler()
    {
        this.footer = (WebViewFooter)this.findViewById(2131165723);
        this.footer.setWebViewFooterListener(this.footerListener);
        // When webViewContainer is null, updateFooterButtons changes nothing and the buttons keep
        // their state.
        this.updateFooterButtons();
        this.updateFooterVisibility(this.hideFooter);
    }

    public void updateFooterVisibility(boolean hide)
    {
        RelativeLayout.LayoutParams params;
        // The two branches are exact opposites, so each call runs exactly one of them, and a swf
        // page always hides the footer whatever hide says. The bottom margin is 0 when the footer
        // is hidden and 50 dp in pixels when it is shown, which keeps the web content above the
        // footer. When the container has no layout params yet, match-parent params are created.
        if(hide || this.isSwfPage) {
            this.footer.setVisibility(View.GONE);
            params = ((RelativeLayout.LayoutParams)this.webViewContainer.getLayoutParams());
            if(params == null) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }

            params.bottomMargin = 0;
            this.webViewContainer.setLayoutParams(params);
        }

        if(!hide && !this.isSwfPage) {
            this.footer.setVisibility(View.VISIBLE);
            params = ((RelativeLayout.LayoutParams)this.webViewContainer.getLayoutParams());
            if(params == null) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }

            params.bottomMargin = DisplayUtils.dip2px(this.getApplicationContext(), 50f);
            this.webViewContainer.setLayoutParams(params);
        }

    }

    private void updateFooterButtons()
    {
        // The back and forward buttons follow the container's history.
        if(this.webViewContainer != null) {
            if(this.webViewContainer.canGoBack()) {
                this.footer.setBackEnable(true);
            }
            else {
                this.footer.setBackEnable(false);
            }

            if(this.webViewContainer.canGoForward()) {
                this.footer.setForwardEnable(true);
            }
            else {
                this.footer.setForwardEnable(false);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled;
        // Back steps through the web history only when this is not an external call and there is
        // history to go back to. Any other key, and back with no history left, goes to the default
        // handling.
        if(keyCode != KeyEvent.KEYCODE_BACK || this.isExternalCall || !this.webViewContainer.canGoBack()) {
            handled = super.onKeyDown(keyCode, event);
        }
        else {
            handled = true;
            this.webViewContainer.goBack();
        }

        return handled;
    }

    private void startPageLoad()
    {
        this.webViewContainer.setProgress(0);
        // Progress is reset to 0 now, and the load itself is posted to the main handler, so it
        // runs after the current lifecycle callback returns.
        ThreadHandlers.getMainHandler().post(new BrowserLoadUrlRunnable(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(this.webViewContainer != null) {
            this.webViewContainer.onResume();
        }

        // The auth info is registered after the container has resumed. titleView is set during
        // onCreate, which always comes before onResume.
        this.injectJsBridge();
        this.titleView.resumeDownload();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(this.webViewContainer != null) {
            this.webViewContainer.onPause();
        }

        this.titleView.pauseDownload();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        if(this.webViewContainer != null) {
            this.webViewContainer.recycle();
        }

        // Drops the reference to the listener built in the constructor once the container has been
        // recycled.
        this.openInBrowserListener = null;
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow()
    {
        if(this.webViewContainer != null) {
            this.webViewContainer.destroyWebView();
        }

        super.onDetachedFromWindow();
    }

    // Changes only the view; hideTitleBar is left untouched, so the next intent applies its own
    // value again.
    public void setTitleVisible(boolean isVisibility)
    {
        if(this.titleView != null) {
            if(isVisibility) {
                this.titleView.setVisibility(View.VISIBLE);
            }
            else {
                this.titleView.setVisibility(View.GONE);
            }
        }
    }

    public void openWithOtherBrowser()
    {
        // Opens the stripped url in whatever activity handles ACTION_VIEW and passes this screen's
        // page tag. Any failure, such as having no handler, is only printed.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.url));
            intent.putExtra("preActivityTagName", this.getDefaultPageTag());
            this.startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 answers the container's pending upload callback. It receives the picked Uri
        // when the result code is -1 (Activity.RESULT_OK) and data is present, and null otherwise.
        // The callback is then cleared so it is answered only once here.
        if(requestCode == 100 && this.webViewContainer != null) {
            ValueCallback<Uri> uploadMessage = this.webViewContainer.getUploadMessage();
            if(uploadMessage == null) {
                return;
            }

            Uri result = data == null || resultCode != -1 ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            this.webViewContainer.clearUploadMessage();
        }

        // Request 101 comes from openFileChooser. A resolvable document path answers "1" with that
        // path; missing data, a missing Uri or an unresolvable path answers "0" with an empty
        // path.
        if(requestCode == 101) {
            if(data == null) {
                if(this.webViewContainer != null) {
                    this.webViewContainer.responseFileChooser(this.uploadFailValue, "");
                }

                return;
            }

            Uri uri = data.getData();
            if(uri != null) {
                String path = DocumentUriUtils.getDocumentPath(this.context, uri);
                if(path == null) {
                    if(this.webViewContainer != null) {
                        this.webViewContainer.responseFileChooser(this.uploadFailValue, "");
                    }
                }
                else if(this.webViewContainer != null) {
                    this.webViewContainer.responseFileChooser(this.uploadSuccessValue, path);
                }
            }
            else if(this.webViewContainer != null) {
                this.webViewContainer.responseFileChooser(this.uploadFailValue, "");
            }
        }

    }

    private ShareBaseModel shareModel;
    public View.OnClickListener openInBrowserListener;
    public View.OnClickListener shareMenuClickListener;
    private WebViewFooter.IWebViewFooterListener footerListener;
    private AppdetailFloatingDialog.IOnFloatViewListener floatViewListener;
    static String goBackFlag;

    static 
    {
        // Defaults to "0" and is shared by all instances until an intent supplies a "goback"
        // value.
        BrowserActivity.goBackFlag = "0";
    }

    /** A share the page asked for reports its result to the page, so the engine shows no toast of its own. */
    public void setShareFromJs(boolean fromJs)
    {
        this.obtainDefaultHelper().setShowToast(!fromJs);
    }

    public void setShareModel(ShareBaseModel shareModel)
    {
        this.shareModel = shareModel;
    }

    // shareToQQ, shareToQZone, shareToWx and shareToTimeline all pass the model last given to
    // setShareModel, or null if none was given, to the default helper. The last two differ only in
    // the boolean they pass to shareToChannel.
    public void shareToQQ()
    {
        this.obtainDefaultHelper().shareToFirstChannel(this, this.shareModel);
    }

    public void shareToQZone()
    {
        this.obtainDefaultHelper().shareToSecondChannel(this, this.shareModel);
    }

    public void shareToWx()
    {
        this.obtainDefaultHelper().shareToChannel((Context)this, this.shareModel, false);
    }

    public void shareToTimeline()
    {
        this.obtainDefaultHelper().shareToChannel((Context)this, this.shareModel, true);
    }

    public void shareToOthers()
    {
        ShareManager.getInstance().createBaseShareDialog(this, this.shareModel);
    }

    public void openFileChooser()
    {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");

        try {
            this.startActivityForResult(Intent.createChooser(intent, "\u8BF7\u9009\u62E9\u4E00\u4E2A\u6587\u4EF6"), 101);
        }
        catch(ActivityNotFoundException e) {
            Toast.makeText(AstApp.getInstance(), "\u8BF7\u5B89\u88C5\u6587\u4EF6\u7BA1\u7406\u5668", Toast.LENGTH_SHORT).show();
        }

    }

    /** What a web chrome client tells the screen that shows its page. */
    public interface WebChromeClientListener
    {
        Activity getActivity();

        void onProgressChanged(android.webkit.WebView webView, int progress);

        void onReceivedTitle(android.webkit.WebView webView, String title);
    }
}
