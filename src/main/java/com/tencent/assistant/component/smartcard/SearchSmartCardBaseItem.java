/*
 * Shared base for search smart cards. It creates the close and link click listeners, keeps a
 * search id for subclasses, and turns exposures into STInfoV2 reports. Subclasses supply the page
 * id, resource type, extra data, search id and scene through abstract getters. reportStat applies
 * them to a report that createStInfo builds from the hosting BaseActivity's page info. Only the
 * constructor that takes a model calls initView, and it runs before any subclass constructor body.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.STPageInfo;

/**
 * Base class for search smart cards. It owns the close and "more" click listeners and sends stat
 * reports through StatReporter.
 */
public abstract class SearchSmartCardBaseItem extends ISmartcard {

	protected long searchId = 0;

	/**
	 * 关闭按钮的点击事件
	 */
	protected View.OnClickListener expandClickListener;
	/**
	 * 更多链接的点击事件
	 */
	protected View.OnClickListener moreClickListener;

	public SearchSmartCardBaseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		expandClickListener = new SmartcardCloseClickListener(this);
		moreClickListener = new SmartcardLinkClickListener(this);
	}

	public SearchSmartCardBaseItem(Context context) {
		super(context);
		expandClickListener = new SmartcardCloseClickListener(this);
		moreClickListener = new SmartcardLinkClickListener(this);
	}

	public SearchSmartCardBaseItem(Context context, SmartCardBaseModel model, SmartcardListener listener) {
		super(context, model, listener, null);
		expandClickListener = new SmartcardCloseClickListener(this);
		moreClickListener = new SmartcardLinkClickListener(this);
		initView();
	}

	/**
	 * Swaps in a new model and rebuilds through updateView. The model must be of the type the
	 * subclass casts to in its rebuild.
	 */
	public void resetSmartcardBaseItem(SmartCardBaseModel model) {
		this.smartcardModel = model;
		updateView();
	}

	public void setSearchId(long id) {
		this.searchId = id;
	}

	/**
	 * Notifies the listener first, then reports slot 100 with the card's extra data as the
	 * recommend id and -1, so no app id is set. smartcardModel is read without a null check, so a
	 * model must be present.
	 */
	protected void reportExposure() {
		if (smartcardListener != null) {
			smartcardListener.onSmartcardExposure(smartcardModel.cardType, smartcardModel.cardSubType);
		}
		reportStat(getPageId(), 100, smartcardModel.cardExtraData, -1);
	}

	/**
	 * Falls back to the fixed scene 2007011 when the context is not a BaseActivity.
	 */
	protected int getPageScene() {
		if (context instanceof BaseActivity) {
			return ((BaseActivity) context).getDefaultPageTag();
		} else {
			return 2007011;
		}
	}

	/**
	 * For example, cardSubType 5, cardType 3 and status 0 give "5||3|0".
	 */
	protected String buildPushInfo(int downloadStatus) {
		// 格式: cardSubType||cardType|downloadStatus
		return smartcardModel.cardSubType + "||" + smartcardModel.cardType + "|" + downloadStatus;
	}

	/**
	 * Nothing is reported when there is no page info or when the page scene differs from
	 * getScene(). modelId is applied only when positive, so -1 leaves appId unchanged.
	 */
	protected void reportStat(String pageId, int slotId, byte[] recommendId, long modelId) {
		STInfoV2 stInfo = createStInfo(pageId, slotId);
		if (stInfo != null) {
			// When a subclass has no scene info its getScene returns 2000, so a report is sent
			// only when the built STInfoV2 also carries scene 2000.
			if (stInfo.scene != getScene()) {
				XLog.d("SearchSmartCardBaseItem", "stInfo.scene != getScene(), return, report nothing!");
				return;
			}
			if (smartcardModel != null) {
				stInfo.pushInfo = buildPushInfo(0);
			}
			if (modelId > 0) {
				stInfo.appId = modelId;
			}
			stInfo.resourceType = getResourceType();
			stInfo.extraData = getExtraData();
			stInfo.searchId = getSearchId();
			stInfo.recommendId = recommendId;
			StatReporter.reportSTInfo(stInfo);
		}
	}

	// 给新的子类提供必要信息
	protected abstract String getPageId();
	
	protected abstract int getResourceType();
	
	protected abstract String getExtraData();
	
	protected abstract long getSearchId();
	
	protected abstract int getScene();

	/**
	 * Returns null unless the context is a BaseActivity with page info. The page's slot id gets
	 * the "00" suffix through STInfoUtils.insertStatusSuffix, and slotId is passed through as the
	 * card-level slot.
	 */
	protected STInfoV2 createStInfo(String pageId, int slotId) {
		STInfoV2 stInfo = null;
		STPageInfo pageInfo=null;
		if (context instanceof BaseActivity) {
			pageInfo = ((BaseActivity) context).getPageInfo();
		}
		if (pageInfo != null) {
			stInfo = new STInfoV2(pageInfo.pageId, pageId, pageInfo.prePageId,
					STInfoUtils.insertStatusSuffix(pageInfo.slotId, "00"), slotId);
			stInfo.pushInfo = buildPushInfo(0);
		}
		return stInfo;
	}
}
