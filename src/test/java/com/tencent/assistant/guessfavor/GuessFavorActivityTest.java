package com.tencent.assistant.guessfavor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.TestAppStart;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.component.DownloadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuessFavorActivityTest {

    @Test
    public void linkListsTheServersAppsAndDownloadStartsOne() throws Exception {
        AppServer.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://guessfavor"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LinkProxyActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(LinkProxyActivity.class, link).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GuessFavorActivity activity = Robolectric.buildActivity(GuessFavorActivity.class, next).setup().get();
        ListView list = activity.findViewById(R.id.listview);

        // The server's best-rated app heads the list.
        assertTrue(TestAppStart.waitFor(10, () -> list.isShown() && list.getChildCount() > 0));
        View row = list.getChildAt(0);
        assertEquals("Bubble Pop", ((TextView) row.findViewById(R.id.title_text_3)).getText().toString());
        SimpleAppModel app = (SimpleAppModel) list.getItemAtPosition(0);
        DownloadButton download = row.findViewById(R.id.download_button_2);
        assertEquals(activity.getString(R.string.file_button_download), download.getText().toString());

        assertNull(DownloadProxy.getInstance().getAppDownloadInfo(app));
        download.performClick();
        assertTrue(TestAppStart.waitFor(10, () -> DownloadProxy.getInstance().getAppDownloadInfo(app) != null));
    }
}
