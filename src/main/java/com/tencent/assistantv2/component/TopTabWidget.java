/*
 * A horizontal tab strip whose children carry their tab index as a tag and hold one selected child
 * at a time. Tapping a tab or moving focus to it selects it and tells the TopTabSelectListener,
 * with true for a click and false for focus. Focus landing on the strip itself is passed on to the
 * selected child.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TopTabWidget extends LinearLayout implements View.OnFocusChangeListener {
	private static final String TAG = TopTabWidget.class.getSimpleName();

	private int selectedIndex = 0;

	TopTabSelectListener listener;

	public TopTabWidget(Context context) {
		this(context, null);
	}

	public TopTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.tabWidgetStyle);
	}

	public TopTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initTabs();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Initializes the tab host.
	 */
	private void initTabs() {
		setOrientation(HORIZONTAL);
		setFocusable(true);
		setOnFocusChangeListener(this);
	}

	@Override
	public void childDrawableStateChanged(View child) {
		// The strip redraws when the selected tab's drawable state changes.
		if (child == getChildAt(selectedIndex)) {
			invalidate();
		}
		super.childDrawableStateChanged(child);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * An out-of-range index is ignored. Otherwise the old child is deselected before the new one,
	 * which assumes the old index still names an existing child.
	 */
	public void setSelectedIndex(int index) {
		if (index < 0 || index >= getChildCount()) {
			return;
		}
		getChildAt(selectedIndex).setSelected(false);
		selectedIndex = index;
		getChildAt(selectedIndex).setSelected(true);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		int N = getChildCount();
		for (int i = 0; i < N; i++) {
			getChildAt(i).setEnabled(enabled);
		}
	}

	/**
	 * Only this overload wires up tabs. The tag must parse as an integer: a null tag or a
	 * non-numeric one throws here.
	 */
	@Override
	public void addView(View child) {
		super.addView(child);
		Object isVisibleObj = child.getTag(R.id.if_group_visible);
		int isVisible = 0;
		if (isVisibleObj != null && isVisibleObj instanceof Integer) {
			isVisible = ((Integer) isVisibleObj).intValue();
		}
		// setSelectedIndex uses the tag value as a child position, so a tag that differs from the
		// child's position selects another child.
		final int tabIndex = Integer.parseInt(child.getTag().toString());
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedIndex(tabIndex);
				// A click requires setOnTabSelectedListener to have been called first.
				listener.selectTab(tabIndex, true);
			}
		});
		child.setOnFocusChangeListener(this);
	}

	/**
	 * Tags are compared by their string form, and the first match wins; null is returned when
	 * nothing matches.
	 */
	public View findTabByTag(int tag) {
		View v = null;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getTag() != null && String.valueOf(tag).equals(getChildAt(i).getTag().toString())) {
				v = getChildAt(i);
				break;
			}
		}
		return v;
	}

	public void setOnTabSelectedListener(TopTabSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// An empty strip, or a selected index with no child, makes focus changes a no-op.
		if (getChildAt(selectedIndex) == null) {
			return;
		}
		if (v == this && hasFocus) {
			getChildAt(selectedIndex).requestFocus();
		} else if (hasFocus) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) == v) {
					setSelectedIndex(i);
					listener.selectTab(i, false);
					break;
				}
			}
		}
	}

}
