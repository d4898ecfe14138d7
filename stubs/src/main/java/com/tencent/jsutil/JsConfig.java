package com.tencent.jsutil;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the JS component library's configuration: the local version, check frequency (in
 * minutes) and last update time of the downloaded JS files, kept in preferences, and where the
 * files and the downloaded zip live.
 */
public final class JsConfig {
    /** The entry of a JS zip that holds its "version" and "frequency". */
    static final String ZIP_CONFIG_ENTRY = "config.json";
    private static final long DEFAULT_FREQUENCY = 24 * 60;
    private static JsConfig instance;

    private final Context context;
    private final SharedPreferences prefs;

    private JsConfig(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("js_config", Context.MODE_PRIVATE);
    }

    public static synchronized JsConfig getInstance(Context context) {
        if (instance == null) {
            instance = new JsConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The local configuration: "version" (absent until one is set) and "frequency". */
    public JSONObject getConfig() {
        JSONObject o = new JSONObject();
        try {
            o.put("frequency", prefs.getLong("frequency", DEFAULT_FREQUENCY));
            if (getJsVersion() != null) {
                o.put("version", getJsVersion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getJsVersion() {
        return prefs.getString("version", null);
    }

    public void setJsVersion(String version) {
        prefs.edit().putString("version", version).apply();
    }

    public void setFrequency(long minutes) {
        prefs.edit().putLong("frequency", minutes).apply();
    }

    public long getLastUpdateTime() {
        return prefs.getLong("lastUpdateTime", 0);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong("lastUpdateTime", time).apply();
    }

    public String getDirJsRoot() {
        return new File(context.getFilesDir(), "js").getAbsolutePath();
    }

    public String getDirZipTemp() {
        return new File(context.getFilesDir(), "js_temp").getAbsolutePath();
    }

    /** The JSON of the zip's config entry, or null when the zip or the entry cannot be read. */
    public JSONObject readConfigFromZip(File zip) {
        try (ZipFile zf = new ZipFile(zip)) {
            ZipEntry e = zf.getEntry(ZIP_CONFIG_ENTRY);
            if (e == null) {
                return null;
            }
            InputStream in = zf.getInputStream(e);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
