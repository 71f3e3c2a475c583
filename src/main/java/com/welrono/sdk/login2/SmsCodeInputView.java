/*
 * Pairs a numeric input field with a send-code button whose label, enabled state and colours
 * follow one of four int states. setState redraws the button; for the countdown state it also
 * starts a Timer that runs a CountdownTask once a second. A true sending flag overrides every
 * state with a single enabled label. checkCountdownExpired compares wall-clock time with the
 * countdown length and falls back to idle, which lets owners resync the button. Every state change
 * cancels the running timer first, so a new countdown replaces the old one instead of overlapping
 * it.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrono.sdk.ui.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SmsCodeInputView extends BaseInputView {
    public static int STATE_IDLE = 1;
    public static int STATE_SENDING = 2;
    public static int STATE_COUNTDOWN = 3;
    public static int STATE_RETRY = 4;

    private int state = STATE_IDLE;

    Timer timer = null;
    private TimerTask timerTask = null;
    private long startTime = 0L;
    /**
     * The length of the current countdown in seconds. Together with startTime it decides when
     * checkCountdownExpired resets the button; both are 0 before any countdown.
     */
    private long countdownSeconds = 0L;
    /**
     * Volatile so a value written on one thread is seen by reads on another.
     */
    private volatile boolean sending = false;
    final Button sendButton;

    protected SmsCodeInputView(Context context) {
        super(context);

        this.iconView.setImageDrawable(DisplayUtil.loadAssetDrawable("base_login_icon_phone.png"));

        Button button = new SmsSendButton(this, context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
        buttonParams.width = DisplayUtil.dip2px(96.0F);
        buttonParams.height = DisplayUtil.dip2px(36.0F);
        button.setLayoutParams(buttonParams);
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(14.0F));
        this.sendButton = button;
        this.rootLayout.addView(this.sendButton);

        // Limits input to 14 characters with a numeric keyboard; owners may replace this filter.
        this.inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(14) });
        this.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Called after sendButton is created, because setState writes to it.
        setState(STATE_IDLE);
    }

    /**
     * Returns a two-drawable selector: the first drawable is fillColor with a strokeColor border,
     * and the second swaps the two colours. setState always passes -1 as the fill and the state
     * colour as the border.
     */
    private Drawable createStateBackground(int fillColor, int strokeColor) {
        GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { fillColor, fillColor });
        normalDrawable.setCornerRadius(DisplayUtil.dip2px(3.0F));
        normalDrawable.setStroke(DisplayUtil.dip2px(1.0F), strokeColor);

        GradientDrawable pressedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { strokeColor, strokeColor });
        pressedDrawable.setCornerRadius(DisplayUtil.dip2px(3.0F));
        pressedDrawable.setStroke(DisplayUtil.dip2px(1.0F), fillColor);

        return DisplayUtil.createSelector(normalDrawable, pressedDrawable);
    }

    private void startCountdown(int seconds) {
        // Stops any previous countdown so that restarting never leaves two timers firing.
        cancelTimer();
        this.countdownSeconds = seconds;
        this.startTime = System.currentTimeMillis();
        this.timer = new Timer();
        this.timerTask = new CountdownTask(this, seconds);
        // The first tick comes after one second, then one tick each second after that.
        this.timer.schedule(this.timerTask, 1000L, 1000L);
    }

    /**
     * Cancels and clears both the Timer and its task. Each cancel is guarded, so the field is
     * nulled even if the cancel throws, and a call with nothing running does nothing.
     */
    final void cancelTimer() {
        if (this.timer != null) {
            try {
                this.timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.timer = null;
        }
        if (this.timerTask != null) {
            try {
                this.timerTask.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.timerTask = null;
        }
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        // Defaults kept by the SENDING and COUNTDOWN states, which leave the button disabled.
        int color = -3355444;
        boolean enabled = false;

        // Stored before any branch, so getState reports the requested state even when the sending
        // flag overrides the label.
        this.state = state;

        cancelTimer();

        String text;
        // While sending is true, every state shows the same enabled label and no countdown timer
        // starts.
        if (!this.sending) {
            if (state == STATE_SENDING) {
                text = "正在发送...";
            } else {
                int seconds = 60;
                if (state == STATE_COUNTDOWN) {
                    // Example: COUNTDOWN sets the label with (60) and starts a 60-second timer.
                    text = String.format("重新发送(%s)", String.valueOf(seconds));
                    startCountdown(seconds);
                } else if (state == STATE_RETRY) {
                    text = "重新获取";
                    enabled = true;
                    color = -10242512;
                } else {
                    text = "获取验证码";
                    enabled = true;
                    color = -10242512;
                }
            }
        } else {
            text = "前往发送短信";
            enabled = true;
            color = -10242512;
        }

        this.sendButton.setText(text);
        this.sendButton.setEnabled(enabled);

        this.sendButton.setBackgroundDrawable(createStateBackground(-1, color));
        this.sendButton.setTextColor(DisplayUtil.buttonColorStateList(color, -1, color));
    }

    // Returns to the idle state once the countdown (plus a 500 ms margin) has elapsed.
    protected void checkCountdownExpired() {
        long elapsed = System.currentTimeMillis() - this.startTime;
        // Example: a 60 s countdown resets only after more than 60 × 1000 + 500 = 60,500 ms.
        // Before any countdown both values are 0, so any call resets the button to idle.
        if (elapsed > this.countdownSeconds * 1000L + 500L) {
            cancelTimer();
            setState(STATE_IDLE);
        }
    }

    protected void setSending(boolean sending) {
        this.sending = sending;
    }

    protected boolean isSending() {
        return this.sending;
    }
}
