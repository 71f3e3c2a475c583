/*
 * Toast with its own bordered text view, a top-centred position and an optional self-timed hide.
 * show() marks it visible and displays it. If durationMs is positive, show() also posts message
 * 991 to a main-looper handler, and ToastHandlerCallback then calls cancel() unless the toast is
 * already hidden. cancel() sets hidden and clears pending messages, while dismissNow() clears them
 * and hides the toast without changing the flag.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrono.sdk.ui.DisplayUtil;
import com.welrono.sdk.utils.DrawableUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomToast extends Toast {

	// Instance fields
	private int durationMs;
	/**
	 * Volatile because ToastHandlerCallback reads it while show() and cancel() write it; it stays
	 * true until show() is called.
	 */
	volatile boolean hidden;
	private TextView messageView;
	/**
	 * Bound to the context's main looper, so the timed hide runs on the main thread whichever
	 * thread calls show().
	 */
	private Handler handler;

	public CustomToast(Context context, CharSequence text) {
		this(context, text, 0);
	}

	public CustomToast(Context context, CharSequence text, int duration) {
		super(context);
		// A negative duration is clamped to 0, which makes show() skip the timed hide message.
		if (duration < 0) {
			duration = 0;
		} 
		hidden = true;
		durationMs = duration;
		ToastHandlerCallback cb = new ToastHandlerCallback(this);
		handler = new Handler(context.getMainLooper(), cb);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toPixels(5.0F));
		} else {
			setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toPixels(30.0F));
		}
		// buildView assigns messageView, so it has to run before the setText call below.
		setView(buildView(context));
		messageView.setText(text);
	}

	private View buildView(Context context) {
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(5, -536870913, 0, -536870913));
		root.setPadding(toPixels(1.0F), toPixels(1.0F), toPixels(1.0F), toPixels(1.0F));
		// createTextView takes the size in dp and converts it to pixels itself.
		messageView = createTextView(context, 14, -16777216);
		messageView.setPadding(toPixels(6.0F), toPixels(2.0F), toPixels(6.0F), toPixels(2.0F));
		messageView.setBackgroundColor(0);
		messageView.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER;
		root.addView(messageView, params);
		return root;
	}

	int toPixels(float value) {
		return DisplayUtil.dip2px(value);
	}

	TextView createTextView(Context context, int textSize, int color) {
		TextView tv = new TextView(context);
		// Pixel units, because the size is already converted from dp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(textSize));
		tv.setTextColor(color);
		return tv;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void dismissNow() {
		// Unlike cancel(), this leaves hidden unchanged, so isHidden() can still report false
		// afterwards.
		handler.removeMessages(991);
		handler.removeCallbacksAndMessages(null);
		super.cancel();
	}

	@Override
	public void cancel() {

		hidden = true;
		// Dropping pending 991 messages stops an earlier timed hide from acting on a toast that is
		// shown again later.
		handler.removeMessages(991);
		super.cancel();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setText(CharSequence text) {
		// Overridden because Toast.setText works only on toasts created by makeText; this writes
		// to the custom messageView instead.
		messageView.setText(text);
	}

	// Sets the view on the toast's internal TN object reflectively and shows it directly
	@Override
	public void show() {
		hidden = false;

		try {

			// Shows through the private mTN object instead of Toast.show(); where that private API
			// is missing (Android 7.1 and later), Toast.show() shows it.
			Field tnField = Toast.class.getDeclaredField("mTN");
			tnField.setAccessible(true);
			Object tn = tnField.get(this);
			try {
				// If TN has no mNextView field, the error is only logged and the private show
				// method is still tried.
				Field mNextViewField = tn.getClass().getDeclaredField("mNextView");
				mNextViewField.setAccessible(true);
				mNextViewField.set(tn, this.getView());
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}

			Method showMethod = tn.getClass().getDeclaredMethod("show");
			showMethod.setAccessible(true);
			showMethod.invoke(tn);
		} catch (Exception e) {
			// Any reflection failure, including a failed invoke, ends in the public Toast.show().
			super.show();
		}

		// For example, a durationMs of 2000 posts message 991 two seconds later, which hides the
		// toast unless it has been cancelled first.
		if (durationMs > 0) {
			Message msg = Message.obtain();
			msg.what = 991;
			handler.sendMessageDelayed(msg, durationMs);
		}
	}

}
