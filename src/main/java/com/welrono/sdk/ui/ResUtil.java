/*
 * Looks up resource ids by name and type in the resources and package recorded by init. init must
 * run before any getter, because resources stays null until then and would throw.
 */
package com.welrono.sdk.ui;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resource ids by name, looked up in the package of the context given to init (0 when absent).
 */
public class ResUtil {

	private static Resources resources = null;
	private static String packageName = null;

	public static void init(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	private static int getIdentifier(String name, String type) {
		// Names resolve only in the package captured at init; a name missing there gives 0.
		return resources.getIdentifier(name, type, packageName);
	}

	public static int getId(String name) {
		return getIdentifier(name, "id");
	}

	public static int getLayoutId(String name) {
		return getIdentifier(name, "layout");
	}

	public static int getDimenId(String name) {
		return getIdentifier(name, "dimen");
	}

	public static int getStringId(String name) {
		return getIdentifier(name, "string");
	}

	public static int getDrawableId(String name) {
		return getIdentifier(name, "drawable");
	}
}
