/*
 * Base for the SDK's custom dialogs. The constructor builds a full-screen dialog through
 * SdkDialog, wires back-press and dismiss listeners back to this object, and wraps the subclass
 * view in a frame that becomes the dialog content. Subclasses supply the view, its layout params
 * and the back-press behaviour.
 */
package com.welrono.sdk.realname.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 所有自定义Dialog的基类型，统一使用getDialog()方法返回Dialog来显示。
 *
 */
public abstract class SdkDialogAbs {
    protected Context context;
    protected Dialog dialog;
    protected FrameLayout layoutAll;
    private View view;

    public SdkDialogAbs(Context context) {
        this.context = context;
        // init runs inside the base constructor, so a subclass's initView runs before the
        // subclass's own field initialisers. A field set in initView must therefore have no
        // initialiser, or that initialiser would overwrite it. context is already set at that
        // point, and so is dialog.
        init();
    }

    private void init() {
        dialog = SdkDialog.getDialog(context, new SdkDialogBackListener(this));
        dialog.setOnDismissListener(new SdkDialogDismissListener(this));
        layoutAll = new SdkDialogFrameLayout(this, context);
        view = initView();
        if (view != null) {
            // When initView returns null the frame stays empty, but it is still set as the dialog
            // content.
            layoutAll.addView(view, getFrameLayoutParam());
        }

        dialog.setContentView(layoutAll);
    }

    /**
     * 获取子类的最佳尺寸，用于大小与位置的设置
     */
    protected abstract FrameLayout.LayoutParams getFrameLayoutParam();

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Setting dialog to null makes later show, hide and isShowing calls do nothing or return
        // false, so a dismissed instance cannot be shown again.
        dialog = null;
    }
    public boolean isShowing(){
        return dialog!=null && dialog.isShowing();
    }
    /**
     * 初始化自己的界面
     */
    protected abstract View initView();

    protected abstract void onBackPressed();

    /**
     * Searches only the subclass view; returns null if initView returned null.
     */
    protected View findViewById(int id) {
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    protected void release() {
        context = null;
    }

}
