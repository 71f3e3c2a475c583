/*
 * Builds the first step of phone registration: a hint line, a bordered phone field, a full-width
 * next button, and a bottom row. That row holds a username-register label on the left and an
 * agreement checkbox on the right. Taps and the keyboard done action go through PhoneClickListener
 * and PhoneEditorListener. These call back into submit or the callback's onUsernameRegisterClick.
 * submit hides the keyboard and passes the typed number to onNext without checking it.
 * refreshCountdown lets a caller resync the embedded input's countdown.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.ui.DisplayUtil;

public final class PhoneRegisterView extends LoginDialog {
    /**
     * These listeners are created in field initialisers, which run before the constructor body, so
     * both exist when the widgets below register them.
     */
    private TextView.OnEditorActionListener editorListener = new PhoneEditorListener(this);
    private View.OnClickListener clickListener = new PhoneClickListener(this);
    private PhoneRegisterCallback listener;
    PhoneRegisterCallback callback;
    public final SmsCodeInputView phoneInput;
    final Button nextButton;
    final TextView usernameRegisterLabel;
    public final AgreementCheckbox agreementCheckbox;

    /**
     * A null callback throws IllegalArgumentException, so a constructed view always starts with a
     * callback set.
     */
    public PhoneRegisterView(Context context, PhoneRegisterCallback phoneRegisterCallback) {
        super(context);
        if (phoneRegisterCallback == null) {
            throw new IllegalArgumentException("Error! listener should not be null!");
        }
        this.listener = phoneRegisterCallback;
        this.callback = phoneRegisterCallback;

        DisplayUtil.refreshScreenSize(context);

        this.backButton.setVisibility(View.VISIBLE);

        setTitle("用户注册");

        TextView hintView = new TextView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the hint takes the full width, and its
        // height fits the text.
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, -2);
        hintParams.topMargin = DisplayUtil.dip2px(10.0F);
        hintView.setLayoutParams(hintParams);
        // The size is in raw pixels, already converted from dp by dip2px.
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(16.0F));
        hintView.setTextColor(DisplayUtil.createColorStateList(BaseInputView.THEME_COLOR, BaseInputView.THEME_COLOR));
        hintView.setText("使用手机号注册帐号更安全");
        hintView.setPadding(0, 0, toPixels(5.0F), 0);
        this.contentLayout.addView(hintView);

        LinearLayout inputLayout = new LinearLayout(context);
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        inputLayout.setLayoutParams(inputLayoutParams);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.setGravity(Gravity.CENTER);
        // The margin is set after the params are attached. It still applies, because layout reads
        // this same params object later.
        inputLayoutParams.topMargin = toPixels(15.0F);

        // Both gradient stops use the same value, so the box's visible edge comes from the 1 dp
        // themed stroke with 3 dp corners.
        GradientDrawable borderDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
        borderDrawable.setCornerRadius(DisplayUtil.dip2px(3.0F));
        borderDrawable.setStroke(DisplayUtil.dip2px(1.0F), BaseInputView.THEME_COLOR);
        inputLayout.setBackgroundDrawable(borderDrawable);
        this.contentLayout.addView(inputLayout);

        this.phoneInput = new SmsCodeInputView(context);
        this.phoneInput.inputField.setHint("请输入手机号");
        this.phoneInput.inputField.setOnEditorActionListener(this.editorListener);
        // setFilters replaces the 14-character filter that SmsCodeInputView installs, so the phone
        // field accepts at most 11 characters.
        this.phoneInput.inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        this.phoneInput.sendButton.setOnClickListener(this.clickListener);
        // GONE, so the button takes no space; its listener stays attached.
        this.phoneInput.sendButton.setVisibility(View.GONE);
        inputLayout.addView(this.phoneInput.rootLayout);

        Button button = new Button(context);
        // The button spans the full width at a fixed 45 dp height, with text sized in pixels from
        // 20 dp.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(45.0F));
        buttonParams.topMargin = DisplayUtil.dip2px(25.0F);
        button.setLayoutParams(buttonParams);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(20.0F));
        button.setTextColor(-1);
        button.setText("下一步");
        button.setPadding(0, 0, 0, 0);

        // Two single-colour fills with the same 3 dp corners, which are combined into one
        // background by createSelector below.
        GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -34816, -34816 });
        GradientDrawable pressedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1676288, -1676288 });
        normalDrawable.setCornerRadius(DisplayUtil.dip2px(3.0F));
        pressedDrawable.setCornerRadius(DisplayUtil.dip2px(3.0F));

        button.setBackgroundDrawable(DisplayUtil.createSelector(normalDrawable, pressedDrawable));
        // Kept in a field so PhoneClickListener can recognise this button by reference.
        this.nextButton = button;
        this.nextButton.setOnClickListener(this.clickListener);
        this.contentLayout.addView(this.nextButton);

        RelativeLayout bottomLayout = new RelativeLayout(context);

        TextView labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(15.0F));
        labelView.setTextColor(DisplayUtil.createColorStateList(-13978123, -16743746));

        Spannable labelText = new SpannableString("使用 用户名注册");
        // Colours characters 0 and 1 with the theme colour.
        labelText.setSpan(new ForegroundColorSpan(BaseInputView.THEME_COLOR), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        labelView.setText(labelText);
        labelView.setPadding(0, 0, toPixels(5.0F), 0);
        this.usernameRegisterLabel = labelView;
        // PhoneClickListener routes clicks here to callback.onUsernameRegisterClick.
        this.usernameRegisterLabel.setOnClickListener(this.clickListener);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
        // The label is pinned to the left edge of the row, and the agreement checkbox to the right
        // edge.
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLayout.addView(this.usernameRegisterLabel, labelParams);

        this.agreementCheckbox = new AgreementCheckbox(context);

        RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(-2, -2);
        linkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomLayout.addView(this.agreementCheckbox.getRootLayout(), linkParams);

        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(-1, -2);
        bottomParams.topMargin = DisplayUtil.dip2px(13.0F);
        this.contentLayout.addView(bottomLayout, bottomParams);
    }

    /**
     * The keyboard is hidden before the null check, so it closes even when no callback is set. The
     * text is passed as typed: it may be empty, and it is at most 11 characters because of the
     * filter.
     */
    final void submit() {
        hideKeyboard(this.phoneInput.inputField);
        if (this.callback == null)
            return;
        String phone = this.phoneInput.inputField.getText().toString();
        this.callback.onNext(this, phone);
    }

    /**
     * Delegates to checkCountdownExpired, which resets the embedded send button to idle once its
     * countdown plus 500 ms has passed.
     */
    public void refreshCountdown() {
        this.phoneInput.checkCountdownExpired();
    }

    /**
     * onNext receives the raw phone text from submit. onUsernameRegisterClick fires when the
     * username-register label is tapped.
     */
    public interface PhoneRegisterCallback {
        void onNext(PhoneRegisterView view, String phone);

        void onUsernameRegisterClick(PhoneRegisterView view);
    }
}
