package com.tencent.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    /** Singletons outlive a test; each test starts from its own fresh database. */
    @Before
    public void forgetSingletons() throws Exception {
        TestSingletons.forget(AstDbHelper.class, SettingsManager.class);
    }

    @Test
    public void savedSettingsAreReadBackAfterTheDatabaseIsReopened() throws Exception {
        SettingsManager.getInstance().saveValue("bao_current_version_code", 5102129);
        SettingsManager.getInstance().setRootStatus(AppConst.ROOT_STATUS.ROOTED);
        SettingsManager.getInstance().setRecDownloadConfig(new byte[]{1, 2, 3});
        AstDbHelper.get(AstApp.self()).close();

        Constructor<SettingsManager> ctor = SettingsManager.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        SettingsManager reopened = ctor.newInstance();
        assertEquals(5102129, reopened.getInt("bao_current_version_code", -1));
        assertEquals(AppConst.ROOT_STATUS.ROOTED, reopened.getRootStatus());
        assertTrue(reopened.getByteArray("key_rec_download_config").length == 3);
    }
}
