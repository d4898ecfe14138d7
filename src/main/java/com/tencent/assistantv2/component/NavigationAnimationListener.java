/*
 * Animation listener for the second navigation view. When the animation ends, it gives the given
 * text view a color resource and moves the navigation indicator to the given view and text; start
 * and repeat are ignored.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class NavigationAnimationListener implements android.view.animation.Animation.AnimationListener {
	final RankSecondNavigationView navView;
	final TextView textView;
	final View view;

	NavigationAnimationListener(RankSecondNavigationView rankseconavigationview,
			TextView textview, View view) {
		super();
		navView = rankseconavigationview;
		textView = textview;
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
		textView.setTextColor(navView.context
				.getResources().getColor(2131230974));
		navView.updateIndicator(view, textView);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
