/*
 * Gives plugin code one static surface over host services. Each call either passes its arguments
 * unchanged to a host helper or turns a few flags and a list position into a statistics record.
 * Most record builders follow one pattern: the booleans pick a page id and an action id, and the
 * slot is a two-digit group followed by a three-digit one-based index. Most of them also put
 * 201102 in the third field and "-1" in the fourth. The class has no fields, so any state lives in
 * the helpers it calls.
 */
package com.tencent.assistant.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.manager.notification.NotificationBuilder;
import com.tencent.assistant.module.JceRequestEngine;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.MediaFileUtils;
import com.tencent.assistant.utils.PinyinUtils;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.BitmapUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.PushReportHelper;

/**
 * Static entry points for plugin code. Most methods forward to one host helper. The rest build an
 * STInfoV2 and pass it to StatReporter.
 */
public class PluginProxyUtils {

    public static Bitmap getBitmap(int resId) {
        return BitmapUtils.decodeResourceScaled(resId);
    }

    /**
     * With an int argument Java selects this overload; a float argument such as 1.5f goes to the
     * next one instead.
     */
    public static int dip2px(Context context, int dipValue){
        return DisplayUtils.dipToPx(context, dipValue);
    }

    public static int dip2px(Context context, float dipValue){
        return DisplayUtils.dipToPx(context, dipValue);
    }

    public static int px2dip(Context context, float pxValue){
        return DisplayUtils.pxToDip(context, pxValue);
    }

    public static Notification createNotification(Context context, CharSequence title, CharSequence tickerText,
                                                  CharSequence contentText, PendingIntent contentIntent, boolean ongoing, boolean onlyTextChanged)
    {
        return NotificationBuilder.buildNotification(context, title, tickerText, contentText, contentIntent, ongoing,
                onlyTextChanged);
    }

    /**
     * The slot is the one-based position padded to at least three digits: position 4 gives
     * "03_005", and position 999 gives "03_1000" because the padding only sets a minimum width.
     * Both branches send page 201013 and action 200.
     */
    public static void onProcessListItemCllick(int position, boolean isAirOn, int appCount){
        if (isAirOn){
            StatReporter.reportSTInfo(new STInfoV2(201013,
                    String.format("03_%03d", position+1), 201102, "-1",
                    200));
        }else {
            StatReporter.reportSTInfo(new STInfoV2(201013,
                    String.format("03_%03d", position+1), 201102, "-1",
                    200));
        }
    }

    /**
     * Page and action are chosen independently. isOneKeyAccoler picks page 201015 over 201013, and
     * byBackground picks action 1225 over 1226. For example, position 0 with byBackground false
     * and isOneKeyAccoler true reports page 201015, slot "03_001" and action 1226.
     */
    public static void onOneKeyAccelerateItemClick(int position, boolean byBackground, int appCount, boolean isOneKeyAccoler) {
        int actionId;
        int pageId;

        if(isOneKeyAccoler) {
            pageId = 201015;
        }else {
            pageId = 201013;
        }

        if(byBackground) {
            actionId = 1225;
        }else {
            actionId = 1226;
        }

        StatReporter.reportSTInfo(new STInfoV2(pageId,
                String.format("03_%03d", position+1), 201102, "-1",
                actionId));
    }

    /**
     * 深度加速结果页列表条目统计
     */
    public static void onDeepAccelerateItemClick(int slotId, int type, boolean isOneKeyAccoler, int triangle) {
        int foCode = isOneKeyAccoler ? 1238 : 1239;
        // Only slot ids 0, 1 and 2 get a prefix. Slot id 1 with type 0 gives "04_001", while any
        // other slot id leaves the tag empty, so slot id 7 with type 2 reports the bare slot
        // "003".
        String tag = "";
        if(slotId == 0) {
            tag = "03_";
        }
        else if (slotId == 1) {
            tag = "04_";
        }
        else if (slotId == 2) {
            tag = "05_";
        }

        StatReporter.reportSTInfo(new STInfoV2(201016,
                tag + String.format("%03d", type+1), 201102, "-1",
                foCode));
    }

    /**
     * 加速页跳转浏览器统计
     */
    public static void onAccelerateActivityBrowser(boolean isLocalUrl, boolean isOneKeyAccelerate) {

        int thirdAppOpen = 100;

        // isLocalUrl is tested first, so when both flags are true the record uses page 201016, not
        // 201015.
        if (isLocalUrl) {
            StatReporter.reportSTInfo(new STInfoV2(201016,
                    "-1", 201102, "-1",
                    thirdAppOpen));
        } else if (isOneKeyAccelerate) {
            StatReporter.reportSTInfo(new STInfoV2(201015,
                    "-1", 201102, "-1",
                    thirdAppOpen));
        } else {
            StatReporter.reportSTInfo(new STInfoV2(201013,
                    "-1", 201102, "-1",
                    thirdAppOpen));
        }
    }

    /**
     * Unlike the two-flag overload, the caller's value fills the third field in place of 201102,
     * while page 201016 and action 100 stay fixed.
     */
    public static void onAccelerateActivityBrowser(int callType) {
        StatReporter.reportSTInfo(new STInfoV2(201016,
                "-1", callType, "-1",
                100));
    }

    /**
     * Slot "04_001" and action 200 are fixed; only the page follows the flag.
     */
    public static void onAccelerateBtnClick(boolean isOneKeyAccelerate) {
        if(isOneKeyAccelerate) {
            StatReporter.reportSTInfo(new STInfoV2(201015,
                    "04_001", 201102, "-1",
                    200));
        }else {
            StatReporter.reportSTInfo(new STInfoV2(201013,
                    "04_001", 201102, "-1",
                    200));
        }
    }

    /**
     * Sends the same record as the two-flag overload does when both flags are false.
     */
    public static void onAccelerateActivityBrowser(){
        STInfoV2 stInfoV2=new STInfoV2(201013,
                "-1", 201102, "-1",
                100);
        StatReporter.reportSTInfo(stInfoV2);
    }

    /**
     * Sends the same record as onLauncherAccelerateRun(false), with the page id repeated in the
     * third field.
     */
    public static void onLauncherAccelerateRun(){
        STInfoV2 stInfoV2=new STInfoV2(20101301,
                "-1", 20101301, "-1",
                100);
        StatReporter.reportSTInfo(stInfoV2);
    }

    public static void onLauncherAccelerateRun(boolean isCleanSvr){
        STInfoV2 stInfoV2;
        if (isCleanSvr){
            stInfoV2=new STInfoV2(20101302,
                    "-1", 20101302, "-1",
                    100);
            StatReporter.reportSTInfo(stInfoV2);
        }else {
            stInfoV2=new STInfoV2(20101301,
                    "-1", 20101301, "-1",
                    100);
            StatReporter.reportSTInfo(stInfoV2);
        }
    }

    /**
     * Unlike the launcher records, the third field here is 2000 rather than a copy of the page id.
     */
    public static void onAccelerateShortcutCreate(){
        STInfoV2 stInfoV2=new STInfoV2(20101303,
                "-1", 2000, "-1",
                100);
        StatReporter.reportSTInfo(stInfoV2);
    }

    /**
     * Mirrors onLauncherAccelerateRun(boolean), but with slot "03_001" and action 200 in place of
     * "-1" and 100.
     */
    public static void onAccelerateRichContentClick(boolean isCleanSvr){
        STInfoV2 stInfoV2;
        if (isCleanSvr){
            stInfoV2=new STInfoV2(20101302,
                    "03_001", 20101302, "-1",
                    200);
            StatReporter.reportSTInfo(stInfoV2);
        }else {
            stInfoV2=new STInfoV2(20101301,
                    "03_001", 20101301, "-1",
                    200);
            StatReporter.reportSTInfo(stInfoV2);
        }
    }

    public static void setIsHotWifi(boolean isHot){
        NetworkUtils.setHotWifi(isHot);
    }
    public static boolean IsAirModeOn(Context context){
        return NetworkUtils.isAirModeOn(context);
    }

    public static String getImei() {
        return DeviceInfo.getImei();
    }

    public static String getDeviceName() {
        return DeviceInfo.getDeviceName();
    }

    public static void reportPush(int scence, int sourceScene, String compeatId, String recommendId, boolean isAllow) {
        PushReportHelper.reportPush(scence, sourceScene, compeatId, recommendId, isAllow);
    }

    public static String getHMSDataFromMillisecond(long timesMS) {
        return DateUtils.formatDuration(timesMS);
    }

    /**
     * 获取主线程的Handler
     */
    public static Handler getMainHandler() {
        return ThreadHandlers.getMainHandler();
    };

    /**
     * 获取以M为单位的文件大小字符串
     *
     * @param sizeByte
     *            文件大小
     */
    public static String formatSizeM(long sizeByte){
		return StorageSizeFormatter.formatSize(sizeByte);
    }

    /**
     * 取外存空余空间
     */
    public static long getAvailableSDCardSize(){
        return StorageSizeFormatter.getAvailableExternalSize();
    }

    public static Typeface getTypeFace(){
        // Nothing is cached here, so each call reads the asset again and builds a new Typeface.
        return Typeface.createFromAsset(AstApp.self().getAssets(), "fonts/Numbers.otf");
    }

    public static int getSpValueInt(float value){
        return DisplayUtils.dpToPxInt(value);
    }

    public static byte[] intToBytes(int num)
    {
        return DeviceInfo.intToBytes(num);
    }

    public static int bytesToInt(byte[] bytes, int offset)
    {
        return DeviceInfo.bytesToInt(bytes, offset);
    }

    /**
     * synchronized takes the class lock, so concurrent callers obtain ids one at a time. It is the
     * only synchronized method in this class, so no other method here contends for that lock.
     */
    public static synchronized int getUniqueId(){
        return DeviceInfo.getUniqueId();
    }

    /**
     * 打开文件
     */
    public static Intent openFile(String path){
    	return MediaFileUtils.openFile(path);
    }

    public static Uri saveMediaEntry(ContentResolver contentResolver, String filePath, String mimeType, String relativePath){
        return MediaFileUtils.saveMediaEntry(contentResolver, filePath, mimeType, relativePath);
    }

    public static String remoteFileIsExit(String url, String path, long size){
        return FileUtil.remoteFileIsExit(url, path, size);
    }

    public static String getWifiDir(String fileName){
		return FileUtil.getWifiDir(fileName);
    }

    public static String getUnusedFilePath(String originalFilePath){
        return FileUtil.getUnusedFilePath(originalFilePath);
    }

    public static boolean hasAbility(Context context, Intent intent){
        return LinkRouter.shouldHandleIntent(context, intent);
    }

    /**
     * Routes the url inside the host through LinkRouter and passes the bundle along unchanged.
     */
    public static void innerForward(Context context, String url, Bundle bundle){
        LinkRouter.launchInternalUrl( context,  url,  bundle);
    }

    public static boolean isDev(){
        return Global.isDev();
    }

    public static boolean isWifi() {
        return NetworkUtils.isWifi();
    }

    public static boolean isMobileNetwork(){
        // True when either the primary mobile check or the other-mobile check passes; Wi-Fi is
        // tested on its own by isWifi.
        return NetworkUtils.isMobileNetwork() || NetworkUtils.isOtherMobileNetwork();
    }

    public static boolean isLogin(){
        return LoginProxy.getInstance().isLoggedIn();
    }

    /**
     * The probe runs only while the stored status is not ROOTED, and its result overwrites the
     * stored permanent-root flag. The second check reads that flag, whether just written or left
     * from earlier. Once the flag is true the status becomes ROOTED, and later calls skip the
     * probe.
     */
    public static void setDeviceRootStatus(){

        if (SettingsManager.getInstance().getRootStatus() != AppConst.ROOT_STATUS.ROOTED){
            SettingsManager.getInstance().setPermanentRootAvailable(DeviceInfo.checkPermanentRoot());
        }
        if (SettingsManager.getInstance().isPermanentRootAvailable()){
            SettingsManager.getInstance().setRootStatus(AppConst.ROOT_STATUS.ROOTED);
        }
    }

    /**
     * Login type 2 and source 17 are fixed and sent with identity NONE; QReaderClient.triggerLogin
     * fills the same bundle keys with other values.
     */
    public static void login(){
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", 2);
        bundle.putInt("from", 17);
        LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.NONE, bundle);
    }

    public static void show1BtnDialog(Activity activity, AppConst.OneBtnDialogInfo tipsDialogInfo){
        DialogUtils.showOneBtnDialogInActivity( activity,  tipsDialogInfo);
    }

    public static void show2BtnDialog(Activity activity, AppConst.TwoBtnDialogInfo tipsDialogInfo){
        DialogUtils.showTwoBtnDialogInActivity( activity,  tipsDialogInfo);
    }

    /**
     * The tips text is the only field set on the dialog info. The Dialog is returned so the caller
     * holds it and can dismiss it later.
     */
    public static Dialog showLoadingDialog(Activity activity, String tips){
        AppConst.LoadingDialogInfo dialogInfo = new AppConst.LoadingDialogInfo();
        dialogInfo.loadingText = tips;
        Dialog dialog = DialogUtils.createLoadingDialogInActivity(activity, dialogInfo);
        return dialog;
    }

    /**
     * This writes a static field, so the setting applies process-wide to every reader of
     * JceRequestEngine.sKipHtmlResponse until it is changed again.
     */
    public static void setSkipHtmlResponse(boolean value){
        JceRequestEngine.sKipHtmlResponse = value;
    }

    /**
     * Maps onto logReportV2 with slotId as the click source, prePageId in the third field, action
     * 200 and no extra data.
     */
    public static void reportBtnClick(int currentPageId, int prePageId, String slotId){
        logReportV2(currentPageId,slotId,prePageId,200,null);
    }

    // 上报st数据
    public static void logReportV2(int currentPageId, String clickSource,
                                   int packageUsages, int actionType, String extData) {
        // packageUsages fills the third field, which the log line below labels prePageId; the
        // fourth field is fixed at "-1".
        STInfoV2 st = new STInfoV2(currentPageId, clickSource,packageUsages, "-1", actionType);
        if (st != null) {
            st.extraData = extData;
            // Logs every field under the tag PluginLoginIn before the record is reported.
            XLog.i("PluginLoginIn", "[logReportV2] --> pageId = " + currentPageId
                    + ", slotId = " + clickSource + ", prePageId = " + packageUsages
                    + ", actionId = " + actionType + ", extraData = " + extData);

            StatReporter.reportSTInfo(st);
        }
    }

    public static void logReportV2(int currentPageId, String clickSource,
                                   int packageUsages, int actionType, String contentId, String extData) {
        STInfoV2 st = new STInfoV2(currentPageId, clickSource,packageUsages, "-1", actionType);
        // Matches the five-argument overload, except that contentId is stored in the record's
        // status field.
        st.status = contentId;
        if (st != null) {
            st.extraData = extData;
            XLog.i("PluginLoginIn", "[logReportV2] --> pageId = " + currentPageId
                    + ", slotId = " + clickSource + ", prePageId = " + packageUsages
                    + ", actionId = " + actionType + ", extraData = " + extData);

            StatReporter.reportSTInfo(st);
        }
    }

    public static String convert2SortKey(String str){
        return PinyinUtils.toPinyinString(str);
    }

    /**
     * Returns a constant string; no activity state is looked up.
     */
    public static String getPreActivityTagName(){
        return "preActivityTagName";
    }
}
