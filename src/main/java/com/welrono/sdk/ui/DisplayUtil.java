package com.welrono.sdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Screen size, dp to px and asset images. refreshScreenSize must run first: sizes and image loading
 * use what it stores. Images are read from assets base/res/<file name>; a missing or unreadable
 * image gives null.
 */
public class DisplayUtil {

	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private static float density = 1.0F;
	private static Context appContext = null;

	private static final String ASSET_DIR = "base/res/";

	public static void refreshScreenSize(Context context) {
		appContext = context.getApplicationContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}

	public static boolean isLandscape() {
		return screenWidth > screenHeight;
	}

	public static int dip2px(float dp) {
		return (int) (dp * density + 0.5F);
	}

	public static Drawable loadAssetDrawable(String fileName) {
		if (appContext == null) {
			return null;
		}
		try (InputStream in = appContext.getAssets().open(ASSET_DIR + fileName)) {
			return Drawable.createFromResourceStream(appContext.getResources(), null, in, fileName);
		} catch (IOException e) {
			return null;
		}
	}

	public static Drawable createSelector(Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
		selector.addState(new int[]{}, normal);
		return selector;
	}

	public static Drawable getPressDrawable(String normalFile, String pressedFile) {
		return createSelector(loadAssetDrawable(normalFile), loadAssetDrawable(pressedFile));
	}

	/**
	 * state: a state attribute such as android.R.attr.state_checked; stateFile shows while it is set.
	 */
	public static Drawable getStateDrawable(String normalFile, String stateFile, int state) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{state}, loadAssetDrawable(stateFile));
		drawable.addState(new int[]{}, loadAssetDrawable(normalFile));
		return drawable;
	}

	public static ColorStateList createColorStateList(int normal, int pressed) {
		return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
	}

	public static ColorStateList buttonColorStateList(int normal, int pressed, int disabled) {
		return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
				new int[]{disabled, pressed, normal});
	}

	/**
	 * heightDp tall, as wide as the image's aspect ratio gives (square when the image is missing).
	 */
	public static LinearLayout.LayoutParams createButtonParams(Drawable drawable, float heightDp) {
		int height = dip2px(heightDp);
		int width = height;
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
		}
		return new LinearLayout.LayoutParams(width, height);
	}
}
