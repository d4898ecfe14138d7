package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.login.WtLoginManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.AppServer;

import oicq.wlogin_sdk.request.WtloginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDetailCommentsTest {

    @After
    public void tearDown() {
        WtloginHelper.clearAccounts();
    }

    /** The person has the app's current version installed, as commenting asks. */
    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = "2.2.0";
        info.signatures = new Signature[] {new Signature("0102")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ApkResourceManager.getInstance().onPackageAdded(packageName, true);
    }

    /** Taps the write-comment button and gives the dialog that opens. */
    private static Dialog openCommentBox(Activity detail) {
        detail.findViewById(R.id.detail_write_comment).performClick();
        ShadowLooper.idleMainLooper();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        return box;
    }

    private static void submit(Dialog box, int stars, String text) {
        ((RatingBar) ((LinearLayout) box.findViewById(R.id.app_ratingview)).getChildAt(0)).setRating(stars);
        ((EditText) box.findViewById(R.id.pop_content)).setText(text);
        box.findViewById(R.id.pop_input_submit).performClick();
    }

    /** The text of a row of the comment list, counted from the top. */
    private static String rowText(Activity detail, int row) {
        LinearLayout list = (LinearLayout) detail.findViewById(R.id.app_detail_view);
        View item = list.getChildAt(row);
        return String.valueOf(((TextView) item.findViewById(R.id.content)).getText());
    }

    /** The tab whose label shows the text. */
    private static View tab(View view, String label) {
        if (view instanceof TextView && view.getId() == R.id.tab_text
                && label.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tab(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void commentsTabListsTheServersCommentsWithTheRatings() throws Exception {
        AppServer.start();
        Activity detail = DetailLinkOpener.openLink("tmast://appdetails?pname=org.example.chessmaster");
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(detail.getWindow().getDecorView(), "Chess Master")));

        tab(detail.getWindow().getDecorView(), detail.getString(R.string.appdetail_tab_comment)).performClick();
        assertTrue(DetailLinkOpener.waitDrawing(detail.getWindow().getDecorView(), () -> ScreenTestViews.showsText(
                detail.findViewById(R.id.app_detail_view), "Strong engine: level 8 beats me every time.")));
        assertTrue(ScreenTestViews.showsText(detail.findViewById(R.id.app_detail_view), "Fine, though the board is small"));
        // 1899 of the 3200 people who rated it gave five stars; the five-star row comes first.
        assertEquals("59.3%", String.valueOf(((TextView) detail.findViewById(R.id.five_count)).getText()));
        assertEquals("0.0%", String.valueOf(((TextView) detail.findViewById(R.id.one_count)).getText()));
    }

    @Test
    public void aPostWithoutStarsIsRefusedARatedPostAppearsAndASecondPostChangesIt() throws Exception {
        AppServer.start();
        install("org.example.chessmaster", 22);
        WtloginHelper.setAccount("20001", 20001L, "secret", "Rook fan");
        WtLoginManager.getInstance().requestSigWithPasswd(WtLoginManager.localUin, "20001", "secret");
        ShadowLooper.idleMainLooper();

        // Opened from a list of apps, as its rows open the detail page.
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 2003;
        app.packageName = "org.example.chessmaster";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivityV5.class).putExtra("simpleModeInfo", app);
        Activity detail = Robolectric.buildActivity(AppDetailActivityV5.class, intent).setup().get();
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(detail.getWindow().getDecorView(), "Chess Master")));
        tab(detail.getWindow().getDecorView(), detail.getString(R.string.appdetail_tab_comment)).performClick();
        assertTrue(DetailLinkOpener.waitDrawing(detail.getWindow().getDecorView(), () -> ScreenTestViews.showsText(
                detail.findViewById(R.id.app_detail_view), "Fine, though the board is small on my phone.")));

        // Without stars nothing is sent.
        Dialog box = openCommentBox(detail);
        submit(box, 0, "No stars");
        assertEquals(detail.getString(R.string.comment_rating_required), ShadowToast.getTextOfLatestToast());
        assertTrue(box.isShowing());
        box.findViewById(R.id.cancel_input).performClick();

        submit(openCommentBox(detail), 4, "Clear and quick to play.");
        assertTrue(ScreenTestViews.waitFor(() -> "Clear and quick to play.".equals(rowText(detail, 0))));
        assertEquals(detail.getString(R.string.write_comment_succ), ShadowToast.getTextOfLatestToast());

        // The box opens on the comment just posted; sending it again changes that comment.
        box = openCommentBox(detail);
        assertEquals("Clear and quick to play.", ((EditText) box.findViewById(R.id.pop_content)).getText().toString());
        submit(box, 5, "Clear, quick, and the hints help.");
        assertTrue(ScreenTestViews.waitFor(() -> "Clear, quick, and the hints help.".equals(rowText(detail, 0))));
        assertFalse(ScreenTestViews.showsText(detail.getWindow().getDecorView(), "Clear and quick to play."));
        assertEquals("Fine, though the board is small on my phone.", rowText(detail, 1));
    }

    @Test
    public void tappingACommentOpensTheReplyScreenAndTheReplyShowsUnderTheComment() throws Exception {
        AppServer.start();
        Activity detail = DetailLinkOpener.openLink("tmast://appdetails?pname=org.example.chessmaster&pageindex=1");
        LinearLayout[] row = new LinearLayout[1];
        assertTrue(ScreenTestViews.waitFor(() -> (row[0] = commentRow(detail, "Good app, but I would like an undo button.")) != null));

        row[0].performClick();
        Activity reply = DetailLinkOpener.openNext();
        ((EditText) reply.findViewById(R.id.edit_text)).setText("Shake the phone to undo.");
        reply.findViewById(R.id.reply_hint_view).performClick();
        assertTrue(reply.isFinishing());
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(
                commentRow(detail, "Good app, but I would like an undo button."), "Shake the phone to undo.")));
    }

    /** The comment list's row showing the text. */
    private static LinearLayout commentRow(Activity detail, String text) {
        LinearLayout list = (LinearLayout) detail.findViewById(R.id.app_detail_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            if (content != null && text.equals(String.valueOf(((TextView) content).getText()))) {
                return (LinearLayout) list.getChildAt(i);
            }
        }
        return null;
    }
}
