/*
 * Animates a search bar from its collapsed to its expanded layout. On each frame it moves the icon
 * view's left margin, width and the cancel view's horizontal padding linearly between the bar's
 * stored collapsed and expanded sizes, and fades the bar background in. The final frame snaps to
 * the end layout.
 */
package com.tencent.assistantv2.component.search;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class SearchBarExpandAnimation extends Animation {
	final SearchBarView searchBar;

	SearchBarExpandAnimation(SearchBarView searchBar) {
		super();
		this.searchBar = searchBar;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		 	if (searchBar.iconView != null && searchBar.cancelView != null) {
		 		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)searchBar.iconView.getLayoutParams();
				// On the last frame the width becomes MATCH_PARENT rather than a computed pixel
				// value, so the icon view fills its parent.
				if(interpolatedTime >= 1f) {
					p.leftMargin = 0;
					p.width = RelativeLayout.LayoutParams.MATCH_PARENT;
					searchBar.cancelView.setPadding(searchBar.iconMarginRight,
							0, searchBar.actionMarginRight, 0);
				} else {
					// Example: with bgPadding 40 at time 0.25 the margin is 30. The width runs
					// from bgMargin at time 0 toward bgGap.
					p.leftMargin = (int) (searchBar.bgPadding * (1.0f - interpolatedTime));
					p.width = (int) ((searchBar.bgGap - searchBar.bgMargin) * interpolatedTime)
							+ searchBar.bgMargin;

					searchBar.cancelView.setPadding(
							(int) ((searchBar.iconMarginRight - searchBar.iconMarginLeft) * interpolatedTime
									+ searchBar.iconMarginLeft), 0,
							(int) ((searchBar.actionMarginRight - searchBar.gapWidth) * interpolatedTime
									+ searchBar.gapWidth), 0);

				}
				if (searchBar.background != null) {
					searchBar.background.setAlpha(interpolatedTime > 1f ? 255
							: (int) (255 * interpolatedTime));
				}
				searchBar.setBackgroundDrawable(searchBar.background);
				// The params are set back and layout is requested so that this frame's margin and
				// width take effect.
				searchBar.iconView.setLayoutParams(p);
				searchBar.iconView.requestLayout();

			}
		}

	@Override
	public boolean willChangeBounds() {
			return true;
	}
}
