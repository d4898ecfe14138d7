package com.tencent.assistant.model;

import android.os.Parcelable;

/**
 * Something the person can share: an app (ShareAppModel) or a web page (ShareBaseModel).
 */
public abstract class ShareModel implements Parcelable {
}
