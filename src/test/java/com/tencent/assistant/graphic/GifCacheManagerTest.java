package com.tencent.assistant.graphic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifCacheManagerTest {

    /** A 7x5 two-frame GIF (red for 200 ms, then blue), with an application extension to skip. */
    private static final String TWO_FRAMES = "47494638396107000500810000000000ff00000000ffffffff21ff0b4e45545343415045322e30030100000021f90400140000002c00000000070005000002154c983061c2840913264c983061c2840913264c98020021f90400000000002c0000000007000500000215942851a2448912254a942851a2448912254a94a802003b";

    private static File write(byte[] data) throws Exception {
        File f = File.createTempFile("anim", ".gif");
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    @Test
    public void decodesEveryFrameWithItsDelayAndRejectsOtherFiles() throws Exception {
        byte[] gif = new byte[TWO_FRAMES.length() / 2];
        for (int i = 0; i < gif.length; i++) {
            gif[i] = (byte) Integer.parseInt(TWO_FRAMES.substring(2 * i, 2 * i + 2), 16);
        }
        GifResult result = GifCacheManager.getInstance().decodeGif(write(gif).getPath(), 100, 2);
        assertTrue(result.success);
        assertEquals(2, result.drawable.getNumberOfFrames());
        assertEquals(200, result.drawable.getDuration(0));

        GifResult broken = GifCacheManager.getInstance().decodeGif(write("GIF89a".getBytes()).getPath(), 100, 2);
        assertFalse(broken.success);
    }
}
