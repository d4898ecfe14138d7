/*
 * Maps CategoryType ordinals to case numbers, 1 for software and 2 for game, once at class load;
 * other slots stay 0.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.adapter.AppCategoryListAdapter;

class CategoryTypeSwitchMap {

	static final int[] categoryTypeIndex = new int[AppCategoryListAdapter.CategoryType.values().length];
	static
	{
		// A constant missing at run time throws NoSuchFieldError, which leaves only its own slot
		// at 0.
		try{
		categoryTypeIndex[AppCategoryListAdapter.CategoryType.CATEGORYTYPESOFTWARE.ordinal()] = 1;
		}catch(NoSuchFieldError e){

		}
		try{
		categoryTypeIndex[AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME.ordinal()] = 2;
		}catch(NoSuchFieldError e) { }
	}
}
