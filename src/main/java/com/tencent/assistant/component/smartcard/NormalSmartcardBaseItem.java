/*
 * Base class for the smart-card list views. It supplies the close and "more" click listeners,
 * builds statistics records from the host activity's page info, and reports a card exposure on the
 * first draw. Constructors that take a model call initView from here, so subclass setup runs
 * during base construction. Subclasses call reportClick, createStInfo and reportContentAppExposure
 * to report taps and per-app exposure. Overriding getAppModel makes every record built by
 * createStInfo carry that app's fields.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.exposure.StInfoCollector;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.STPageInfo;

public abstract class NormalSmartcardBaseItem extends ISmartcard {

    /**
     * Both listeners are field initializers of this class, so they already exist when initView,
     * called from the constructor, wires them to views.
     */
    protected View.OnClickListener actionClickListener = new NormalSmartcardBaseCloseListener(this);
    protected View.OnClickListener moreClickListener = new NormalSmartcardBaseActionListener(this);

    public NormalSmartcardBaseItem(Context context) {
        super(context);
    }

    public NormalSmartcardBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalSmartcardBaseItem(Context context, SmartCardBaseModel smartcardModel, SmartcardListener smartcardListener,
            IViewInvalidater viewInvalidater) {
        super(context, smartcardModel, smartcardListener, viewInvalidater);
        // initView runs inside base construction, before any subclass field initializer; a
        // subclass field given an initializer would overwrite whatever initView assigned to it.
        initView();
    }

    protected SimpleAppModel getAppModel() {
        return null;
    }

    /**
     * Reports with model type "-1", position 100 and the card's extra data; reportAppId -1 leaves
     * the record's appId as it is.
     */
    protected void reportExposure() {
        if (smartcardListener != null) {
            smartcardListener.onSmartcardExposure(smartcardModel.getCardId(), smartcardModel.cardType);
        }
        reportClick("-1", 100, smartcardModel.cardExtraData, -1L);
    }

    protected void reportContentAppExposure(SimpleAppModel simpleAppModel, STInfoV2 stInfo) {
        if (smartcardListener != null) {
            smartcardListener.onSmartcardContentAppExposure(smartcardModel.getCardId(), smartcardModel.cardType, simpleAppModel);
        }
        // The collector is created lazily and kept in the inherited stCollector field, which
        // createAppStInfo in the personalized card also fills.
        if (stCollector == null) {
            stCollector = new StInfoCollector();
        }
        stCollector.collect(stInfo);
    }

    protected int getSmartcardCode() {
        // With no model the code is 2029; otherwise the card id is added to 202900, so card id 5
        // gives 202905.
        return smartcardModel == null ? 2029 : 202900 + smartcardModel.getCardId();
    }

    protected String getSmartcardIdString() {
        return smartcardModel == null ? "-1" : smartcardModel.getCardId() + "";
    }

    protected String buildPushInfo(int position) {
        // Requires a non-null smartcardModel. The result is cardType, "||", card id, "|",
        // position, so cardType 3, id 7 and position 0 give "3||7|0".
        return smartcardModel.cardType + "||" + smartcardModel.getCardId() + "|" + position;
    }

    // 回传recommendId, reportAppId
    protected void reportClick(String modleType, int position, byte[] recommendId, long reportAppId) {
        // This is null when the context is not a BaseActivity or has no page info; in that case
        // nothing is reported.
        STInfoV2 stInfo = createStInfo(modleType, position);
        if (stInfo != null) {
            if (smartcardModel != null) {
                stInfo.pushInfo = buildPushInfo(0);
            }
            // Only a positive id replaces the appId that getAppModel may already have filled in.
            if (reportAppId > 0) {
                stInfo.appId = reportAppId;
            }
            // The caller's recommendId is used only as a fallback when the record has none of its
            // own.
            if (stInfo.recommendId == null || stInfo.recommendId.length == 0) {
                stInfo.recommendId = recommendId;
            }
            StatReporter.reportSTInfo(stInfo);
        }
    }

    protected STInfoV2 createStInfo(String modleType, int position) {
        STInfoV2 stInfo = null;
        STPageInfo pageInfo = null;
        if (context instanceof BaseActivity) {
            pageInfo = ((BaseActivity) context).getPageInfo();
        }
        if (pageInfo != null) {
            // The page's slot id gets the "00" status suffix through STInfoUtils, and the card
            // code comes from getSmartcardCode.
            stInfo = new STInfoV2(getSmartcardCode(), modleType, pageInfo.pageId, STInfoUtils.insertStatusSuffix(pageInfo.slotId, "00"), position);
            stInfo.pushInfo = buildPushInfo(0);
            stInfo.updateWithSimpleAppModel(getAppModel());
        }
        return stInfo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // hasInit limits the exposure report to the first draw.
        if (!hasInit) {
            hasInit = true;
            reportExposure();
        }
    }
}
