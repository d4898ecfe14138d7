package com.tencent.assistant.component.smartcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.model.SimpleAppModel;

import com.tencent.assistant.model.smartcard.PersonInfo;
import com.tencent.assistant.model.smartcard.RecommendItem;
import com.tencent.assistant.model.smartcard.SmartCardAppListModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardLibaoModel;
import com.tencent.assistant.model.smartcard.SmartCardModel;
import com.tencent.assistant.model.smartcard.SmartCardOpModel;
import com.tencent.assistant.model.smartcard.SmartCardRecommendModel;
import com.tencent.assistant.model.smartcard.SmartCardSelfUpdateModel;
import com.tencent.assistant.protocol.jce.SmartCardTemplate;
import com.tencent.assistant.protocol.jce.SmartCardTemplateItem;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.adapter.smartlist.SmartListCardParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SmartcardFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SmartListCardParams params = new SmartListCardParams();

    private ISmartcard create(SmartCardBaseModel model) {
        return SmartcardFactory.getInstance().createSmartcard(context, model, null, 0, params, null);
    }

    @Test
    public void knownTypesGetTheirCardClass() {
        SmartCardOpModel topic = new SmartCardOpModel();
        topic.cardType = 0;
        assertTrue(create(topic) instanceof NormalSmartcardTopicItem);
        SmartCardLibaoModel libao = new SmartCardLibaoModel();
        libao.cardType = 1;
        assertTrue(create(libao) instanceof NormalSmartcardLibaoItem);
    }

    @Test
    public void unknownTypeOrLayoutGetsNoCard() {
        SmartCardBaseModel unknown = new SmartCardBaseModel();
        unknown.cardType = 999;
        assertNull(create(unknown));
        // Types 9 to 15 are built from the layout style; style 0 is none of them.
        SmartCardModel noStyle = new SmartCardModel();
        noStyle.cardType = 9;
        assertNull(create(noStyle));
        assertNull(create(null));
    }

    @Test
    public void verticalCardShowsAnItemWithoutApp() {
        assertTrue(create(cardWithOneItemWithoutApp(1)) instanceof NormalSmartCardAppVerticalItem);
    }

    @Test
    public void horizontalCardShowsAnItemWithoutApp() {
        assertTrue(create(cardWithOneItemWithoutApp(3)) instanceof SmartHorizontalCard);
    }

    private static SmartCardModel cardWithOneItemWithoutApp(int layoutStyle) {
        SmartCardTemplate template = new SmartCardTemplate();
        template.layoutStyle = layoutStyle;
        template.items = new ArrayList<>(Collections.singletonList(new SmartCardTemplateItem()));
        SmartCardModel card = new SmartCardModel();
        card.updateFromTemplate(9, 0, template);
        return card;
    }

    @Test
    public void selfUpdateCardNamesTheApp() {
        SmartCardSelfUpdateModel update = new SmartCardSelfUpdateModel();
        update.cardType = 6;
        update.selfUpdateInfo = new SelfUpdateInfo();
        update.selfUpdateInfo.downloadUrl = "http://127.0.0.1/self.apk";
        update.localApk = new LocalApkInfo();
        update.localApk.mAppName = "应用市场";
        View card = (View) create(update);
        assertEquals("应用市场", ((TextView) card.findViewById(R.id.app_name_txt)).getText().toString());
    }

    private View personalizedCard(String avatarUrl) {
        RecommendItem item = new RecommendItem();
        item.reason = "1位好友在玩";
        item.app = new SimpleAppModel();
        item.app.packageName = "org.example.chessmaster";
        item.app.appName = "Chess Master";
        PersonInfo person = new PersonInfo();
        person.personName = "小明";
        person.personAvatar = avatarUrl;
        item.persons = new ArrayList<>(Collections.singletonList(person));
        SmartCardRecommendModel card = new SmartCardRecommendModel();
        card.cardType = 5;
        card.itemCount = 1;
        card.recommendItems = new ArrayList<>(Collections.singletonList(item));
        return (View) create(card);
    }

    @Test
    public void personalizedCardShowsItsApp() {
        View card = personalizedCard(null);
        assertEquals("Chess Master", ((TextView) card.findViewById(R.id.name_view_3)).getText().toString());
    }

    @Test
    public void personalizedCardShowsTheAvatarOfEachPerson() throws Exception {
        AppServer server = AppServer.start();
        TXImageView avatar = personalizedCard("http://127.0.0.1:" + server.getPort() + "/img/avatar_1.png")
                .findViewById(2131166289);
        assertTrue(TestAppStart.waitFor(10, () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight() == 400));
    }

    @Test
    public void appListCardKeepsTheIconShownWhenItsDownloadStarts() {
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 1;
        app.packageName = "org.example.bubblepop";
        app.appName = "Bubble Pop";
        app.versionCode = 1;
        SmartCardAppListModel list = new SmartCardAppListModel();
        list.cardType = 2;
        list.maxCount = 1;
        list.appModels.add(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = (View) SmartcardFactory.getInstance().createSmartcard(activity, list, null, 0, params, null);
        activity.setContentView(card);
        ImageView icon = card.findViewById(R.id.app_icon);
        assertNotNull(icon.getDrawable());

        card.findViewById(R.id.app_download_btn).performClick();
        assertNotNull(icon.getDrawable());
    }
}
