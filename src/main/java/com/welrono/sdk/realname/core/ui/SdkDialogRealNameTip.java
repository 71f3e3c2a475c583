/*
 * A centred, non-cancellable tip dialog whose content comes from a RealNameTipViewDelegate. The
 * width depends on orientation and is capped to fit the screen. The chainable setters forward
 * title, message, button texts and mode to that view. All three button handlers simply dismiss the
 * dialog.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SdkDialogRealNameTip extends SdkDialogAbs {
    /** 模式1 ： 没有按钮 */
    public static final int MODE_NO_BUTTON = 1;
    /** 模式2 ： 两个按钮 */
    public static final int MODE_TWO_BUTTON = 2;
    private ViewRealNameTip mRealNameView;
    /**
     * Both widths are in dp and are converted through Config.dpiToPx.
     */
    private final int width_landscape=430;   //横屏对应宽度
    private final int width_portrail=340;   //竖屏对应宽度
    public SdkDialogRealNameTip(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getFrameLayoutParam() {
        final FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Leaves a 10 dp margin on each side. If dpiToPx turns 10 into 30 px and 340 into 1020 px,
        // a 1080 px wide portrait screen gives maxw 1020, so the width stays 1020. A wider
        // preferred width would be cut down to 1020.
        int maxw = Config.screenWidth - Config.dpiToPx(10) * 2;
        int maxh = Config.screenHeight - Config.dpiToPx(10) * 2;
        // Only a strictly wider screen counts as landscape; a square screen uses the portrait
        // width.
        if(Config.screenWidth>Config.screenHeight){
            lpFrame.width = Config.dpiToPx(width_landscape); // 横屏
        }else{
            lpFrame.width = Config.dpiToPx(width_portrail);
        }
        if (lpFrame.width > maxw) {
            lpFrame.width = maxw;
        }
        if (lpFrame.height > maxh) {
            lpFrame.height = maxh;
        }
        lpFrame.gravity = Gravity.CENTER;
        return lpFrame;
    }

    @Override
    protected View initView() {
        // Runs from the base constructor, where dialog already exists. Together with the empty
        // onBackPressed, these settings mean neither the back key nor an outside touch closes the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Assigned during the superclass constructor, which is why this field is declared without
        // an initialiser.
        mRealNameView = new RealNameTipViewDelegate(this,context);
        return mRealNameView.getView();
    }



    @Override
    protected void onBackPressed() {
    }

    /**
     * Each button handler ends in dismiss(), after which this instance cannot be shown again.
     */
    public void onClickCancelButton(){
        dismiss();
    }
    public void onClickClosetButton(){
        dismiss();
    }
    public void onClickConfirmButton(){
        dismiss();
    }
    @Override
    protected void release() {
        // Drops the content view so the setters below become no-ops, then clears the context in
        // the base class.
        if(mRealNameView!=null) mRealNameView = null;
        super.release();
    }
    /**
     * @param cancelText 设置取消按钮的内容
     * @return 当前对象,使得支持链式调用
     */
    public SdkDialogRealNameTip setCancelText(String cancelText){
        if(mRealNameView!=null){
            mRealNameView.setCancelText(cancelText);
        }
        return this;
    }

    /**
     * @param confirmText 设置确认按钮的内容
     * @return 当前对象,使得支持链式调用
     */
    public SdkDialogRealNameTip setConfirmText(String confirmText) {
        if(mRealNameView!=null){
            mRealNameView.setConfirmText(confirmText);
        }
        return this;
    }
    /**
     * @param message 设置对应的内容
     * @return 当前对象,使得支持链式调用
     */
    public SdkDialogRealNameTip setMessage(String message) {
        if(mRealNameView!=null){
            mRealNameView.setMessage(message);
        }
        return this;
    }
    /**
     * 设置关闭按钮是否显示
     */
    public void setShowCloseBtn(boolean showCloseBtn){
        if(mRealNameView!=null){
            mRealNameView.setShowCloseBtn(showCloseBtn);
        }
    }


    /**
     * @param title 设置标题
     * @return 当前对象,使得支持链式调用
     */
    public SdkDialogRealNameTip setTitle(String title) {
        if(mRealNameView!=null){
            mRealNameView.setTitle(title);
        }
        return this;
    }
    /**
     * 设置当前的显示模式<br>
     * 可选：<br>
     * MODE_NO_BUTTON ： 不显示任何按钮<br>
     * MODE_TWO_BUTTON : 显示取消和确认按钮<br>
     *
     * @return 当前对象,使得支持链式调用
     */
    public SdkDialogRealNameTip switchMode(int mode){
        // The mode is passed on unchecked; MODE_NO_BUTTON and MODE_TWO_BUTTON are the documented
        // values.
        if(mRealNameView!=null){
            mRealNameView.switchMode(mode);
        }
        return this;
    }
}
