/*
 * Requests "guess you like" app recommendations from the server and keeps the latest result as two
 * parallel lists: the raw entries and the converted SimpleAppModel objects. refresh sends a
 * request with the page size and the context bytes the server returned last time, and first
 * cancels any request still pending. On success the context is stored for the next call, the lists
 * are rebuilt with not-installed apps ahead of installed ones, and the callbacks are notified on
 * the main thread. A failure is logged and then reported to the callbacks.
 */
package com.tencent.assistant.guessfavor;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GuessYouLikeRequest;
import com.tencent.assistant.protocol.jce.GuessYouLikeResponse;
import com.tencent.assistant.protocol.jce.RecommendAppInfoEx;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeEngine extends BaseEngine<GuessYouLikeCallback> {
    /**
     * Sequence number returned by send for the latest request; it stays 0 until the first send, so
     * the first request skips the cancel.
     */
    protected int requestSeq;
    /**
     * Context bytes from the last successful response, sent back on the next refresh; it starts
     * empty and takes whatever the response carries, including null, which requestGuessList turns
     * into an empty array.
     */
    protected byte[] attachBuffer = new byte[0];
    /**
     * After a success this holds every recommended entry, not-installed ones first and then
     * installed ones.
     */
    protected List<RecommendAppInfoEx> uninstalledApps = new ArrayList();
    /**
     * Index-aligned with uninstalledApps; an entry is null where the recommendation had no
     * appInfo.
     */
    protected List<SimpleAppModel> uninstalledModels = new ArrayList();
    /**
     * Cached page size; 0 means not computed, so calcPageSize recomputes it on each request until
     * the value is nonzero.
     */
    protected int pageSize;

    @Override
    protected void onRequestSuccessed(int i, JceStruct jceStruct, JceStruct jceStruct2) {
        // Other response types are ignored, leaving the lists, the context and the callbacks
        // untouched.
        if (jceStruct2 instanceof GuessYouLikeResponse) {
            GuessYouLikeResponse guessYouLikeResponse = (GuessYouLikeResponse) jceStruct2;
            this.attachBuffer = guessYouLikeResponse.contextData;
            int ret = guessYouLikeResponse.ret;
            // A nonzero ret is only logged; the list is still applied and ret is passed on to the
            // callbacks.
            if (ret != 0) {
                XLog.i("Jie", "GuessYouLike success>>seq=" + i + " ret=" + ret + " response=" + jceStruct2);
            }
            updateAppLists(guessYouLikeResponse.appList);
            notifyDataChangedInMainThread(new GuessYouLikeSuccessCaller(this, i, ret));
        }
    }

    // Apps that are not installed come first, installed ones are appended after them.
    private void updateAppLists(List<RecommendAppInfoEx> list) {
        // Cleared first, so a null or empty appList leaves both lists empty rather than keeping
        // the previous result.
        this.uninstalledApps.clear();
        this.uninstalledModels.clear();
        if (list != null && !list.isEmpty()) {
            ArrayList installedApps = new ArrayList();
            ArrayList installedModels = new ArrayList();
            for (RecommendAppInfoEx recommendAppInfoEx : list) {
                // A missing appInfo is looked up with an empty package name instead of failing on
                // null.
                String str = recommendAppInfoEx.appInfo != null ? recommendAppInfoEx.appInfo.packageName : "";
                if (ApkResourceManager.getInstance().getInstalledApkInfo(str) != null) {
                    installedApps.add(recommendAppInfoEx);
                    // Each entry goes into both list pairs in the same step, which keeps apps and
                    // models index-aligned.
                    installedModels.add(convertToModel(recommendAppInfoEx.appInfo, recommendAppInfoEx.recommendId));
                } else {
                    this.uninstalledApps.add(recommendAppInfoEx);
                    this.uninstalledModels.add(convertToModel(recommendAppInfoEx.appInfo, recommendAppInfoEx.recommendId));
                }
            }
            // Appending the installed group after the loop gives, for example, [A installed, B, C
            // installed] becoming [B, A, C], with the relative order kept inside each group.
            this.uninstalledApps.addAll(installedApps);
            this.uninstalledModels.addAll(installedModels);
        }
    }

    /**
     * Copies the wire fields into a new SimpleAppModel and returns null for a null info; rating
     * and category name keep the model's defaults when those sub-objects are absent.
     */
    public static SimpleAppModel convertToModel(SimpleAppInfo simpleAppInfo, byte[] recommendId) {
        if (simpleAppInfo == null) {
            return null;
        }
        SimpleAppModel simpleAppModel = new SimpleAppModel();
        if (simpleAppInfo != null) {
            simpleAppModel.appId = simpleAppInfo.appId;
            simpleAppModel.apkId = simpleAppInfo.apkId;
            simpleAppModel.appName = simpleAppInfo.appName;
            simpleAppModel.packageName = simpleAppInfo.packageName;
            simpleAppModel.versionName = simpleAppInfo.versionName;
            simpleAppModel.versionCode = simpleAppInfo.versionCode;
            simpleAppModel.signatureMd5 = simpleAppInfo.signatureMd5;
            simpleAppModel.iconUrl = simpleAppInfo.iconUrl;
            simpleAppModel.fileSize = simpleAppInfo.fileSize;
            simpleAppModel.apkUrl = simpleAppInfo.apkUrl;
            // Only the URLs that AppModelHelper selects for type 1 are kept as download URLs.
            simpleAppModel.downloadUrls = AppModelHelper.getUrlsByType((byte) 1, simpleAppInfo.apkUrls);
            simpleAppModel.downloadCount = simpleAppInfo.downloadCount;
            simpleAppModel.publishTime = simpleAppInfo.publishTime;
            if (simpleAppInfo.rating != null) {
                simpleAppModel.rating = simpleAppInfo.rating.averageRating;
            }
            if (simpleAppInfo.category != null) {
                simpleAppModel.categoryName = simpleAppInfo.category.name;
            }
            simpleAppModel.flag = simpleAppInfo.flag;
            simpleAppModel.description = simpleAppInfo.description;
            simpleAppModel.tags = simpleAppInfo.tags;
            simpleAppModel.channelId = simpleAppInfo.channelId;
            simpleAppModel.extraData = simpleAppInfo.extraData;
            simpleAppModel.appType = simpleAppInfo.appType;
            // The recommendation id comes from the enclosing RecommendAppInfoEx, not from the
            // SimpleAppInfo.
            simpleAppModel.recommendId = recommendId;
        }
        return simpleAppModel;
    }

    @Override
    protected void onRequestFailed(int i, int i2, JceStruct jceStruct, JceStruct jceStruct2) {
        XLog.i("Jie", "GuessYouLike fail>>seq=" + i + " errorCode=" + i2);
        notifyDataChangedInMainThread(new GuessYouLikeFailCaller(this, i, i2));
    }

    /**
     * Only one request is kept pending: an earlier one is cancelled before the new one is sent,
     * and the new sequence replaces requestSeq.
     */
    private void requestGuessList(byte[] contextData) {
        if (this.requestSeq > 0) {
            cancel(this.requestSeq);
        }
        GuessYouLikeRequest guessYouLikeRequest = new GuessYouLikeRequest();
        if (contextData == null) {
            contextData = new byte[0];
        }
        guessYouLikeRequest.pageSize = calcPageSize();
        guessYouLikeRequest.contextData = contextData;
        XLog.i("Jie", "request guess you like");
        this.requestSeq = send(guessYouLikeRequest);
    }

    public void refresh() {
        // Sends back the context from the last success, which is empty bytes before any response
        // has arrived.
        requestGuessList(this.attachBuffer);
    }

    // Derived from the screen width in dp; left at 0 when the density value is 0.
    private int calcPageSize() {
        if (this.pageSize != 0) {
            return this.pageSize;
        }
        int screenWidth = DeviceInfo.screenWidth;
        float density = DeviceInfo.density;
        // Example: if pxToDip gives 360, then (360 - 150) * 0.0119 = 2.499, which the cast
        // truncates to 2; results below 234 give 0 or less, because the cast truncates toward
        // zero.
        this.pageSize = (int) ((DisplayUtils.pxToDip(AstApp.getInstance().getApplicationContext(), screenWidth) - 150.0f) * 0.0119);
        // The density check runs after the computation, so a zero density overrides the
        // width-based value, and the 0 is not cached.
        if (density == 0.0f) {
            this.pageSize = 0;
        }
        return this.pageSize;
    }

    public void cancelRequest() {
        // Cancels by the last stored sequence; requestSeq is not reset, so the next request
        // cancels that sequence again.
        cancel(this.requestSeq);
    }
}
