/*
 * Loads per-module switches from the module_config.xml asset into a map of ModuleSetting keyed by
 * id, and answers whether a module is enabled or enabled by default. getInstance returns a single
 * shared instance holding the map; load must run before the queries, which return false for any id
 * not yet loaded. While parsing, each setting start tag opens a ModuleSetting, each item inside it
 * adds one name-value pair, and the setting end tag stores it.
 */
package com.tencent.assistant.module2;

import android.text.TextUtils;
import android.util.Xml;

import com.qq.AppService.AstApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ModuleConfig {
    private static ModuleConfig instance = null;
    public static String xmlNamespace = "http://schemas.tencent.com/android/themes";
    /**
     * Static and shared, set only by load once the asset has opened.
     */
    public static boolean loaded = false;
    /**
     * A setting with no id attribute gives a null key, which this map rejects with an exception
     * that ends the parse.
     */
    ConcurrentHashMap<String, ModuleSetting> settings = new ConcurrentHashMap<>();

    public static synchronized ModuleConfig getInstance() {
        if (instance == null) {
            instance = new ModuleConfig();
        }
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns true only when the setting's enable value is exactly the string true; a missing id,
     * a missing value or any other text gives false.
     */
    public boolean isEnabled(String id) {
        if (this.settings.containsKey(id)) {
            ModuleSetting setting = this.settings.get(id);
            if (setting != null) {
                String value = setting.params.get("enable");
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
                return isTrue(value);
            }
        }
        return false;
    }

    /**
     * Same rule as isEnabled, applied to the defaultvalue item.
     */
    public boolean isDefaultEnabled(String id) {
        if (this.settings.containsKey(id)) {
            ModuleSetting setting = this.settings.get(id);
            if (setting != null) {
                String value = setting.params.get("defaultvalue");
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
                return isTrue(value);
            }
        }
        return false;
    }

    private boolean isTrue(String value) {
        // The comparison is case-sensitive, so True or 1 counts as false.
        if (TextUtils.isEmpty(value) || !value.equals("true")) {
            return false;
        }
        return true;
    }

    private InputStream openAsset(String pathname) {
        InputStream inputStream = null;
        try {
            // A missing or unreadable asset prints the stack trace and yields null, which load
            // treats as nothing to parse.
            inputStream = AstApp.h().getAssets().open(pathname);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    public void load() {
        ModuleSetting ms = null;
        XmlPullParser parser = Xml.newPullParser();
        InputStream is = openAsset("module_config.xml");
        // With no asset the map stays empty and loaded stays false.
        if (is != null) {
            try {
                parser.setInput(is, "utf-8");
                int eventType = parser.getEventType();
                // Event type 1 is the end of the document.
                while (eventType != 1) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG /*2*/:
                            if (parser.getName().equals("setting")) {
                                ms = new ModuleSetting();
                                // Attributes are looked up in xmlNamespace, so an id written
                                // without that namespace reads as null.
                                ms.id = parser.getAttributeValue(xmlNamespace, "id");
                                break;
                            }
                            // Items outside any setting are ignored, since ms is null there.
                            if (ms != null && parser.getName().equals("item")) {
                                ModuleItem item = new ModuleItem();
                                item.name = parser.getAttributeValue(xmlNamespace, "name");
                                // nextText reads the item's text and moves the parser to the
                                // item's end tag, so the end tag case below sees item.
                                item.value = parser.nextText();
                                ms.params.put(item.name, item.value);
                            }
                            break;
                        case XmlPullParser.END_TAG /*3*/:
                            // The condition holds only for a setting end tag, which stores the
                            // finished setting and clears ms for the next one.
                            if (!parser.getName().equals("item") && parser.getName().equals("setting")) {
                                this.settings.put(ms.id, ms);
                                ms = null;
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            // Set even when parsing stopped on an exception; settings stored before the failure
            // remain in the map.
            loaded = true;
        }
    }
}
