package com.tencent.assistant.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.module.AppSearchResultEngine;
import com.tencent.assistant.module.CommentAppEngine;
import com.tencent.assistant.module.CommentDetailEngine;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.module.callback.SearchCallback;
import com.tencent.assistant.module.update.AppUpdateConst.RequestLaunchType;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.protocol.jce.Banner;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.smartcard.SmartCardCache;
import com.tencent.assistantv2.home.HomeEngine;
import com.tencent.assistantv2.home.PagerContext;
import com.tencent.assistantv2.model.callback.HomeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** The stand-in server's acceptance, through the engines the app's screens use. */
@RunWith(RobolectricTestRunner.class)
public class ServerThroughEnginesTest {
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppServer.start();
    }

    /** Runs the main looper until an engine has answered, as the app's screens wait for it. */
    private Object await() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            synchronized (heard) {
                if (!heard.isEmpty()) {
                    return heard.remove(0);
                }
            }
        }
        throw new AssertionError("no answer from the engine");
    }

    private void hear(Object answer) {
        synchronized (heard) {
            heard.add(answer);
        }
    }

    @Test
    public void homeFeedListsTheCatalogMostDownloadedFirst() throws Exception {
        HomeEngine engine = new HomeEngine();
        engine.register(new HomeCallback() {
            @Override
            public void onPageLoaded(int type, int errorCode, boolean isLast, PagerContext context, boolean fromCache,
                    List<Banner> banners, List<SimpleAppModel> appList, SmartCardCache cache) {
                hear(appList);
            }
        });
        engine.refresh();
        List<?> apps = (List<?>) await();
        assertEquals(20, apps.size());
        assertEquals("org.example.bubblepop", ((SimpleAppModel) apps.get(0)).packageName);
    }

    @Test
    public void searchFindsTheCatalogAppAndNothingForAnUnknownKeyword() throws Exception {
        AppSearchResultEngine engine = new AppSearchResultEngine();
        engine.register(new SearchCallback() {
            @Override
            public void onSearchFinished(int seq, int errorCode, boolean isFirstPage, int resultType, ArrayList<String> extraInfo,
                    boolean hasNext, List<SearchResultItem> items, long contextId, String keyword, int totalCount) {
                hear(errorCode == 0 ? items : errorCode);
            }
        });
        engine.search("Chess Master", 0);
        List<?> found = (List<?>) await();
        assertEquals(1, found.size());
        assertEquals("org.example.chessmaster", ((SearchResultItem) found.get(0)).appModel.packageName);
        engine.search("no-such-app", 0);
        assertEquals(List.of(), await());
    }

    @Test
    public void detailAndUpdateCheckCarryTheCatalogVersionForAnOlderInstall() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.filebox";
        info.versionCode = 12;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = "/data/app/org.example.filebox/base.apk";
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        // Installed packages are signed on a device; the scan of installed apps reads their signatures.
        for (String name : new String[] {info.packageName, RuntimeEnvironment.getApplication().getPackageName()}) {
            packages.getInternalMutablePackageInfo(name).signatures = new Signature[] {new Signature("0a0b")};
        }

        AppDetailEngine engine = new AppDetailEngine();
        engine.register(new AppDetailCallback() {
            @Override
            public void onGetAppInfoFinish(int seq, int errorCode, AppModelInfo appInfo, int extra) {
                hear(appInfo);
            }
        });
        SimpleAppModel app = new SimpleAppModel();
        app.packageName = "org.example.filebox";
        engine.requestAppDetail(app, (byte) 0);
        AppModelInfo detail = (AppModelInfo) await();
        assertEquals("File Box", detail.detail.appDetail.appBaseInfo.appName);
        assertEquals(30, detail.detail.appDetail.apkList.get(0).versionCode);

        UIEventListener listener = msg -> hear(msg.what);
        AstApp.self().getEventController().addUIEventListener(1016, listener);
        // As the splash does: startup reads the installed apps and starts the check once they are read.
        AstApp.getStartupTask().run();
        assertEquals(1016, await());
        assertEquals(30, AppUpdateInfoEngine.getInstance().getUpdateInfo("org.example.filebox").versionCode);
        // Location failed on every try of that check; the timer's next check is sent without it.
        AppUpdateEngine.getInstance().startUpdate(RequestLaunchType.TYPE_TIMER);
        assertEquals(1016, await());
    }

    @Test
    public void postedCommentIsListedOnTheNextCommentRequest() throws Exception {
        CommentCallback callback = new CommentCallback() {
            @Override
            public void onWriteCommentFinished(int seq, int errorCode, CommentDetail comment, long commentId) {
                hear(errorCode);
            }

            @Override
            public void onCommentListLoaded(int seq, int errorCode, boolean isFirstPage, List<CommentDetail> comments,
                    List<CommentDetail> selectedComments, boolean hasNext, byte[] pageContext, CommentDetail myComment) {
                hear(comments);
            }
        };
        CommentAppEngine post = new CommentAppEngine();
        post.register(callback);
        CommentDetail comment = new CommentDetail();
        comment.content = "Finds every file.";
        comment.score = 5;
        post.sendComment(comment, 1003, 1003030, "3.1.0", "File Box", "org.example.filebox");
        assertEquals(0, await());

        CommentDetailEngine list = new CommentDetailEngine();
        list.register(callback);
        list.startLoad(1003, 1003030, "org.example.filebox", 0);
        List<?> comments = (List<?>) await();
        assertEquals(1, comments.size());
        assertEquals("Finds every file.", ((CommentDetail) comments.get(0)).content);
    }
}
