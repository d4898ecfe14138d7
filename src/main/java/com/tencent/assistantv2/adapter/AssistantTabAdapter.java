/*
 * Builds the grid of tool entries on the assistant tab and opens whichever one is tapped.
 * rebuildEntries fills items either from the server's manage-info list or from two local
 * fallbacks, then adds FAQ and app backup and pads the list to a multiple of three.
 * notifyDataSetChanged reruns that rebuild before telling the list, so every refresh reflects the
 * current server list and installed plugins. getView binds each TabEntry through bindEntry and
 * applyRowBackground and records an exposure stat. After registerListeners, UI events and
 * plugin-list loads trigger refreshes, and clicks flow through onEntryClicked into openEntry,
 * which maps "item_entry_N" tags back to positions in items.
 */
package com.tencent.assistantv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.Global;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.HelperFAQActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.PluginDetailActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.appbakcup.BackupRestorePresenter;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.model.PluginStartEntry;
import com.tencent.assistant.module.PluginListEngine;
import com.tencent.assistant.module.callback.DownloadCallback;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.accelerate.PluginAccelerateBridgeActivity;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.mgr.PluginLoaderRegistry;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;
import com.tencent.assistant.plugin.system.PluginBackToBaoReceiver;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.GetManageInfoListResponse;
import com.tencent.assistant.protocol.jce.MAManageInfo;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.activity.AssistantTabActivity;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AssistantTabAdapter extends BaseAdapter implements UIEventListener, DownloadCallback {
    /**
     * Maps packageName + "_" + startActivity to a local drawable. bindEntry uses it as the
     * placeholder while a server entry's network icon loads. A key only matches when both strings
     * are exactly equal; anything else falls back to square_default.
     */
    private static HashMap<String, Integer> entryIconMap = new HashMap<String, Integer>();

    static {
        entryIconMap.put("com.tencent.android.qqdownloader_com.tencent.assistant.activity.InstalledAppManagerActivity",
                Integer.valueOf(R.drawable.nav_ic_manage_normal));
        entryIconMap.put("com.tencent.android.qqdownloader_com.tencent.assistant.activity.ApkMgrActivity", Integer.valueOf(R.drawable.nav_ic_apk_mgr_normal));
        entryIconMap.put("com.tencent.android.qqdownloader_com.tencent.assistant.activity.SpaceCleanActivity", Integer.valueOf(R.drawable.nav_ic_clear_normal));
        entryIconMap.put("com.assistant.accelerate_com.assistant.accelerate.MobileAccelerateActivity",
                Integer.valueOf(R.drawable.nav_ic_shenji_normal));
        entryIconMap.put("com.tencent.android.qqdownloader_com.tencent.assistant.securescan.StartScanActivity",
                Integer.valueOf(R.drawable.nav_ic_check_virus_normal));
        entryIconMap.put("com.tencent.android.qqdownloader_com.tencent.assistant.activity.AppBackupActivity",
                Integer.valueOf(R.drawable.nav_ic_apk_backup_normal));
        entryIconMap.put("com.tencent.android.qqdownloader_com.tencent.assistant.activity.PhotoBackupNewActivity",
                Integer.valueOf(R.drawable.nav_ic_backup_normal));
        entryIconMap.put("com.tencent.android.qqdownloader_com.tencent.connector.ConnectionActivity",
                Integer.valueOf(R.drawable.nav_ic_connect_pc_normal));
        entryIconMap.put(
                "com.tencent.mobileassistant_wifitransfer_com.tencent.assistant.activity.WifiTransferActivity",
                Integer.valueOf(R.drawable.nav_ic_transport_normal));
        entryIconMap.put("com.tencent.assistant.freewifi_com.tencent.assistant.freewifi.FreewifiActivity",
                Integer.valueOf(R.drawable.nav_ic_free_wifi_normal));
    }

    private Context context;
    /**
     * Holds the entries in display order. A server entry's tag "item_entry_N" is its index here,
     * which is how openEntry and isAccelerateEntry find it again.
     */
    LinkedList<TabEntry> items = new LinkedList<TabEntry>();
    private LayoutInflater inflater;
    /**
     * Holds plugins from PluginListEngine that have a start activity. It is refilled on each
     * rebuild and searched by package name in findPluginEntry.
     */
    private List<PluginStartEntry> pluginEntries = new ArrayList<PluginStartEntry>();
    protected boolean isRefreshing = false;
    protected boolean isDirty = false;
    /**
     * Created lazily on the first getView whose context is a BaseActivity, then reused for every
     * later exposure.
     */
    private ExposureManager exposureReporter = null;
    private AstApp astApp = null;

    /**
     * Builds the entries right away, so getCount is valid before any listener is registered;
     * registerListeners is not called here.
     */
    public AssistantTabAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.astApp = AstApp.self();
        rebuildEntries();
    }

    /**
     * With no response, a missing list or fewer than 5 server entries, the local uninstall and
     * APK manager entries are shown. Otherwise each server entry is kept if its type is not 0, or
     * if it is type 0 and its plugin package is installed. FAQ and app backup follow either.
     */
    private void rebuildEntries() {
        // Cleared first because every branch below only appends; otherwise each refresh would
        // duplicate the grid.
        this.items.clear();
        // Reloads the plugin list here, so findPluginEntry in openEntry sees the plugins as of the
        // latest rebuild.
        loadPluginEntries();
        GetManageInfoListResponse getManageInfoListResponse = AppSingletonManager.getInstance().getManageInfoList();
        // Example: a response with 4 server entries falls back to the two local entries, and those
        // 4 are ignored entirely.
        if (getManageInfoListResponse == null || getManageInfoListResponse.manageInfoList == null || getManageInfoListResponse.manageInfoList.size() < 5) {
            TabEntry uninstallEntry = new TabEntry(this);
            uninstallEntry.tag = "uninstall";
            uninstallEntry.iconRes = R.drawable.nav_ic_manage_normal;
            uninstallEntry.titleRes = R.string.assistant_tab_uninstall;
            this.items.add(uninstallEntry);
            TabEntry apkMgrEntry = new TabEntry(this);
            apkMgrEntry.tag = "apk_mgr";
            apkMgrEntry.iconRes = R.drawable.nav_ic_apk_mgr_normal;
            apkMgrEntry.titleRes = R.string.assistant_tab_pack_mgr;
            this.items.add(apkMgrEntry);
        } else {
            int entryCount = 0;
            for (int i = 0; i < getManageInfoListResponse.manageInfoList.size(); i++) {
                MAManageInfo mAManageInfo = getManageInfoListResponse.manageInfoList.get(i);
                // Null entries are skipped. A type-0 entry is a plugin and is shown only while
                // that plugin package is installed. Skipped entries do not advance entryCount, so
                // the tags stay dense (0, 1, 2, …).
                if (mAManageInfo != null && (mAManageInfo.type != 0 || PluginInstalledManager.getInstance().getPluginByPackage(mAManageInfo.packageName) != null)) {
                    TabEntry entry = new TabEntry(this);
                    entry.type = mAManageInfo.type;
                    // This index is parsed back out of the tag on click, so it must equal the
                    // entry's position in items.
                    entry.tag = "item_entry_" + entryCount;
                    entry.packageName = mAManageInfo.packageName;
                    entry.title = mAManageInfo.name;
                    entry.startActivity = mAManageInfo.startActivity;
                    entry.actionUrl = mAManageInfo.actionUrl;
                    entry.iconUrl = mAManageInfo.iconUrl;
                    entry.extraInfo = mAManageInfo.extraInfo;
                    // items was cleared and entryCount counts the entries added so far, so this insert
                    // always appends and the tag index matches the position.
                    this.items.add(entryCount, entry);
                    entryCount++;
                }
            }
        }
        // FAQ and app backup follow the server's entries or the local ones
        TabEntry help = new TabEntry(this);
        help.tag = "help";
        help.iconRes = R.drawable.nav_ic_help_normal;
        help.titleRes = R.string.faq_title;
        this.items.add(help);
        TabEntry backup = new TabEntry(this);
        backup.tag = "app_backup";
        backup.iconRes = R.drawable.nav_ic_apk_backup_normal;
        backup.titleRes = R.string.assistant_tab_app_backup;
        this.items.add(backup);
        // pad with empty cells so the grid rows of three are complete
        if (this.items.size() % 3 != 0) {
            int size = 3 - (this.items.size() % 3);
            for (int i = 0; i < size; i++) {
                TabEntry emptyEntry = new TabEntry(this);
                emptyEntry.tag = "empty";
                // An iconRes of -1 tells bindEntry to hide the icon and show only the title.
                emptyEntry.iconRes = -1;
                emptyEntry.titleRes = R.string.assistant_tab_empty;
                this.items.add(emptyEntry);
            }
        }
    }

    /**
     * Keeps only plugins with a non-empty startActivity. A null or empty list from the engine
     * leaves pluginEntries empty.
     */
    public void loadPluginEntries() {
        this.pluginEntries.clear();
        List<PluginDownloadInfo> pluginList = PluginListEngine.getInstance().getPluginList();
        if (pluginList != null && pluginList.size() > 0) {
            if (Global.isDev()) {
                XLog.d("tabdebug", "pluginDownloadInfoList = " + pluginList);
            }
            for (PluginDownloadInfo next : pluginList) {
                if (!TextUtils.isEmpty(next.startActivity)) {
                    PluginStartEntry pluginStartEntry = new PluginStartEntry(next.pluginId, next.name, next.pluginPackageName, next.version, next.startActivity, next.iconUrl);
                    this.pluginEntries.add(pluginStartEntry);
                }
            }
        }
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null; getView and bindEntry accept a null entry and
        // skip binding.
        if (this.items == null || this.items.size() <= position) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Entries are rebuilt on every refresh and have no stable id, so the position serves as
        // the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        TabViewHolder tabViewHolder;
        TabEntry entry = (TabEntry) getItem(position);
        // Recycles convertView only when its tag is a TabViewHolder; any other view is replaced by
        // a freshly inflated row.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof TabViewHolder)) {
            tabViewHolder = new TabViewHolder(this);
            itemView = this.inflater.inflate(R.layout.assistant_tab_entry_item, (ViewGroup) null);
            tabViewHolder.itemLayout = itemView.findViewById(2131165545);
            tabViewHolder.iconView = (TXImageView) itemView.findViewById(2131165342);
            tabViewHolder.titleView = (TextView) itemView.findViewById(2131165343);
            tabViewHolder.promptStub = (ViewStub) itemView.findViewById(2131166090);
            tabViewHolder.promptIcon = (ImageView) itemView.findViewById(2131166091);
            tabViewHolder.promptText = (TextView) itemView.findViewById(2131166092);
            itemView.setTag(tabViewHolder);
        } else {
            itemView = convertView;
            tabViewHolder = (TabViewHolder) convertView.getTag();
        }
        bindEntry(tabViewHolder, entry, position);
        // Called for its side effect: under a BaseActivity, each getView call reports one exposure
        // for this slot. The returned info is not used.
        buildStatInfo(position);
        // Stores the slot id, e.g. position 0 gives "07_" followed by the three-digit form of 1.
        itemView.setTag(R.id.tma_st_slot_tag, buildStatId(position));
        if (entry != null) {
            itemView.setTag(R.id.tma_st_tag_key_imei, entry.tag);
        }
        return itemView;
    }

    private void bindEntry(TabViewHolder tabViewHolder, TabEntry entry, int position) {
        // A null holder or entry leaves a recycled row showing whatever it last displayed.
        if (tabViewHolder != null && entry != null) {
            // Empty padding cells are disabled so they do not respond like real entries. Real
            // entries are re-enabled here because recycled rows may have been empty cells.
            if ("empty".equals(entry.tag)) {
                tabViewHolder.itemLayout.setEnabled(false);
                tabViewHolder.itemLayout.setFocusable(true);
            } else {
                tabViewHolder.itemLayout.setEnabled(true);
                tabViewHolder.itemLayout.setFocusable(false);
            }
            // There are three icon cases. A positive iconRes is a local drawable with a string
            // title. An iconRes of -1 is a padding cell with no icon. Anything else is a server
            // entry, shown with its network iconUrl and its own title text.
            if (entry.iconRes > 0) {
                tabViewHolder.iconView.setVisibility(View.VISIBLE);
                tabViewHolder.iconView.setImageDrawableAndResetImageUrlString(this.context.getResources().getDrawable(entry.iconRes));
                tabViewHolder.titleView.setText(this.context.getString(entry.titleRes));
            } else if (entry.iconRes == -1) {
                tabViewHolder.iconView.setVisibility(View.GONE);
                tabViewHolder.titleView.setText(this.context.getString(entry.titleRes));
            } else {
                String packageName = entry.packageName != null ? entry.packageName : "";
                String startActivity = entry.startActivity != null ? entry.startActivity : "";
                // Example key:
                // "com.tencent.android.qqdownloader_com.tencent.assistant.activity.ApkMgrActivity"
                // selects the APK manager drawable as the placeholder.
                Integer num = entryIconMap.get(packageName + "_" + startActivity);
                int placeholderRes = num != null ? num.intValue() : R.drawable.square_default;
                tabViewHolder.iconView.updateImageView(entry.iconUrl, placeholderRes, TXImageViewType.NETWORK_IMAGE_ICON);
                tabViewHolder.iconView.setVisibility(View.VISIBLE);
                tabViewHolder.titleView.setText(entry.title);
            }
            applyRowBackground(tabViewHolder, position);
            // For the connect-PC entry, bindSubtitle may overwrite the title just set. For every
            // other entry the prompt icon is hidden, so a recycled row does not carry it over.
            if (isConnectPcEntry(entry)) {
                bindSubtitle(tabViewHolder, entry);
            } else if (tabViewHolder.promptIcon != null && tabViewHolder.promptIcon.getVisibility() != View.GONE) {
                tabViewHolder.promptIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first-row checks come before the last-row checks. With exactly 3 cells, all three get
     * first-row backgrounds. With 6 or more, positions from count - 3 up get last-row
     * backgrounds, and the rest are styled by column (i % 3). This
     * relies on the count being a multiple of 3.
     */
    private void applyRowBackground(TabViewHolder tabViewHolder, int i) {
        if (i == 0) {
            tabViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_selector_content_top);
        } else if (i == 1) {
            tabViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_selector_content_l);
        } else if (i == 2) {
            tabViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_selector_content_bottom);
        } else if (i == getCount() - 1) {
            tabViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_content_bottom);
        } else if (i == getCount() - 2) {
            tabViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_content_l);
        } else if (i == getCount() - 3) {
            tabViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_content_top);
        } else if (i % 3 == 0) {
            tabViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_content_first_column_selector);
        } else if (i % 3 == 1) {
            tabViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_content_center_column_selector);
        } else if (i % 3 == 2) {
            tabViewHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_content_last_column_selector);
        }
    }

    /**
     * Matches either the local "connect_pc" tag or a type-0 server entry whose package and
     * activity equal the "p."-prefixed strings. An entry with a null tag never matches.
     */
    private boolean isConnectPcEntry(TabEntry entry) {
        return entry != null && entry.tag != null
                && ("connect_pc".equals(entry.tag) || (entry.type == 0 && "p.com.tencent.android.qqdownloader".equals(entry.packageName) && "p.com.tencent.connector.ConnectionActivity"
                        .equals(entry.startActivity)));
    }

    /**
     * Only "item_entry_N" tags can match. N is parsed back to a position in items, and that
     * entry's package and start activity must both equal the accelerate plugin's values.
     */
    private boolean isAccelerateEntry(String tag) {
        int index;
        TabEntry entry;
        if (!TextUtils.isEmpty(tag) && tag.startsWith("item_entry_") && (entry = this.items.get((index = StringUtils.parseIntOrDefault(tag.substring("item_entry_".length()), -1)))) != null && "com.assistant.accelerate".equals(entry.packageName) && "com.assistant.accelerate.MobileAccelerateActivity".equals(entry.startActivity)) {
            return true;
        }
        return false;
    }

    /**
     * Detaches this adapter from the event controller and the plugin engine, so later events and
     * plugin loads no longer rebuild the grid.
     */
    public void unregisterListeners() {
        this.astApp.getEventController().removeUIEventListener(1077, this);
        this.astApp.getEventController().removeUIEventListener(1078, this);
        this.astApp.getEventController().removeUIEventListener(1015, this);
        this.astApp.getEventController().removeUIEventListener(1009, this);
        this.astApp.getEventController().removeUIEventListener(1016, this);
        this.astApp.getEventController().removeUIEventListener(1018, this);
        this.astApp.getEventController().removeUIEventListener(1019, this);
        this.astApp.getEventController().removeUIEventListener(1020, this);
        this.astApp.getEventController().removeUIEventListener(1021, this);
        this.astApp.getEventController().removeUIEventListener(1022, this);
        this.astApp.getEventController().removeUIEventListener(1109, this);
        this.astApp.getEventController().removeUIEventListener(1111, this);
        this.astApp.getEventController().removeUIEventListener(1104, this);
        PluginListEngine.getInstance().unregister(this);
    }

    /**
     * Registers for refresh events and plugin-list callbacks, then rebuilds at once to pick up
     * anything that changed while unregistered. Finally it broadcasts a connect-state query;
     * bindSubtitle reads that state from PluginBackToBaoReceiver.
     */
    public void registerListeners() {
        PluginListEngine.getInstance().register(this);
        this.astApp.getEventController().addUIEventListener(1015, this);
        this.astApp.getEventController().addUIEventListener(1009, this);
        this.astApp.getEventController().addUIEventListener(1016, this);
        this.astApp.getEventController().addUIEventListener(1018, this);
        this.astApp.getEventController().addUIEventListener(1019, this);
        this.astApp.getEventController().addUIEventListener(1020, this);
        this.astApp.getEventController().addUIEventListener(1021, this);
        this.astApp.getEventController().addUIEventListener(1022, this);
        this.astApp.getEventController().addUIEventListener(1109, this);
        this.astApp.getEventController().addUIEventListener(1111, this);
        this.astApp.getEventController().addUIEventListener(1104, this);
        notifyDataSetChanged();
        Intent intent = new Intent();
        intent.setAction("com.tencent.android.qqdownloader.action.QUERY_CONNECT_STATE");
        AstApp.self().sendBroadcast(intent);
    }

    @Override
    public void handleUIEvent(Message message) {
        // Every refresh event posts a RefreshRunnable to the main handler, so the rebuild runs on
        // the main thread whichever thread delivered the event.
        switch (message.what) {
            case 1009:
            case 1015:
            case 1016:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
            case 1022:
            case 1077:
            case 1078:
            case 1104:
            case 1109:
            case 1111:
                ThreadHandlers.getMainHandler().post(new RefreshRunnable(this));
                return;
            // This event opens an entry without a tap. Its Bundle must carry both "pageId" and
            // "tag"; if either is missing, or the bundle is null, the event is ignored.
            case 1081:
                Bundle bundle = (Bundle) message.obj;
                if (bundle != null && bundle.containsKey("pageId") && bundle.containsKey("tag")) {
                    openEntry(bundle.getInt("pageId"), bundle.getString("tag"));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * With states 1, 2 or 3 and a non-empty PC name, the title becomes the PC-name prefix plus the
     * name. States 0–3 without a name get the same fixed string. Any other state keeps the title
     * from bindEntry.
     */
    private void bindSubtitle(TabViewHolder tabViewHolder, TabEntry entry) {
        if (tabViewHolder != null && entry != null) {
            int state = PluginBackToBaoReceiver.getConnectState();
            switch (state) {
                case 0:
                    tabViewHolder.titleView.setText(2131361853);
                    return;
                case 1:
                    if (TextUtils.isEmpty(PluginBackToBaoReceiver.getPcName())) {
                        tabViewHolder.titleView.setText(2131361853);
                        return;
                    } else {
                        tabViewHolder.titleView.setText(this.context.getString(R.string.assistant_tab_pc_name) + PluginBackToBaoReceiver.getPcName());
                        return;
                    }
                case 2:
                case 3:
                    if (TextUtils.isEmpty(PluginBackToBaoReceiver.getPcName())) {
                        tabViewHolder.titleView.setText(2131361853);
                        return;
                    } else {
                        tabViewHolder.titleView.setText(this.context.getString(R.string.assistant_tab_pc_name) + PluginBackToBaoReceiver.getPcName());
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * The view's tag must be the TabViewHolder that getView stored. For the accelerate entry, the
     * prompt icon is hidden on that row and recorded as shown before the entry is opened.
     */
    public void onEntryClicked(int pageId, String tag, View view) {
        if (isAccelerateEntry(tag) && view.getTag() != null) {
            TabViewHolder tabViewHolder = (TabViewHolder) view.getTag();
            if (tabViewHolder.promptIcon != null && tabViewHolder.promptIcon.getVisibility() != View.GONE) {
                tabViewHolder.promptIcon.setVisibility(View.GONE);
            }
            PluginAccelerateBridgeActivity.setPromotPointShown(this.context);
        }
        openEntry(pageId, tag);
    }

    /**
     * Dispatches on the entry tag. The pageId is passed to the opened activity as
     * preActivityTagName. "file_exchange" and unknown tags do nothing.
     */
    public void openEntry(int pageId, String tag) {
        if ("update".equals(tag)) {
            Intent intent = new Intent(this.context, UpdateListActivity.class);
            intent.putExtra("preActivityTagName", pageId);
            this.context.startActivity(intent);
        } else if (!"file_exchange".equals(tag)) {
            if ("uninstall".equals(tag)) {
                Intent intent = new Intent(this.context, InstalledAppManagerActivity.class);
                intent.putExtra("preActivityTagName", pageId);
                intent.putExtra("activityTitleName", this.context.getResources().getString(R.string.assistant_tab_uninstall));
                this.context.startActivity(intent);
            } else if ("help".equals(tag)) {
                Intent intent = new Intent(this.context, HelperFAQActivity.class);
                intent.putExtra("preActivityTagName", pageId);
                intent.putExtra("com.tencent.assistant.BROWSER_URL", "http://help-center.example/help/help.html");
                this.context.startActivity(intent);
            } else if ("app_backup".equals(tag)) {
                new BackupRestorePresenter(this.context).start();
            } else if ("apk_mgr".equals(tag)) {
                Intent intent = new Intent(this.context, ApkMgrActivity.class);
                intent.putExtra("preActivityTagName", pageId);
                this.context.startActivity(intent);
            } else if (tag != null && tag.startsWith("item_entry_")) {
                // An unparsable suffix yields -1. Together with the range check, a bad or stale
                // tag finds no entry and returns silently.
                int index = StringUtils.parseIntOrDefault(tag.substring("item_entry_".length()), -1);
                TabEntry entry = null;
                if (index >= 0 && index < this.items.size()) {
                    entry = this.items.get(index);
                }
                if (entry == null) {
                    return;
                }
                // Type 0 is a plugin. It either opens the detail page to obtain the plugin or
                // launches it through the proxy activity.
                if (entry.type == 0) {
                    PluginInfo pluginByPackage = PluginInstalledManager.getInstance().getPluginByPackage(entry.packageName);
                    PluginStartEntry startEntry = findPluginEntry(entry.packageName);
                    int requiredVersion = startEntry != null ? startEntry.getVersion() : 0;
                    // The detail page is used when the plugin is not installed, or when its
                    // installed version is below the listed version and the loader registry
                    // reports a negative version. Example: installed 3, listed 5, registry -1
                    // opens the detail page; a registry version of 5 launches the plugin instead.
                    if (pluginByPackage == null
                            || (pluginByPackage.getVersion() < requiredVersion && PluginLoaderRegistry.getPluginVersion(entry.packageName) < 0)) {
                        // Without a list entry that has a positive plugin id, there is nothing to
                        // show on the detail page, so only a toast appears.
                        if (startEntry == null || startEntry.getPluginId() <= 0) {
                            Toast.makeText(this.context, R.string.plugin_not_exist, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            Intent intent = new Intent(this.context, PluginDetailActivity.class);
                            intent.putExtra("plugin_start_entry", startEntry);
                            intent.putExtra("preActivityTagName", pageId);
                            this.context.startActivity(intent);
                            return;
                        } catch (Throwable th) {
                            th.printStackTrace();
                            Toast.makeText(this.context, R.string.assistant_plugin_start_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        PluginInfo.PluginEntry pluginEntryByStartActivity = pluginByPackage.getPluginEntryByStartActivity(entry.startActivity);
                        if (pluginEntryByStartActivity == null) {
                            Toast.makeText(this.context, R.string.plugin_not_exist, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Launch failures are printed and swallowed. The launch stat below is
                        // reported either way.
                        try {
                            PluginProxyActivity.startPlugin(AstApp.self(), pluginEntryByStartActivity.getHostPlugInfo().getPackageName(),
                                    pluginEntryByStartActivity.getHostPlugInfo().getVersion(), pluginEntryByStartActivity.getStartActivity(),
                                    pluginEntryByStartActivity.getHostPlugInfo().getInProcess(), null, pluginEntryByStartActivity.getHostPlugInfo()
                                            .getLaunchApplication());
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        StringBuilder sb = new StringBuilder();
                        // extraData is "pluginId|package|activity|1", with "0" as the id when the
                        // plugin is not in pluginEntries, e.g. "0|pkg|Act|1".
                        STInfoV2 stInfo = new STInfoV2(2033, "-1", pageId, "-1", 100);
                        stInfo.extraData = sb.append(startEntry != null ? (Object) Integer.valueOf(startEntry.getPluginId()) : "0").append("|").append(pluginEntryByStartActivity.getHostPlugInfo().getPackageName()).append("|")
                                .append(pluginEntryByStartActivity.getStartActivity()).append("|").append(1).toString();
                        StatReporter.reportSTInfo(stInfo);
                        return;
                    }
                } else if (entry.type == 1) {
                    // Type 1 with no action URL launches the app by package, optionally at
                    // startActivity. With a URL, the entry is routed through LinkRouter.
                    if (entry.actionUrl == null || TextUtils.isEmpty(entry.actionUrl.url)) {
                        if (!TextUtils.isEmpty(entry.packageName)) {
                            Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(entry.packageName);
                            if (launchIntentForPackage == null) {
                                XLog.e("tabdebug", "serverItem.type=1; no launch intent for " + entry.packageName);
                                return;
                            }
                            launchIntentForPackage.putExtra("preActivityTagName", pageId);
                            if (!TextUtils.isEmpty(entry.startActivity)) {
                                launchIntentForPackage.setClassName(entry.packageName, entry.startActivity);
                            }
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK on Android.
                            if (!(this.context instanceof Activity)) {
                                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            this.context.startActivity(launchIntentForPackage);
                            return;
                        }
                        XLog.e("tabdebug", "serverItem.type=1; actionurl is null");
                        return;
                    }
                    XLog.i("tabdebug", "serverItem.type=1; actionurl=" + entry.actionUrl.url);
                    ActionUrl actionUrl = entry.actionUrl;
                    Bundle bundle = new Bundle();
                    bundle.putInt("preActivityTagName", pageId);
                    // Passes the accelerate plugin's list entry along with the link; it is null
                    // when that plugin is not in pluginEntries.
                    bundle.putSerializable("dock_plugin", findPluginEntry("com.assistant.accelerate"));
                    LinkRouter.handleActionUrl(this.context, bundle, actionUrl);
                } else {
                    XLog.e("tabdebug", "type not support; serverItem=" + entry);
                }
            } else if ("photo_backup".equals(tag)) {
                try {
                    // The activity class is resolved by name at runtime. A missing class or a
                    // failed start is caught and printed.
                    Intent intent = new Intent(this.context, Class.forName("com.tencent.assistant.activity.PhotoBackupNewActivity"));
                    intent.putExtra("preActivityTagName", pageId);
                    intent.putExtra("activityTitleName", this.context.getResources().getString(2131361853));
                    this.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("connect_pc".equals(tag)) {
                try {
                    Intent intent = new Intent(this.context, Class.forName("com.tencent.connector.ConnectionActivity"));
                    intent.putExtra("preActivityTagName", pageId);
                    intent.putExtra("activityTitleName", this.context.getResources().getString(2131361853));
                    this.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the first entry whose package name matches, searching only the plugins loaded by the
     * last rebuild. A null package or no match returns null.
     */
    private PluginStartEntry findPluginEntry(String packageName) {
        if (packageName == null) {
            return null;
        }
        for (PluginStartEntry next : this.pluginEntries) {
            if (next.getPackageName().equals(packageName)) {
                return next;
            }
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        // The rebuild must come before super.notifyDataSetChanged so the list reads the new items,
        // not the old ones.
        rebuildEntries();
        super.notifyDataSetChanged();
        if (this.context instanceof AssistantTabActivity) {
            ((AssistantTabActivity) this.context).getUiHandler();
        }
    }

    public String buildStatId(int position) {
        // Slot ids are 1-based: position + 1 is passed to formatThreeDigits after the "07_"
        // prefix.
        return "07_" + StringUtils.formatThreeDigits(position + 1);
    }

    /**
     * Under a BaseActivity it builds slot-specific info and records an exposure through the shared
     * ExposureManager. In any other context it only builds generic info, with no exposure.
     */
    private STInfoV2 buildStatInfo(int position) {
        String slotId = buildStatId(position);
        if (this.context instanceof BaseActivity) {
            if (this.exposureReporter == null) {
                this.exposureReporter = new ExposureManager();
            }
            STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, null, slotId, 100, null);
            this.exposureReporter.exposure(stInfo);
            return stInfo;
        }
        return STInfoBuilder.buildSTInfo(this.context, 100);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess(List<PluginDownloadInfo> list) {
        // A fresh plugin list can change which plugin entries appear, so the grid is rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(int errorCode) {
        Toast.makeText(this.context, 2131362482, Toast.LENGTH_SHORT).show();
    }
}
