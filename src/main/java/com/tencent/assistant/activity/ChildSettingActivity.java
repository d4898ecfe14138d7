/*
 * Shows a titled list of setting items that the launching intent passes as a serializable list.
 * The list is kept in a static field, so all instances share it. An intent without extras leaves
 * the previously stored list in place, and the adapter shows that list. onCreate must read the
 * items before initAdapter hands them to the adapter, and getUiHandler then attaches the adapter
 * to the list view.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.tencent.assistant.adapter.ChildSettingAdapter;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.model.ItemElement;

import java.util.List;

public class ChildSettingActivity extends BaseActivity
{
    /**
     * Static, so it outlives this activity and is replaced only when an intent has extras.
     */
    private static List<ItemElement> childSettingItems;
    private String title;
    private SecondNavigationTitleViewV5 titleView;
    private ListView listView;
    private ChildSettingAdapter adapter;
    private Context context;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903059);
        this.context = this;
        this.title = this.getIntent().getStringExtra("child_setting_title");
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            ChildSettingActivity.childSettingItems = (List<ItemElement>)extras.getSerializable("child_setting_page_key");
        }
        this.initAdapter();
        this.getUiHandler();
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returns true without adding any menu items.
        return true;
    }
    
    private void initAdapter() {
        this.adapter = new ChildSettingAdapter(this.context);
        if (ChildSettingActivity.childSettingItems != null) {
            this.adapter.setItems(ChildSettingActivity.childSettingItems);
        }
    }
    
    private void getUiHandler() {
        (this.titleView = (SecondNavigationTitleViewV5)this.findViewById(2131165268)).setActivity(this);
        this.titleView.setTitle(this.title);
        this.titleView.resetButtons();
        // The title's share-click slot is given ChildSettingFinishListener.
        this.titleView.setShareClickListener(new ChildSettingFinishListener(this));
        (this.listView = (ListView)this.findViewById(2131165362)).setAdapter(this.adapter);
        // A null divider removes the lines between rows.
        this.listView.setDivider(null);
    }
    
    @Override
    public int getDefaultPageTag() {
        return 203501;
    }
    
    @Override
    public boolean onMenuOpened(final int featureId, final Menu menu) {
        return true;
    }
}
