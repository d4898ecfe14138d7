/*
 * Shows one app from a SmartCardPlayerModel as a card with icon, name, an optional auth badge,
 * info line, download button, description and a banner image. initView inflates the layout, looks
 * up the child views and binds once. updateView rebinds the same views from the current
 * smartcardModel through bindData. bindData builds one download state and one stat info object and
 * hands them to the info view, the download button and both click listeners, so all of them work
 * from the same app.
 */
package com.tencent.assistant.component.smartcard;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardPlayerModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.page.STInfoV2;

public class NormalSmartCardPlayerSHowItem extends NormalSmartcardBaseItem {
	private TXAppIconView appIcon;
	
	private TextView nameText;
	
	private DownloadButton downloadButton;
	
	private ListItemInfoView infoView;
	
	private TextView  descText;
	
	private RelativeLayout clickArea;
	private TXImageView bannerImage;

	public NormalSmartCardPlayerSHowItem(Context context) {
		super(context);
	}

	public NormalSmartCardPlayerSHowItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NormalSmartCardPlayerSHowItem(Context context, SmartCardBaseModel model,
			SmartcardListener listener, IViewInvalidater invalidater) {
		super(context, model, listener, invalidater);
	}

	@Override
	protected void initView() {
		inflater.inflate(R.layout.component_smartcard_playerzhuanqu, this);
		
		appIcon=(TXAppIconView)findViewById(R.id.app_icon_img);
		downloadButton=(DownloadButton)findViewById(R.id.state_app_btn);
		nameText=(TextView)findViewById(R.id.app_name_txt);
		infoView=(ListItemInfoView)findViewById(R.id.download_times_time);
		descText=(TextView)findViewById(R.id.app_tag_intro);
		clickArea=(RelativeLayout)findViewById(R.id.click_layout);
		bannerImage=(TXImageView) findViewById(R.id.big_banner_layout);
		
		bindData();
	}

	@Override
	protected void updateView() {
		bindData();
	}

	/**
	 * Does nothing when the model is not a SmartCardPlayerModel or has no playerApp, so the views
	 * keep whatever an earlier bind put in them.
	 */
	private void bindData() {
		SmartCardPlayerModel itemData=null;
		if(smartcardModel instanceof SmartCardPlayerModel){
			itemData= (SmartCardPlayerModel)smartcardModel;
		}
		if(itemData==null || itemData.playerApp==null) return;
		
		// 填充数据
		AppDownloadState downloadState = AppModelHelper.buildDownloadModel(itemData.playerApp);
		appIcon.updateImageView(itemData.playerApp.iconUrl, R.drawable.pic_defaultdown, TXImageViewType.NETWORK_IMAGE_ICON);
		
		nameText.setText(itemData.playerApp.appName);
		// 应用鉴权标签
		if (1 == (int)(itemData.playerApp.flag >> 2 & 3)) {
			// Reached when bits 2–3 of flag equal 1. Flag 4 gives (4 >> 2) & 3 = 1 and puts
			// icon_auth to the right of the name, 6dp from it. Flag 12 gives 3 and takes the else
			// branch.
			Drawable rightDrawable = context.getResources().getDrawable(R.drawable.icon_auth);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			nameText.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(6.0F));
			nameText.setCompoundDrawables(null, null, rightDrawable, null);
		}else {
			// Clearing is needed because updateView rebinds the same TextView, and a badge from an
			// earlier app would otherwise stay.
			nameText.setCompoundDrawables(null, null, null, null);
		}
		
		// The info view and the button get the same downloadState object, so both start from one
		// snapshot of the app's download status.
		infoView.bind(itemData.playerApp, downloadState);
		downloadButton.setModelWithInfo(itemData.playerApp, downloadState);
		// 填充数据end
		
		// 构建统计
		STInfoV2 st=createStInfo("03_001", 200);
		// createStInfo can return null, and st is still handed to the button and the listeners
		// below.
		if (st != null) {
			st.updateWithSimpleAppModel(itemData.playerApp);
		}
		
		// button绑定数据
		if (AppDetailChecker.shouldHideButton(itemData.playerApp)) { // 不显示的按钮,设置不可点击
			// A hidden button is made unclickable and gets no stat info; only the clickable branch
			// calls bindStatInfo.
			downloadButton.setClickable(false);
		} else {
			downloadButton.setClickable(true);
			downloadButton.bindStatInfo(st);
		}
		
		descText.setText(itemData.playerApp.description);
		
		// banner
		bannerImage.updateImageView(itemData.playerTitle, R.drawable.pic_defaultdown, TXImageViewType.NETWORK_IMAGE_MIDDLE);

		// 监听
		setOnClickListener(new NormalSmartCardPlayerDetailListener(this, itemData, st));
		// The whole item and clickArea get separate listeners, both built from the same model and
		// stat info and recreated on every bind.
		clickArea.setOnClickListener(new NormalSmartCardPlayerDownloadListener(this, itemData, st));
	}
	/**
	 * Gives the base class the player app when the model is a SmartCardPlayerModel, and otherwise
	 * falls back to the base lookup.
	 */
	@Override
	protected SimpleAppModel getAppModel(){
		if(smartcardModel instanceof SmartCardPlayerModel){
			SmartCardPlayerModel m= (SmartCardPlayerModel)smartcardModel;
			return m.playerApp;
		}else{
			return super.getAppModel();
		}
	}
	
}
