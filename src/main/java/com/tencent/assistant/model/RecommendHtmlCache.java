/*
 * Turns the HTML snippets of one ListRecommend into Spanned text up front, keyed by the raw HTML
 * string, so they can be reused. The constructor collects the IIT content, each RecommendIT
 * content, and the top title and description. toSpanned serves from that map and parses on demand
 * when it misses.
 */
package com.tencent.assistant.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.assistant.protocol.jce.ListRecommend;
import com.tencent.assistant.protocol.jce.ListRecommendIIT;
import com.tencent.assistant.protocol.jce.ListRecommendTop;
import com.tencent.assistant.protocol.jce.RecommendIT;
import com.tencent.assistant.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendHtmlCache {
	private ListRecommend listRecommend;

	private static final Spanned emptySpanned = StringUtils.EMPTY_SPANNED;

	/**
	 * Stays null when the cache is built with a null ListRecommend. toSpanned checks for that
	 * case.
	 */
	private Map<String, Spanned> htmlMap;

	public RecommendHtmlCache(ListRecommend listRecommend) {
		this.listRecommend = listRecommend;
		if (this.listRecommend != null) {

			ListRecommendIIT listRecommendIIT = listRecommend.getListRecommendIIT();
			ArrayList<RecommendIT> recommendITs = listRecommend.getRecommendITList();
			ListRecommendTop listRecommendTop = listRecommend.getListRecommendTop();

			if (htmlMap == null)
				htmlMap = new HashMap<String, Spanned>(3);

			if (listRecommendIIT != null && !TextUtils.isEmpty(listRecommendIIT.content)) {
				// Unlike the parses below, this one sits outside a try block, so any exception it
				// throws reaches the caller of the constructor.
				htmlMap.put(listRecommendIIT.content, Html.fromHtml(listRecommendIIT.content));
			}

			if (recommendITs != null) {
				for (RecommendIT it : recommendITs) {
					if (it != null && !TextUtils.isEmpty(it.content)) {
						try {
							// A snippet that fails to parse is left out of the map. toSpanned then
							// tries it again when it is asked for.
							htmlMap.put(it.content, Html.fromHtml(it.content));
						} catch (Exception e) {
						}
					}
				}
			}

			if (listRecommendTop != null) {
				if (!TextUtils.isEmpty(listRecommendTop.title)) {
					try {
						htmlMap.put(listRecommendTop.title, Html.fromHtml(listRecommendTop.title));
					} catch (Exception e) {
					}

				}
				if (!TextUtils.isEmpty(listRecommendTop.desc)) {
					try {
						htmlMap.put(listRecommendTop.desc, Html.fromHtml(listRecommendTop.desc));
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public int getCount() {
		// getTotal is narrowed to int. With no ListRecommend the count is 0.
		return listRecommend != null ? (int) listRecommend.getTotal() : 0;
	}

	public ListRecommend getListRecommend() {
		return listRecommend;
	}

	public Spanned toSpanned(String html) {
		if (TextUtils.isEmpty(html)) {
			// Null or empty input returns the shared empty Spanned, never null.
			return emptySpanned;
		}
		Spanned spanned = null;
		if (htmlMap != null && htmlMap.get(html) != null) {
			spanned = htmlMap.get(html);
		}
		// On a miss the HTML is parsed on every call and not stored. If parsing throws, the method
		// returns null.
		if (spanned == null) {
			try {
				spanned = Html.fromHtml(html);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return spanned;
	}

}
