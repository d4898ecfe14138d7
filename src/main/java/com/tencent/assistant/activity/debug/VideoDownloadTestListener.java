/*
 * Builds a test VideoDownInfo from fixed strings and a long value, sets its player name, open
 * package, cover URL and open URI, and adds it to VideoDownloadManager.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistantv2.mediadownload.VideoDownloadManager;
import com.tencent.assistantv2.model.VideoDownInfo;

class VideoDownloadTestListener implements View.OnClickListener {

	final DActivity  activity;
	 VideoDownloadTestListener(DActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		// The first argument is the id that VideoDownloadCancelListener cancels, so that button
		// can remove this download.
		VideoDownInfo videoDownInfo = VideoDownInfo.create("sohu_7364_1","视频1","http://203.0.113.10/downloads.example/16891/EB26CF1EBA2CD03951ED57CB7631CA02.apk",
			"清凌凌的_27_2727_2_161_7364.MP4",10000L,"com.sohu.sohuvideo");
		videoDownInfo.playerName = "搜狐视频";
		videoDownInfo.openPackageName = "com.sohu.sohuvideo";
		videoDownInfo.coverUrl  = "http://photocdn.sohu.com/tvmobile/20140121/1928/13883659989081828.jpg";
		// The ${video_path} text stays literal here; nothing in this method fills it in.
		videoDownInfo.openUri = "intent://android.intent.action.START_SOHUTV?channelid=11&videopath=${video_path}";
		VideoDownloadManager.getInstance().addDownload(videoDownInfo);
			

	}

}
