package com.tencent.assistantv2.component;

import com.tencent.assistant.adapter.AppCategoryListAdapter;

class CategoryTypeSwitchMap {

	/**
	 * Indexed by CategoryType ordinal. Values are case numbers, and any unlisted constant stays 0.
	 */
	static final int[] $SwitchMap$com$tencent$assistant$adapter$AppCategoryListAdapter$CategoryType = new int[AppCategoryListAdapter.CategoryType.values().length];
	static
	{
		// Each entry has its own try, so an absent constant skips only that entry.
		try{
		$SwitchMap$com$tencent$assistant$adapter$AppCategoryListAdapter$CategoryType[AppCategoryListAdapter.CategoryType.CATEGORYTYPESOFTWARE.ordinal()] = 1;
		}catch(NoSuchFieldError localNoSuchFieldError1){

		}
		try{
		$SwitchMap$com$tencent$assistant$adapter$AppCategoryListAdapter$CategoryType[AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME.ordinal()] = 2;
		}catch(NoSuchFieldError localNoSuchFieldError2) { }
	}
}
