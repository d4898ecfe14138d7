/*
 * Vertical container for the app detail page that finds the header, scroll view, pager and
 * navigation bars among its descendants on its first layout. It limits upward scrolling to the
 * header height, sizes the pager to the space left beside the navigation bars and reports that
 * height to the content height listener. Every touch it intercepts is reported to the touch
 * intercept listener before normal handling.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.assistant.component.appdetail.AppdetailScrollView;
import com.tencent.assistant.component.appdetail.AppdetailViewPager;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

public class AppDetailLinearLayoutV5 extends LinearLayout {

	private AppDetailHeaderViewV5 headerView;
	private AppdetailScrollView scrollView;
	private LinearLayout navContainer;
	private AppdetailViewPager viewPager;
	private SecondNavigationTitleViewV5 navigationTitleView;

	private ContentHeightListener heightListener;
	private TouchInterceptListener interceptListener;

	private boolean laidOut = false;

	private int contentHeight = ViewGroup.LayoutParams.MATCH_PARENT;

	public AppDetailLinearLayoutV5(Context context) {
		super(context);
		init(context);
	}

	public AppDetailLinearLayoutV5(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// laidOut flips to true at the end, so this block runs only on the first layout pass, even
		// if sizes change later.
		if (!laidOut) {
			headerView = (AppDetailHeaderViewV5) this.findViewById(R.id.appdetail_header);
			scrollView = (AppdetailScrollView) this.findViewById(R.id.appdetail_scrollview);
			viewPager = (AppdetailViewPager) this.findViewById(R.id.appdetail_viewpager);
			navContainer = (LinearLayout) this.findViewById(R.id.navigationBar_parent_layout);
			navigationTitleView = (SecondNavigationTitleViewV5) this.findViewById(R.id.navigationBar);

			// For example, a layout height b - t of 1200 with a 100 navigation container and an 80
			// title gives the pager 1020. Without a header, the reported height stays
			// MATCH_PARENT, which is -1.
			if (headerView != null) {
				scrollView.setMaxScrollUp(headerView.getHeight());

				ViewGroup.LayoutParams vlp = viewPager.getLayoutParams();
				vlp.height = b - t - navContainer.getHeight() - navigationTitleView.getHeight();
				contentHeight = vlp.height;
			}

			if (heightListener != null)
				heightListener.onContentHeight(contentHeight);

			laidOut = !laidOut;

		}
	}

	public void setHeightListener(ContentHeightListener v) {
		heightListener = v;
	}

	/** The detail page hears the content height as the height of its pager. */
	public void setDetailViewListener(AppdetailViewListener v) {
		// This replaces any listener set through setHeightListener, because both methods write the
		// same field.
		heightListener = v::onPagerHeightChanged;
	}

	public void setInterceptListener(TouchInterceptListener v) {
		interceptListener = v;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// setInterceptListener must be called before any touch reaches this layout.
		interceptListener.onIntercept();
		return super.onInterceptTouchEvent(event);
	}

}
