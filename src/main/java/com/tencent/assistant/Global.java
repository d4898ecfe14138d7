/*
 * Keeps the app's identity and environment values in static fields: build constants, the app
 * status, channel id, phone GUID, device Terminal and TerminalExtra, and the QUA string. init runs
 * once under a lock on NA and fills them in a fixed order. The dev check comes first, then
 * DeviceInfo, then channel, GUID, version name, terminal, QUA and terminal extra. Most getters
 * rebuild their value when it is empty, so they also work before init. Server address, channel and
 * app version first take a fresh DevConfig override, then fall back to SettingsManager, and the
 * channel finally to assets/channel.ini.
 */
package com.tencent.assistant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.protocol.jce.Terminal;
import com.tencent.assistant.protocol.jce.TerminalExtra;
import com.tencent.assistant.st.StatConfig;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.IoUtils;
import com.tencent.assistant.utils.ReportKeyBuilder;
import com.tencent.assistant.utils.RootUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Global {

	static String phoneGuid = "";
	public static final String APP_ICON_URL = "http://static.example/open/common/img/icon_market.png";
	
	public static final String PRODUCT_TYPE = "MARKET";
	public static final String PARTNER = "7XZ";
	public static final String QUA_HEADER = "TMA";
	public static final String QUA_HEADER_LITE = "TMAL";
	public static final String QUA_HEADER_OEM = "OEM";
	public static final String QUA＿HEADER＿FULL = "TMAF";
	
	public static final String APP_VERSION = "511";
	public static final String BUILD_NO = "39";
	public static final String RELEASE_DATE = "2015-08-24";
	public static final String HTTP_USER_AGENT = "TMA/5.1.0";

	private static String qua = null;

	public static final boolean START_DEBUG = false;
	public static final boolean ASSISTANT_DEBUG = isDev();
	public static final boolean WISE_DEBUG = false;

	private static String channelId = null;
	private static String realChannelId = null;

	private static Terminal phoneTerminal = null;
	private static String appVersionName = null;
	public static final int MAIN_VERSIONCODE = 5102129;
	/**
	 * Starts as OFFICIAL. init switches it to DEV only when DevConfig reports a fresh DEV file,
	 * and nothing shown here sets GRAY.
	 */
	public static AppStatus APP_STATUS = AppStatus.OFFICIAL;
	
	public static void init() {
		// getNotNullTerminal locks the same NA string, so its lazy initTerminal cannot run at the
		// same time as this sequence.
		synchronized(Global.NA) {
			if(!initialized) {
				long startTime = System.currentTimeMillis();
				// This creates the DevConfig singleton and reads its file before initChannelId
				// asks it for a channel override.
				if(DevConfig.getInstance().isDevEnabled()) {
					APP_STATUS = AppStatus.DEV;
				}
				
				// Must run before initTerminal and initQua, which read device identifiers and
				// screen size from DeviceInfo.
				com.tencent.assistant.utils.DeviceInfo.init(AstApp.getApp());
				initChannelId();
				GuidManager.initGuid();
				loadPhoneGuid();
				initAppVersionName();
				initTerminal();
				initQua();
				initTerminalExtra();
				// initialized is set last and is volatile, so a caller that sees hasInit() return
				// true also sees every field filled above.
				initialized = true;
				
				XLog.d("Start", "init global cost " + (System.currentTimeMillis() - startTime));
			}			
		}
	}

	private static volatile boolean initialized = false;

	public static boolean hasInit() {
		return initialized;
	}
	
	public static boolean isDev() {
		return APP_STATUS == AppStatus.DEV;
	}

	public static boolean isOfficial() {
		return APP_STATUS == AppStatus.OFFICIAL;
	}
	
	public static boolean isGray() {
		return APP_STATUS == AppStatus.GRAY;
	}

	private static String getQuaHeader() {
		return GuidManager.getOemName();
	}

	public static boolean isLite() {
		return QUA_HEADER_LITE.equals(getQuaHeader());
	}

	/**
	 * A DevConfig value of 0 or more wins, and -1 defers to SettingsManager. For example, an
	 * override of 2 gives the test host. No override with a setting of 0 gives the default host,
	 * as does any value outside 1 to 6.
	 */
	public static String getServerAddress() {
		int serverType = DevConfig.getInstance().getConnectServer();
		XLog.d("Config", "***************** global getServerAddress =" + serverType);
		String result;
		if(serverType < 0)
			serverType =SettingsManager.getInstance().getServerAddress();
		switch (serverType) {
		case 1:
			result = "dev2.internal.example";
			break;
		case 2:
			result = "test.internal.example";
			break;
		case 3:
			result = "stage2.internal.example";
			break;
		case 4:
			result = "stage4.internal.example";
			break;
		case 5:
			result = "stage5.internal.example";
			break;
		case 6:
			result = "stage3.internal.example";
			break;
		default:
			result = "oem.server.example";
			break;
		}
		return result;
	}

	/**
	 * Reads only SettingsManager, so the label can differ from the host getServerAddress picks
	 * while a DevConfig server override is active. Values outside 0 to 6 keep the first label.
	 */
	public static String getServerAddressName() {
		String result = "选择环境";
		switch (SettingsManager.getInstance().getServerAddress()) {
		case 0:
			result = "正式环境";
			break;
		case 1:
			result = "测试环境";
			break;
		case 2:
			result = "测试环境【pre】";
			break;
		case 3:
			result = "预发布环境";
			break;
		case 4:
			result = "预发布环境【ma】";
			break;
		case 5:
			result = "预发布环境【mc】";
			break;
		case 6:
			result = "预发布环境【mm】";
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Builds the string lazily without a lock, so the first callers may each build it.
	 */
	public static String getQUA() {
		if (qua == null) {
			initQua();
		}
		return qua;
	}

	/**
	 * Normalises an empty or "NA" value to "" but never reads the .pid file; getPhoneGuidAndGen
	 * below reloads from the file instead.
	 */
	public static final String getPhoneGuid() {
		if (TextUtils.isEmpty(phoneGuid) || phoneGuid.equals(NA)) {
			phoneGuid = "";
		}
		return phoneGuid;
	}

	public static final String getPhoneGuidAndGen() {
		if (TextUtils.isEmpty(phoneGuid) || phoneGuid.equals(NA)) {
			loadPhoneGuid();
		}
		return phoneGuid;
	}

	public static final String getMoloDeviceId() {
		return GuidManager.getGuid();
	}

	/**
	 * A null or empty argument is ignored. "NA" clears a non-empty GUID. Any other value is stored
	 * only when it differs. Each real change notifies listeners and starts a PidWriter on a
	 * background thread, and repeating the current value does neither.
	 */
	public static final void setPhoneGuid(String newPid) {
		if (!TextUtils.isEmpty(newPid)) {
			if (newPid.equals(NA)) {
				if (phoneGuid == null || TextUtils.isEmpty(phoneGuid)) {
					return;
				}
				setPhoneGuidAndDispatch("");
				TemporaryThreadManager.get().start(new PidWriter());
			} else if (TextUtils.isEmpty(phoneGuid)
					|| !phoneGuid.equals(newPid)) {
				setPhoneGuidAndDispatch(newPid);

				TemporaryThreadManager.get().start(new PidWriter());
			}
		}
	}

	private static void setPhoneGuidAndDispatch(String pid) {
		phoneGuid = pid;
		Message msg = new Message();
		// Every change goes through here, so listeners on the app's event dispatcher receive this
		// message after each new GUID, including a cleared one.
		msg.what = 1169;
		AstApp.getApp().getEventDispatcher().dispatchMessage(msg);
	}

	private static TerminalExtra terminalExtra = null;

	/**
	 * Stays null until init reaches this last step, so getTerminalExtra returns null before then.
	 */
	private static void initTerminalExtra() {
		terminalExtra = new TerminalExtra();
		terminalExtra.cpuName = CpuInfo.getCpuHardware();
		terminalExtra.cpuAbi = CpuInfo.getCpuAbi();
		terminalExtra.coreCount = CpuInfo.getCpuCount();
		terminalExtra.maxFrequency = CpuInfo.getMaxCpuFreq();
		terminalExtra.minFrequency = CpuInfo.getMinCpuFreq();
		String[] vendors = CpuInfo.getRomInfo();
		// getRomInfo() always returns two elements.
		terminalExtra.vendor = vendors[0];
		terminalExtra.vendor2 = vendors[1];
	}

	public static final Terminal getNotNullTerminal() {
		if (phoneTerminal == null) {
			synchronized(Global.NA) {
				// Checked again inside the lock because another thread may have built the terminal
				// while this one waited.
				if (phoneTerminal == null) {
					initTerminal();
				}
			}
		}
		return Global.getPhoneTerminal();
	}

	public static final Terminal getPhoneTerminal() {
		return phoneTerminal;
	}

	public static TerminalExtra getTerminalExtra() {
		return terminalExtra;
	}

	private static String clientIp = "";

	private static String extraInfo = "";

	public static String getClientIp() {
		return clientIp;
	}

	public static void setClientIp(String ip) {
		clientIp = ip;
	}

	private static short areacode = 0;

	private static void initQua() {
		ReportKeyBuilder qb = new ReportKeyBuilder();
		// Every status takes the same branch, so the QUA does not depend on APP_STATUS.
		switch (APP_STATUS) {
		case OFFICIAL:
		default:
			// The header comes from GuidManager's OEM name, not from the QUA_HEADER constants
			// above.
			qb.setHeader(getQuaHeader());
			qb.setPartner(PARTNER);
			qb.setProductType(PRODUCT_TYPE);
			qb.setBuildNo(getBuildNo());
			qb.setOsVersion(getOsVersion());
			qb.setScreenHeight(com.tencent.assistant.utils.DeviceInfo.screenHeight);
			qb.setScreenWidth(com.tencent.assistant.utils.DeviceInfo.screenWidth);
			// The root status is sent as its enum ordinal, so reordering AppConst.ROOT_STATUS
			// changes the reported value.
			qb.setRootStatus(getRootStatus().ordinal());
			qb.setDeviceInfo(getDeviceInfo());
			qb.setAppVersion(getAppVersion());
			qb.setRooted(RootUtils.isRooted(false));
			qb.setHasRoot(RootManager.getInstance().hasRoot());
			qb.setChannelId(channelId);
			qua = qb.build();
			Log.d("Config", "qua:" + qua);
		}
	}

	private static final String NA = "NA";

	public static String getBuildNo() {
		// With BUILD_NO "39" this returns "39"; "0000" is used only when the constant still holds
		// a "BuildNo" token.
		return BUILD_NO.contains("BuildNo") ? "0000" : BUILD_NO;
	}
	
	/**
	 * version的格式是：5.0.5 build2040
	 */
	public static String getAppVersionName(){
		if(TextUtils.isEmpty(appVersionName)){
			initAppVersionName();
		}
		return appVersionName;
	}
	
	public static String getAppVersion(){
		String version = DevConfig.getInstance().getAppVersionSetting();
		XLog.d("Config", "***************** global getAppVersion =" +version);
		// An empty dev version setting falls back to SettingsManager's fixed code.
		return TextUtils.isEmpty(version)?SettingsManager.getInstance().getFixedCode():version;
	}
	
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getAppVersionCode(){
		int version = 0;
		String pkgName = AstApp.getApp().getPackageName();
		try {
			PackageInfo pinfo = AstApp.getApp().getPackageManager().getPackageInfo(pkgName, 0);
			version = pinfo.versionCode;
			if(isDev()) {
				XLog.d("Config", "*****bao version code:" + version);
			}
		} catch (Exception e) {}
		return version;
	}
	
	public static int getMainAppVersionCode(){
		return MAIN_VERSIONCODE;
	}
	
	/**
	 * version的格式是：5.0.5.1222
	 */
	public static String getAppVersionName4RQD(){
		StringBuffer versionName = new StringBuffer();
		String pkgName = AstApp.getApp().getPackageName();
		try {
			PackageInfo pinfo = AstApp.getApp().getPackageManager().getPackageInfo(pkgName, 0);
			versionName.append(pinfo.versionName).append(".").append(pinfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {}
		// Returns "" when the package lookup fails.
		return versionName.toString();
	}

	/**
	 * version的格式是：5.0.5.39，有地区信息时再追加.地区
	 */
	public static String getAppVersionName4Crash() {
		StringBuffer versionName = new StringBuffer();
		String pkgName = AstApp.getApp().getPackageName();
		try {
			PackageInfo pinfo = AstApp.getApp().getPackageManager().getPackageInfo(pkgName, 0);
			versionName.append(pinfo.versionName).append(".").append(getBuildNo());
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {}
		String phoneRegion = GuidManager.getRegion();
		if (!TextUtils.isEmpty(phoneRegion)) {
			versionName.append(".").append(phoneRegion);
		}
		
		return versionName.toString();
	}
	
	public static String getAppReleaseDate(){
		return RELEASE_DATE;
	}

	public static String getChannelId() {
		// "NA" is not empty, so once the channel id resolves to "NA" it is not looked up again.
		if (TextUtils.isEmpty(channelId)) {
			initChannelId();
		}
		return channelId;
	}

	public static String getRealChannelId() {
		if (TextUtils.isEmpty(realChannelId)) {
			initRealChannelId();
		}
		return realChannelId;
	}

	/**
	 * For example, RELEASE "5.1" with SDK 22 gives "5.1_22"; an empty release gives "NA_22".
	 */
	private static String getOsVersion() {
		StringBuffer newOsVersion = new StringBuffer();
		String os = Build.VERSION.RELEASE;
		if (TextUtils.isEmpty(os)) {
			newOsVersion.append(NA);
		} else {
			newOsVersion.append(os);
		}
		newOsVersion.append("_").append(Build.VERSION.SDK_INT);
		return newOsVersion.toString();
	}

	/**
	 * Drops spaces, control characters and / _ & | -, so fields joined with "_" stay separable and
	 * cannot break the QUA format. For example, "Galaxy S-5" becomes "GalaxyS5", and an empty
	 * field becomes "NA".
	 */
	private static StringBuffer sanitizeBuildField(String field) {
		StringBuffer newField = new StringBuffer();
		if (TextUtils.isEmpty(field)) {
			newField.append(NA);
		} else {
			char[] fieldChar = field.toCharArray();
			char c;
			for (int i = 0; i < fieldChar.length; i++) {
				c = fieldChar[i];
				if (c <= ' ' || c == '/' || c == '_' || c == '&' || c == '|'
						|| c == '-') {
					// 跳过空白和分隔符
				} else {
					newField.append(c);
				}
			}
		}
		return newField;
	}

	/**
	 * Gives BRAND_MODEL_MANUFACTURER_PRODUCT, each part passed through sanitizeBuildField first.
	 */
	private static String getDeviceInfo() {
		StringBuffer deviceInfo = new StringBuffer();
		deviceInfo.append(sanitizeBuildField(Build.BRAND));
		deviceInfo.append("_").append(sanitizeBuildField(Build.MODEL));
		deviceInfo.append("_").append(sanitizeBuildField(Build.MANUFACTURER));
		deviceInfo.append("_").append(sanitizeBuildField(Build.PRODUCT));

		return deviceInfo.toString();
	}

	/**
	 * Reads the .pid file in the app files directory; a read error or a stored "NA" leaves the
	 * GUID as "".
	 */
	private static void loadPhoneGuid() {
		String pid = null;
		try {
			pid = FileUtil.read(AstApp.getApp().getFilesDir()
					.getAbsolutePath()
					+ "/.pid");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(pid) && !pid.equals(NA)) {
			phoneGuid = pid;
		} else {
			phoneGuid = "";
		}
	}

	private static void initTerminal() {
		String rqdImeiStr = com.tencent.assistant.utils.DeviceInfo.getRqdImei();
		String rqdImsiStr = com.tencent.assistant.utils.DeviceInfo.getRqdImsi();
		phoneTerminal = new Terminal();
		phoneTerminal.rqdImei = rqdImeiStr;
		phoneTerminal.rqdImsi = rqdImsiStr;
		String[] imeis = com.tencent.assistant.utils.DeviceInfo.getImeis();
		// Slot 0 of the multi-SIM array wins and the single-SIM getter is the fallback; the second
		// IMEI and IMSI are set only when present.
		if (com.tencent.assistant.utils.DeviceInfo.hasValue(imeis, 0)) {
			phoneTerminal.imei = imeis[0];
		} else {
			phoneTerminal.imei = com.tencent.assistant.utils.DeviceInfo.getImei();
		}
		if (com.tencent.assistant.utils.DeviceInfo.hasValue(imeis, 1)) {
			phoneTerminal.imei2 = imeis[1];
		}
		String[] imsies = com.tencent.assistant.utils.DeviceInfo.getImsis();
		if (com.tencent.assistant.utils.DeviceInfo.hasValue(imsies, 0)) {
			phoneTerminal.imsi = imsies[0];
		} else {
			phoneTerminal.imsi = com.tencent.assistant.utils.DeviceInfo.getImsi();
		}
		if (com.tencent.assistant.utils.DeviceInfo.hasValue(imsies, 1)) {
			phoneTerminal.imsi2 = imsies[1];
		}

		phoneTerminal.macAddress = com.tencent.assistant.utils.DeviceInfo.getMacAddress();
		phoneTerminal.deviceId = StatConfig.getDeviceId();

		// The ReportGuidTask runs in the background only when the rqd IMEI is known but the rqd
		// IMSI is empty.
		if (!TextUtils.isEmpty(rqdImeiStr) && TextUtils.isEmpty(rqdImsiStr)) {
			TemporaryThreadManager.get()
					.start(new ReportGuidTask(rqdImeiStr));
		}
	}

	private static void initAppVersionName() {
		StringBuffer versionName = new StringBuffer();
		String pkgName = AstApp.getApp().getPackageName();
		try {
			PackageInfo pinfo = AstApp.getApp().getPackageManager().getPackageInfo(pkgName, 0);
			versionName.append(pinfo.versionName).append(" build").append(getBuildNo());
		} catch (PackageManager.NameNotFoundException e) {
			// Only a missing package gives "NA", and because "NA" is not empty, getAppVersionName
			// does not retry.
			versionName.append(NA);
		}
		appVersionName = versionName.toString();
	}

	/**
	 * Unlike initChannelId, this ignores DevConfig and SettingsManager and reads only the packaged
	 * channel.ini.
	 */
	private static void initRealChannelId() {
		InputStream is = null;
		AssetManager am = AstApp.getApp().getAssets();
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			is = am.open("channel.ini");
			// 读取key=value形式的第一行
			reader = new BufferedReader(new InputStreamReader(is));
			String rid = reader.readLine();// key=value形式
			if (rid != null) {
				// Takes the text after the first "=": "channel=abc" gives "abc". A line with no
				// "=" gives "NA". An empty file adds nothing, so realChannelId becomes "" and the
				// next call reads the file again.
				String[] ids = rid.split("=");
				if (ids != null && ids.length >= 2) {
					sb.append(ids[1]);
				} else {
					sb.append(NA);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			sb.append(NA);
		} finally {
			IoUtils.close(reader);
			IoUtils.close(is);
		}
		String realChannel = sb.toString();
		if ("0".equals(realChannel) || NA.equals(realChannel)) {
			realChannelId = NA;
		} else {
			realChannelId = realChannel;
		}
	}

	private static void initChannelId() {
		InputStream is = null;
		
		// The order of precedence is a fresh DevConfig override, then the stored SettingsManager
		// value, then channel.ini; "", "NA" and "0" at a level move on to the next one.
		String channel = DevConfig.getInstance().getChannelIdSetting();
		XLog.d("Config", "***************** global getChannelId =" + channel);
		if(!TextUtils.isEmpty(channel) && !channel.equals(NA) && !channel.equals("0")) {
			channelId = channel;
			return;
		}
		
		channel = SettingsManager.getInstance().getChannelId();
		if(!TextUtils.isEmpty(channel) && !channel.equals(NA) && !channel.equals("0")) {
			channelId = channel;
			return;
		}
		
		AssetManager am = AstApp.getApp().getAssets();
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;

		try {
			is = am.open("channel.ini");
			// 读取key=value形式的第一行
			reader = new BufferedReader(new InputStreamReader(is));
			String rid = reader.readLine();// key=value形式
			if (rid != null) {
				String[] ids = rid.split("=");
				if (ids != null && ids.length >= 2) {
					sb.append(ids[1]);
				} else {
					sb.append(NA);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			sb.append(NA);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String chanelId = sb.toString();
		// 0 is treated as NA
		if ("0".equals(chanelId) || NA.equals(chanelId)) {
			channelId = NA;
		} else {
			channelId = chanelId;
			// A real channel from the asset is saved to SettingsManager, so the next start finds
			// it at the second level; "NA" is never saved.
			SettingsManager.getInstance().setChannelId(channelId);
		}
	}

	private static AppConst.ROOT_STATUS getRootStatus() {
		return SettingsManager.getInstance().getRootStatus();
	}

	public static synchronized String getStartLogFileName() {
		String logFileName = "Start.txt";
		return logFileName;
	}

	public static short getAreacode() {
		return areacode;
	}

	public static void setAreacode(short areacode) {
		Global.areacode = areacode;
	}

	/**
	 * 取出在AndroidManifest.xml中配置的UUID
	 * 
	 * @return
	 */
	public static String getUUIDFromManifest() {
		Context ctx = AstApp.getApp();
		try {
			// GET_META_DATA is needed for metaData to be filled, and a missing key or lookup
			// failure returns "".
			ApplicationInfo info = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				String uuid = info.metaData.getString("com.tencent.rdm.uuid");
				if (uuid != null) {
					return uuid;
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 根据dex文件的CRC码作为crash分类的UUID
	 * 
	 * @return
	 */
	public static String getUUID4Crash() {
		Context ctx = AstApp.getApp();
		String crc = null;
		String dexFile = ctx.getApplicationInfo().sourceDir;
		ZipFile zFile = null;
		try {
			zFile = new ZipFile(dexFile);
			// Opens the installed APK, whose path is sourceDir, as a zip and takes the CRC
			// recorded for classes.dex. For example, a CRC of 0x1a2b gives "1A2B". The result is
			// null if the entry is missing or the file cannot be read.
			ZipEntry entry = zFile.getEntry("classes.dex");
			if (entry != null) {
				crc = Long.toHexString(entry.getCrc()).toUpperCase();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zFile != null) {
				try {
					zFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return crc;
	}

}
