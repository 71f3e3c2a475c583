/*
 * Dialog and toast helpers. showToast caches one Toast in static fields and reuses it while the
 * same context is passed. showShortToast routes through that cache, while showToastOnUiThread
 * wraps the message in a ShowToastTask for UiThreadHelper. showAlertDialog builds a single-button
 * dialog whose button just dismisses it.
 */
package com.welrono.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Constructor;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class UiUtils {
	
	// Shared by every caller; toastContext decides whether the cached toast can be reused.
	private static Toast toast = null;
	private static Context toastContext = null;
	private static int okLabelId = 0x1000001;

	// On API 11 and up, builds the first nested AlertDialog class whose name ends in "Builder"
	// through its (Context, int) constructor, passing THEME_DEVICE_DEFAULT_LIGHT. Falls back to the
	// plain Builder if none is found or reflection throws.
	public static AlertDialog.Builder createDialogBuilder(Context context) {
		AlertDialog.Builder mBuilder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// 通过反射创建带主题的Builder
				Class builderClass = null;
				Class[] allMyClasses = android.app.
						AlertDialog.class.getDeclaredClasses();
				int length = allMyClasses.length;
				for (int x = 0; x < length; x ++) {
					Class clazz = allMyClasses[x];
					if (clazz.getName().endsWith("Builder")) {
						builderClass = clazz;
						Constructor constructor = builderClass
								.getConstructor(Context.class, Integer.TYPE);
						mBuilder = (AlertDialog.Builder)constructor
								.newInstance(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
						break;
					}
				}
			} catch (Exception ex){
			}
		}
		
		if (mBuilder == null) {
			mBuilder = new AlertDialog.Builder(context);
		}
		
		return mBuilder;
	}
	
	public static void showToastOnUiThread(Context context, String message) {
		ShowToastTask task = new ShowToastTask(context, message);
		UiThreadHelper.runOnUiThread(context, task);
	}
	
	public static void showToast(final Context context, String message, int duration) {
		// Compares by identity, so any different Context object drops the cached toast and a new
		// one is made.
		if(toastContext != context){
            toastContext = context;
            toast = null;
        }
        if (toast == null) {
        	toast = Toast.makeText(context, message, duration);
        	// Centering is applied only when the toast is created; reuse keeps it.
        	toast.setGravity(Gravity.CENTER,0,0);//居中
        }
        toast.setDuration(duration);
        // Reusing one toast means a second call replaces the text of a showing toast rather than
        // queueing another.
        toast.setText(message);
		toast.show();
	}
	
	public static void showAlertDialog(Context context, String title, String message) {
		// Uses the plain Builder, not the themed one from createDialogBuilder.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		
	    builder.setMessage(message);
	    builder.setPositiveButton("确定", new DismissListener());
	    builder.show();
	}
	
	public static void showShortToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

}
