/*
 * Static helpers for the plugin subsystem: a process-wide on/off flag, naming and path rules for
 * plugin files, directory creation, reflection workarounds for loading a plugin's resources and
 * clearing the view-constructor cache, and conversion between key/value strings and maps. The
 * naming methods all build on getPluginNamePrefix, so changing that prefix renames apk, plg and
 * key values together.
 */
package com.tencent.assistant.plugin.mgr;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class PluginUtils {
    /**
     * Static and unsynchronized; it holds whatever setEnabled last stored and is false until then.
     */
    private static boolean enabled = false;
	/**
	 * 插件格式的版本
	 */
	public static int getPluginFormatVersion(){
		return 3;
	}
	public static void initPlugins(Context context) {
	}
	
	/**
	 * 设置插件接口是否打开
	 * 
	 * @param enabled
	 *            是否打开
	 */
	public static void setEnabled(boolean enabled) {
		PluginUtils.enabled = enabled;
	}

	/**
	 * 插件接口是否打开
	 */
	public static boolean isEnabled() {
		return enabled;
	}


	/**
	 * 获取插件的完整的apk路径
	 * 
	 * @param packageName
	 *            插件的包名
	 * @param version
	 *            插件的版本号
	 */
	public static String getPluginApkPath(String packageName, int version) {
		// Example: package "com.qqreader" with version 5 yields the plugin directory plus
		// "/com.qqreader_$_5.apk".
		return FileUtil.getPluginDir() + "/" + getPluginApkName(packageName, version);
	}

	/**
	 * 获取默认的插件apk文件名
	 * 
	 * @param packageName
	 *            插件的包名
	 * @param version
	 *            插件的版本号
	 */
	public static String getPluginApkName(String packageName, int version) {
		return getPluginNamePrefix(packageName) + version + ".apk";
	}

	/**
	 * 获取默认的插件格式的加密文件的名字(plugin文件格式)
	 * 
	 * @param packageName
	 *            插件的包名
	 * @param version
	 *            插件的版本号
	 */
	public static String getPluginPlgName(String packageName, int version) {
		return getPluginNamePrefix(packageName) + version + ".plg";
	}

	/**
	 * 获取或创建插件相关的文件存放的根目录
	 * 
	 * @param packageName
	 *            插件的包名
	 */
	public static String getOrCreatePluginDir(String packageName) {
		// The directory sits under the shared plugin directory and is created with any missing
		// parents; the path string is returned either way.
		String dirPath = FileUtil.getPluginDir() + File.separator + packageName;
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return dirPath;
	}

	/**
	 * 获取插件的默认的dex文件的缓存地址
	 * 
	 * @param packageName
	 *            插件的包名
	 */
	public static String getDexCacheDir(String packageName) {
		// Mode 0 is Context.MODE_PRIVATE; getDir gives an app-private directory and creates it if
		// needed.
		File dirFile = AstApp.getApp().getDir("plugin_dex_cache", 0);

		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return dirFile.getAbsolutePath();
	}

	/**
	 * 获取由插件名前缀和版本号组成的标识
	 */
	public static String getVersionedPluginKey(String packageName, int versionCode) {
		StringBuilder key = new StringBuilder();
		// Same text as the apk name without its extension, e.g. "com.qqreader_$_5".
		key.append(PluginUtils.getPluginNamePrefix(packageName)).append(versionCode);
		return key.toString();
	}

	public static String getPluginNamePrefix(String packageName) {
		StringBuilder str = new StringBuilder();
		str.append(packageName).append("_$_");
		return str.toString();
	}

	/**
	 * Errors are only printed. The result is null if construction or addAssetPath failed.
	 */
	public static AssetManager createAssetManager(String dexPath) {
		AssetManager assetManager = null;
		try {
			// AssetManager's constructor and addAssetPath are not public API, so both are reached
			// through reflection; the new manager sees only the given path, so a plugin's
			// resources can be read from its own apk.
			assetManager = AssetManager.class.newInstance();
			Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
			addAssetPath.invoke(assetManager, dexPath);
		} catch (Throwable e1) {
			e1.printStackTrace();
			assetManager = null;
		}
		return assetManager;
	}
	
	public static boolean clearLayoutInflaterCache() {
		try {
			// sConstructorMap is a private static field, so it is read with a null receiver after
			// being made accessible; false is returned when the field is absent or the read or
			// cast fails.
			Field sConstrMap = LayoutInflater.class.getDeclaredField("sConstructorMap");
			sConstrMap.setAccessible(true);
			//clear the layoutinflate cache, otherwise, layoutinflate will be loaded form cache.
			((HashMap<?, ?>) sConstrMap.get(null)).clear();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
    public static Map<String, String> parseKeyValueMap(
            String configString, String keyValSeparator,
            String pairsSeparator) {
        Map<String, String> retVal = null;
        // Example: "a=1;b=2" with "=" and ";" gives {a=1, b=2}; a pair that does not split into
        // exactly two parts is dropped, a repeated key keeps its last value, and empty input
        // returns null rather than an empty map.
        if (TextUtils.isEmpty(configString) == false) {
            String[] pairs = StringUtils.splitByDelimiter(configString, pairsSeparator);
            if (pairs != null && pairs.length > 0) {
                retVal = new HashMap<String, String>(pairs.length);
                for (String pair : pairs) {
                    if (TextUtils.isEmpty(pair) == false) {
                        String[] values = StringUtils.splitByDelimiter(pair, keyValSeparator);
                        if (values != null && values.length == 2) {
                            retVal.put(values[0], values[1]);
                        }
                    }
                }
            }
        }
        return retVal;
    }

    public static String joinKeyValueMap(Map<String, String> pairs, String keyValSeparator, String pairsSeparator)
    {
    	String retVal = null;
    	if (pairs != null && pairs.size() > 0){
    		StringBuilder buffer = new StringBuilder();
    		for (Map.Entry<String, String> entry : pairs.entrySet()){
    			// Each pair is followed by pairsSeparator, so {a=1} joins to "a=1;" with a
    			// trailing separator; order follows the map's iteration order, and a null or empty
    			// map gives null.
    			buffer.append(entry.getKey()).append(keyValSeparator).append(entry.getValue()).append(pairsSeparator);
    		}
    		retVal = buffer.toString();
    	}
		return retVal;
    }
}
