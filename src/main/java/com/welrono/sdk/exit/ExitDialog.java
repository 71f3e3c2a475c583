/*
 * Builds the in-game exit confirmation dialog in code: a rounded panel with an accent top line, a
 * title bar with a close button, a ViewPager of banner images loaded from assets, a row of page
 * dots, and exit and return buttons. show fills the banner list, assembles the views, creates the
 * pages through initBanners, then replaces any dialog already open with a new non-cancelable one.
 * The dialog, banner list, dots and adapter are static, so every instance and the listener classes
 * share them and the latest show wins. Return, close and back key report onCancel, while exit
 * reports onSuccess to any listener and ends the process.
 */
package com.welrono.sdk.exit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrono.sdk.SdkListener;
import com.welrono.sdk.ui.DisplayUtil;
import com.welrono.sdk.ui.TileButton;
import com.welrono.sdk.ui.TopLineView;
import com.welrono.sdk.ui.dialog.DialogFactory;
import com.welrono.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏 内 退出的 弹窗
 */

public class ExitDialog {
    /**
     * Shared by every instance and by the listener classes; it holds the most recently shown
     * dialog and is null until the first show.
     */
    static Dialog dialog;

    //各种监听
    SdkListener listener = null;

    /**
     * Rebuilt on every show; only that latest pager gets the adapter.
     */
    ViewPager viewPager;
    /**
     * Reset to false each time show opens a dialog; DialogKeyListener sets it on a back-key down
     * so the following events count as a cancel.
     */
    volatile boolean exiting = false;

    /**
     * One key listener per instance, attached only after the dialog is shown.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

    /**
     * Created anew in show; initIndicators fills it only when there are two or more banners.
     */
    private LinearLayout indicatorLayout;

    // 等比例转换

    public static int dp(Context context, float dpValue) {
        // Converts dp to pixels rounded to the nearest value: 5 dp at density 2.75 is 13.75, plus
        // 0.5 gives 14.25, which is cast to 14.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Static, so all instances share it; initBanners replaces it on every show before show
     * attaches it.
     */
    static BannerAdapter bannerAdapter;
    /**
     * Dot views indexed by page; only initIndicators sets this, so with one banner it keeps
     * whatever an earlier call left, and it is null at first.
     */
    private static ImageView[] indicators = null;
    /**
     * Asset file names, one per banner page; show replaces the list before pages are built, and
     * BannerAdapter reads it by position.
     */
    private static ArrayList banners = null;

    /**
     * Dismisses whichever dialog the static field holds, from any instance; the reference is kept,
     * so the field stays non-null after the first show.
     */
    public static void dismiss() {
        // 避免二次弹出
        if (dialog != null) {
            dialog.dismiss();
        }


    }

    /**
     * Builds one centered LinearLayout page per banner name, each holding a full-size ImageView
     * whose image BannerAdapter loads later, so the page index matches the banners index.
     */
    private void initBanners(Context activity) {
        List pages = new ArrayList();
        Logger.logInfo("log out", "add list url ok");

        for (int i = 0; i < banners.size() && banners.size() > 0; i++) {
            LinearLayout linearLayout = new LinearLayout(activity);
            Logger.logInfo("log out", "set imgeview params");


            ImageView iv_item = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            iv_item.setLayoutParams(params);
            linearLayout.addView(iv_item);
            linearLayout.setGravity(Gravity.CENTER);

            pages.add(linearLayout);

        }
        // Dots are built only for two or more banners; with the single banner added in show, the
        // indicator row stays empty.
        if (banners.size() > 1) {
            initIndicators(activity, banners.size(), indicatorLayout);
        }
        // Must be set before show calls setAdapter, which reads this static field.
        bannerAdapter = new BannerAdapter(pages);

        new Thread(new Runnable() {
            @Override
            public void run() {
            }


        }).start();

    }

    /**
     * Fills layout with count round dots of 5 dp, the first in the highlight colour and the rest
     * plain, and stores them in indicators so that index i is page i.
     */
    private void initIndicators(Context context, int count, View layout) {
        //从布局文件中获取存储指示器的LinearLayout
        LinearLayout indicator_layout = (LinearLayout) layout;
        // Clearing first keeps dots from piling up if this runs again on the same layout.
        if (indicator_layout.getChildCount() != 0) {
            indicator_layout.removeAllViews(); //清除所有的原有指示器
        }
        indicators = new ImageView[count]; //根据图片数目设置指示器数组长度
        //创建不同的指示器对象，并设置相关的参数，然后添加到LayoutGroup中
        for (int i = 0; i < indicators.length; i++) {
            //创建指示器对象
            ImageView imageView = new ImageView(context);
            //设置指示器的大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dp(context, 5F),
                    dp(context, 5F));
            // These margins are in raw pixels, while the dot size above is in dp.
            params.setMargins(7, 10, 7, 10); //设置指示器的布局边距
            imageView.setLayoutParams(params); //设置imageView的布局参数
            //将指示器添加到数组中和布局中
            indicators[i] = imageView;
            //设置指示器的背景
            GradientDrawable shape = new GradientDrawable();
            // The first dot starts highlighted to match the pager's initial page 0.
            if (i == 0) {

                shape = new GradientDrawable();
                shape.setColor(0xFFFF7800);
                shape.setCornerRadius(DisplayUtil.dip2px(5));
                indicators[i].setBackgroundDrawable(shape);

            } else {

                shape = new GradientDrawable();
                shape.setColor(0xFFABABAB);
                shape.setCornerRadius(DisplayUtil.dip2px(5));
                indicators[i].setBackgroundDrawable(shape);
            }
            ((ViewGroup) layout).addView(indicators[i]);
            Logger.logInfo("log out", "init indicator ok");

        }

    }

    /**
     * Builds the whole view tree and opens the dialog; call it on the UI thread. The screen size
     * is refreshed first because the orientation checks below read DisplayUtil.screenWidth and
     * screenHeight. Order matters: banners must be filled before initBanners runs, initBanners
     * must run before setAdapter, and the old dialog is dismissed before the static field is
     * reassigned.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    public void show(final Context activity, final SdkListener listener) {
        //记载 banner 图片 显示 宽 高
        DisplayUtil.refreshScreenSize(activity);
        // The static list is replaced on every show. Each entry is an asset name passed to
        // DisplayUtil.loadAssetDrawable.
        banners = new ArrayList<>();

        // A single banner, so the pager has one page and no indicator dots.
        banners.add("base_exit_banner_1.jpg");

        // Kept for DialogKeyListener; the button listeners below get their own copies of the
        // listener.
        this.listener = listener;

        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pp.width = dp(activity, 40);
        pp.height = dp(activity, 40);

        //指示器布局
        indicatorLayout = new LinearLayout(activity);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);


        LinearLayout panel = new LinearLayout(activity);
        // Only these WRAP_CONTENT values are used, to size the dialog window at the end.
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        panel.setGravity(Gravity.CENTER);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF); // Changes this drawbale to use the specified color.
        drawable.setCornerRadius(DisplayUtil.dip2px(3));
        panel.setBackgroundDrawable(drawable);

        TopLineView topLine = new TopLineView(activity);
        LinearLayout.LayoutParams topLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(3));
        topLineParams.topMargin = DisplayUtil.dip2px(0);
        // The same accent colour is used by the title, divider, first dot and return button.
        topLine.setLineColor(0xFFFF7800);
        topLine.setLineHeight(DisplayUtil.dip2px(3));
        topLine.setBackgroundColor(Color.TRANSPARENT);
        topLine.setLayoutParams(topLineParams);


        LinearLayout line = new LinearLayout(activity);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(1));
        line.setBackgroundColor(0xFFFF7800);
        line.setLayoutParams(lineParams);


        FrameLayout titleBar = new FrameLayout(activity);
        LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(60));
        titleBar.setLayoutParams(titleBarParams); // 设置FrameLayout宽高


        TextView title = new TextView(activity);
        title.setText("退出游戏");
        title.setTextColor(0xFFFF7800);
        title.setTextSize(25);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0,0,0,0);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        title.setLayoutParams(titleParams);


        Button closeButton = new Button(activity);
        closeButton.setBackgroundDrawable(DisplayUtil.loadAssetDrawable("exit_dlg_btn_close.png"));
        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(23), DisplayUtil.dip2px(23));
        closeButtonParams.rightMargin = DisplayUtil.dip2px(15);
        closeButtonParams.leftMargin=DisplayUtil.dip2px(0);
        closeButtonParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        closeButton.setLayoutParams(closeButtonParams);
        // Close reports onCancel only if a dialog is open; see CancelClickListener.
        closeButton.setOnClickListener(new CancelClickListener(this, listener));


        titleBar.addView(title);
        titleBar.addView(closeButton);


        // Banner size in dp is 260 by 104 for portrait or square screens and 300 by 120 for
        // landscape, both 2.5 to 1, and is converted to pixels next.
        int width = 260;
        int height = 104;
        // 横屏时使用更大的 banner 尺寸
        if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
            width = 300;
            height = 120;
        }
        width = DisplayUtil.dip2px(width);
        height = DisplayUtil.dip2px(height);
        //创建viewpager
        viewPager = new ViewPager(activity);
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(width, height);
        pagerParams.width = width;
        pagerParams.topMargin = DisplayUtil.dip2px(20);
        pagerParams.rightMargin = DisplayUtil.dip2px(30);
        pagerParams.leftMargin = DisplayUtil.dip2px(30);
        // In portrait, when 320 dp does not fit the width minus 10 dp, the side margins become
        // half the leftover width, clamped to 0 to 30 pixels. Example at density 3 on a 900 px
        // wide screen: 960 > 870, the banner is 780 px, and (900 - 30 - 780) / 2 = 45, which is
        // clamped to 30.
        if (DisplayUtil.screenWidth < DisplayUtil.screenHeight
                && DisplayUtil.dip2px(320) > (DisplayUtil.screenWidth - DisplayUtil.dip2px(10))) {

            int padding2 = (DisplayUtil.screenWidth - DisplayUtil.dip2px(10) - width) / 2;
            if (padding2 <0){
                padding2 = 0;
            }
            if (padding2 >30){
                padding2 = 30;
            }
            pagerParams.rightMargin = padding2;
            pagerParams.leftMargin = padding2;

        }

        viewPager.setLayoutParams(pagerParams); // ViewPager宽高


        LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        buttonRow.setLayoutParams(buttonRowParams);

        Button btnexit = new TileButton(activity);
        btnexit.setText("退出游戏");
        btnexit.setTextSize(18);
        GradientDrawable shape = new GradientDrawable();

        shape.setColor(0x0FFFFFFF);
        shape.setCornerRadius(DisplayUtil.dip2px(3));
        shape.setStroke(DisplayUtil.dip2px(1), 0xFF848283);
        btnexit.setBackgroundDrawable(shape);
        btnexit.setTextColor(DisplayUtil.createColorStateList(0xFF848283, 0xFF9D9B9C));

        Button btnback = new TileButton(activity);
        btnback.setText("返回游戏");
        btnback.setTextSize(18);
        GradientDrawable backShape = new GradientDrawable();
        backShape.setColor(0xFFFF7800);
        backShape.setCornerRadius(DisplayUtil.dip2px(3));
        btnback.setBackgroundDrawable(backShape);
        btnback.setTextColor(0xFFFFFFFF);


        // Both buttons use weight 1 so they split the row evenly; the margins mirror each other,
        // with 30 dp at the outer edges and 7 dp between the buttons.
        LinearLayout.LayoutParams exitButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(40));
        exitButtonParams.weight = 1;
        exitButtonParams.rightMargin = DisplayUtil.dip2px(7);
        exitButtonParams.leftMargin = DisplayUtil.dip2px(30);
        exitButtonParams.topMargin = DisplayUtil.dip2px(20);
        exitButtonParams.bottomMargin = DisplayUtil.dip2px(20);
        btnexit.setLayoutParams(exitButtonParams);
        btnexit.setPadding(0, 0, 0, 0);
        btnexit.setOnClickListener(new ExitClickListener(this, listener));

        LinearLayout.LayoutParams backButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(40));
        backButtonParams.weight = 1;
        backButtonParams.rightMargin = DisplayUtil.dip2px(30);
        backButtonParams.topMargin = DisplayUtil.dip2px(20);
        backButtonParams.leftMargin = DisplayUtil.dip2px(7);
        backButtonParams.bottomMargin = DisplayUtil.dip2px(20);
        btnback.setLayoutParams(backButtonParams);
        btnback.setPadding(0, 0, 0, 0);
        // Return reports onCancel even when no dialog is held; see BackClickListener.
        btnback.setOnClickListener(new BackClickListener(this, listener));

        buttonRow.addView(btnexit);
        buttonRow.addView(btnback);

        // Children are added in display order: accent line, title bar, divider, pager, dots,
        // buttons.
        panel.addView(topLine);

        panel.addView(titleBar);
        panel.addView(line);

        // Fills bannerAdapter, so it has to come before setAdapter.
        initBanners(activity);
        viewPager.setAdapter(bannerAdapter);

        panel.addView(viewPager);
        panel.addView(indicatorLayout);
        panel.addView(buttonRow);

        viewPager.setOnPageChangeListener(new PageIndicatorListener());

        // Closes a dialog left from an earlier show before the static field is overwritten, so
        // only one exit dialog stays on screen.
        dismiss();

        dialog = DialogFactory.create(activity); // 创建Dialog
        dialog.setContentView(panel);
        // Both values are WRAP_CONTENT, so the window sizes itself to the panel.
        dialog.getWindow().setLayout(panelParams.width, panelParams.height);
        // Not cancelable, so outside taps and the default back handling don't close it; the back
        // key is handled by DialogKeyListener instead.
        dialog.setCancelable(false);
        dialog.show();
        // Cleared after show so that a back-press state from an earlier dialog does not carry
        // over.
        exiting = false;
        dialog.setOnKeyListener(keyListener);
        Logger.logDeviceInfo(activity);
    }


    /**
     * 分页响应，动画播放等
     */
    static class BannerAdapter extends PagerAdapter {

        private List items;

        BannerAdapter(List list) {
            this.items = list;
        }


        @Override
        public int getCount() {
            // A null list counts as no pages.
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the LinearLayouts themselves, so an identity comparison matches them.
            return view == object;
        }

        /**
         * Loads the banner image each time a page is instantiated and returns the page itself as
         * its key object; the page is removed from container before being added so that it is
         * never added twice.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger.logInfo("sdk", "run instantiateItem");
            // Reads the static banners list by position, so it must have as many entries as items.
            if (banners.size() > 0) {
                Logger.logInfo("log out", " set viewpager had url");

                LinearLayout linear = (LinearLayout) items.get(position);
                ImageView imageView = null;
                for (int i = 0; i < linear.getChildCount(); i++) {
                    if (linear.getChildAt(i) instanceof ImageView) {
                        imageView = (ImageView) linear.getChildAt(i);
                        Logger.logInfo("2", "find imageview");
                        break;
                    }

                }
                // Set as a background, so the image stretches to the view's size.
                if (imageView != null)
                    imageView.setBackgroundDrawable(DisplayUtil.loadAssetDrawable((String) banners.get(position)));

                container.removeView((View) items.get(position));
                container.addView((View) items.get(position));
            }

            return items.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) items.get(position));
        }

    }

    /**
     * Highlights the selected page's dot: every dot is set to the plain colour, then the one at
     * position gets the highlight, so position must be below indicators.length.
     */
    private static class PageIndicatorListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            GradientDrawable shape = new GradientDrawable();

            for (int i = 0; i < indicators.length; i++) {
                // Each dot gets its own drawable, since one drawable set as several backgrounds
                // would share its bounds and state.
                shape = new GradientDrawable();
                shape.setColor(0xFFABABAB);
                shape.setCornerRadius(DisplayUtil.dip2px(5));
                indicators[i].setBackgroundDrawable(shape);
            }
            // 选中
            shape = new GradientDrawable();
            shape.setColor(0xFFFF7800);
            shape.setCornerRadius(DisplayUtil.dip2px(5));
            indicators[position].setBackgroundDrawable(shape);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
