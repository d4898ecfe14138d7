package com.tencent.downloadsdk.utils;

import android.content.Context;
import android.provider.Settings;

import com.tencent.downloadsdk.SdkEnvironment;

import java.util.UUID;

/**
 * Gives the phone a lasting id: the saved one, or a new one made from the Android id and saved.
 */
public class PhoneGuidGenerator {
    private final Context context;

    public PhoneGuidGenerator(Context context) {
        this.context = context;
    }

    public String generate() {
        String guid = SdkEnvironment.getPhoneGuid(context);
        if (guid.length() > 0) {
            return guid;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        guid = androidId != null && androidId.length() > 0
                ? UUID.nameUUIDFromBytes(androidId.getBytes()).toString() : UUID.randomUUID().toString();
        SdkEnvironment.savePhoneGuid(context, guid);
        return guid;
    }
}
