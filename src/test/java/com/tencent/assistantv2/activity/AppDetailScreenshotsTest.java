package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.pictureprocessor.ShowPictureActivity;
import com.tencent.assistant.component.PicView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDetailScreenshotsTest {

    private static void images(View view, List<TXImageView> found) {
        if (view instanceof TXImageView && view.isShown() && view.getTag() instanceof String) {
            found.add((TXImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Opens the activity the intent names, as Android does for a started activity. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void screenshotsShowTheServersPicturesAndOpenInTheViewer() throws Exception {
        // The phone is on Wi-Fi, where the detail page shows its pictures.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppServer server = AppServer.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://appdetails?pname=org.example.chessmaster"));
        Robolectric.buildActivity(com.tencent.assistant.link.LinkProxyActivity.class, link).setup();
        Activity detail = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String shot = "http://127.0.0.1:" + server.getPort() + "/img/shot_2003_";
        List<TXImageView> strip = new ArrayList<TXImageView>();
        assertTrue(ScreenTestViews.waitFor(() -> {
            strip.clear();
            images(detail.findViewById(R.id.horizonscroll_pic_content_view), strip);
            return strip.size() > 1 && strip.get(1).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) strip.get(1).getDrawable()).getBitmap().getHeight() == 400;
        }));
        assertEquals(shot + "1.png", strip.get(0).getTag());
        assertEquals(shot + "2.png", strip.get(1).getTag());

        strip.get(1).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
        Activity pictures = open(viewer);
        assertTrue(ScreenTestViews.waitFor(() -> {
            PicView page = findPage(pictures.getWindow().getDecorView(), shot + "2.png");
            return page != null && page.isDownloadSuc();
        }));
    }

    private static PicView findPage(View view, String url) {
        if (view instanceof PicView) {
            return url.equals(((PicView) view).getUrl()) ? (PicView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PicView page = findPage(((ViewGroup) view).getChildAt(i), url);
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }
}
