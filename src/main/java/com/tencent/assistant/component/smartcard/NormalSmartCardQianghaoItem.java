/*
 * Binds a SmartCardGrabModel to a card showing the grab app's icon, name, category-and-size info,
 * download button, description and a spaced-out queue number. initView inflates the layout, sets
 * the info view type and binds. updateView rebinds through the same bindData. The first draw
 * reports exposure once, guarded by the inherited hasInit flag.
 */
package com.tencent.assistant.component.smartcard;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.manager.PendingFlagManager;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardGrabModel;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.ListItemInfoView.InfoType;
import com.tencent.assistantv2.st.page.STInfoV2;

public class NormalSmartCardQianghaoItem extends NormalSmartcardBaseItem {
	
	private TextView queueText;
	private TXImageView iconImage;
	private TextView nameText;
	private DownloadButton downloadButton;
	private TextView descText;
	private ListItemInfoView infoView;
	
	/**
	 * Holds the last grab model bound. It is only replaced when smartcardModel is a
	 * SmartCardGrabModel.
	 */
	SmartCardGrabModel qianghaoModel = null;

	public NormalSmartCardQianghaoItem(Context context) {
		this(context, null);
	}

	public NormalSmartCardQianghaoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NormalSmartCardQianghaoItem(Context context, SmartCardBaseModel model,
			SmartcardListener listener, IViewInvalidater invalidater) {
		super(context, model, listener, invalidater);
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// hasInit is set before reporting, so later redraws do not report exposure again.
		if(!hasInit){
			hasInit=true;
			reportExposure();
		}
	}

	@Override
	protected void initView() {
		inflater.inflate(R.layout.component_smartcard_qianghao, this);
		queueText = (TextView)findViewById(R.id.queue_text);
		iconImage=(TXImageView)findViewById(R.id.qianghao_app_icon);
		nameText=(TextView) findViewById(R.id.qianghao_app_name);
		downloadButton=(DownloadButton)findViewById(R.id.download_button);
		infoView=(ListItemInfoView)findViewById(R.id.qianghao_app_info);
		// CATEGORY_SIZE is set once here, before the first bind, and bindData never changes it.
		infoView.setInfoType(InfoType.CATEGORY_SIZE);
		descText = (TextView)findViewById(R.id.app_tag_intro);
		
		
		bindData();
	}

	@Override
	protected void updateView() {
		bindData();
	}

	private void bindData() {
		if (smartcardModel instanceof SmartCardGrabModel) {
			qianghaoModel = (SmartCardGrabModel) smartcardModel;
		}
		// Returns before touching any view when there is no model or no grabApp.
		if (qianghaoModel == null || qianghaoModel.grabApp == null) {
			return;
		}
		downloadButton.setModel(qianghaoModel.grabApp);
		
		// 构建统计
		STInfoV2 st=createStInfo("03_001", 200);
		if (st != null) {
			st.updateWithSimpleAppModel(qianghaoModel.grabApp);
		}
		
		// button绑定数据
		if (AppDetailChecker.shouldHideButton(qianghaoModel.grabApp)) { // 不显示的按钮,设置不可点击
			downloadButton.setClickable(false);
		} else {
			downloadButton.setClickable(true);
			downloadButton.bindStatInfo(st);
		}
		
		String jumpUrl = qianghaoModel.grabUrl;
		// A tap anywhere on the card goes to one listener holding grabUrl and the stat info.
		setOnClickListener(new NormalSmartCardQianghaoClickListener(this, jumpUrl, st));
		
		iconImage.updateImageView(qianghaoModel.grabApp.iconUrl, R.drawable.pic_defaultdown, TXImageViewType.NETWORK_IMAGE_ICON);
		
		nameText.setText(qianghaoModel.grabApp.appName);
		
		infoView.bind(qianghaoModel.grabApp);
		
		// The queue number is grabCount plus 19999, with one more added when PendingFlagManager
		// flags this appId. For example, grabCount 5 shows 20004 unflagged and 20005 flagged.
		if(PendingFlagManager.getInstance().isFlagged(qianghaoModel.grabApp.appId)){
			queueText.setText(spaceOutText(String.valueOf(qianghaoModel.grabCount+ 19999 + 1)));
		}
		else {
			queueText.setText(spaceOutText(String.valueOf(qianghaoModel.grabCount+ 19999)));
		}
		
		descText.setText(qianghaoModel.grabDesc);
	}
	
	/**
	 * Puts one space between every pair of characters, so "20004" becomes "2 0 0 0 4". Null and
	 * strings shorter than two characters come back unchanged.
	 */
	private String spaceOutText(String textContent){
		if(null != textContent && textContent.length() >= 2){
			StringBuffer tmp = new StringBuffer("");
			for(int i = 0 ; i < textContent.length() ; i++){
				tmp.append(textContent.charAt(i));
				if(i < textContent.length()-1){
					tmp.append(" ");
				}
			}
			return tmp.toString();
		}
		
		return textContent;
	}
}
