/*
 * A card holding app models and a count; the search engine drops it when fewer apps than count
 * arrive.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;

public class SmartCardVideoAppListModel extends SmartCardBaseModel {
	public ArrayList<SimpleAppModel> apps = new ArrayList<SimpleAppModel>();
	public int count;
}
