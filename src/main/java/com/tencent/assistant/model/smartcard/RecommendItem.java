/*
 * Pairs one recommended app with its reason and the persons linked to it.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;

public class RecommendItem {
	public String reason;
	public SimpleAppModel app;
	public List<PersonInfo> persons;
}
