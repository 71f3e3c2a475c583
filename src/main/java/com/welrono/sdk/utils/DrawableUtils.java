/*
 * Builds GradientDrawable backgrounds filled with one color and given rounded corners. The stroked
 * variant adds a border on top of the rounded one, and dp sizes become pixels through
 * DisplayUtil.dip2px.
 */
package com.welrono.sdk.utils;

import android.graphics.drawable.GradientDrawable;

import com.welrono.sdk.ui.DisplayUtil;

public class DrawableUtils {
	
	public static GradientDrawable createStrokedDrawable(
			int radiusInDp, int solidColor, int strokeWidthInDp, int strokeColor) {
		GradientDrawable gDrawable = createRoundedDrawable(radiusInDp, solidColor);
		gDrawable.setStroke(DisplayUtil.dip2px(strokeWidthInDp), strokeColor);
		return gDrawable;
	}
	
	public static GradientDrawable createRoundedDrawable(int radiusInDp, int solidColor) {
		GradientDrawable gDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { solidColor, solidColor });
		gDrawable.setCornerRadius(DisplayUtil.dip2px(radiusInDp));
		return gDrawable;
	}

}
