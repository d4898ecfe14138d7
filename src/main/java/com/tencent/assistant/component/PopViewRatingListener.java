/*
 * Updates a PopViewDialog's tip text on each rating change, then reports the change with slot
 * suffix "001" and action 200. The report is skipped only when no STInfoV2 is built, and it fires
 * whether or not the user made the change.
 */
package com.tencent.assistant.component;

import android.widget.RatingBar;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class PopViewRatingListener implements RatingBar.OnRatingBarChangeListener {
    final PopViewDialog dialog;

    PopViewRatingListener(PopViewDialog popViewDialog) {
        this.dialog = popViewDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Thresholds are strict, so a whole-number rating falls into the band below it: 4.5 picks
        // the top text, exactly 4.0 the second, and 0 the last.
        if (rating > 4.0f) {
            this.dialog.tipsText.setText(2131362028);
        } else if (rating > 3.0f) {
            this.dialog.tipsText.setText(2131362027);
        } else if (rating > 2.0f) {
            this.dialog.tipsText.setText(2131362026);
        } else if (rating > 1.0f) {
            this.dialog.tipsText.setText(2131362025);
        } else if (rating > 0.0f) {
            this.dialog.tipsText.setText(2131362024);
        } else {
            this.dialog.tipsText.setText(2131362023);
        }
        STInfoV2 stInfoV2 = this.dialog.buildFloatingSTInfo();
        if (stInfoV2 != null) {
            stInfoV2.slotId = STInfoUtils.appendSuffix(this.dialog.getColumn(), "001");
            stInfoV2.actionId = 200;
            StatReporter.reportSTInfo(stInfoV2);
        }
    }
}
