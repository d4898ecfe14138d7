/*
 * Reacts to a switch state change on the self-update card by showing or hiding its arrow icon. It
 * acts only while the fold text view still carries the tag this callback was created with.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;
import com.tencent.assistantv2.component.SwitchStateListener;

class NormalSmartCardSelfUpdateCallback implements SwitchStateListener {
    final NormalSmartCardSelfUpdateItem item;
    final long expectedTag;

    NormalSmartCardSelfUpdateCallback(NormalSmartCardSelfUpdateItem normalSmartCardSelfUpdateItem, long j) {
        this.item = normalSmartCardSelfUpdateItem;
        this.expectedTag = j;
    }

    @Override
    public void onChecked(boolean z) {
        // The tag must be a Long or null; any other type throws ClassCastException on this cast.
        Long l = (Long) this.item.foldText.getTag();
        // ignore callbacks for a view that has since been rebound
        if (l != null && this.expectedTag == l.longValue()) {
            // True only makes the arrow visible and returns. False hides the arrow and also
            // detaches the expand area's click handler.
            if (z) {
                this.item.arrowIcon.setVisibility(View.VISIBLE);
                return;
            }
            this.item.arrowIcon.setVisibility(View.GONE);
            this.item.expandArea.setOnClickListener(null);
        }
    }
}
