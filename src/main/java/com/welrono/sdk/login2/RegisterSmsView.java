/*
 * Builds the second registration step, where the user enters the SMS code and sets a password. The
 * send button and the submit button share SmsRegisterClickListener. The send button passes
 * account, countryCode, sessionId and the sending flag to onRegisterWithCheck. Submit, which the
 * password field's done action also reaches through PasswordEditorListener, passes account,
 * password and code to onRegister. The account should be set with setAccount before submit, or an
 * empty string is sent. Callers drive the send button through setSmsState after each send attempt,
 * and setTipText replaces the message line.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrono.sdk.ui.DisplayUtil;

public final class RegisterSmsView extends LoginDialog {
    private RegisterCallback listener;
    public final SmsCodeInputView smsInput;
    public final PasswordVisibilityField passwordInput;
    final TextView tipView;
    private TextView.OnEditorActionListener editorListener;
    final Button submitButton;
    private View.OnClickListener clickListener;
    /**
     * countryCode and sessionId are not assigned in this class. They stay null until package code
     * sets them, and they are forwarded to onRegisterWithCheck as they stand.
     */
    String countryCode;
    String account;
    String sessionId;
    RegisterCallback callback;

    public RegisterSmsView(Context context, RegisterCallback registerCallback) {
        super(context);
        // The account defaults to an empty string, so getAccount and the callbacks see "" rather
        // than null until setAccount is called.
        this.account = "";
        // Both listeners are built before the widgets below register them; creating them later
        // would attach null listeners.
        this.editorListener = new PasswordEditorListener(this);
        this.clickListener = new SmsRegisterClickListener(this);

        // A null callback throws IllegalArgumentException, so construction only succeeds with a
        // callback set.
        if (registerCallback == null) {
            throw new IllegalArgumentException("Error! listener should not be null!");
        }
        this.listener = registerCallback;
        this.callback = registerCallback;

        DisplayUtil.refreshScreenSize(context);

        this.backButton.setVisibility(View.VISIBLE);

        setTitle("用户注册");

        this.tipView = new TextView(context);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(-1, -2);
        tipParams.topMargin = DisplayUtil.dip2px(0.0F);
        this.tipView.setLayoutParams(tipParams);
        // Pixel units, so the dpToPx result is used as raw pixels.
        this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(16.0F));
        this.tipView.setTextColor(DisplayUtil.createColorStateList(BaseInputView.THEME_COLOR, BaseInputView.THEME_COLOR));
        this.tipView.setSingleLine();
        // TextView marquee scrolling runs only while the view is focused or selected, which is why
        // it is also made focusable.
        this.tipView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.tipView.setFocusableInTouchMode(true);
        this.tipView.setFocusable(true);
        this.tipView.setClickable(true);
        this.tipView.setText("已向您手机发送短信验证码，请查收");
        this.tipView.setPadding(0, 0, toPixels(0.0F), 0);
        this.contentLayout.addView(this.tipView);

        LinearLayout inputLayout = new LinearLayout(context);
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        inputLayoutParams.topMargin = DisplayUtil.dip2px(10.0F);
        inputLayout.setLayoutParams(inputLayoutParams);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.setGravity(Gravity.CENTER);

        GradientDrawable borderDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
        borderDrawable.setCornerRadius(DisplayUtil.dip2px(3.0F));
        borderDrawable.setStroke(DisplayUtil.dip2px(1.0F), BaseInputView.THEME_COLOR);
        inputLayout.setBackgroundDrawable(borderDrawable);
        this.contentLayout.addView(inputLayout);

        this.smsInput = new SmsCodeInputView(context);
        // Replaces the phone icon that SmsCodeInputView sets by default.
        this.smsInput.iconView.setImageDrawable(DisplayUtil.loadAssetDrawable("base_login_icon_sms.png"));
        this.smsInput.sendButton.setOnClickListener(this.clickListener);
        this.smsInput.inputField.setHint("请输入短信验证码");
        // The keyboard offers digits.
        this.smsInput.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputLayout.addView(this.smsInput.rootLayout);

        // A 1 dp themed line separates the code row from the password row inside the bordered box.
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(1.0F)));
        divider.setBackgroundColor(BaseInputView.THEME_COLOR);
        inputLayout.addView(divider);

        this.passwordInput = new PasswordVisibilityField(context);
        this.passwordInput.inputField.setHint("请设定密码（6-20个字符）");
        this.passwordInput.inputField.setOnEditorActionListener(this.editorListener);
        this.passwordInput.mode = 6;
        this.passwordInput.toggleButton.setChecked(true);
        inputLayout.addView(this.passwordInput.rootLayout);

        // A full-width 45 dp submit button with the same two-fill selector background as the phone
        // view's next button.
        Button button = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(45.0F));
        buttonParams.topMargin = DisplayUtil.dip2px(20.0F);
        button.setLayoutParams(buttonParams);
        button.setTextColor(-1);
        button.setText("完成注册");
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(20.0F));

        GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -34816, -34816 });
        GradientDrawable pressedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1676288, -1676288 });
        normalDrawable.setCornerRadius(DisplayUtil.dip2px(3.0F));
        pressedDrawable.setCornerRadius(DisplayUtil.dip2px(3.0F));

        button.setBackgroundDrawable(DisplayUtil.createSelector(normalDrawable, pressedDrawable));

        this.submitButton = button;
        // Kept in a field so SmsRegisterClickListener can recognise this button by reference.
        this.submitButton.setOnClickListener(this.clickListener);
        this.contentLayout.addView(button);
    }

    /**
     * Hides the keyboard first. It then reads both fields as typed, with no empty or length check,
     * and sends them together with the stored account.
     */
    final void submit() {
        hideKeyboard(this.smsInput.inputField);
        if (this.callback != null) {
            String password = this.passwordInput.inputField.getText().toString();
            String smsCode = this.smsInput.inputField.getText().toString();

            this.callback.onRegister(this, this.account, password, smsCode);
        }
    }

    public String getAccount() {
        return this.account;
    }

    /**
     * smsState 1 only sets the sending flag. Any other value, if the button is idle or in retry,
     * clears the flag and starts a 60 s countdown. A running countdown or the sending state is
     * left as it is.
     */
    public void setSmsState(int smsState) {
        if (1 == smsState) {
            this.smsInput.setSending(true);
        } else if ((this.smsInput.getState() == SmsCodeInputView.STATE_RETRY) || (this.smsInput.getState() == SmsCodeInputView.STATE_IDLE)) {
            // The flag is cleared before setState, because setState only takes the countdown
            // branch and starts its timer while sending is false.
            this.smsInput.setSending(false);
            this.smsInput.setState(SmsCodeInputView.STATE_COUNTDOWN);
        }
        // After a fresh countdown, elapsed time is near zero, so this does nothing. If no
        // countdown has ever run, startTime is 0, so the button resets to idle and, when sending
        // is set, shows the sending label.
        this.smsInput.checkCountdownExpired();
    }

    public void setTipText(CharSequence text) {
        this.tipView.setText(text);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public interface RegisterCallback {
        void onRegister(RegisterSmsView view, String account, String password, String smsCode);

        void onRegisterWithCheck(RegisterSmsView view, String account, String countryCode, String sessionId, boolean sending);
    }
}
