/*
 * Applies action-state callbacks from the app detail process layer to the views held by an
 * AppdetailDownloadBar. Each method either changes one bar view directly or hands the call to the
 * bar method of the same name. Views that are null are skipped, so a bar laid out without some of
 * them still accepts every callback. The enable methods pair a state with a look: enabled means a
 * green selector and white text. Disabled means the disabled selector, gray icons, weak text and
 * the already-authorized string.
 */
package com.tencent.assistant.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.assistant.component.appdetail.process.AppdetailActionUIListener;
import com.tencent.assistant.component.appdetail.process.AppdetailActionUIListener.AuthType;

class DownloadBarUiListener implements AppdetailActionUIListener
{
	final AppdetailDownloadBar bar;
	
	DownloadBarUiListener(AppdetailDownloadBar bar)
	{
		this.bar = bar;
	}
	@Override
	public void setProgressVisibility(int progress) {
		if (bar.progressBar != null) {
			bar.progressBar.setVisibility(progress);
		}
	}
	@Override
	public void setActionButtonEnabled(boolean progress, AuthType type) {
		if (bar.actionButton != null) {
			bar.actionButton.setEnabled(progress);
			// The icon is made visible whenever the action button exists, before either branch
			// runs, so a disabled button still shows its gray icon.
			if (bar.iconView != null) bar.iconView.setVisibility(View.VISIBLE);
			if (progress){
				if (bar.iconView != null && bar.barText != null) {
					if(type == AuthType.QQ){
						bar.iconView.setImageResource(R.drawable.appdetail_btn_qq);
						bar.barText.setText(R.string.tq);
					}else{
						bar.iconView.setImageResource(R.drawable.ic_auth);
						bar.barText.setText(R.string.auth);
					}
					// Icon, text and color change only when both icon and text exist, but the
					// background below changes in every case.
					bar.barText.setTextColor(bar.getResources().getColorStateList(android.R.color.white));
				}
				bar.actionButton.setBackgroundResource(R.drawable.appdetail_btn_selector_green);
			} else {
				if (bar.iconView != null && bar.barText != null) {
					bar.barText.setText(R.string.already_auth);
					if(type == AuthType.QQ){
						bar.iconView.setImageResource(R.drawable.appdetail_btn_qq_gray);
					}else{
						bar.iconView.setImageResource(R.drawable.ic_auth_gray);
					}
					bar.barText.setTextColor(bar.getResources().getColorStateList(R.color.appdetail_bar_font_weak));
				}
				bar.actionButton.setBackgroundResource(R.drawable.appdetail_btn_selector_disabled);
			}
		}
	}
	@Override
	public void setActionButtonVisibility(int progress) {
		if (bar.actionButton != null) {
			bar.actionButton.setVisibility(progress);
		}
	}
	@Override
	public void setActionButtonBackground(Drawable drawable)
	{
	    // A null drawable leaves the current background unchanged.
	    if (bar.actionButton != null&& drawable!=null)
	    {
		bar.actionButton.setBackgroundDrawable(drawable);
	    }
	}

	@Override
	public void setProgressAndDownloading(int progress, int size)
	{
		bar.setProgressAndDownloading(progress, size);

	}


	@Override
	public void updateBarText(String text,int size)
	{
		bar.updateBarText(text,size);
	}
	@Override
	public void setBarTextColor(int textColor)
	{
		if(bar.barText != null){
			bar.barText.setTextColor(textColor);
		}
	}
	@Override
	public void updateSlimBarText(String speed, String tips, String detail)
	{
		bar.updateSlimBarText(speed,tips,detail);
	}
	/**
	 * Empty body: size text updates have no effect on this bar.
	 */
	@Override
	public void updateSizeText(String sizeString){};

	@Override
	public void setBottomContainerVisible(boolean visble)
	{
		if (bar.bottomContainer != null)
		{
			// Hiding uses INVISIBLE, so the container keeps its space in the layout.
			if (visble)
				bar.bottomContainer.setVisibility(View.VISIBLE);
			else
				bar.bottomContainer.setVisibility(View.INVISIBLE);
		}
	}


	@Override
	public void setLeftButtonEnabled(boolean enable)
	{
		// Toggling leftButtonLayout restyles rightIcon and rightText with the generic auth
		// resources. setRightButtonEnabled does the same with the QQ resources on leftIcon and
		// leftText.
		if (null != bar.leftButtonLayout)
		{
			bar.leftButtonLayout.setEnabled(enable);
			if (enable)
			{
				if (null != bar.rightIcon && null != bar.rightText)
				{
					bar.rightIcon.setImageResource(R.drawable.ic_auth);
					bar.rightText.setText(R.string.auth);
					bar.rightText.setTextColor(bar.getResources().getColorStateList(android.R.color.white));
				}
				bar.leftButtonLayout.setBackgroundResource(R.drawable.appdetail_btn_selector_green);

			}
			else
			{
				if (null != bar.rightIcon && null != bar.rightText)
				{
					bar.rightIcon.setImageResource(R.drawable.ic_auth_gray);
					bar.rightText.setText(R.string.already_auth);
					bar.rightText.setTextColor(bar.getResources().getColorStateList(R.color.appdetail_bar_font_weak));
				}
				bar.leftButtonLayout.setBackgroundResource(R.drawable.appdetail_btn_selector_disabled);

			}
		}
	}

	@Override
	public void setRightButtonEnabled(boolean enable)
	{
		if (null != bar.rightButtonLayout)
		{
			// The enabled flag is set before the background, and it changes even when the icon or
			// text view is missing.
			bar.rightButtonLayout.setEnabled(enable);
			if (enable)
			{
				if (null != bar.leftIcon && null != bar.leftText)
				{
					bar.leftIcon.setImageResource(R.drawable.appdetail_btn_qq);
					bar.leftText.setText(R.string.tq);
					bar.leftText.setTextColor(bar.getResources().getColorStateList(android.R.color.white));
				}
				bar.rightButtonLayout.setBackgroundResource(R.drawable.appdetail_btn_selector_green);
			}
			else
			{
				if (null != bar.leftIcon && null != bar.leftText)
				{
					bar.leftIcon.setImageResource(R.drawable.appdetail_btn_qq_gray);
					bar.leftText.setText(R.string.already_auth);
					bar.leftText.setTextColor(bar.getResources().getColorStateList(R.color.appdetail_bar_font_weak));
				}
				bar.rightButtonLayout.setBackgroundResource(R.drawable.appdetail_btn_selector_disabled);
			}
		}
	}

}
