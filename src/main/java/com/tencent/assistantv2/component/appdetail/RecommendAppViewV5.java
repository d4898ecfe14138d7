/*
 * Shows up to four recommended apps in a horizontal block of fixed slots, each with an icon, a
 * name, tag text, and optionally a download button and progress bar. Callers feed it through
 * setRecommendApps or setCardItems. Both copy at most four entries into recommendInfos and then
 * run updateTitle and updateItemViews, which pick the title text and fill or hide each slot. For
 * page types 1, 3, 4 and 5 each slot also gets a SimpleAppModel in appModels. The download
 * buttons, progress bars, download clicks and exposure reports read that model by slot index. Slot
 * ids for statistics are built from pageTag, so they only carry it once setPageTag has run, and
 * release detaches the per-slot listeners.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.appdetail.CustomTextView;
import com.tencent.assistant.component.appdetail.CustomTextView.CustomTextViewInterface;
import com.tencent.assistant.component.appdetail.process.AppDetailActionController;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.callback.AppStateCallback;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情页的“猜你喜欢”
 */
public class RecommendAppViewV5 extends LinearLayout implements CustomTextViewInterface
{
	private View recommendContainer;
	Context context;
	
	private View recommendHeader;
	private CustomTextView titleView;
	
	//底部 
	Handler handler;
	/**
	 * The slot arrays are parallel: index i in each holds one piece of slot i, and initViews fills
	 * all four.
	 */
	private LinearLayout []itemLayouts= new LinearLayout[4] ;
	private TXImageView []itemIcons = new TXImageView[4]; 
	private TextView []itemNames = new TextView[4];
	TextView []itemTags = new TextView[4];
	DwonloadButtonForAppDetail []itemDownloadButtons = new DwonloadButtonForAppDetail[4]; 
	TXDwonloadProcessBar []itemProgressBars = new TXDwonloadProcessBar[4]; 
	
	/**
	 * Backing data for the slots in display order; setRecommendApps and setCardItems cap it at
	 * four so it never outruns the slot arrays.
	 */
	List<RecommendAppInfo> recommendInfos = new ArrayList<RecommendAppInfo>();
	private List<CardItem> cardItems = new ArrayList<CardItem>();
	/**
	 * Models indexed by slot, added in updateItemViews only for page types 1, 3, 4 and 5.
	 */
	List<SimpleAppModel> appModels = new ArrayList<SimpleAppModel>();
	private List<SimpleAppInfo> simpleAppInfos = new ArrayList<SimpleAppInfo>();
	
	private boolean isJumping = false;
	private int pageType =0;
	public String sourceTag = "";
	private long lastClickTime = -100;

	/**
	 * 2000 acts as the not-set value: openAppDetail and viewExposureST replace it with the
	 * activity's default page tag.
	 */
	private int preActivityTag = 2000;
	
	public String pageName = "";
	
	private AppListPageModel recommendCache = new AppListPageModel();
	
	/**
	 * appStateCallback is registered here on every setRecommendApps or setCardItems call.
	 */
	AppDetailEngine stateRegistry = new AppDetailEngine();
	
	
	private String cardTitle = "";
	
	/**
	 * When set, updateItemViews takes the slot count and the models from cardItems instead of
	 * recommendInfos, and the flag is passed to the detail page as same_tag_app.
	 */
	private boolean sameTagApp = false;
	private String pageTag = "";
	
	public RecommendAppViewV5(Context context) {
		super(context);		
		this.context = context;
		initViews();
	}
	
	public RecommendAppViewV5(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews()
	{
		setOrientation(LinearLayout.HORIZONTAL);
		inflate(context, 2130903298, this);
		handler = new Handler();
		
		this.recommendContainer = findViewById(R.id.bottom_layout);  
		this.recommendHeader = findViewById(R.id.bottom_layout);
		this.titleView = (CustomTextView)findViewById(R.id.header_title);
		
		titleView.setStListener(this);
		
		itemLayouts[0] = (LinearLayout) findViewById(R.id.recommend_layout1);
		itemLayouts[1] = (LinearLayout) findViewById(R.id.recommend_layout2);
		itemLayouts[2] = (LinearLayout) findViewById(R.id.recommend_layout3);
		itemLayouts[3] = (LinearLayout) findViewById(R.id.recommend_layout4);
		
		// All four slots share one click listener, which already exists here because field
		// initializers run before the constructor body calls initViews.
		for(int i = 0; i < itemLayouts.length; ++i){
			itemLayouts[i].setOnClickListener(itemClickListener);
			itemLayouts[i].setBackgroundResource(2130838215);
		}
		
		itemIcons[0] = (TXImageView) findViewById(R.id.app_icon1); 
		itemIcons[1] = (TXImageView) findViewById(R.id.app_icon2);
		itemIcons[2] = (TXImageView) findViewById(R.id.app_icon3);
		itemIcons[3] = (TXImageView) findViewById(R.id.app_icon4);
		
		itemNames[0] = (TextView) findViewById(R.id.app_name1);
		itemNames[1] = (TextView) findViewById(R.id.app_name2);
		itemNames[2] = (TextView) findViewById(R.id.app_name3);
		itemNames[3] = (TextView) findViewById(R.id.app_name4);
		
		itemTags[0]= (TextView) findViewById(R.id.app_tag_1);
		itemTags[1]= (TextView) findViewById(R.id.app_tag_2);
		itemTags[2]= (TextView) findViewById(R.id.app_tag_3);
		itemTags[3]= (TextView) findViewById(R.id.app_tag_4);
		
		itemDownloadButtons[0] = (DwonloadButtonForAppDetail) findViewById(R.id.app_down_btn1); 
		itemDownloadButtons[1] = (DwonloadButtonForAppDetail) findViewById(R.id.app_down_btn2);
		itemDownloadButtons[2] = (DwonloadButtonForAppDetail) findViewById(R.id.app_down_btn3);
		itemDownloadButtons[3] = (DwonloadButtonForAppDetail) findViewById(R.id.app_down_btn4);
		
		itemProgressBars[0] = (TXDwonloadProcessBar) findViewById(R.id.progressBar1); 
		itemProgressBars[1] = (TXDwonloadProcessBar) findViewById(R.id.progressBar2);
		itemProgressBars[2] = (TXDwonloadProcessBar) findViewById(R.id.progressBar3);
		itemProgressBars[3] = (TXDwonloadProcessBar) findViewById(R.id.progressBar4);
		
	}
	
	/**
	 * Stores the tag first because getSlotId reads it, then stamps each slot layout with its
	 * statistics slot id and its integer index.
	 */
	public void setPageTag(String pageTag)
	{
		this.pageTag = pageTag;
		
		for(int i = 0; i < itemLayouts.length; ++i){
			itemLayouts[i].setTag(R.id.tma_st_slot_tag, getSlotId(i));
			itemLayouts[i].setTag(R.id.tma_st_app_installed_tag,Integer.valueOf(i));
		}
	}
	
	/**
	 * Joins pageTag, the three-digit form of the 1-based position and that position modulo 4; for
	 * index 3 the position is 4, so the id ends in |0, while indexes 0 to 2 end in |1 to |3.
	 */
	final String getSlotId(int index) {
		return pageTag + "_" + StringUtils.formatThreeDigits(index + 1) + "|"
				+ ((index + 1) % 4);
	}
	
	/**
	 * Maps a slot layout's view id to the info in that slot; returns null for any other id or when
	 * too few infos were supplied, e.g. the fourth layout with only three infos.
	 */
	final RecommendAppInfo getRecommendInfo(int selectedId)
	{
		
		RecommendAppInfo info = null;
		switch(selectedId)
		{
		case R.id.recommend_layout1:
			if(recommendInfos.size() > 0 )
			info = recommendInfos.get(0);
			break;
		case R.id.recommend_layout2:
			if(recommendInfos.size() > 1 )
			info = recommendInfos.get(1);
			break;
		case R.id.recommend_layout3:
			if(recommendInfos.size() > 2 )
			info = recommendInfos.get(2);
			break;
		case R.id.recommend_layout4:
			if(recommendInfos.size() > 3 )
			info = recommendInfos.get(3);
			break;
		}		
		
		return info;
	}
	
	
	private OnClickListener itemClickListener = new RecommendAppClickListener(this);
	
	
	/**
	 * Starts the detail page for a recommended app; inside AppDetailActivityV5 only the same-tag
	 * flag is added, elsewhere a StatInfo carrying the previous page id and the item's extraData
	 * as recommendId is attached.
	 */
	void openAppDetail(RecommendAppInfo info)
	{
		// isJumping is cleared right after startActivity returns, so it only turns away a call
		// made while this one is still running.
		if(info==null || isJumping) return;
		isJumping = true;
		
		Intent intent = new Intent(context, AppDetailActivityV5.class);
		
		intent.putExtra("com.tencent.assistant.PACKAGE_NAME", info.pkgName );
		intent.putExtra("com.tencent.assistant.APP_ID", info.appId);
		
		if(context instanceof AppDetailActivityV5){
			intent.putExtra("same_tag_app", sameTagApp);
		}else{
			// 2008 is kept when the context is not a BaseActivity; otherwise the stored tag is
			// used, with the not-set value 2000 swapped for the activity's default page tag.
			int prePageId = 2008;
			if(context instanceof BaseActivity){
				prePageId = getPreActivityTag();
				if(prePageId == 2000)
					prePageId = ((BaseActivity)context).getDefaultPageTag();
				intent.putExtra("preActivityTagName", prePageId);
			}
			
			StatInfo statInfo = new StatInfo(0,prePageId,0,"",0);
			statInfo.recommendId = info.extraData;
			intent.putExtra("statInfo", statInfo);
		}
		
		context.startActivity(intent);
		isJumping = false;
	}
	
	public void setPreActivityTag(int prePageTag){
		this.preActivityTag = prePageTag;
	}
	
	public int getPreActivityTag(){
		return preActivityTag;
	}
	
	/**
	 * 从Model信息打开应用
	 * @param model
	 */
	private void openAppDetail(SimpleAppModel model)
	{
		// Used by handleDownloadClick for flagged apps; unlike the RecommendAppInfo overload it
		// always sends same_tag_app and never a StatInfo.
		if(model==null || isJumping) return;
		isJumping = true;
		
		Intent intent = new Intent(context, AppDetailActivityV5.class);
		
		intent.putExtra("com.tencent.assistant.PACKAGE_NAME", model.packageName);
		intent.putExtra("com.tencent.assistant.APP_ID", model.appId);
		intent.putExtra("same_tag_app", sameTagApp);
		
		context.startActivity(intent);
		isJumping = false;
	}		
	
	public void setSameTagApp(boolean same)
	{
		this.sameTagApp = same;
	}
	
	public void setRecommendApps(int pageType, List<RecommendAppInfo> appInfos){
		setRecommendApps(pageType, appInfos, "");
	}
	
	public void setRecommendApps(int pageType, List<RecommendAppInfo> appInfos, String titleName)
	{
		setRecommendApps(pageType, appInfos, null, titleName);
	}
	
	/**
	 * Null or empty input is ignored and leaves the current slots as they are; a null
	 * simpleAppInfos keeps the list set earlier, whose entries updateItemViews matches to slots by
	 * index.
	 */
	public void setRecommendApps(int pageType, List<RecommendAppInfo> appInfos, List<SimpleAppInfo> simpleAppInfos, String titleName)
	{
		if(appInfos==null || appInfos.size()<=0 ) return;
		
		if(appInfos.size() > 4)
		{
			// Only four slots exist; subList returns a view, but addAll below copies its entries
			// into recommendInfos.
			appInfos = appInfos.subList(0, 4);
		}
		recommendInfos.clear();
		recommendInfos.addAll(appInfos);
		
		if(simpleAppInfos != null){
			this.simpleAppInfos = simpleAppInfos;
		}
		
		// A non-empty explicit title wins over the title chosen by page type.
		if(!TextUtils.isEmpty(titleName)){
			titleView.setText(titleName);
		}else{
			updateTitle(pageType);
		}
		updateItemViews(pageType);
		
		stateRegistry.register(appStateCallback);
	}		
	
	/**
	 * Converts card items to RecommendAppInfo for display, using the formatted file size as the
	 * tag text; cardItems keeps the caller's list or a subList view of it, which updateItemViews
	 * reads when sameTagApp is set.
	 */
	public void setCardItems(String typeName, int pagetype, List<CardItem> cardItems)
	{	
		if(cardItems ==null || cardItems.size()<=0 ) return;
		
		if(cardItems.size() > 4)
		{
			cardItems = cardItems.subList(0, 4);
		}
		
		this.cardItems = cardItems;
		this.cardTitle = typeName;
		
		recommendInfos.clear();
		for (int i = 0; i < cardItems.size(); i++) {
			RecommendAppInfo  info = new RecommendAppInfo();
			info.iconUrl = cardItems.get(i).appInfo.iconUrl;
			info.appId = cardItems.get(i).appInfo.appId;
			info.appName = cardItems.get(i).appInfo.appName;
			info.fileSize = cardItems.get(i).appInfo.fileSize;
			info.desc =  StorageSizeFormatter.formatSize(info.fileSize);
			recommendInfos.add(info);
		}
		
		stateRegistry.register(appStateCallback);

		updateTitle(pagetype);
		updateItemViews(pagetype);
	}
	
	/**
	 * Slots from recommendInfos.size() upward are hidden at the end, so two infos leave slots 2
	 * and 3 gone; with sameTagApp the count comes from cardItems, which setCardItems keeps the
	 * same length as recommendInfos.
	 */
	private void updateItemViews(int pagetype)
	{
		int size = this.sameTagApp?cardItems.size():recommendInfos.size();
		for(int i = 0;i < size ; i ++){
			itemLayouts[i].setVisibility(View.VISIBLE);
			RecommendAppInfo  info = recommendInfos.get(i);
			itemIcons[i].updateImageView(info.iconUrl, 2130838072, TXImageViewType.NETWORK_IMAGE_ICON);
			itemNames[i].setText(info.appName);
			if(!TextUtils.isEmpty(info.desc))
			{
            	itemTags[i].setText(info.desc);
            	itemTags[i].setVisibility(View.VISIBLE);
            }
			else
            {
            	itemTags[i].setVisibility(View.GONE);
            }
			// Page types 1, 3, 4 and 5 get a download button and progress bar bound to a
			// SimpleAppModel; other types hide both and apply the same container background that
			// type 5 uses.
			if(pagetype == 1 || pagetype == 3 || pagetype == 4 || pagetype == 5){
				AppDetailActionController appDetailActionController = new AppDetailActionController();
				if(sameTagApp){
					appModels.add(i, toAppModel(cardItems.get(i)));
				}else{
					// When a SimpleAppInfo exists at the same index, its url, apkId, sourceInfo
					// and appType go into the model; otherwise the model is built from the
					// recommend info alone.
					if(i < simpleAppInfos.size())
					appModels.add(i, toAppModel(recommendInfos.get(i),simpleAppInfos.get(i)));
					else
						appModels.add(i, toAppModel(recommendInfos.get(i)));
				}
				// The progress bar is tied to the tag view, so the two swap visibility as the
				// download state changes.
				itemProgressBars[i].bindToView(appModels.get(i), itemTags[i]);
				itemDownloadButtons[i].bindApp(appModels.get(i));
				itemDownloadButtons[i].getDownloadButton().setOnClickListener(new RecommendAppItemClickListener(this, i));
				if(pagetype == 5)
					recommendContainer.setBackgroundResource(2130837589);
			}else{
				itemDownloadButtons[i].setVisibility(View.GONE);
				itemProgressBars[i].setVisibility(View.GONE);
				recommendContainer.setBackgroundResource(2130837589);
			}
		}
		for(int i=recommendInfos.size(); i <itemLayouts.length; i++)
			itemLayouts[i].setVisibility(View.GONE);
	}

	
	/**
	 * The pageType argument picks fixed titles for 3, 6, -1 and 4; for any other value the title
	 * follows the item types, and updateTitleForType and the final fallback both read the pageType
	 * field instead.
	 */
	private void updateTitle(int pageType)
	{
		titleView.setVisibility(View.VISIBLE);
		
		if 		(pageType == 3){
			titleView.setText(2131361968);
		}else if(pageType == 6){
			titleView.setText(2131361968);
		}else if(pageType == -1){
			titleView.setVisibility(View.GONE);
		}else if(pageType == 4){
			titleView.setText(String.format(this.getResources().getString(2131361963), cardTitle));
		}else{
			// Fewer than four items use the first item's type. With exactly four, a type that item
			// 0 shares with item 1 or 2, else one shared by items 1 and 2, decides, and item 3 is
			// never compared; types 2,5,2,7 and 5,2,2,7 both give type 2.
			if(recommendInfos.size() > 0 && recommendInfos.size() < 4){
				updateTitleForType(recommendInfos.get(0).type);
			}else 
				if(recommendInfos.get(0).type == recommendInfos.get(1).type
					|| recommendInfos.get(0).type == recommendInfos.get(2).type)
			{
				updateTitleForType(recommendInfos.get(0).type);	
			}else if(recommendInfos.get(1).type == recommendInfos.get(2).type){
				updateTitleForType(recommendInfos.get(1).type);
			}else{
				// the fallback title depends on the page type set through setPageType
				if(this.pageType == 1){
					titleView.setText(2131361938);
				}else if(this.pageType == 2){
					titleView.setText(2131361939);
				}else if(this.pageType == 5){
					titleView.setText(2131361940);
				}
			}
		}
	}
	
	/**
	 * Type 2 has its own title; type 3 and all other types depend on the pageType field, and field
	 * values other than 1 or 2 leave the current text unchanged.
	 */
	private void updateTitleForType(byte type) {
		switch (type) {
		case 2:
			titleView.setText(2131361941);
			break;
		case 3:
			if(pageType == 1){
				titleView.setText(2131361942);
			}else if(pageType == 2){
				titleView.setText(2131361939);
			}
			break;
		default:
			if(pageType == 1){
				titleView.setText(2131361938);
			}else if(pageType == 2){
				titleView.setText(2131361939);
			}
			break;
		}
	}
	
	
	private AppStateCallback appStateCallback = new RecommendAppStateCallback(this);
	
	/**
	 * Inside AppDetailActivityV5 one exposure is reported per item with its slot id and extraData,
	 * which needs appModels to hold an entry for every item; elsewhere a single report for the
	 * whole block is sent, with the previous page id resolved as in openAppDetail.
	 */
	@Override
	public void viewExposureST() {
		 // pageId stays 2000 unless the context is a BaseActivity, which supplies its page tag
		 // name.
		 int pageId = 2000;
		if(this.context instanceof AppDetailActivityV5){
			for(int i = 0; i < recommendInfos.size(); i ++){
				STInfoV2 info = STInfoBuilder.buildSTInfo(context,
						appModels.get(i), getSlotId(i),
						100, null);
				info.recommendId = recommendInfos.get(i).extraData;

				StatReporter.reportSTInfo(info);
			}
		}else{
			int prePageId = getPreActivityTag();
			if(this.context instanceof BaseActivity){
				if(prePageId == 2000)
					prePageId = ((BaseActivity)context).getDefaultPageTag();
				pageId = ((BaseActivity)context).getPageTagName();
			}
			
			STInfoV2 info = new STInfoV2(prePageId, pageTag, pageId, "-1", 100);
			StatReporter.reportSTInfo(info);
		}
	}
	
	public void setPageType(int flag)
	{
		pageType = flag;
	}

	/**
	 * Apps with any of the checked flags go to the detail page instead of a download; otherwise
	 * the click goes to the download manager according to the app's current state.
	 */
	void handleDownloadClick(SimpleAppModel model,View view,int position) {
		if (model == null) {
			return;
		}

		if (model.isFlag11() || model.isFlag12()
				|| model.isFlag8or9() || model.isFlag10()
				|| model.isFlag12() || model.isFlag9()) {
			openAppDetail(model);
			return;
		}

		DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(model);

		StatInfo statInfo = STInfoBuilder.buildDownloadSTInfo(context,model);
		statInfo.slotId = getSlotId(position);
		statInfo.recommendId = model.iconData;

		// A stored record that needsUpdateFrom the model is deleted, so a fresh one is built from
		// the model below.
		if (downloadInfo != null && downloadInfo.needsUpdateFrom(model)) {
			DownloadProxy.getInstance().deleteDownloadInfo(downloadInfo.ticket);
			downloadInfo = null;
		}

		if (downloadInfo == null) {
			downloadInfo = DownloadInfo.fromAppModel(model, statInfo);
			// Only a newly built record registers the clicked view for state changes of this
			// package, and only if the view implements AppStateListener.
			if (view instanceof AppStateListener && model != null) {
				AppStateDispatcher.getInstance().registerListener(
						model.getPackageName(),
						(AppStateListener) view);
			}
		} else {
			// An existing record keeps its download data but takes the new statistics.
			downloadInfo.applyStatInfo(statInfo);
		}

		// The state selects the action; SDKUNSUPPORT, INSTALLING and UNINSTALLING only show a
		// toast, and unlisted states do nothing.
		AppConst.AppState state = AppModelHelper.getAppState(model);
		switch (state) {
		case DOWNLOAD:
		case UPDATE:
			ImageView imageView = (ImageView) findViewWithTag(downloadInfo.ticket);
			DownloadUiManager.getInstance().resumeDownload(downloadInfo);
			ImageRecycleUtils.recycle(imageView);
			break;
		case DOWNLOADING:
		case QUEUING:
			DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
			break;
		case PAUSED:
			DownloadUiManager.getInstance().pauseDownload(downloadInfo);
			break;
		case DOWNLOADED:
			DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
			break;
		case INSTALLED:
			DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
			break;
		case ILLEGAL:
		case FAIL:
			DownloadUiManager.getInstance().resumeDownload(downloadInfo);
			break;
		case SDKUNSUPPORT:
			Toast.makeText(context, 2131362180, Toast.LENGTH_SHORT).show();
			break;
		case INSTALLING:
			Toast.makeText(context, 2131362188, Toast.LENGTH_SHORT).show();
			break;
		case UNINSTALLING:
			Toast.makeText(context, 2131362189, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies the recommend info field by field into a new model; used when no SimpleAppInfo exists
	 * for the slot.
	 */
	SimpleAppModel toAppModel(RecommendAppInfo info){
		SimpleAppModel model = new SimpleAppModel();
		model.appId = info.appId;
		model.packageName = info.pkgName;
		model.appName = info.appName;
		model.iconUrl = info.iconUrl;
		model.appType = info.type;
		model.desc = info.desc;
		model.versionCode = info.versionCode;
		model.fileSize = info.fileSize;
		model.url = info.url;
		model.apkId = info.apkId;
		return model;
	}
	
	/**
	 * url, apkId and sourceInfo come from info2, and appType is assigned twice, so info2.appType
	 * replaces info.type.
	 */
	private SimpleAppModel toAppModel(RecommendAppInfo info ,SimpleAppInfo info2){
		SimpleAppModel model = new SimpleAppModel();
		model.appId = info.appId;
		model.packageName = info.pkgName;
		model.appName = info.appName;
		model.iconUrl = info.iconUrl;
		model.appType = info.type;
		model.desc = info.desc;
		model.versionCode = info.versionCode;
		model.fileSize = info.fileSize;
		model.url = info2.url;
		model.apkId = info2.apkId;
		model.sourceInfo = info2.sourceInfo;
		model.appType = info2.appType;
		return model;
	}
	
	/**
	 * Builds the model from the card's nested appInfo plus the card's own sourceInfo; desc is left
	 * unset.
	 */
	private SimpleAppModel toAppModel(CardItem info){
		SimpleAppModel model = new SimpleAppModel();
		model.appId = info.appInfo.appId;
		model.packageName = info.appInfo.packageName;
		model.appName = info.appInfo.appName;
		model.iconUrl = info.appInfo.iconUrl;
		model.appType = info.appInfo.appType;
		model.versionCode = info.appInfo.versionCode;
		model.fileSize = info.appInfo.fileSize;
		model.url = info.appInfo.url;
		model.sourceInfo = info.sourceInfo;
		model.apkId = info.appInfo.apkId;
		return model;
	}
	
	/**
	 * Unregisters the UI listeners of all four buttons and progress bars, including those of
	 * hidden slots.
	 */
	public void release() {
		for (int i = 0; i < itemDownloadButtons.length; i ++) {
			itemDownloadButtons[i].unregisterUIListener();
			itemProgressBars[i].unregisterListener();
		}
		
	}
}
