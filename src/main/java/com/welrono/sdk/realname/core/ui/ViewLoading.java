/*
 * A loading overlay built entirely in code. The root frame from ViewLoadingBase is sized by
 * orientation and blocks touches. It holds a 150 dp dark rounded square containing a spinning
 * progress bar, a logo image and a message line at the bottom. The overlay starts hidden: show and
 * showAnim make it visible, while hide and hideAnim take it away. A custom spinner drawable can
 * only be applied after construction through setLoadingDrawableName.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载提示界面
 */
public final class ViewLoading extends ViewLoadingBase {
    final ViewGroup layoutFrame;
    final TextView tvMsg;
    /**
     * Still null while the constructor runs, because it has no initialiser and nothing sets it
     * before that point.
     */
    private String mViewLoadDrawableName;
    //为了对外访问
    final ProgressBar progressBar;
    final  View logo;
    @Override
    public ViewGroup getView() {
        return super.getView();
    }

    public ViewLoading(Context context) {
        super(context);

        final FrameLayout.LayoutParams lpAll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpAll.gravity = Gravity.CENTER;
        // A strictly wider screen uses the loading sizes. Otherwise the dialog sizes are used,
        // with the width capped at the screen width minus 20 dp.
        if(Config.screenWidth>Config.screenHeight){
            lpAll.width= Config.dpiToPx(LoadingViewSizes.loadingWidth);
            lpAll.height=Config.dpiToPx(LoadingViewSizes.loadingHeight);
        }else{
            lpAll.width= Config.dpiToPx(LoadingViewSizes.dialogWidth);
            lpAll.height=Config.dpiToPx(LoadingViewSizes.dialogHeight);
            if(lpAll.width>Config.screenWidth-Config.dpiToPx(20))
            lpAll.width=Config.screenWidth-Config.dpiToPx(20);
        }

        layoutAll.setLayoutParams(lpAll);
        // 屏蔽下发点击事件
        layoutAll.setOnTouchListener(new LoadingTouchBlocker(this));

        // layoutFrame
        {
            FrameLayout layout = new FrameLayout(context);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.width = Config.dpiToPx(150);
            lp.height = Config.dpiToPx(150);
            layout.setLayoutParams(lp);

            // Both gradient stops are the same colour, so the fill is flat black with alpha 0xbf,
            // 191 of 255.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xbf000000, 0xbf000000 });
            gd.setCornerRadius(Config.dpiToPx(5));
            layout.setBackgroundDrawable(gd);

            layoutFrame = layout;
            layoutAll.addView(layoutFrame);
        }

        // progressBar
        {
            // This local shadows the field until it is copied into it just below.
            final ProgressBar progressBar = new ProgressBar(context);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.width = Config.dpiToPx(80);
            lp.height = Config.dpiToPx(80);
            progressBar.setLayoutParams(lp);
            progressBar.setIndeterminate(true);
            // mViewLoadDrawableName is always null here, so construction always picks the default
            // spinner drawable.
            progressBar.setIndeterminateDrawable(TextUtils.isEmpty(mViewLoadDrawableName)?Config.getDrawable("base_login_loading_circle.png"):Config.getDrawable(mViewLoadDrawableName));
            this.progressBar = progressBar;
            layoutFrame.addView(this.progressBar);
        }

        // logo
        {
            Drawable drawable = Config.getDrawable(LogoHideManager.getInstance().getLoginViewLoadingTxtPNG());

            View view = new View(context);
            FrameLayout.LayoutParams lp = Config.getFrameLayoutParamsFitWidthDpi(drawable, 50);
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            view.setBackgroundDrawable(drawable);
            logo=view;
            layoutFrame.addView(view);
        }

        // tvMsg
        {
            TextView textView = new TextView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
            // The bottom padding is zero; the spacing under the message comes from the 15 dp
            // bottom padding on layoutFrame.
            textView.setPadding(0, 0, 0, Config.dpiToPx(0));
            textView.setLayoutParams(lp);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(14));
            textView.setTextColor(0xffcccccc);
            this.layoutFrame.addView(textView);
            tvMsg = textView;
        }

        layoutFrame.setPadding(0,0,0,Config.dpiToPx(15));

        // layoutAll
        {
            // Starting GONE ensures the first show() sees a non-visible root and starts the
            // spinner rotation.
            layoutAll.setVisibility(View.GONE);
        }
    }

    /**
     * Hides at once without a fade and stops the spinner's rotation.
     */
    public void hide() {
        layoutAll.setVisibility(View.GONE);
       progressBar.clearAnimation();
    }

    /**
     * Fades from fully opaque to transparent over 300 ms. The listener gets the end event, and
     * visibility is not changed here. fillAfter keeps the root at alpha 0 until another animation
     * is started on it.
     */
    public void hideAnim() {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(300);
        anim.setAnimationListener(new LoadingFadeOutListener(this));
        anim.setFillAfter(true);
        layoutAll.clearAnimation();
        layoutAll.startAnimation(anim);
    }

    /**
     * The constructor could not see a name, so the chosen drawable is applied again here; an empty
     * or null name falls back to the default.
     */
    public void setLoadingDrawableName(String drawableName){
        mViewLoadDrawableName = drawableName;
        // 构造时名称尚未设置，这里重新应用加载图
        progressBar.setIndeterminateDrawable(TextUtils.isEmpty(mViewLoadDrawableName)?Config.getDrawable("base_login_loading_circle.png"):Config.getDrawable(mViewLoadDrawableName));
    }

    /**
     * Swaps the logo image for the alternate one; showLogo restores the original image.
     */
    public void hideLogo() {
        Drawable drawable = Config.getDrawable("base_login_loading_text2.png");
        logo.setBackgroundDrawable(drawable);
    }
    public void showLogo() {
        Drawable drawable = Config.getDrawable("base_login_loading_text.png");
        logo.setBackgroundDrawable(drawable);
    }
    /**
     * A null message shows as empty text. The spinner is restarted only when the root is not yet
     * visible, so repeated calls while shown just update the text.
     */
    public void show(String msg) {
        tvMsg.setText(msg != null ? msg : "");
        if (layoutAll.getVisibility() != View.VISIBLE) {
            // One full turn every 1000 ms around the view's centre, repeated forever at constant
            // speed.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setDuration(1000);
            rotate.setInterpolator(new LinearInterpolator());
            progressBar.clearAnimation();
            progressBar.startAnimation(rotate);

            layoutAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades in from 10% to full opacity over 300 ms. Clearing first cancels a running hideAnim,
     * but unlike show() this does not start the spinner rotation.
     */
    public void showAnim(String msg) {
        tvMsg.setText(msg != null ? msg : "");
        AlphaAnimation anim = new AlphaAnimation(0.1f, 1);
        anim.setDuration(300);
        layoutAll.clearAnimation();
        layoutAll.startAnimation(anim);
        layoutAll.setVisibility(View.VISIBLE);
    }
}
