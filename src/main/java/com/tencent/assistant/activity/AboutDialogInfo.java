/*
 * Holds an AboutActivity for a one-button dialog description; both overridden callbacks have empty
 * bodies, so cancel and button clicks do nothing here.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.AppConst;

class AboutDialogInfo extends AppConst.OneBtnDialogInfo {
			
	AboutDialogInfo ( final AboutActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onCancell()
	{
		
	}

	@Override
	public void onBtnClick()
	{
		
	}

	final AboutActivity activity ;
}
