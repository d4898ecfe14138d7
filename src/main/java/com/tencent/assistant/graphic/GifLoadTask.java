/*
 * Runs one GIF request on a worker thread: it caps the size, finds or downloads the local file,
 * decodes it and always reports back through the manager, even when no file was obtained.
 */
package com.tencent.assistant.graphic;

import android.text.TextUtils;

import com.tencent.assistant.utils.DeviceInfo;

import java.io.File;

class GifLoadTask implements Runnable {

	final GifRequest task;
	final GifCacheManager owner;
	
	GifLoadTask (GifCacheManager owner,GifRequest task){
		this.owner = owner;
		this.task = task;
	}
	
	@Override
	public void run() {
		// check task
		if (task == null || TextUtils.isEmpty(task.url))
			return;

		int maxSize = (int)(DeviceInfo.getScreenScale() * 120);//限制图片最大尺寸，太大了占用内存
		// A size of 0, or one above 120 times the screen scale, is replaced by that cap, e.g. 240
		// at scale 2.
		if(task.size == 0 || task.size > maxSize){
			task.size = maxSize;
		}
		//check gif is exists
		GifResult gifResult = null;
		String localPath = owner.resolveLocalPath(task.url);
		File file = new File(localPath);
		if (!file.exists())
			owner.downloadToFile(task.url, localPath);
		// Checked again after the download; if the file still does not exist, gifResult stays
		// null.
		if (file.exists()) {
			gifResult = owner.decodeGif(localPath,task.size,task.loops);
		}
		
		owner.notifyCallbacks(task,gifResult);
	}
}
