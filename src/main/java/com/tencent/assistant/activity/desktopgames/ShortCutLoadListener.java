/*
 * Collects up to four icon sources for the shortcut: local games first, then hot apps as filler.
 * When the installed list arrives, games are added by package name and a hot-apps refresh is
 * started. The hot-apps result then tops iconInfos up to four and starts icon loading. Nothing
 * happens unless the popular-data flag is set, and an empty installed list releases the creator
 * and clears the flag. Keys are package names, so a hot app already present as a local game is not
 * added again.
 */
package com.tencent.assistant.activity.desktopgames;

import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.OEMBanner;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;
import com.tencent.assistant.utils.XLog;

import java.util.List;

class ShortCutLoadListener extends DesktopGamesCallback {

	final DesktopGamesShortCutCreator creator;
	
	ShortCutLoadListener(DesktopGamesShortCutCreator creator)
	{
		this.creator = creator;
	}
	
	@Override
	public void onDesktopAppsLoaded(String title, OEMBanner action, List<OEMSimpleAppInfo> apps) {
		XLog.i("DesktopGamesShortCutCreator", "notifyDesktopAppLoadFinish");
		// Continues only when the flag is set and some, but fewer than four, local games were
		// added. With four or more, onLocalApkListLoaded has already started icon loading, so
		// returning avoids a second pass.
		if(!DesktopGamesPrefs.isNeedLoadPopularData() || creator.iconInfos.size() == 0 
				|| creator.iconInfos.size() >= 4) {
			XLog.i("DesktopGamesShortCutCreator", "notifyDesktopAppLoadFinish return isGameUser = " 
					+ DesktopGamesPrefs.isNeedLoadPopularData() + " mIconInfos.size() = " + creator.iconInfos.size());
    		return;
    	}
		
    	if(creator.iconInfos.size() < 4 && apps != null && apps.size() > 0) {
	        for(OEMSimpleAppInfo data : apps) {
	        	if(!creator.iconInfos.containsKey(data.packageName)) {
	        		IconItem item = new IconItem(creator);
	        		item.imageType = TXImageViewType.NETWORK_IMAGE_ICON;
	        		item.title = data.iconUrl;
	        		creator.iconInfos.put(data.packageName, item);
	        	}
	        	// Stops at four; for example, 2 local games plus hot apps A, B and C adds A and B
	        	// and stops, unless A or B shares a package with a local game.
	        	if(creator.iconInfos.size() >= 4) {
	        		break;
	        	}
	        }
    	}
    	
        // Also reached when apps is null or empty, so loading then starts with the local games
        // alone.
        creator.onIconsLoaded();
	}
	
	@Override
	public void onDesktopAppsLoadFailed(int error) {
		// On failure the local icons already collected are used alone, under the same conditions
		// as a successful load.
		if(!DesktopGamesPrefs.isNeedLoadPopularData() || creator.iconInfos.size() == 0 
				|| creator.iconInfos.size() >= 4) {
			XLog.i("DesktopGamesShortCutCreator", "notifyDesktopAppLoadFailed return isGameUser = " 
					+ DesktopGamesPrefs.isNeedLoadPopularData() + " mIconInfos.size() = " + creator.iconInfos.size());
    		return;
    	}
		
        creator.onIconsLoaded();		
	}
	
	@Override
	public void onLocalApkListLoaded(List<LocalApkInfo> localGames) {
        XLog.i("DesktopGamesShortCutCreator", "notifyLocalGamesLoadFinish");
    	if(!DesktopGamesPrefs.isNeedLoadPopularData() || localGames == null || 
				localGames.size() == 0) {
			XLog.i("DesktopGamesShortCutCreator", "notifyLocalGamesLoadFinish return isGameUser = " 
					+ DesktopGamesPrefs.isNeedLoadPopularData() + " localGames = " + localGames);
    		// With no local games the creator is released, the flag is cleared and the shortcut is
    		// marked added.
    		creator.release();
    		DesktopGamesPrefs.clearNeedLoadPopularData();
            DesktopGamesPrefs.setShortcutAdded();
    		return;
    	}
    	// With four or more local games, the first four fill the set and loading starts right
    	// away; the refresh still runs, and its callback returns early because four are held.
    	if(localGames != null && localGames.size() >= 4) {
    		for(int i = 0; i < 4; ++i) {
    			LocalApkInfo item = localGames.get(i);
	        	if(!creator.iconInfos.containsKey(item.mPackageName)) {
	        		IconItem info = new IconItem(creator);
	        		info.imageType = TXImageViewType.INSTALL_APK_ICON;
	        		info.title = item.mPackageName;
	        		creator.iconInfos.put(item.mPackageName, info);
	        	}
    		}
	        creator.onIconsLoaded();
	        creator.dataModule.refresh();
    	} else {
    		if(localGames != null) {
		        for(LocalApkInfo item : localGames) {
		        	if(!creator.iconInfos.containsKey(item.mPackageName)) {
		        		IconItem info = new IconItem(creator);
		        		info.imageType = TXImageViewType.INSTALL_APK_ICON;
		        		info.title = item.mPackageName;
		        		creator.iconInfos.put(item.mPackageName, info);
		        	}
		        }
		        creator.dataModule.refresh();
    		}
    	}		
	}

}
