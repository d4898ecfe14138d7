package com.tencent.assistant.event;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.listener.UIEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    static class Recorder implements UIEventListener {
        final List<Integer> seen = new ArrayList<Integer>();

        @Override
        public void handleUIEvent(Message msg) {
            seen.add(msg.what);
        }
    }

    @Test
    public void eventReachesOnlyItsListenersUntilRemoved() {
        EventDispatcher bus = AstApp.getEventDispatcher();
        Recorder installs = new Recorder();
        Recorder other = new Recorder();
        AstApp.self().getEventController().addUIEventListener(1026, installs);
        bus.addUIEventListener(1027, other);

        bus.sendMessage(bus.obtainMessage(1026, "pkg"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, installs.seen.size());
        assertEquals(0, other.seen.size());

        bus.removeUIEventListener(1026, installs);
        bus.sendMessage(bus.obtainMessage(1026, "pkg"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, installs.seen.size());
    }
}
