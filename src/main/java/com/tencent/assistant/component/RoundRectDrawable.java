/*
 * Builds a filled rounded rectangle with equal corners, 2dp by default. The default radius is
 * converted once into a static array that every new instance starts from; setRadius converts a new
 * dp value and swaps in a fresh shape. The three color setters set the paint from a color resource
 * id, a raw ARGB int or a parsed color string.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;

import com.tencent.assistant.utils.DisplayUtils;

public class RoundRectDrawable extends ShapeDrawable {
	private static float radius = DisplayUtils.dpToPx(2.0F);
	private static float[] radii = { radius, radius, radius, radius, radius, radius, radius, radius };
	private Context context;

	public RoundRectDrawable(Context context) {
		super(new RoundRectShape(radii, null, null));
		this.context = context;
	}
	
	/**
	 * RoundRectShape takes eight values, an x and a y radius for each of the four corners, so all
	 * are set equal.
	 */
	public void setRadius(float radius){
		float realRadius = DisplayUtils.dpToPx(radius);
		float[] cornersRadius = { realRadius, realRadius, realRadius, realRadius, realRadius, realRadius, realRadius, realRadius };
		setShape(new RoundRectShape(cornersRadius, null, null));
	}
	
	public void setColor(int id){
		getPaint().setColor(context.getResources().getColor(id));
	}
	
	public void setColorDerect(int clr){
		getPaint().setColor(clr);
	}
	
	/**
	 * Null or empty strings leave the color unchanged; strings Color.parseColor cannot read throw
	 * IllegalArgumentException.
	 */
	public void setColor(String color){
		if ( !TextUtils.isEmpty(color) ){
			int colorInt = Color.parseColor(color);
			getPaint().setColor(colorInt);
		}
	}

}
