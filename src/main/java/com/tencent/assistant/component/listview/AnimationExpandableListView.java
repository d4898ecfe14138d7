/*
 * Extends the expandable list with delete animations for rows. A row on screen first plays a 200
 * ms animation that is held at its end state. In cascade mode the row then shrinks its height to
 * zero before the listener is told; otherwise the listener is told right away. Rows off screen
 * skip the animation, and the listener is told at once. Because the end state is kept, callers
 * restore rows with allChildViewVisible before redrawing the adapter, as ManagerGeneralController
 * does.
 */
package com.tencent.assistant.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.utils.XLog;

public class AnimationExpandableListView extends TXExpandableListView {
	public static final boolean supportScroll = false;

	public AnimationExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//当pendingPositon所标识的view没有显示时，会在停止滚动后触发删除动作
	volatile boolean animatePending = false;
	volatile int pendingPosition = 0;
	AnimationExpandableListView.ItemAnimatorLisenter pendingListener = null;

	/**
	 * Animates one row by flat list position without cascading, where -1 means the first visible
	 * row. The listener must not be null, since it is called directly on both paths.
	 */
	public void deleteAllVisibleItem(int itemPos ,final AnimationExpandableListView.ItemAnimatorLisenter listener) {
		ExpandableListView expandListView = getContentView();
		
		int firstVisiblePosition = expandListView.getFirstVisiblePosition();
		int lastVisiblePosition = expandListView.getLastVisiblePosition();
		
		int index = itemPos;
		if (itemPos == -1) {
			index = firstVisiblePosition;
		}

		// The child index is relative to the first visible row, e.g. flat position 7 with first
		// visible position 5 is child 2.
		if (index >= firstVisiblePosition && index <= lastVisiblePosition) {
			View view = expandListView.getChildAt(index
					- firstVisiblePosition);
			// 这里不考虑groupView。其实也没有分组和扩展点击事件。
			long pos = expandListView.getExpandableListPosition(index);
			ExpandableListView.getPackedPositionType(pos);
			animateDelete(view, 0, new AnimationExpandableListView.ItemAnimatorLisenter() {
				@Override
				public void onAnimatorEnd() {
					listener.onAnimatorEnd();
				}
			}, false);
		} else {
			listener.onAnimatorEnd();
		}
	}
	
	/** The list's adapter, which the delete controller tells to redraw. */
	public BaseExpandableListAdapter getMainAdapter() {
		return (BaseExpandableListAdapter) getRawAdapter();
	}

	/**
	 * Clears the animation and forces visibility on every child on screen, undoing the held end
	 * state of finished delete animations.
	 */
	public void allChildViewVisible(){
		ExpandableListView expandListView = getContentView();
		int count = expandListView.getChildCount();
		for(int i=0;i<count;i++){
			View view = expandListView.getChildAt(i);
			view.setAnimation(null);
			view.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 播放某个子元素的删除动画；元素不可见时直接回调 onAnimatorEnd。
	 */
	public void delete(int groupPosition, int childPosition, boolean isCascade, 
			final AnimationExpandableListView.ItemAnimatorLisenter listener) {
		// Out-of-range group or child positions return without calling the listener, so a caller
		// waiting on it is not told.
		ExpandableListAdapter adapter = getRawAdapter();
		if(groupPosition<0||groupPosition>=adapter.getGroupCount()||
				childPosition<0||childPosition>=adapter.getChildrenCount(groupPosition)){
			return;
		}
		ExpandableListView expandListView = getContentView();
		// The group/child pair is packed and turned into a flat position so it can be compared
		// with the visible range, which counts group rows too.
		long pos = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
		int firstVisiblePosition = expandListView.getFirstVisiblePosition();
		int lastVisiblePosition = expandListView.getLastVisiblePosition();
		int flatPos = expandListView.getFlatListPosition(pos);
		if (flatPos < firstVisiblePosition || flatPos > lastVisiblePosition) {
			if (listener != null) {
				listener.onAnimatorEnd();
			}
		} else {
			View view = expandListView.getChildAt(flatPos
					- firstVisiblePosition);
			animateDelete(view, flatPos, listener,isCascade);
		}
	}
	
	private void animateDelete(final View view, final int flatPos, final AnimationExpandableListView.ItemAnimatorLisenter listener,final boolean isCascade){
		{
			final Animation at = AnimationUtils.loadAnimation(getContext(),
					2130968595);
			// setFillAfter keeps the view in the animation's end state after it ends, and
			// allChildViewVisible later clears that state.
			at.setDuration(200);
			at.setFillEnabled(true);
			at.setFillAfter(true);
			at.setFillBefore(false);
			at.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
	
				@Override
				public void onAnimationEnd(Animation animation) {
					if(isCascade){
						animateHeight(view, flatPos, listener);
					}else{
						if (listener != null)
							listener.onAnimatorEnd();
					}		
				}
			});
			view.startAnimation(at);
		}
	}

	/**
	 * HeightAnimation reads the view's measured height when it is created. This animation is
	 * started on the list view itself and lasts 100 ms before the listener is told.
	 */
	final void animateHeight(final View view, final int flatPos,
			final AnimationExpandableListView.ItemAnimatorLisenter listener) {
		// Animating chosen view height
		AnimationExpandableListView.HeightAnimation animation = new AnimationExpandableListView.HeightAnimation(this, view);
		animation.setDuration(100);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (listener != null)
					listener.onAnimatorEnd();
			}
		});
		startAnimation(animation);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// A pending delete runs only once scrolling stops. It acts on the child at
		// pendingPosition, always in cascade mode, and the flag is then cleared.
		if(scrollState == ExpandableListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			if (animatePending) {
				ExpandableListView expandListView = getContentView();
				int firstPos = expandListView.getFirstVisiblePosition();
				int lastPos = expandListView.getLastVisiblePosition();
				View v = expandListView.getChildAt(pendingPosition - firstPos);
				XLog.d("AnimationExpand", "positin = "+pendingPosition + " firstVisiblePosition = "+ firstPos + " lastVisiblePosition = "+ lastPos);
				animateDelete(v, pendingPosition, pendingListener,true);
				animatePending = false;
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/** Told when a row's delete animation has ended. */
	public interface ItemAnimatorLisenter {
		void onAnimatorEnd();
	}

	/** Shrinks a row's height to nothing, laying the list out again at each step. */
	static class HeightAnimation extends Animation {
		final AnimationExpandableListView listView;
		final View view;
		final int initialHeight;

		HeightAnimation(AnimationExpandableListView listView, View view) {
			this.listView = listView;
			this.view = view;
			this.initialHeight = view.getMeasuredHeight();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// The height falls linearly with the animation's time, e.g. an initial 120 px at time
			// 0.25 gives 90 px; requestLayout makes the list lay the row out again at the new
			// height.
			view.getLayoutParams().height = (int) (initialHeight * (1 - interpolatedTime));
			view.requestLayout();
		}

		@Override
		public boolean willChangeBounds() {
			// Declares that this animation changes the view's bounds rather than only how it is
			// drawn.
			return true;
		}
	}
}
