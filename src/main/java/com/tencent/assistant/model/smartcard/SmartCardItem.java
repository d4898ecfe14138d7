/*
 * One entry of a smart card: an optional app model plus plain and HTML text, with the HTML turned
 * into a styled Spanned for display.
 */
package com.tencent.assistant.model.smartcard;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.StringUtils;

public class SmartCardItem {
	public String htmlText;
	public SimpleAppModel appModel;
	public String text;

	public Spanned getSpannedDescription() {
		// Null or empty HTML gives the shared empty Spanned; if parsing throws, the trace is
		// printed and null is returned.
		if (TextUtils.isEmpty(this.htmlText)) {
			return StringUtils.EMPTY_SPANNED;
		}
		Spanned descriptionSpan = null;
		try {
			descriptionSpan = Html.fromHtml(this.htmlText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return descriptionSpan;
	}
}
