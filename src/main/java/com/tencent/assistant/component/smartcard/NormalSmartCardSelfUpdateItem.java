/*
 * Binds a SmartCardSelfUpdateModel into a card offering an update for an installed app: title,
 * installed icon and name, info line, download button, HTML change log and an expandable summary
 * built from the update's md5. bindData decides whether the card is shown at all and builds the
 * stat info. bindUpdateView fills the views and returns rootView, which bindData then tags and
 * makes clickable. Exposure is reported once on first draw. Whether the summary starts folded or
 * collapsed depends on comparing currentVersion with the update's appId.
 */
package com.tencent.assistant.component.smartcard;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardSelfUpdateModel;
import com.tencent.assistantv2.component.BreakTextView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.page.STInfoV2;

public class NormalSmartCardSelfUpdateItem extends NormalSmartcardBaseItem {

    private RelativeLayout updateContainer;
    private TextView titleText;
    private View rootView;
    private TXAppIconView appIcon;// 应用图标iconImg
    private TextView nameText;
    private DownloadButton downloadButton; // 右侧下载安装按钮
    private TextView updateLogText;
    RelativeLayout expandArea;
	 // 应用展开内容
    BreakTextView foldText;
    TextView collapsedText;
	// 应用详情箭头
	ImageView arrowIcon;
	
	private ListItemInfoView infoView; // 应用相关信息
	
	/**
	 * Package-visible and never assigned in this class. bindUpdateView shows foldText when it
	 * differs from updateInfo.appId and collapsedText when it matches.
	 */
	long currentVersion;
	
    public NormalSmartCardSelfUpdateItem(Context context) {
        super(context);
    }

    public NormalSmartCardSelfUpdateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalSmartCardSelfUpdateItem(Context context, SmartCardBaseModel model,
            SmartcardListener listener, IViewInvalidater invalidater) {
        super(context, model, listener, invalidater);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasInit) {
            hasInit = true;
            reportExposure();
        }
    }

    @Override
    protected void initView() {
        // rootView and contentView refer to the same inflated view, which setAllVisibility shows
        // or hides.
        contentView = inflater.inflate(R.layout.component_smartcard_selfupdate, this);
        rootView = contentView;

        titleText = (TextView)findViewById(R.id.title_text);
        appIcon  =(TXAppIconView)findViewById(R.id.app_icon_img);// 应用图标iconImg
        appIcon.setInvalidater(invalidater);
        nameText =(TextView)findViewById(R.id.app_name_txt);
        downloadButton = (DownloadButton)findViewById(R.id.state_app_btn); // 右侧下载安装按钮
        infoView = (ListItemInfoView)findViewById(R.id.download_times_time);
        updateLogText =(TextView)findViewById(R.id.app_tag_intro);
        updateContainer = (RelativeLayout)findViewById(R.id.card_selfupdate_maincontainer);
        
		expandArea = (RelativeLayout)findViewById(R.id.assisant_arrow_extend); // 应用展开区域
		foldText = (BreakTextView)findViewById(R.id.assisant_arrow_text);
		collapsedText = (TextView)findViewById(R.id.assisant_arrow_collapsedtext);
		arrowIcon = (ImageView)findViewById(R.id.assisant_arrow);
        
        bindData();
    }

    @Override
    protected void updateView() {
        bindData();
    }

   private void bindData(){
        // The model is cast without a type check, so smartcardModel must be a
        // SmartCardSelfUpdateModel or null here.
        SmartCardSelfUpdateModel itemData=(SmartCardSelfUpdateModel)smartcardModel;
        // The model, selfUpdateInfo and localApk are all required. If any is missing, the content
        // is set GONE and the background and padding are cleared.
        if(itemData == null || itemData.selfUpdateInfo== null || itemData.localApk == null){
            setAllVisibility(View.GONE);
            setBackgroundResource(android.R.color.transparent);
            setPadding(0,0,0,0);
            
            
        }else {
            setBackgroundResource(R.drawable.bg_card_selector_padding);
            setAllVisibility(View.VISIBLE);
            
            titleText.setText(itemData.cardTitle);
            
            SelfUpdateInfo selfUpdateInfo= itemData.selfUpdateInfo;
            LocalApkInfo localApkInfo= itemData.localApk;
            
            // This SimpleAppModel only feeds the stat info; bindUpdateView builds its own models
            // from the same two inputs.
            SimpleAppModel simpleAppModel = SelfUpdateManager.buildAppModel(localApkInfo, selfUpdateInfo);
	        // 构建统计
			STInfoV2 st = createStInfo("03_001",200);
			if (st != null) {
				st.updateWithSimpleAppModel(simpleAppModel);
			}
            // bindUpdateView repeats the null checks done above and returns rootView when they
            // pass. The card root then gets the smart card id tag and the detail listener.
            View view = bindUpdateView(itemData, st);
            if (view != null) {
                view.setTag(R.id.smartCardIdType, getSmartcardIdString());
                view.setOnClickListener(new NormalSmartCardSelfUpdateDetailListener(this, st));
            }
        }
    }

    private View bindUpdateView(SmartCardSelfUpdateModel itemData,STInfoV2 st) {
        View view = null;
        if (null != itemData && null != itemData.selfUpdateInfo && null != itemData.localApk) {
        	SelfUpdateInfo updateInfo = itemData.selfUpdateInfo;
        	LocalApkInfo localApkInfo = itemData.localApk;
        	SimpleAppModel simpleAppModel = SelfUpdateManager.buildAppModel(localApkInfo, updateInfo);
            
            view = rootView;
            // The icon is loaded by package name as an installed-APK icon, not from a network URL.
            appIcon.updateImageView(localApkInfo.mPackageName,R.drawable.pic_defaultdown,TXImageViewType.INSTALL_APK_ICON);

            nameText.setText(localApkInfo.mAppName);
            
            infoView.bind(simpleAppModel);
            
            SelfUpdateManager.getInstance();
            SimpleAppModel info = SelfUpdateManager.buildAppModel(localApkInfo, updateInfo);
            downloadButton.setModel(info);
			// A hidden button is made unclickable and gets no stat info.
			if (AppDetailChecker.shouldHideButton(info)) { // 不显示的按钮
				downloadButton.setClickable(false);
			} else {
				downloadButton.setClickable(true);
				downloadButton.bindStatInfo(st);
			}
            downloadButton.setTag(R.id.smartCardIdType, getSmartcardIdString());
            // 设置自更新应用文案（更新内容）
			String content = updateInfo.changeLog;
			// The change log is rendered as HTML. An empty log clears the text so that a previous
			// bind's log does not linger.
			if (!TextUtils.isEmpty(content)) {
				updateLogText.setText(Html.fromHtml(content));
			} else {
				updateLogText.setText("");
			}
			
			String md5=updateInfo.md5;
			// Without an md5 the expand area is hidden, and no toggle listener, fold callback or
			// fold text is set.
			if(TextUtils.isEmpty(md5)){
				expandArea.setVisibility(View.GONE);
			}else{
				md5="\n"+md5;
				String summary=String.format(context.getResources().getString(R.string.selfupdate_summary),md5);
				// collapsedText keeps the line breaks. The foldText copy below has every break
				// removed: \r\n becomes \n, doubled \n are merged, then every \n is dropped, so
				// "a\r\nb\n\nc" ends as "abc".
				collapsedText.setText(summary);
				
				// 填充展开后数据
				String expandContent=summary.replaceAll("\r\n", "\n").replaceAll("\n\n", "\n").replace("\n", "");
				expandArea.setVisibility(View.VISIBLE);
				
				// 设置展开监听
				NormalSmartCardSelfUpdateToggleListener toggleListener = new NormalSmartCardSelfUpdateToggleListener(this, updateInfo, st);
				expandArea.setOnClickListener(toggleListener);
				foldText.setTag(info.appId);
				foldText.setListener(new NormalSmartCardSelfUpdateCallback(this, info.appId));
				foldText.setText(expandContent);
				
				// When currentVersion equals appId, collapsedText is shown with the up arrow. Any
				// other value shows foldText with the down arrow.
				if(currentVersion != updateInfo.appId){
					foldText.setVisibility(View.VISIBLE);
					collapsedText.setVisibility(View.GONE);
					arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_arrow_down));
				}else{
					foldText.setVisibility(View.GONE);
					collapsedText.setVisibility(View.VISIBLE);
					arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_arrow_up));
				}
			}
            
        }
        return view;
    }
    
    /**
     * Only rootView changes visibility here; bindData sets the background and padding separately.
     */
    public void setAllVisibility(int visibility) {
        rootView.setVisibility(visibility);
      
    }
    
}
