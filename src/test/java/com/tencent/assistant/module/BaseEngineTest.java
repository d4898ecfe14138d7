package com.tencent.assistant.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tencent.assistant.js.DomainCapabilityInfo;
import com.tencent.assistant.module.callback.DomainCapabilityCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BaseEngineTest {

    @Test
    public void failureReachesEachRegisteredCallbackOnceOnTheMainThread() {
        DomainCapabilityEngine engine = new DomainCapabilityEngine();
        final List<String> heard = new ArrayList<String>();
        DomainCapabilityCallback callback = new DomainCapabilityCallback() {
            @Override
            public void onGetDomainCapabilitySuccess(int seq, int errorCode, DomainCapabilityInfo info) {
                heard.add("success " + seq);
            }

            @Override
            public void onGetDomainCapabilityFail(int seq, int errorCode) {
                heard.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + seq + " " + errorCode);
            }
        };
        engine.register(callback);
        engine.register(callback);

        engine.onRequestFailed(4, -800, null, null);
        assertTrue(heard.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main 4 -800"), heard);

        engine.unregister(callback);
        engine.onRequestFailed(5, -1, null, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
    }
}
