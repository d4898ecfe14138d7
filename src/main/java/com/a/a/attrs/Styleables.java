package com.a.a.attrs;

/**
 * Each array holds attribute ids in ascending order, as the platform's styled-attribute lookup
 * requires. A result's index matches its entry's position here, so inserting or reordering shifts
 * every later index.
 */
public final class Styleables {

	public static final int[] stateAttrs = {2130771979, 2130771980, 2130771981,
			2130771982, 2130771983, 2130771984};

	public static final int[] viewAttrs = { 16842948,
		16842964,2130771995,
		2130771997,2130771999,
		2130772000,2130772001,
		2130772002,2130772003};
		
	public static final int[] enabledAttrs = new int[] {
		16842948};

	public static final int[] iconAttrs = { 2130771975 };

	public static final int[] tabAttrs = {2130771987
		,2130771988};
	public static final int[] pagerAttrs = {
		2130772020,2130772021};
	public static final int[] textAttrs = {
			2130771985,
			2130771986
	};

	public static final int[] sliderAttrs = {2130771973
		,2130771974};
	public static final int[] progressAttrs = {2130772018
		,2130772019};

	public static final int[] buttonAttrs = {2130771976
		,2130771977,2130771978};

	public static final int[] menuAttrs = {2130771970,2130771971
			,2130771972};
	
	public static final int[] toolbarAttrs = {2130771968,2130771969};
	
	/**
	 * One id may appear in several arrays; each array is resolved on its own.
	 */
	public static final int[] frameAttrs = { 16842901,
			16842904, 16842964,
			2130771996,2130772004,
			2130772005, 2130772006,
			2130772007, 2130772008, 2130772009,
			2130772010, 2130772011, 2130772012,
			2130772013, 2130772014 };
			
	public static final int[] borderAttrs = {16842964
	,2130771996,2130772015
	,2130772016,2130772017};
	
	public static final int[] dividerAttrs = {
			2130771989,2130771990,2130771991,
			2130771992,2130771993,2130771994
	};
}
