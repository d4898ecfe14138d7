/*
 * Measures how long a scene takes. recordTime keeps one start time per scene id in a concurrent
 * map, lets callers shift or cancel it, and on END turns it into a StatCostTime. A positive cost
 * is posted 50 ms later as a CostTimeReportTask to the handler thread made in the constructor.
 * reportCost passes the fields B1 to B5 to UserAction.onUserAction under the name StatCostTime.
 */
package com.tencent.assistantv2.st.business;

import android.os.Handler;
import android.util.Log;

import com.tencent.assistant.Global;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.StatCostTime;
import com.tencent.assistant.utils.ThreadHandlers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CostTimeSTManager extends BaseSTManagerV2 {
	
	// 每个场景都一个启动时间
	private ConcurrentHashMap<Integer, Long> sceneStartTimes;
	
	public static enum TIMETYPE{
		START,                //// time为开始计时的时间
		END,      	          //// time为结束计时的时间，自动判断上报
		CORRECTION_SUB,		  //// time为减去指定的时间
		CORRECTION_MINUS,	  ////	time为增加指定的时间
		CANCEL                ////计时未结束，要求取消
				
	}
	
	private CostTimeSTManager(){
		sceneStartTimes = new ConcurrentHashMap<Integer, Long>();
		 handler = ThreadHandlers.createThreadHandler("TimeCostLogHandler");
	}
    
    private static CostTimeSTManager instance = null;
	
	public synchronized static CostTimeSTManager getInstance(){
		if(instance == null){
			instance = new CostTimeSTManager();
		}
		return instance;
	}

	@Override
	public byte getSTType() {
		return 20;
	}
	
	@Override
	public void flush() {
	}	
	
	/**
	 *  记录时间
	 */
	public void recordTime(int sceneId,TIMETYPE timeType, long timestamp)
	{
		// 没找到Map中没有key的记录,开容错处理
		if(!sceneStartTimes.containsKey(sceneId))
		{
			// 如果是在内存中重复记录开始和结束时间,则在内存中不做计算时间的处理.
			if(timeType == TIMETYPE.START)
			{
				// Only START creates an entry. A START for a scene that is already running is
				// ignored, so the first start time wins, and any other type for an unknown scene
				// is dropped.
				sceneStartTimes.put(sceneId, timestamp);
			}
		}
		else
		{
			// Corrections move the stored start time. Example: START at 1000, then CORRECTION_SUB
			// 200 stores 800, then END at 1500 gives a cost of 700.
			if(timeType == TIMETYPE.CORRECTION_SUB || timeType == TIMETYPE.CORRECTION_MINUS)
			{
				long existTime = sceneStartTimes.get(sceneId);
				if(timeType == TIMETYPE.CORRECTION_MINUS)
				{  
					// 对上报的时间加法校正
					sceneStartTimes.put(sceneId, existTime + timestamp);
				}
				else
				{
					// 对上报的时间减法校正
					sceneStartTimes.put(sceneId, existTime - timestamp);
				}
				
			}
			if(timeType == TIMETYPE.CANCEL)
			{
				if(sceneStartTimes.containsKey(sceneId))
				{
					// 您取消了对该场景的记录,我上报干嘛
					sceneStartTimes.remove(sceneId);
				}
			}
			else if(timeType == TIMETYPE.END)
			{
				if(sceneStartTimes.containsKey(sceneId))
				{
					long endTime = timestamp;
					byte networkType = NetworkUtils.getNetworkSnapshot().networkType.getIntValue();
					long start = (long) sceneStartTimes.get(sceneId);
					long cost = endTime - start;
					StatCostTime statTime = new StatCostTime();
					statTime.sceneId = sceneId;
					statTime.costTime = cost;
					statTime.netType = networkType;
					Log.d("bao_cost", " sceneId = " + sceneId + " cost " + cost);
					// The entry is removed before posting, so a second END for the same scene does
					// nothing until a new START.
					sceneStartTimes.remove(sceneId);
					
					// A zero or negative cost is only logged, never posted.
					if(cost > 0){
						handler.postDelayed(new CostTimeReportTask(this, statTime), 50);
					}
				}
			}
		}
	}

	private static Handler handler = null;

	final void reportCost(final StatCostTime cost){
		Map<String, String> params = buildParams(cost);
		// isSuc is false only for a null cost, and in that case buildParams also returns null.
		boolean isSuc= cost != null;
		com.tencent.beacon.event.UserAction.onUserAction(StatCostTime.class.getSimpleName(), isSuc, 0, 0, params, true);
	}
	
	private Map<String, String> buildParams(final StatCostTime cost) {
		if(cost == null){
			return null;
		}
		Map<String, String> param = new HashMap<String, String>();
		// Only the build string is URL-encoded; the guid, scene id, cost and network type go in as
		// plain text.
		param.put("B1", URLEncoder.encode(Global.getQUA()));
		param.put("B2", Global.getPhoneGuid());
		param.put("B3", String.valueOf(cost.sceneId));
		param.put("B4", String.valueOf(cost.costTime));
		param.put("B5", String.valueOf(cost.netType));
		return param;
	}
}
