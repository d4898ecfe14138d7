/*
 * Shows the settings screen as an expandable list of up to three groups: download, install and
 * other. Each row appears only when its ModuleConfig switch is enabled, and each group only when
 * it has rows. onCreate builds the adapter, fills its groups, binds the list, and then registers
 * for nine UI events that onDestroy unregisters. A row click opens the server dialog, a debug
 * screen or the prompt sub-page, or toggles a switch. UI events post runnables to the main thread
 * that refresh the list.
 */
package com.tencent.assistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.Global;
import com.tencent.assistant.activity.debug.DActivity;
import com.tencent.assistant.adapter.SettingListAdapter;
import com.tencent.assistant.adapter.SwitchItemHolder;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.module2.ModuleConfig;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.module.UserInfoEngine;
import com.tencent.assistant.protocol.jce.AppSecretUserProfile;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.model.ItemElement;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements UIEventListener {

    /**
     * Used by both registration and unregistration, so any id added here is both subscribed and
     * released.
     */
    private static int[] listenedEventIds = {1083, 1081, 1082, 1086, 1077, 1078, 1167, 1168, 1034};
    private Context context;
    SettingListAdapter adapter;
    private SecondNavigationTitleViewV5 titleView;
    private TXExpandableListView expandableList;
    private ArrayList<ItemElement> promptItems;
    private boolean firstResume = true; // 首次resume的时候不需要刷新，onCreate已经刷新一次过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903078);
        context = this;
        adapter = new SettingListAdapter(context);
        // The groups must be in the adapter before initViews runs, because its loop expands only
        // the groups that exist at that moment.
        launchSelfUpdateIfNeeded();
        initViews();
        readIntentExtras();
        if (LoginProxy.getInstance().isLoggedIn()) {
            // 为保证显示的是最新数据，重新拉取
            UserInfoEngine.getInstance().refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有set请求尚未收到回调时不刷新列表
        if (!firstResume)
            if (adapter != null && !adapter.hasPendingChange)
                adapter.notifyDataSetChanged();
        firstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters every id that readIntentExtras registered.
        getUiHandler();
    }

    private void readIntentExtras() {
        for (int id : listenedEventIds) {
            AstApp.getInstance().getEventDispatcher().addUIEventListener(id, this);
        }
    }

    private void getUiHandler() {
        for (int id : listenedEventIds) {
            AstApp.getInstance().getEventDispatcher().removeUIEventListener(id, this);
        }
    }

    /**
     * Adds groups to the adapter on each call, and refreshItems clears the groups before calling
     * it again. Across the rows the fourth ItemElement argument runs from 0 to 7, and onItemClick
     * dispatches on itemElement.id with cases 5, 6 and 7.
     */
    private void launchSelfUpdateIfNeeded() {
        // 下载设置
        List<ItemElement> downloadItems = new ArrayList<ItemElement>();

        if (ModuleConfig.getInstance().isEnabled("show_thumbnail")) {
            downloadItems.add(new ItemElement(context.getString(2131362230),
                    context.getString(2131362231),
                    1, 0, 0));
        }
        if (ModuleConfig.getInstance().isEnabled("setting_wifiupdate")) {
            downloadItems.add(new ItemElement(context.getString(2131362255),
                    context.getString(2131362256),
                    1, 1, 0));
        }
        // An empty group is never added, so with both of these switches off there is no download
        // header.
        if (downloadItems.size() > 0) {
            adapter.addGroup("download_setting",
                    2131362226,
                    -1, downloadItems);
        }

        // 安装设置
        List<ItemElement> installItems = new ArrayList<ItemElement>();

        if (ModuleConfig.getInstance().isEnabled("request_auto_del_package"))
            installItems.add(new ItemElement(context.getString(2131362254),
                    null, 1,
                    2, 0));
        if (installItems.size() > 0) {
            adapter.addGroup("install_setting", 2131362227, -1, installItems);
        }

        // 其它设置
        List<ItemElement> others = new ArrayList<ItemElement>();

        // The two prompt switches sit on a page of their own, which row 7 opens.
        promptItems = new ArrayList<ItemElement>();
        if (ModuleConfig.getInstance().isEnabled("software_update_prompt")) {
            promptItems.add(new ItemElement(context.getString(2131362243),
                    context.getString(2131362244),
                    0, 3, 0));
        }
        if (ModuleConfig.getInstance().isEnabled("recommend_message_push_prompt")) {
            promptItems.add(new ItemElement(context.getString(2131362245),
                    context.getString(2131362246),
                    0, 4, 0));
        }
        // The entry row is added only when at least one prompt switch exists; with both switches
        // disabled there is no prompt page to open.
        if (promptItems.size() > 0) {
            others.add(new ItemElement(context.getString(R.string.setting_prompt), null, 0, 7, 0));
        }
        if (ModuleConfig.getInstance().isEnabled("setting_server")) {
            // The title is the label, a colon and the current server name, so it shows the server
            // that was active when the list was last built.
            others.add(new ItemElement(
                    context.getString(2131362259)
                            + ":" + Global.getServerAddressName(), null,
                    0, 5, 0));
        }
        if (ModuleConfig.getInstance().isEnabled("setting_debug")) {
            others.add(new ItemElement(context.getString(2131362260),
                    null, 0, 6, 0));
        }

        if (others.size() > 0) {
            adapter.addGroup("other_setting",
                    2131362229, -1, others);
        }
    }

    /**
     * Rebuilding every group also picks up a changed server name or changed module switches.
     */
    final void refreshItems() {
        adapter.clearGroups();
        launchSelfUpdateIfNeeded();
    }

    private void initViews() {
        titleView = (SecondNavigationTitleViewV5) findViewById(2131165268);
        titleView.setActivity(this);
        titleView.setTitle(getString(2131362225));
        titleView.hideTip();
        titleView.setShareClickListener(new SettingFinishClickListener(this));
        expandableList = (TXExpandableListView) findViewById(2131165362);

        expandableList.setAdapter(adapter);
        expandableList.setDivider(null);// 设置展开折叠的列表项分割线
        // Expands each group that exists now so the list opens fully expanded; count is read only
        // once, before the loop.
        for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
            expandableList.expandGroup(i);

        }
        expandableList.setSelector(2130838184);
        expandableList.setOnGroupClickListener(new SettingGroupClickListener(this));
    }

    /**
     * Id 5 opens the server dialog, id 6 the debug screen and id 7 the prompt page. Every other id
     * is treated as a switch row, so its view tag must be a SwitchItemHolder or the cast throws.
     */
    public void onItemClick(ItemElement itemElement, View view, int position) {
        switch (itemElement.id) {
            case 5:
                showServerDialog(this);
                break;
            case 6:
                Intent intent = new Intent(context, DActivity.class);
                context.startActivity(intent);
                break;
            case 7:
                Intent child = new Intent(context, ChildSettingActivity.class);
                child.putExtra("child_setting_title", itemElement.title);
                // promptItems is passed whole as an extra, which is why it is kept as a field
                // after the list is built.
                child.putExtra("child_setting_page_key", promptItems);
                context.startActivity(child);
                break;
            default: {
                SwitchItemHolder holder = (SwitchItemHolder) view.getTag();
                holder.switchButton.updateSwitchStateWithAnim(!holder.switchButton.getSwitchState()); // 更新switch button
                ThreadHandlers.getMainHandler().postDelayed(new SettingSwitchStateRunnable(this, itemElement, view, position, holder),
                        holder.switchButton.getAnimationDuration()); // 延迟一定的时间再去更新数据及存储数据，保证switch动画平滑
            }
            break;
        }
    }

    private void showServerDialog(Context context) {
        // The title shows the current server. The seven labels are offered in order, and the index
        // of the chosen one goes to SettingDialogClickListener.
        String title = "当前：" + Global.getServerAddressName();
        new AlertDialog.Builder(context).setTitle(title).setItems(new String[]{
                "正式环境", "测试环境", "测试环境【pre】", "预发布环境", "预发布环境【ma】",
                "预发布环境【mc】", "预发布环境【mm】"
        }, new SettingDialogClickListener(this)).show();
    }

    @Override
    public int getDefaultPageTag() {
        return 2035;
    }

    // ui handler
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // Login success is only logged; the list is left as it is.
            case 1081:
                XLog.i("SettingActivity", "UI_EVENT_LOGIN_SUCCESS");
                break;

            // msg.obj must be an AppSecretUserProfile or the cast throws. Its bitmap is saved
            // before a refresh runnable is posted to the main thread.
            case 1167: {
                LoginTicketStore.saveProfileBitmap((AppSecretUserProfile) msg.obj, false);
                ThreadHandlers.getMainHandler().post(new SettingRefreshRunnable(this));
                XLog.i("SettingActivity", "UI_EVENT_SETUSERPROFILE_STATUS_CHANGED_SUCC");
            }
            break;
            // Each of these events posts the same notify runnable to the main thread and writes
            // the same log line.
            case 1034:
            case 1077:
            case 1078:
            case 1082:
            case 1083:
            case 1086:
            case 1168: {
                ThreadHandlers.getMainHandler().post(new SettingNotifyRunnable(this));
                XLog.i("SettingActivity", "UI_EVENT_LOGIN_FAIL");
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 保持菜单为空
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // 保持菜单为空
        return true;
    }
}
