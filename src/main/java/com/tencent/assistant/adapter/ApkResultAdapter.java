/*
 * Shows local APK files in an expandable list, grouped by integer key, with a select box on every
 * row and on every group header. setGroups copies the caller's map into groupedApks and builds
 * groupKeys, so a group position indexes groupKeys and the key then finds the list in the map.
 * refreshCounts caches the count and total size of the key-4 and key-3 groups for the header
 * titles, and must run after any change to those lists. Selection is stored only in each
 * LocalApkInfo.mIsSelect, and getSelectedPositions turns it into ordered positions for the
 * ManagerAdapterInterface cursor. Icons are shown as a placeholder, loaded by a task on
 * TemporaryThreadManager, and cached by file path through loadAppIcon.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.invalidater.CommonViewInvalidater;
import com.tencent.assistant.component.listview.ManagerGeneralController.ManagerAdapterInterface;
import com.tencent.assistant.component.listview.ManagerGeneralController.PositionInfo;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.MovingProgressBar;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ManagerAdapterInterface methods near the end of the class walk the selected children in
 * group order, then child order, using nextIndex as the cursor.
 */
public class ApkResultAdapter extends BaseExpandableListAdapter implements ManagerAdapterInterface {
    /** 分组类型到apk列表的映射 */
    private LinkedHashMap<Integer, ArrayList<LocalApkInfo>> groupedApks = new LinkedHashMap<Integer, ArrayList<LocalApkInfo>>();
    /**
     * Maps a group position to a key and must stay in step with groupedApks; removeApk and
     * removeSelectedApks remove from both.
     */
    private ArrayList<Integer> groupKeys = new ArrayList<Integer>();
    /**
     * Keyed by mLocalFilePath, filled by loadAppIcon and read by bindApkItem; no code here removes
     * entries.
     */
    private Map<String, Drawable> iconCache = new HashMap<String, Drawable>();
    Context context;
    private LayoutInflater inflater;
    /**
     * When set, setGroups sends message 110005 carrying a new empty LocalApkInfo each time
     * autoExpand selects a key-3 group.
     */
    public Handler handler = null;
    
    /** 分组类型为4的item条数*/
    public int firstGroupCount = 0;
    /** 分组类型为4的item总大小*/
    public long firstGroupSize = 0;
    /** 分组类型为3的item条数*/
    public int secondGroupCount = 0;
    /** 分组类型为3的item总大小*/
    public long secondGroupSize = 0;
    
    /**
     * Both constructors create it; onAnimationEnd asks it to handle queued messages once the
     * animation stops.
     */
    private CommonViewInvalidater invalidater;
    /**
     * Set to false and back to true by the animation callbacks while holding the adapter's lock.
     */
    boolean animationIdle = true;
    
    /** 当前获取到的Selected的Child的位置 */
    private int nextIndex = 0;
    
    /**
     * Leaves context and inflater null, so only the data and selection methods can be used on an
     * instance built this way.
     */
    public ApkResultAdapter() {
        super();
        invalidater = new AdapterViewInvalidater(this);
    }
    
    /**
     * The context is used for inflation, string lookup and the placeholder icon; the view argument
     * is not stored.
     */
    public ApkResultAdapter(Context context, View view) {
        super();
        invalidater = new AdapterViewInvalidater(this);
        
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }
    
    
    /**
     * A missing key gives a count of 0 and a size of 0, because calculateTotalSize returns 0 for a
     * null list.
     */
    private void refreshCounts() {
        ArrayList<LocalApkInfo> list = groupedApks.get(4);
        firstGroupCount = list == null ? 0 : list.size(); 
        firstGroupSize = calculateTotalSize(list); 

        list = groupedApks.get(3);
        secondGroupCount = list == null ? 0 : list.size(); 
        secondGroupSize = calculateTotalSize(list); 
    }

    /**
     * 设置分组数据
     * @param group 分组类型到apk列表的映射
     * @param autoExpand 是否自动选中类型为3的分组
     */
    public void setGroups(Map<Integer, ArrayList<LocalApkInfo>> group, boolean autoExpand) {
        // A null or empty map returns early without clearing anything, so the previous groups stay
        // on screen.
        if (group == null || group.isEmpty()) {
            return;
        }
        
        // putAll copies references to the lists, so the adapter and the caller share the same
        // ArrayList objects.
        groupedApks.clear();
        groupedApks.putAll(group);
        
        groupKeys.clear();
        // The keys are added in the map's iteration order, which for putAll into a LinkedHashMap
        // follows the caller map's order.
        for(Integer i : groupedApks.keySet()) {
            groupKeys.add(i);
        }
        
        refreshCounts();
        
        // A map key occurs only once, so at most one group has key 3, and that group has all its
        // children marked selected.
        if(autoExpand) {
        	if (groupKeys != null) {
    			int length = groupKeys.size();
    			for(int i = 0; i < length; i++) {
    				if(groupKeys.get(i) == 3) {
    					setGroupSelected(i, true);
    					if(handler != null) {
    						handler.sendMessage(handler.obtainMessage(110005, new LocalApkInfo()));
    					}
    				}
    			}
    		}
        }
        
        notifyDataSetChanged();
    }

    @Override
    public LocalApkInfo getChild(int groupPosition, int childPosition) {
        // Any out-of-range group or child position returns null instead of throwing.
        if (groupedApks == null || groupKeys == null || groupPosition < 0)
            return null;
        if (groupKeys.size() > groupPosition) {
            ArrayList<LocalApkInfo> list = groupedApks.get(groupKeys.get(groupPosition));
            if (list != null && childPosition >= 0) {
                if (list.size() > childPosition) { return list.get(childPosition); }
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just child positions, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, 
            boolean isLastChild, View convertView, ViewGroup parent) {
        LocalApkInfo apkInfo = getChild(groupPosition, childPosition);
        int groupKey = groupKeys.get(groupPosition);
        XLog.d("ApkResultAdapter", "getChildView--apkInfo = " + apkInfo);
        // A child that cannot be found still gets a blank View, because the list needs a non-null
        // view for every row.
        if(apkInfo == null) {
            convertView = new View(context);
            return convertView;
        } 

        // 处理类型为4的分组
        if(groupKey == 4) {
            ApkUpdateViewHolder holder = null;
            
            // A recycled view is reused only if its tag is the holder class this row needs,
            // compared by simple class name. Otherwise it is inflated again, because key-4 rows
            // and other rows use different layouts and holders.
            if( convertView == null || convertView.getTag() == null 
                    || !convertView.getTag().getClass().getSimpleName().equals(ApkUpdateViewHolder.class.getSimpleName())) {
                
                convertView = inflater.inflate(R.layout.local_apk_list_item, null);
                holder = new ApkUpdateViewHolder();
                convertView.setTag(holder);
                
                holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.recommend_app_linear);
                holder.iconView = (TXImageView)convertView.findViewById(R.id.icon_img);
                holder.versionView = (TextView)convertView.findViewById(R.id.version_name);
                holder.sizeView = (TextView)convertView.findViewById(R.id.apksize);
                holder.selectBox = (TextView)convertView.findViewById(R.id.cb_auto);
                holder.longDivider = (ImageView)convertView.findViewById(R.id.bottom_divider_long);
                holder.shortDivider = (View)convertView.findViewById(R.id.bottom_divider_short);
                holder.nameView = (TextView)convertView.findViewById(R.id.name);
                holder.actionText = (TextView)convertView.findViewById(R.id.update_button_text);
                holder.actionButton = (View)convertView.findViewById(R.id.update_button_clear);
                holder.actionLayout = (RelativeLayout)convertView.findViewById(R.id.updating_layout);
                holder.progressBar = (MovingProgressBar)convertView.findViewById(R.id.updating_progress);
                // The progress bar width and offset come from dimension resources and are set only
                // once, when the view is inflated.
                holder.progressBar.setBarWidth(AstApp.getApp().getResources().getDimensionPixelSize(R.dimen.apk_update_progressbar_width));
                holder.progressBar.setBarOffset(AstApp.getApp().getResources().getDimensionPixelSize(R.dimen.apk_update_progressbar_offset));
                holder.actionImage = (ImageView)convertView.findViewById(R.id.updating_image);
                holder.progressText = (TextView)convertView.findViewById(R.id.updating_text);
                holder.progressLayout = (LinearLayout)convertView.findViewById(R.id.updating_text_layout);
                
            } else {
                XLog.d("ApkResultAdapter", "convertView.getTag() = " + convertView.getTag());
                try {
                    // If the cast fails, the error is logged and the recycled view is returned
                    // without being bound.
                    holder = (ApkUpdateViewHolder) convertView.getTag();
                } catch (Exception e) {
                    XLog.e("ApkResultAdapter", "CONVERTvIEW TYEP ERROR");
                    return convertView;
                }
            }

            // 设置更新apk隐藏/展示逻辑
            if (apkInfo.mApkState == 3) {
                holder.actionLayout.setVisibility(View.GONE);
                holder.actionImage.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.progressText.setVisibility(View.VISIBLE);
                holder.progressBar.start();
                holder.actionButton.setEnabled(false);
                
            } else {
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.actionImage.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                holder.progressBar.stop();
                holder.actionButton.setEnabled(true);
            }
            
            // 初始化通用数据(图标--设置tag)
            holder.iconView.setTag(apkInfo.mLocalFilePath);
            
            // 初始化通用数据
            STInfoV2 stInfo = buildChildStInfo(groupPosition, childPosition);
            // Fills the fields shared with other rows, then bindUpdateExtra adds the action button
            // label and its listener.
            bindApkItem(holder, apkInfo, stInfo);
            
            // 初始化更新数据
            bindUpdateExtra(holder, apkInfo, stInfo);
            
            // The divider choice depends on the row's place within its group and on whether the
            // group is the last one.
            updateDividers(holder.itemLayout, holder.longDivider, holder.shortDivider, 
                    groupPosition, childPosition, getChildrenCount(groupPosition));
            return convertView;
        }

        // 处理其他分组
        if( convertView == null || convertView.getTag() == null 
                || !convertView.getTag().getClass().getSimpleName().equals(ApkViewHolder.class.getSimpleName())) {
            
            // Rows from groups other than key 4 use the plain layout, which has no action or
            // progress views.
            convertView = inflater.inflate(R.layout.local_apk_recommend_list_item, null);
            ApkViewHolder holder = new ApkViewHolder();
            convertView.setTag(holder);
            
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.recommend_app_linear);
            holder.iconView = (TXImageView) convertView.findViewById(R.id.icon_img);
            holder.versionView = (TextView) convertView.findViewById(R.id.version_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.apksize);
            holder.selectBox = (TextView) convertView.findViewById(R.id.cb_auto);
            holder.longDivider = (ImageView) convertView.findViewById(R.id.bottom_divider_long);
            holder.shortDivider = (View) convertView.findViewById(R.id.bottom_divider_short);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
        }
        
        ApkViewHolder holder = null;
        try {
            // A tag of the wrong type is logged, and the view is returned without being bound.
            holder = (ApkViewHolder) convertView.getTag();
        } catch (Exception e) {
            XLog.e("ApkResultAdapter", "CONVERTvIEW TYEP ERROR");
            return convertView;
        }
        
        holder.iconView.setTag(apkInfo.mLocalFilePath);
        
        // 初始化通用数据
        STInfoV2 stInfo = buildChildStInfo(groupPosition, childPosition);
        bindApkItem(holder, apkInfo, stInfo);
        
        updateDividers(holder.itemLayout, holder.longDivider, holder.shortDivider, 
                           groupPosition, childPosition, getChildrenCount(groupPosition));
        
        return convertView;
    }
    
    /**
     * Marks the adapter busy under its own lock, paired with onAnimationEnd.
     */
    public void onAnimationStart() {
        XLog.d("ApkResultAdapter", "animationStart");
        synchronized (this) {
            animationIdle = false;
        }
    }

    /**
     * Marks the adapter idle first, then has the invalidater handle messages queued while it was
     * busy.
     */
    public void onAnimationEnd() {
        XLog.d("ApkResultAdapter", "animationEnd");
        synchronized (this) {
            animationIdle = true;
        }
        invalidater.handleQueueMsg();
    }
    
    
    /**
     * The label is the update string when mIsUpdateApk is true and the clear string otherwise.
     * Each bind installs a new click listener holding the current item and stat info.
     */
    private void bindUpdateExtra(ApkUpdateViewHolder holder, LocalApkInfo apkInfo, STInfoV2 stInfo) {
        if(apkInfo == null) {
            return;
        }
        
        XLog.d("ApkResultAdapter", "fillExtraValue--apkInfo.mIsUpdateApk = " + apkInfo.mIsUpdateApk);
        String buttonText = apkInfo.mIsUpdateApk ? context.getString(R.string.update) : context.getString(R.string.clear);
        
        holder.actionText.setText(buttonText);
        holder.actionButton.setOnClickListener(new ApkUpdateClickListener(this, apkInfo, stInfo));
        
    }
    
    /**
     * Both the select box and the whole row get an ApkSelectClickListener with the same holder,
     * item and stat info.
     */
    private void bindApkItem(ApkViewHolder holder, LocalApkInfo apkInfo, STInfoV2 stInfo) {
        if(holder == null || apkInfo == null) {
            return;
        }
        
        // 绑定数据
        holder.selectBox.setSelected(apkInfo.mIsSelect);
        holder.selectBox.setOnClickListener(new ApkSelectClickListener(this, holder, apkInfo, stInfo));

        
        holder.itemLayout.setOnClickListener(new ApkSelectClickListener(this, holder, apkInfo, stInfo));
        
        //设置图标
        holder.iconView.setInvalidater(invalidater);
        // On a cache miss or a null path, the placeholder is shown and a new IconLoadTask starts,
        // once for every bind of an uncached row. On a cache hit, the cached drawable is set
        // directly.
        if(apkInfo.mLocalFilePath == null || iconCache.get(apkInfo.mLocalFilePath) == null) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.share_logo_4_0));
            // 异步加载图标
            TemporaryThreadManager.get().start(new IconLoadTask(this, apkInfo, holder));
            
        } else {
            holder.iconView.setImageDrawable(iconCache.get(apkInfo.mLocalFilePath));
        }
        
        holder.nameView.setText(apkInfo.mAppName);
        
        // An empty version name clears the text, so a recycled row does not keep the previous
        // item's version.
        if (!TextUtils.isEmpty(apkInfo.mVersionName)) {
            holder.versionView.setText("版本："+apkInfo.mVersionName);
        } else {
            holder.versionView.setText("");
        }
        holder.sizeView.setText(StorageSizeFormatter.formatSize(apkInfo.occupySize));
    }
    
    /**
     * Builds the stat info with the context and the value 100, then sets only its slotId for this
     * row.
     */
    private STInfoV2 buildChildStInfo(int groupPosition, int childPosition) {
        String slotId = buildChildSlotId(groupPosition, childPosition);
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(context, 100);
        stInfo.slotId = slotId;
        return stInfo;
    }

    /**
     * Key 4 gives the prefix "03" and any other key gives "04", followed by the one-based child
     * position. For example, child 4 in the key-4 group gives "03_" plus formatThreeDigits(5).
     */
    private String buildChildSlotId(int groupPosition, int childPosition) {
        int groupKey = groupKeys.get(groupPosition);
        String prifix = "";
      
        if(groupKey == 4){
             prifix = "03";
        } else {
             prifix = "04";
        }
        
        return prifix + "_" + StringUtils.formatThreeDigits(childPosition + 1);
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        XLog.d("ApkResultAdapter", "getChildrenCount--");
        int count = 0;
        if (groupedApks != null && groupPosition < groupKeys.size()) {
            ArrayList<LocalApkInfo> list = groupedApks.get(groupKeys.get(groupPosition));
            if (list != null) {
                count = list.size();
            }
        }
        XLog.d("ApkResultAdapter", "getChildrenCount--COUNT = " + count);
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the header title string for a valid position and null otherwise.
        if (groupKeys == null || groupKeys.size() <= 0 
            || groupPosition >= groupKeys.size() || groupPosition < 0) {
            return null;
        } 
        return getGroupTitle(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The count comes from the map, which matches groupKeys.size() as long as the two are kept
        // in step.
        int count = 0;
        if (groupedApks != null) {
            count = groupedApks.size();
        }
        XLog.d("ApkResultAdapter", "getGroupCount count = " + count);
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        ApkGroupHolder holder;
        
        // A group view is recycled on a null check alone, because every header uses the same
        // layout and ApkGroupHolder.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.local_apk_menu_item, null);
            holder = new ApkGroupHolder(this);
            holder.titleView = (TextView)convertView.findViewById(R.id.menu_item_text);
            holder.selectBox = (TextView) convertView.findViewById(R.id.group_cb_auto);
            holder.selectBox.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }else {
            holder = (ApkGroupHolder) convertView.getTag();
        }
        
        String menuTitle = getGroupTitle(groupPosition);
        holder.titleView.setText(menuTitle);
        
        // The box shows checked only when every child is selected, and the listener is rebuilt
        // with the current position on each bind.
        holder.selectBox.setSelected(isGroupSelected(groupPosition));
        holder.selectBox.setOnClickListener(new GroupSelectClickListener(this, groupPosition, holder));
        
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    
    /**
     * Sets the flag on every item in the group but does not notify, so the caller must refresh the
     * view. Any exception from a bad position is swallowed.
     */
    public void setGroupSelected(int groupPosition, boolean select) {
        try {
            int groupKey = groupKeys.get(groupPosition);        
            ArrayList<LocalApkInfo> list = groupedApks.get(groupKey);
            if (list != null) {
                for(LocalApkInfo apk : list) {
                    apk.mIsSelect = select;
                }
            }
        }catch(Exception e) {
            
        }
    }
    
    /**
     * Returns true when the group's list exists and has no unselected item, so an empty list
     * counts as selected. A missing list or a bad position gives false.
     */
    public boolean isGroupSelected(int groupPosition) {
        boolean isSelectedAllGroup = false;
        
        try {
            int groupKey = groupKeys.get(groupPosition);        
            ArrayList<LocalApkInfo> list = groupedApks.get(groupKey);
            if(list != null) {
                isSelectedAllGroup = true;
                for(LocalApkInfo apk : list) {
                    if(!apk.mIsSelect) {
                        isSelectedAllGroup = false;
                        break;
                    }
                }
            }
            
        }catch(Exception e) {
            isSelectedAllGroup = false;
        }
        
        return isSelectedAllGroup;
    }

    /**
     * Returns (group position, child index) pairs in display order. For example, groups [4: {a
     * selected, b}, 3: {c selected}] give (0,0) and (1,0).
     */
    public ArrayList<Pair<Integer, Integer>> getSelectedPositions() {
        int groupNum = groupKeys.size();
        ArrayList<Pair<Integer,Integer>> selectedPositions = new ArrayList<Pair<Integer,Integer>>();
        for(int i=0; i<groupNum; i++) {
            int groupKey = groupKeys.get(i);        
            ArrayList<LocalApkInfo> list = groupedApks.get(groupKey);
            
            if(list == null) {
                continue;
            }
            
            int childIndex = 0;
            for(LocalApkInfo info : list) {
                if(info.mIsSelect){
                    selectedPositions.add(new Pair<Integer, Integer>(i, Integer.valueOf(childIndex)));
                }
                childIndex++;
            }
        }

        return selectedPositions;
    }
    
    
    /**
     * Removes the first item equal to apkInfo and drops its group from both collections if the
     * group becomes empty. It returns right after the removal, so the loop never iterates the list
     * after changing it.
     */
    private void removeApk(LocalApkInfo apkInfo) {
        
        int groupNum = groupKeys.size();
        ArrayList<Pair<Integer,Integer>> selectedPositions = new ArrayList<Pair<Integer,Integer>>();
        int groupKey = -1;
        for(int i=0; i<groupNum; i++) {
            groupKey = groupKeys.get(i);        
            ArrayList<LocalApkInfo> list = groupedApks.get(groupKey);
            
            if(list == null) {
                continue;
            }
            
            int childIndex = 0;
            for(LocalApkInfo info : list) {
                if(apkInfo.equals(info)) {
                    list.remove(childIndex);
                    if(list.isEmpty()) {
                        groupedApks.remove(groupKey);
                        groupKeys.remove(i);
                    }
                    return;
                    
                }
                childIndex++;
            }
        }
                                    
    }
    

    /**
     * Only keys 4 and 3 get a title, formatted from the count and size cached by refreshCounts;
     * any other key gives an empty string.
     */
    private String getGroupTitle(int groupPosition) {
        String menuTitle = "";
        if (groupKeys == null || groupPosition >= groupKeys.size()){
            return menuTitle;
        }
        if (groupKeys.get(groupPosition) == 4) {
        	ArrayList<LocalApkInfo> l = groupedApks.get(4);
        	if(l != null)
        		menuTitle = String.format(context.getString(R.string.local_apk_occupy_list_header), firstGroupCount, StorageSizeFormatter.formatSize(firstGroupSize));
        } else if (groupKeys.get(groupPosition) == 3) {
        	ArrayList<LocalApkInfo> l = groupedApks.get(3);
        	if(l != null)
        		menuTitle = String.format(context.getString(R.string.local_apk_update_list_header), secondGroupCount, StorageSizeFormatter.formatSize(secondGroupSize));
        }
        return menuTitle;
    }
    
    /**
     * Null entries are skipped, and a null list gives 0.
     */
    public long calculateTotalSize(List<LocalApkInfo> list) {
        long occupySize = 0;
        if (list != null) {
            for (LocalApkInfo info : list) {
                if (info != null) {
                    occupySize += info.occupySize;
                }
            }
        }
        return occupySize;
    }
    
    /**
     * Chooses the prefix by group position rather than by key: position 0 gives "03_" and any
     * other position gives "06_".
     */
    public String buildRowSlotId(int groupPosition, int childPosition) {
        String prifix = groupPosition == 0 ?  "03_": "06_";
        return prifix + StringUtils.formatThreeDigits(childPosition + 1);
    }
    
    /**
     * 从apk文件中读取图标，并按文件路径缓存
     */
    public Drawable loadAppIcon(LocalApkInfo apkInfo ) {
        Drawable apkIcon = null;
        if(apkInfo == null) {
            return null;
        }
        String apkPath = apkInfo.mLocalFilePath;
        if(TextUtils.isEmpty(apkPath)) {
            return null;
        }
        // A cached icon for this path is returned without reading the archive again.
        apkIcon = iconCache.get(apkPath);
        if(apkIcon != null) {
            return apkIcon;
        }
        
        if(apkIcon == null) {
            // getPackageArchiveInfo reads the APK file itself; pointing sourceDir and
            // publicSourceDir at that file lets getApplicationIcon load the icon from the
            // uninstalled archive.
            PackageManager pm = AstApp.getApp().getBaseContext().getPackageManager();  
           try {
               PackageInfo appiInfo = pm.getPackageArchiveInfo(apkInfo.mLocalFilePath, 0);  
               if(appiInfo != null) {
                   ApplicationInfo appInfo = appiInfo.applicationInfo;
                   appInfo.sourceDir = apkInfo.mLocalFilePath;  
                   appInfo.publicSourceDir = apkInfo.mLocalFilePath;  
                   
                   apkIcon = pm.getApplicationIcon(appInfo); 
                   if(apkIcon != null) {
                       iconCache.put(apkPath, apkIcon);
                   }
                   return apkIcon;
               }
               
           } catch (Throwable e) {
               e.printStackTrace();
           }
        }
        return null;
    }
    
    /**
     * A single-child group shows only the short divider, and first or middle rows show only the
     * long one. A last row shows no long divider and shows the short one only if its group is the
     * last. For example, in a three-row group that is not last, rows 0 and 1 get long dividers and
     * row 2 gets none.
     */
    public void updateDividers(RelativeLayout line, ImageView longBottomDivider, View shortBottomDivider, int groupPosition, int position, int childrenCount) {
        
        if (childrenCount == 1) {
            longBottomDivider.setVisibility(View.GONE);
            shortBottomDivider.setVisibility(View.VISIBLE);
        } else {
            if (position == 0) {
                longBottomDivider.setVisibility(View.VISIBLE);
                shortBottomDivider.setVisibility(View.GONE);
            } else if (position == childrenCount - 1) {
                longBottomDivider.setVisibility(View.GONE);
                
                if (groupPosition == getGroupCount() -1) {
                    shortBottomDivider.setVisibility(View.VISIBLE);
                } else {
                    shortBottomDivider.setVisibility(View.GONE);
                }
               
            } else {
                longBottomDivider.setVisibility(View.VISIBLE);
                shortBottomDivider.setVisibility(View.GONE);
            }
            
        }
    }
    
    /**
     * Removes items through the iterator so the list can change during the loop. When a group
     * becomes empty it is removed from both collections, and i and groupNum are decreased so the
     * next group, now at the same index, is not skipped. For example, keys [4,3] with key 4
     * emptied become [3], and i goes back to 0.
     */
    public void removeSelectedApks(){
        int groupNum = groupedApks.size();
        for(int i=0; i<groupNum; i++) {
            int groupKey = groupKeys.get(i);        
            ArrayList<LocalApkInfo> list = groupedApks.get(groupKey);
            
            if(list == null) {
                continue;
            }
            
            Iterator<LocalApkInfo> it = list.iterator();
            while(it.hasNext()){
                LocalApkInfo info = it.next();
                if(info.mIsSelect){
                    it.remove();
                }
            }
            
            if(list.isEmpty()){
                groupedApks.remove(groupKey);
                groupKeys.remove(i);
                i--;
                groupNum--;
            }
        }
       
        refreshCounts();
        
        notifyDataSetChanged();
    }

    @Override
    public Object getSelectItem() {
        // Returns the first selected child, or null when nothing is selected.
        PositionInfo pos = getSelectPosition();
        
        return pos == null ? null : getChild(pos.groupPosition, pos.childPosition);
    }

    @Override
    public PositionInfo getSelectPosition() {
        PositionInfo pos = null;
        ArrayList<Pair<Integer, Integer>> poses = getSelectedPositions();
        
        if(poses != null && !poses.isEmpty()){
            Pair<Integer, Integer> tmpPos = poses.get(0);
            pos = new PositionInfo(tmpPos.first, tmpPos.second);
        }
        return pos;
    }
    
    @Override
    public void resetIndex() {
        nextIndex = 0;
    }
    
    @Override
    public void addNextIndex() {
        nextIndex++;
    }
    
    @Override
    public PositionInfo getNextPosition() {
        // The selected positions are worked out again on every call, so a change in selection or a
        // removal between calls changes which item nextIndex refers to.
        PositionInfo pos = null;
        ArrayList<Pair<Integer, Integer>> poses = getSelectedPositions();
        if(poses == null || poses.isEmpty() || nextIndex >= poses.size()){
            return pos;
        }
        
        Pair<Integer, Integer> tmpPos = poses.get(nextIndex);
        pos = new PositionInfo(tmpPos.first, tmpPos.second);
        
        return pos;
    }

    @Override
    public Object getNextItem() {
        PositionInfo pos = getNextPosition();
        
        return pos == null ? null : getChild(pos.groupPosition, pos.childPosition);
    }

    @Override
    public void notifyDataChange(Object itemData) {
        // A null item is ignored; otherwise the item is removed, then the counts are refreshed
        // before the list is redrawn, so the headers show the new totals.
        if(itemData != null) {
            removeApk((LocalApkInfo)itemData);
            refreshCounts();
            notifyDataSetChanged();
        }
        
    }
}
