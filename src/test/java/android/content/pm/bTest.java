package android.content.pm;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class bTest {

    @Test
    public void readsManifestMetaDataAndIconPathWithoutInstalling() throws Exception {
        File apk = new File(bTest.class.getResource("/plugin-meta.apk").toURI());
        a_2 pkg = b.a(apk, 3);
        assertEquals("com.example.plug", pkg.packageName);
        assertEquals(7, pkg.versionCode);
        assertEquals(3, pkg.j.getInt("min_f_level", -1));
        assertEquals("abc", pkg.j.getString("min_bao_version"));
        assertEquals("icon.png", pkg.h);
    }
}
