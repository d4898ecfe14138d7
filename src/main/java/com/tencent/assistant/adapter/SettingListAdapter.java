/*
 * Expandable list adapter for the settings screen. Groups are registered by name with a title
 * string id and a list of ItemElement children, held in three structures keyed by that name.
 * getChildView picks a normal or switch row layout from ItemElement.type, reuses convertView when
 * its tag holder matches, and attaches listeners that call back into getElement,
 * onSwitchStateChanged, getSlotCode, getStatusCode and buildStInfo. Switch values are read from
 * and written to WiseSwitchUtil by element id. Reports built by buildStInfo share one lazily
 * created STInfoV2.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.WiseSwitchUtil;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.module.SetUserProfileEngine;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.model.ItemElement;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.STPageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingListAdapter extends BaseExpandableListAdapter {
   
    /**
     * Children per group name. Adding the same name twice replaces its children and title id here,
     * while groupNames gains a second entry.
     */
    private Map<String, List<ItemElement>> groupChildren = new HashMap<String, List<ItemElement>>();
    /**
     * Title string resource id per group name, read by getGroupView.
     */
    private Map<String, Integer> groupTitleIds = new HashMap<String, Integer>();
    /**
     * Display order of the groups; every group position indexes into this list.
     */
    private List<String> groupNames = new ArrayList<String>();

    Context context;
    private LayoutInflater inflater;

    /**
     * Page info for reports, taken from the hosting BaseActivity or left as a default STPageInfo.
     */
    protected STPageInfo pageInfo = null;
    public boolean needsRefresh = false;
    public boolean hasPendingChange = false;
    private volatile boolean isRefreshing = false;
    private Handler permissionHandler = new SettingPermissionHandler(this);

    /**
     * The page comes from the context when it is a BaseActivity, so reports carry that page's ids.
     * Otherwise a fresh STPageInfo keeps buildStInfo from dereferencing null.
     */
    public SettingListAdapter(Context context) {
        this.context = context;
        if (this.context instanceof BaseActivity) {
            BaseActivity ba = (BaseActivity) this.context;
            this.pageInfo = ba.getPageInfo();
        } else {
            this.pageInfo = new STPageInfo();
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inserts a group at pos, or appends it when pos is -1. A pos past the end or a negative title
     * id is ignored. Example: with two groups, pos 2 appends and pos 3 returns without change.
     * Negative pos values other than -1 reach List.add(int, E), which throws
     * IndexOutOfBoundsException.
     */
    public void addGroup(String name, int titleId, int pos,
            List<ItemElement> children) {
        if (pos > this.groupNames.size() || titleId < 0) {
            return;
        }

        if (pos == -1) {
            this.groupNames.add(name);
        } else {
            this.groupNames.add(pos, name);
        }

        this.groupTitleIds.put(name, titleId);
        this.groupChildren.put(name, children);
    }

    /**
     * Empties the names and children. The title-id map keeps its entries until a group with the
     * same name is added again and replaces them.
     */
    public void clearGroups() {
        if (this.groupNames != null && this.groupNames.size() > 0) {
            this.groupNames.clear();
        }
        if (this.groupChildren != null && this.groupChildren.size() > 0) {
            this.groupChildren.clear();
        }
    }

    /**
     * Resolves a child by group name, then by index. Returns null for an empty name, a group with
     * no list, or a child index past the end. groupPosition itself is not range-checked, so a
     * position past groupNames throws.
     */
    public ItemElement getElement(int groupPosition, int childPosition) {
        String groupName = groupNames.get(groupPosition);
        if (!TextUtils.isEmpty(groupName)) {
            List<ItemElement> children = groupChildren.get(groupName);
            if (children != null && childPosition < children.size()) {
                return children.get(childPosition);
            }
        }
        return null;
    }

    /**
     * Uses the same lookup as getElement but returns the element's type, or 0 when nothing is
     * found.
     */
    public int getElementType(int groupPosition, int childPosition) {
        int childType = 0;
        ItemElement element = null;
        String groupName = groupNames.get(groupPosition);
        List<ItemElement> children = null;
        if (!TextUtils.isEmpty(groupName)) {
            children = groupChildren.get(groupName);
            if (children != null && childPosition < children.size()) {
                element = children.get(childPosition);
            }
        }
        if (element != null) {
            childType = element.type;
        }
        return childType;
    }

    /**
     * Uses the same lookup as getElement, exposed through the BaseExpandableListAdapter contract.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String groupName = groupNames.get(groupPosition);
        if (!TextUtils.isEmpty(groupName)) {
            List<ItemElement> children = groupChildren.get(groupName);
            if (children != null && childPosition < children.size()) {
                return children.get(childPosition);
            }
        }
        return null;
    }

    /**
     * Uses the same lookup once more; getChildView relies on it to decide whether the row is bound
     * at all.
     */
    public ItemElement getChildElement(int groupPosition, int childPosition) {
        String groupName = groupNames.get(groupPosition);
        if (!TextUtils.isEmpty(groupName)) {
            List<ItemElement> children = groupChildren.get(groupName);
            if (children != null && childPosition < children.size()) {
                return children.get(childPosition);
            }
        }
        return null;
    }

    /**
     * Ids are plain positions, matching hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) { 
        return childPosition;
    }

    /**
     * Counts the named group's children; a group with no list counts as zero.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        String groupName = groupNames.get(groupPosition);
        if (!TextUtils.isEmpty(groupName)) {
            List<ItemElement> children = groupChildren.get(groupName);
            if (children != null) {
                return children.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    /**
     * Counts entries in the children map rather than in groupNames. The two agree while each group
     * name is added only once.
     */
    @Override
    public int getGroupCount() {
        return groupChildren.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds a row only when an element exists; otherwise the incoming convertView is returned as
     * passed, possibly null. Type 0 binds a normal row and type 1 a switch row. Any other type
     * leaves convertView as it came in.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {

        ItemElement data = getChildElement(groupPosition, childPosition);
        if (data != null) {

            int type = getElementType(groupPosition, childPosition);

            switch (type) {
                case 0:
                    convertView = bindNormalItem(data, convertView, groupPosition, childPosition, isLastChild);
                    break;
                case 1:
                    convertView = bindSwitchItem(data, convertView, groupPosition, childPosition, isLastChild);
                    break;
            }
            // A new listener at each bind ties clicks to the current positions of a recycled view.
            convertView.setOnClickListener(new SettingItemClickListener(this, groupPosition, childPosition));
            
            // Only the last child of the last group gets 5dp of bottom padding, which leaves space
            // at the end of the list. Every other row resets it to zero, because rows are
            // recycled.
            int lastGroup = getGroupCount() - 1;
            if (isLastChild && groupPosition == lastGroup) {
                convertView.setPadding(0, 0, 0, DisplayUtils.dipToPx(context, 5f));
            } else {
                convertView.setPadding(0, 0, 0, 0);
            }
        }

        return convertView;
    }

    /**
     * Reuses convertView only when it already holds a NormalItemHolder, since a recycled switch
     * row has a different layout and holder. Otherwise it inflates list_setting_item and caches
     * the row's views in a new holder.
     */
    private View bindNormalItem(ItemElement data, View convertView, int groupPosition,
            int childPosition, boolean isLastChild) {

        NormalItemHolder holder = null;
        if (convertView == null || !(convertView.getTag() instanceof NormalItemHolder)) {
            convertView = inflater.inflate(R.layout.list_setting_item, null);
            holder = new NormalItemHolder();
            holder.itemRoot = convertView.findViewById(R.id.item_root);
            holder.sideMarker = (View) convertView.findViewById(R.id.item_square_icon_marker);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_linearlayout);
            holder.firstDivider = (View) convertView.findViewById(R.id.item_first_divider);
            holder.lastDivider = (View) convertView.findViewById(R.id.item_last_divider);
            convertView.setTag(holder);
        } else {
            holder = (NormalItemHolder) convertView.getTag();
        }
        // Assumes item_root's layout params are MarginLayoutParams. Only the top margin changes,
        // set from data.level in dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemRoot.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, DisplayUtils.dpToPxInt(data.level), layoutParams.rightMargin,
                layoutParams.bottomMargin);
        holder.itemRoot.setLayoutParams(layoutParams);
        holder.titleView.setText(data.title);
        // A description shows the subtitle and pads the content 20dp on top and 17dp below.
        // Without one, the subtitle is GONE and the padding drops to zero; both are reset at each
        // bind because rows are recycled.
        if (data.description != null) {
            holder.subtitleView.setText(data.description);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.contentLayout.setPadding(0, DisplayUtils.dipToPx(context, 20f), 0, DisplayUtils.dipToPx(context, 17f));
        } else {
            holder.contentLayout.setPadding(0, 0, 0, 0);
            holder.subtitleView.setVisibility(View.GONE);
        }

        holder.itemRoot.setBackgroundResource(R.drawable.card_bg_selector);
        // The last child shows only the bottom divider. The first child, when not also last, shows
        // the top divider and the side marker, and middle children show only the top divider. A
        // group with a single child counts as last.
        if (isLastChild) {
            holder.firstDivider.setVisibility(View.GONE);
            holder.sideMarker.setVisibility(View.GONE);
            holder.lastDivider.setVisibility(View.VISIBLE);
        } else if (childPosition == 0) {
            holder.firstDivider.setVisibility(View.VISIBLE);
            holder.sideMarker.setVisibility(View.VISIBLE);
            holder.lastDivider.setVisibility(View.GONE);
        } else {
            holder.firstDivider.setVisibility(View.VISIBLE);
            holder.sideMarker.setVisibility(View.GONE);
            holder.lastDivider.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Binds a switch row the way bindNormalItem binds a plain one. It reuses convertView only when
     * it is tagged with a SwitchItemHolder; otherwise it inflates list_setting_item_switch and
     * sets the switch's on/off labels once, at creation.
     */
    private View bindSwitchItem(ItemElement data, View convertView, int groupPosition,
            int childPosition, boolean isLastChild) {
        // The element id doubles as the switch type passed to the listener and to WiseSwitchUtil.
        int wiseType = data.id;

        SwitchItemHolder holder = null;
        if (convertView == null || !(convertView.getTag() instanceof SwitchItemHolder)) {
            convertView = inflater.inflate(R.layout.list_setting_item_switch, null);
            holder = new SwitchItemHolder();
            holder.itemRoot = convertView.findViewById(R.id.item_root);
            holder.sideMarker = (View) convertView.findViewById(R.id.item_square_icon_marker);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
            holder.extraText = (TextView) convertView.findViewById(R.id.switch_extra_text);
            holder.contentLayout = (LinearLayout) convertView.findViewById(2131166265);
            holder.firstDivider = (View) convertView.findViewById(R.id.item_first_divider);
            holder.lastDivider = (View) convertView.findViewById(R.id.item_last_divider);
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.item_switch_button);
            holder.switchButton.setTitlesOfSwitch(this.context.getString(R.string.setting_switch_on),
                    this.context.getString(R.string.setting_switch_off));
            convertView.setTag(holder);
        } else {
            holder = (SwitchItemHolder) convertView.getTag();
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemRoot.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, DisplayUtils.dpToPxInt(data.level), layoutParams.rightMargin,
                layoutParams.bottomMargin);
        holder.itemRoot.setLayoutParams(layoutParams);
        holder.titleView.setText(data.title);

        holder.itemRoot.setBackgroundResource(R.drawable.card_bg_selector);

        if (data.description != null) {
            holder.subtitleView.setText(data.description);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.contentLayout.setPadding(0, DisplayUtils.dipToPx(this.context, 20f), 0, DisplayUtils.dipToPx(this.context, 17f));
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            holder.contentLayout.setPadding(0, 0, 0, 0);
        }

        // A fresh listener at each bind carries this row's id and positions, so a recycled switch
        // reports its current row.
        holder.switchButton.setOnSwitchListener(new SettingSwitchClickListener(this, wiseType, childPosition, groupPosition));
        holder.extraText.setVisibility(View.GONE);

        // The switch state always comes from WiseSwitchUtil rather than from the view, so a
        // recycled view shows the stored value for this element's id.
        boolean isWiseDLOpen = WiseSwitchUtil.getWiseSwitch(data.id);

        holder.switchButton.setSwitchState(isWiseDLOpen);

        // Applies the same divider and marker rules as normal rows.
        if (isLastChild) {
            holder.firstDivider.setVisibility(View.GONE);
            holder.sideMarker.setVisibility(View.GONE);
            holder.lastDivider.setVisibility(View.VISIBLE);
        } else if (childPosition == 0) {
            holder.firstDivider.setVisibility(View.VISIBLE);
            holder.sideMarker.setVisibility(View.VISIBLE);
            holder.lastDivider.setVisibility(View.GONE);
        } else {
            holder.firstDivider.setVisibility(View.VISIBLE);
            holder.sideMarker.setVisibility(View.GONE);
            holder.lastDivider.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Inflates a fresh header each time, ignoring convertView, and sets its text from the title id
     * stored under the group's name.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // Rebuilds the inflater from context if it is null.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        convertView = inflater.inflate(R.layout.list_group_setting_item, null);
        TextView txtView = (TextView) convertView
                .findViewById(R.id.item_settings_group_txt);
        int id = groupTitleIds.get(groupNames.get(groupPosition));
        txtView.setText(context.getResources().getString(id));
        return convertView;
    }

    /**
     * Stores the new switch value through WiseSwitchUtil for every type. Type 1 also sends event
     * 1102 to the app's event handler and asks SetUserProfileEngine to sync the change under the
     * UPDATE switch type.
     */
    public void onSwitchStateChanged(int switchType, View v, int childIndex, boolean isChecked) {
        switch (switchType) {
        case 1:
            WiseSwitchUtil.setWiseSwitch(switchType, isChecked);
            AstApp.getInstance().getEventHandler().sendEmptyMessage(1102);
            SetUserProfileEngine.getInstance().requestSwitchUpdate(isChecked, AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE);
            break;
        default:
            WiseSwitchUtil.setWiseSwitch(switchType, isChecked);
            break;
        }
    }

    /**
     * Builds the report slot id from the group index and the one-based child position: group 0
     * takes prefix 03, group 1 takes 04, and group 2 takes 05. Example: group 1, child 0 gives
     * "04_" followed by formatThreeDigits(1). Any other group index yields null.
     */
    final String getSlotCode(int groupIndex, int childIndex) {
        String slotId = null;
        switch (groupIndex) {
        case 0:
            return "03_" + StringUtils.formatThreeDigits(childIndex + 1);

        case 1:
            return "04_" + StringUtils.formatThreeDigits(childIndex + 1);

        case 2:
            return "05_" + StringUtils.formatThreeDigits(childIndex + 1);

        default:
            break;
        }
        return slotId;
    }

    /**
     * Maps a switch state to a status code: on gives "01" and off gives "02".
     */
    final String getStatusCode(boolean isChecked) {
        return isChecked ? "01" : "02";
    }

    /**
     * Creates the shared STInfoV2 on first use from the page info, then overwrites status, slot
     * and action at every call. Each call returns the same instance, so a caller holding an
     * earlier result sees it change.
     */
    final STInfoV2 buildStInfo(String slotId, String status, int actionId) {
        if (stInfo == null) {
            stInfo = new STInfoV2(pageInfo.pageId, slotId, pageInfo.prePageId, pageInfo.prePageSlotId, actionId);
        }
        stInfo.status = status;
        stInfo.slotId = slotId;
        stInfo.actionId = actionId;
        return stInfo;
    }

    /**
     * The single report object shared by every caller of buildStInfo.
     */
    private STInfoV2 stInfo = null;
}
