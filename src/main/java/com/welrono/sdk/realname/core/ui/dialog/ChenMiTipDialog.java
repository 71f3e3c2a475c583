/*
 * Shows a notice banner at the top of the screen that closes itself after a delay or when its
 * close text is tapped. The Builder fills in the texts and the delay, falling back to defaults,
 * gets a window through SdkDialog and then builds the views in initView. show() starts the
 * auto-dismiss timer on a main-looper handler. The timer, the close click and the window's dismiss
 * listener all end in dismiss() or clearVal(), which drop the dialog and any pending message.
 * After that the instance cannot be shown again, so each notice needs a new one.
 */
package com.welrono.sdk.realname.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.realname.core.ui.Config;
import com.welrono.sdk.realname.core.ui.SdkDialog;
import com.welrono.sdk.realname.utils.LogUtil;

/**
 * 防沉迷提示弹窗
 */

public class ChenMiTipDialog {

    /**
     * Package-private so DismissMessageCallback can match it; show() posts only this message.
     */
    static final int MSG_DISMISS_DIALOG = 1;
    private static final int CONTENT_TEXT_SIZE = 14;
    private static final int TIP_TEXT_SIZE = 14;
    private static final int CLOSE_BTN_TEXT_SIZE = 14;
    /**
     * Null when SdkDialog gave no dialog, or after clearVal; show(), dismiss() and setContentView
     * are then skipped.
     */
    private Dialog mDialog;
    /**
     * The Builder overwrites this value with its disTime when one was set.
     */
    private int mDismissDialogTime = 5 * 1000;
    /**
     * These defaults are replaced by the Builder, which puts the same strings back whenever a
     * value is empty.
     */
    String mTipContent = "还有10分钟即将下线";
    String mCloseText = "知道了";
    String mContent = "根据国家相关政策规定，未成年人（未满18岁）在晚22：00至早8：00之间无法进行游戏，请您合理安排游戏时间。";
    /**
     * Kept so TipDialogCloseListener can tell the close button from other clicked views.
     */
    TextView mCloseButton;
    /**
     * Runs on the main looper, so the auto-dismiss happens on the UI thread even when show() is
     * called from another thread. The callback only acts on MSG_DISMISS_DIALOG.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new DismissMessageCallback(this));

    /**
     * Called from dismiss() and from the dismiss listener; both steps can be repeated, so running
     * twice does no harm. Removing all messages cancels a pending auto-dismiss.
     */
    final void clearVal() {
        mDialog = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private  View.OnClickListener mOnClick = new TipDialogCloseListener(this);
    /**
     * Sets the window up as a full-width banner pinned to the top. Returns null when SdkDialog
     * provides no dialog, and the callers then skip every dialog call.
     */
    private Dialog initDialog(Context context) {
        Dialog dialog = SdkDialog.getDialog(context);
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP;
            // NOT_FOCUSABLE keeps key input with the window behind, and NOT_TOUCH_MODAL lets
            // touches outside the banner pass through, so the app beneath stays usable while the
            // notice shows.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.alpha = 1.0f;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.onWindowAttributesChanged(layoutParams);
            // The back key and outside taps do not close it; that leaves the timer, the close text
            // or a direct dismiss() call.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Clears state even when the dialog closes by a route other than dismiss().
            dialog.setOnDismissListener(new TipDialogDismissListener(this));
        }
        return dialog;
    }


    public void dismiss() {
        LogUtil.i("关闭防沉迷提示弹窗");
        // Does nothing unless the dialog is showing, so a second call, or a call after the timer
        // has fired, is ignored.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            clearVal();
        }
    }


    /**
     * Only creates and configures the window. initView must run before show(), or the dialog has
     * no content; the Builder does both steps.
     */
    public ChenMiTipDialog(Context context) {
        mDialog = initDialog(context);

    }

    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        return statusBarHeight;
    }

    /**
     * Builds the view tree: a translucent background holding a vertical column with the content
     * text, then a row with the tip text on the left and the close text on the right. It reads
     * mContent, mTipContent and mCloseText, so those must be set first.
     */
    public void initView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setBackgroundDrawable(Config.getDrawable("base_realname_tip_bg.png"));
        // 240 out of 255 leaves the background about 94% opaque.
        linearLayout.getBackground().setAlpha(240);
        linearLayout.setLayoutParams(linearLayoutParams);

        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins are 50 in landscape and 24 in portrait, both passed through Config.dpiToPx;
        // the top margin is 8 in either case.
        if (Config.isHorizontal()) {
            params.topMargin = Config.dpiToPx(8);
            params.leftMargin = Config.dpiToPx(50);
            params.rightMargin = Config.dpiToPx(50);
        } else {
            params.topMargin = Config.dpiToPx(8);
            params.leftMargin = Config.dpiToPx(24);
            params.rightMargin = Config.dpiToPx(24);
        }
        linearLayout1.setLayoutParams(params);

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Parsed as HTML, so markup in a custom content string is rendered rather than shown as
        // literal text.
        textView.setText(Html.fromHtml(mContent));
        // The size from Config.dpiToPx is applied as raw pixels, so the system font-scale setting
        // does not enlarge it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(CONTENT_TEXT_SIZE));
        textView.setTextColor(0xfffdf9f9);
        textView.setLayoutParams(params1);
        linearLayout2.addView(textView);


        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the bottom margin differs: 5 in landscape, 13 in portrait.
        if (Config.isHorizontal()) {
            params3.topMargin = Config.dpiToPx(5);
            params3.bottomMargin = Config.dpiToPx(5);
        } else {
            params3.topMargin = Config.dpiToPx(5);
            params3.bottomMargin = Config.dpiToPx(13);
        }

        relativeLayout.setLayoutParams(params3);

        TextView textView1 = new TextView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textView1.setText(mTipContent);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(TIP_TEXT_SIZE));
        textView1.setTextColor(0xffd6d5d5);
        textView1.setGravity(Gravity.CENTER);
        textView1.setLayoutParams(params2);

        TextView closeButton = new TextView(context);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setText(mCloseText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(CLOSE_BTN_TEXT_SIZE));
        closeButton.setTextColor(0xff448aca);
        closeButton.setLayoutParams(params4);
        closeButton.setOnClickListener(mOnClick);
        mCloseButton = closeButton;
        relativeLayout.addView(textView1);
        relativeLayout.addView(closeButton);

        linearLayout1.addView(linearLayout2);
        linearLayout1.addView(relativeLayout);
        linearLayout.addView(linearLayout1);
        if (mDialog != null) {
            mDialog.setContentView(linearLayout);
        }


    }


    public void show() {
        // A call while the dialog is already showing neither shows it again nor restarts the
        // timer.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
            if(handler != null) {
                // Drops any earlier pending dismiss so that only one timer is active. Example:
                // with the default 5000 ms, the banner closes 5 s after this call unless it is
                // tapped first.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, mDismissDialogTime);
            }
        }
    }


    /**
     * Collects the optional texts, the delay and the required context; build() checks and applies
     * them.
     */
    public static class Builder {
        String tip;
        String close;
        String content;
        int disTime;
        Context context;

        public Builder closeText(String close) {
            this.close = close;
            return this;
        }


        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder tip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder disTime(int disTime) {
            this.disTime = disTime;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * A context is required. Null or empty texts fall back to the built-in defaults, and an
         * unset disTime to 5 s. Fields are copied before initView so the views show the final
         * texts.
         */
        public ChenMiTipDialog build() {
            // A missing context fails here, before any window is created.
            if (context == null) {
                throw new IllegalStateException("MainHost is empty or invalid");
            }
            ChenMiTipDialog dialog = new ChenMiTipDialog(context);
            // The defaults are written back into the Builder's own fields, so a later build() from
            // the same Builder treats them as set.
            if (TextUtils.isEmpty(content)) {
                content = "根据国家相关政策规定，未成年人（未满18岁）在晚22：00至早8：00之间无法进行游戏，请您合理安排游戏时间。";
            }
            if (TextUtils.isEmpty(tip)) {
                tip = "还有10分钟即将下线";
            }
            if (TextUtils.isEmpty(close)) {
                close = "知道了";
            }
            dialog.mCloseText = close;
            dialog.mTipContent = tip;
            dialog.mContent = content;
            // Example: disTime(3000) gives a 3 s auto-dismiss, while disTime(0) or -1 keeps the
            // 5000 ms default.
            if (disTime > 0) {
                dialog.mDismissDialogTime = disTime;
            }
            dialog.initView(context);
            return dialog;
        }
    }


}
