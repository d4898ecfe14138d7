package com.tencent.assistant.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.nac.NetworkAccessManager;
import com.tencent.assistant.module.timer.job.SelfUpdateTimerJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own new version, offered at the start as often as the server allows (once) and declined. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateDeclinedTest {

    @Test
    public void aLaterCheckThatFailsFetchesNothing() throws Exception {
        Activity screen = SelfUpdateActivityTest.startToTheOffer();
        screen.findViewById(R.id.btn_finish).performClick();

        // The phone goes offline, and the timer's check for a new version fails.
        SettingsManager.getInstance().saveValue(NetworkAccessManager.KEY_PORT, 1);
        NetworkAccessManager.getInstance().reload();
        System.clearProperty("http.proxyHost");
        assertTrue(TestAppStart.fireJob(SelfUpdateTimerJob.class));
        String self = RuntimeEnvironment.getApplication().getPackageName();
        assertFalse(TestAppStart.waitFor(10, () -> !DownloadProxy.getInstance().getDownloadInfoListByPackage(self).isEmpty()));
    }
}
