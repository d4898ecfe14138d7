package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.pictureprocessor.ShowPictureActivity;
import com.tencent.assistant.component.PicView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDetailScreenshotsTest {

    private static void images(View view, List<TXImageView> found) {
        if (view instanceof TXImageView && view.isShown()) {
            found.add((TXImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static PicView page(View view, String url) {
        if (view instanceof PicView) {
            return url.equals(((PicView) view).getUrl()) ? (PicView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PicView page = page(((ViewGroup) view).getChildAt(i), url);
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }

    @Test
    public void screenshotsShowTheServersPicturesAndOpenInTheViewer() throws Exception {
        DetailLinkOpener.onWifi();
        AppServer server = AppServer.start();
        Activity detail = DetailLinkOpener.openLink("tmast://appdetails?pname=org.example.chessmaster");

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
        Activity pictures = DetailLinkOpener.openNext();
        assertEquals(ShowPictureActivity.class, pictures.getClass());
        assertTrue(ScreenTestViews.waitFor(() -> {
            PicView page = page(pictures.getWindow().getDecorView(), shot + "2.png");
            return page != null && page.isDownloadSuc();
        }));
    }
}
