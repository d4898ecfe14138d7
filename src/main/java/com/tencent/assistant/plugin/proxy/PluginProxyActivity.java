/*
 * A host Activity that stands in for an activity class loaded from a plugin apk. startPlugin and
 * startPluginWithRequestCode resolve the plugin's class loader and put it in a static field. They
 * then start a proxy intent whose extras carry the package, version, target class and process
 * flag. The new proxy's onCreate picks up that loader, reads the extras and instantiates the
 * target class as a PluginActivity. It then forwards lifecycle callbacks and key, touch, result
 * and state events to it. Launches made from inside a plugin are intercepted in
 * startActivityForResult and turned into new proxy launches.
 */
package com.tencent.assistant.plugin.proxy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tencent.assistant.Global;
import com.tencent.assistant.plugin.PluginActivity;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.PluginLoaderInfo;
import com.tencent.assistant.plugin.annotation.PluginActivityAnnotaion;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.mgr.PluginLoaderRegistry;
import com.tencent.assistant.utils.XLog;

public class PluginProxyActivity extends Activity {

	/**
	 * Static handoff from the launching code to the next proxy's onCreate, which needs the loader
	 * before its intent extras can be unpacked; each launch overwrites it.
	 */
	static ClassLoader pluginClassLoader;
	/**
	 * Per-instance loader; it starts as the static one and is replaced by the loaded plugin's own
	 * loader in loadPlugin.
	 */
	private ClassLoader currentClassLoader;
	private Class<?> pluginClass = null;
	private PluginActivity pluginActivity = null;
	private String launchActivityName = null;
	private String pluginPackageName = null;
	private int pluginVersionCode = 0;
	private int inProcess = 0;

	private String launchApplication = null;
	/**
	 * Reused across calls by showToast.
	 */
	Toast toast = null;

	public static void startPlugin(Context context, String packagename, int versionCode, String className,
				int inProcess, Intent extraInfo, String pluginApplication) {
		// A request code of -1 selects plain startActivity in startPluginWithRequestCode.
		PluginProxyActivity.startPluginWithRequestCode(context, packagename, versionCode, className, inProcess, extraInfo, -1, pluginApplication);
	}

	/**
	 * 启动插件
	 * 
	 * @param context
	 * @param packagename
	 *            插件包名
	 * @param versionCode
	 *            插件版本号
	 * @param className
	 *            插件类名
	 * @param inProcess
	 *            是否运行在宿主进程中
	 * @param extraInfo
	 * @param requestCode
	 *            >= 0则调用startActivityForResult,否则使用startActivity
	 */
	public static void startPluginWithRequestCode(Context context, String packagename, int versionCode,
			String className, int inProcess, Intent extraInfo, int requestCode, String pluginApplication) {

		PluginInfo info = PluginInstalledManager.getInstance().getPluginByVersion(packagename, versionCode);
		PluginLoaderInfo pluginloaderInfo = PluginLoaderRegistry.getOrLoadPlugin(context, info);

		// An empty class name falls back to the start activity of the plugin's first entry.
		if (TextUtils.isEmpty(className) && info.getPluginEntryList() != null && info.getPluginEntryList().size() > 0) {
			className = ((PluginInfo.PluginEntry) info.getPluginEntryList().get(0)).getStartActivity();
		}

		// When the plugin cannot be loaded, a short toast is shown and nothing is started.
		if (pluginloaderInfo == null) {
			Toast.makeText(context, context.getResources().getString(2131362473),
					Toast.LENGTH_SHORT).show();
			return;
		}

		PluginActivityAnnotaion activityAnnotation = PluginLoaderRegistry.getActivityAnnotation(pluginloaderInfo, className);

		pluginClassLoader = pluginloaderInfo.getClassLoader();
		// 构建插入到PluginProxyActivity的参数
		Intent intent = new Intent(context, PluginLoaderRegistry.getProxyActivityClass(inProcess, activityAnnotation));
		intent.putExtra("_plugin_PluginPakcageName", packagename);
		intent.putExtra("_plugin_PluginVersionCode", versionCode);
		intent.putExtra("_plugin_LaunchActivity", className);
		intent.putExtra("_plugin_InProcess", inProcess);
		intent.putExtra("_plugin_LaunchApplication", pluginApplication);
		if (extraInfo != null) {
			intent.putExtras(extraInfo);
			intent.setSourceBounds(extraInfo.getSourceBounds());
			// setFlags replaces all flags with the caller's, so it must come before
			// FLAG_ACTIVITY_NEW_TASK is added below, which a non-Activity context needs in order
			// to start an activity.
			intent.setFlags(extraInfo.getFlags());
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (requestCode >= 0) {
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				// A result can only be delivered to an Activity, so a non-Activity context with
				// requestCode >= 0 throws.
				throw new RuntimeException("call startActivityForResult must have acitivty context.");
			}
		} else {
			context.startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate and before any extra is read, so Parcelable extras defined by
		// the plugin can be unmarshalled with the plugin's class loader.
		if (this.currentClassLoader == null) {
			this.currentClassLoader = pluginClassLoader;
		}	

		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if (Global.isDev()) {
			XLog.d("PluginProxyActivity", "onCreate curr plugin class loader:" + this.currentClassLoader
					+ ",mclassloader:" + pluginClassLoader);
		}
		if (this.currentClassLoader != null) {
			intent.setExtrasClassLoader(this.currentClassLoader);
		}
		try {
			// Chooses between two transition pairs: one when the intent has the "login_anim"
			// extra, the other otherwise.
			if(intent != null && intent.hasExtra("login_anim")){
				// 登录界面的动画在这里处理
				overridePendingTransition(2130968576, 2130968577);
			}else{
				overridePendingTransition(2130968580, 2130968579);
			}
			
			pluginPackageName = intent.getStringExtra("_plugin_PluginPakcageName");
			pluginVersionCode = intent.getIntExtra("_plugin_PluginVersionCode", 0);
			launchActivityName = intent.getStringExtra("_plugin_LaunchActivity");
			inProcess = intent.getIntExtra("_plugin_InProcess", 0);
			launchApplication = intent.getStringExtra("_plugin_LaunchApplication");
			if (Global.isDev()) {
				XLog.d("PluginProxyActivity", "onCreate plugin packagename:" + pluginPackageName
						+ ",launch activity:" + launchActivityName);
			}
			// Any exception from reading the extras or loading the class, including a failed cast,
			// shows a toast and finishes, returning before pluginActivity is used.
			loadPlugin(pluginPackageName, pluginVersionCode);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("插件启动失败，请稍后重试或者重新安装插件");
			finish();
			return;
		}

		this.pluginActivity.setIntent(intent);
		try {
			// A Throwable from the plugin goes to its onActivityException, and the proxy closes
			// with super.finish, which skips the overridden finish and so passes on no result from
			// the plugin.
			this.pluginActivity.onCreate(savedInstanceState);
		} catch (Throwable e) {
			this.pluginActivity.onActivityException(e);
			super.finish();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Same pattern as onCreate; the other lifecycle methods also call super first, then
			// forward to the plugin.
			this.pluginActivity.onStart();
		} catch (Throwable e) {
			this.pluginActivity.onActivityException(e);
			super.finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			this.pluginActivity.onRestart();
		} catch (Throwable e) {
			this.pluginActivity.onActivityException(e);
			super.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && this.currentClassLoader != null) {
			if (Global.isDev()) {
				XLog.d("PluginProxyActivity", "onActivityResult current plugin class loader:"
						+ this.currentClassLoader + ",mclassloader:" + pluginClassLoader);
			}
			// Result data may hold plugin Parcelables, so it gets the plugin loader before being
			// forwarded.
			data.setExtrasClassLoader(this.currentClassLoader);
		}
		if (this.pluginActivity != null) {
			try {
				this.pluginActivity.onPluginActivityResult(requestCode, resultCode, data);
			} catch (Throwable e) {
				this.pluginActivity.onActivityException(e);
				super.finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean state = false;
		if (this.pluginActivity != null) {
			// The plugin gets the key first; default handling runs only if the plugin returns
			// false.
			state = this.pluginActivity.onKeyDown(keyCode, event);
		}
		if ((!state)) {
			state = super.onKeyDown(keyCode, event);
		}
		return state;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean state = false;
		if (this.pluginActivity != null) {
			state = this.pluginActivity.onKeyLongPress(keyCode, event);
		}
		if ((!state)) {
			state = super.onKeyLongPress(keyCode, event);
		}
		return state;
	}

	@Override
	public void onBackPressed() {
		if (this.pluginActivity != null) {
			// Default back handling runs only when the plugin returns true; with no plugin
			// activity, back does nothing.
			if (this.pluginActivity.onPluginBackPressed()) {
				super.onBackPressed();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retValue = this.pluginActivity.onTouchEvent(event);
		if (!retValue) {
			retValue = super.onTouchEvent(event);
		}
		return retValue;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try {
			this.pluginActivity.onWindowFocusChanged(hasFocus);
		} catch (Throwable e) {
			this.pluginActivity.onActivityException(e);
			super.finish();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.pluginActivity.onPluginRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.pluginActivity.onPluginSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.pluginActivity != null) {
			try {
				this.pluginActivity.onResume();
			} catch (Throwable e) {
				this.pluginActivity.onActivityException(e);
				super.finish();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (this.pluginActivity != null) {
			try {
				this.pluginActivity.onNewIntent(intent);
			} catch (Throwable e) {
				this.pluginActivity.onActivityException(e);
				super.finish();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this.pluginActivity != null) {
			try {
				this.pluginActivity.onStop();
			} catch (Throwable e) {
				this.pluginActivity.onActivityException(e);
				super.finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.pluginActivity != null) {
			try {
				this.pluginActivity.onPause();
			} catch (Throwable e) {
				this.pluginActivity.onActivityException(e);
				super.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Only Exception is caught here; both references are dropped afterwards so the proxy no
		// longer holds the plugin instance.
		super.onDestroy();

		if (this.pluginActivity != null) {
			try {
				this.pluginActivity.onDestroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		this.pluginActivity = null;
		this.pluginClass = null;
	}

	/**
	 * 加载插件
	 * 
	 * @param packageName
	 *            插件包名
	 * @param versionCode
	 *            插件版本号
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 */
	private boolean loadPlugin(String packageName, int versionCode) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException {

		// Looked up again from the extras, since this runs in a new activity instance; the
		// registry returns the already loaded plugin or loads it.
		PluginInfo info = PluginInstalledManager.getInstance().getPluginByVersion(packageName, versionCode);
		PluginLoaderInfo pluginloaderInfo = PluginLoaderRegistry.getOrLoadPlugin(this.getBaseContext(), info);
		if (TextUtils.isEmpty(launchActivityName) && info.getPluginEntryList() != null
				&& info.getPluginEntryList().size() > 0) {
			launchActivityName = ((PluginInfo.PluginEntry) info.getPluginEntryList().get(0)).getStartActivity();
		}

		this.currentClassLoader = pluginloaderInfo.getClassLoader();
		if (Global.isDev()) {
			XLog.d("PluginProxyActivity", "startPlugin curr plugin class loader:" + this.currentClassLoader
					+ ",mclassloader:" + pluginClassLoader + ",plugin packagename:" + packageName
					+ ",launch activity:" + launchActivityName);
		}
		this.pluginClass = pluginloaderInfo.loadClass(launchActivityName);
		// The class needs a no-argument constructor and must be a PluginActivity; init gives it
		// the plugin info, this proxy and the loader. The method returns true or throws.
		this.pluginActivity = (PluginActivity) this.pluginClass.newInstance();
		this.pluginActivity.init(info, this, pluginloaderInfo);
		this.pluginActivity.setIntent(getIntent());
		return true;
	}

	@Override
	public void startActivity(Intent intent) {
		// Routed through startActivityForResult with -1, so plain starts from the plugin are
		// intercepted as well.
		startActivityForResult(intent, -1);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (intent.getBooleanExtra("_plugin_IsPluginActivity", false)) {
			// This intent's extras are copied into the new proxy intent, so the marker is reset
			// and the package and version keys are removed to keep the values set by
			// startPluginWithRequestCode.
			intent.putExtra("_plugin_IsPluginActivity", false);
			String packagename = intent.getStringExtra("_plugin_PluginPakcageName");
			int versionCode = intent
					.getIntExtra("_plugin_PluginVersionCode", 0);
			intent.removeExtra("_plugin_PluginPakcageName");
			intent.removeExtra("_plugin_PluginVersionCode");
			ComponentName cn = intent.getComponent();
			if (cn != null) {
				// The component's class name is used as the plugin activity class; an intent with
				// no component or an empty name starts nothing. The nested launch keeps this
				// proxy's inProcess value.
				String packageName = cn.getClassName();
				if (packageName != null && packageName.length() > 0) {
					startPluginWithRequestCode(this, packagename, versionCode, packageName, inProcess, intent,
							requestCode, null);
				}
			}

		} else {
			super.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 复用同一个toast，避免每次调用都新建一个toast
	 * */
	public void showToast(CharSequence text) {
		// Created once with the first text; later calls update the same toast's text and show it
		// again.
		if (toast == null) {

			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		}
		toast.setText(text);

		toast.show();
	}

	@Override
	public void finish() {
		if (this.pluginActivity != null) {
			// Hands the plugin's result code and data to the caller that used
			// startActivityForResult on this proxy.
			setResult(this.pluginActivity.getResultCode(), this.pluginActivity.getResultData());
		}
		super.finish();
	}

}
