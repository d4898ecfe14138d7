/*
 * Shows one app update as an icon and a description inside an OverTurnView. updateView fills the
 * next view and flips to it, using the push-up in and out animations. makeView relies on the
 * inflater that doBeforeInit creates, so doBeforeInit must run before any view is made.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

public class AssistantUpdateOverTurnView extends OverTurnView {
	private Context mContext;
	private LayoutInflater layoutInflater;
	private TXImageView iv_appIcon;
	private TextView tv_desc;

	public AssistantUpdateOverTurnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View makeView() {
		View view = layoutInflater.inflate(R.layout.assistant_update_info, null);
		iv_appIcon = (TXImageView) view.findViewById(R.id.iv_appIcon);
		tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		return view;
	}
	
	public void updateView(AppUpdateInfo appUpdateInfo){
		// With no info, the most recently filled view falls back to a hidden icon and the default
		// text, and no flip happens.
		if (appUpdateInfo == null) {
			if (iv_appIcon != null) {
				iv_appIcon.setVisibility(View.GONE);
			}
			if (tv_desc != null) {
				tv_desc.setText(R.string.assistant_overturn_desc);
			}
			return;
		}
		View view = getNextView(); // 先取得变化后的View
		iv_appIcon = (TXImageView) view.findViewById(R.id.iv_appIcon);
		tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		
		// With these empty defaults, a missing icon loads with the pic_rank_default placeholder
		// and a missing description shows the default text.
		String appIcontUrl = "";
		String appUpateDesc = "";
		if (appUpdateInfo.icon !=null) {
			appIcontUrl = appUpdateInfo.icon.getIconUrl();
		}
		if (!TextUtils.isEmpty(appUpdateInfo.updateDesc)) {
			appUpateDesc = appUpdateInfo.updateDesc;
		}
		if (iv_appIcon != null) {
			iv_appIcon.setVisibility(View.VISIBLE);
			iv_appIcon.updateImageView(appIcontUrl, R.drawable.pic_rank_default, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
		}
		if (tv_desc != null) {
			if (TextUtils.isEmpty(appUpateDesc)) {
				tv_desc.setText(mContext.getString(R.string.assistant_overturn_desc));
			} else {
				// The description is parsed as HTML. Any failure while parsing or setting it falls
				// back to the default text.
				try {
					tv_desc.setText(Html.fromHtml(appUpateDesc));
				} catch (Throwable e) {
					tv_desc.setText(mContext.getString(R.string.assistant_overturn_desc));
				}
			}
		}
		
		// Flips only after the hidden view has been fully filled.
		next();
	}

	public void clearView() {
		if (iv_appIcon != null) {
			iv_appIcon.setVisibility(View.GONE);
		}
		if (tv_desc != null) {
			tv_desc.setText("");
		}
		
	}

	@Override
	public void doBeforeInit(Context context) {
		this.mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
		
	}

	@Override
	public Animation setInAnim(Context context) {
		Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
		return inAnim;
	}

	@Override
	public Animation setOutAnim(Context context) {
		Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
		return outAnim;
	}

}
