/*
 * Pairs stored blobs with their row ids, index for index.
 */
package com.tencent.assistant.db.table;

import java.util.List;

public class StDataBundle {
    public List<byte[]> blobs;
    public List<Long> ids;
}
