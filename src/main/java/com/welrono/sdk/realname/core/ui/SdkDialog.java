/*
 * Builds the full-screen, untitled and transparent dialogs used by the SDK's custom dialogs, and
 * gives out the progress dialog. It also keeps one static list of dialogs that package code
 * reports through onShow and onDismiss. onActivityDestroy uses that list to dismiss every dialog
 * still showing at once. The list is shared by every context and activity, so a dialog stays
 * referenced until it is reported dismissed or the list is cleared.
 */
package com.welrono.sdk.realname.core.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * 全局统一Dialog风格
 *
 */
public class SdkDialog {
    /**
     * Passed to the BackPressedDialog built by getDialog; the one-argument getDialog passes null
     * in its place.
     */
    public interface OnBackPressedCallback {
        public void onBackPressed();
    }

    /**
     * Raw, static list holding each reported dialog at most once; it keeps strong references until
     * onDismiss removes the dialog or onActivityDestroy clears the list.
     */
    private static ArrayList mDialogList = new ArrayList();  //所有未关闭的Dialog

    public static Dialog getDialog(Context context) {
        return getDialog(context, null);
    }

    /**
     * 根据需要获取 Dialog,对象的风格
     */
    public static Dialog getDialog(Context context, OnBackPressedCallback callback) {
        Dialog dialog = new BackPressedDialog(context, 0, callback);
        Config.init(context);


        final Window window = dialog.getWindow();
        // Android requires window features to be requested before content is set; SdkDialogAbs
        // calls setContentView only after this method returns, so the order holds.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final WindowManager.LayoutParams lpWindow = window.getAttributes();
        // Matching the parent with zero margins and weights makes the window cover the screen;
        // subclasses position their own content inside it, for example by centring a frame.
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.horizontalMargin = 0;
        lpWindow.verticalMargin = 0;
        lpWindow.horizontalWeight = 0;
        lpWindow.verticalWeight = 0;
        lpWindow.alpha = 1.0F;
        window.setAttributes(lpWindow);
        // The null window background and the transparent decor view (colour 0 has alpha 0) leave
        // only the subclass content visible.
        window.setBackgroundDrawable(null);
        dialog.onWindowAttributesChanged(lpWindow);
        // A default only; SdkDialogRealNameTip turns this off again in its initView.
        dialog.setCanceledOnTouchOutside(true);

        final View layout = window.getDecorView();
        layout.setBackgroundColor(0);
        layout.setPadding(0, 0, 0, 0);

        return dialog;
    }

    public static ProgressDialog getProgressDialog(Context context) {
        return new SdkProgressDialog(context);
    }

    public static void onActivityDestroy() {
        if (null == mDialogList || mDialogList.size() == 0) return;

        // Each dismiss failure is logged and skipped so the remaining dialogs are still processed;
        // the list is then cleared whether or not each dialog was showing.
        for (Object object : mDialogList) {
            Dialog dialog = (Dialog) object;
            if (null != dialog && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mDialogList.clear();
    }

    static void onDismiss(Dialog dialog) {
        try {
            // The contains check keeps removal harmless for a dialog that was never reported as
            // shown.
            if (null != dialog && mDialogList.contains(dialog))
                mDialogList.remove(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static void onShow(Dialog dialog) {
        try {
            // Skipping dialogs already in the list keeps each one in it only once, even if it is
            // shown repeatedly.
            if (null != dialog && !mDialogList.contains(dialog))
                mDialogList.add(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
