/*
 * Holds the state the manager feeds into a handler: configs, show counters and exposure record
 * lists, each in a map keyed by an integer id. Subclasses implement canShow against those maps,
 * and judgeShow gives them the shared test of the period and daily caps. A rejected card is
 * reported through reportStatistic. Day and period windows are measured from one static
 * start-of-day value shared by all handlers.
 */
package com.tencent.assistant.manager.smartcard;

import android.util.Pair;

import com.tencent.assistant.Global;
import com.tencent.assistant.model.smartcard.ExposureRecord;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardItemState;
import com.tencent.assistant.model.smartcard.SmartCardSlot;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Show rules for one or more card types. In a stats slot, slotType counts shows today, slotIndex
 * counts shows within the config's max period, slotCount counts all shows, and slotVisible is set
 * after a click. The maps and the record methods are synchronized because records arrive from both
 * worker and calling threads.
 */
public abstract class SmartCardHandler {
    /**
     * Milliseconds in one day; both time windows below are multiples of it.
     */
    private static long dayMillis = 86400000;
    /**
     * Start of today in milliseconds, shared across handlers; 0 means not yet set, so the first
     * time check loads it.
     */
    private static long baseTime = 0;
    protected Map<Integer, SmartCardSlot> statsMap = Collections.synchronizedMap(new HashMap());
    protected Map<Integer, SmartCardConfigModel> configMap = Collections.synchronizedMap(new HashMap());
    protected Map<Integer, List<ExposureRecord>> reportMap = Collections.synchronizedMap(new HashMap());

    public synchronized void recordShow(SmartCardItemState s) {
        if (s != null) {
            // A missing slot is created only in memory and stored at the end, so a first click
            // also creates it.
            SmartCardSlot stat = this.statsMap.get(Integer.valueOf(s.getItemId()));
            if (stat == null) {
                stat = new SmartCardSlot();
                stat.slotCardType = s.itemType;
                stat.slotSubType = s.itemSubType;
            }
            if (s.itemClicked) {
                stat.slotVisible = true;
            }
            if (s.itemShown) {
                // itemTime is in seconds, so it is scaled to milliseconds before the window
                // checks.
                if (isInCurrentDay(s.itemTime * 1000L)) {
                    stat.slotType++;
                }
                int storeKey = s.getItemId();
                SmartCardConfigModel conf = this.configMap.get(Integer.valueOf(storeKey));
                // Without a config the period window defaults to 7 days.
                int period = conf != null ? conf.cfgMaxPeriod : 7;
                boolean inPeriod = false;
                if (isInPeriod(s.itemTime * 1000L, (long) period)) {
                    stat.slotIndex++;
                    inPeriod = true;
                }
                stat.slotCount++;
                if (Global.isDev()) {
                    XLog.d("SmartCard", "period:" + period + ",storeKey:" + storeKey + ",weekShowCount:" + stat.slotIndex + ",isInThePeriod:" + inPeriod + ",total show count:" + stat.slotCount + ",type:" + s.itemType + ",this:" + this);
                }
            }
            // The slot is looked up under the item's id but stored under the slot's own id.
            this.statsMap.put(Integer.valueOf(stat.getSlotId()), stat);
        }
    }

    public synchronized void recordReport(ExposureRecord record) {
        if (record != null) {
            // Records are grouped by itemId; the first one for an id starts a new list, and
            // duplicates are kept.
            List<ExposureRecord> records = this.reportMap.get(Integer.valueOf(record.itemId));
            if (records == null) {
                records = new ArrayList<>();
            }
            records.add(record);
            this.reportMap.put(Integer.valueOf(record.itemId), records);
        }
    }

    public void putConfig(SmartCardConfigModel conf) {
        this.configMap.put(Integer.valueOf(conf.getCfgId()), conf);
    }

    public void onCardUpdated(SmartCardBaseModel card) {
    }

    public abstract boolean canShow(SmartCardBaseModel smartCardBaseModel, List<Long> list);

    /**
     * The event id is 202900 plus the card type; extraData carries the subtype, the type and the
     * suffix that tells which check failed.
     */
    public void reportStatistic(int slot, String extraData, int type) {
        STInfoV2 st = new STInfoV2(202900 + type, "-1", slot, "-1", 100);
        st.extraData = extraData;
        StatReporter.reportSTInfo(st);
    }

    private static void refreshBaseTime() {
        // The start of day is reloaded only once more than a day has passed since the stored
        // value, so it moves on at the first check after the day ends.
        if (System.currentTimeMillis() - baseTime > dayMillis) {
            baseTime = DateUtils.getTodayStartMillis();
        }
    }

    protected static boolean isInCurrentDay(long timeStamp) {
        refreshBaseTime();
        // Both bounds are strict, so a timestamp exactly at the start of today is not counted.
        return timeStamp - baseTime > 0 && timeStamp - baseTime < dayMillis;
    }

    // True if the timestamp lies after the start of the day (period - 1) days before today.
    protected static boolean isInPeriod(long timeStamp, long period) {
        refreshBaseTime();
        // Example with period 7: the sum is positive when the timestamp is later than six days
        // before today's start; with period 1 only times after today's start pass.
        return (timeStamp - baseTime) + ((period - 1) * dayMillis) > 0;
    }

    public Pair<Boolean, SmartCardSlot> judgeShow(SmartCardBaseModel smartCardModel) {
        SmartCardSlot stat = this.statsMap.get(Integer.valueOf(smartCardModel.cardType));
        SmartCardConfigModel conf = this.configMap.get(Integer.valueOf(smartCardModel.cardType));
        // A first call stores an empty slot for the card type, so the caps compare against zero.
        if (stat == null) {
            stat = new SmartCardSlot();
            stat.slotSubType = smartCardModel.cardSubType;
            stat.slotCardType = smartCardModel.cardType;
            this.statsMap.put(Integer.valueOf(stat.slotCardType), stat);
        }
        boolean result = false;
        if (conf == null) {
            result = false;
        } else {
            if (Global.isDev()) {
                XLog.d("SmartCard", "Common ShowJupge:type=" + smartCardModel.cardType + ", todayShowCount = " + stat.slotType + " maxDayShowCount = " + conf.cfgPeriod + " weekShowCount = " + stat.slotIndex + " maxWeekShowCount = " + conf.cfgPriority + ",smartcardModel=" + smartCardModel);
            }
            // The period cap is tested first, so when both caps are reached the statistic carries
            // suffix 1; a missing config rejects without any statistic.
            if (stat.slotIndex >= conf.cfgPriority) {
                result = false;
                reportStatistic(smartCardModel.cardPeriod, smartCardModel.cardSubType + "||" + smartCardModel.cardType + "|1", smartCardModel.cardType);
            } else if (stat.slotType >= conf.cfgPeriod) {
                result = false;
                reportStatistic(smartCardModel.cardPeriod, smartCardModel.cardSubType + "||" + smartCardModel.cardType + "|2", smartCardModel.cardType);
            } else {
                result = true;
            }
        }
        return Pair.create(Boolean.valueOf(result), stat);
    }
}
