/*
 * Singleton that fetches server settings and routes each entry to the component that applies it.
 * The reply's client-save map is applied first, then each SettingCfg is dispatched on its type
 * byte: most are decoded from bytes into a typed struct and passed to ConfigApplier with the
 * shared updatedMap, while some go straight to other managers, tables or SettingsManager. Only
 * after every entry is handled are listeners notified with updatedMap, and last the gap between
 * server time and the local clock is stored; for example, serverTime 1,000,500 against a local
 * 1,000,000 stores 500. Failures are only logged.
 */
package com.tencent.assistant.module;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.db.table.AutoStartConfigTable;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.manager.ConfigApplier;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.module.update.UpdateTimeSpan;
import com.tencent.assistant.module.wisedownload.WiseDownloadManager;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoStartCfg;
import com.tencent.assistant.protocol.jce.CSProtocolCfg;
import com.tencent.assistant.protocol.jce.CommonCfg;
import com.tencent.assistant.protocol.jce.DownloadCfg;
import com.tencent.assistant.protocol.jce.DownloadCheckCfg;
import com.tencent.assistant.protocol.jce.GetSettingRequest;
import com.tencent.assistant.protocol.jce.GetSettingResponse;
import com.tencent.assistant.protocol.jce.NpcListCfg;
import com.tencent.assistant.protocol.jce.SettingCfg;
import com.tencent.assistant.protocol.jce.SmartCardCfgList;
import com.tencent.assistant.protocol.jce.StatCfg;
import com.tencent.assistant.protocol.jce.TimerCfg;
import com.tencent.assistant.protocol.jce.UpdateCfg;
import com.tencent.assistant.protocol.jce.UserTaskCfg;
import com.tencent.assistant.protocol.jce.WebviewCfg;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingEngine extends JceRequestEngine {

	public final byte settingType;
	
	private static SettingEngine instance;

	private SettingEngine() {
		settingType = 30;
	}

	public synchronized static SettingEngine getInstance() {
		if (instance == null) {
			instance = new SettingEngine();
		}
		return instance;
	}

	/**
	 * The request sets no fields; the reply carries whatever settings the server returns.
	 */
	public int sendSettingRequest() {
		GetSettingRequest request = new GetSettingRequest();

		return send(request);
	}

	@Override
	protected void onRequestSuccessed(int reqSerial, JceStruct request, JceStruct response) {
		XLog.d("SettingTrace", getClass().getSimpleName() + " onRequestSuccessed....");
		GetSettingResponse resp = (GetSettingResponse) response;

		// Gathers the changes reported by each apply call, then goes to notifyListeners once after
		// the loop.
		HashMap<String, Object> updatedMap = new HashMap<String, Object>();
		// clientsave(k,v)应先于ConfigApplier.getInstance().notifyListeners(updatedMap);
		List<SettingCfg> list = resp.settingCfgs;
		// A null map is skipped; otherwise its entries are applied before any SettingCfg.
		Map<String, String> clientSaveMap = resp.getClientSaveMap();
		if (clientSaveMap != null) {
			ConfigApplier.getInstance().applyExtraSettings(clientSaveMap, updatedMap);
		}
		// Entries are handled in list order, so when two share a type the later one is applied
		// last.
		for (SettingCfg cfg : list) {
			Log.v("cfg", "cfg.type : " + cfg.type);
			StatCfg statCfg;
			DownloadCfg downCfg;
			UpdateCfg updateCfg;
			WebviewCfg webviewCfg;
			AutoDownloadCfg autoDownloadCfg;
			SmartCardCfgList smartCardCfgList;
			byte[] key;
			CommonCfg commonCfg;

			// Types 11 and 12 are checked out of numeric order; 14 and any other unlisted value
			// are ignored.
			byte type = cfg.type;
			if (type == 1) {
				TimerCfg timerCfg = (TimerCfg) JceSerializer.parseJceStruct(
						cfg.data, TimerCfg.class);       
				if (timerCfg != null) {
					// Timer sub-types 1 to 5 and 30 each have their own apply method; any other
					// sub-type is dropped without error.
					if (timerCfg.type == 1) {
						ConfigApplier.getInstance().applyUnionUpdateConfig(timerCfg, updatedMap);
					} else if (timerCfg.type == 2) {
						ConfigApplier.getInstance().applySettingSyncConfig(timerCfg, updatedMap);
					} else if (timerCfg.type == 3) {
						ConfigApplier.getInstance().applyAppUpdateCheckConfig(timerCfg, updatedMap);
					} else if (timerCfg.type == 4) {
						ConfigApplier.getInstance().applySelfUpdateCheckConfig(timerCfg, updatedMap);
					} else if (timerCfg.type == 5) {
						ConfigApplier.getInstance().applyHomePageConfig(timerCfg, updatedMap);
					} else if (timerCfg.type == 30) {
						ConfigApplier.getInstance().applySystemInstallCheckConfig(timerCfg, updatedMap);
					}
				}
			} else if (type == 2) {
				statCfg = (StatCfg) JceSerializer.parseJceStruct(cfg.data,
						StatCfg.class);
				ConfigApplier.getInstance().applyStatConfig(statCfg, updatedMap);
			} else if (type == 3) {
				downCfg = (DownloadCfg) JceSerializer.parseJceStruct(cfg.data,
						DownloadCfg.class);
				ConfigApplier.getInstance().applyDownloadConfig(downCfg, updatedMap);
			} else if (type == 4) {
				updateCfg = (UpdateCfg) JceSerializer.parseJceStruct(cfg.data,
						UpdateCfg.class);
				// cfg.extra is parsed as a long and sent with the struct to UpdateTimeSpan instead
				// of ConfigApplier, so this entry adds nothing to updatedMap.
				UpdateTimeSpan.applyUpdateCfg(StringUtils.parseLong(cfg.extra), updateCfg);
			} else if(type == 5) {
				webviewCfg = (WebviewCfg) JceSerializer.parseJceStruct(cfg.data,
						WebviewCfg.class);
				ConfigApplier.getInstance().applyWebviewConfig(webviewCfg, updatedMap);
			} else if (type == 6) {
				autoDownloadCfg = (AutoDownloadCfg) JceSerializer.parseJceStruct(cfg.data,
						AutoDownloadCfg.class);
				if (autoDownloadCfg != null) {
					// The config is saved before refreshConditions runs; then its screen-on and
					// screen-off task parts are applied into updatedMap.
					AppSingletonManager.getInstance().saveAutoDownloadCfg(autoDownloadCfg);
					WiseDownloadManager.getInstance().refreshConditions();
					ConfigApplier.getInstance().applyScreenOnTaskConfig(
							autoDownloadCfg.getScreenOnTaskCfg(), updatedMap);
					ConfigApplier.getInstance().applyScreenOffTaskConfig(
							autoDownloadCfg.getScreenOffTaskCfg(), updatedMap);
				}
			} else if (type == 7) {
				smartCardCfgList = (SmartCardCfgList) JceSerializer.parseJceStruct(cfg.data,
						SmartCardCfgList.class);
				if (smartCardCfgList != null) {
					// Smart card settings go straight to SmartCardManager and add nothing to
					// updatedMap.
					SmartCardManager.getInstance().updateSettings(smartCardCfgList);
				}
			} else if (type == 8) {
				// Type 8 passes the raw bytes unparsed to applyRawBytes; type 16 passes its raw
				// bytes to clearRawBytes instead.
				key = cfg.data;
				ConfigApplier.getInstance().applyRawBytes(key, updatedMap);
			} else if (type == 9) {
				commonCfg = (CommonCfg) JceSerializer.parseJceStruct(cfg.data, CommonCfg.class);
				if (commonCfg != null) {
					ConfigApplier.getInstance().applyCommonConfig(commonCfg, updatedMap);
				}
			} else if (type == 10) {
				UserTaskCfg usertask = (UserTaskCfg) JceSerializer.parseJceStruct(cfg.data, UserTaskCfg.class);
				if (usertask != null) {
					Log.i("ig", "<<UserTask=" + usertask.toString());
					// Stored in the singleton as is; nothing is added to updatedMap.
					AppSingletonManager.getInstance().setUserTaskCfg(usertask);
				}
			} else if (type == 12) {
				CSProtocolCfg csCfg = (CSProtocolCfg) JceSerializer.parseJceStruct(cfg.data, CSProtocolCfg.class);
				if (csCfg != null) {
					// Each of the four values is written only when it differs from the stored one,
					// read with default 0 or false; an updatePeriod of 0 with nothing stored
					// writes nothing.
					if (csCfg.updatePeriod != SettingsManager.getInstance().getInt("auth_protocol_update_period", 0)) {
						SettingsManager.getInstance().saveValue("auth_protocol_update_period", Integer.valueOf(csCfg.updatePeriod));
					}
					if (csCfg.eventCausePeriod != SettingsManager.getInstance().getInt("auth_protocol_event_cause_period", 0)) {
						SettingsManager.getInstance().saveValue("auth_protocol_event_cause_period", Integer.valueOf(csCfg.eventCausePeriod));
					}
					if (csCfg.failNotTryPeriod != SettingsManager.getInstance().getInt("auth_protocol_fail_nottry_period", 0)) {
						SettingsManager.getInstance().saveValue("auth_protocol_fail_nottry_period", Integer.valueOf(csCfg.failNotTryPeriod));
					}
					if (csCfg.logSt != SettingsManager.getInstance().getBoolean("auth_protocol_log_st", false)) {
						SettingsManager.getInstance().saveValue("auth_protocol_log_st", Boolean.valueOf(csCfg.logSt));
					}
				}
			} else if (type == 11) {
				// 收到自启动的配置并解析保存到数据库中
				XLog.d("AutoStartTrace", "get autostart setting");
				AutoStartCfg autoStartCfg = (AutoStartCfg) JceSerializer.parseJceStruct(cfg.data, AutoStartCfg.class);
				// A new table object is made for each type-11 entry and the config goes to the
				// database, not through ConfigApplier, so nothing reaches updatedMap.
				AutoStartConfigTable dbTable = new AutoStartConfigTable();
				dbTable.saveConfig(autoStartCfg);
			}else if(type == 13) {
				NpcListCfg npcListCfg = (NpcListCfg) JceSerializer.parseJceStruct(cfg.data,NpcListCfg.class);
				if(npcListCfg != null) {
					// Stored in the singleton only; no listener entry is added.
					AppSingletonManager.getInstance().saveNpcCfg(npcListCfg);
				}
			} else if (type == 15) {
				DownloadCheckCfg mDownloadCheckCfg = (DownloadCheckCfg) JceSerializer.parseJceStruct(cfg.data,DownloadCheckCfg.class);
				if (mDownloadCheckCfg != null) {
					ConfigApplier.getInstance().applyDownloadCheckConfig(mDownloadCheckCfg, updatedMap);
				}
			} else if (type == 16) {
				key = cfg.data;
				ConfigApplier.getInstance().clearRawBytes(key, updatedMap);
			}
		}

		//notify all
		ConfigApplier.getInstance().notifyListeners(updatedMap);

		//客户端UTC的时间差,用于进行简单的时差对齐
		SettingsManager.getInstance().setServerTimeOffset(resp.serverTime - System.currentTimeMillis());
	}

	@Override
	protected void onRequestFailed(int reqSerial, int errCode, JceStruct request, JceStruct response) {
		// Only logs; nothing already applied is changed and no listener is called.
		XLog.d("SettingTrace", getClass().getSimpleName() + " onRequestFailed...." + errCode);
	}

}
