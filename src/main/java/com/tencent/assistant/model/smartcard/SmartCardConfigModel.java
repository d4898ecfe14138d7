/*
 * Holds a card's display settings sent by the server. setCfg copies them from a SmartCardCfg, and
 * getCfgId maps type and subtype onto the same id scheme that cards use.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.jce.SmartCardCfg;
import com.tencent.assistant.utils.XLog;

/**
 * 智能卡配置信息
 */
public class SmartCardConfigModel {
	public int cfgCardType;
	public int cfgSubType;
	public boolean cfgEnabled;
	public int cfgPeriod;
	public int cfgMinShowNum;
	//由服务器下发的信息，卡片应该展示的最多个数
	public int cfgMaxShowNum;
	//由服务器下发的信息
	public int cfgMaxPeriod;
	public int cfgPriority;
	
	public long cfgLastShowTime;
	public int cfgLimit;
	
	/**
	 * A null argument leaves all fields unchanged. cfgSubType, cfgLastShowTime and cfgLimit are
	 * not set here, so getCfgId uses whatever subtype was set elsewhere, 0 by default.
	 */
	public void setCfg(SmartCardCfg smartCardCfgInfo){
		if(smartCardCfgInfo != null){
			this.cfgCardType = smartCardCfgInfo.cardType;
			this.cfgEnabled = smartCardCfgInfo.enabled;
			this.cfgMinShowNum = smartCardCfgInfo.minShowNum;
			this.cfgPeriod = smartCardCfgInfo.period;
			this.cfgPriority = smartCardCfgInfo.priority;
			if(Global.isDev()){
				XLog.d("SmartCard", "update Model.cardType=" + (int) smartCardCfgInfo.cardType
						+ " maxPeriod=" + smartCardCfgInfo.maxPeriod
						+ " minShowNum =" + smartCardCfgInfo.minShowNum
						+ " maxShowNum =" + smartCardCfgInfo.maxShowNum);
			}
			this.cfgMaxPeriod = smartCardCfgInfo.maxPeriod;
			this.cfgMaxShowNum = smartCardCfgInfo.maxShowNum;
		}
	}
	
	public int getCfgId(){
		return SmartCardBaseModel.buildCardId(cfgCardType, cfgSubType);
	}
}
