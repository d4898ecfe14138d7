/*
 * Builds one download statistics record per download ticket and reports it when the download ends.
 * onDownloadStart creates a record in chunkMap or resumes an existing one. The TaskStrategy
 * callbacks then refresh the record's start time, received size, URL and result. Chunk entries
 * live in pendingChunks and are tied to a record only by an equal offset. On success, failure or
 * cancel, setChunkStatus computes the cost time and gathers the matching chunks and merged speeds.
 * reportAndRemove then encodes the record, hands it to the logger if one is set, and drops the
 * record and its chunks.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.model.AppChunkHolder;
import com.tencent.assistant.module.wisedownload.WiseDownloadStat;
import com.tencent.assistant.net.NetworkSnapshot;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.AppChunkDownlaod;
import com.tencent.assistant.protocol.jce.Speed;
import com.tencent.assistant.protocol.jce.StatAppDownlaodWithChunk;
import com.tencent.assistant.protocol.jce.StatWifi;
import com.tencent.assistant.st.StatConfig;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.downloadsdk.TaskStrategy;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadSTManager extends BaseSTManagerV2 implements TaskStrategy {

	/**
	 * Records still in progress, keyed by download ticket; a record stays here across pauses and
	 * restarts until reportAndRemove drops it.
	 */
	private ConcurrentHashMap<String, StatAppDownlaodWithChunk> chunkMap = new ConcurrentHashMap<String, StatAppDownlaodWithChunk>();
	/**
	 * Chunk entries linked to records only by offset; within this class only onTaskUrlUpdated adds
	 * entries and only reportAndRemove removes them.
	 */
	private ArrayList<AppChunkHolder> pendingChunks = new ArrayList<AppChunkHolder>();

	public void onDownloadStart(String ticket,long offset, long totalSize, byte flag,StatInfo statInfo, UIType uiType,DownloadType fileType) {
		
		
		// statInfo fields are read here, so statInfo must not be null on this path, even though
		// createChunk itself accepts null.
		XLog.d("NewDownload", "******** downlaod start scene=" + statInfo.scene + " sourceScene=" + statInfo.sourceScene
				+ " action="+statInfo.actionId+ " slotId="
				+ statInfo.getFinalSlotId() + " sourceslotId="
				+ statInfo.sourceSceneSlotId+" extraData="+statInfo.extraData+ " via="+statInfo.callerVia
				+ " traceId="+statInfo.traceId
				+" fileType="+fileType+" downloadTicket ="+ticket);
		
		// 断点续传：如果此ticket已经有记录，那么上报的时候只会更新其中的某个属性，不会新建。
		StatAppDownlaodWithChunk chunk = null;
		// The offset, totalSize, flag and statInfo passed to this call are not applied to a
		// resumed record; only createChunk copies them.
		if (chunkMap != null && chunkMap.containsKey(ticket)) {
			chunk = chunkMap.get(ticket);
			chunk.restart();
		} else if (chunkMap != null && !chunkMap.containsKey(ticket)) {
			ArrayList<AppChunkDownlaod> appChunkDownloadList = new ArrayList<AppChunkDownlaod>();
			chunk = createChunk(ticket, offset, totalSize,flag, statInfo, uiType,fileType, appChunkDownloadList);
		}
		
		if (chunk != null && chunkMap != null) {
			chunkMap.put(ticket, chunk);
		}
	}

	/**
	 * Fills a new record from the arguments and statInfo, then stamps pushId, guid, a Wi-Fi
	 * snapshot, the reporter identity, client IP, UI type, app version and report time. uiType
	 * must not be null, because its ordinal is read.
	 */
	public StatAppDownlaodWithChunk createChunk(String ticket,long offset, long totalSize,byte flag, StatInfo statInfo,UIType uiType,DownloadType fileType, ArrayList<AppChunkDownlaod> chunks) {
		StatAppDownlaodWithChunk chunk = new StatAppDownlaodWithChunk();
		chunk.offset = offset;
		chunk.totalSize = totalSize;
		chunk.flag = flag;
		if(statInfo != null)
		{
			chunk.scene = statInfo.scene;
			chunk.appId = statInfo.appId;
			chunk.sourceScene = statInfo.sourceScene;
			chunk.extraData = statInfo.extraData;
			chunk.callerVia = statInfo.callerVia;
			
				// If callerUin does not parse, callerVersionCode is skipped as well and both keep
				// their defaults; the exception is swallowed so the record is still built.
				try {
					chunk.callerUin = Long.valueOf(statInfo.callerUin);
					chunk.callerVersionCode = Integer.valueOf(statInfo.callerVersionCode);
				} catch (Throwable e) {
				}
			
			chunk.installState = statInfo.installState;
			chunk.sourceTag = statInfo.sourceTag;
			chunk.sourceType = statInfo.sourceType;
			chunk.slotId = statInfo.getFinalSlotId();
			chunk.sourceSceneSlotId = statInfo.sourceSceneSlotId;
			chunk.recommendId = statInfo.recommendId;
			chunk.contentId = statInfo.contentId;
			chunk.searchId = statInfo.searchId;
			chunk.expatiation = statInfo.expatiation;
			chunk.searchPreId = statInfo.searchPreId;
			chunk.rankGroupId = statInfo.rankGroupId;
			chunk.pushInfo = statInfo.pushInfo;
			chunk.traceId = statInfo.traceId;
		}
		// A pushId from statInfo is used only when it is positive; otherwise
		// StatConfig.getTimestamp() is stored.
		if(statInfo != null && statInfo.pushId > 0) {
			chunk.pushId = statInfo.pushId;
		} else {
			chunk.pushId = StatConfig.getTimestamp();
		}
		chunk.guid = StatConfig.getGuid();
		
		NetworkSnapshot snapshot = NetworkUtils.getNetworkSnapshot();
		chunk.wifi = new StatWifi(snapshot.ssid, snapshot.bssid,
				StatUtils.getServerTime());
		
		chunk.reporter = createReporter();
		chunk.clientIp = Global.getClientIp();
		chunk.chunkList = chunks;
		chunk.uiType = uiType.ordinal();
		// The scene overrides run in order: a wise-update UI type replaces scene and sourceScene
		// with its action id, and a plugin download then overwrites both again, so for a plugin
		// the plugin values win.
		if(DownloadInfo.isWiseUpdateType(uiType)){
			chunk.scene = WiseDownloadStat.getActionId(uiType);
			chunk.sourceScene = chunk.scene;
		}
		// 如果是插件
		if(fileType == DownloadType.PLUGIN){
			chunk.idType = 6;
			chunk.scene = 2033;
			chunk.sourceScene = 2033;
		}else if(fileType == DownloadType.VIDEO){
			// For a video the ticket itself is stored as resourceId.
			chunk.idType = 10;
			//视频下载
			chunk.resourceId = ticket;
		}
		// Version and build number are joined with an underscore, so version 7.1 and build 100
		// give "7.1_100".
		chunk.appVersion = Global.getAppVersion()+"_"+Global.getBuildNo();
		chunk.reportTime = StatUtils.getServerTime();
		return chunk;
	}

	/*
	 * 合并同一个类型的节点：time、netName、netType、host 都相同的节点合并为一个
	 */
	private ArrayList<Speed> mergeSpeed(ArrayList<Speed> infos, AppChunkHolder holder) {
		// Folds one holder into the speed list. A holder with the same time, netName, netType and
		// host as an existing entry updates that entry; otherwise a new entry is appended.
		// Example: two matching holders with totals 100 and 50 and received sizes 80 and 50 give
		// one entry with totalSize 150 and receivedSize 130, and speed keeps the first holder's
		// value.
		if (infos == null)
			infos = new ArrayList<Speed>();

		// A holder without a chunk adds nothing.
		if (holder == null || holder.getChunk() == null)
			return infos;

		boolean found = false;
		Speed speed = null;
		for (Speed info : infos) {
			if (isSameSpeed(info, holder)) {
				found = true;
				speed = info;
				break;
			}
		}

		if (found && speed != null) {
			speed.time = holder.getChunk().time;
			speed.totalSize += holder.getTotalSize();
			speed.receivedSize += holder.getChunk().receivedSize;
		} else {
			speed = new Speed();
			speed.time = holder.getChunk().time;
			speed.totalSize = holder.getTotalSize();
			speed.receivedSize = holder.getChunk().receivedSize;
			speed.netName = holder.getChunk().netName;
			speed.netType = holder.getChunk().netType;
			speed.speed = holder.getChunk().getSpeed();
			speed.host = holder.getChunk().host;
			infos.add(speed);
		}
		return infos;
	}

	/**
	 * Each existing entry's netName and host must be non-null, since equals is called on them.
	 */
	private boolean isSameSpeed(Speed info, AppChunkHolder holder) {
		return info != null
				&& holder != null
				&& holder.getChunk() != null
				&& info.time == holder.getChunk().time
				&& info.netName.equals(holder.getChunk().netName)
				&& info.netType == holder.getChunk().netType
				&& info.host.equals(holder.getChunk().host);
	}

	private void setChunkStatus(StatAppDownlaodWithChunk chunk, byte status) {
		if (chunk != null) {
			// costTime runs from startTime, which onTaskRestarted refreshes, to the current server
			// time.
			chunk.costTime = StatUtils.getServerTime() - chunk.startTime;
			chunk.status = status;
			// Both lists are rebuilt from scratch on each call, so the report holds exactly the
			// pending chunks whose offset equals the record's offset.
			ArrayList<AppChunkDownlaod> appChunkDownlaodList = new ArrayList<AppChunkDownlaod>();
			ArrayList<Speed> speedList = new ArrayList<Speed>();
			if(pendingChunks!=null){
				for (AppChunkHolder holder : pendingChunks) {
					if (holder.getOffset() == chunk.offset) {
						appChunkDownlaodList.add(holder.getChunk());
						speedList = mergeSpeed(speedList, holder);
					}
				}
			}
			chunk.setSpeedList(speedList);
			chunk.setChunkList(appChunkDownlaodList);
		}
	}

	private void reportAndRemove(StatAppDownlaodWithChunk chunk, String ticket) {
		if (chunk != null) {
			XLog.d("NewDownload", "******** downlaod end scene=" + chunk.scene+ " sourceScene=" + chunk.sourceScene
					+ " slotId=" + chunk.slotId
					+ " sourceslotId=" + chunk.sourceSceneSlotId
					+ " extraData="+chunk.extraData
					+" idType="+chunk.idType
					+" resourceid=" + chunk.resourceId);
			// The record is encoded by StatUtils.encodeWithLength and passed to the logger under
			// getSTType(). Without a logger nothing is sent, but the record and its chunks are
			// still removed.
			byte[] info = StatUtils.encodeWithLength(chunk);
			if (logger != null)
				logger.onSendData(getSTType(), info);
			
			// 只有下载结束的时候，才从缓存列表中，清除信息。否则会继续缓存，然后断点上报。
			chunkMap.remove(ticket);
			
			// Matches are gathered first and removed afterwards, because removing inside the
			// for-each loop would throw ConcurrentModificationException.
			ArrayList<AppChunkHolder> removeList = new ArrayList<AppChunkHolder>();
			if(pendingChunks!=null){
				for (AppChunkHolder holder : pendingChunks) {
					if (holder.getOffset() == chunk.offset) {
						removeList.add(holder);
					}
				}
				if(removeList.size() > 0){
					pendingChunks.removeAll(removeList);
				}
			}
		}
	}
	
	public void onTaskConnecting(int type, String ticket, String detail) {
	
	}

	public void onTaskRestarted(int type, String ticket) {
		// Runs for both start (through onTaskStarted) and restart, so costTime counts only from
		// the latest start or resume.
		if (chunkMap != null) {
			StatAppDownlaodWithChunk chunk = chunkMap.get(ticket);
			if (chunk != null) {
				// 恢复了 就把开始下载时间刷新
				chunk.startTime = StatUtils.getServerTime();
			}
		}
	}

	public void onTaskPrepared(int type, String ticket, long length, String detail,
			String extra) {
	}
	
	public void onTaskSizeKnown(int type, String ticket, long recvedSize,
			long totalSize, double speed) {
		// Only the received size is kept; totalSize and speed from the callback are not stored.
		StatAppDownlaodWithChunk chunk = chunkMap.get(ticket);
		if (chunk != null) {
			chunk.receivedSize = recvedSize;
		}
	}

	public void onTaskSucceeded(int type, String ticket, int retCode,
			byte[] retData, String detail) {
		// Events for a ticket with no record, such as one never started or already reported, are
		// ignored.
		StatAppDownlaodWithChunk chunk = chunkMap.get(ticket);
		if (chunk != null) {
			// 此chunk状态为结束（成功）状态
			setChunkStatus(chunk, (byte) 1);
			// retCode and retData are set after setChunkStatus and before reportAndRemove, so they
			// go out in the report.
			chunk.retCode = retCode;
			chunk.retData = retData;
			reportAndRemove(chunk, ticket);
		}
	}

	public void onTaskFailed(int type, String ticket) {
		StatAppDownlaodWithChunk chunk = chunkMap.get(ticket);
		if (chunk != null) {
			// 此chunk状态为结束（失败）状态
			setChunkStatus(chunk, (byte) 2);
			reportAndRemove(chunk, ticket);
		}
	}

	public void onTaskCancelled(int type, String ticket, String detail, String extra) {
		StatAppDownlaodWithChunk chunk = chunkMap.get(ticket);
		if (chunk != null) {
			// 此chunk状态为结束（取消）状态
			setChunkStatus(chunk, (byte) 0);
			reportAndRemove(chunk, ticket);
		}
	}

	
	private static DownloadSTManager instance = null;

	private DownloadSTManager() {
	}

	/**
	 * getInstance is synchronized so concurrent first calls share one instance.
	 */
	public static synchronized DownloadSTManager getInstance() {
		if (null == instance) {
			instance = new DownloadSTManager();
		}
		return instance;
	}

	@Override
	public byte getSTType() {
		return 14;
	}

	@Override
	public void flush() {
	}

	public void onTaskUrlUpdated(int type,String ticket, String url) {
		StatAppDownlaodWithChunk chunk = chunkMap.get(ticket);
		if (chunk != null) {
			AppChunkDownlaod log = null;
			// Only the first pending holder with the record's offset gets the new URL.
			for (AppChunkHolder holder : pendingChunks) {
				if (holder.getOffset() == chunk.offset) {
					log = holder.getChunk();
					if (null != log) {
						log.url = url;
					}
					break;
				}
			}
			// 首次下载尚未生成chunk信息
			if (null == log) {
				// Reached when no holder matches, or when the matching holder has no chunk. A new
				// holder carrying only the URL is added at the record's offset, and setChunkStatus
				// later picks it up.
				AppChunkDownlaod downlaod = new AppChunkDownlaod();
				downlaod.url = url;
				AppChunkHolder changeHolder = new AppChunkHolder();
				changeHolder.setOffset(chunk.offset);
				changeHolder.setChunk(downlaod);
				pendingChunks.add(changeHolder);
			}
		}
	}

	// The download task reports through TaskStrategy; each event goes to the record keeping above.
	@Override
	public void onTaskAlreadyCompleted(int taskType, String taskId, String savePath) {
		// Counts as a success with retCode 0 and no data; savePath goes in as detail, which
		// onTaskSucceeded does not use.
		onTaskSucceeded(taskType, taskId, 0, null, savePath);
	}

	@Override
	public void onTaskStarted(int taskType, String taskId) {
		onTaskRestarted(taskType, taskId);
	}

	@Override
	public void onTaskSizeDetermined(int taskType, String taskId, long length, String savePath, String contentType) {
		onTaskPrepared(taskType, taskId, length, savePath, contentType);
	}

	@Override
	public void onTaskReceived(int taskType, String taskId, long totalLength, long receivedLength, double speed) {
		onTaskSizeKnown(taskType, taskId, receivedLength, totalLength, speed);
	}

	@Override
	public void onTaskSucceed(int taskType, String taskId, String savePath, String url) {
		onTaskSucceeded(taskType, taskId, 0, null, savePath);
	}

	@Override
	public void onTaskFailed(int taskType, String taskId, int errorCode, byte[] data, String savePath) {
		// The error code and data are stored first so the report made by onTaskFailed carries
		// them; for an unknown task id both steps do nothing.
		StatAppDownlaodWithChunk chunk = chunkMap.get(taskId);
		if (chunk != null) {
			chunk.retCode = errorCode;
			chunk.retData = data;
		}
		onTaskFailed(taskType, taskId);
	}

	@Override
	public void onTaskFileCreated(int taskType, String taskId, String detail) {
		onTaskConnecting(taskType, taskId, detail);
	}

	/** A pause keeps the record; resuming starts the clock again through onTaskStarted. */
	@Override
	public void onTaskPaused(int taskType, String taskId) {
	}
}
