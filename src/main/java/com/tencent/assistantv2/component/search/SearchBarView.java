/*
 * A composite search bar. init inflates its layout into this view, finds the icon, text field,
 * clear, cancel and action children, and works out pixel margins from dp values. Its public
 * setters forward listeners, text and visibility to those children, mostly after a null check. All
 * three constructors store the context before calling init, because init inflates with it.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.assistant.utils.DisplayUtils;

public class SearchBarView extends RelativeLayout {

	private View clearView;
	private View actionView;
	private View actionDivider;
	private EditText editText;
	/**
	 * A field initializer, so it receives this view before the constructor body has run init and
	 * found the child views.
	 */
	private Animation animation = new SearchBarExpandAnimation(this);
	View cancelView;
	View iconView;
	Drawable background;
	
	int bgPadding;
	int bgGap;
	int iconMarginLeft;
	int iconMarginRight;
	int gapWidth; // for text and clear view
	int bgMargin;
	int actionMarginRight;

	private Context context;
	
	/**
	 * @return the editText
	 */
	public EditText getEditText() {
		return editText;
	}

	public SearchBarView(Context context)
	{
		super(context);
		// Must be assigned before init, which passes this field to inflate.
		this.context = context;
		
		init();
	}

	public SearchBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		
		init();
	}
	
	public SearchBarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		
		init();
	}
	
	
	/**
	 * The findViewById lookups are valid only because inflate attaches the layout to this view.
	 * The four margins are dp values converted to pixels for the current screen density.
	 */
	private void init() {
		inflate(context, 2130903313, this);
		
		setBackgroundResource(2131230959);
		// Keeps a Drawable for the same resource that was just set as the bar's background.
		background = getResources().getDrawable(2131230959);
		iconView = findViewById(2131166232);
		editText = (EditText) findViewById(2131165795);
		clearView = findViewById(2131166233);
		cancelView = findViewById(2131165436);
		actionView = findViewById(2131166234);
		actionDivider = findViewById(2131165696);
		
		iconMarginLeft = DisplayUtils.dipToPx(getContext(), 15);
		iconMarginRight = DisplayUtils.dipToPx(getContext(), 15);
		gapWidth = DisplayUtils.dipToPx(getContext(), 5);
		actionMarginRight = DisplayUtils.dipToPx(getContext(), 20);
	}

	/**
	 * Overridden to send key events to the EditText instead of the bar, since the text field is
	 * what holds focus while the user types.
	 */
	@Override
	public void setOnKeyListener(View.OnKeyListener listener)
	{
		editText.setOnKeyListener(listener);
	}

	public void setClearClickListener(View.OnClickListener clickListener) {
		if(clearView!=null) {
			clearView.setOnClickListener(clickListener);
		}
	}
	
	public void setCancelClickListener(View.OnClickListener clickListener) {
		if(cancelView!=null) {
			cancelView.setOnClickListener(clickListener);
		}
	}
	
	public void addTextWatcher(TextWatcher listener) {
		if(editText != null) {
			editText.addTextChangedListener(listener);
		}
	}
	
	public void setActionClickListener(View.OnClickListener listener) {
		if(actionView!=null) {
			actionView.setOnClickListener(listener);
		}
	}
	
	/**
	 * Sets the action button and its divider to the same visibility together.
	 */
	public void setActionVisibility(int value) {
		actionView.setVisibility(value);
		actionDivider.setVisibility(value);
	}
	
	/** Shows or hides the button that clears the query. */
	public void setClearButtonVisibility(int value) {
		if(clearView!=null) {
			clearView.setVisibility(value);
		}
	}

	public void setHintText(String text) {
		if(editText != null) {
			editText.setHint(text);
		}
	}
	
	public void setQueryText(String text) {
		if(editText != null) {
			editText.setText(text);
		}
	}
	
	/**
	 * Returns null if the field is missing, and an empty string if it exists but is empty, so
	 * callers must handle both.
	 */
	public String getQueryText() {
		if(editText != null && editText.getText()!=null) {
			return editText.getText().toString();
		}
		return null;
	} 
}
