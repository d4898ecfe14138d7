/*
 * A card holding video models and a count; the search engine drops it when fewer videos than count
 * arrive.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistantv2.model.SimpleVideoModel;

import java.util.ArrayList;
import java.util.List;

public class SmartCardVideoListModel extends SmartCardBaseModel {
	public List<SimpleVideoModel> videos = new ArrayList<SimpleVideoModel>();
	public int count;
}
