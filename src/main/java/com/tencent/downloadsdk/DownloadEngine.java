/*
 * Runs one download task: startDownload goes through four stages in order on the caller's thread,
 * probing the file length across the url list, building segments, preparing the output file and
 * writer, and then submitting each segment as a SegmentTask to a fixed-size thread pool. The
 * engine is also the TaskListener for those segments. onSegData counts bytes into totalReceivedLen
 * and hands them to the DownloadWriter, while onSegTerminated and onSegSucceed post a
 * DownloadCompletionChecker to the manager's handler. pause and cancel run from another thread:
 * they set errorCode, abort the probe client, stop the segments and shut the executor, and the
 * probe loop and stage one check those values to return early.
 */
package com.tencent.downloadsdk;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.downloadsdk.network.DownloadHttpClient;
import com.tencent.downloadsdk.network.HttpResult;
import com.tencent.downloadsdk.network.HttpUtils;
import com.tencent.downloadsdk.report.ReportData;
import com.tencent.downloadsdk.report.SegmentReportInfo;
import com.tencent.downloadsdk.stats.SpeedCalculator;
import com.tencent.downloadsdk.storage.dao.SegmentDao;
import com.tencent.downloadsdk.utils.DownloadLog;
import com.tencent.downloadsdk.utils.FileUtils;
import com.tencent.downloadsdk.utils.NetInfo;
import com.tencent.downloadsdk.utils.NetworkTypeHelper;
import com.tencent.downloadsdk.utils.UrlParamHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each SegmentTask gets this engine as its listener, so all segment callbacks arrive here on pool
 * threads while startDownload may still be running on its own thread.
 */
public class DownloadEngine implements TaskListener {

	/**
	 * Volatile because pause and cancel null it from another thread; fetchFileLength copies it
	 * into a local before each probe, so a null set between the check and the call never reaches
	 * probeLength.
	 */
	private volatile DownloadHttpClient httpClient;
	
	/**
	 * Stays -1 until stage one stores the probed length; onSegData and onSegLengthMismatch compare
	 * against it.
	 */
	public long fileLength = -1;
	String taskId;
	
	/**
	 * When not -1, a probed length that differs from it turns a successful probe into -10 in
	 * fetchFileLength.
	 */
	public long expectedLength = -1;
	
	// 任务开始的时间，用来统计
	protected long startTime = 0;
	
	/**
	 * Set right after the probe in stage one, together with lengthResultCode, whether the probe
	 * succeeded or failed.
	 */
	protected  long lengthCheckTime = 0;
	protected  int lengthResultCode = 0;
	
	private byte[] cachedBody;
	
	/**
	 * Atomic because onSegData runs on several pool threads at once; stage two seeds it from the
	 * segment manager so bytes from earlier runs count toward the overflow check.
	 */
	AtomicLong totalReceivedLen = new AtomicLong();
	
	/**
	 * Holds only the non-empty urls; the same list object is given to urlSelector, so both see the
	 * same entries.
	 */
	ArrayList<String> urlList = new ArrayList<String>();
	
	SegmentManager segmentManager;
	
	UrlSelector urlSelector;
	
	private String saveDir;
	private String fileName;
	/**
	 * Stays null when no file name was given, until stage three generates a name and builds the
	 * path from saveDir.
	 */
	String filePath = null;

	private String contentType;
	private String contentDisposition;
	
	/**
	 * Unbounded queue behind the executor; segments beyond threadCount wait here, and stage four
	 * clears it before building a new executor.
	 */
	private LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
	
	/**
	 * Keyed by segment id. Entries are added in stage four just before each submit and removed in
	 * onSegTerminated or when the submit fails, so a non-empty map implies the executor exists.
	 */
	ConcurrentHashMap<Long, SegmentTask> segTasks = new ConcurrentHashMap<Long, SegmentTask>();  
	
	//使用线程池来管理多个分段
	ThreadPoolExecutor executor;
	
	/**
	 * May be null; every use in this class checks it first.
	 */
	TaskCallback callback;
	
	// 该任务的相关配置信息
	DownloadSettingInfo settings;
	
	// 统计数据上报
	ReportData statReporter;
	
	/**
	 * Started in stage one and stopped on each early failing return from startDownload and in
	 * cancel.
	 */
	SpeedCalculator statusReporter;
	
	/**
	 * Passed both to the probe client and to every SegmentTask, so probe and segment requests
	 * carry the same extra headers.
	 */
	HashMap<String, String> headers;
	
	/**
	 * Chooses which check wins in probeLength (content type first below 100, length first from 100
	 * up) and forms part of the generated file name.
	 */
	int taskIndex;
	protected String reportKey;
	String fileKey;
	
	/**
	 * Null urls leave urlList empty, which makes fetchFileLength return -16 before any request is
	 * made.
	 */
	public DownloadEngine(String reportKey, String taskId, List<String> urls,
			String saveDir, String fileName,
			SpeedCalculator statusReporter,
			TaskCallback callback, DownloadSettingInfo settingInfo,
			ReportData statReporter, HashMap<String, String> headers, int index, String fileKey) {
		this.taskId = taskId;
		taskIndex = index;
		this.fileKey = fileKey;
		this.reportKey = reportKey;
		
		if(urls != null) {
			urlList.clear();
			for(String v : urls) {
				if(!TextUtils.isEmpty(v)) {
					urlList.add(v);
				}
			}
		}
		
		urlSelector = new UrlSelector(this);
		urlSelector.urls = urlList;
		
		this.saveDir = saveDir;
		this.fileName = fileName;
		// With no file name, filePath stays null here and stage three fills it after generating a
		// name from the probe response.
		if(!TextUtils.isEmpty(fileName)) {
			filePath = this.saveDir + "/" + this.fileName;
		}
		
		this.callback = callback;
		
		this.statusReporter = statusReporter;
		
		settings = settingInfo;
		
		this.statReporter = statReporter;
		
		this.headers = headers;
	}

	/**
	 * Sends a two-byte Range request to one url, following up to maxRedirectCount redirects per
	 * attempt and repeating up to probeRetryCount attempts with 2 s pauses. It returns resultCode
	 * 0 with the length on the first 200, 206, 413 or 416 reply carrying a positive length, 1 at
	 * once when the client reports 1, and otherwise the last error code reached.
	 */
	private ProbeResult probeLength(DownloadHttpClient httpClientect, String url) {
		ProbeResult retInfo = new ProbeResult(this);		
		// url为空
		if (TextUtils.isEmpty(url)) {
			retInfo.resultCode = -16;
			
			return retInfo;
		}
		
		HttpResult header = null;
		do {
			// With probeRetryCount at 0 the loop never runs and resultCode stays as new
			// ProbeResult left it.
			final int maxRetryCount = settings.probeRetryCount;
			// Declared outside the retry loop, so a redirect target found in one attempt is where
			// the next attempt begins.
			String currentUrl = url;
			// 探测重试次数
			for (int index = 0; index < maxRetryCount; index++) {
				// 重试超时
				if (isRetryTimeout()) {
					break;
				}
				// Range 协议头属性
				Map<String, String> customHeader = new HashMap<String, String>();
				customHeader.put("Range", "bytes=0-1");
				
				// 指定Host请求头
				String hostValue = HttpUtils.getHostHeader(currentUrl);
				if (!TextUtils.isEmpty(hostValue)) {
					customHeader.put("Host", hostValue);
				}
				
				int redirectCount = 0;
				// 是否停止本轮探测
				boolean stopRetry = false;
				
				// 是否需要换源
				boolean changeURL = true;
				
				// 重定向次数
				while(changeURL && redirectCount < settings.maxRedirectCount){
					statReporter.addValue("B104", currentUrl, true);
					
					httpClientect.setCheckProxy(true);

					// The response fields read below (resultCode, statusCode, headers, body) all
					// come from this one call.
					header = httpClientect.request(currentUrl, customHeader, false, null);
					DownloadLog.debug("DownloadScheduler", "responseHeader resultcode:" + header.resultCode );
					
					String info = header.getHeaderString();
					if(!TextUtils.isEmpty(info)){
						info = URLEncoder.encode(info);
					}
					statReporter.setValue("B101", info);
					statReporter.addValue("B101", "" + header.statusCode, true);
					
					if (header.exception != null) {
						statReporter.addValue("B101", header.exception.getLocalizedMessage(), true);
					}
					
					// Only the first non-null body is kept. It is returned with a failing result
					// from startDownload.
					if(cachedBody == null && header.responseData != null) {
						cachedBody = header.responseData;
					}
					
					// A client result of 1 is returned at once, without looking at the HTTP
					// status.
					if (header.resultCode == 1) {
						retInfo.resultCode = 1;
						return retInfo;
					}
					// 程序异常返回
					else if(header.resultCode != 0){
						retInfo.resultCode = header.resultCode;
						changeURL = false;
						if (header.resultCode == -16 || header.resultCode == -21) {
							stopRetry = true;
						}
						if( header.resultCode == -83 || header.resultCode == -85 || header.resultCode == -87 
								|| header.resultCode == -89){
							stopRetry = true;
						}
					}
					// 连接成功，服务器正常返回
					else{
						// 413 and 416 are accepted alongside 200 and 206, but all four still need
						// a positive parsed length to count as success.
						if (header.statusCode == 200 || header.statusCode == 206 || header.statusCode==413 || header.statusCode==416) {
							// 从Content-Range或者Content-Length获取文件总长度
							long contentLength = 0;
							if(!TextUtils.isEmpty(header.contentRange)) {
								contentLength = HttpUtils.parseContentRangeLength(header.contentRange);
							} else if(!customHeader.containsKey("Range")) {
								contentLength = header.contentLength;
							}
							
							// Below index 100 an error content type fails with -11 even when a
							// length was parsed; at 100 and above a positive length is taken first
							// and the content type only matters when no length was found.
							if(taskIndex < 100){
								if(HttpUtils.isErrorContentType(header.contentType)) {
									retInfo.resultCode = -11;
									changeURL = false;
									stopRetry = true;
								} else if (contentLength > 0) {
									// Records the url that actually answered, which may be a
									// redirect target, so later segments and the generated file
									// name use it.
									urlSelector.setBestUrl(currentUrl);
									statReporter.setValue("B99", header.contentLength + "," + header.contentRange);
									
									retInfo.resultCode = 0;
									retInfo.fileLength = contentLength;
									retInfo.contentType = header.contentType;
									retInfo.contentDisposition = header.getHeader("Content-Disposition");
									return retInfo;
								} else {
									// A zero length with an acceptable type stops retrying but
									// leaves resultCode untouched.
									stopRetry = true;
								}
							} else {
								if (contentLength > 0) {
									urlSelector.setBestUrl(currentUrl);
									statReporter.setValue("B99", header.contentLength + "," + header.contentRange);
									
									retInfo.resultCode = 0;
									retInfo.fileLength = contentLength;
									retInfo.contentType = header.contentType;
									retInfo.contentDisposition = header.getHeader("Content-Disposition");
									return retInfo;
								} else if (HttpUtils.isErrorContentType(header.contentType)) {
									retInfo.resultCode = -11;
									changeURL = false;
									stopRetry = true;
								} else {
									stopRetry = true;
								}
							}
						}
						else if (header.statusCode == 301 || header.statusCode == 302 ||
								    header.statusCode == 303 || header.statusCode == 307){
							//记录换源次数
							redirectCount++;
							
							String location = header.getHeader("Location");
							
							//需要判断当前url是否合法
							if (!TextUtils.isEmpty(location) && location.trim().length() != 0)
							{
								try{
									// 相对路径时补全为当前url的scheme和host
									if(location.startsWith("/")){
										Uri u = Uri.parse(currentUrl);
										String host = u.getHost();
										String scheme = u.getScheme();
										
										if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)){
											location = scheme + "://" + host + location;
										}
									}
								}catch(Exception error){
								}
							}							
							else
							{
								stopRetry = true;//跳转失败
								statReporter.addValue("B102", currentUrl, true);
								
								//解析Location字段失败
								retInfo.resultCode = -31;
							}
							
							//接着再换源探测一次
							currentUrl = location;
						}
						else if (header.statusCode < 0) {
							// A negative status gives -24; after fetchFileLength has tried every
							// url it becomes -2024, and startDownload returns -32024.
							stopRetry = true;
							// 服务器错误
							retInfo.resultCode = -24;
						}
						else {
							// Any other status is returned negated: a 404 gives -404, then -2404
							// after all urls are tried, then -32404 from startDownload.
							stopRetry = true;
							retInfo.resultCode = -header.statusCode;
						}
					}
					
					if (stopRetry) {
						changeURL = false;
					}
				}//while

				// 换源过多时终止下载
				if (redirectCount == settings.maxRedirectCount) {					
					retInfo.resultCode = -1;
					stopRetry = true;
				}	
				
				// Called after each attempt, so the report holds the code of the latest one.
				statReporter.setResultCode(retInfo.resultCode);
				if (stopRetry) {
					break;					
				}
				//间隔2s后再探测一次
				if (index < maxRetryCount - 1) {
					SystemClock.sleep(2000);
				}
			}
		} while(false);		
		
		return retInfo;
	}
	
	/**
	 * Strips the characters ? * : \ / " < > | so the name can be used as one path component, for
	 * example a:b?.apk becomes ab.apk; null or empty input is returned as is.
	 */
	private static String sanitizeFileName(String filename) {
		if (!TextUtils.isEmpty(filename)) {
			filename = filename.replace("?", "").replace("*", "")
					.replace(":", "").replace("\\", "")
					.replace("/", "").replace("\"", "")
					.replace("<", "").replace(">", "")
					.replace("|", "");
		}

		return filename;
	}
	
	/**
	 * extract file name from content-disposition field in http response header
	 * @param contentdisposition the Content-Disposition header value
	 * @param prefix text inserted before the file extension
	 * @return the file name, or null if none was found
	 */
	public static String getFileNameFromDisposition(String contentdisposition, String prefix) {
		String fileName = null;
		try {
			if (!TextUtils.isEmpty(contentdisposition)) {
				String fileInfoPrefix = "filename=";
				int indexOfPrefix = contentdisposition.indexOf(fileInfoPrefix);
				if (-1 != indexOfPrefix) {
					String oriFileName = null;
					int startIndex = indexOfPrefix + fileInfoPrefix.length();
					int endIndex = contentdisposition.indexOf(";", startIndex);
					if (endIndex == -1) {
						endIndex = contentdisposition.length();
					}
					oriFileName = contentdisposition.substring(startIndex,
							endIndex);
					try {
						oriFileName = URLDecoder.decode(oriFileName,"utf-8");
					} catch (UnsupportedEncodingException e) {
						try {
							oriFileName = URLDecoder.decode(oriFileName, "gbk");
						} catch (UnsupportedEncodingException e1) {
							// ignore
						}
					}
					
					//过滤路径
					if (!TextUtils.isEmpty(oriFileName)) {
						// No '/' gives offset 0 and keeps the whole name.
						int offset = oriFileName.lastIndexOf("/") + 1;
						if (offset > 0) {
							fileName = oriFileName.substring(offset);
						} else {
							fileName = oriFileName;
						}
						
						if (!TextUtils.isEmpty(fileName)) {
							fileName = insertSuffix(fileName,
									prefix);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileName = null;
		}
		return fileName;
	}
	
	/**
	 * Yields downloadfile_ plus the prefix, adding .apk only when the MIME type matches the
	 * Android package type, compared ignoring case.
	 */
	public static String buildDefaultFileName(String desc, String mimeType, String prefix) {
		String fileName = "downloadfile_" + prefix;
		String mime = mimeType;
		if (!TextUtils.isEmpty(mime)
				&& mime.equalsIgnoreCase("application/vnd.android.package-archive")) {
			fileName = fileName + ".apk";
		}
		return fileName;
	}
	
	/**
	 * Tries the Content-Disposition name, then the url's last path segment, then the default name,
	 * and sanitizes whichever one is chosen.
	 */
	public static String generateFileName(String desc, String mimeType, String contentdisposition, String prefix) {
		String fileName = null;
		
		fileName = getFileNameFromDisposition(contentdisposition, prefix);
		if (fileName == null) {
			fileName = getFileNameFromUrl(desc, prefix);

			if (fileName == null) {
				fileName = buildDefaultFileName(desc, mimeType, prefix);
			}
		}

		return sanitizeFileName(fileName);
	}
	
	/**
	 * Decodes the url, drops everything from the first '?' after position 0, and takes the last
	 * path segment, inserting the prefix: .../pkg/app.apk?x=1 with prefix 3_k gives app_3_k.apk. A
	 * url ending in '/' or holding no '/' gives null, so generateFileName moves on to the default
	 * name.
	 */
	public static String getFileNameFromUrl(String url, String prefix) {
		String fileName = null;
		try {
			String oriFileName = null;
			String realUrl = Uri.decode(url);
			String name = realUrl;
			if (name != null) {
				// Remove the url parameter first
				int index = name.indexOf('?');
				if (index > 0) {
					name = name.substring(0, index);
				}
				if (!name.endsWith("/")) {// url not ends with "/"
					int offset = name.lastIndexOf('/') + 1;
					if (offset > 0) {
						oriFileName = name.substring(offset);
					}
				}
			}
			
			if (!TextUtils.isEmpty(oriFileName)) {
				fileName = insertSuffix(oriFileName, prefix);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}
	
	/**
	 * Puts "_" and the prefix before the last dot; a dot at position 0 or at the end counts as no
	 * extension. For example a.tar.gz gives a.tar_p.gz, .bashrc gives .bashrc_p, and a. gives
	 * a._p.
	 */
	private static String insertSuffix(String oriFileName, String prefix) {
		String fileName = oriFileName;
		String name = fileName;
		String suffix = "";
		int offset = fileName.lastIndexOf(".");
		if (offset > 0 && fileName.length() > offset + 1) {
			name = fileName.substring(0, offset);
			suffix = fileName.substring(offset);
		}
		fileName = name + "_" + prefix + suffix;
		return fileName;
	}
	
	
	// 停止下载线程的时候，调用该函数
	final void internalPause() {
		// fetchFileLength reads this flag to map probe result -38 to -338.
		isInternalPaused = true;
		
		// 停止写线程
		if (writeFile != null) {
			writeFile.close();
		}
		
		// 停止下载线程
		for (SegmentTask seg : segTasks.values()) {
			// Each segment's start time, last time, current time and log are appended before the
			// stop, so the report shows where every segment was cut off.
			segmentReport += ",seg" + seg.segment.segId + "=" + seg.beginTime + "+" + seg.lastTime + "+" + System.currentTimeMillis() + "+" + seg.log.toString();
			seg.stop();
			executor.remove(seg);
		}
		
		// The executor is null when stage four never ran.
		if(executor != null) {
			executor.shutdown();
		}
		
		if (callback != null) {
			// A leading "4" marks an internal pause in the report, where cancel uses "3".
			String info = "4,reportKey=" + reportKey + ",detect=" + startTime + "+" + System.currentTimeMillis() + "+" + errorCode + "+" + errorLog + "+" + interruptInfo;  
			String path = info + "," + segmentReport;
			callback.onReport(path);
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("B110", reportKey);
		params.put("B123", "task is internalPause");
		UserAction.onUserAction("TMDownloadSDK", true, 0, 0, params, true);
	}

	/**
	 * 获取文件长度，依次用各个url进行探测
	 */
	private ProbeResult fetchFileLength() {
		ProbeResult retInfo = new ProbeResult(this);		
		int urlCount = urlSelector.getUrlCount();
		if (urlCount == 0) {
			retInfo.resultCode = -16;
			return retInfo;
		}
		
		// Both timeouts are scaled by 1000 before reaching the client; the client is kept in the
		// field so pause and cancel can abort it.
		httpClient = new DownloadHttpClient(settings.connectTimeout * 1000, settings.readTimeout * 1000);// 设置连接超时与数据读取超时
		
		// 设置customHeaders
		httpClient.setCustomHeaders(headers);
		
		// 探测开始时
		startRealtime = SystemClock.elapsedRealtime();
		
		// 换源重试次数
		int retryTimes = 0;
		while (!isPaused && !isCancelled && retInfo.fileLength <= 0 && urlCount > 0 && !isRetryTimeout()) {
			// With three urls, rounds 0, 1, 2 and 3 probe urls 0, 1, 2 and then 0 again.
			int index = retryTimes % urlCount;
			String currentUrl = urlSelector.getUrl(index);
			// 特定url添加参数
			if (UrlParamHelper.needsExtraParams(currentUrl)) {
				try {
					currentUrl = UrlParamHelper.appendExtraParams(currentUrl, SdkEnvironment.getBeaconId(), taskId, taskId);		
				} catch (UnsupportedEncodingException e) {
				}
			}
			
			// 开始获取URL的长度
			DownloadHttpClient client = httpClient;
			// A null client, left by pause or cancel, skips the probe and keeps the previous
			// result, so the errorCode check below ends the loop.
			if(client != null) {
				retInfo = probeLength(client, currentUrl);
				DownloadLog.debug("DownloadScheduler", "doGetContentLength resultcode:" + retInfo.resultCode);
			}

			// 探测过程出错，需要保存code
			if(retInfo.resultCode < 0 || retInfo.resultCode == 1 || retInfo.resultCode == 2) {
				// Builds a trail such as "+-24+-24" of every failed or nonzero probe code for the
				// pause and cancel reports.
				errorLog += "+" +  retInfo.resultCode;
			}	
			
			// pause() and cancel() set errorCode to 2 or 1 from another thread. It is passed on
			// as the result so the caller can tell a user stop from a probe failure.
			if (errorCode == 2 || errorCode == 1) {
				retInfo.resultCode = errorCode;
				return retInfo;
			} else if (retInfo.resultCode == 0 && retInfo.fileLength > 0) {				
				statReporter.setValue("B100", "" +  retInfo.fileLength);
				statReporter.setValue("B106", "" +  expectedLength);
				if(expectedLength != -1){
					if ( expectedLength != retInfo.fileLength){
						retInfo.resultCode = -10;
					}
				}
				return retInfo;				
			}
			else {
				// With three urls, -11 on url 0 or url 1 moves on, but -11 on url 2 stops the
				// loop; retryTimes then reaches 3, so the -2000 step below turns it into -2011.
				if (retryTimes + 1 >= urlCount && retInfo.resultCode == -11) {
					retryTimes++;
					break;
				}				
				retryTimes++;
			}
		}

		// When both flags are set the result is -238, because the isPaused check runs last.
		if (retInfo.resultCode == -38) {
			if(isInternalPaused) {
				retInfo.resultCode = -338;
			}
			if (isPaused) {
				retInfo.resultCode = -238;
			}
		}
		// Only remapped while paused, and since isPaused is checked last the result always ends as
		// -239.
		if (isPaused && retInfo.resultCode == -39) {
			if (isInternalPaused) {
				retInfo.resultCode = -339;
			}
			if (isPaused) {
				retInfo.resultCode = -239;
			}
		}
		
		// Once every url has been tried, 2000 is subtracted. A -24 becomes -2024, and
		// startDownload then returns it as -32024.
		if (retryTimes >= urlCount) {
			retInfo.resultCode = retInfo.resultCode - 2000;
		}		
		
		DownloadLog.warn("DownloadScheduler", "getFileLength finish, mResultCode:" + retInfo.resultCode + ",urlCount:"
				 + urlCount + ",retryIndex:" + retryTimes + ",retryCount:" + settings.probeRetryCount);
		return retInfo;
	}
	
	private long startRealtime;
	
	/**
	 * Allows 60 s from startRealtime, or 80 s or 100 s when the network helper asks for more; the
	 * 80 s check is made first.
	 */
	private boolean isRetryTimeout() {
		long cost = SystemClock.elapsedRealtime() - startRealtime;
		long timeout = 60 * 1000;		
		if (NetworkTypeHelper.useExtendedDetectTimeout()) {
			timeout = 80 * 1000;
		}
		else if (NetworkTypeHelper.useMaxDetectTimeout()) {
			timeout = 100 * 1000;
		}
		if (cost > timeout) {
			DownloadLog.warn("DownloadScheduler", "detect retry cost time:" + cost + " over max limit:" + timeout + ", stop retry");
			return true;
		}
		return false;
	}
	
	/**
	 * 清理数据库中该任务的分段记录
	 */
    public void clearRecord(){
    	// Deletes every stored segment record for this taskId, so the next run starts from zero.
    	new SegmentDao().deleteByTaskId(taskId);
    }
    
    @Override
    public void onSegStarted(DownloadSegment seg) {
        if (seg != null) {
            DownloadLog.info("DownloadScheduler", "onSegStarted tid: " + Thread.currentThread().getId()
                    + " segid: " + seg.segId + " mStartPos: " + seg.startOffset + " mSaveLength: " + seg.receivedLength + " mSegTotalLength: " + seg.size);    
        }
    }
    
    /**
     * Each failing segment overwrites errorCode, so the last failure wins; a nonzero code later
     * lets onSegTerminated close the writer once no segment is left.
     */
    @Override
    public void onSegFailed(DownloadSegment seg, int errorCode, byte[] data, Throwable e) {
    	// 保存该 错误码
    	this.errorCode = errorCode;
    	this.errorData = data;
    }
    
	@Override
	public void onSegLengthMismatch(DownloadSegment seg, long total, String contentType) {
        // 如果其中有一个分段下载的大小发现与探测到的大小不匹配就退出下载
        if (total != fileLength) {
        	statReporter.setValue("B103", fileLength + "," + total + "," + contentType);
            errorCode = -19;
            internalPause();
        }
	}
	
	@Override
	public void onSegTerminated(DownloadSegment seg, SegmentReportInfo info, String report) {
		if (seg != null) {
			DownloadLog.info("DownloadScheduler","seg.mReadTime: " + seg.readTime + " id:" + taskId);
			DownloadLog.info("DownloadScheduler","seg.mReadCount: " + seg.readCount + " id:" + taskId);
			DownloadLog.info("DownloadScheduler", "onTerminated id:" + taskId);
		}
		
		if (writeFile != null) {
			writeFile.saveSegment(seg);
		}
        
		// 该分段在线程池的列表中删除
		segTasks.remove(seg.segId);
		
		// 如果所有的线程都已经停止且有错误码，就停止写文件
        if (segTasks.isEmpty() && errorCode != 0 && writeFile != null) {
            writeFile.close();
        }
		
		// 记录分段停止时的统计数据
		statReporter.segmentStats.put(seg.segId, info);
		
		segmentReport += ",seg" + seg.segId + "=" + report;
		
		// 检查是否全部下载完成
        checkIfDownloadComplete();
	}
	
    // 每一次状态的变化，都检查现在是不是全部下载完成
    final void checkIfDownloadComplete() {
    	DownloadLog.info("DownloadScheduler", "checkIfDownloadComplete start mIsDownloadFinished: " + isDownloadFinished + "id:" + taskId);
    	final Handler handle = DownloadManager.getInstance().getHandler();
    	handle.post(new DownloadCompletionChecker(this));
    }

	@Override
	public void onSegReport(DownloadSegment seg, String node, String record) {
		// Forwards network records from segments to the callback; nothing is stored here.
		if (callback != null) {
			callback.onNetworkRecord(node, record);
		}
	}
	
    /**
     * Volatile because the start thread, pool threads and the handler's checker all read these.
     */
    volatile boolean isDownloadFinished;
    volatile DownloadWriter writeFile;
	
	@Override
	public void onSegData(DownloadSegment seg, byte[] bytes, int len) {
        // 如果当前下载长度已经超过整个文件长度，进行出错处理
        long total = totalReceivedLen.addAndGet(len);
        if (total > fileLength) {
            if (total - len <= fileLength) {
                // 记录分段端下载错误码
                errorCode = -32;// 人为创建的异常
                //终止所有的线程
                internalPause();
            }
            return;
        }

        // 如果用户中断，那么终止下载
        if (isCancelled || writeFile == null) {
            for (SegmentTask segmentTask : segTasks.values()) {
				segmentTask.stop();
			}
            if(writeFile != null) {
            	writeFile.close();
            }
        } else {
			writeFile.write(seg, bytes, len);
		}
	}

	byte[] errorData;
	/**
	 * Shared by pool threads, pause, cancel and startDownload; 0 means no error, while cancel sets
	 * 1 and pause sets 2.
	 */
	volatile int errorCode;
	
	protected String errorLog = "";
	protected String interruptInfo = "";
	/**
	 * Not volatile, unlike isCancelled; fetchFileLength reads it both in the loop condition and in
	 * the -38 and -39 remapping.
	 */
	boolean isPaused = false;
	volatile boolean isCancelled = false;
	
    private boolean isInternalPaused = false;
    
    /**
     * Stages run in order because stage is incremented after each case that breaks; stage four
     * always returns.
     */
    private final int stageOne = 1;
    private final int stageTwo = 2;
    private final int stageThree = 3;
    private final int stageFour= 4;
    
    protected String segmentReport = "";
    
    /**
     * Runs the whole task on the calling thread and returns once all segments are submitted or an
     * early exit happens. Results 1 and 2 mean cancel and pause, negative codes are failures, and
     * probe failures arrive offset by -30000.
     */
    public DownloadResult startDownload() {
        DownloadLog.info("DownloadScheduler", "startDownload():" + Thread.currentThread().getName() + " "
                + taskId);
        Thread currentThread = Thread.currentThread();
        
        if (callback != null) {
			callback.onPrepare();			
		}
        
        // 在启动下载任务前首先判断网络是否存在
        NetworkTypeHelper.refreshNetInfo();
        if (NetworkTypeHelper.getApn() == NetInfo.APN.NO_NETWORK) {
            // Returned before startTime is set and before any probe.
            return DownloadResult.create(-15);
        }
        
        startTime = System.currentTimeMillis();
        int stage = stageOne;
        DownloadResult downloadResult = null;
        boolean isLengthOK = false; // 用来记录是否已经得到了文件length
        // Interruption is checked before each stage; an interrupted thread falls through to the
        // cleanup after the loop.
        while (!currentThread.isInterrupted()) {
        	DownloadLog.info("DownloadScheduler", "stage:" + stage);
            switch (stage) {
                case stageOne: {
                    isDownloadFinished = false;
                    
                    statusReporter.start();
                    
                    DownloadLog.info("DownloadScheduler", "start GetContentLength");
                    
                    // Gates the onResponse callback in stage four.
                    isLengthOK = true;
                    ProbeResult info = fetchFileLength();
                    lengthCheckTime = System.currentTimeMillis();
                    DownloadLog.debug("DownloadScheduler",
                            "getFileLength result resultCode:" + info.resultCode + " FileLength:" + info.fileLength);
                    lengthResultCode = info.resultCode;
                    
                    // 失败
                    if (info.resultCode < 0) {
                    	statusReporter.stop();
                        downloadResult = DownloadResult.create(info.resultCode - 30000, cachedBody);
                        return downloadResult;
                    }
                    
                    // Reached when pause set errorCode during or after the probe; the completion
                    // checker still runs before 2 is returned.
                    if(errorCode == 2) {
                    	isLengthOK = true;
                    	checkIfDownloadComplete();
                    	return DownloadResult.create(2);
                    }
                    
                    // 用户可能不再等待，在探测中就已经主动取消了
                    if (errorCode == 1) {
                    	checkIfDownloadComplete();
						return DownloadResult.create(1);
					}
                    
                    fileLength = info.fileLength;
                    contentType = info.contentType;
                    contentDisposition = info.contentDisposition;

                    // Lets the selector act on the probe outcome before segments are built.
                    urlSelector.onLengthFetched();
                    
                    break;
                }
                case stageTwo: {
                    DownloadLog.info("DownloadScheduler", "start seg");
                    segmentManager = new SegmentManager(taskId, settings, fileLength, urlSelector);
                    // Seeds the counter with what the manager reports as already received, so a
                    // resumed download continues the overflow check from that point.
                    totalReceivedLen.set(segmentManager.getReceivedLength());
                    
                    DownloadLog.info("DownloadScheduler", "task id:" + taskId + " mTotalReceivedLen init:" + totalReceivedLen);
                    
                    break;
                }
                case stageThree: {
                	
                    // 判断剩余空间是否满足需求
                    if (!FileUtils.hasEnoughSpace(saveDir, fileLength)) {
                        statusReporter.stop();
                        downloadResult = DownloadResult.create(-12);
                        return downloadResult;
                    }
                    
                    DownloadLog.debug("DownloadScheduler",
                            "create DownloadWriteFile:"
                                    + Thread.currentThread().getName() + " " + this);
                    // Created before the name is known, because hasLocalFile and deleteRecord are
                    // called on it below.
                    writeFile = new DownloadWriter();

                    // 如果mFileName是空，表示用户没有指定保存的文件名，就自己生成一个
                    if (TextUtils.isEmpty(fileName)) {
                        // The prefix is taskIndex and fileKey joined by "_", so taskIndex 3 with
                        // fileKey k turns app.apk into app_3_k.apk.
                        fileName = generateFileName(urlSelector.getBestUrl(0), contentType, contentDisposition, taskIndex + "_" + fileKey);
                        filePath = saveDir + "/" + fileName;
                    }
                    
                    // 本地文件不存在但已有下载记录时，清除记录并重新分段
                    boolean result = writeFile.hasLocalFile(filePath);
                    // Records say bytes were received but the file is gone, so the records and
                    // files are deleted and the segments are built again from zero.
                    if (!result && totalReceivedLen.get() > 0) {
                    	writeFile.deleteRecord(taskId);
                        DownloadWriter.deleteFiles(filePath);
                        segmentManager = new SegmentManager(taskId, settings, fileLength, urlSelector);
                        totalReceivedLen.set(segmentManager.getReceivedLength());
                    }
                    
                    // Everything is already received: -33 is returned without starting the writer
                    // or any segment.
                    if(totalReceivedLen.get() == fileLength) {
                        statusReporter.stop();    // 已经全部下载
                        downloadResult = DownloadResult.create(-33);
                        return downloadResult;
                    }

                    if (!writeFile.startWriting(taskId, filePath, fileLength, totalReceivedLen.get(),
                            fileListener)) {
                    	statusReporter.stop();
                    	// A writer that fails to start gives -13 when there is still room for the
                    	// file at filePath, otherwise -12.
                    	if (FileUtils.hasEnoughSpace(filePath, fileLength)) {
                            downloadResult = DownloadResult.create(-13);                    		
						}
                		else {
                    		downloadResult = DownloadResult.create(-12);
						}
                        return downloadResult;                    	
                    }

                    break;
                }
                case stageFour: {
                    // 分段多线程下载数据，写入数据
                    if(callback != null && isLengthOK) {
                    	callback.onResponse(fileLength, urlSelector.getBestUrl(0), null, fileName);
                    }
                    
                	// Both are emptied because a fresh executor is built for each pass through
                	// stage four; core and maximum size are both threadCount.
                	segTasks.clear();
        			taskQueue.clear();
        			executor = new ThreadPoolExecutor(settings.threadCount, settings.threadCount, 0L, TimeUnit.MILLISECONDS, taskQueue);
                    
                    // Submits segments until the manager returns null or the thread is
                    // interrupted.
                    while (!currentThread.isInterrupted()) {
                        final DownloadSegment segment = segmentManager.nextSegment();
                        if (segment == null) {
                            break;
                        }

                        // 每次启动一个任务前都会再重新选择一下下载地址
                        segment.url = urlSelector.getBestUrl(0);
                        segment.filePath = filePath;

                        segment.active = true;
                        
                        segment.prepare();
                        
        				try {
        					
        					SegmentTask downloadSeg = new SegmentTask(taskIndex, fileKey,
        							segment, urlSelector, settings, statusReporter, this,
        							headers);
        					// Added before submit, so a segment that ends at once still finds its
        					// entry. A failed submit removes it again.
        					segTasks.put(segment.segId, downloadSeg);
        					downloadSeg.future = executor.submit(downloadSeg);
        					
        				} catch (RejectedExecutionException e3) {
        					// A rejected submit returns -34 and any other failure returns -35,
        					// each after removing the entry added above.
        					segTasks.remove(segment.segId);
        					e3.printStackTrace();
        					downloadResult = DownloadResult.create(-34);
        					return downloadResult;
        				} catch (NullPointerException e3) {
        					segTasks.remove(segment.segId);
        					e3.printStackTrace();
        					downloadResult = DownloadResult.create(-35);
        					return downloadResult;
        				} catch (Exception e3) {
        					segTasks.remove(segment.segId);
        					e3.printStackTrace();
        					downloadResult = DownloadResult.create(-35);
        					return downloadResult;
        				}
        				
                        // On interruption every known segment is stopped and removed, and the
                        // executor is shut; the loop condition then ends submission.
                        boolean isInterrupted = currentThread.isInterrupted();
                        if(isInterrupted) {
            				for (SegmentTask seg : segTasks.values()) {
            					seg.stop();
            					executor.remove(seg);
            				}
                			executor.shutdown();
                        }
                    }

                    boolean isInterrupted = currentThread.isInterrupted();
                    if (isInterrupted) {
                        DownloadLog.info("interrupted", "DownloadScheduler"
                        		+ taskId + " currentThread:"
                                + currentThread + ".isInterrupted() in do seg");
                    }
                    
    				// 0 means every segment was submitted, not finished; completion is detected
    				// later by DownloadCompletionChecker.
    				downloadResult = DownloadResult.create(0);
                    return downloadResult;
                }
            }
            // The step after every case that breaks, moving from one stage to the next.
            stage++;
            DownloadLog.info("DownloadScheduler", "stage++:" + stage);
        }
        
        // 线程被打断时停止下载
        if (currentThread.isInterrupted()) {
			// 线程被打断后需要停掉分段线程
			internalPause();
			
			// 是否下载完成
			checkIfDownloadComplete();
			
        	// Filled after internalPause has already sent its report, so only a later report, such
        	// as cancel's, carries this text.
        	interruptInfo = "DownloadScheduler "
            		+ taskId + " currentThread:"
                    + currentThread + ".isInterrupted() & stage:" + stage
                    + " & mErrCode:" + errorCode;
            DownloadLog.info("interrupted", "DownloadScheduler"
            		+ taskId + " currentThread:"
                    + currentThread + ".isInterrupted() & stage:" + stage
                    + " & mErrCode:" + errorCode);
		}
        
        // Only reached after an interrupt before stage four returned; the result is whatever
        // errorCode the listeners, pause or cancel left.
        downloadResult = DownloadResult.create(errorCode);        
        return downloadResult;
	}	
	
	/**
	 * Sets the flags before aborting the client so the probe loop sees them when the aborted
	 * request returns; clearing the field makes fetchFileLength skip further probes and return
	 * errorCode 2.
	 */
	public void pause() {
        isPaused = true;
        errorCode = 2;
        if (httpClient != null) {
        	httpClient.abort();        	
        }		
        httpClient = null;
        internalPause();
	}
	
	/**
	 * Unlike pause, it closes the writer and stops statusReporter itself, marks its report with 3,
	 * and leaves isInternalPaused unset, so probe code -38 is not remapped.
	 */
	public void cancel() {
        DownloadLog.info("DownloadScheduler", "cancel() begin");
        
        isCancelled = true;
        errorCode = 1;
        if (httpClient != null) {
        	httpClient.abort();        	
        }		
        httpClient = null;
        
		if (writeFile != null) {
			writeFile.close();
		}
        
        statusReporter.stop();

		for (SegmentTask seg : segTasks.values()) {
			segmentReport += ",seg" + seg.segment.segId + "=" + seg.beginTime + "+" + seg.lastTime + "+" + System.currentTimeMillis() + "+" + seg.log.toString();
			seg.stop();
			executor.remove(seg);
		}
		
		if(executor != null) {
			executor.shutdown();
		}
		
		if (callback != null) {
			String info = "3,reportKey=" + reportKey + ",detect=" + startTime + "+" + System.currentTimeMillis() + "+" + errorCode + "+" + errorLog + "+" + interruptInfo;  
			String path = info + "," + segmentReport;
			callback.onReport(path);
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("B110", reportKey);
		params.put("B123", "task is cancel");
		UserAction.onUserAction("TMDownloadSDK", true, 0, 0, params, true);  
        DownloadLog.info("DownloadScheduler", "cancel() end");
	}
	
	/**
	 * Given to the writer in startWriting so the writer can report its own events to this engine.
	 */
	private FileListener fileListener = new DownloadFileListener(this);

	@Override
	public void onSegSucceed(DownloadSegment seg) {
		if (seg != null && totalReceivedLen != null && writeFile != null) {
			DownloadLog.info("DownloadScheduler","onSegSucceed tid: " + Thread.currentThread().getId() + "taskid:" + seg.taskId
					+ " segid: " + seg.segId + " segTotalLen: " + seg.size + " mSegRecvLen: "
					+ seg.receivedLength + " fileLen: " + fileLength + " totalRecvLen: " + totalReceivedLen.get() + " totalSavedLen: " + writeFile.getReceivedLength());
		}
		final Handler handler = DownloadManager.getInstance().getHandler();
		handler.post(new DownloadCompletionChecker(this));
	}
	
	@Override
	public void onSegStop(DownloadSegment seg) {
		if (seg != null) {
			DownloadLog.info("DownloadScheduler","onSegStop tid: " + Thread.currentThread().getId()
					+ " segid:" + seg.segId + " segSavedLen: " + seg.receivedLength + " segRecvLen: "
					+ seg.receivedLength + " segTotalLen: " + seg.size);
		}
	}
	
	
}
