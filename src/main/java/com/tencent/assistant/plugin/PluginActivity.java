package com.tencent.assistant.plugin;

import com.tencent.assistantv2.st.page.STPageInfo;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * Base of a plug-in's activities, which are not real activities: the host's PluginProxyActivity
 * creates one and passes on every lifecycle call and event, while views, results and starts go
 * through the proxy and resources come from the plug-in.
 */
public class PluginActivity extends ContextThemeWrapper {
    protected Activity proxy;
    protected PluginInfo pluginInfo;
    protected PluginLoaderInfo loaderInfo;
    private Intent intent;
    private int resultCode = Activity.RESULT_CANCELED;
    private Intent resultData;

    public void init(PluginInfo info, Activity proxy, PluginLoaderInfo loaderInfo) {
        this.pluginInfo = info;
        this.proxy = proxy;
        this.loaderInfo = loaderInfo;
        attachBaseContext(loaderInfo.getContext());
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Activity getProxyActivity() {
        return proxy;
    }

    /** A plug-in screen reports as the default page, reached from the page named in its intent. */
    public STPageInfo getStPageInfo() {
        STPageInfo info = new STPageInfo();
        if (intent != null) {
            info.prePageId = intent.getIntExtra("preActivityTagName", info.prePageId);
        }
        return info;
    }

    public void setContentView(int layoutId) {
        proxy.setContentView(LayoutInflater.from(this).inflate(layoutId, null));
    }

    public void setContentView(View view) {
        proxy.setContentView(view);
    }

    public <T extends View> T findViewById(int id) {
        return proxy.findViewById(id);
    }

    public Window getWindow() {
        return proxy.getWindow();
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getResultData() {
        return resultData;
    }

    /** Starts an activity through the proxy, so another plug-in activity gets a proxy too. */
    @Override
    public void startActivity(Intent intent) {
        proxy.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        proxy.startActivityForResult(intent, requestCode);
    }

    public void finish() {
        proxy.finish();
    }

    public boolean isFinishing() {
        return proxy.isFinishing();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
        this.intent = intent;
    }

    public void onPluginActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPluginSaveInstanceState(Bundle outState) {
    }

    public void onPluginRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /** True when the key was handled here. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /** True lets the proxy go back as usual. */
    public boolean onPluginBackPressed() {
        return true;
    }

    /** A lifecycle call threw: say so; the proxy then closes. */
    public void onActivityException(Throwable e) {
        e.printStackTrace();
        Toast.makeText(proxy, "插件运行出错，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
