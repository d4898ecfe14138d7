package com.tencent.assistantv2.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.js.DomainWhitelist;
import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkSnapshot;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class WebViewClientImpl extends WebViewClient {
   private static String MESSAGE_URL = "mq.wsq.example/direct?route=myMessage&source=myapp";
   private Context context;
   private JsBridge jsBridge;
   private WebViewEventListener listener;
   private AccelerateConfig pageState;

   public WebViewClientImpl(Context context, JsBridge jsbridge, WebViewEventListener webvieweventlistener, AccelerateConfig accelerateconfig) {
      this.context = context;
      this.jsBridge = jsbridge;
      this.listener = webvieweventlistener;
      this.pageState = accelerateconfig;
   }

   /**
    * Runs on a worker thread; only the final loadUrl is posted to the main handler. Pages not on
    * the allow list get screen size only. Allowed pages get the cached agentdata.js if it can be
    * read, or else a freshly built script with device identifiers, which is then written under
    * that file name.
    */
   final void initLocalStorage(WebView webview, String url) {
      ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();

      try {
         String jsFilePath = FileUtil.getFilesDir() + File.separator + "agentdata.js";
         XLog.d("TxWebViewClient", "agentData jsfilepath = " + jsFilePath);
         String script;
         // Device identifiers go only to pages whose domain the server granted the bridge's private capability.
         boolean trusted = DomainWhitelist.getInstance().isAllowed(url, "getPrivateMobileInfo");
         if(!trusted) {
            script = "javascript:window.agentData = {};agentData.width=\'" + DeviceInfo.width + "\';agentData.height=\'" + DeviceInfo.height + "\';";
         } else if(FileUtil.readFile(jsFilePath, bytearrayoutputstream)) {
            XLog.d("TxWebViewClient", "js File exist.. read it!");
            script = bytearrayoutputstream.toString();
            // ByteArrayOutputStream.close has no effect, so closing it again below changes
            // nothing.
            bytearrayoutputstream.close();
         } else {
            script = "javascript:window.agentData = {};agentData.width=\'" + DeviceInfo.width + "\';agentData.height=\'" + DeviceInfo.height + 
               "\';agentData.androidId=\'" + DeviceInfo.getAndroidId() + 
               "\';agentData.androidIdSdCard=\'" + DeviceInfo.getAndroidIdSdCard() + "\';agentData.imei=\'" + DeviceInfo.getImei() + 
               "\';agentData.imsi=\'" + DeviceInfo.getImsi() + 
               "\';agentData.macAdress=\'" + DeviceInfo.getMacAddress() + "\';";
            // After this write, later allowed pages read the file instead of rebuilding the
            // script.
            FileUtil.writeToAppData("agentdata.js", script, 0);
         }

         NetworkSnapshot snapshot = NetworkUtils.getNetworkSnapshot();
         // A detection is triggered when the APN is undetected, but the snapshot taken above is
         // still used, so this page can get the undetected value.
         if(snapshot.apn == APN.UN_DETECT) {
            NetworkUtils.detectNetwork();
         }

         // Network, channel, version and GUID fields are appended for every page. For allowed
         // pages imsi is appended again, which replaces any imsi value in a cached file.
         script = script + (trusted ? "agentData.imsi=\'" + DeviceInfo.getImsi() + "\';" : "") + "agentData.apn=\'" + snapshot.apn + "\';" + "agentData.isWap=\'" + snapshot.isWap + "\';" + "agentData.networkOperator=\'" + snapshot.networkOperator + "\';" + "agentData.networkType=\'" + snapshot.networkType + "\';" + "agentData.channelId=\'" + Global.getChannelId() + "\';" + "agentData.qua=\'" + Global.getQUA() + "\';" + "agentData.versionName=\'" + Global.getAppVersionName() + "\';" + "agentData.versionCode=\'" + Global.getAppVersionCode() + "\';" + "agentData.phoneGuid=\'" + Global.getPhoneGuid() + "\';";
         // Ending with void(0) keeps the javascript: URL from replacing the page with the
         // expression's result.
         String jsCode = script + "void(0);";
         XLog.d("TxWebViewClient", "js code = " + jsCode);
         // loadUrl must run on the main thread, hence the post.
         ThreadHandlers.getMainHandler().post(new LoadScriptTask(this, jsCode, webview));
         if(bytearrayoutputstream != null) {
            bytearrayoutputstream.close();
         }

      } catch (Exception e) {
         // Any failure, including a file read or write error, is logged and the page gets no
         // agentData.
         XLog.d("TxWebViewClient", "initLocalStorage exception.." + e.getMessage());
         if(bytearrayoutputstream != null) {
            try {
               bytearrayoutputstream.close();
            } catch (IOException e1) {
               e1.printStackTrace();
            }
         }

         e.printStackTrace();
      }
   }

   public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
      if(this.listener != null) {
         this.listener.showLoading();
      }

      // Injection is skipped once the config is marked finished; this class reads that flag but
      // never sets it.
      if(!this.pageState.finished) {
         TemporaryThreadManager.get().start(new InitLocalStorageTask(this, webview, s));
      }

      // A prefix of http already matches https, so every http or https URL reaches the bridge's
      // authorization.
      if(s.startsWith("http") || s.startsWith("https")) {
         if(this.jsBridge != null) {
            this.jsBridge.loadAuthorization(s);
         }
      }

   }

   public void onPageFinished(WebView webview, String s) {
      if(this.listener != null) {
         this.listener.hideLoading();
      }

      // The loaded time is updated before the load-finished notice.
      if(this.jsBridge != null) {
         this.jsBridge.updateLoadedTime();
         this.jsBridge.doPageLoadFinished();
      }

   }

   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      if(this.listener != null) {
         // The listener chooses the error page before the default handling runs.
         this.listener.onLoadError();
      }

      super.onReceivedError(view, errorCode, description, failingUrl);
   }

   /**
    * Returning true means this client has handled the URL and the web view does not load it;
    * returning false lets the web view load it.
    */
   public boolean shouldOverrideUrlLoading(WebView webview, String s) {
      XLog.i("WebRoute", "shouldOverrideUrlLoading ---url = " + s);
      if(TextUtils.isEmpty(s)) {
         XLog.i("WebRoute", "Interface url is empty");
         return false;
      } else {
         Intent intent;
         if(s.startsWith("http") || s.startsWith("https")) {
            return super.shouldOverrideUrlLoading(webview, s);
         } else if(s.startsWith("jsb://")) {
            XLog.i("WebRoute", "Interface request:" + s);
            XLog.i("WebTrace", "Interface request:" + s);
            if(this.jsBridge != null) {
               this.jsBridge.invoke(s);
            }

            return true;
         } else if(!s.equals("about:blank;") && !s.equals("about:blank")) {
            Uri uri = Uri.parse(s);
            intent = new Intent("android.intent.action.VIEW", uri);
            intent.addCategory("android.intent.category.BROWSABLE");
            // When LinkRouter declines a scheme, the method returns false and the web view tries
            // to load the URL itself.
            if(LinkRouter.shouldHandleIntent(webview.getContext(), intent)) {
               String scheme = intent.getScheme();
               if(scheme != null && scheme.equals("tmast")) {
                  Bundle bundle = new Bundle();
                  int scene = StringUtils.parseIntOrDefault(uri.getQueryParameter("scene"), 0);
                  if(scene != 0) {
                     bundle.putInt("preActivityTagName", scene);
                  } else {
                     bundle.putInt("preActivityTagName", this.listener.getActivityFlag());
                  }

                  LinkRouter.launchInternalUrl(this.context, s, bundle);
               } else {
                  // Other schemes start an external activity, with the page tag added as an extra.
                  intent.putExtra("preActivityTagName", this.listener.getActivityFlag());
                  this.context.startActivity(intent);
               }

               return true;
            } else {
               return false;
            }
         } else {
            // about:blank is only overridden on old platform versions
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
         }
      }
   }
}
