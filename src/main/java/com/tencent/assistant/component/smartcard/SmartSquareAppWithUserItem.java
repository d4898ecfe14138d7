/*
 * Shows one app in a cell, like SmartSquareAppItem, but with a separate layout and an extra image
 * that is loaded from the item's text and shown only when that text is non-empty. The constructor
 * inflates the layout and finds every child view, so setData can run right after construction.
 * setData binds the icon, name, size, description, user image, download button and progress bar,
 * then sets the click listeners. The download button is made unclickable, and gets no new
 * listener, when AppDetailChecker blocks downloads for the app. handleDownloadAction, reached
 * through the button listener, finds or rebuilds the download record and chooses an action from
 * the app's state.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardItem;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class SmartSquareAppWithUserItem extends RelativeLayout {
	
	Context context;
	private LayoutInflater layoutInflater;
	
	private TXAppIconView iconView;
	private TextView nameView;
	private TextView sizeView;
	private TextView infoView;
	private TXImageView userImageView;
	private DownloadButton downloadButton;
	private TXDwonloadProcessBar progressBar;
	
	private IViewInvalidater invalidater;
	
	SmartCardItem appData;
	
	/**
	 * The invalidater is only stored in a field; none of the methods here pass it to the icon or
	 * the user image.
	 */
	public void setViewInvalidater(IViewInvalidater invalidater){
		this.invalidater = invalidater;
	}
	
	public SmartSquareAppWithUserItem(Context context) {
		this(context, null);
	}

	public SmartSquareAppWithUserItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		initViews();
	}

	private void initViews() {
		layoutInflater.inflate(2130903348, this);
		
		iconView = (TXAppIconView) findViewById(2131165675);
		nameView = (TextView) findViewById(2131165818);
		sizeView = (TextView) findViewById(2131166168);
		infoView = (TextView) findViewById(2131165272);
		userImageView = (TXImageView) findViewById(2131166306);
		downloadButton = (DownloadButton) findViewById(2131166305);
		progressBar = (TXDwonloadProcessBar) findViewById(2131165902);
	}

	/**
	 * A null item, or one without an app model, leaves the previous binding, including listeners,
	 * in place.
	 */
	public void setData(SmartCardItem item, STInfoV2 stInfo){
		appData = item;
		
		if(appData!= null && appData.appModel != null)
		{
			iconView.updateImageView(appData.appModel.iconUrl, 2130838072,TXImageViewType.NETWORK_IMAGE_ICON);
			nameView.setText(appData.appModel.appName);
			sizeView.setText(StorageSizeFormatter.formatSize(appData.appModel.fileSize));
			infoView.setText(appData.getSpannedDescription());			
			
			// appData.text is used as the image URL. A null or empty value sets the view to GONE,
			// so the view takes no space instead of showing a placeholder.
			if (!TextUtils.isEmpty(appData.text)){
				userImageView.setVisibility(View.VISIBLE);
				userImageView.updateImageView(appData.text, 2130837633,TXImageViewType.NETWORK_IMAGE_ICON);
			}else{
				userImageView.setVisibility(View.GONE);
			}
			
			downloadButton.setModel(appData.appModel);
			// Only the size view is passed to the progress bar here, while the plain cell passes
			// the info view as well.
			progressBar.bindToViews(appData.appModel, new View[]{
					sizeView
			});
			
			// When downloads are blocked, the button is only made unclickable, and any listener
			// from an earlier binding stays set on it. When downloads are allowed, clickability is
			// restored and a new listener carrying the current stInfo replaces the old one.
			if(AppDetailChecker.shouldBlockDownload(appData.appModel)){
				downloadButton.setClickable(false);
			}else{
				downloadButton.setClickable(true);
				downloadButton.setOnClickListener(new SmartSquareAppWithUserClickListener(this,stInfo));
			}
			// The cell-wide listener is set whether or not the download is blocked.
			setOnClickListener(new SmartSquareAppWithUserDetailListener(this, stInfo));
		}
	}
	
	final void handleDownloadAction(SimpleAppModel model,View view,String pkgName,STInfoV2 stInfo) {
		// 获得下载信息
		if (model == null) {
			return;
		}
		// Needs a non-null model, checked above. The proxy lookup may return null when no record
		// exists for this app yet.
		DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(model);
		StatInfo statInfo = STInfoUtils.toStatInfo(stInfo);
		if(info!=null) {
			// A record that is out of date for this model is removed from the proxy and cleared,
			// which makes the branch below build a new one.
			if (info.needsUpdateFrom(model)) {
				DownloadProxy.getInstance().deleteDownloadInfo(info.ticket);
				info = null;
			}
		}
		
		// Only a newly built record gets the button and progress bar attached as listeners; a
		// reused record just takes the current statistics.
		if (info == null) {
			info = DownloadInfo.fromAppModelWithListeners(model, statInfo, downloadButton,progressBar);
		} else {
			info.applyStatInfo(statInfo);
		}

		// INSTALLING and UNINSTALLING only show a toast and start no download action. States that
		// are not listed leave the switch without doing anything.
		switch (AppModelHelper.getAppState(model)) {
		case ILLEGAL:
		case FAIL:
		case DOWNLOAD:
		case UPDATE:
			DownloadUiManager.getInstance().resumeDownload(info);
			break;
		case INSTALLING:
			Toast.makeText(context, 2131362188, Toast.LENGTH_SHORT).show();
			break;
		case UNINSTALLING:
			Toast.makeText(context, 2131362189, Toast.LENGTH_SHORT).show();
			break;
		case INSTALLED:
			DownloadUiManager.getInstance().launchOrInstall(info);
			break;
		case QUEUING:
		case DOWNLOADING:
			DownloadUiManager.getInstance().restartDownload(info.ticket);
			break;
		case PAUSED:
			DownloadUiManager.getInstance().pauseDownload(info);
			break;
		case DOWNLOADED:
			DownloadUiManager.getInstance().reinstallDownload(info);
			break;
		}

	}
}
