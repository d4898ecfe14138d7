/*
 * Buffers incoming blocks in a lock-free queue and writes them from its own thread into a temp
 * file, after startWriting has opened the file and started that thread. write() enqueues each
 * block, wakes the thread under queueLock, and makes the producer wait up to 2 s once the buffered
 * bytes exceed the upper limit. drainQueue writes each block at its segment's next offset, saves
 * segment progress at most every 200 ms or when a segment ends, and lets producers continue once
 * the buffer falls to the lower mark. The loop ends on close(), on a failed block, or once every
 * byte has arrived; the file is then finished and the listener's onClosed is called.
 */
package com.tencent.downloadsdk;

import android.text.TextUtils;

import com.tencent.downloadsdk.stats.ThreadStats;
import com.tencent.downloadsdk.storage.dao.SegmentDao;
import com.tencent.downloadsdk.utils.BufferPool;
import com.tencent.downloadsdk.utils.DownloadLog;
import com.tencent.downloadsdk.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/*
 * A class for saving downloaded data into file.</br>
 * Owns a queue to buffer downloaded data. When too much data is buffered, the calling
 * thread waits for a while.</p> A dedicated thread consumes the queue and writes data
 * into the local file. After writing into the local file, it updates the downloaded
 * progress in the database.
 */
public class DownloadWriter extends Thread
{

	/**
	 * The final path; the static helpers treat the path plus ".yyb" as the temp file.
	 */
	private String filePath;
	// The length of local file.
	private long totalLength;

	// The downloaded data length. should less than or equal to {@link #totalLength}.
	private long receivedLength;

	private ConcurrentLinkedQueue<WriteBlock> writeQueue = new ConcurrentLinkedQueue<WriteBlock>();

	// Listener to call when download progress is changed, or interrupted by some error.
	private WeakReference<FileListener> listenerRef = new WeakReference<FileListener>(null);

	private TempFileWriter fileAccessor;

	private Object queueLock = new Object();

	private ThreadStats monitor;
	
	/**
	 * These four counters are only logged when the thread ends.
	 */
	private long freeTime;
	private long consumeTime;
	private long writeCount;
	private long writeFileTime;

	/**
	 * 2*1024*1024*4 = 8,388,608 bytes (8 MiB): buffering beyond this makes write() wait.
	 */
	private static final int MAX_BUFFER_SIZE = 2*1024*1024*4;
	/**
	 * 4,194,304 bytes (4 MiB): dropping to this level wakes waiting producers.
	 */
	private static final int WARN_BUFFER_SIZE = 1024*1024*4;

	/**
	 * Raised by write() after queuing and lowered by drainQueue as it takes each block.
	 */
	private AtomicLong bufferedBytes = new AtomicLong(0l);

	/**
	 * Producers wait here; drainQueue wakes them.
	 */
	private Object bufferLock = new Object();

	/*
	 * Set when the writer is closed. The data left in the queue is no longer consumed.
	 */
	private volatile boolean closed;

	// Indicate the write thread is running
	protected boolean running = false;

	// 任务dao，和数据库打交道
	private SegmentDao taskDao;
	/**
	 * Stored by startWriting but not read in this class.
	 */
	private String taskKey;

	/**
	 * A temp file is valid only if it exists, the recorded time is positive, and the two times
	 * differ by at most 3000 ms: recorded 10000 against 12500 passes, against 14000 fails.
	 */
	public static boolean isTempFileValid(String filePath, long lastModifyTime)
	{
		boolean isValid = false;
		if (!TextUtils.isEmpty(filePath))
		{
			String tempFilePath = filePath + ".yyb";
			if (!TextUtils.isEmpty(tempFilePath))
			{
				File tmpFile = new File(tempFilePath);
				if (tmpFile.exists())
				{
					if (lastModifyTime > 0 && Math.abs(tmpFile.lastModified() - lastModifyTime) <= 3000)
					{
						isValid = true;
					}
				}
			}
		}
		return isValid;

	}

	/**
	 * Removes both the temp file and the final file.
	 */
	public static void deleteFiles(String filePath)
	{
		if (!TextUtils.isEmpty(filePath))
		{
			FileUtils.delete(filePath + ".yyb");
			FileUtils.delete(filePath);
		}
	}

	public static void deleteTempFile(String filePath)
	{
		if (!TextUtils.isEmpty(filePath))
		{
			FileUtils.delete(filePath + ".yyb");
		}
	}

	/**
	 * 从队列中消费掉所有数据
	 */
	private boolean drainQueue()
	{
		// Stops when the writer is closed, when the queue is empty, or at the first failing block,
		// which is dropped.
		long start = System.currentTimeMillis();
		boolean ok = true;
		for (;;)
		{
			if (closed)
			{
				break;
			}
			WriteBlock block = writeQueue.poll();
			if (block == null)
			{
				break;
			}
			long previousBuffer = bufferedBytes.get();
			long usedBuffer = bufferedBytes.addAndGet(-block.length);
			// Fires only when this block crosses the lower mark: 4.5 MiB minus a 1 MiB block
			// leaves 3.5 MiB, which wakes the producers.
			if (previousBuffer >= WARN_BUFFER_SIZE && usedBuffer <= WARN_BUFFER_SIZE)
			{
				DownloadLog.warn("DownloadWriteFile", "cycleWriteFile...notifyAll");
				synchronized (bufferLock)
				{
					bufferLock.notifyAll();
				}
			}
			if (!writeBlock(block))
			{
				ok = false;
				break;
			}
		}
		writeFileTime = System.currentTimeMillis() - start + writeFileTime;
		return ok;
	}
	
	/**
	 * Setting the flag under queueLock wakes a writer waiting on the empty queue; blocks still
	 * queued are not written, because drainQueue checks the flag first.
	 */
	public void close() {
		DownloadLog.debug("DownloadWriteFile","close");
		synchronized(queueLock) {
			closed = true;
			queueLock.notify();
		}
	}
	
	public boolean saveSegment(DownloadSegment segment)
	{
		if (taskDao != null)
		{
			return taskDao.save(segment);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Once queued, the buffer belongs to the writer, which returns it to BufferPool after writing;
	 * a false return before queuing means it was not taken.
	 */
	public boolean write(DownloadSegment segment,byte[] buffer, int length)
	{
		writeCount++;
		long start = System.currentTimeMillis();

		// 已经关闭
		if (closed)
		{
			return false;
		}

		// Offer and notify happen under the lock that run() holds while checking for an empty
		// queue, so the wake-up cannot fall between that check and its wait.
		synchronized(queueLock) {
			writeQueue.offer(new WriteBlock(segment,buffer, length));
			// notify write thread.
			queueLock.notify();
		}

		long usedBuffer = bufferedBytes.addAndGet(length);
		
		 
		// A soft limit: the producer waits at most 2000 ms, ignores interrupts, and continues even
		// if the buffer is still full.
		if (usedBuffer > MAX_BUFFER_SIZE)
		{
			DownloadLog.warn("DownloadWriteFile", "write...wait...");
			synchronized (bufferLock)
			{
				try
				{
					bufferLock.wait(2000);
				}
				catch (InterruptedException e)
				{
				}
			}
		}

		// Checked again because close() may have run while the producer was waiting.
		if (closed)
		{
			return false;
		}
		consumeTime = System.currentTimeMillis() - start + consumeTime;
		return true;
	}

	/**
	 * 写入一个缓存Block，写入失败时返回false
	 * 
	 * @param block
	 * @return
	 */
	private boolean writeBlock(WriteBlock block)
	{

		if (closed)
			return false;

		if (block == null)
		{
			return false;
		}
		/**
		 * savePos从DownloadSegment获取
		 */
		long savePos = block.segment.startOffset + block.segment.receivedLength;
		// Blocks must arrive in order: a segment starting at 1000 with 200 bytes received accepts
		// only a block at position 1200.
		if (savePos != block.position)
		{
			DownloadLog.debug("DownloadWriteFile", "写入位置出错, savePos: " + savePos + " 实际应该写到位置：" + block.position);
			return false;
		}
		boolean writeOk = fileAccessor.writeAt(block.data, block.length, savePos);
		// A failed write returns the buffer to the pool, reports error -17 and stops the drain.
		if (!writeOk)
		{
			BufferPool.getInstance().release(block.data);
			if (listenerRef.get() != null)
			{
				listenerRef.get().onError(-17);
			}
			return false;
		}
		BufferPool.getInstance().release(block.data);
		block.segment.receivedLength += block.length;
		this.receivedLength += block.length;
		// Saves on a segment's first write, when 200 ms have passed since its last save, or when
		// the segment is full.
		if (block.segment.lastReportTime == 0 || (System.currentTimeMillis() - block.segment.lastReportTime) >= 200 || block.segment.receivedLength == block.segment.size)
		{
			// A failed save is reported with the DAO's lastError, but writing continues.
			if (!taskDao.save(block.segment))
			{
				if (listenerRef.get() != null)
				{
					listenerRef.get().onError(taskDao.lastError);
				}
			}
			block.segment.lastReportTime = System.currentTimeMillis();
			if (listenerRef.get() != null)
			{
				listenerRef.get().onProgress(this.receivedLength);
			}
		}

		// Here to check if download is finished.
		if (this.receivedLength == this.totalLength)
		{
			if (listenerRef.get() != null)
			{
				listenerRef.get().onFinished();
				closed = true;
			}
		}
		return true;
	}

	public boolean hasLocalFile(String filePath)
	{
		File file = new File(filePath);
		File tmpFile = new File(filePath + ".yyb");
		return file.exists() || tmpFile.exists();
	}

	/**
	 * Call once per writer, because start() on a Thread that has already started throws
	 * IllegalThreadStateException.
	 */
	public boolean startWriting(String taskKey, String path, long totalLength, long alreadyDownloadedLength, FileListener listener)
	{

		this.taskKey = taskKey;

		this.filePath = path;
		
		this.totalLength = totalLength;

		this.receivedLength = alreadyDownloadedLength;

		if (listener != null)
		{
			listenerRef = new WeakReference<FileListener>(listener);
		}

		taskDao = new SegmentDao();
		if (taskDao == null)
		{
			return false;
		}
		
		fileAccessor = new TempFileWriter();
		if(fileAccessor == null) {
        	return false;
        }
		
		// The file is opened at its full length; if opening fails the thread is not started.
		if(!fileAccessor.open(this.filePath, this.totalLength)) {
			return false;
		}

		monitor = new ThreadStats();
		start();
		return true;
	}

	/**
	 * 仅仅返回文件大小
	 * 
	 * @return
	 */
	public long getTotalLength()
	{
		return totalLength;
	}

	public void deleteRecord(String taskId)
	{
		DownloadLog.debug("DownloadWriteFile", "deleteDB taskId: " + taskId);

		// Creates a DAO when startWriting has not run yet.
		if (taskDao == null)
		{
			taskDao = new SegmentDao();
		}
		taskDao.deleteByTaskId(taskId);
	}

	public long getReceivedLength()
	{
		return this.receivedLength;
	}

	@Override
	public void run()
	{
		try
		{
			DownloadLog.debug("DownloadWriteFile","WriteFile thread run["+Thread.currentThread().getName()+"]  this:"+this);
			this.running = true;
			monitor.onStart();
			boolean ret = false;
			for (;;)
			{
				if (closed)
				{
					break;
				}
				long start = System.currentTimeMillis();
				synchronized(queueLock) {
					// The thread sleeps only when the queue is empty, checked under the same lock
					// that write() and close() notify on.
					if (writeQueue != null && writeQueue.isEmpty())
					{
						monitor.onWait();
						try {
							queueLock.wait();
						} catch (InterruptedException e) {
							// An interrupt is only printed; the loop goes on and checks closed
							// again.
							e.printStackTrace();
						}
					}
				}
				
				if (closed)
				{
					break;
				}
				monitor.onWake();
				freeTime = System.currentTimeMillis() - start + freeTime;
				ret = drainQueue();
				// A failed drain closes the writer, so later write() calls return false.
				if (!ret) {
					closed = true;
					break;
				}
			}
			if (ret) {
				ret = drainQueue();
				if (!ret) {
					DownloadLog.debug("DownloadWriteFile","Write end list Failed.");
				}
			}

			monitor.onStop();
			DownloadLog.debug("DownloadWriteFile","========== mTotalLength：" + totalLength + " mReceivedLength:" + receivedLength + "==========");
			DownloadLog.warn("DownloadWriteFile","mWriteThreadFreeTime：" + freeTime + "ms");
			DownloadLog.warn("DownloadWriteFile","mWriteFileTime：" + writeFileTime + "ms");
			DownloadLog.warn("DownloadWriteFile","mCallWriteCnt：" + writeCount);
			DownloadLog.warn("DownloadWriteFile","mCallWriteConsumeTime：" + consumeTime + "ms");
			DownloadLog.debug("DownloadWriteFile","===============================");
			
			// The temp file is finished as successful only when every byte arrived.
			fileAccessor.finish(receivedLength == totalLength);
			fileAccessor = null;
			DownloadLog.info("DownloadWriteFile", "Close BufferList");
			if (writeQueue != null)
			{
				writeQueue.clear();
				// Cleared under queueLock, the lock that write() and the loop also hold.
				synchronized(queueLock) {
					writeQueue = null;
				}
			}
			DownloadLog.info("DownloadWriteFile", "Notity DownloadScheduler");
			this.running = false;
			if (listenerRef != null && listenerRef.get() != null)
			{
				DownloadLog.info("DownloadWriteFile", "mWriteFileListener != null");
				listenerRef.get().onClosed();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			closed = true;
			if (fileAccessor != null)
			{
				fileAccessor.finish(false);
				fileAccessor = null;
			}
			// running is still true only if the exception came after the loop started and before
			// its normal end.
			boolean loopFailed = this.running;
			this.running = false;
			// Only a failure inside the write loop is told here; otherwise onClosed has already run.
			if (loopFailed && listenerRef != null && listenerRef.get() != null)
			{
				listenerRef.get().onError(-17);
				listenerRef.get().onClosed();
			}
		}
	}
}
