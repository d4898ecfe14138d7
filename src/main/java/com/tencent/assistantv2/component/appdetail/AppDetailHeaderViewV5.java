/*
 * Header of the app detail page that shows the icon, name with tags, rating, download count,
 * version and an info line for one app. Views are looked up once from the inflated layout during
 * construction. setAppData takes a model only after validation, stores it with its statistics info
 * and fills every view. refreshIcon reuses the stored model and info to rebind just the icon.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.adapter.AppTagDrawableHelper;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.appdetail.AppdetailFlagView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class AppDetailHeaderViewV5 extends RelativeLayout 
{
	private Context context;
	private LayoutInflater inflater;
	
	private AppIconView iconView;
	private TextView titleView;
	private RatingView ratingView;
	private TextView tagView;
	private TextView downloadCountView; // 下载量
	
	private TextView versionView; // 版本
	
	private TextView infoView;
	
	private AppdetailFlagView flagView;
	
	private STInfoV2 stInfo = null;
	private SimpleAppModel appModel;
	
	private AstApp astApp;
		
	public AppDetailHeaderViewV5(Context context) 
	{
		super(context);
		astApp = AstApp.getInstance();
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	public AppDetailHeaderViewV5(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		astApp = AstApp.getInstance();
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Returning true for ACTION_DOWN claims the gesture, so the later events of the same touch
		// come to this view and go to the default handling below instead of reaching views behind
		// the header.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void initViews() 
	{
		// With this view as the root, the layout is attached here and the call returns this view,
		// so lookups on headerView and on this search the same tree.
		View headerView = inflater.inflate(R.layout.appdetail_header_v5, this);
		iconView = (AppIconView) headerView.findViewById(R.id.appdetail_app_icon);
		iconView.getIconImageView().setAdjustViewBounds(true);
		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)iconView.getIconImageView().getLayoutParams();
		// -1 is MATCH_PARENT, so the icon image fills its container in both directions, and
		// adjustViewBounds keeps its aspect ratio.
		iconParams.width = -1;
		iconParams.height = -1;
		iconView.getIconImageView().setLayoutParams(iconParams);
		titleView = (TextView) headerView.findViewById(R.id.appdetail_app_name);
		ratingView = (RatingView) headerView.findViewById(R.id.appdetail_app_rating);
		downloadCountView = (TextView) headerView.findViewById(R.id.appdetail_app_downloadcount);
		versionView = (TextView) this.findViewById(R.id.appdetail_app_version);
		infoView = (TextView) this.findViewById(R.id.appdetail_app_info);
		tagView = (TextView) this.findViewById(R.id.appdetail_user_flag_tv);
		tagView.setVisibility(View.GONE);
		
		iconView.setIconClickListener(new HeaderIconClickListener(this));
		flagView = (AppdetailFlagView) this.findViewById(R.id.appdetail_app_flag);
		
	}

	private void bindData(String version, String info, String title ) 
	{
		// Nothing is bound without a model; setAppData calls this only after storing a valid one.
		if (appModel != null)
		{
			iconView.setSimpleAppModel(appModel, stInfo, -100L);
			titleView.setText(appModel.appName);
			AppTagDrawableHelper.setAppTags(context, appModel, titleView, true);
			ratingView.setRating(appModel.rating);
			downloadCountView.setText(StringUtils.formatCount(appModel.downloadCount, 0));
			flagView.SetSimpleData(appModel);
			// The version is inserted into the app version format string, and the info view shows
			// the text passed as info, which setAppData supplies from its size argument.
			this.versionView.setText(String.format(getResources().getString(R.string.appdetail_app_version), version));
			this.infoView.setText(info);

		}
	}

	private boolean isValidModel(SimpleAppModel model) 
	{
		// Rejects a null model, an empty name or package, or a negative download count; a count of
		// 0 passes.
		if ( model == null || TextUtils.isEmpty(model.appName) 
				|| TextUtils.isEmpty(model.packageName) || (model.downloadCount < 0) ) 
		{
			return false;
		}
		
		return true;
	}

	public void refreshIcon()
	{
		if ( appModel != null) 
		{
			iconView.setSimpleAppModel(appModel, stInfo, -100L);
		}
	}
	
	public void setAppData(SimpleAppModel app, STInfoV2 info, String version, String size, String title) {
		// An invalid model returns early and leaves the previous model, statistics info and views
		// unchanged.
		if (!this.isValidModel(app)) {
			return;
		}
		appModel = app;
		stInfo = info;
		this.bindData(version, size, title);
	}
	
	public void setSubtitle(String subtitle) 
	{
	}
	
	public void reset() 
	{
	}
}
