/*
 * A single download job, run on the manager's executor, that reports its state changes to the UI
 * thread. The constructor checks any saved record, resets progress when the temp file no longer
 * matches it, and builds the unique id, report data and DownloadEngine. run() checks the state
 * again, persists the task row, deletes the output file when nothing has been downloaded, and
 * blocks in engine.startDownload; the result code decides the final status. The notify methods
 * post runnables on uiHandler, and the pause, cancel and failure paths also call
 * listener.onTaskStopped so the pool frees the slot. Equality and hash use only type and id.
 */
package com.tencent.downloadsdk;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.downloadsdk.report.DownloadReporter;
import com.tencent.downloadsdk.report.ReportData;
import com.tencent.downloadsdk.stats.SpeedCalculator;
import com.tencent.downloadsdk.storage.dao.SegmentDao;
import com.tencent.downloadsdk.storage.dao.TaskDao;
import com.tencent.downloadsdk.utils.DownloadLog;
import com.tencent.downloadsdk.utils.FileUtils;
import com.tencent.downloadsdk.utils.HandlerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * 下载任务，实现具体的下载和进度管理
 */
public class DownloadTask implements Runnable
{
	/**
	 * Where a task is in its life; stored by ordinal.
	 */
	public enum STATUS
	{
		/**
		 * run() saves the status by ordinal, so reordering these values changes what stored rows
		 * mean.
		 */
		PENDING, INITIALIZE, RUNNING, PAUSING, PAUSED, COMPLETED, FAILED, CANCELED
	}

	/**
	 * Queue order: a higher priority starts first; stored by ordinal.
	 */
	public enum PRIORITY
	{
		/**
		 * The queue compares ordinals: URGENT (2) starts before HIGH (1), which starts before
		 * NORMAL (0).
		 */
		NORMAL, HIGH, URGENT
	}

	/**
	 * 是否支持续传
	 */
	public boolean supportsResume = true;

	/**
	 * Set by the pool when the task is submitted; cleared by doPause, by doCancel and after
	 * startDownload returns.
	 */
	protected volatile Future<?> future;
	/**
	 * Both strategies start as one FileTaskStrategy; fallbackStrategy receives the failure summary
	 * built in run.
	 */
	protected volatile TaskStrategy fallbackStrategy;
	protected volatile TaskStrategy currentStrategy;
	public List<NetworkRecord> networkRecords = null;
	/**
	 * Volatile because the worker thread writes it while the pool and callers read it from other
	 * threads.
	 */
	public volatile DownloadTask.STATUS status = DownloadTask.STATUS.PENDING;
	public DownloadTask.PRIORITY priority = DownloadTask.PRIORITY.NORMAL;
	/**
	 * Stays -1 until addTask stamps it; the queue orders equal priorities by it.
	 */
	public long startTime = -1;// 开始时间
	/**
	 * 下载地址
	 */
	List<String> urls;
	String url;
	String referer;
	/**
	 * 当前内存中已下载的长度
	 */
	public long currentLength = 0;
	/**
	 * 上一次上报已下载的长度
	 */
	long lastReportLength = 0;
	/**
	 * 上一次数据改变时间
	 */
	long lastReportTime = 0;
	/**
	 * Given to the engine as expectedLength and sent in the failure report.
	 */
	public long startOffset = -1;
	/**
	 * 持久化时，DB记录的已下载长度
	 */
	public long savedLength = 0;
	/**
	 * 保存文件目录
	 */
	public String saveDir = null;
	/**
	 * 文件名
	 */
	public String fileName = null;
	/**
	 * With the default -1, isTempFileValid always returns false, because it needs a positive time.
	 */
	public long fileTime = -1;// 文件修改时间

	/**
	 * Every notify method posts to this handler rather than calling the UI directly.
	 */
	private Handler uiHandler;

	// 任务dao，用于持久化任务信息
	TaskDao taskDao = new TaskDao();

	ArrayList<TaskStrategy> subTasks = new ArrayList<TaskStrategy>();
	DownloadSettingInfo settings;
	/**
	 * 任务类型
	 */
	public int taskType;
	/**
	 * 任务id
	 */
	public String taskId;
	/**
	 * ApkId
	 */
	public long apkId;
	/**
	 * AppId
	 */
	public long appId;

	public SpeedCalculator reporter;
	protected DownloadCallback listener;
	private HashMap<String, String> requestHeaders = new HashMap<String, String>();
	private String uniqueId;
	private DownloadEngine engine;
	private ReportData reportData;

	/**
	 * Given to the engine for its callbacks; run also calls it directly with the code of a failed
	 * download.
	 */
	private TaskCallback callback = new DownloadTaskListener(this);

	public DownloadTask(int taskType, String taskId, long appId, long apkId, String saveDir, String filename, List<String> urls, Map<String, String> requestHeaders)
	{
		this(taskType, taskId, appId, apkId, saveDir, filename, urls, requestHeaders, null);
	}

	public DownloadTask(int taskType, String taskId, long appId, long apkId, String saveDir, String filename, List<String> urls, Map<String, String> requestHeaders,
			DownloadSettingInfo settings)
	{
		this.taskType = taskType;
		this.taskId = taskId;
		this.appId = appId;
		this.apkId = apkId;
		this.urls = urls;
		// getTaskKey reads taskType and taskId, so this line must stay after they are assigned.
		reporter = new SpeedCalculator(getTaskKey());
		if (settings == null)
		{
			this.settings = SettingsManager.getInstance().getSettings();
		}
		else
		{
			this.settings = settings;
		}
		if (uiHandler == null)
		{
			// The field has no initializer, so this assignment runs for every new task.
			uiHandler = HandlerUtils.getHandler();
		}
		fallbackStrategy = currentStrategy = new FileTaskStrategy(this);
		if (!TextUtils.isEmpty(saveDir))
		{
			this.saveDir = saveDir;
		}
		if (!TextUtils.isEmpty(filename))
		{
			this.fileName = filename;
		}
		// 如果有上次的下载记录
		boolean isInterrupted = false;

		// A saved record is reused only while its temp file still matches fileTime; otherwise
		// progress restarts at zero.
		if (taskDao.hasRecord(this))
		{
			// On a complete record the temp-file check is skipped; uniqueId, reportData and engine
			// are still built and status stays PENDING. run() then reaches markCompleted as long
			// as the task is still complete.
			if (isComplete())
			{
				DownloadLog.error("DownloadTask", "isComplete() in new DownloadTask");
			}
			// 如果文件不存在，或者文件被其他应用修改了，则删除db数据，重新下载
			else if (!DownloadWriter.isTempFileValid(getFilePath(), fileTime))
			{
				savedLength = 0;
				currentLength = 0;
				// Deletes the task row and its segment rows, so the engine built below starts from
				// scratch.
				taskDao.delete(taskType, taskId);
				SegmentDao segmentDao = new SegmentDao();
				segmentDao.deleteByTaskId(buildKey(taskType, taskId));
				isInterrupted = true;
			}
		}
		// The key plus the current milliseconds: type 3, id "abc" at time 123 gives "3-abc_123",
		// different on each construction.
		uniqueId = DownloadTask.buildKey(taskType, this.taskId) + "_" + System.currentTimeMillis();
		reportData = new ReportData(getTaskKey());
		reportData.appId = appId;
		reportData.apkId = apkId;
		reportData.taskType = taskType;
		if (requestHeaders != null)
		{
			reportData.headers.putAll(requestHeaders);
			this.requestHeaders.putAll(requestHeaders);
		}
		reportData.fromScratch = isInterrupted;// 是否是重头下载
		
		// The constructor's requestHeaders argument is copied into reportData and into this task's
		// own map, which the engine gets and to which run() may add a User-Agent.
		engine = new DownloadEngine(uniqueId, buildKey(taskType, this.taskId), urls, this.saveDir, this.fileName, reporter, callback, this.settings, reportData, this.requestHeaders, this.taskType, this.taskId);
		status = DownloadTask.STATUS.PENDING;
	}

	public static String buildKey(int taskType, String taskId)
	{
		// Type 3 with id "abc" gives "3-abc"; the pool, speed stats and segment rows all use this
		// key.
		StringBuffer buffer = new StringBuffer();
		buffer.append(taskType).append("-").append(taskId);
		return buffer.toString();
	}

	void notifyProgress(double percent)
	{
		// Progress is posted only while RUNNING, so updates arriving after a pause or cancel are
		// dropped.
		if (status == DownloadTask.STATUS.RUNNING)
		{
			uiHandler.post(new NotifyProgressTask(this, percent));
		}
	}

	void notifyFailed(int retCode, byte[] bytes)
	{
		DownloadLog.error("DownloadTask", "notifyUITaskFailed:" + taskId + " code:" + retCode);

		// 同步文件修改时间
		syncFileTime();

		status = DownloadTask.STATUS.FAILED;
		uiHandler.post(new NotifyFailedTask(this, retCode, bytes));
		if (listener != null)
		{
			// Unlike pause and cancel, the listener is kept after a failure.
			listener.onTaskStopped(this, taskType, taskId);
		}
	}

	// 通知任务总大小
	final void notifyLength(String fileName, long length, boolean isContinue)
	{
		uiHandler.post(new NotifyLengthTask(this, length));
	}

	final void notifyRunning()
	{
		status = DownloadTask.STATUS.RUNNING;
		uiHandler.post(new NotifyRunningTask(this));
	}

	final void notifyStateChanged()
	{
		uiHandler.post(new NotifyStateChangedTask(this));
	}

	/**
	 * 仅同步文件时间
	 */
	final void syncFileTime()
	{
		// The temp file is the output path plus ".yyb"; its modification time and currentLength
		// are stored together.
		File file = new File(getFilePath() + ".yyb");
		if (file.exists())
		{
			long time = file.lastModified();
			taskDao.updateProgress(taskType, taskId, currentLength, time);
			this.fileTime = time;
		}
	}

	final void notifyCompleted()
	{
		DownloadLog.debug("DownloadTask", "notifyUITaskCompleted:" + taskId);

		// 同步文件修改时间
		syncFileTime();

		// Set after the sync, so the stored time reflects the finished temp file.
		status = DownloadTask.STATUS.COMPLETED;

		uiHandler.post(new DownloadStateNotifier(this));
	}

	/**
	 * 通知UI任务暂停
	 */
	private void notifyPaused()
	{
		DownloadLog.debug("DownloadTask", "notifyUITaskPaused:" + taskId);
		status = DownloadTask.STATUS.PAUSED;
		uiHandler.post(new NotifyPausedTask(this));
		if (listener != null)
		{
			listener.onTaskStopped(this, taskType, taskId);
		}
		// Cleared so that later state changes do not reach the pool a second time.
		this.listener = null;
	}

	private void notifyCanceled()
	{
		status = DownloadTask.STATUS.CANCELED;
		uiHandler.post(new NotifyCanceledTask(this));
		if (listener != null)
		{
			listener.onTaskStopped(this, taskType, taskId);
		}
		this.listener = null;
	}

	public String getUrl()
	{
		return url;
	}

	protected void setListener(DownloadCallback listener)
	{
		this.listener = listener;
	}

	public void postSegment(TaskStrategy task)
	{
		uiHandler.post(new NotifySegmentTask(this, task));
	}

	protected void doPause()
	{

		DownloadLog.info("DownloadTask", "doPause:" + taskId);
		// The future is taken and cleared first, so a second pause or the worker's own clearing
		// cannot cancel it twice.
		Future<?> f = future;
		future = null;
		if (f != null)
		{
			f.cancel(true);
		}
		// PAUSING makes run() return at once if the executor starts the task after this point.
		status = DownloadTask.STATUS.PAUSING;
		if (engine != null)
		{
			engine.pause();
		}
		notifyPaused();
	}

	protected void doCancel()
	{
		Future<?> f = future;
		future = null;
		if (f != null)
		{
			f.cancel(true);
		}
		// Cancel also passes through PAUSING; notifyCanceled then sets CANCELED.
		status = DownloadTask.STATUS.PAUSING;
		if (engine != null)
		{
			engine.cancel();
		}
		notifyCanceled();
	}

	public String getFilePath()
	{
		// Without a file name there is no path, and isComplete then returns false.
		if (TextUtils.isEmpty(this.fileName))
		{
			return null;
		}
		return this.saveDir + "/" + this.fileName;
	}

	public void markCompleted()
	{
		status = DownloadTask.STATUS.COMPLETED;
		// Unlike pause, cancel and failure, completion does not call the listener here.
		uiHandler.post(new DownloadProgressNotifier(this));
	}

	@Override
	public boolean equals(Object object)
	{
		if (object == null)
		{
			return false;
		}
		if (object instanceof DownloadTask)
		{
			DownloadTask task = (DownloadTask) object;
			if (task.taskType == this.taskType && TextUtils.equals(task.taskId, this.taskId))
			{
				return true;
			}
		}
		return false;
	}

	public boolean isComplete()
	{
		File desFile = (TextUtils.isEmpty(getFilePath()) ? null : new File(getFilePath()));
		// Needs the output file to exist and either status COMPLETED or matching nonzero lengths:
		// savedLength 500 with currentLength 500 passes, while savedLength 0 fails unless the
		// status is COMPLETED.
		return (desFile != null && desFile.exists()) && (status == DownloadTask.STATUS.COMPLETED || (savedLength > 0 && savedLength == currentLength));
	}

	public String getUniqueId()
	{
		return uniqueId;
	}

	public String getTaskKey()
	{
		return buildKey(taskType, taskId);
	}

	@Override
	public int hashCode()
	{
		// Uses only type and id, matching equals, so hash-based collections treat two objects for
		// one key as the same task.
		int result = 1;
		result = 37 * result + Integer.valueOf(taskType).hashCode();
		result = 37 * result + (null == taskId ? 0 : taskId.hashCode());
		return result;
	}

	@Override
	public void run()
	{
		// A task paused or cancelled before the executor ran it does nothing.
		if (status == DownloadTask.STATUS.PAUSING || status == DownloadTask.STATUS.CANCELED || status == DownloadTask.STATUS.PAUSED)
		{
			return;
		}
		boolean isInterrupted = taskDao.hasRecord(this);
		if (isComplete())
		{
			DownloadLog.error("DownloadTask", "isComplete() run");
			markCompleted();
			return;
		}

		// 如果文件不存在，或者文件被其他应用修改了，则删除db数据，重新下载
		if (isInterrupted && !DownloadWriter.isTempFileValid(getFilePath(), fileTime))
		{
			savedLength = 0;
			currentLength = 0;
			taskDao.delete(taskType, taskId);
			if (engine != null)
			{
				engine.clearRecord();
			}
			else
			{
				SegmentDao dao = new SegmentDao();
				dao.deleteByTaskId(buildKey(taskType, taskId));
			}
			reportData.fromScratch = true;
			DownloadLog.info("DownloadTask", "File is not Valid ");
		}
		// The INITIALIZE status is stored by ordinal together with the URLs, priority and path.
		status = DownloadTask.STATUS.INITIALIZE;
		taskDao.saveTask(taskType, taskId, urls, this.status.ordinal(), this.priority.ordinal(), this.saveDir, this.fileName);

		// 尚未下载任何数据时，删除已有文件，重新下载
		if (currentLength <= 0)
		{
			FileUtils.delete(getFilePath());
		}
		// Status was just set to INITIALIZE, so only a doPause on another thread in between stops
		// the download here.
		if (status != DownloadTask.STATUS.PAUSING)
		{
			boolean hasUserAgent = false;
			// Only types 100 and above get a default User-Agent, and only when no header name
			// matches it case-insensitively.
			if (taskType >= 100)
			{
				Set<String> keys = requestHeaders.keySet();
				if (keys != null && keys.size() > 0)
				{
					for (String key : keys)
					{
						if ("User-Agent".equalsIgnoreCase(key))
						{
							hasUserAgent = true;
							break;
						}
					}
				}
				if (!hasUserAgent)
				{
					requestHeaders.put("User-Agent", "tmdownloadsdk/" + SdkEnvironment.appId);
				}
			}
			engine.expectedLength = this.startOffset;

			// Blocks until the download ends; code 0 sets RUNNING, 2 sets PAUSED, 1 sets CANCELED,
			// -33 marks the task completed, and any other code is handled as a failure.
			DownloadResult result = engine.startDownload();
			future = null;
			if (result.code == 0)
			{
				status = DownloadTask.STATUS.RUNNING;
			}
			else if (result.code == 2)
			{
				status = DownloadTask.STATUS.PAUSED;
			}
			else if (result.code == 1)
			{
				status = DownloadTask.STATUS.CANCELED;
			}
			else if (result.code == -33)
			{
				markCompleted();
			}
			else
			{
				if (engine != null)
				{
					StringBuilder builder = new StringBuilder();
					// Builds "1,reportKey=…,detect=" followed by start time, length-check time,
					// length result, error log and interrupt info joined by "+", with the segment
					// report appended.
					builder.append("1").append(",reportKey=")
							.append(engine.reportKey).append(",detect=")
							.append(engine.startTime).append("+")
							.append(engine.lengthCheckTime).append("+")
							.append(engine.lengthResultCode).append("+")
							.append(engine.errorLog).append("+")
							.append(engine.interruptInfo).append(engine.segmentReport);
					fallbackStrategy.onTaskFileCreated(this.taskType, this.taskId, builder.toString());
				}

				// Reports with DownloadSettingInfo.getDefault() instead of this task's settings,
				// then passes the failing code and data to the callback.
				DownloadReporter.report(uniqueId, reportData, DownloadSettingInfo.getDefault(), getFilePath(),
						this.startOffset, 0L, reporter.avgSpeed, reporter.peakSpeed, reporter.lowSpeed,
						result.data, result.code, 1);
				callback.onDataReceived(result.code, result.data);
			}
		}
	}
}
