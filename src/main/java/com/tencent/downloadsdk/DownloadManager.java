/*
 * A process-wide singleton that keeps download tasks in an in-memory pool keyed by "type-id", runs
 * them on a cached thread pool, and deletes their database rows, speed stats and files. The
 * constructor submits the pool's scheduler loop to that executor and starts a handler thread.
 * addTask puts a task into the pool unless it is already complete or its key is taken. The loop
 * then starts waiting tasks by priority, holding one semaphore slot per running task until the
 * task reports that it stopped. init must store a context before setEntrustTable, which passes it
 * to the database helper.
 */
package com.tencent.downloadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.beacon.event.UserAction;

import com.tencent.downloadsdk.stats.SpeedCalculator;
import com.tencent.downloadsdk.storage.dao.SegmentDao;
import com.tencent.downloadsdk.storage.dao.TaskDao;
import com.tencent.downloadsdk.storage.helper.SDKDBHelper;
import com.tencent.downloadsdk.utils.DownloadLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * 下载管理器
 */
public class DownloadManager
{

	// 任务池
	private DownloadTaskQueue taskQueue = null;

	/**
	 * Created lazily by the synchronized getInstance, so every caller shares one pool and one
	 * executor.
	 */
	private static DownloadManager instance = null;

	// 上下文环境
	private Context context;

	private Handler handler;

	/**
	 * Posts made through getHandler run on this thread's looper, not on the caller's thread.
	 */
	private HandlerThread handlerThread = new HandlerThread("ShareBackTask", Thread.MAX_PRIORITY);

	/**
	 * Runs both the scheduler loop and every started task; it is package-visible because
	 * DownloadTaskQueue submits tasks to it through the manager.
	 */
	ExecutorService executor;

	private DownloadManager()
	{
		taskQueue = new DownloadTaskQueue(this);
		executor = Executors.newCachedThreadPool();
		// The scheduler loop blocks inside the pool for the manager's whole life, so it
		// permanently occupies one executor thread.
		executor.submit(taskQueue);
		// The thread must be started before getLooper is called, because HandlerThread returns no
		// looper for a thread that is not alive.
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	public static synchronized DownloadManager getInstance()
	{
		if (null == instance)
		{
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * 判断是否已经下载完成
	 * 
	 * @param task
	 * @return
	 */
	private boolean isComplete(DownloadTask task)
	{
		return task.isComplete();
	}

	/**
	 * 获取下载任务
	 * 
	 * @param taskType
	 * @param taskId
	 * @return
	 */
	public DownloadTask getTask(int taskType, String taskId)
	{
		DownloadLog.debug("DownloadManager", "pause type: " + taskType + " id: " + taskId);
		DownloadTask task = null;
		// The key is looked up twice; if another thread removes the task in between, get returns
		// null and so does this method.
		if (taskQueue.contains(DownloadTask.buildKey(taskType, taskId)))
		{
			DownloadLog.debug("DownloadManager", "Task has existed: " + taskId);
			task = taskQueue.get(DownloadTask.buildKey(taskType, taskId));
		}
		else
		{
			DownloadLog.debug("DownloadManager", "Task not existed: " + taskId);
		}
		return task;
	}

	public ArrayList<TaskRecord> getTasks(int taskType)
	{
		// Reads persisted rows rather than the in-memory pool, so paused or removed tasks still
		// appear if their rows exist.
		TaskDao taskDao = new TaskDao();
		return taskDao.queryByType(taskType);
	}

	/**
	 * 外部配置信息：设置各个模块的实体配置表
	 * 
	 * @param taskType
	 *                任务类型
	 * @param mappingTable
	 *                模块相关的实体配置表
	 */
	public void setEntrustTable(int taskType, Class<?>[] mappingTable)
	{
		SDKDBHelper dbHelper = (SDKDBHelper) SDKDBHelper.getDBHelper(context);
		dbHelper.setEntrustTable(taskType, mappingTable);
	}

	/**
	 * 设置sdk渠道号
	 * 
	 * @param channelId
	 */
	public void setSdkChannel(String channelId)
	{
		SdkEnvironment.osVersion = channelId;
	}

	/**
	 * 初始化下载管理器
	 * 
	 * @param context
	 * @return
	 */
	public boolean init(Context context)
	{
		if (context == null)
		{
			return false;
		}
		this.context = context;

		/**
		 * 获取设置相关信息
		 */
		SdkEnvironment.init(context);
		return true;
	}

	/**
	 * 添加一个下载任务，任务已完成或已存在时不添加
	 * 
	 * @param task
	 * @return 是否加入了任务池
	 */
	public boolean addTask(DownloadTask task)
	{
		boolean added = false;
		// The pool's slot count is read once when the pool is built, so refreshed settings do not
		// change how many tasks run at once.
		SettingsManager.getInstance().refreshSettings();
		if (task != null)
		{
			DownloadLog.info("DownloadManager", "Add new Task id:" + task.taskId + " appId:" + task.appId + " apkId:" + task.apkId);
			// A complete task is marked completed and never pooled, so the call returns false.
			if (isComplete(task))
			{
				DownloadLog.info("DownloadManager", "task already complete: " + task.taskId);
				task.markCompleted();
			}
			else if (taskQueue.contains(task.getTaskKey()))
			{
				// A duplicate key leaves the pooled task untouched and returns false.
				DownloadLog.debug("DownloadManager", "Task has existed: " + task.taskId);
			}
			else
			{
				DownloadLog.debug("DownloadManager", "Task not existed: " + task.taskId);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("B110", "" + task.getUniqueId());
				params.put("B123", "start");
				// Sends an analytics event carrying the task's unique id before the task is
				// queued.
				UserAction.onUserAction("TMDownloadSDKCheck", true, 0L, 0L, params, true);
				// Must be set before queuing: within one priority the pool's comparator starts the
				// earlier startTime first.
				task.startTime = System.currentTimeMillis();
				added = taskQueue.add(task.getTaskKey(), task);
			}
		}
		return added;
	}

	/**
	 * 获取下载管理器上下文环境
	 * 
	 * @return
	 */
	public Context getContext()
	{
		return context;
	}

	/**
	 * 取消一个下载任务
	 * 
	 * @param taskType
	 * @param taskId
	 */
	public void cancelTask(int taskType, String taskId)
	{
		DownloadLog.info("DownloadManager", "cancel type: " + taskType + " id: " + taskId);
		DownloadTask task = null;
		if (taskQueue.contains(DownloadTask.buildKey(taskType, taskId)))
		{
			// remove also cancels the task and frees its running slot.
			task = taskQueue.remove(DownloadTask.buildKey(taskType, taskId));
		}

		// Only a task that was not pooled is cleaned up here; a pooled one was cancelled through
		// its engine by remove.
		if (task == null)
		{
			String taskKey = DownloadTask.buildKey(taskType, taskId);
			SpeedCalculator.remove(taskKey);
			SegmentDao dao = new SegmentDao();
			dao.deleteByTaskId(taskKey);
			// Must come before removeTaskData, because the temp-file path is read from the task
			// row that removeTaskData deletes.
			deleteTempFile(taskType, taskId);
		}
		removeTaskData(taskType, taskId);
	}

	/**
	 * 更新Context
	 * 
	 * @param context
	 */
	public void setContext(Context context)
	{
		if (context != null)
		{
			this.context = context;
		}
	}

	public Handler getHandler()
	{
		return handler;
	}

	/**
	 * 是否有此包的下载任务
	 * 
	 * @param taskType
	 * @param taskId
	 * @return
	 */
	public boolean hasDbTask(int taskType, String taskId)
	{
		// Looks only at the in-memory pool, not at the database.
		return (taskQueue.find(DownloadTask.buildKey(taskType, taskId)) != null);
	}

	public boolean hasTasks()
	{
		// Counts every pooled task, waiting or running; getAll returns a snapshot copy.
		Collection<DownloadTask> tasks = taskQueue.getAll();
		if (tasks == null || tasks.isEmpty())
		{
			return false;
		}
		return true;
	}

	/**
	 * 删除任务的本地文件和DB数据
	 * 
	 * @param taskType
	 * @param taskId
	 * @return
	 */
	public boolean deleteTask(int taskType, String taskId)
	{
		DownloadLog.error("DownloadManager", "delete type:" + taskType + " id:" + taskId);
		// Files go first because their path comes from the task row; deleteLocalFiles always
		// returns true, so the row is always removed afterwards.
		return deleteLocalFiles(taskType, taskId) && removeTaskData(taskType, taskId);
	}

	// 删除DB数据
	public boolean removeTaskData(int taskType, String taskId)
	{
		// Deletes the task row, speed stats and segment rows, and always returns true.
		TaskDao taskDao = new TaskDao();
		taskDao.delete(taskType, taskId);
		String taskKey = DownloadTask.buildKey(taskType, taskId);
		SpeedCalculator.remove(taskKey);
		SegmentDao segmentDao = new SegmentDao();
		segmentDao.deleteByTaskId(taskKey);
		return true;
	}

	/**
	 * 暂停一个下载任务，任务记录和已下载的数据保留，以便续传
	 */
	public void pauseTask(int taskType, String taskId)
	{
		DownloadLog.info("DownloadManager", "pause type: " + taskType + " id: " + taskId);
		// The task leaves the pool, but its row and segments stay, so adding it again resumes from
		// the saved progress.
		taskQueue.pause(DownloadTask.buildKey(taskType, taskId));
	}

	public boolean deleteLocalFiles(int taskType, String taskId)
	{
		TaskDao taskDao = new TaskDao();
		// The path can be null when no row exists; the delete helpers skip an empty path.
		final String path = taskDao.queryFilePath(taskType, taskId);
		DownloadWriter.deleteFiles(path);
		return true;
	}

	public boolean deleteTempFile(int taskType, String taskId)
	{
		TaskDao taskDao = new TaskDao();
		final String path = taskDao.queryFilePath(taskType, taskId);
		DownloadWriter.deleteTempFile(path);
		return true;
	}

	/**
	 * The task pool: keeps every added task by key and starts waiting tasks, higher priority
	 * first, while fewer than the allowed number run.
	 */
	static class DownloadTaskQueue implements Runnable, DownloadCallback
	{
		/**
		 * Gives access to the manager's executor, which runs started tasks.
		 */
		private final DownloadManager manager;
		/**
		 * Every pooled task, whether waiting or running; a key is present from add until remove,
		 * pause or a stop callback.
		 */
		private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
		/**
		 * Keys that hold a slot; release frees a permit only when it removes a key, so one task
		 * never frees two permits.
		 */
		private final Set<String> running = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
		/**
		 * Sized once from maxRunningTasks when the pool is built.
		 */
		private final Semaphore slots = new Semaphore(SettingsManager.getInstance().getSettings().maxRunningTasks);
		private final PriorityBlockingQueue<DownloadTask> waiting = new PriorityBlockingQueue<DownloadTask>(11, new Comparator<DownloadTask>()
		{
			@Override
			public int compare(DownloadTask a, DownloadTask b)
			{
				if (a.priority != b.priority)
				{
					// Higher ordinal comes first: comparing URGENT (2) with NORMAL (0) gives 0 - 2
					// = -2, so URGENT is taken first.
					return b.priority.ordinal() - a.priority.ordinal();
				}
				// Compares the longs instead of subtracting them, so a large gap cannot overflow;
				// an equal startTime ties.
				return a.startTime < b.startTime ? -1 : (a.startTime == b.startTime ? 0 : 1);
			}
		});

		DownloadTaskQueue(DownloadManager manager)
		{
			this.manager = manager;
		}

		boolean contains(String key)
		{
			return tasks.containsKey(key);
		}

		DownloadTask get(String key)
		{
			return tasks.get(key);
		}

		DownloadTask find(String key)
		{
			return tasks.get(key);
		}

		Collection<DownloadTask> getAll()
		{
			return new ArrayList<DownloadTask>(tasks.values());
		}

		boolean add(String key, DownloadTask task)
		{
			// A key already pooled is rejected; otherwise the task is registered before it is
			// queued.
			if (tasks.containsKey(key))
			{
				return false;
			}
			tasks.put(key, task);
			return waiting.offer(task);
		}

		/** Takes the task out of the pool and cancels it. */
		DownloadTask remove(String key)
		{
			// Dropping the map entry first makes the scheduler's identity check skip this task if
			// the scheduler has already taken it.
			DownloadTask task = tasks.remove(key);
			if (task != null)
			{
				// PriorityBlockingQueue.remove uses equals, which compares type and id, so any
				// queued object with this key is removed.
				waiting.remove(task);
				// doCancel calls onTaskStopped, which already releases the slot; the release below
				// then finds no key in running and frees nothing more.
				task.doCancel();
				release(key);
			}
			return task;
		}

		/** Takes the task out of the pool and pauses it. */
		DownloadTask pause(String key)
		{
			DownloadTask task = tasks.remove(key);
			if (task != null)
			{
				waiting.remove(task);
				task.doPause();
				release(key);
			}
			return task;
		}

		private void release(String key)
		{
			if (running.remove(key))
			{
				slots.release();
			}
		}

		@Override
		public void run()
		{
			while (!Thread.currentThread().isInterrupted())
			{
				try
				{
					// take blocks until a task waits, then acquire blocks until a slot frees; a
					// thread interrupt ends the loop.
					DownloadTask task = waiting.take();
					slots.acquire();
					String key = task.getTaskKey();
					// Compares references: a task removed or paused while waiting, or replaced by
					// a new object with the same key, is skipped and its slot returned.
					if (tasks.get(key) != task)
					{
						slots.release();
						continue;
					}
					// The key is recorded before submission so that a stop callback from the task
					// can free this slot.
					running.add(key);
					task.setListener(this);
					// The future is kept so doPause and doCancel can cancel the task with an
					// interrupt.
					task.future = manager.executor.submit(task);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}

		@Override
		public void onTaskStopped(DownloadTask task, int taskType, String taskId)
		{
			String key = task.getTaskKey();
			// Two-argument remove drops the entry only while it still maps to this task, so a
			// newer task with the same key stays.
			tasks.remove(key, task);
			release(key);
		}

		@Override
		public void onTaskUpdated(DownloadTask task, int taskType, String taskId)
		{
			// Only a COMPLETED update ends the task here; other updates keep its slot.
			if (task.status == DownloadTask.STATUS.COMPLETED)
			{
				onTaskStopped(task, taskType, taskId);
			}
		}
	}
}
