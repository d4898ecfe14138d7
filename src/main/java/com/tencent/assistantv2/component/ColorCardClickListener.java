/*
 * Reports a click statistic for a colour card position, then forwards the click to the card view's
 * listener if one is set.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.view.View;

class ColorCardClickListener implements View.OnClickListener {

	final ColorCardView cardView;
	
	ColorCardClickListener(ColorCardView cardView){
		this.cardView = cardView;
	}
	
	@Override
	public void onClick(View view) {
		int pos = 0;
		
		// A missing or non-Integer position tag leaves pos at 0.
		try {
			pos = (Integer)view.getTag(R.id.tag_position);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		cardView.reportStat(pos, 200);
		
		if(cardView.clickListener != null)
			cardView.clickListener.onClick(view);

	}

}
