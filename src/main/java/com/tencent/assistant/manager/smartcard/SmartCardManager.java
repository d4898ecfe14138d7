/*
 * Routes smart-card work to per-type handlers and persists it. The shared instance starts a
 * background init that builds the handler table and replays stored configs, show records and
 * exposure records into it. Until that finishes the table is empty, so lookups return null and
 * only the database side of each event takes effect. Later events follow the same two steps:
 * update the matching handler in memory, then write to a table on a worker thread. pickCard asks
 * handlers in list order and returns the first card allowed to show.
 */
package com.tencent.assistant.manager.smartcard;

import android.util.SparseArray;

import com.tencent.assistant.Global;
import com.tencent.assistant.db.table.SmartCardSettingTable;
import com.tencent.assistant.db.table.SmartCardShowAppRecordTable;
import com.tencent.assistant.db.table.SmartCardShowRecordTable;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.ExposureRecord;
import com.tencent.assistant.model.smartcard.SmartCardAdvertiseModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardGrabModel;
import com.tencent.assistant.model.smartcard.SmartCardItemState;
import com.tencent.assistant.model.smartcard.SmartCardOpModel;
import com.tencent.assistant.model.smartcard.SmartCardPlayerModel;
import com.tencent.assistant.protocol.jce.SmartCardCfg;
import com.tencent.assistant.protocol.jce.SmartCardCfgList;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.List;

public class SmartCardManager implements SmartCardListener {
    /**
     * Lazily created by getInstance; the constructor itself starts init, so every new instance
     * schedules its own init.
     */
    private static SmartCardManager instance = null;
    private SmartCardSettingTable settingTable = new SmartCardSettingTable();
    /**
     * Replaced as a whole by registerHandlers; volatile lets other threads see the filled table
     * once it is assigned.
     */
    volatile SparseArray<SmartCardHandler> handlers = new SparseArray<>();
    /**
     * Show and click records, and app exposure records, are written by the save tasks and read
     * back at init.
     */
    SmartCardShowRecordTable showTable = new SmartCardShowRecordTable();
    SmartCardShowAppRecordTable reportTable = new SmartCardShowAppRecordTable();

    public SmartCardManager() {
        startInit();
    }

    public static synchronized SmartCardManager getInstance() {
        SmartCardManager smartCardManager;
        // The static synchronized method and this block both lock the class object, so only one
        // instance is created.
        synchronized (SmartCardManager.class) {
            if (instance == null) {
                instance = new SmartCardManager();
            }
            smartCardManager = instance;
        }
        return smartCardManager;
    }

    private void startInit() {
        // Init runs on a worker thread, so the constructor returns before any handler exists.
        TemporaryThreadManager.get().start(new InitTask(this));
    }

    final void registerHandlers() {
        // The table is built in a local and published in one assignment, so readers never see it
        // half filled.
        SparseArray<SmartCardHandler> map = new SparseArray<>();
        TimedHandler timedHandler = new TimedHandler();
        map.put(0, timedHandler);
        RecommendUpdateCardFilter filter = new RecommendUpdateCardFilter();
        map.put(4, filter);
        map.put(1, new UpdateCardFilter());
        map.put(2, new InstallCardFilter());
        map.put(3, new PagedHandler());
        map.put(6, new CommentCardFilter());
        map.put(5, new InstalledCardFilter());
        map.put(7, new PageCardFilter());
        map.put(8, new ThresholdCardFilter());
        // One template handler serves types 9 to 15, so their configs and counters share one set
        // of maps.
        TemplateHandler templateHandler = new TemplateHandler();
        map.put(9, templateHandler);
        map.put(10, templateHandler);
        map.put(11, templateHandler);
        map.put(12, templateHandler);
        map.put(13, templateHandler);
        map.put(14, templateHandler);
        map.put(15, templateHandler);
        map.put(17, new LatestCardFilter());
        map.put(23, new RecommendCardFilter());
        map.put(24, new AppCardFilter());
        map.put(22, new PopularCardFilter());
        this.handlers = map;
    }

    final void dispatchSettings() {
        // Each stored config goes to the handler for its card type; configs for types with no
        // handler are skipped.
        List<SmartCardConfigModel> settings = this.settingTable.queryAll();
        SmartCardConfigModel s = null;
        if (settings != null && settings.size() > 0) {
            for (int i = 0; i < settings.size(); i++) {
                s = settings.get(i);
                SmartCardHandler h = this.handlers.get(s.cfgCardType);
                if (h != null) {
                    h.putConfig(s);
                }
            }
        }
    }

    final void dispatchShowRecords() {
        List<SmartCardItemState> showRecords = this.showTable.queryAll();
        SmartCardItemState record = null;
        if (showRecords != null && showRecords.size() > 0) {
            for (int i = 0; i < showRecords.size(); i++) {
                record = showRecords.get(i);
                // Replaying stored show records rebuilds the day, period and total counters; this
                // needs configs loaded first, since recordShow reads each config's period.
                SmartCardHandler h = this.handlers.get(record.itemType);
                if (h != null) {
                    h.recordShow(record);
                }
            }
        }
    }

    public void dispatchReports() {
        List<ExposureRecord> reports = this.reportTable.queryAll();
        ExposureRecord record = null;
        if (reports != null && reports.size() > 0) {
            for (int i = 0; i < reports.size(); i++) {
                record = reports.get(i);
                if (record != null) {
                    // Exposure records are routed by itemId, which reportShowWithApp fills with
                    // the card type.
                    SmartCardHandler h = this.handlers.get(record.itemId);
                    if (h != null) {
                        h.recordReport(record);
                    }
                }
            }
        }
    }

    final void cleanupOldRecords() {
        // Records older than 30 days are deleted before the replay, so they never reach the
        // counters.
        this.showTable.deleteRecordsBefore(DateUtils.daysAgoMillis(30));
        this.reportTable.deleteRecordsBefore(DateUtils.daysAgoMillis(30));
    }

    public SmartCardBaseModel pickCard(List<SmartCardBaseModel> cards, List<Long> removeIds) {
        if (cards == null || cards.size() <= 0) {
            return null;
        }
        // Cards are tried in list order; for types 0, 17, 23 and 24 the card's own fields are
        // first turned into a config before its handler judges it.
        for (int i = 0; i < cards.size(); i++) {
            SmartCardBaseModel card = cards.get(i);
            if (card.cardType == 0) {
                handleTimed(card);
            } else if (card.cardType == 17) {
                handlePromo(card);
            } else if (card.cardType == 23) {
                handleApp(card);
            } else if (card.cardType == 24) {
                handleNotice(card);
            }
            SmartCardHandler h = this.handlers.get(card.cardType);
            // The first accepted card is returned; removeIds is passed through to the handler, and
            // null comes back when none is accepted.
            if (h != null && h.canShow(card, removeIds)) {
                return card;
            }
        }
        return null;
    }

    public void dispatchCard(SmartCardBaseModel card) {
        SmartCardHandler h;
        // Cards whose type has no handler are left unchanged.
        if (card != null && (h = this.handlers.get(card.cardType)) != null) {
            h.onCardUpdated(card);
        }
    }

    public boolean handleTimed(SmartCardBaseModel card) {
        if (card == null || !(card instanceof SmartCardOpModel)) {
            return false;
        }
        SmartCardOpModel smartCardOp = (SmartCardOpModel) card;
        // Field mapping read by TimedHandler: opIndex becomes the daily cap, opFlag the total cap,
        // and opCode the last second at which the card may show.
        SmartCardConfigModel conf = new SmartCardConfigModel();
        conf.cfgCardType = smartCardOp.cardType;
        conf.cfgSubType = smartCardOp.cardSubType;
        conf.cfgPeriod = smartCardOp.opIndex;
        conf.cfgLimit = smartCardOp.opFlag;
        conf.cfgEnabled = smartCardOp.enabled;
        conf.cfgLastShowTime = smartCardOp.opCode;
        SmartCardHandler h = this.handlers.get(conf.cfgCardType);
        // The config is applied in memory at once so the following canShow sees it; only the
        // database write is deferred.
        if (h != null) {
            h.putConfig(conf);
        }
        TemporaryThreadManager.get().start(new ApplySettingTask(this, conf));
        return true;
    }

    public boolean handlePromo(SmartCardBaseModel card) {
        if (card == null || !(card instanceof SmartCardGrabModel)) {
            return false;
        }
        SmartCardGrabModel grabModel = (SmartCardGrabModel) card;
        // Grab fields fill the same config slots: start into cfgPeriod, end into cfgLimit, type
        // into cfgLastShowTime.
        SmartCardConfigModel conf = new SmartCardConfigModel();
        conf.cfgCardType = grabModel.cardType;
        conf.cfgSubType = grabModel.cardSubType;
        conf.cfgPeriod = grabModel.grabStart;
        conf.cfgLimit = grabModel.grabEnd;
        conf.cfgEnabled = grabModel.grabEnabled;
        conf.cfgLastShowTime = grabModel.grabType;
        SmartCardHandler h = this.handlers.get(conf.cfgCardType);
        if (h != null) {
            h.putConfig(conf);
        }
        TemporaryThreadManager.get().start(new UpdateSettingTask(this, conf));
        return true;
    }

    public boolean handleApp(SmartCardBaseModel card) {
        if (card == null || !(card instanceof SmartCardPlayerModel)) {
            return false;
        }
        SmartCardPlayerModel playerModel = (SmartCardPlayerModel) card;
        // Only type, subtype, visibility and last show time are set; the other config fields keep
        // the values of a new model.
        SmartCardConfigModel conf = new SmartCardConfigModel();
        conf.cfgCardType = playerModel.cardType;
        conf.cfgSubType = playerModel.cardSubType;
        conf.cfgEnabled = playerModel.playerVisible;
        conf.cfgLastShowTime = playerModel.playerTime;
        SmartCardHandler h = this.handlers.get(conf.cfgCardType);
        if (h != null) {
            h.putConfig(conf);
        }
        TemporaryThreadManager.get().start(new RemoveSettingTask(this, conf));
        return true;
    }

    public boolean handleNotice(SmartCardBaseModel card) {
        if (card == null || !(card instanceof SmartCardAdvertiseModel)) {
            return false;
        }
        SmartCardAdvertiseModel advertiseModel = (SmartCardAdvertiseModel) card;
        SmartCardConfigModel conf = new SmartCardConfigModel();
        conf.cfgCardType = advertiseModel.cardType;
        conf.cfgSubType = advertiseModel.cardSubType;
        conf.cfgPeriod = advertiseModel.advertiseType;
        conf.cfgLimit = advertiseModel.advertiseStyle;
        conf.cfgEnabled = advertiseModel.shown;
        conf.cfgLastShowTime = advertiseModel.advertiseId;
        // Unlike the other handle methods, the config reaches the handler only when
        // NotifySettingTask runs on the worker thread, not before this method returns.
        TemporaryThreadManager.get().start(new NotifySettingTask(this, conf));
        return true;
    }

    public boolean updateSettings(SmartCardCfgList cfgList) {
        // Null or empty input returns false; otherwise the result is true, even if some entries
        // are null or fail to save.
        if (cfgList == null || cfgList.cfgs == null || cfgList.cfgs.size() <= 0) {
            return false;
        }
        if (Global.isDev()) {
            XLog.d("SmartCard", "updateSetting fromm getsetting. size:" + cfgList.cfgs.size());
        }
        for (int i = 0; i < cfgList.cfgs.size(); i++) {
            SmartCardCfg cfg = cfgList.cfgs.get(i);
            if (cfg != null) {
                SmartCardConfigModel conf = new SmartCardConfigModel();
                conf.setCfg(cfg);
                SmartCardHandler h = this.handlers.get(conf.cfgCardType);
                if (h != null) {
                    h.putConfig(conf);
                }
                // Saved on the calling thread, unlike the handle methods, which post a task.
                saveSetting(conf);
            }
        }
        return true;
    }

    public boolean saveSetting(SmartCardConfigModel conf) {
        // True only when the insert reports a positive result.
        return this.settingTable.insertSetting(conf) > 0;
    }

    @Override
    public void reportShow(int type, int subType) {
        // A record with itemShown set advances the counters in recordShow.
        SmartCardItemState showRecord = new SmartCardItemState();
        showRecord.itemSubType = subType;
        showRecord.itemType = type;
        showRecord.itemShown = true;
        // Stored in seconds; recordShow converts it to milliseconds.
        showRecord.itemTime = System.currentTimeMillis() / 1000;
        SmartCardHandler h = this.handlers.get(showRecord.itemType);
        if (h != null) {
            h.recordShow(showRecord);
        }
        saveShowRecord(showRecord);
    }

    @Override
    public void reportShowWithApp(int type, int subType, SimpleAppModel appModel) {
        if (appModel != null) {
            ExposureRecord report = new ExposureRecord();
            // The card type goes into itemId, which routes the record, and the subtype into
            // itemType.
            report.itemType = subType;
            report.itemId = type;
            report.packageName = appModel.packageName;
            report.versionCode = appModel.versionCode;
            report.extraVersion = appModel.grayVersionCode;
            report.timestamp = System.currentTimeMillis() / 1000;
            SmartCardHandler h = this.handlers.get(report.itemId);
            if (h != null) {
                h.recordReport(report);
            }
            saveReport(report);
        }
    }

    @Override
    public void reportClick(int type, int subType) {
        SmartCardItemState s = new SmartCardItemState();
        s.itemSubType = subType;
        s.itemType = type;
        // Only itemClicked is set, so recordShow marks the slot as clicked without changing any
        // counter.
        s.itemClicked = true;
        s.itemTime = System.currentTimeMillis() / 1000;
        SmartCardHandler h = this.handlers.get(s.itemType);
        if (h != null) {
            h.recordShow(s);
        }
        saveShowRecord(s);
    }

    public void onCardExposure(int type, int subType) {
        // Exposure of a card counts as a show.
        reportShow(type, subType);
    }

    public void onCardAppExposure(int type, int subType, SimpleAppModel appModel) {
        reportShowWithApp(type, subType, appModel);
    }

    /** Closing a card is recorded as a click on it. */
    public void onCardClosed(int type, int subType) {
        reportClick(type, subType);
    }

    public void saveShowRecord(SmartCardItemState record) {
        // The write runs on a worker thread and its result is not reported back.
        TemporaryThreadManager.get().start(new SaveShowRecordTask(this, record));
    }

    public void saveReport(ExposureRecord report) {
        TemporaryThreadManager.get().start(new SaveReportTask(this, report));
    }
}
