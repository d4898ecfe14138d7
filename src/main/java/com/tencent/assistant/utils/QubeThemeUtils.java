/*
 * Finds and manages local theme APKs. parseApkManifest opens an APK through a reflectively created
 * AssetManager and reads the package name and versionCode from its binary manifest. scanApkThemes
 * runs that over every file in the APK directory and keeps the packages QubeManager recognises as
 * themes in the static localThemes set. getAllLocalThemes rescans only when the directory's
 * lastModified changes; addLocalTheme and removeLocalTheme edit the set, then record the current
 * lastModified so the next call does not rescan. installQubeTheme copies a theme file into an
 * external-storage folder, and buildThemeListJson turns a theme set into JSON.
 */
package com.tencent.assistant.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.tencent.assistant.manager.QubeManager;

public class QubeThemeUtils {

	/**
	 * Shared across calls: each parse stores its parser here and closes it in the finally block.
	 */
	private static XmlResourceParser manifestParser = null;
	private static Method addAssetPathMethod = null;
	private static Constructor<AssetManager> assetManagerConstructor = null;
	private static Class<?> styleableClass = null;
	private static Field manifestField = null;
	private static int[] manifestStyleable = null;
	private static Field versionCodeField = null;
	private static DisplayMetrics displayMetrics = null;

	/**
	 * Each entry is a map with packageName, versionCode as a string and themeFilePath; HashSet
	 * relies on map equality, so a map must not change after it is added.
	 */
	private static HashSet<HashMap<String, String>> localThemes = new HashSet<HashMap<String, String>>();

	// apk文件夹下的文件夹最后修改时间（用于判断该文件夹是否有改动）
	private static long lastModifiedTime = 0;

	// 第一次扫描，扫描apk文件下所有文件，并将所有主题apk添加到内存中
	private static boolean firstScan = true;

	/**
	 * 解析apk的包名和versionCode
	 */
	public static ThemeApkInfo parseApkManifest(String strApkFilePath)
			throws IOException, XmlPullParserException {
		Resources localResources = null;

		// Returned with its defaults "" and 0 when the path is not an .apk or the assets cannot be
		// opened. packageName becomes null when the manifest is read but its package is rejected.
		ThemeApkInfo themeApkInfo = new ThemeApkInfo();

		if (isApkFile(strApkFilePath) == false) {
			Log.i("ThemeUtils", strApkFilePath + " is not apk file");
		} else {
			AssetManager assmgr = null;
			int cookie = 0;
			boolean assetError = true;
			try {
				if (assetManagerConstructor == null) {
					assetManagerConstructor = AssetManager.class
							.getDeclaredConstructor();
				}
				if (addAssetPathMethod == null) {
					addAssetPathMethod = AssetManager.class
							.getDeclaredMethod("addAssetPath", String.class);
					addAssetPathMethod.setAccessible(true);
				}
				if (displayMetrics == null) {
					displayMetrics = new DisplayMetrics();
					displayMetrics.setToDefaults();
				}

				// addAssetPath returns a cookie; 0 means the path was not added, which sends
				// control to the error branch below.
				assmgr = assetManagerConstructor.newInstance();
				if (addAssetPathMethod != null) {
					cookie = (Integer) addAssetPathMethod.invoke(assmgr,
							strApkFilePath);
				}

				assetError = cookie == 0;
				if (assetError == false && assmgr != null) {
					// 开始解析apk的xml文件
					localResources = new Resources(assmgr, displayMetrics, null);
					manifestParser = assmgr.openXmlResourceParser(cookie,
							"AndroidManifest.xml");
					assetError = false;
				} else {
					assetError = true;
					Log.i("ThemeUtils", "Failed adding asset path:"
							+ strApkFilePath);
				}
			} catch (Exception e) {
				assetError = true;
				Log.i("ThemeUtils", "Unable to read AndroidManifest.xml of "
						+ strApkFilePath, e);
			}
			if (assetError == true) {
				if (assmgr != null) {
					assmgr.close();
				}
				Log.i("ThemeUtils", "assetError");
			} else {
				AttributeSet attrs = manifestParser;

				// The package name must be read first: parsePackageName advances the parser to the
				// manifest start tag, and parseVersionCode reads its attributes from that
				// position.
				try {
					// 获得Package Name
					String packageName = parsePackageName(manifestParser, attrs);

					// 获得versionCode
					int versionCode = parseVersionCode(localResources, attrs);

					themeApkInfo.packageName = packageName;
					themeApkInfo.versionCode = versionCode;
				} finally {
					// The parser and the AssetManager are closed even when parsing throws; the
					// exception still reaches the caller.
					if (manifestParser != null)
						manifestParser.close();
					if (assmgr != null)
						assmgr.close();
				}
			}
		}
		return themeApkInfo;
	}

	/**
	 * Reads versionCode through com.android.internal.R.styleable. Any failure is logged and
	 * returns 0.
	 */
	public static int parseVersionCode(Resources localResources,
			AttributeSet attrs) {
		int versionCode = 0;
		try {
			// Handles into the platform's internal styleable class are looked up once and reused.
			// manifestStyleable is the attribute array for the manifest tag, and versionCodeField
			// holds the index of versionCode within it.
			if (styleableClass == null) {
				styleableClass = Class.forName("com.android.internal.R$styleable");
			}
			if (manifestField == null) {
				manifestField = styleableClass.getDeclaredField("AndroidManifest");
				manifestField.setAccessible(true);
			}
			if (manifestStyleable == null) {
				manifestStyleable = (int[]) manifestField.get(styleableClass);
			}
			if (versionCodeField == null) {
				versionCodeField = styleableClass.getDeclaredField("AndroidManifest_versionCode");
				versionCodeField.setAccessible(true);
			}

			// Reads versionCode with 0 as the default, then recycles the TypedArray.
			TypedArray sa = localResources.obtainAttributes(attrs, manifestStyleable);
			versionCode = sa.getInteger((Integer) versionCodeField.get(styleableClass), 0);
			sa.recycle();
			Log.i("ThemeUtils", "[parsePackageName] ---> versionCode = "
					+ versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	private static String parsePackageName(XmlPullParser parser,
			AttributeSet attrs) throws IOException, XmlPullParserException {
		// Stays null on every failure: no start tag, a root element other than manifest, a missing
		// or empty package attribute, or a name checkPackageName rejects.
		String packageName = null;
		int type;
		// 跳过直到第一个开始标签或文档结束
		while ((type = parser.next()) != XmlPullParser.START_TAG
				&& type != XmlPullParser.END_DOCUMENT) {
		}
		if (type != XmlPullParser.START_TAG) {
			String errMsg = "[parsePackageName] ---> errMsg : No start tag found";
			Log.i("ThemeUtils", errMsg);
		} else if (!parser.getName().equals("manifest")) {
			String errMsg = "[parsePackageName] ---> errMsg : No <manifest> tag";
			Log.i("ThemeUtils", errMsg);
		} else {

			// 获得属性包名
			String pkgName = attrs.getAttributeValue(null, "package");
			if (pkgName == null || pkgName.length() == 0) {
				String errMsg = "[parsePackageName] ---> errMsg : <manifest> does not specify package";
				Log.i("ThemeUtils", errMsg);
			} else {
				String nameError = checkPackageName(pkgName, true);
				// "android" is accepted even though it fails the check for lacking a '.'
				// separator.
				if (nameError != null && !"android".equals(pkgName)) {
					String errMsg = "[parsePackageName] ---> errMsg : <manifest> specifies bad package name \""
							+ pkgName + "\": " + nameError;
					Log.i("ThemeUtils", errMsg);
				} else {
					// Interned so equal package names share one String instance.
					packageName = pkgName.intern();
				}
			}
		}

		return packageName;
	}

	/**
	 * Check if a full package name is valid. Each segment must start with a
	 * letter, followed by letters, digits or '_'; segments are separated by
	 * '.'. If requiresSeparator is set, at least one '.' is required.
	 * 
	 * @return an error message, or null if the name is valid
	 */
	private static String checkPackageName(String pkgName,
			boolean requiresSeparator) {
		// Walks the name once; front is true at the start of each segment, where a digit or '_' is
		// rejected. For example "com.foo" passes, "com.1a" returns "bad character '1'", and "foo"
		// fails the separator rule when it is required.
		final int N = pkgName.length();
		boolean hasSep = false;
		boolean front = true;
		for (int i = 0; i < N; i++) {
			final char c = pkgName.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				front = false;
				continue;
			}
			if (!front && ((c >= '0' && c <= '9') || c == '_')) {
				continue;
			}
			if (c == '.') {
				hasSep = true;
				front = true;
				continue;
			}
			return "bad character '" + c + "'";
		}
		return hasSep || !requiresSeparator ? null
				: "must have at least one '.' separator";
	}

	/**
	 * Case-sensitive suffix test only, so "x.APK" is rejected and the file is never opened.
	 */
	public static final boolean isApkFile(String strFilePath) {
		boolean isApk = !TextUtils.isEmpty(strFilePath)
				&& strFilePath.endsWith(".apk");
		return isApk;
	}

	/**
	 * 生成本地主题列表的JSON，包含 LocalQubeThemeSize 和 LocalQubeThemeList，
	 * 列表每项含 packageName、versionCode 和 useState（是否为正在使用的主题）
	 */
	public static final String buildThemeListJson(
			Set<HashMap<String, String>> listLocalQubeApkInfos,
			String strUseThemePkgName) throws JSONException {
		// A null set gives the empty string rather than JSON.
		String jsonData = "";
		if (listLocalQubeApkInfos == null)
			return jsonData;

		// { "LocalQubeThemeList": list }
		JSONArray localQubeThemeList = new JSONArray();

		JSONObject jsonObj = new JSONObject();

		// The size comes from the set itself, and versionCode is written as the string stored in
		// the map. useState is 1 only for an entry whose packageName equals a non-empty
		// strUseThemePkgName; one entry yields LocalQubeThemeSize 1 and a one-element
		// LocalQubeThemeList.
		int localQubeThemeSize = listLocalQubeApkInfos.size();
		Iterator ite = listLocalQubeApkInfos.iterator();
		while (ite != null && ite.hasNext()) {
			JSONObject subJsonObj = new JSONObject();
			HashMap<String, String> apkInfo = (HashMap<String, String>) ite
					.next();
			String packageName = apkInfo.get("packageName");
			String versionCode = apkInfo.get("versionCode");
			subJsonObj.put("packageName", packageName);
			subJsonObj.put("versionCode", versionCode);
			if (TextUtils.isEmpty(strUseThemePkgName) == false
					&& strUseThemePkgName.equals(packageName)) {
				subJsonObj.put("useState", 1);
			} else {
				subJsonObj.put("useState", 0);
			}
			localQubeThemeList.put(subJsonObj);
		}

		jsonObj.put("LocalQubeThemeSize", localQubeThemeSize);
		jsonObj.put("LocalQubeThemeList", localQubeThemeList);
		jsonData = jsonObj.toString();

		return jsonData;
	}

	public static boolean isThemeInstalled(String strSkinPkgName) {
		boolean isInstalled = QubeManager.getInstance().isThemeInstalled(
				strSkinPkgName);
		return isInstalled;
	}

	/**
	 * 
	 * @param mapQubeApkInfo
	 * @return 0表示成功，1参数为空，2路径或包名为空，3主题文件不存在，4保存路径不可用
	 */
	public static int installQubeTheme(HashMap<String, String> mapQubeApkInfo) {
		if (mapQubeApkInfo == null) {
			Log.e("ThemeUtils", "[installQubeTheme] ---> param is null");
			return 1;
		}
		String strThemeFilePath = mapQubeApkInfo.get("themeFilePath");
		String strThemePkgName = mapQubeApkInfo.get("packageName");

		if (TextUtils.isEmpty(strThemeFilePath)
				|| TextUtils.isEmpty(strThemePkgName)) {
			Log.e("ThemeUtils",
					"[installQubeTheme] ---> strThemeFilePath is null or strThemePkgName is null");
			return 2;
		}
		File srcFile = null;
		String strDescPath = null;
		try {
			srcFile = new File(strThemeFilePath);
			if (!srcFile.exists()) {
				Log.e("ThemeUtils", "[installQubeTheme] ---> Theme file not exist");
				return 3;
			}

			// With no writable external storage the directory is null and the result is 4.
			strDescPath = getThemeDir();
			if (strDescPath == null)
				return 4;
			File descDir = new File(strDescPath);
			if (!descDir.exists()) {
				descDir.mkdirs();
			}

			// The copy keeps the source file's name inside the theme folder.
			strDescPath += File.separator + srcFile.getName();

			// An existing file with that name is left as it is, and the call returns 0 without
			// copying.
			if (!new File(strDescPath).exists()) {
				new File(strDescPath).createNewFile();

				if (!FileUtil.copy(srcFile.getAbsolutePath(), strDescPath)) {
					// An empty copy left behind would count as installed on the next call.
					new File(strDescPath).delete();
					return 4;
				}
			}
		} catch (Exception e) {
			// Any exception during the checks or the copy, including a failed createNewFile,
			// returns 4.
			e.printStackTrace();
			return 4;
		}
		return 0;
	}

	/**
	 * Returns null when external storage is missing or not writable.
	 */
	private static String getThemeDir() {
		String strAPKDir = null;
		if (FileUtil.isSDCardExistAndCanWrite()) {
			strAPKDir = Environment.getExternalStorageDirectory().getPath()
					+ "/tencent/qlauncher_themes";
		}
		return strAPKDir;
	}

	/**
	 * 通过包名判断是否为主题包
	 */
	public static final boolean isThemeUsable(String strPkgName) {
		boolean b = QubeManager.getInstance().isQubeThemePackage(strPkgName);
		return b;
	}

	/**
	 * 扫描所有本地主题apk 在apk文件夹中发生改变的时候会调用，扫描所有apk文件，将所有主题apk添加到内存中
	 */
	private static HashSet<HashMap<String, String>> scanApkThemes(File fileApkDir) {
		XLog.i("ThemeUtils", "[scanAllQubeThemesInApkDir] ---> begin");
		if (localThemes == null) {
			localThemes = new HashSet<HashMap<String, String>>();
		}
		// A null directory returns the current set unchanged; otherwise the set is cleared first,
		// so a failed listing returns it empty.
		if (fileApkDir != null) {
			localThemes.clear();

			File[] arrFiles = fileApkDir.listFiles();
			if (arrFiles == null) {
				return localThemes;
			}
			HashMap<String, String> themeInfo = null;

			for (File f : arrFiles) {
				if (f != null) {
					String strFilePath = f.getAbsolutePath();
					XLog.i("ThemeUtils", strFilePath);
					// Each file gets a fresh map. Files that are not APKs or fail to parse are
					// skipped, and only packages QubeManager treats as themes are added.
					themeInfo = new HashMap<String, String>();
					if (strFilePath != null && isApkFile(strFilePath)) {
						try {
							long begin = System.currentTimeMillis();
							ThemeApkInfo apkInfo = QubeThemeUtils
									.parseApkManifest(strFilePath);
							themeInfo.put("packageName", apkInfo.packageName);
							themeInfo.put("versionCode",
									String.valueOf(apkInfo.versionCode));
							themeInfo.put("themeFilePath", strFilePath);
							XLog.i("ThemeUtils", "time : "
									+ (System.currentTimeMillis() - begin));
							XLog.e("ThemeUtils", "packageName : "
									+ apkInfo.packageName + ", versionCode : "
									+ apkInfo.versionCode);
							if (isThemeUsable(apkInfo.packageName)) {
								localThemes.add(themeInfo);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		XLog.i("ThemeUtils", "[scanAllQubeThemesInApkDir] ---> end");
		return localThemes;
	}

	/**
	 * 获取所有本地主题信息,主题安装过程失败的不包含在内 该接口为获取全部本地主题最外层接口，外界获取全部主题信息统一调用该接口
	 */
	public static HashSet<HashMap<String, String>> getAllLocalThemes() {

		String strApkDir = FileUtil.getAPKDir();
		XLog.i("ThemeUtils", "[getAllLocalThemes] ---> strApkDir = "
				+ strApkDir);
		File fileApkDir = null;
		fileApkDir = new File(strApkDir);
		// When the directory is missing, nothing is scanned and firstScan stays true, so the first
		// call after the directory appears does a full scan.
		if (fileApkDir.exists()) {
			long newModifiedTime = fileApkDir.lastModified();
			if (firstScan || lastModifiedTime != newModifiedTime) {
				firstScan = false;
				lastModifiedTime = newModifiedTime;
				localThemes = scanApkThemes(fileApkDir);
			}
		}
		return localThemes;
	}

	public static boolean addLocalTheme(HashMap<String, String> theme) {
		boolean added = false;
		if (localThemes != null && theme != null) {
			// HashSet.add returns false when an equal map is already present.
			added = localThemes.add(theme);
		}
		// Recording the new modified time keeps the next getAllLocalThemes from rescanning and
		// undoing this in-memory change; it runs even when nothing was added.
		recordApkDirModified();
		return added;
	}

	public static boolean removeLocalTheme(HashMap<String, String> theme) {
		boolean removed = false;
		if (localThemes != null && theme != null) {
			if (localThemes.contains(theme)) {
				removed = localThemes.remove(theme);
			}
		}
		// Recorded for the same reason as in addLocalTheme.
		recordApkDirModified();
		return removed;
	}

	/**
	 * 保存apk文件夹修改时间
	 */
	public static void recordApkDirModified() {
		XLog.i("ThemeUtils", "[setApkDirModifiedTimeRecord]");
		File fileApkDir = null;

		String strApkDir = FileUtil.getAPKDir();
		fileApkDir = new File(strApkDir);

		// A missing directory leaves the previous value in place.
		if (fileApkDir.exists()) {
			lastModifiedTime = fileApkDir.lastModified();
		}
		XLog.i("ThemeUtils", "[setApkDirModifiedTimeRecord] ---> lastModifiedTime = "
				+ lastModifiedTime);
	}


	/** Records an installed theme, under the name the theme manager uses. */
	public static boolean recordThemeInfo(HashMap<String, String> theme) {
		return addLocalTheme(theme);
	}
}
