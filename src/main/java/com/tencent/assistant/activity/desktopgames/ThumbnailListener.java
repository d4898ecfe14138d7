/*
 * Counts asynchronous thumbnail results for the shortcut creator. Every finished request, whether
 * completed, failed or cancelled, increments loadedCount and calls tryCreateShortcut again. Only
 * completed requests that carry a bitmap add it to the icon list.
 */
package com.tencent.assistant.activity.desktopgames;

import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.thumbnailCache.ThumbnailRequestListener;
import com.tencent.assistant.utils.XLog;

class ThumbnailListener implements ThumbnailRequestListener {

	final DesktopGamesShortCutCreator creator;
	
	ThumbnailListener(DesktopGamesShortCutCreator creator)
	{
		this.creator = creator;
	}
	
	@Override
	public void thumbnailRequestStarted(ThumbnailRequest request) {
	}

	/** A cancelled load ends like a failed one, so the shortcut is not left waiting for it. */
	@Override
	public void thumbnailRequestCancelled(ThumbnailRequest request) {
		thumbnailRequestFailed(request);
	}

	@Override
	public void thumbnailRequestFailed(ThumbnailRequest request) {
		XLog.i("DesktopGamesShortCutCreator", "thumbnailRequestFailed");
        // Counting failures lets loadedCount still reach the size of iconInfos, so one bad icon
        // does not hold the shortcut back.
        creator.loadedCount++;
        creator.tryCreateShortcut();			
	}

	@Override
	public void thumbnailRequestCompleted(ThumbnailRequest request) {
		XLog.i("DesktopGamesShortCutCreator", "thumbnailRequestCompleted");
		// A completed request without a bitmap still counts, so the shortcut can end up with fewer
		// icons.
		if (request != null && request.bitmap != null) {
			creator.bitmaps.add(request.bitmap);
		}
		creator.loadedCount++;
    	creator.tryCreateShortcut();
	}

}
