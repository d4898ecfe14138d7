package com.tencent.downloadsdk;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * One network record of a task (network type, short and full record, time), stored with the task
 * as a list.
 */
public class NetworkRecord {
    public int networkType;
    public String reducedRecord;
    public String fullRecord;
    public long timestamp;

    /** Serializes the records for the task table. */
    public static byte[] toBytes(List<NetworkRecord> records) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(records.size());
            for (NetworkRecord record : records) {
                out.writeInt(record.networkType);
                out.writeUTF(record.reducedRecord == null ? "" : record.reducedRecord);
                out.writeUTF(record.fullRecord == null ? "" : fitUtf(record.fullRecord));
                out.writeLong(record.timestamp);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }

    /** Shortens a string so that its modified UTF-8 form fits the 65535-byte limit of writeUTF. */
    private static String fitUtf(String s) {
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            len += (c >= 0x0001 && c <= 0x007F) ? 1 : (c <= 0x07FF ? 2 : 3);
            if (len > 65535) {
                return Character.isHighSurrogate(s.charAt(i - 1)) ? s.substring(0, i - 1) : s.substring(0, i);
            }
        }
        return s;
    }

    /** Two records are the same when they were taken on the same network with the same short record. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NetworkRecord)) {
            return false;
        }
        NetworkRecord other = (NetworkRecord) o;
        return networkType == other.networkType && TextUtils.equals(reducedRecord, other.reducedRecord);
    }

    @Override
    public int hashCode() {
        return 31 * networkType + (reducedRecord == null ? 0 : reducedRecord.hashCode());
    }
}
