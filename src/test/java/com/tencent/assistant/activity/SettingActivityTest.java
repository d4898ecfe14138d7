package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.assistant.adapter.SwitchItemHolder;
import com.tencent.assistantv2.model.ItemElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The row of the first switch on the screen: group 0, child 0. */
    private static View firstSwitchRow(SettingActivity activity) {
        return activity.adapter.getChildView(0, 0, false, null, new FrameLayout(activity));
    }

    private static boolean shownState(View row) {
        return ((SwitchItemHolder) row.getTag()).switchButton.getSwitchState();
    }

    @Test
    public void switchKeepsItsStateWhenTheScreenIsOpenedAgain() {
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = firstSwitchRow(first);
        boolean before = shownState(row);
        ItemElement element = first.adapter.getChildElement(0, 0);
        first.onItemClick(element, row, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        first.finish();

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!before, shownState(firstSwitchRow(again)));
    }
}
