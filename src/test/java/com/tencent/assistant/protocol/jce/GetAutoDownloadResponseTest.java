package com.tencent.assistant.protocol.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;

public class GetAutoDownloadResponseTest {

    private static <T extends com.qq.taf.jce.JceStruct> T readBack(com.qq.taf.jce.JceStruct written, T empty) {
        JceOutputStream os = new JceOutputStream();
        written.writeTo(os);
        empty.readFrom(new JceInputStream(os.toByteArray()));
        return empty;
    }

    @Test
    public void nestedStructsListsAndMapsComeBackEqual() {
        GetAutoDownloadResponse rsp = new GetAutoDownloadResponse();
        rsp.ret = -3;
        rsp.setting = new AutoDownloadUserInfo(1, new ArrayList<>(java.util.Arrays.asList("a", "\u4e2d")), 0);
        AutoDownloadInfo info = new AutoDownloadInfo();
        info.packageName = "com.example.app";
        info.apkId = 1L << 40;
        info.icon = new PicInfo("http://127.0.0.1/icon.png");
        rsp.autoDownloadUpdateList = new ArrayList<>();
        rsp.autoDownloadUpdateList.add(info);
        rsp.autoDownloadSelfList = new ArrayList<>();

        GetAutoDownloadResponse back = readBack(rsp, new GetAutoDownloadResponse());
        assertEquals(rsp, back);
        assertNotSame(rsp.setting, back.setting);

        AdviceAppCollection c = new AdviceAppCollection();
        c.mpRecAppFromAppId = new HashMap<>();
        ArrayList<AdviceApp> apps = new ArrayList<>();
        apps.add(new AdviceApp());
        apps.get(0).packageName = "p";
        c.mpRecAppFromAppId.put(7L, apps);
        assertEquals(c, readBack(c, new AdviceAppCollection()));
    }

    @Test
    public void missingRequiredFieldFailsTheRead() {
        JceOutputStream os = new JceOutputStream();
        os.write(5, 0);
        try {
            new GetAutoDownloadResponse().readFrom(new JceInputStream(os.toByteArray()));
            fail("tag 1 is required");
        } catch (IllegalStateException expected) {
        }
    }
}
