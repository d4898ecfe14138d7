/*
 * Sets the tag icons shown right of an app title. setAppTags collects up to three drawables from
 * the model's flags in a fixed order, and applyDrawables places them: none clears the right
 * drawable, one is shown at its minimum size, several merge into one InsetLayerDrawable.
 * getPressedSelector separately builds a two-state background.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import com.tencent.assistant.component.appdetail.AppdetailFlagView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.InsetLayerDrawable;

import java.util.ArrayList;
import java.util.List;

public class AppTagDrawableHelper {
    /**
     * Does nothing when model or titleView is null, leaving earlier tags on the view. The first
     * tag needs flag 1 and isFirstApp; the second is the first match in the flag chain, so a model
     * with both isFlag10 and isFlag19 gets only the isFlag10 drawable; the third needs isFlag16.
     */
    public static void setAppTags(Context context, SimpleAppModel model, TextView titleView, boolean isFirstApp) {
        Drawable appInsuranceDrawable;
        if (model != null && titleView != null) {
            List<Drawable> drawables = new ArrayList<>(3);
            boolean gpFlag = AppdetailFlagView.getFlag(model, 1) && isFirstApp;
            if (gpFlag) {
                drawables.add(context.getResources().getDrawable(2130837792));
            }
            if (model.isFlag8or9() || model.isFlag11()) {
                appInsuranceDrawable = context.getResources().getDrawable(2130837793);
            } else if (model.isFlag10()) {
                appInsuranceDrawable = context.getResources().getDrawable(2130837788);
            } else if (model.isFlag19()) {
                appInsuranceDrawable = context.getResources().getDrawable(2130837790);
            } else if (model.isFlag18()) {
                appInsuranceDrawable = context.getResources().getDrawable(2130837791);
            } else if (model.isFlag17()) {
                appInsuranceDrawable = context.getResources().getDrawable(2130837780);
            } else {
                appInsuranceDrawable = null;
            }
            if (appInsuranceDrawable != null) {
                drawables.add(appInsuranceDrawable);
            }
            Drawable rootDrawable = null;
            if (model.isFlag16()) {
                rootDrawable = context.getResources().getDrawable(2130837789);
            }
            if (rootDrawable != null) {
                drawables.add(rootDrawable);
            }
            applyDrawables(drawables, titleView);
        }
    }

    private static void applyDrawables(List<Drawable> drawables, TextView titleView) {
        if (drawables != null && drawables.size() != 0) {
            titleView.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(5.0f));
            if (drawables.size() == 1) {
                Drawable drawable = drawables.get(0);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, drawable, null);
                return;
            }
            Drawable tagDrawable = null;
            try {
                // If building the combined drawable throws, tagDrawable stays null and the right
                // drawable is cleared.
                Drawable[] array = (Drawable[]) drawables.toArray(new Drawable[0]);
                tagDrawable = new InsetLayerDrawable(array, DisplayUtils.dpToPxInt(6.0f));
            } catch (Exception e) {
                e.printStackTrace();
            }
            titleView.setCompoundDrawables(null, null, tagDrawable, null);
            return;
        }
        titleView.setCompoundDrawables(null, null, null, null);
    }

    public static Drawable getPressedSelector(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        // States are matched in the order added, so the empty set must come last to act as the
        // default for every other state.
        drawable.addState(new int[]{16842919}, context.getResources().getDrawable(2130837882));
        drawable.addState(new int[0], context.getResources().getDrawable(2130837881));
        return drawable;
    }
}
