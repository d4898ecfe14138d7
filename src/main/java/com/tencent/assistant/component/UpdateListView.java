/*
 * Displays pending app updates as an expandable list with a floating group header, a footer for
 * ignored updates and an "update all" bar showing download sizes. Data loading is queued as
 * INIT_DATA or REFRESH_DATA messages on a handler, and any pending message of the same kind is
 * removed first. freshPopBar, driven by the scroll listener, measures the top group row and shifts
 * the pop bar so the next group header pushes it up. Starting or resuming updates goes through
 * DownloadProxy and DownloadUiManager. The AppInfoCallback result supplies a single app model that
 * is then downloaded by state.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.adapter.ExpandableAppListAdapter;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.module.wisedownload.WiseDownloadFacade;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STExternalInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AppInfoCallback so a server app lookup can hand back one model, which
 * downloadTencentMobileManager then starts, pauses or reinstalls.
 */
public class UpdateListView extends RelativeLayout implements AppInfoCallback
{

    private static final String TMA_ST_UPDATE_LIST_IGNORE_TAG = "06_001";
    private static final String TMA_ST_UPDATE_ALL_BTN_TAG = "07_001";

    private static final String TMA_ST_UPDATE_ALL_BTN_RIGHT_TAG = "03_001";
    private static final String TMA_ST_UPDATE_ALL_BTN_LEFT_TAG = "03_002";

    private View mRootView;
    TXExpandableListView mUpdateListView;
    /**
     * Public so outside code can reach the adapter; its manageMode decides which update models
     * AppModelHelper returns everywhere in this view.
     */
    public ExpandableAppListAdapter mUpdateListAdapter;
    LayoutInflater mInflater;
    Context mContext;
    // 和其他界面交互用
    private StatUpdateManageAction updateAction;

    private UpdateListFooterView updateListFooterView;
    private View                 mUpdateAllView;
    private TextView             mSumSizeText;
    private TextView             mSaveSizeText;
    private View                 updateLy;

    /**
     * Floating copy of the current group header, pinned over the top of the list and moved by
     * freshPopBar through its top margin.
     */
    RelativeLayout               layoutPopBar        = null;
    private TextView             textPopBar          = null;
    private TextView             textPopBarNum       = null;

    View                         extraMsgView        = null;
    CheckBox                     extraMsgViewCheckBox = null;

    /**
     * Set only by onGetAppInfoSuccess and read by downloadTencentMobileManager; it stays null
     * until a successful lookup returns a non-null detail.
     */
    SimpleAppModel               mobileManagerAppModelFromServer = null;

    /**
     * freshPopBar shows the pop bar only while this is above zero and hides it when it is zero;
     * nothing in this view changes it.
     */
    int                          expandCount         = 0;
    /**
     * Group index shown in the pop bar; it stays -1 until freshPopBar first runs with expandCount
     * above zero, and getShowHeight compares rows against it.
     */
    int                          groupExpandPostion  = -1;

    /**
     * Message codes for myHandler; the sending methods remove pending messages with the same code
     * first, so a burst of requests collapses into one.
     */
    private final int            INIT_DATA           = 0x01;
    private final int            REFRESH_DATA        = 0x02;
    
    private AstApp mApp;

    /**
     * These start as empty strings but become null when the intent lacks the extra, because
     * getStringExtra returns null for a missing key.
     */
    private String hostAppId = "";
    private String hostPackageName = "";
    private String hostVersionCode = "";

    /**
     * Both read from the intent in initData; getUpdateModelList switches on userMode.
     */
    int userMode = 0;
    int callFrom = 0;
    private STExternalInfo externalInfo;
    String pushInfo = "";

    /**
     * Height in pixels of the top group row, measured in freshPopBar; while it is 0 the pop bar is
     * not positioned.
     */
    private int indicatorGroupHeight;
    
    /** 需要自启动的应用列表 */
    List<String> mAutoStartAppList = null;
    /** 要排在前面的应用及其位置 */
    private Map<Long, Integer> wantSortAheadAppAndPositionMap = null;

    /**
     * Builds the view in code with no XML attributes but with a listener that is passed on to the
     * adapter.
     */
    public UpdateListView(Context context, StatUpdateManageAction outerListener)
    {
        this(context, null, outerListener);
    }

    /**
     * Used when inflating from XML; no outer listener, so updateAppList does not set the
     * isUpdateAll flag.
     */
    public UpdateListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, null);
    }

    public UpdateListView(Context context, AttributeSet attrs, StatUpdateManageAction outerListener)
    {
        super(context, attrs);
        updateAction = outerListener;

        userMode = 0;
        callFrom = 0;

        mApp = AstApp.getInstance();
        mContext = context;
        // The app singleton is initialised before initView, which already queries AppModelHelper
        // through updateSizeLayout.
        mApp.init();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initView();
    }
    
    /**
     * The footer is added before setAdapter because older ListView versions throw when a footer is
     * added after an adapter is set. updateSizeLayout comes last because it needs both the
     * adapter's manageMode and the size views found just above.
     */
    private void initView()
    {
        mRootView = mInflater.inflate(R.layout.update_list_view, this);
        mUpdateListView = (TXExpandableListView) mRootView.findViewById(R.id.update_list_view);

        mUpdateListView.setGroupIndicator(null);
        mUpdateListView.setDivider(null);
        mUpdateListView.setChildDivider(null);
        mUpdateListView.setSelector(R.drawable.mytagdetail_single_selector);

        mUpdateListView.setOnScrollListener(scrollListener);

        mUpdateListView.setOnGroupClickListener(new UpdateListGroupClickListener(this));
        updateListFooterView = new UpdateListFooterView(mContext, ScrollDirection.SCROLL_DIRECTION_VERTICAL,
                ScrollMode.NONE);
        updateListFooterView.setFooterViewOnclickListner(new UpdateListIgnoreListener(this));
        mUpdateListView.addFooterView(updateListFooterView);
        mUpdateListAdapter = new ExpandableAppListAdapter(mContext, mUpdateListView, updateAction);
        mUpdateListView.setAdapter(mUpdateListAdapter);

        layoutPopBar = (RelativeLayout) findViewById(R.id.groupParent);
        textPopBar = (TextView) findViewById(R.id.tip);
        textPopBarNum = (TextView) findViewById(R.id.left_num);
        layoutPopBar.setOnClickListener(new UpdateListEmptyClickListener(this));

        updateLy = mRootView.findViewById(R.id.update_ly);
        mUpdateAllView = mRootView.findViewById(R.id.button_layout);
        mSumSizeText = (TextView) mRootView.findViewById(R.id.size);
        mSaveSizeText = (TextView) mRootView.findViewById(R.id.size_tv_content);
        mUpdateAllView.setOnClickListener(new UpdateAllClickListener(this));
        updateSizeLayout();
    }

    /**
     * Field initialisers run before the constructor body, so both the handler and scrollListener
     * exist by the time initView registers scrollListener.
     */
    private Handler myHandler = new UpdateListHandler(this);

    private ListViewScrollListener scrollListener = new UpdateListScrollListener(this);

    /**
     * Reads the flat position at the top edge; if that row is a group row (child index -1), its
     * height becomes indicatorGroupHeight, or 100 if no view is found. The pop bar gets the title
     * of that group, and its top margin is set to -(indicatorGroupHeight - showHeight). For
     * example, a 60px header with the next group's row starting at 40px gives a margin of -20, so
     * the bar slides up as the next header arrives.
     */
    final void freshPopBar()
    {
        int showHeight;
        long packagePostion;
        // Row just above the bottom of the visible pop bar area; used below to decide whether the
        // bar should hide.
        int bottomPostion = mUpdateListView.pointToPosition(0, getShowHeight() - 10);
        int headerPostion = mUpdateListView.pointToPosition(0, 0);
        if (headerPostion != ListView.INVALID_POSITION)
        {
            packagePostion = mUpdateListView.getExpandableListPosition(headerPostion);
            int childPosition = ExpandableListView.getPackedPositionChild(packagePostion);
            int packageGroup = ExpandableListView.getPackedPositionGroup(packagePostion);

            if (childPosition == ListView.INVALID_POSITION)
            {
                View headerView = mUpdateListView.getExpandChildAt(headerPostion
                        - mUpdateListView.getFirstVisiblePosition());
                if (headerView == null) 
                    indicatorGroupHeight = 100;
                else
                    indicatorGroupHeight = headerView.getHeight();
            }
            // A zero height means no group row has been measured yet, and an offset computed from
            // it would be meaningless.
            if (indicatorGroupHeight == 0) return;
            if (expandCount > 0)
            {
                groupExpandPostion = packageGroup;
                // The adapter's group object is an Integer key; getGroupTitle turns it into the
                // title text at index 0 and the count text at index 1.
                Integer map = (Integer) mUpdateListAdapter.getGroup(groupExpandPostion);
                if (map != null)
                {
                    String[] extraMsg;
                    {
                        extraMsg = mUpdateListAdapter.getGroupTitle(map);
                    }
                    if (extraMsg != null)
                    {
                        textPopBar.setText(extraMsg[0]);
                        textPopBarNum.setText(" " + extraMsg[1]);
                        layoutPopBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (expandCount == 0)
            {
                layoutPopBar.setVisibility(View.GONE);
            }
        }
        else
        {
            // No row under the top edge, so the packed position is treated as 0 for the hide check
            // below.
            packagePostion = 0;
        }

        if (groupExpandPostion != -1)
        {

            // Hidden when nothing lies at the top and the row near the bar's bottom is flat
            // position 0, which means the list is at its start.
            if (packagePostion == 0
                    && bottomPostion == 0)
            {
                layoutPopBar.setVisibility(View.GONE);
            }
            else
            {
                showHeight = getShowHeight();
                android.view.ViewGroup.MarginLayoutParams ll = (android.view.ViewGroup.MarginLayoutParams) layoutPopBar
                        .getLayoutParams();
                ll.topMargin = -(indicatorGroupHeight - showHeight);
                layoutPopBar.setLayoutParams(ll);
            }

        }

    }

    /**
     * Returns the visible height of the pop bar: the full header height, unless a row from another
     * group lies at y = indicatorGroupHeight. In that case it returns that row's top, or 100 when
     * its view cannot be found.
     */
    private int getShowHeight()
    {
        int showHeight;
        {
            showHeight = indicatorGroupHeight;
            int subHeaderPosition = mUpdateListView.pointToPosition(0, indicatorGroupHeight);
            if (subHeaderPosition != -1)
                if (ExpandableListView.getPackedPositionGroup(mUpdateListView
                        .getExpandableListPosition(subHeaderPosition)) != groupExpandPostion)
                {
                    View subHeaderView = mUpdateListView.getExpandChildAt(subHeaderPosition
                            - mUpdateListView.getFirstVisiblePosition());
                    if (subHeaderView != null)
                        showHeight = subHeaderView.getTop();
                    else
                        showHeight = 100;
                }

        }
        return showHeight;
    }

    /**
     * The adapter is created in initView, so this null check only matters if the field is cleared
     * from outside.
     */
    public void notifyChange()
    {
    	if(mUpdateListAdapter != null){
    		mUpdateListAdapter.notifyDataSetChanged();
    	}
    }

    /**
     * The priority map is handed over before the message is posted, so the INIT_DATA handling
     * already sees the sort order.
     */
    private void initData(String content)
    {
    	mUpdateListAdapter.setPriorityMap(wantSortAheadAppAndPositionMap);
        Message msg = myHandler.obtainMessage();
        msg.what = INIT_DATA;
        myHandler.removeMessages(INIT_DATA);
        myHandler.sendMessage(msg);
    }

    /**
     * Reads the host, mode and push extras from the intent and builds the priority map from
     * "sort_list". For example, "123,456" gives {123→0, 456→1}; if an id appears twice, its later
     * index wins. A null intent leaves every earlier value in place.
     */
    public void initData(String content, Intent intent)
    {
        if(intent!=null)
        {
        	hostAppId = intent.getStringExtra(ExtraKeys.hostAppId);
        	hostPackageName = intent.getStringExtra(ExtraKeys.hostPackageName);
        	hostVersionCode = intent.getStringExtra(ExtraKeys.hostVersionCode);
        	
	        userMode = intent.getIntExtra(ExtraKeys.updateMode, 0);
	        callFrom = intent.getIntExtra(ExtraKeys.updateFrom, 0);
	        Bundle extras = intent.getExtras();
	        if(extras!=null && extras.containsKey(ExtraKeys.pushUpdateAppList))
	        	mAutoStartAppList = extras.getStringArrayList(ExtraKeys.pushUpdateAppList);
	        
	        //获得要排优先的应用列表
	        String sortList = intent.getStringExtra("sort_list");
	        if(!TextUtils.isEmpty(sortList)){
	            String[] array = StringUtils.splitByDelimiter(sortList, ",");
	            if(array != null && array.length >0){
	                wantSortAheadAppAndPositionMap = new HashMap<Long, Integer>(array.length);
	                for(int i = 0 ; i < array.length; i++){
	                    wantSortAheadAppAndPositionMap.put(StringUtils.parseLong(array[i]), i);
	                }
	            }
	        }
        }
        initData(content);
    }

    /**
     * Fields are stored even when there is no adapter, because buildUpdateStatInfo reads them
     * directly.
     */
    public void initSTParam(STExternalInfo extraInfo, String pushInfo)
    {
        this.pushInfo = pushInfo;
        this.externalInfo = extraInfo;
        if (mUpdateListAdapter != null)
          mUpdateListAdapter.setExternalInfo(extraInfo, pushInfo);

    }

    /**
     * Posts REFRESH_DATA and drops any REFRESH_DATA message still waiting; the handler does the
     * actual work.
     */
    public void refreshData()
    {
    	Message msg = myHandler.obtainMessage();
        msg.what = REFRESH_DATA;
        myHandler.removeMessages(REFRESH_DATA);
        myHandler.sendMessage(msg);
    }

    /**
     * Footer state codes: 3 when nothing is ignored, 1 when some apps are ignored and some are
     * updatable, 2 when some are ignored and none are updatable. For example, 2 ignored and 0
     * updatable gives 2. The label count comes from the engine's ignore set size, not from
     * ignoreNum.
     */
    final void updateIgnoreListNum()
    {

        int updatedNum = AppModelHelper.getUpdatableCount();
        int ignoreNum = AppModelHelper.getIgnoredUpdateCount(mUpdateListAdapter.manageMode);
        int isEnabled = 3;
        if (ignoreNum > 0)
        {
            isEnabled = 1;
            if (updatedNum <= 0)
                isEnabled = 2;
        }
        updateListFooterView.freshState(isEnabled);
        if (ignoreNum > 0)
        {
            isEnabled = AppUpdateInfoEngine.getInstance().getIgnoreSet().size();
            String format = getResources().getString(R.string.ignore_applist);
            updateListFooterView.setFooterViewText(String.format(format, isEnabled));
        }

    }

    /**
     * isFlag becomes true at the first app whose state still needs work (download, queued, paused,
     * failed and so on), and the loop stops there. With isFlag false, getSumSize returns "" and
     * null, so the total is empty and the savings text is hidden, because TextUtils.isEmpty treats
     * null as empty.
     */
    final void updateSizeLayout()
    {
        boolean isFlag = false;
        List<SimpleAppModel> updateApps = AppModelHelper.getUpdateModels(mUpdateListAdapter.manageMode);
        if (updateApps != null && updateApps.size() > 0)
        {
            for (final SimpleAppModel item : updateApps)
            {

                final AppState state = AppModelHelper.getAppState(item);
                switch (state)
                {
                    case DOWNLOAD:
                    case DOWNLOADING:
                    case QUEUING:
                    case UPDATE:
                    case PAUSED:
                    case FAIL:
                    {
                        isFlag = true;
                    }
                    break;
                }
                if (isFlag) break;
            }

        }
        // 更新size区域
        if (updateApps != null && updateApps.size() > 0)
        {
            String[] sizeText = getSumSize(updateApps, isFlag);
            if (sizeText != null)
            {
                updateLy.setVisibility(View.VISIBLE);
                mUpdateAllView.setVisibility(View.VISIBLE);
                mSumSizeText.setVisibility(View.VISIBLE);
                mSumSizeText.setText(sizeText[0]);
                if (!TextUtils.isEmpty(sizeText[1]))
                {
                    mSaveSizeText.setVisibility(View.VISIBLE);
                    mSaveSizeText.setText(sizeText[1]);
                }
                else
                {
                    mSaveSizeText.setVisibility(View.GONE);
                }
            }
            else
            {
                updateLy.setVisibility(View.GONE);
                mUpdateAllView.setVisibility(View.GONE);
                mSumSizeText.setVisibility(View.GONE);
                mSaveSizeText.setVisibility(View.GONE);
            }

        }
        else
        {
            updateLy.setVisibility(View.GONE);
            mSumSizeText.setVisibility(View.GONE);
            mSaveSizeText.setVisibility(View.GONE);
            mUpdateAllView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds every fileSize into sum. Savings add patchSize for diff-capable apps that are not
     * already update tasks, and the whole fileSize for other apps that are neither update nor
     * self-update tasks. For example, sum 50MB and save 30MB give real 20MB, which is over 10240
     * bytes, so it returns the formatted save plus " (" + label + 20MB + ")". If real is at most
     * 10240, only " (save)" and an empty string are returned.
     */
    private String[] getSumSize(List<SimpleAppModel> uninstalledApks, boolean isAutoDown)
    {

        String[] sizeString = null;
        if (!isAutoDown)
        {
            sizeString = new String[2];
            sizeString[0] = "";
        }
        else if (uninstalledApks != null && uninstalledApks.size() > 0)
        {
            long sum = 0;
            long save = 0;
            sizeString = new String[2];
            for (SimpleAppModel item : uninstalledApks)
            {
                sum += item.fileSize;
                if (item.hasDiffUpdate())
                {
                    // 优惠下载应用 不处于更新中
                    if(!WiseDownloadFacade.isAppUpdateTask(item) )
                    {
                    	save += item.patchSize;
                    }
                }
                else
                {
                    // 无优惠 不处于更新中 不处于自更新中
                    if((!WiseDownloadFacade.isAppUpdateTask(item)) && (!WiseDownloadFacade.isSelfUpdateTask(item)))
                    {
                    	save += item.fileSize;
                    }
                }
            }
            long real = sum - save;
            if (real > 10240L)
            {
                sizeString[0] = StorageSizeFormatter.formatSizeWithDigits(save, 0);
                sizeString[1] = " (" + getResources().getString(R.string.save_size)
                        + StorageSizeFormatter.formatSizeWithDigits(real, 0) + ")";
            }
            else
            {
                sizeString[0] = " (" + StorageSizeFormatter.formatSize(save) + ")";
                sizeString[1] = "";
            }

        }

        return sizeString;
    }

    /**
     * Empty list: 0 installed equals size 0, so ALLUPDATED. With 5 apps, 3 installed and 2
     * downloading or queued, 3+2 ≥ 5 gives ALLDOWNLOADING. Paused, failed or downloaded apps count
     * in no bucket, so 1 installed and 1 paused with nothing to download falls to NEEDUPDATE.
     */
    final UpdateListView.UpdateAllType getUpdateAllType()
    {
        List<SimpleAppModel> list = mUpdateListAdapter.getApps();
        int listSize = list.size();
        int installedSize = 0;
        int downloadingSize = 0;
        int needDownloadSize = 0;
        for (final SimpleAppModel item : list)
        {
            final AppState state = AppModelHelper.getAppState(item);
            switch (state)
            {
                case DOWNLOAD:
                case UPDATE:
                    needDownloadSize++;
                    break;
                case DOWNLOADING:
                case QUEUING:
                    downloadingSize++;
                    break;
                case INSTALLED:
                    installedSize++;
                    break;
            }
        }
        // 所有应用都安装 显示无升级
        if (installedSize == listSize)
        {
            return UpdateListView.UpdateAllType.ALLUPDATED;
            // 安装个数+下载的个数大于listview的个数 ，显示正在下载中
        }
        else if ((installedSize + downloadingSize) >= listSize)
        {
            return UpdateListView.UpdateAllType.ALLDOWNLOADING;
        }
        else if (needDownloadSize > 0)
        {
            return UpdateListView.UpdateAllType.NEEDSTARTDOWNLOAD;
        }
        else
        {
            // 默认显示全部更新
            return UpdateListView.UpdateAllType.NEEDUPDATE;
        }
    }
 
    /**
     * 取出为了上报所需要的当页数据大小
     */
    public int getUpdateListPageDataSize()
    {
        // Returns 0 when either the adapter or its app list is null.
        int size = 0;
        if (mUpdateListAdapter != null)
        {
            List<SimpleAppModel> list = null;
            list = mUpdateListAdapter.getApps();
            if (list != null)
            {
                size = list.size();
            }
        }
        return size;
    }

    public void setActivity(Activity activity)
    {
        if (mUpdateListAdapter != null)
            mUpdateListAdapter.setActivity(activity);
    }    

    /**
     * Takes the update models for the current manage mode and hands them to updateAppList.
     */
    final void updateAll()
    {                
        List<SimpleAppModel> list = getUpdateModelList();
        updateAppList(list);
    }

    
    /**
     * Skips apps with no download URL. An existing download whose info is stale is deleted and
     * rebuilt, and rebuilt ones get isUpdate = 1. Downloaded apps whose local file exists are
     * installed together after the loop, and every other app is resumed. A null or empty list
     * returns before the isUpdateAll flag is set.
     */
    public void updateAppList( List<SimpleAppModel> list)
    {
    	if( list == null || list.size() == 0 ) return;
    	
        // 标志是应用管家的全部更新
        if (updateAction != null) updateAction.isUpdateAll = true;

        // 批量安装列表
        ArrayList<DownloadInfo> batchInstall = new ArrayList<DownloadInfo>();
        // One StatInfo is shared by every item, and its recommendId is overwritten for each app
        // before being applied.
        StatInfo statInfo = STInfoUtils.toStatInfo(buildUpdateStatInfo());
        for (SimpleAppModel item : list)
        {
            if (TextUtils.isEmpty(item.getDownloadUrl())) continue;
           
            DownloadInfo downListener = DownloadProxy.getInstance().getAppDownloadInfo(item);
            statInfo.recommendId = item.iconData;

            // 如果下载地址更新了，取消掉之前的下载，重新下载
            if (downListener != null && downListener.needsUpdateFrom(item))
            {
                DownloadProxy.getInstance().deleteDownload(downListener.ticket);
                downListener = null;
            }
            if (downListener == null)
            {
                // 组装DownLoadInfo
                downListener = DownloadInfo.fromAppModel(item, statInfo);
                downListener.isUpdate = 1;
            }
            else
                downListener.applyStatInfo(statInfo);

            if (AppModelHelper.getAppState(item) == AppState.DOWNLOADED
                    && downListener.isLocalFileExists())
            {
                batchInstall.add(downListener);
            }
            else
            {
                DownloadUiManager.getInstance().resumeDownload(downListener);
            }
            // Progress is keyed by the package name's hashCode, so the adapter can look up the
            // current download state for each row.
            mUpdateListAdapter.progressStates.put(item.packageName.hashCode(), item.progressInfo);

        }
        if (batchInstall.size() > 0)
        {
            // 开始批量安装
            DownloadUiManager.installBatch(batchInstall, false);
        }

    }

    /**
     * Expands every group the adapter currently reports; groups added later stay collapsed.
     */
    final void expandAllListView()
    {
        // 获取group数量
        int num = mUpdateListAdapter.getGroupCount();
        for (int i = 0; i < num; i++)
            mUpdateListView.expandGroup(i);
    }

    /**
     * Returning true consumes every touch event that reaches this layout unhandled by a child, so
     * it does not pass on to views behind.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return true;
    }
    
    /**
     * A null detail gets the same toast as a failed lookup, and the stored model is left
     * unchanged.
     */
    @Override
    public void onGetAppInfoSuccess(int seqId, int hostSeqId,AppSimpleDetail appInfo)
    {   
        if (appInfo != null) {
           mobileManagerAppModelFromServer = AppModelHelper.detailToModel(appInfo);
           downloadTencentMobileManager();
       }
       else {
           Toast.makeText(AstApp.getInstance(),mContext.getString(R.string.tencent_update),Toast.LENGTH_SHORT)
                .show();
       }          
    }

    @Override
    public void onGetAppInfoFail(int hostSeqId, int errorCode)
    {
        XLog.w("million", getClass().getSimpleName() + " onGetAppInfoFail...." + errorCode);
        Toast.makeText(AstApp.getInstance(),mContext.getString(R.string.tencent_update),Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Reuses or rebuilds the DownloadInfo in the same way as updateAppList, but turns off
     * auto-install and then chooses an action by state. Download, update, illegal and fail resume
     * the download, paused calls pauseDownload, and downloaded reinstalls. Any other state does
     * nothing. It returns at once while no server model has been received.
     */
    final void downloadTencentMobileManager()
    {
       if(mobileManagerAppModelFromServer != null)
       {    
           //组装DownloadInfo
          
           DownloadInfo downListener = DownloadProxy.getInstance().getAppDownloadInfo(mobileManagerAppModelFromServer);
           StatInfo info = new StatInfo(mobileManagerAppModelFromServer.appId, 204001, 0, null, 0);
           if (downListener != null && downListener.needsUpdateFrom(mobileManagerAppModelFromServer))
           {
               DownloadProxy.getInstance().deleteDownload(downListener.ticket);
               downListener = null;
           }
           if (downListener == null)
           {
               downListener = DownloadInfo.fromAppModel(mobileManagerAppModelFromServer, info);
           }
           else
           {
               downListener.applyStatInfo(info);
           }
           downListener.autoInstall = false;
           //检查状态
           AppState state = AppModelHelper.getAppState(this.mobileManagerAppModelFromServer);
           switch (state) {
            case DOWNLOAD:
            case UPDATE:
            case ILLEGAL:
            case FAIL:
                DownloadUiManager.getInstance().resumeDownload(downListener);
                break;
             case PAUSED:
                 DownloadUiManager.getInstance().pauseDownload(downListener);
                 break; 
             case DOWNLOADED:
                 DownloadUiManager.getInstance().reinstallDownload(downListener);
                 break;
            default:
                break;
           }
           XLog.d("million", "UpdateListView after updateall download TencentMobileManager sucess");
          
       }
    }
    
    /**
     * Case 1 has no break and falls through to the default branch, so every userMode returns the
     * same list for the current manage mode.
     */
    private List<SimpleAppModel> getUpdateModelList() {
        List<SimpleAppModel> list = null;
        switch (userMode)
        {
            case 1:
            {
                list = AppModelHelper.getUpdateModels(mUpdateListAdapter.manageMode);
            }
            case 0:
            default:
            {
                // 应用管理的情况，全部更新列表
                list = AppModelHelper.getUpdateModels(mUpdateListAdapter.manageMode);
            }
            break;
        }
        return list;
    }

    public List<SimpleAppModel> getUncheckSimpleAppModels()
    {
        List<SimpleAppModel> list = new ArrayList<SimpleAppModel>();
        if (callFrom == 0)
        {
        }
        return list;
    }

    /**
     * Can return null when STInfoBuilder returns null. Otherwise it copies pushInfo and the
     * external info onto the result and uses the first update model's iconData as recommendId.
     */
    public STInfoV2 buildUpdateStatInfo()
    {
        STInfoV2 updatePageSTInfo = STInfoBuilder.buildSTInfo(mContext, 200);
        if (updatePageSTInfo != null)
        {
            updatePageSTInfo.pushInfo = this.pushInfo;//可能有外部调用的 此处不变
            updatePageSTInfo.updateWithExternalPara(externalInfo);
            List<SimpleAppModel> updateApps = AppModelHelper.getUpdateModels(mUpdateListAdapter.manageMode);
            if (updateApps != null && updateApps.size() > 0)
            {
                SimpleAppModel model = updateApps.get(0);
                if (model != null) updatePageSTInfo.recommendId = model.iconData;
            }
        }
        return updatePageSTInfo;
    }

    /**
     * Switches the adapter into manage mode, which changes which models AppModelHelper returns for
     * sizes, counts and update all, and restyles the button.
     */
    public void setGuanJiaStyle()
    {
        mUpdateListAdapter.enableManageMode();
        mUpdateAllView.setBackgroundResource(R.drawable.common_right_button_selector);
    }

    /**
     * Reverses setGuanJiaStyle: leaves manage mode and gives the update-all button the green
     * rectangle background.
     */
    public void setNormalStyle()
    {
        mUpdateListAdapter.disableManageMode();
        mUpdateAllView.setBackgroundResource(R.drawable.btn_rect_normal_green);
    }


    /** What the "update all" button would do now. */
    public enum UpdateAllType {
        /**
         * getUpdateAllType checks these in reverse order: all installed, then installed plus in
         * progress covering the list, then anything still to download, otherwise NEEDUPDATE.
         */
        NEEDUPDATE, NEEDSTARTDOWNLOAD, ALLDOWNLOADING, ALLUPDATED
    }
}
