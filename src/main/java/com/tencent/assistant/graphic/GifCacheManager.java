/*
 * Loads GIFs for registered listeners: enqueue records a request by URL and hands it to a
 * background GifLoadTask, which maps the URL to a local path, downloads the file over HTTP if it
 * is absent, decodes it into a frame-limited animation and calls notifyCallbacks. The URL map
 * holds one in-flight request per URL, so repeated enqueues of the same URL before completion
 * start no second download. notifyCallbacks removes the entry, so a later enqueue starts fresh.
 * Listeners are held weakly, so a listener referenced only here can be collected and then stops
 * being called.
 */
package com.tencent.assistant.graphic;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.protocol.HttpClientFactory;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.SignatureUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GifCacheManager {
	
	private static GifCacheManager instance ;
	/**
	 * Receives each callback WeakReference after its listener is collected; addCallback drains it
	 * to prune the list.
	 */
	private ReferenceQueue<GifCallback> referenceQueue = new ReferenceQueue<GifCallback>();
	private ConcurrentLinkedQueue<WeakReference<GifCallback>> callbacks = new ConcurrentLinkedQueue<WeakReference<GifCallback>>();
	/**
	 * In-flight requests keyed by URL; an entry lives from enqueue until notifyCallbacks for that
	 * URL.
	 */
	private Map<String,GifRequest> gifsByUrl =  new ConcurrentHashMap<String,GifRequest>();
	
	
	private GifCacheManager (){
		
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public synchronized static GifCacheManager getInstance (){
		if (instance == null) 
			instance = new GifCacheManager();
		return instance;
	}
	

	public void addCallback (GifCallback callback){
		//check callback == null
		if (callback == null)
			return;
		
		//clean dead reference queue
		Reference<? extends GifCallback> ref;
		// poll returns the same WeakReference objects that were added, so remove matches them and
		// drops the cleared entries.
		while ((ref = referenceQueue.poll()) != null) {
			callbacks.remove(ref);
		}
		
		//check dup add
		for (WeakReference<GifCallback> callbackRef : callbacks) {
			GifCallback ele = callbackRef.get();
			// Identity comparison: the same listener object registered twice is ignored, but two
			// distinct objects are both kept.
			if (ele == callback) 
				return;
		}
		
		//add callback to reference list
		WeakReference<GifCallback> callbackRef = new WeakReference<GifCallback>(callback,referenceQueue);
		callbacks.add(callbackRef);
	}
	

	void notifyCallbacks (GifRequest gifTask,GifResult gifResult){
		if (gifTask == null || TextUtils.isEmpty(gifTask.url)) return ;
		// Removing before notifying lets a callback re-enqueue the same URL and start a new
		// download. Every live listener receives every result, not only the one that asked, and
		// gifResult may be null when the file was neither present nor downloadable.
		gifsByUrl.remove(gifTask.url);
		for (WeakReference<GifCallback> callbackRef : callbacks) {
			GifCallback callback = callbackRef.get();
			if (callback != null) 
				callback.onGifLoaded(gifTask,gifResult);
		}
	}
	
	/**
	 * @param gifTask
	 * @return 请求无效（为空或url为空）时返回 false，否则返回 true
	 */
	public boolean enqueue (GifRequest gifTask){
		if (gifTask == null || TextUtils.isEmpty(gifTask.url)) {
			return false;
		}
		
		// A request for a URL already in flight starts nothing but is still reported as accepted;
		// listeners learn the outcome through the first request's notification.
		GifRequest oldTask = gifsByUrl.get(gifTask.url);
		if (oldTask == null) {
			gifsByUrl.put(gifTask.url, gifTask);
			startDownload(gifTask);
			return true;
		}else
			return true;
	}
	
	

	private void startDownload (final GifRequest gifTask){
		TemporaryThreadManager.get().start(new GifLoadTask(this, gifTask));
	}
	
	/**
	 * @param url
	 * @param filePath
	 * @return 文件是否下载成功
	 */
	boolean downloadToFile (String url , String filePath){
		//check
		if (TextUtils.isEmpty(url))
			return false;

		boolean ret = false;
		HttpGet httpGet = null;
		DefaultHttpClient httpClient = null;
		PowerManager.WakeLock lock = null ;
		try {
			httpClient = HttpClientFactory.createHttpClient(); 
			// 创建HttpGet对象。
			httpGet = new HttpGet(url);
			
			PowerManager pm = (PowerManager) AstApp.getInstance().getSystemService(Context.POWER_SERVICE);
            lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,getClass().getSimpleName());
            // Not reference counted, so the single release in finally frees it however many times
            // it was acquired.
            lock.setReferenceCounted(false);
            lock.acquire();
            // The partial wake lock keeps the CPU running while the request and the file write are
            // in progress.
            HttpResponse httpResponse = httpClient.execute(httpGet);
            ret = saveResponse(httpResponse, filePath);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(httpClient != null){
				//防止连接没有释放
				try{
					// Shutting down the connection manager releases connections whatever happened
					// in the try block.
					httpClient.getConnectionManager().shutdown();
				}catch(Exception ignore){
					
				}
			}
			if (lock != null &&  lock.isHeld())
				lock.release();
		}
		return ret;
	}

	
	/**
	 * @param httpResponse
	 * @param filePath
	 * @return 文件是否下载成功
	 */
	private boolean saveResponse (HttpResponse httpResponse , String filePath){
		boolean result = false ;
		
		// Check For Validate Data
		if (httpResponse == null || TextUtils.isEmpty(filePath) || httpResponse == null || httpResponse.getStatusLine().getStatusCode() != 200) 
			return result;  
		
		InputStream is = null;
		FileOutputStream fos = null ;
		HttpEntity entity = null ;
		try {
			entity = httpResponse.getEntity();
			if (entity != null) {
				is = entity.getContent();
				File file = new File(filePath);
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[2048];
				int len = -1;
				while ((len = is.read(buffer)) != -1 ) {
					fos.write(buffer, 0, len);
				}
				result = true ;
			}
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (is!=null){
            	try {
					is.close();
				} catch (Exception e) {
				}
            }
            if (fos!=null){
            	try {
            		fos.close();
				} catch (Exception e) {
				}
            }
			if(entity != null){
				try {
					// Consuming the entity releases the underlying connection back to the client.
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * @param url
	 * @return gif在本地的路径，如果文件是网络文件，返回存储到本地的路径，如果是本地文件，直接返回。
	 */
	String resolveLocalPath (String url){
		if (TextUtils.isEmpty(url)) 
			return null;
		
		String localPath =  url ;
		// Any URL starting with http, including https, maps to an MD5-named file in the GIF
		// directory, so the same URL reuses the same cached file. Anything else is treated as a
		// local path.
		if (url.startsWith("http")) {
			localPath = FileUtil.getGifDir() + File.separator + urlToFileName(url);
		}
		
		return localPath;
	}
	
	/**
	 * @param path 本地文件路径
	 * @param size 最大尺寸
	 * @param loopTime 循环次数
	 * @return
	 * 解析Gif
	 */
	final GifResult decodeGif(String path,int size,int loopTime){
		float screenScale = DeviceInfo.getScreenScale();
		if(screenScale < 0.6){//如果是低屏,resize的比例要小一点。
			screenScale = 5;
		}else{
			// For other screens the limit is size times screen scale, e.g. size 120 at scale 2
			// gives 240.
			screenScale *= size;
		}
		GifResult gifResult =  new GifResult();
		gifResult.success = false;
		gifResult.path = path ;
		try {
			GifDecoder gifDecoder;
			gifDecoder = new GifDecoder(new FileInputStream(path), null, true,0);
			gifDecoder.setMaxSize((int)screenScale);
			// A read result of 1 takes the single-frame path: BitmapFactory decodes the whole file
			// into one frame shown for 1000 ms.
			if(gifDecoder.read() == 1){
				FrameLimitAnimationDrawable animationDrawable = new FrameLimitAnimationDrawable();
				animationDrawable.setFrameLimit(1);
				animationDrawable.setMaxLoops(loopTime);
				animationDrawable.addFrame(new BitmapDrawable(BitmapFactory.decodeFile(path)), 1000);
				gifResult.drawable = animationDrawable;
				gifResult.success = true;
			}else{
				int sampleSize = 0;
				
				// This first decoder only supplies the width for the sample size; frames are
				// decoded in the second pass.
				if(gifDecoder.getStatus() == -1){
					int  width = gifDecoder.getWidth();
					// Sample size is the width divided by the max size, capped at 4, e.g. 500 / 200
					// = 2; it stays 0 when not above the max.
					if(width > (int)screenScale){
						sampleSize = (int)(width / (int)screenScale);
					}
					if(sampleSize > 4){
						sampleSize = 4;
					}
				}
				// The file is opened again because the first decoder has read its stream; this
				// pass decodes frames with the computed sample size.
				gifDecoder = new GifDecoder(new FileInputStream(path), null, false, sampleSize);
				gifDecoder.read();
				if(gifDecoder.getStatus() == -1){
					int count = gifDecoder.getFrameCount();
					if(count == 0){
						//没有帧，解析失败
						gifResult.success = false;
					}else{
						FrameLimitAnimationDrawable animationDrawable = new FrameLimitAnimationDrawable();
						animationDrawable.setFrameLimit(count);
						animationDrawable.setMaxLoops(loopTime);
						GifFrame tmpFrame = gifDecoder.getFrame(0);
						// Frames are walked through the next chain starting at frame 0, stopping
						// at count or at a null link; a duration of zero or less becomes 100 ms.
						for(int j = 0 ;j<count && tmpFrame != null; j++){
							animationDrawable.addFrame(new BitmapDrawable(tmpFrame.bitmap), tmpFrame.duration <=0 ?100:tmpFrame.duration);
							tmpFrame = tmpFrame.next;
						}
						
						animationDrawable.setOneShot(false);
						gifResult.drawable = animationDrawable;
						gifResult.success = true;
					}
				}else{
					gifResult.success = false;
				}
			}
		} catch (Exception e) {
			// error marks an exception, as distinct from a plain decode failure, where only
			// success stays false.
			gifResult.error = true;
			e.printStackTrace();
		}
		return gifResult;
	}
	
	private String urlToFileName (String url){
		// The MD5 of the URL gives a stable file name for the same URL.
		return SignatureUtil.md5String(url);
	}
	
	
}
