package com.tencent.assistantv2.st.business;

import android.os.Handler;

import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.ThreadHandlers;

public class CSChannelSTManager extends BaseSTManagerV2 {
	
	private CSChannelSTManager(){
		
	}
	
	private static CSChannelSTManager instance = null;
	
	public static synchronized CSChannelSTManager getInstance(){
		if(instance == null){
			instance = new CSChannelSTManager();
		}
		return instance;
	}

	@Override
	public byte getSTType() {
		return 21;
	}
	
	@Override
	public void flush() {
		
	}
	
	/**
	 * A null record is ignored. reportTime is stamped before either branch runs. In dev builds the
	 * record is posted as a log line, and it is posted for storage only outside dev builds.
	 */
	public void reportChannelData(StatCSChannelData raw){
		if (raw != null) {
			raw.reportTime = StatUtils.getServerTime();
			if(Global.isDev()){
				//输出log日志
				StringBuilder sb = new StringBuilder();
				sb.append(raw.channel).append("|");
				sb.append(raw.command).append("|");
				sb.append(raw.result).append("|");
				sb.append(DateUtils.formatTime(System.currentTimeMillis())).append("|");
				sb.append(raw.detail).append("|");
				sb.append(raw.extra).append("|");
				getHandler().postDelayed(new CSChannelLogTask(this, sb.toString()), 50);
			}else{
				getHandler().postDelayed(new CSChannelTask(this, raw), 50);
			}
		}
	}
	
	private static Handler handler = null;

	/**
	 * The handler is static and is created on first use, then shared by every report.
	 */
	private synchronized Handler getHandler() {
		if(handler == null){
			handler = ThreadHandlers.createThreadHandler("CSChannelSTHandler");
		}
		return handler;
	}
	
}
