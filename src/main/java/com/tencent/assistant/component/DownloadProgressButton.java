/*
 * Shows a navigation-bar download badge that counts APK download tickets in two sets, one for
 * active tasks and one for paused or waiting ones. onResume rebuilds both sets from the download
 * proxy through init() and registers for eight UI event ids, and onPause removes the same eight.
 * handleUIEvent moves one ticket between the sets according to the event id, then calls
 * updateView. updateView redraws only when either set's size has changed since the last redraw,
 * normally after an 800 ms delay. The badge number is the sum of both sets, capped at 99.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.ThreadHandlers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadProgressButton extends RelativeLayout implements UIEventListener {
   
    ImageView downImage;
    TextView downCountText;
    
    private Context context;
    
    public static final String TMA_ST_NAVBAR_DOWNLOAD_TAG = "02_001";

    /**
     * Size of downloadingSet at the last redraw; updateView compares against it and
     * lastPauseSetCount to skip redraws when neither count changed.
     */
    private int lastDownloadingSetCount = 0;
    
    private int lastPauseSetCount = 0;
    
    /**
     * Both are sets, so a repeated event for the same ticket does not change the count.
     */
    private Set<String> downloadingSet = new HashSet<String>();
    private Set<String> pauseSet = new HashSet<String>();
    
            

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.download_navbar_button, this);
        downImage = (ImageView) findViewById(R.id.download_image);
        downCountText = (TextView) findViewById(R.id.task_count);
        
        setTag(R.id.tma_st_slot_tag, TMA_ST_NAVBAR_DOWNLOAD_TAG);
        setOnClickListener(new DownloadActivityClickListener(this, context));
    }
    
    public void onResume() {
        // Before the proxy is initialized the sets keep their old content; event 1038 in
        // handleUIEvent rebuilds them later. The redraw here is immediate, not delayed.
        if (DownloadProxy.getInstance().isInitialized()) {
            init();
            updateView(false);
        }
        
        // These eight ids must match the ones removed in onPause, or the listener stays registered
        // after the view is paused.
        AstApp.self().getEventController().addUIEventListener(1015, this);
		AstApp.self().getEventController().addUIEventListener(1006, this);
		AstApp.self().getEventController().addUIEventListener(1005, this);
		AstApp.self().getEventController().addUIEventListener(1007, this);
		AstApp.self().getEventController().addUIEventListener(1008, this);
		AstApp.self().getEventController().addUIEventListener(1009, this);
		AstApp.self().getEventController().addUIEventListener(1004, this);
		AstApp.self().getEventController().addUIEventListener(1038, this);
    }

    public void onPause() {
        AstApp.self().getEventController().removeUIEventListener(1015, this);
		AstApp.self().getEventController().removeUIEventListener(1006, this);
		AstApp.self().getEventController().removeUIEventListener(1005, this);
		AstApp.self().getEventController().removeUIEventListener(1007, this);
		AstApp.self().getEventController().removeUIEventListener(1008, this);
		AstApp.self().getEventController().removeUIEventListener(1009, this);
		AstApp.self().getEventController().removeUIEventListener(1004, this);
		AstApp.self().getEventController().removeUIEventListener(1038, this);
    }
    
    @Override
    public void handleUIEvent(Message msg) {
        if (DownloadProxy.getInstance().isInitialized()) {
            // Stays empty when msg.obj is not a String; cases 1009 and 1015 read a DownloadInfo
            // from msg.obj instead.
            String downloadTicket = "";
        	if(msg.obj instanceof String){
        		downloadTicket = (String)msg.obj;
        		// An empty ticket, an unknown ticket or a hidden download ends handling with no
        		// redraw.
        		if(TextUtils.isEmpty(downloadTicket)) return;
        		DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(downloadTicket);
        		if(downloadInfo == null){
        			return;
        		}else{
        			if(downloadInfo.isHidden()) return;
        		}
        			
        	}
        	
        	// True means updateView posts the redraw 800 ms later; only the full rebuild in case
        	// 1038 clears it.
        	boolean dleay = true;
            
            switch (msg.what) {
            case 1004: {
            	downloadingSet.add(downloadTicket);
            	pauseSet.remove(downloadTicket);
                
                break;
            }
            case 1005:{
            	pauseSet.add(downloadTicket);
            	downloadingSet.remove(downloadTicket);
                
                break;
            }
            case 1008:
            {
            	pauseSet.add(downloadTicket);
            	downloadingSet.remove(downloadTicket);
                
                break;
            }
            case 1006: {
            	pauseSet.remove(downloadTicket);
            	downloadingSet.remove(downloadTicket);
                
                break;
            }
            case 1009:{
            	DownloadInfo infos = (DownloadInfo)msg.obj;
            	if(infos!=null){
            		pauseSet.remove(infos.ticket);
            		downloadingSet.remove(infos.ticket);
            	}
                break;
            }
            case 1007: {
            	pauseSet.add(downloadTicket);
            	downloadingSet.remove(downloadTicket);
                
                break;
            }
            case 1038:
            	init();
            	dleay = false;
            	break;
            // A hidden download returns before updateView. A null object falls through to
            // updateView with unchanged sets, which then draws nothing.
            case 1015: {
            	DownloadInfo mDownloadInfo = (DownloadInfo)msg.obj;
            	if(mDownloadInfo!=null){
            		if(!mDownloadInfo.isHidden()){
                    	if(AppModelHelper.getDownloadState(mDownloadInfo)==AppConst.AppState.DOWNLOADING){
                    		downloadingSet.add(mDownloadInfo.ticket);
                    	}else{
                    		pauseSet.add(mDownloadInfo.ticket);
                    	}
                    }else{
                    	 return;
                    }
            	}
            	break;
            }
            }
        	
        	updateView(dleay); 
        }
    }

    private void init() {
        List<DownloadInfo> list = DownloadProxy.getInstance().getDownloadInfoList(SimpleDownloadInfo.DownloadType.APK, true);
        // The sets are cleared first, so a rebuild replaces the state built from events rather
        // than merging with it.
        downloadingSet.clear();
        pauseSet.clear();
        if(list != null && list.size() > 0){
        	for (DownloadInfo item : list) {
        	    if(item.uiType == SimpleDownloadInfo.UIType.WISE_APP_UPDATE)
        	        continue;
				AppConst.AppState appState = AppModelHelper.getAppState(item, true, true);
				// States not listed here put the ticket in neither set, so it is not counted.
				switch(appState)
				{
				case DOWNLOADING: //"下载中";
				case QUEUING://"排队中";
					downloadingSet.add(item.ticket);
					break;
				case UPDATE://"更新";
				case PAUSED: // "暂停";
				case DOWNLOAD: // "下载";
				case FAIL: // "点击重试";
					pauseSet.add(item.ticket);
					break;
				}
			}	
        }
    }
    
    /**
     * @param b  为true时延迟800毫秒刷新
     */
    public void updateView(boolean b) {
    	// Only the sizes are compared. Example: last drawn 2 and 1; an event moves a third ticket
    	// into downloadingSet, giving 3 and 1, so it redraws and stores 3 and 1.
    	if ( (downloadingSet.size() != lastDownloadingSetCount)|| (pauseSet.size() != lastPauseSetCount ) ) {
    		lastDownloadingSetCount = downloadingSet.size();
    		lastPauseSetCount = pauseSet.size();
            // With both sets empty the badge is hidden at once, even when a delay was asked for.
            if (downloadingSet.size() <= 0 && pauseSet.size() <= 0) {
                downCountText.setVisibility(View.GONE);
                downImage.setImageResource(R.drawable.icon_download_bg);
            } else {
                // The count is taken now; the delayed updater shows this value, and any later size
                // change posts another update.
                final int setCount = getDisplayCount();
                if (b) {
                    //800毫秒后刷新
                	ThreadHandlers.getMainHandler().postDelayed(new DownloadCountUpdater(this, setCount), 800L);
                } else {
                    downCountText.setText(String.valueOf(setCount));
                    downCountText.setVisibility(View.VISIBLE);
                    downImage.setImageResource(R.drawable.icon_download_has_data);
                }
            }
        }
    }

    final int getDisplayCount() {
    	// Example: 80 active and 30 paused gives 110, shown as 99.
    	int temp = downloadingSet.size() + pauseSet.size();
    	return (temp > 99 ? 99 : temp);
    }

}
