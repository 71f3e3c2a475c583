package com.welrono.sdk.login2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrono.sdk.ui.DisplayUtil;

/**
 * One input row: icon, text field and clear button. Subclasses add a trailing button to
 * container (or to rootLayout, after it). changed turns true on every edit of the text; a caller
 * that fills the field resets it to false to know whether the user touched it.
 */
public class BaseInputView {

	/** Box stroke, dividers and hint text. */
	public static int THEME_COLOR = -3355444;
	/** Plain label text. */
	public static int DEFAULT_COLOR = -6710887;
	/** Row height in dp (also used for the account list rows). */
	public static float itemHeight = 45.0F;

	final LinearLayout rootLayout;
	final ImageView iconView;
	final LinearLayout container;
	public final EditText inputField;
	final ImageView clearButton;
	boolean changed = true;
	private boolean editable = true;
	private LoginFieldListener fieldListener;

	protected BaseInputView(Context context) {
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setGravity(Gravity.CENTER_VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(itemHeight)));
		rootLayout.setPadding(DisplayUtil.dip2px(10.0F), 0, DisplayUtil.dip2px(5.0F), 0);

		iconView = new ImageView(context);
		rootLayout.addView(iconView, new LinearLayout.LayoutParams(DisplayUtil.dip2px(20.0F), DisplayUtil.dip2px(20.0F)));

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, -1);
		containerParams.weight = 1.0F;
		rootLayout.addView(container, containerParams);

		inputField = new EditText(context);
		inputField.setBackgroundDrawable(null);
		inputField.setSingleLine(true);
		inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(16.0F));
		inputField.setPadding(DisplayUtil.dip2px(10.0F), 0, DisplayUtil.dip2px(5.0F), 0);
		LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(0, -1);
		fieldParams.weight = 1.0F;
		container.addView(inputField, fieldParams);

		clearButton = new ImageView(context);
		clearButton.setImageDrawable(DisplayUtil.getPressDrawable("base_login_btn_del.png", "base_login_btn_del_pressed.png"));
		int pad = DisplayUtil.dip2px(7.0F);
		clearButton.setPadding(pad, pad, pad, pad);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ClearTextListener(this));
		container.addView(clearButton, new LinearLayout.LayoutParams(DisplayUtil.dip2px(30.0F), DisplayUtil.dip2px(30.0F)));

		inputField.addTextChangedListener(new InputTextWatcher(this));
	}

	public void setFieldListener(LoginFieldListener listener) {
		this.fieldListener = listener;
	}

	/**
	 * A row that is not editable never shows its clear button.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		updateClearButton();
	}

	final void onTextChanged(CharSequence text) {
		changed = true;
		updateClearButton();
		if (fieldListener != null) {
			fieldListener.onInputAction(this, text);
		}
	}

	private void updateClearButton() {
		clearButton.setVisibility(editable && inputField.length() > 0 ? View.VISIBLE : View.GONE);
	}

	public interface LoginFieldListener {
		boolean onInputAction(BaseInputView view, CharSequence text);
	}
}
