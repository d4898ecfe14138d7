package com.tencent.assistantv2.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.tencent.assistant.link.LinkProxyActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** Opens screens as Android does: a tapped link through the app's link activity, a started intent. */
final class DetailLinkOpener {

    private DetailLinkOpener() {
    }

    /** Puts the phone on Wi-Fi, where the detail page shows its pictures. */
    static void onWifi() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the link and opens the screen the app starts for it. */
    static Activity openLink(String link) throws ClassNotFoundException {
        Robolectric.buildActivity(LinkProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return openNext();
    }

    /**
     * Like ScreenTestViews.waitFor, but draws the screen on each step as a phone does every frame,
     * so a pager moves on to the page it was sent to.
     */
    static boolean waitDrawing(View screen, BooleanSupplier condition) throws InterruptedException {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        return ScreenTestViews.waitFor(() -> {
            screen.draw(new Canvas(frame));
            return condition.getAsBoolean();
        });
    }

    /** Opens the activity the app started last. */
    static Activity openNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
