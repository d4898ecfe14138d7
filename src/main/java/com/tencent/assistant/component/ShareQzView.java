/*
 * A share panel that inflates a fixed layout holding an app icon, name, star rating, detail line,
 * a reason field and cancel and submit buttons. setShareModel fills those views from an app model
 * or a base model. Both buttons share one ShareQzClickListener created with this view. The owner
 * registers an ICallback through setClickCallBack.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.model.ShareModel;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;

public class ShareQzView extends RelativeLayout {

	private TXImageView iv_icon;					///<应用图标
	private TextView tv_app_name;			///<应用名称
	private RatingView ratingView;			///<星级评分
	private TextView tv_otherInfo;			///<其他信息
	private Button btn_cancel;				///<取消按钮
	private Button btn_submit;				///<提交按钮
	static String ST_SLOT_ID_POPVIEW_SHARE_QZ = "04";
	
	ShareAppModel mShareAppModel;
	ShareBaseModel mShareBaseModel;
	
	Context mContext;
	/**
	 * Initialized as a field, so it already exists when initView in the constructor attaches it to
	 * the buttons.
	 */
	private OnClickListener clickListener = new ShareQzClickListener(this) ;
	private LayoutInflater mLayoutInflater;
	EditText et_reason;
	
	ICallback mCallback ;
	public ShareQzView(Context context) {
		super(context);
		mContext = context ;
		mLayoutInflater = LayoutInflater.from(context) ;
		initView();
	}
	
	public void setClickCallBack(ICallback callback){
		this.mCallback = callback ;
	}
	
	/**
	 * A null model is ignored. Each model kind is kept in its own field and never cleared, so once
	 * both kinds have been set, initViewData fills from both. The base model's values are applied
	 * second and are the ones left showing.
	 */
	public void setShareModel(ShareModel model){
		if(model != null){
			if(model instanceof ShareAppModel){
				mShareAppModel = (ShareAppModel)model ;
			}
			if(model instanceof ShareBaseModel){
				this.mShareBaseModel = (ShareBaseModel)model;
			}
			initViewData() ;
		}
	}	
	
	/**
	 * initViewData writes into the views looked up here, so this has to run before any
	 * setShareModel call; the constructor ensures that.
	 */
	private void initView(){
		mLayoutInflater.inflate(R.layout.share_to_yyb_view, this);
		iv_icon = (TXImageView)findViewById(R.id.iv_icon);
		tv_app_name = (TextView)findViewById(R.id.tv_app_name);
		ratingView = (RatingView)findViewById(R.id.rating_layout);
		tv_otherInfo = (TextView)findViewById(R.id.tv_other_info);
		et_reason = (EditText)findViewById(R.id.et_reason);
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		
		btn_cancel.setOnClickListener(clickListener);
		btn_submit.setOnClickListener(clickListener);
	}
	
	
	/**
	 * 初始化界面信息
	 */
	private void initViewData(){
		if(mShareAppModel != null){
			// The icon URL is taken from the model's categoryName value, with icon_small as the
			// default image.
			iv_icon.updateImageView(mShareAppModel.categoryName, R.drawable.icon_small, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			tv_app_name.setText(mShareAppModel.appName);
			// The rating is passed straight through. In the next statement, multiplying updateTime
			// by the long literal 1000L keeps the product in long arithmetic, so a seconds value
			// such as 1,700,000,000 becomes milliseconds without wrapping.
			ratingView.setRating(mShareAppModel.rating);			
			// The first placeholder takes the title, falling back to updateTime only when the
			// title is empty (as a date; updateTime is in seconds). The second takes fileSize.
			tv_otherInfo.setText(mContext.getString(R.string.share_popview_other_info, 
					TextUtils.isEmpty(mShareAppModel.title) ? DateUtils.formatIsoDate(mShareAppModel.updateTime * 1000L) : mShareAppModel.title,
					StorageSizeFormatter.formatSize(mShareAppModel.fileSize)));
		}
		// For a base model the rating view is hidden. The detail line shows its description in
		// place of the formatted title or date and size.
		if(mShareBaseModel != null){
			iv_icon.updateImageView(mShareBaseModel.iconUrl, 2130838043, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			tv_app_name.setText(mShareBaseModel.title);
			ratingView.setVisibility(View.GONE);
			tv_otherInfo.setText(mShareBaseModel.description);
		}
	}



	

	/** Told whether the user submitted or cancelled the share. */
	public interface ICallback {
		void onSubmitClick();

		void onCancelClick();
	}
}
