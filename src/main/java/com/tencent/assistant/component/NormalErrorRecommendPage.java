/*
 * Shows an error screen whose state code picks a message, a button label and an image, with an
 * optional block of app suggestions below. setErrorType first reports a page exposure for three of
 * the states, then applies texts through refreshView. Unless the screen height is below 800, it
 * then fills the suggestion block through refreshPageLayout. With no network, that block is a card
 * of installed apps built once by getNoNetworkInstallApps. For the two recommend states, it is a
 * RecommendAppViewV5 fed by a RecommendAppListEngine request whose id is recorded in mEngineMap.
 * The registrations made in initView and refreshPageLayout last until destory.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.smartcard.NormalSmartcardAppListItem;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.model.smartcard.SmartCardAppListModel;
import com.tencent.assistant.module.RecommendAppListEngine;
import com.tencent.assistant.module.callback.RecommendAppCallback;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.appdetail.RecommendAppViewV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class NormalErrorRecommendPage extends RelativeLayout implements NetworkMonitor.ConnectivityChangeListener {

    /**
     * Scene codes stored as values in mEngineMap and turned into a recommend type by
     * getRecommandTypeByErrorSence.
     */
    public static final byte ERRORSCENE_APP_DETAIL = 1;
    public static final byte ERRORSCENE_DOWNLOAD_MANAGER = 2;
    public static final byte ERRORSCENE_NORMAL_ERROR = 3;
    public static final byte ERRORSCENE_FRIENDS_ERROR = 4;
    

	/**
	 * State codes for setErrorType. A value outside these runs no preset and only clears the
	 * image, but it still becomes currentState.
	 */
	public static final int ERROR_TYPE_BASE = 0;
	public static final int ERROR_TYPE_EMPTY = 10;
	public static final int ERROR_TYPE_FAIL = 20;
	public static final int ERROR_TYPE_NO_NETWORK = 30;
	public static final int ERROR_TYPE_NETWORK_OK = 40;
	public static final int ERROR_TYPE_EMPTY_TO_HOME = 50;
	public static final int ERROR_TYPE_EMPTY_TO_RECOMMEND = 60;
	public static final int ERROR_TYPE_DETAIL_EMPTY_TO_HOME = 70;
	public static final int ERROR_TYPE_DETAIL_EMPTY_TO_NO = 80;
	public static final int ERROR_TYPE_FRIENDS_EMPTY_TO_RECOMMEND = 90;
	public static final int ERROR_TYPE_APPDETAIL_EMPTY = 100;
	public static final int ERROR_TYPE_SEARCH_RESULT_EMPTY = 110;
	
	/**
	 * A no-network card needs at least MIN installed apps. It shows MAX items when more than MIN
	 * exist and MIN items otherwise.
	 */
	private static final int RECOMMEND_APPLIST_MIN_SUM = 3;
	private static final int RECOMMEND_APPLIST_MAX_SUM = 4;
	
	private static final String TMA_ST_SLOT_TAG_MULTI_CLICK = "04_001";
	private static final String TMA_ST_SLOT_TAG_SINGLE_CLICK = "03";
	
	Context context;
	private LayoutInflater inflater;
	private ImageView errorImg;
	private TextView errorText;
	RelativeLayout errorHintLayout;
	private Button freshBtn;
	OnClickListener listener;
	RelativeLayout recommendLayout;
	// 要展示的SmartCard UI
	NormalSmartcardAppListItem recommendAppListItemView;
	RecommendAppViewV5 recommendAppView;
	SmartCardAppListModel smartCardAppModelGlobal;
	/**
	 * Starts as ERROR_TYPE_FAIL, one of the two states onConnected acts on.
	 */
	int currentState = ERROR_TYPE_FAIL;
	/**
	 * 2000 serves as the unset value; pageExposureReport swaps it for the activity's default page
	 * tag.
	 */
	private int activityPageId = 2000;
	private boolean pageHasExposureReport = false;	// 当前页面的曝光是否已上报

	/**
	 * true为显示推荐应用区域，false为不显示
	 */
	private boolean recommendShow = true;

	private RecommendAppListEngine recommendAppEngine = new RecommendAppListEngine();
    /**
     * initRecommendApp fills this with the id each request returns and the scene from
     * getRecomandErrorSence, keeping which scene each request was sent for.
     */
    SparseIntArray mEngineMap = new SparseIntArray(); // key:engineId, value erroSence
    // 自动loading
    private boolean isAutoLoading = false;
    
	private OnClickListener defaultListener = new NormalErrorRecommendClickListener(this);
	
	private RecommendAppCallback recommendAppCallback = new RecommendAppListCallback(this);	
	
	private LocalApkFilesCallback apkMgrCallback = new NoNetworkInstallCallback(this);
	
	private ApkResCallback.Stub mApkInstallChangeCallback = new InstalledApkChangedCallback(this);
	
	public NormalErrorRecommendPage(Context context)
	{
		super(context);
		initView(context);
	}

	public NormalErrorRecommendPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	public NormalErrorRecommendPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Registers for connectivity changes and with the local apk loader; destory removes both. The
	 * height check runs only here, so recommendShow is fixed for the page's lifetime.
	 */
	private void initView(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);		
		inflater.inflate(R.layout.normal_error_page_has_recommend, this);
		errorImg = (ImageView) findViewById(R.id.error_img);
		errorText = (TextView) findViewById(R.id.error_text);
		errorHintLayout = (RelativeLayout) findViewById(R.id.error_hint_layout);
		freshBtn = (Button) findViewById(R.id.fresh_btn);
		freshBtn.setOnClickListener(defaultListener);
		recommendLayout = (RelativeLayout) findViewById(R.id.recommend_layout);
		ConnectionManager.getInstance().addConnectivityListener(this);
		ApkResourceManager.getInstance().getLocalApkLoader().registerCallback(apkMgrCallback);
		
		// 屏幕高度小于800时不显示推荐
		if (DisplayUtils.getScreenHeight() < 800) {
			recommendShow = false;
		}
	}
	
	public void setIsAutoLoading(boolean autoLoading) {
	    isAutoLoading = autoLoading;
	}
	
	public void setErrorType(int errorType) {
		int imgId = 0;
		
		// Runs before currentState is updated, because pageNeedExposureReport compares the new
		// code with the previous one to decide whether to report again.
		pageExposureReport(errorType);
		
		// 处于网络恢复加载状态时，失败状态不覆盖当前状态
		if (currentState == ERROR_TYPE_NETWORK_OK && errorType == ERROR_TYPE_FAIL) {
			errorType = ERROR_TYPE_NETWORK_OK;
		}
		
		currentState = errorType;
		
		// Each preset passes refreshView the message, its color, the button label and the
		// suggestion block visibility, then picks an image. A null label hides the button.
		switch (errorType) {
		case ERROR_TYPE_EMPTY:
			refreshView(getResources().getString(R.string.error_empty),R.color.third_text_04,getResources().getString(R.string.fresh),View.GONE, View.GONE, View.GONE);
			imgId = R.drawable.ic_404;
			break;
		case ERROR_TYPE_FAIL:
			refreshView(getResources().getString(R.string.error_empty),R.color.error_page_text,getResources().getString(R.string.fresh),View.GONE, View.GONE, View.GONE);
		    imgId = R.drawable.ic_404;
			break;
		case ERROR_TYPE_NETWORK_OK:
			refreshView(getResources().getString(R.string.error_no_wifi_loading),R.color.error_page_text,getResources().getString(R.string.fresh),View.GONE, View.GONE, View.GONE);
			imgId = R.drawable.ic_pic;
			break;
		case ERROR_TYPE_NO_NETWORK:
			refreshView(getResources().getString(R.string.error_no_wifi),R.color.error_page_text,getResources().getString(R.string.settings),View.GONE, View.VISIBLE, View.VISIBLE);
			imgId = R.drawable.ic_failtoload;
			break;
		case ERROR_TYPE_EMPTY_TO_HOME:
			refreshView(getResources().getString(R.string.error_empty),R.color.third_text_04,getResources().getString(R.string.search_hotword),View.GONE, View.GONE, View.GONE);
			imgId = R.drawable.ic_404;
			break;
		case ERROR_TYPE_APPDETAIL_EMPTY:
			refreshView(getResources().getString(R.string.error_no_app_detail),R.color.third_text_04,null,View.GONE, View.GONE, View.GONE);
			imgId = R.drawable.ic_appremove;
			break;
		case ERROR_TYPE_EMPTY_TO_RECOMMEND:
			refreshView(getResources().getString(R.string.error_empty),R.color.third_text_04,null,View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
			imgId = R.drawable.ic_404;
			break;
		case ERROR_TYPE_FRIENDS_EMPTY_TO_RECOMMEND:			
			refreshView(getResources().getString(R.string.error_friends_empty),R.color.third_text_04,null,View.GONE, View.INVISIBLE, View.INVISIBLE);
			imgId = R.drawable.ic_friends_empty;
			break;
		case ERROR_TYPE_DETAIL_EMPTY_TO_HOME:
			refreshView(getResources().getString(R.string.error_to_homepage_detail),R.color.error_page_text,getResources().getString(R.string.search_hotword),View.GONE, View.GONE, View.GONE);
			imgId = R.drawable.ic_nonetwork;
			break;
		case ERROR_TYPE_DETAIL_EMPTY_TO_NO:
			refreshView(getResources().getString(R.string.error_to_nonetwork),R.color.error_page_text,null,View.GONE, View.GONE, View.GONE);
			imgId = R.drawable.ic_404_detail;
			break;
		case ERROR_TYPE_SEARCH_RESULT_EMPTY:
			refreshView(getResources().getString(R.string.error_empty),R.color.third_text_04,getResources().getString(R.string.fresh),View.GONE, View.GONE, View.GONE);
			imgId = R.drawable.ic_404;
			break;	
		default:
			break;
		}
		try{
			// imgId 0, left by an unknown code, removes the image.
			errorImg.setImageResource(imgId);
		}catch (Throwable e) {
			ConnectionManager.getInstance().release();
		}
		
		// On short screens the suggestion block is forced GONE, whatever the preset asked for.
		if (recommendShow) {
			refreshPageLayout(errorType);	
		} else {
			recommendLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * An empty message hides the first line, and an empty label hides the button. The hint layout
	 * is set INVISIBLE on every call, so a view shown through setErrorTextSetting is hidden again
	 * by the next setErrorType.
	 */
	private void refreshView(String errorStr, int colorId, String btnStr, int layoutVisibility, int hintLayoutVisibility, int btnVisibility){
		if (!TextUtils.isEmpty(errorStr)) {
			errorText.setText(errorStr);
			errorText.setTextColor(getResources().getColor(colorId));
			errorText.setVisibility(View.VISIBLE);
		} else {
			errorText.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(btnStr)) {
			freshBtn.setText(btnStr);
			freshBtn.setVisibility(View.VISIBLE);			
		}else {
			freshBtn.setVisibility(View.GONE);
		}
		
		recommendLayout.setVisibility(layoutVisibility);
		errorHintLayout.setVisibility(View.INVISIBLE);
	}
	
	// 根据页面状态显示推荐应用
	private void refreshPageLayout(int errorType){
		// Only ERROR_TYPE_NO_NETWORK and the two recommend states touch the suggestion block;
		// other states keep what refreshView set.
		SmartCardAppListModel listModel = null;
		RelativeLayout.LayoutParams layout;
		switch (errorType) {
			case ERROR_TYPE_NO_NETWORK:
				listModel = getNoNetworkInstallApps();
				// 判断已安装应用是否达到3个,确定是否展示
				if(checkNoNetworkExistInstallApps()){
					if(recommendAppListItemView == null)
					{
						recommendAppListItemView = new NormalSmartcardAppListItem(context,listModel,null,null);
						recommendAppListItemView.setActivityPageId(getActivityPageId());
						recommendAppListItemView.setSlot(TMA_ST_SLOT_TAG_SINGLE_CLICK);
						layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layout.addRule(RelativeLayout.BELOW,R.id.recommend_list_anchor);
						recommendAppListItemView.setLayoutParams(layout);
						recommendAppListItemView.setVisibility(View.VISIBLE);
						recommendAppListItemView.setIsShowSize(false);
						recommendLayout.addView(recommendAppListItemView);
						layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						recommendLayout.setLayoutParams(layout);
						recommendLayout.setVisibility(View.VISIBLE);
						ApkResourceManager.getInstance().registerApkResCallback(mApkInstallChangeCallback);
					}else {
						recommendAppListItemView.resetSmartcard(listModel);
						recommendLayout.setVisibility(View.VISIBLE);
					}
				}else {
					recommendLayout.setVisibility(View.GONE);
				}
				break;
			case ERROR_TYPE_EMPTY_TO_RECOMMEND:
			case ERROR_TYPE_FRIENDS_EMPTY_TO_RECOMMEND:
				// The view is created once with 7.5dp side margins and added while the block stays
				// GONE. A new request is sent on every call with either of these states.
				if(recommendAppView == null)
				{
					recommendAppView = new RecommendAppViewV5(context);
					recommendAppView.setPreActivityTag(getActivityPageId());
					recommendAppView.setPageTag(TMA_ST_SLOT_TAG_SINGLE_CLICK);
					layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layout.leftMargin = layout.rightMargin = DisplayUtils.dipToPx(context, 7.5f);
					recommendAppView.setLayoutParams(layout);
					recommendLayout.addView(recommendAppView);
					recommendLayout.setVisibility(View.GONE);
				}
				initRecommendApp(errorType);	
			default:
				break;
		}	
	}
	
	
	/**
	 * Returns 3 for every error type, so all recommend requests use the same engine scene.
	 */
	private int getRecommandEngineSence(int errorType){
		// 所有错误页推荐使用同一请求场景
		return 3;
	}
	
	/**
	 * Maps scenes to types: APP_DETAIL gives 1, DOWNLOAD_MANAGER 2, FRIENDS_ERROR 5, and
	 * NORMAL_ERROR or anything else 6. Example: ERROR_TYPE_FRIENDS_EMPTY_TO_RECOMMEND gives scene
	 * 4 and type 5, and getRecommendTitle then uses the friend_using string as title.
	 */
	final int getRecommandTypeByErrorSence(int errorSence){
		int retType = 6;
		switch (errorSence) {
		case ERRORSCENE_APP_DETAIL:
		{
			retType = 1;
			break;
		}
		case ERRORSCENE_DOWNLOAD_MANAGER:
		{
			retType = 2;
			break;
		}
		case ERRORSCENE_NORMAL_ERROR:
		{
			retType = 6;
			break;
		}
		case ERRORSCENE_FRIENDS_ERROR:
		{
			retType = 5;
			break;
		}
		default:
		{
			retType = 6;
			break;
		}
			
		}
		return retType;
	}
	
	/**
	 * Only ERROR_TYPE_FRIENDS_EMPTY_TO_RECOMMEND yields the friends scene; every other type yields
	 * ERRORSCENE_NORMAL_ERROR.
	 */
	private int getRecomandErrorSence(int errorType){
		int retSence = ERRORSCENE_NORMAL_ERROR;
		switch (errorType) {
		case ERROR_TYPE_EMPTY_TO_RECOMMEND:
		{
			retSence = ERRORSCENE_NORMAL_ERROR;
			break;
		}
		case ERROR_TYPE_FRIENDS_EMPTY_TO_RECOMMEND:
		{
			retSence = ERRORSCENE_FRIENDS_ERROR;
			break;
		}
		default:
			break;
			
		}
		return retSence;
	}
	
	public void setErrorImage(int resId)
	{
		// Zero or negative ids are ignored, so this can't clear the image; hiding the page does
		// that.
		if (resId > 0) {
			try{
				errorImg.setImageResource(resId);
			}catch(Throwable e){
				ConnectionManager.getInstance().release();
			}
		}
	}
	
	public void setErrorText(String firstLine)
	{
		errorText.setText(firstLine);
		errorText.setVisibility(View.VISIBLE);
	}
	public void setErrorText(String firstLine, int colorId)
	{
		errorText.setText(firstLine);
		// A colorId of 0 keeps the current text color.
		if (colorId != 0) {
			errorText.setTextColor(getResources().getColor(colorId));
		}
		errorText.setVisibility(View.VISIBLE);
	}
	
	public void setErrorTextSetting(View view){
		if (view != null) {
			// Removing the view first means a repeated call with the same view doesn't add it
			// twice. The view then gets 7dp side and bottom margins.
			errorHintLayout.removeView(view);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int padding = DisplayUtils.dipToPx(context,7);
			lp.setMargins(padding, 0, padding, padding);
			view.setLayoutParams(lp);
			
			// 屏幕高度小于800时，将提示区域放在底部并显示
			if (DisplayUtils.getScreenHeight() < 800) {
				RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) errorHintLayout.getLayoutParams();
				layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				errorHintLayout.setLayoutParams(layout);
				errorHintLayout.setVisibility(View.VISIBLE);
			}   
			
			// On taller screens the view goes into a hint layout that refreshView leaves
			// INVISIBLE.
			errorHintLayout.addView(view);
		}
	}
	
	public boolean checkNoNetworkExistInstallApps(){
		SmartCardAppListModel listModel = getNoNetworkInstallApps();
		// True only with at least three installed-app entries; a null list counts as none.
		if(listModel.appModels != null && listModel.appModels.size() >= RECOMMEND_APPLIST_MIN_SUM){
			return true;
		}
		return false;
	}
	
	// 无网络时展示的已安装应用卡片模型，只创建一次
	final SmartCardAppListModel getNoNetworkInstallApps(){
		// Built once and cached, and this method never rebuilds it. maxCount example: 5 apps give
		// 4, 3 apps give 3, and 2 apps give 3, though the card is then not shown.
		if (null == smartCardAppModelGlobal) {
			smartCardAppModelGlobal = new SmartCardAppListModel();
			smartCardAppModelGlobal.cardType = 919;
			smartCardAppModelGlobal.cardTitle = context.getString(R.string.title_nonetwork_tryapp);
			smartCardAppModelGlobal.updateModel(919, null);			
			smartCardAppModelGlobal.cardLink = "tmast://update";
			// 在没网络的情况下，显示已安装应用推荐
			int appsize = smartCardAppModelGlobal.appModels.size();
			smartCardAppModelGlobal.maxCount = (appsize > RECOMMEND_APPLIST_MIN_SUM)?RECOMMEND_APPLIST_MAX_SUM:RECOMMEND_APPLIST_MIN_SUM;		//截取个数
		}
		return smartCardAppModelGlobal;
	}
	
	public void setButtonClickListener(OnClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onConnected(APN apn) {
    	// Acts only from the no-network or fail state. With auto loading, the stored listener is
    	// called with a null view, so setButtonClickListener must have been called first.
    	// Otherwise the loading preset is shown, and later fail codes don't replace it.
    	if(currentState == ERROR_TYPE_NO_NETWORK || currentState == ERROR_TYPE_FAIL)
    	{
    	    if ( isAutoLoading ) {
                listener.onClick(null);
    	    } else {
		        setErrorType(NormalErrorRecommendPage.ERROR_TYPE_NETWORK_OK);
    	    }
		}
	}

	@Override
	public void onDisconnected(APN apn) {
	}

	@Override
	public void onConnectivityChanged(APN apn, APN newAPN) {
	}
	
	/**
	 * Undoes both registrations from initView and the install-change registration from
	 * refreshPageLayout. The install-change one is removed even if the no-network card was never
	 * built.
	 */
	public void destory() {
		ConnectionManager.getInstance().removeConnectivityListener(this);
		ApkResourceManager.getInstance().unRegisterApkResCallback(mApkInstallChangeCallback);
		ApkResourceManager.getInstance().getLocalApkLoader().unregisterCallback(apkMgrCallback);
	}
	
	private void initRecommendApp(int errorType) {
		if (recommendAppView != null) {
			// The callback is registered on every call before the request is sent. The request
			// uses an empty InstalledAppItem.
			recommendAppEngine.register(recommendAppCallback);
			InstalledAppItem installedAppItem = new InstalledAppItem();
			int engineType = getRecommandEngineSence(errorType);
			int engineId = recommendAppEngine.requestRecommendAppList(engineType, installedAppItem, null, null, (byte)0, null);
			mEngineMap.put(engineId, getRecomandErrorSence(errorType));
			XLog.d("NormalErrorRecommendPage", "initRecommendApp begin...");
		}

	}
	
	/**
	 * Appends each app name followed by a comma; an empty list gives an empty string.
	 */
	final String getTestMsg(ArrayList<RecommendAppInfo> recommendAppInfoList) {
		String msg = "";
		for (RecommendAppInfo recommendAppInfo : recommendAppInfoList) {
			msg = msg + recommendAppInfo.appName + ",";
		}
		return msg;
	}
	
	/**
	 * Type 5 gets the friend_using string as title; every other type keeps the title passed in.
	 */
	final String getRecommendTitle(int recommendType, String resultTitle) {
		String retTitle = resultTitle;
		
		switch (recommendType) {
			case 5:
				retTitle = getContext().getString(R.string.friend_using);
				break;
			default:
				break;
		}
		return retTitle;
	}
	
	/**
	 * Builds a new list of the apps whose package has no local apk info, in input order; the input
	 * list isn't modified.
	 */
	final ArrayList<RecommendAppInfo> filterRecommendAppInfoListByInstalledList(List<RecommendAppInfo> recommendAppList) {
		ArrayList<RecommendAppInfo> recommendAppInfoList = new ArrayList<RecommendAppInfo>();
		for (RecommendAppInfo recommendAppInfo : recommendAppList) {
			if (ApkResourceManager.getInstance().getLocalApkInfo(recommendAppInfo.getPkgName()) == null) {
				recommendAppInfoList.add(recommendAppInfo);
			}
		}
		return recommendAppInfoList;
	}

	
	public void setActivityPageId(int pageId){
		activityPageId = pageId;
	}
	
	public int getActivityPageId(){
		return activityPageId;
	}
	

	/**
	 * Setting the flag stops repeated calls with the same code from reporting again.
	 */
	private void pageExposureReport(int pageState){
		if(pageNeedExposureReport(pageState)){
			pageExposureReport();
			pageHasExposureReport = true;			
		}
	}
	
	private boolean pageNeedExposureReport(int pageState){
		boolean ret = false;
		// 只有推荐、无网络、返回首页这三种状态需要上报页面曝光
		if(ERROR_TYPE_EMPTY_TO_RECOMMEND != pageState && ERROR_TYPE_NO_NETWORK != pageState && ERROR_TYPE_EMPTY_TO_HOME != pageState)
			return false;
		
		// Example: NO_NETWORK twice reports once. NO_NETWORK, FAIL, NO_NETWORK reports twice,
		// because the second NO_NETWORK differs from currentState FAIL and clears the flag.
		if(currentState != pageState)
			pageHasExposureReport = false;	// 确保每次页面的曝光能正确上报
		
		if(!pageHasExposureReport)
			ret = true;
		
		return ret;
	}

	private void pageExposureReport(){
		// Outside a BaseActivity, page id and slot both stay 2000. Inside one, an unset page id of
		// 2000 becomes the activity's default tag, and the slot always comes from its page tag
		// name.
		int pageid = getActivityPageId();
		int slotId = 2000;
		if(context instanceof BaseActivity){
			BaseActivity baseActivity = (BaseActivity)context;
			pageid = (pageid == 2000)? baseActivity.getDefaultPageTag():pageid;
			slotId = baseActivity.getPageTagName();
		}
		StatReporter.reportSTInfo(new STInfoV2(pageid, "-1", slotId, "-1", 100));
	}

	@Override
	public void setVisibility(int visibility) {
		// Hiding clears the image; showing the page again needs setErrorType or setErrorImage to
		// restore it.
		if (errorImg != null && visibility != View.VISIBLE) {
			errorImg.setImageResource(0);
		}
		super.setVisibility(visibility);
	}
	
	public int getCurrentState() {
		return currentState;
	}
	
}
