package com.tencent.assistant.model;

/**
 * One row handed to a list view factory: its kind (1 for an app) and the app it shows.
 */
public class ItemDataModel {

    public int type;
    public SimpleAppModel appModel;
}
