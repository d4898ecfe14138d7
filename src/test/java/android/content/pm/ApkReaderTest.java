package android.content.pm;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApkReaderTest {

    @Test
    public void readsManifestMetaDataAndIconPathWithoutInstalling() throws Exception {
        File apk = new File(ApkReaderTest.class.getResource("/plugin-meta.apk").toURI());
        ApkInfo pkg = ApkReader.read(apk, 3);
        assertEquals("com.example.plug", pkg.packageName);
        assertEquals(7, pkg.versionCode);
        assertEquals(3, pkg.metaData.getInt("min_f_level", -1));
        assertEquals("abc", pkg.metaData.getString("min_bao_version"));
        assertEquals("icon.png", pkg.iconFileName);
    }
}
