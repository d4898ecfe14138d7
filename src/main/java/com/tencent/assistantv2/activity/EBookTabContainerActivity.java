/*
 * Supplies an e-book tab view to the generic tab container, passing along the tag name stored
 * through the chainable setTagName.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

public class EBookTabContainerActivity extends TabContainerActivity
{
    String tagName;
    
    /**
     * Call this before the container first becomes visible, because createTabView reads tagName
     * only once. It returns this so calls can be chained.
     */
    public EBookTabContainerActivity setTagName(final String name) {
        this.tagName = name;
        return this;
    }
    
    @Override
    public View createTabView() {
        return new EBookTabActivity(MainActivity.readIntentExtras(), this.tagName);
    }
    
    @Override
    public int getTabType() {
        return 0;
    }
}
