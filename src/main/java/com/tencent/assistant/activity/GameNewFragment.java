/*
 * The game rank tab that GameRankPagerAdapter builds for list type 11 and for any subId it does
 * not know. It is a SlotActivity with game sorting on, the compact installed-app mode off and item
 * type 3. Stats are reported under page 20060201, tag "04" and slot "08".
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;

public class GameNewFragment extends SlotActivity {
    public GameNewFragment() {
    }

    public GameNewFragment(Activity activity) {
        super(activity);
    }

    @Override // com.tencent.assistant.activity.SlotActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must follow super.onCreate, since the adapter these setters use is created there.
        setGameSortEnabled(true);
        setShowInstalledApp(false);
        // Item type 3, where the other three game rank tabs use 6.
        super.setItemType(3);
    }

    @Override // com.tencent.assistant.activity.SlotActivity
    public void loadData() {
    }

    @Override // com.tencent.assistant.activity.SlotActivity
    public int getDefaultTab() {
        return 0;
    }

    @Override // com.tencent.assistant.activity.SlotActivity
    public int getTabType() {
        return 2;
    }

    @Override // com.tencent.assistant.activity.SlotActivity
    public int getStPageId() {
        return 20060201;
    }

    @Override // com.tencent.assistant.activity.SlotActivity
    public String getPageTag() {
        return "04";
    }

    @Override // com.tencent.assistant.activity.SlotActivity
    public String getStSlotCode() {
        return "08";
    }
}
