/*
 * Smart card holding ebooks; ebookCount is a separate field, not derived from the list's size.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistantv2.model.SimpleEbookModel;

import java.util.ArrayList;
import java.util.List;

public class SmartCardEbookModel extends SmartCardBaseModel {
	public int ebookCount;
	public List<SimpleEbookModel> ebooks = new ArrayList<SimpleEbookModel>();
}
