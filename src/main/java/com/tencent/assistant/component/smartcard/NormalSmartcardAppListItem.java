/*
 * Shows a row of apps from a SmartCardAppListModel, each with icon, name, size, progress bar and
 * download button, plus an optional more link. bindData clears the apps container and then either
 * hides the card or builds one horizontal row of equal-weight item views through buildAppsRow and
 * bindAppItem. resetCurrentItems rebinds that existing row in place. Each item carries its own
 * stat info keyed by a slot id from getSlotPageId and its position. handleDownloadAction maps the
 * app's current AppState to a DownloadUiManager call. Card exposure is reported once on first
 * draw.
 */
package com.tencent.assistant.component.smartcard;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardAppListModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class NormalSmartcardAppListItem extends NormalSmartcardBaseItem {

	private View listContainer;
	private TextView titleText;
	private TextView moreButton;
	private LinearLayout appsContainer;
	
	private int activityPageId = 2000;
	/**
	 * Prefix for per-item slot ids; when it is empty, getSlotPageId uses its default.
	 */
	private String slot = "";
	// 只弹一次
	private boolean toastShown = false;
	/**
	 * Only read when an item is bound, so setIsShowSize takes effect on the next bind or reset.
	 */
	private boolean showSize = true;
	/**
	 * Public list of the apps currently shown. The same list object is cleared and refilled on
	 * each visible bind.
	 */
	public ArrayList<SimpleAppModel> showApps;
	
	public NormalSmartcardAppListItem(Context context) {
		super(context);
	}

	public NormalSmartcardAppListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NormalSmartcardAppListItem(Context context,
			SmartCardBaseModel model, SmartcardListener listener,
			IViewInvalidater invalidater) {
		super(context, model, listener, invalidater);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!hasInit){
			hasInit=true;
			reportExposure();
		}
	}

	@Override
	protected void initView() {
		contentView=inflater.inflate(R.layout.component_smartcard_applist, this);
		listContainer=findViewById(R.id.container_layout);
		titleText=(TextView)findViewById(R.id.app_name_txt);
		moreButton=(TextView)findViewById(R.id.assisant_arrow);
		appsContainer=(LinearLayout)findViewById(R.id.apps_container);
		
		bindData();
	}

	@Override
	protected void updateView() {
		bindData();
	}
	
	public void setIsShowSize(boolean islayershow)
	{
		this.showSize = islayershow;
		
	}

	private void bindData() {
		// Views from the previous bind are removed first, including when the card ends up hidden.
		appsContainer.removeAllViews();
		
		SmartCardAppListModel itemData=(SmartCardAppListModel)smartcardModel;
		// The card is shown only when maxCount is positive and at least maxCount apps are present.
		// With maxCount 4, six apps show four, and three apps hide the card.
		if(itemData==null || itemData.maxCount<=0 
				|| itemData.appModels==null
				|| itemData.appModels.size()==0
				|| itemData.appModels.size()<itemData.maxCount){
			// 隐藏起来
			setAllVisibility(View.GONE);
			setBackgroundResource(android.R.color.transparent);
			setPadding(0,0,0,0);
		}else{
			// 列表数据
			setBackgroundResource(R.drawable.bg_card_selector_padding);
			setAllVisibility(View.VISIBLE);
			
			// A copy is taken, so the subList below views the copy and not the model's own list.
			ArrayList<SimpleAppModel> apps=new ArrayList<SimpleAppModel>(itemData.appModels);
			
			// 标题
			titleText.setText(itemData.cardTitle);
			
			// 列表图标
			View listView;
			int itemSize =0 ; 
			// The hidden branch has already ruled out fewer than maxCount apps, so itemSize always
			// ends up equal to maxCount here.
			if(apps.size()>itemData.maxCount){
				itemSize=itemData.maxCount;
			}else{
				itemSize=apps.size();
			}
			
			if(Global.isDev())
				XLog.d("SmartCard","NormalSmartCardAppListItem size:"+itemSize);
			List<SimpleAppModel> sublist=apps.subList(0, itemSize);
			
			if(showApps==null)
				showApps = new ArrayList<SimpleAppModel>();
			showApps.clear();
			showApps.addAll(sublist);
			listView=buildAppsRow(sublist);
			
			appsContainer.addView(listView);
			
			// 更多应用
			if(itemData.totalCount>itemData.maxCount 
					&& !TextUtils.isEmpty(itemData.cardDesc)){
				// 显示更多按钮
				moreButton.setText(itemData.cardLink);
				// The more button appears only when totalCount exceeds maxCount and cardDesc is
				// non-empty, and its text comes from cardLink.
				moreButton.setOnClickListener(moreClickListener);
				moreButton.setVisibility(View.VISIBLE);
			}else{
				moreButton.setVisibility(View.GONE);
			}
		}
	}
	
	public void setAllVisibility(int visibility){
		contentView.setVisibility(visibility);
		listContainer.setVisibility(visibility);
		appsContainer.setVisibility(visibility);
	}
	
	private View buildAppsRow(List<SimpleAppModel> apps){
		LinearLayout layout =new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Every item shares these params with weight 1, so the items split the row width equally.
		LinearLayout.LayoutParams listParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		listParams.weight=1.0f;
		
		for(int i=0;i<apps.size();i++){
			View item=inflater.inflate(R.layout.component_smartcard_applist_item,null);
			
			bindAppItem(item, apps.get(i), i);
			
			layout.addView(item,listParams);
		}
		
		return layout;
	}
	
	void handleDownloadAction(SimpleAppModel app,final DownloadButton downBtn,
			final TXDwonloadProcessBar pbProgress,STInfoV2 st){
		if(null == app){
			return ;
		}
		
		// An existing task for which needsUpdateFrom(app) is true is deleted and replaced. The new
		// DownloadInfo is built with this button and progress bar as listeners. A kept task only
		// receives the new stat info.
		final DownloadInfo downInfo = DownloadProxy.getInstance().getDownloadInfo(app);
		StatInfo statInfo = STInfoUtils.toStatInfo(st);

		DownloadInfo newDownInfo = downInfo;
		// check apk whether we need change the task for update exit info
		if(downInfo != null && downInfo.needsUpdateFrom(app)) {
			DownloadProxy.getInstance().deleteDownload(downInfo.ticket);
			newDownInfo = null;
		}

		if( newDownInfo == null ){
			// 创建成功后启动下载
			newDownInfo = DownloadInfo.fromAppModelWithListeners(app,statInfo,downBtn,pbProgress);
		} else {
			newDownInfo.applyStatInfo(statInfo);
		}

		// The app's state picks the action. DOWNLOAD, UPDATE, ILLEGAL and FAIL call
		// resumeDownload, and SDKUNSUPPORT, INSTALLING and UNINSTALLING only show a toast.
		AppState state=AppModelHelper.getAppState(app);
		switch(state){
		case DOWNLOAD:
		case UPDATE:
			// bindAppItem tags each icon with app.getDownloadTicket(). Here the icon is looked up
			// by the task's ticket, and its image is recycled after the download resumes.
			ImageView imgIcon = (ImageView) findViewWithTag(newDownInfo.ticket);
			// 下载任务的startDownload 加入了DownloadListener到该task
			DownloadUiManager.getInstance().resumeDownload(newDownInfo);
			ImageRecycleUtils.recycleImage(imgIcon);
			if (smartcardModel.cardType == 2
					&& !toastShown) {
				toastShown = true;
				Toast.makeText(context, context.getResources().getString(R.string.download_grow_toast), Toast.LENGTH_SHORT).show();
			}
			break;
		case DOWNLOADING:
		case QUEUING:
			DownloadUiManager.getInstance().restartDownload(newDownInfo.ticket);
			break;
		case PAUSED:
			DownloadUiManager.getInstance().pauseDownload(newDownInfo);
			break;
		case DOWNLOADED:
			DownloadUiManager.getInstance().reinstallDownload(newDownInfo);
			break;
		case INSTALLED:
			DownloadUiManager.getInstance().launchOrInstall(newDownInfo);
			break;
		case ILLEGAL:
		case FAIL:
			// restart download
			DownloadUiManager.getInstance().resumeDownload(newDownInfo);
			break;
		case SDKUNSUPPORT:
			Toast.makeText(context, R.string.minSdk_tip, Toast.LENGTH_SHORT).show();
			break;
		case INSTALLING:
			Toast.makeText(context, R.string.installing, Toast.LENGTH_SHORT).show();
			break;
		case UNINSTALLING:
			Toast.makeText(context, R.string.uninstalling, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	public void setActivityPageId(int activityPageId) {
		this.activityPageId = activityPageId;
	}
	public void setSlot(String slot) {
		this.slot = slot;
	}
	
	/**
	 * Builds the slot id from slot, adding a trailing underscore when it is missing, or uses "03_"
	 * when slot is empty. StringUtils.formatThreeDigits of the 1-based position is then appended,
	 * so slot "05" and idx 0 give "05_" followed by the formatted 1.
	 */
	private String getSlotPageId(int idx) {
		String tempSlot = "03_";
		if (!TextUtils.isEmpty(slot)) {
			if (slot.endsWith("_")) {
				tempSlot = slot;
			} else {
				tempSlot = slot + "_";
			}
		}
		tempSlot += StringUtils.formatThreeDigits(idx + 1);
		return tempSlot;
	}
	
	/**
	 * Rebinds the existing item views in place instead of rebuilding the row. It does nothing when
	 * there is no row, when the first child is not a LinearLayout, or when the row has fewer
	 * children than apps to show.
	 */
	public void resetCurrentItems() {
		if (appsContainer == null || appsContainer.getChildCount() == 0)
			return;
		View child = appsContainer.getChildAt(0);
		if (!(child instanceof LinearLayout)) {
			return;
		}
		LinearLayout childLayout = (LinearLayout) child;
		// Unlike bindData, this reads appModels directly and needs a SmartCardAppListModel with a
		// non-null list.
		SmartCardAppListModel itemData=(SmartCardAppListModel)smartcardModel;
    	int itemSize;
    	if(itemData.appModels.size()>itemData.maxCount){
    		itemSize=itemData.maxCount;
    	}else{
    		itemSize=itemData.appModels.size();
    	}
    	if (childLayout.getChildCount() < itemSize)
    		return;
		List<SimpleAppModel> sublist = itemData.appModels.subList(0, itemSize);
		for(int i=0;i<sublist.size();i++){
			bindAppItem(childLayout.getChildAt(i), sublist.get(i), i);
		}
	}
	
	/**
	 * Fills one item view and gives it a stat info keyed by its position. reportContentAppExposure
	 * runs on every call, including rebinds from resetCurrentItems.
	 */
	private void bindAppItem(View view, final SimpleAppModel app, 
			final int position) {
		TXImageView ic = (TXImageView)view.findViewById(R.id.app_icon);
		ic.updateImageView(app.iconUrl, R.drawable.pic_defaultdown,TXImageViewType.NETWORK_IMAGE_ICON);
		
		TextView title=(TextView)view.findViewById(R.id.app_name);
		title.setText(app.appName);
		
		TextView size=(TextView)view.findViewById(R.id.down_size_text);	
		size.setText(StorageSizeFormatter.formatSize(app.fileSize));
		if (!showSize)
			size.setVisibility(View.GONE);
		
		//进度条
		final TXDwonloadProcessBar pbProgress=(TXDwonloadProcessBar)view.findViewById(R.id.down_progress);
		pbProgress.bindToViews(app, new View[]{ size });
		
		DownloadButton downBtn=(DownloadButton)view.findViewById(R.id.app_download_btn);
		downBtn.setModel(app);
			
		// 每个应用对应的图标都有tag
		ic.setTag(app.getDownloadTicket());
			
		// The icon tag set just above is what handleDownloadAction passes to findViewWithTag.
		downBtn.setTag(R.id.smartCardIdType,getSmartcardIdString());
		
		// 构建统计
		STInfoV2 st=createStInfo(getSlotPageId(position), 100);
		if (st != null) {
			st.updateWithSimpleAppModel(app);
		}
		reportContentAppExposure(app, st);

		// button绑定数据
		if (AppDetailChecker.shouldHideButton(app)) { // 不显示的按钮,设置不可点击
			downBtn.setClickable(false);
		} else {
			downBtn.setClickable(true);
			// The download listener is only set when the button is not hidden.
			downBtn.setOnClickListener(new NormalSmartcardAppDownloadListener(this, app,downBtn,pbProgress,st));
		}	
		view.setTag(R.id.smartCardIdType,getSmartcardIdString());
		// Taps elsewhere on the item go to a separate item listener, which is set whether or not
		// the button is hidden.
		view.setOnClickListener(new NormalSmartcardAppItemListener(this, app,st));
	}
}
