/*
 * Maps a stat type code to the JCE struct class that its stored bytes are parsed as;
 * StatDebugLogger uses it to decode payloads before dumping them. Any code without a case returns
 * null, which makes the dump skip that type entirely.
 */
package com.tencent.assistantv2.st;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.StatApiInvoking;
import com.tencent.assistant.protocol.jce.StatAppInstall;
import com.tencent.assistant.protocol.jce.StatAppUnInstall;
import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistant.protocol.jce.StatConnectPC;
import com.tencent.assistant.protocol.jce.StatCostTime;
import com.tencent.assistant.protocol.jce.StatDevProcessError;
import com.tencent.assistant.protocol.jce.StatDevicePerformance;
import com.tencent.assistant.protocol.jce.StatDiffMerge;
import com.tencent.assistant.protocol.jce.StatDownloadManageAction;
import com.tencent.assistant.protocol.jce.StatMobileExchange;
import com.tencent.assistant.protocol.jce.StatNetType;
import com.tencent.assistant.protocol.jce.StatOtherAppList;
import com.tencent.assistant.protocol.jce.StatOtherCall;
import com.tencent.assistant.protocol.jce.StatPhotoBackup;
import com.tencent.assistant.protocol.jce.StatStdReport;
import com.tencent.assistant.protocol.jce.StatTraffic;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.protocol.jce.StatUserAction;

public class StatStructMapper {

    /**
     * Codes agree with the rest of this package: 5 and 6 give the same install and user-action
     * structs that StatReporter.patchStatBytes parses. 16 and 23 give the structs that
     * reportDiffMerge and reportStdLog send, and 21 is the type StatConfigHelper gives a fixed
     * threshold. Types 13 and 14 share one struct class.
     */
    public static Class<? extends JceStruct> getStructClass(int type) {
        // Case order has no effect; adding a type means adding a case here before its payloads can
        // be dumped.
        switch (type) {
            case 14: {
                return StatUpdateManageAction.class;
            }
            case 13: {
                return StatUpdateManageAction.class;
            }
            case 12: {
                return StatDownloadManageAction.class;
            }
            case 11: {
                return StatDevicePerformance.class;
            }
            case 10: {
                return StatAppUnInstall.class;
            }
            case 9: {
                return StatPhotoBackup.class;
            }
            case 8: {
                return StatMobileExchange.class;
            }
            case 7: {
                return StatConnectPC.class;
            }
            case 6: {
                return StatUserAction.class;
            }
            case 5: {
                return StatAppInstall.class;
            }
            case 18: {
                return StatApiInvoking.class;
            }
            case 3: {
                return StatTraffic.class;
            }
            case 15: {
                return StatOtherCall.class;
            }
            case 16: {
                return StatDiffMerge.class;
            }
            case 17: {
                return StatOtherAppList.class;
            }
            case 19: {
                return StatDevProcessError.class;
            }
            case 20: {
                return StatCostTime.class;
            }
            case 22: {
                return StatNetType.class;
            }
            case 23: {
                return StatStdReport.class;
            }
            case 21: {
                return StatCSChannelData.class;
            }
        }
        // Reached for every unlisted code, such as 1, 2 or 4, so callers must handle null.
        return null;
    }

}
