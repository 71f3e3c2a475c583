/*
 * Base for loading views. It owns the root FrameLayout, the context, a user tag and a link to
 * another ViewLoadingBase. It also provides helpers for dp conversion, hiding the soft keyboard,
 * and creating buttons and text views whose text sizes are given in dp. The constructor is
 * package-private, so only code in this package can create or extend it.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 加载界面的基类型，持有根布局layoutAll。
 */
public class ViewLoadingBase {
    final FrameLayout layoutAll;
    private Context mContext;
    private Object userTag = null;
    private ViewLoadingBase fromViewBase = null;

    ViewLoadingBase(Context context) {
        mContext = context;

        FrameLayout layout = new FrameLayout(context);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        layoutAll = layout;
        // Tagging the root view with this object lets code that holds only the view get back to
        // its owner.
        layoutAll.setTag(this);
    }

    int dpToPx(float dp) {
        return Config.dpiToPx(dp);
    }

    Context getContext() {
        return mContext;
    }
    ViewLoadingBase getFrom() {
        return fromViewBase;
    }

    Object getTag() {
        return userTag;
    }

    ViewGroup getView() {
        return layoutAll;
    }

    /**
     * Uses the edit text's window token and the stored context, so the context must not have been
     * lost.
     */
    void hideImm(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Despite its name, textSizePx is read as dp: for example 14 is passed through dpToPx and the
     * result is set in pixels.
     */
    Button newButton(int textSizePx, int textColor) {
        Button button = new Button(mContext);
        // Zero padding removes the platform button's default insets so the text gets the full
        // button area.
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(textSizePx));
        button.setTextColor(textColor);
        return button;
    }

    TextView newTextView(int textSizePx, int textColor) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(textSizePx));
        textView.setTextColor(textColor);
        return textView;
    }

    TextView newTextView(int textSizePx, int textColorNormal, int textColorDisabled) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(textSizePx));
        // Config builds a state list so the text colour switches to the disabled colour when the
        // view is disabled.
        textView.setTextColor(Config.getColorStateList(textColorNormal, textColorDisabled));
        return textView;
    }
    void onAnimEnd() {

    }

    void onAnimStart() {

    }
    void setFrom(ViewLoadingBase fromViewBase) {
        this.fromViewBase = fromViewBase;
    }

    void setTag(Object userTag) {
        this.userTag = userTag;
    }
}
