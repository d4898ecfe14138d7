package com.tencent.assistantv2.component.categorydetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The tag filter that floats under a category page's title bar. While it shows, the list below keeps its
 * header clear of it; a drag on the list hides it.
 */
public class FloatPopupWindow extends PopupWindow {

    private Activity activity;
    private View anchor;
    private boolean hasTag;
    private boolean headerShown;

    public FloatPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /** Shows under this anchor of this activity. */
    public void attachTo(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    /** A page opened on one tag drags with a fixed slop, not one scaled to the screen. */
    public void setHasTag(boolean hasTag) {
        this.hasTag = hasTag;
    }

    public boolean useAbsoluteSlop() {
        return this.hasTag;
    }

    /** Forgets the last shown state, for a new set of tags. */
    public void reset() {
        this.headerShown = false;
    }

    public void show() {
        if (this.anchor == null || this.activity == null || this.activity.isFinishing() || isShowing()) {
            return;
        }
        if (this.anchor.getWindowToken() == null) {
            return;
        }
        showAsDropDown(this.anchor);
        this.headerShown = true;
    }

    public void hidePopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    public boolean isShowingPopup() {
        return isShowing();
    }

    public boolean isHeaderShown() {
        return this.headerShown;
    }

    /** How far the list's content is pushed down while the filter shows. */
    public int getHeaderOffset() {
        View content = getContentView();
        return isShowing() && content != null ? content.getHeight() : 0;
    }

    /** Applies a text appearance to the tips text of the filter. */
    public void setTipsText(int textAppearance) {
        applyTextAppearance(getContentView(), textAppearance);
    }

    private static void applyTextAppearance(View view, int textAppearance) {
        if (view instanceof TextView) {
            ((TextView) view).setTextAppearance(textAppearance);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextAppearance(group.getChildAt(i), textAppearance);
            }
        }
    }

    public void destroy() {
        hidePopup();
        this.activity = null;
        this.anchor = null;
    }
}
