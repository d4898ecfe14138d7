/*
 * Dumps outgoing stat payloads for inspection. Only when Global.isDev() is true does it parse each
 * byte array as the struct class mapped to its type. It appends each struct's text form to
 * sender_data.txt, framed by a header with the type, a timestamp and an end marker.
 */
package com.tencent.assistantv2.st;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.XLog;

import java.util.Iterator;
import java.util.List;

public class StatDebugLogger {

    public static void dumpSendData(byte type, List<byte[]> dataList) {
        // When isDev() is false nothing is parsed or written, and a null list also writes nothing.
        if (!Global.isDev()) {
        } else {
            if (dataList == null) {
                return;
            }
            Class<? extends JceStruct> logClass = StatStructMapper.getStructClass(type);
            // A type with no mapped struct class writes nothing at all; entries that fail to parse
            // are skipped without a separator, yet the size logged after the loop still counts
            // them.
            if (logClass != null) {
                XLog.f("******************tpye=" + type + "(" + logClass.getSimpleName() + ")" + "******************", "sender_data.txt", true);
                XLog.f(DateUtils.formatNow(), "sender_data.txt", true);
                Iterator<byte[]> iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    byte[] value = iterator.next();
                    JceStruct st = JceSerializer.parseJceStruct(value, logClass);
                    if (st == null) {
                        continue;
                    } else {
                        XLog.f(st.toString(), "sender_data.txt", true);
                        XLog.f("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", "sender_data.txt", true);
                    }
                }
                XLog.d("logFile", "********** tpye=" + type + " data Size=" + dataList.size());
                XLog.f("******************end******************", "sender_data.txt", true);
            }
        }
    }

}
