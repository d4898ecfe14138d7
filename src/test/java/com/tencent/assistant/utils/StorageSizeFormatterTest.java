package com.tencent.assistant.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageSizeFormatterTest {

    @Test
    public void sizesShowInKilobytesThenMegabytesThenGigabytes() {
        assertEquals("999KB", StorageSizeFormatter.formatSize(999 * 1024));
        assertEquals("1.46MB", StorageSizeFormatter.formatSize(1536000));
        assertEquals("1.0GB", StorageSizeFormatter.formatSize(1024L * 1024 * 1024));
    }
}
