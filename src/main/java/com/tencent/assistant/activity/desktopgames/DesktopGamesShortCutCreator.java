/*
 * Builds a home-screen shortcut to the desktop-games screen whose icon comes from up to four game
 * icons. init registers one listener with the hot-apps engine and the installed-games manager.
 * ShortCutLoadListener then fills iconInfos, and onIconsLoaded asks the thumbnail cache for each
 * icon. Cached icons count at once; others are counted by ThumbnailListener as they complete, fail
 * or are cancelled. Once the count equals the number of icons, a background ShortcutCreator task
 * runs. release detaches the listener and recycles the collected bitmaps.
 */
package com.tencent.assistant.activity.desktopgames;

import android.content.Intent;
import android.graphics.Bitmap;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.InstalledGamesManager;
import com.tencent.assistant.module.DesktopHotAppsEngine;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.thumbnailCache.ThumbnailRequestListener;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DesktopGamesShortCutCreator {

	/**
	 * Icons collected so far; can be fewer than iconInfos when loads fail, and is recycled in
	 * release.
	 */
	List<Bitmap> bitmaps;
	/** Number of finished icon loads, successful or not */
    int loadedCount = 0;
    /** icons load callback, including online and local games */
    private DesktopGamesCallback loadListener = new ShortCutLoadListener(this);
    /** thumbnail cache manager callback */
    private ThumbnailRequestListener thumbnailListener = new ThumbnailListener(this);
    /** game icon identifiers */ 
    ConcurrentHashMap<String, IconItem> iconInfos;
    /** to load data for this instance */
    DesktopHotAppsEngine dataModule;

    public void init() {
        iconInfos = new ConcurrentHashMap<String, IconItem>();
        bitmaps = new ArrayList<Bitmap>();
        dataModule = new DesktopHotAppsEngine();
        dataModule.register(loadListener);
        InstalledGamesManager.getInstance().addCallback(loadListener);
        XLog.i("DesktopGamesShortCutCreator", "init");
    }

    final void onIconsLoaded() {
    	XLog.i("DesktopGamesShortCutCreator", "onIconsLoadFinish");
        // Iterating a ConcurrentHashMap allows concurrent puts, and a key removed meanwhile yields
        // null from get, hence the check.
        for(String key : iconInfos.keySet()) {
        	IconItem item = iconInfos.get(key);
        	if(null == item) {
        		continue;
        	}
        	// A non-null bitmap is counted here; when null comes back, thumbnailListener receives
        	// the later outcome and does the counting.
        	Bitmap local = ThumbnailCacheManager.getInstance().getThumbnail(
        			item.title, item.imageType.getThumbnailRequestType(), thumbnailListener);
        	if(null != local) {
        		bitmaps.add(local);
        		loadedCount++;
        	}
        }
        tryCreateShortcut();
    }
    
    final void tryCreateShortcut() {
    	XLog.i("DesktopGamesShortCutCreator", "tryToCreateShortcut");
    	// Needs every icon accounted for and at least one, so an empty iconInfos never starts the
    	// task; for example, 4 icons with 3 results seen keeps waiting for the fourth.
    	if(loadedCount == iconInfos.size() && loadedCount > 0) {
    		startShortcutTask();
    	}
    }
    
    private void startShortcutTask() {
        // The shortcut work runs on another thread, not the caller's.
        TemporaryThreadManager.get().start(new ShortcutCreator(this));
    }
    
    public void createShortcut(Bitmap bitmap) {
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction("com.drarivik.ShouJiKong.AndroidDaemon.DesktopGames");
        shortcutIntent.setClassName(AstApp.self().getPackageName(), 
        		"com.tencent.assistant.activity.desktopgames.DesktopGamesActivity");
        // Removing first keeps repeated runs from stacking shortcuts with the same label and
        // intent.
        ApkUtil.removeShortcut(AstApp.self(), "我的游戏", shortcutIntent);
        ApkUtil.addShortcutWithIcon(AstApp.self(), bitmap, "我的游戏", shortcutIntent);
    }
    
    public void release() {
    	InstalledGamesManager.getInstance().removeCallback(loadListener);
    	dataModule.unregister(loadListener);
    	if(null != iconInfos) {
    		iconInfos.clear();
    	}
    	// The bitmaps are recycled here, so none may be drawn after release.
    	if(null != bitmaps) {
    		for(Bitmap bitmap : bitmaps) {
    			if(null != bitmap) {
    				bitmap.recycle();
    			}
    		}
    		bitmaps.clear();
    	}
    }
}
