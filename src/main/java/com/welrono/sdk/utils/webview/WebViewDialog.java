/*
 * Builds and runs one full-screen dialog that holds a web view, a title bar and back, forward,
 * refresh and home buttons, all kept in static fields so only one dialog exists at a time. show()
 * reaches showDialog, which calls release() through createDialog and then picks a landscape top
 * bar, or a portrait title bar plus bottom bar, from the current orientation before loading the
 * URL. DialogWebViewClient keeps the button icons in step with history and turns custom-scheme
 * links into native actions or hands them to other apps. ToolbarClickListener and
 * DialogShowWebViewClient act on the same static fields, and release() nulls them all.
 */
package com.welrono.sdk.utils.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrono.sdk.ui.DisplayUtil;
import com.welrono.sdk.ui.dialog.DialogFactory;
import com.welrono.sdk.utils.LogoutHelper;
import com.welrono.sdk.utils.UiUtils;

import java.util.Calendar;

public class WebViewDialog {
    /* 工具栏定义 */
    public static View topBar = null;

    /**
     * Only the portrait layout builds this bar, where the navigation buttons sit along the bottom
     * of the content frame.
     */
    public static View bottomBar = null;

    /**
     * The four navigation buttons are looked up by id from whichever bar was built last.
     * DialogWebViewClient.onPageFinished writes their icons, so they must be assigned before a
     * page finishes.
     */
    private static ImageView backButton;
    private static ImageView forwardButton;
    /**
     * Package-visible so ToolbarClickListener can use its running animation as the loading flag.
     */
    static ImageView refreshButton;
    private static ImageView homeButton;

    /**
     * The URL of the most recent showDialog call, which the home button reloads.
     */
    static String currentUrl;

    static final String logTag = WebViewDialog.class.getSimpleName();

    /**
     * The one live web view, null before the first show and after release().
     */
    public static ProgressWebView webView = null;

    /**
     * Both bar builders read this when they create the title text, so showDialog sets it before
     * building them.
     */
    private static String titleText = "个人中心";

    private static boolean enabled = false;

    /**
     * Stored by createDialog and shown either directly by showDialog or by DialogShowWebViewClient
     * after the first page load.
     */
    static Dialog dialog = null;

    static Context context = null;

    // 横竖屏
    private static int orientation = Configuration.ORIENTATION_PORTRAIT;

    // 最后的错误
    private static String lastError = "";

    /**
     * Hands each download URL to the system as an ACTION_VIEW intent instead of downloading inside
     * the web view. The user agent, disposition, MIME type and length are ignored.
     */
    private static class DownloadIntentListener implements DownloadListener {
        Context context;

        DownloadIntentListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(mIntent);
        }
    }

	/**
	 * A single listener instance is shared by every toolbar button in both layouts.
	 */
	private static View.OnClickListener clickListener = new ToolbarClickListener();

    /*
     * 新建并返回一个 StateListDrawable
     */
    public static Drawable createStateDrawable(Drawable def, Drawable release) {
        // StateListDrawable picks the first state set that matches, so the pressed image is tested
        // before the disabled one. The entry -state_enabled matches only disabled views.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, release);
        states.addState(new int[]{-android.R.attr.state_enabled}, def);
        return states;
    }

    /**
     * Both arguments are asset file names, resolved through DisplayUtil.loadAssetDrawable.
     */
    public static Drawable createAssetStateDrawable(String defname, String releasename) {
        return createStateDrawable(DisplayUtil.loadAssetDrawable(defname), DisplayUtil.loadAssetDrawable(releasename));
    }

    /*
     * 生成一个包含关闭按钮以及标题的工具栏
     */
    private static View createTitleBar(Context context, View.OnClickListener clickListener) {
        // The id 100006 is reused by the title area of the landscape bar.
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(0xff383838);
        titleBar.setId(100006);


        // close
        ImageView closeButton = new ImageView(context);
        RelativeLayout.LayoutParams buttonLayoutParams = null;
            buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

        // Id 5 is the value ToolbarClickListener maps to closing the dialog.
        closeButton.setId(5);
        closeButton.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_close.png", "assi_usercenter_btn_close_red.png"));
        closeButton.setPadding(DisplayUtil.dip2px(13.0f), DisplayUtil.dip2px(13.0f), DisplayUtil.dip2px(13.0f), DisplayUtil.dip2px(13.0f));
        closeButton.setOnClickListener(clickListener);
            // Width comes from WebViewDimens.baseHeight and height from baseWidth, each converted
            // from dp to pixels. The landscape close button uses the same pair.
            buttonLayoutParams.width = DisplayUtil.dip2px(WebViewDimens.baseHeight);

        buttonLayoutParams.height = DisplayUtil.dip2px(WebViewDimens.baseWidth);
        //add the close button to the layout
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleBar.addView(closeButton, buttonLayoutParams);




        //add a title to the layout
        TextView title = new TextView(context);
        title.setTextColor(0xffeeeeee);
        // The size is given in raw pixels from a 17 dp conversion, so it follows screen density
        // but not the user's font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(17.0f));
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is centred both ways, and the right-aligned close button does not move it.
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        titleBar.addView(title, titleLayoutParams);

        return titleBar;
    }

    // 释放资源
    public static void release() {
        // The web-view teardown runs only when a web view exists, so the cookie setup and the
        // clearing of context depend on that too.
        if (webView != null) {
            // Clients are detached first so that no callback fires during stopLoading and destroy,
            // such as onPageFinished touching the buttons nulled below.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.stopLoading();
            webView.clearTimers();
            webView.clearView();
            // A destroyed WebView must not be used again, so the field is nulled straight after.
            webView.destroy();
            webView = null;
            if (context != null) {
                // This call needs the context, so it runs before context is cleared.
                initCookieManager(context);
                context = null;
            }
        }
        if (dialog != null) {
            // dismiss() runs only on a showing dialog. A dialog still waiting for
            // DialogShowWebViewClient is just dropped.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        // Nulling the views makes the next showDialog build fresh bars and lets the old views be
        // collected.
        topBar = bottomBar = null;
        backButton = forwardButton = refreshButton = homeButton = null;
    }

    /**
     * Schedules the app's launch activity through AlarmManager to start one second from now, then
     * kills the current process. If anything throws, the exception is printed and the process
     * keeps running.
     */
    static void restartApp(final Context context) {
        try {
            Intent intent = context
                    .getPackageManager()
                    .getLaunchIntentForPackage(
                            context.getPackageName());
            PendingIntent restartIntent = PendingIntent
                    .getActivity(context, 0, intent,
                            Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP on wall-clock time plus 1000 ms fires even if the device is asleep.
            mgr.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance()
                    .getTimeInMillis() + 1000, restartIntent);
            // Killing the process ends everything at once, and the pending alarm is what starts
            // the app again.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's default web client. It updates the navigation icons when pages finish, sends
     * non-web schemes to other apps, and turns command URLs into native actions such as closing,
     * going back or logging out.
     */
    public static class DialogWebViewClient extends WebViewClient {

        /**
         * Rough count of navigations, used to decide whether a close or back command steps back in
         * history or releases the dialog. shouldOverrideUrlLoading moves it up and down.
         */
        int navDepth = 0;

        int pageLoadCount = 0;

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("加载完成");
            // When history exists, the back icon gets a pressed-state drawable. Landscape uses the
            // white variant because that bar is dark grey (0xff383838), while the portrait bar is
            // white. Without history, only the plain image is set.
            if (view.canGoBack()) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    backButton.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_back.png",
                            "assi_usercenter_btn_back_red.png"));
                } else {
                    backButton.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_back_white.png",
                            "assi_usercenter_btn_back_red.png"));
                }
            } else {
                backButton.setImageDrawable(DisplayUtil.loadAssetDrawable("assi_usercenter_btn_back.png"));
            }
            // The forward icon follows the same rule, based on forward history.
            if (view.canGoForward()) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    forwardButton.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_forward.png",
                            "assi_usercenter_btn_forward_red.png"));
                } else {
                    forwardButton.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_forward_white.png",
                            "assi_usercenter_btn_forward_red.png"));

                }
            } else {
                forwardButton.setImageDrawable(DisplayUtil.loadAssetDrawable("assi_usercenter_btn_forward.png"));
            }

            // Ends the spin started by a refresh tap, so the next tap reloads again instead of
            // stopping.
            if (refreshButton != null) {
                if (refreshButton.getAnimation() != null) {
                    refreshButton.clearAnimation();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 正在加载
            pageLoadCount++;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // After the base handling, the failing URL is remembered so that a later navigation to
            // a page ending in error.html retries it.
            super.onReceivedError(view, errorCode, description, failingUrl);
            //keep this  error url
            lastError = failingUrl;
            System.out.println("error url: " + view.getUrl());
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Concatenating with "" turns a null url into the text "null", so the prefix checks
            // below never throw.
            String urlString = "" + url;

            // Web URLs and the two custom schemes pass through unchanged. "http" already covers
            // "https".
            if (urlString.startsWith("http") || urlString.startsWith("https") || urlString.startsWith("ssjjsy://") || urlString.startsWith("4399://")) {
                //当遇到自定义协议URL则认为不需要拦截处理，交由super处理
                return super.shouldInterceptRequest(view, urlString);
            } else {
                WebResourceResponse response = null;
                try {
                    //当不是上并非一二协议的则认为是其他协议需要检测使用何种App处理
                    //创建一个新的Intent
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    //启动失败(可能没安装App)

                    //检测QQ特别处理。如果没有安装手机QQ则提示用户
                    if (urlString.startsWith("mqqwpa://")) {
                        //检测是否需要显示
                        if (e instanceof ActivityNotFoundException) {
                            UiUtils.showToastOnUiThread(view.getContext(), "请先安装 手机QQ客户端");
                        }
                    }
                    e.printStackTrace();
                }
                // Whatever the launch outcome, the request is still passed to the base
                // implementation, which returns null and lets the web view load it normally.
                if (urlString.startsWith("mqqwpa://")) {
                    response = super.shouldInterceptRequest(view, urlString);
                } else {
                    response = super.shouldInterceptRequest(view, urlString);
                }
                return response;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Logout is delegated to LogoutHelper with the shared context, and the URL itself is
            // not loaded.
            if (url.startsWith("jjsdk://logout")){//退出登录
                Log.d(logTag, "shouldInterceptRequest: url"+url);
                LogoutHelper.logout(context, new LogoutCallback(this));
            }else if (url.startsWith("alipays://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {

                Context activity = view.getContext();

                // Every remaining URL counts as one navigation at first. The command branches
                // below then take two off, a net decrease of one.
                navDepth++;

                if (url.startsWith("mqqwpa://")) {
                    navDepth--;
                    navDepth--;

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        //检测是否需要显示
                        if (e instanceof ActivityNotFoundException) {
                            //启动失败(可能没安装App)
                            //检测QQ特别处理。如果没有安装手机QQ则提示用户
                            if (url.startsWith("mqqwpa://")) {
                                Toast.makeText(view.getContext(), "请先安装手机QQ客户端", Toast.LENGTH_SHORT).show();
                            }
                        }
                        e.printStackTrace();
                    }
                } else if (url.endsWith("4399://close")) {
                    navDepth--;
                    navDepth--;
                    // Example: after three ordinary links navDepth is 3. A back command raises it
                    // to 4 and lowers it to 2, so with history available the view goes back. On a
                    // fresh dialog the count goes 0, 1, -1, so the dialog is released even if the
                    // web view has history.
                    if (view.canGoBack() && navDepth >= 0) {

                        view.goBack();
                    } else {
                        release();
                    }
                } else if (url.endsWith("4399://back")) {
                    navDepth--;
                    navDepth--;
                    if (view.canGoBack() && navDepth >= 0) {

                        view.goBack();
                    } else {
                        release();
                    }
                } else if (url.startsWith("ssjjsy://close")){
                    navDepth--;
                    navDepth--;
                    if (view.canGoBack() && navDepth >= 0) {

                        view.goBack();
                    } else {
                        release();
                    }
                } else if (url.endsWith("ssjjsy://back")) {
                    navDepth--;
                    navDepth--;
                    if (view.canGoBack() && navDepth >= 0) {

                        view.goBack();
                    } else {
                        release();
                    }
                } else {

                    // Reaching the logout page sets the counter to 1 before the page loads, so
                    // only navigations after it count.
                    if (url.endsWith("logout.php")) {
                        navDepth = 1;
                    } else if (url.endsWith("4399://bindphone_close")) {
                        // Mode 0 is MODE_PRIVATE. commit() writes the flag synchronously before
                        // the dialog is released.
                        activity.getSharedPreferences("ssjjsy_infos", 0).edit()
                                .putString("bindphonecancel", "1").commit();
                        release();
                        return true;
                    } else if (url.endsWith("ssjjsy://bind_phone")) {
                        AlertDialog.Builder bindPhoneDia = new AlertDialog.Builder(activity);
                        bindPhoneDia.setMessage("您已经绑定了手机！");
                        bindPhoneDia.setTitle("提示");
                        bindPhoneDia.setPositiveButton("确定", new BindPhoneClickListener(this, view));

                        AlertDialog bindPhoneAlertDialog = bindPhoneDia.create();
                        bindPhoneAlertDialog.show();

                        return true;
                    } else if (url.startsWith("ssjjsy://logout")) {
                        AlertDialog.Builder logoutDia = new AlertDialog.Builder(activity);
                        logoutDia.setMessage("注销帐号后会退出游戏，您确定要注销吗？");
                        logoutDia.setTitle("提示");
                        logoutDia.setPositiveButton("注销", new LogoutConfirmClickListener(this, activity));
                        logoutDia.setNegativeButton("取消", new LogoutCancelClickListener(this));

                        AlertDialog logoutAlertDialog = logoutDia.create();
                        logoutAlertDialog.show();
                        return true;
                    } else if (url.startsWith("sms:")) {
                        // SENDTO needs the smsto: scheme. replace() swaps every "sms:" occurrence,
                        // so "sms:123" becomes "smsto:123", and the body extra starts empty.
                        Intent intent = new Intent(
                                Intent.ACTION_SENDTO,
                                Uri.parse(url.replace("sms:", "smsto:")));
                        intent.putExtra("sms_body", "");
                        view.getContext().startActivity(intent);
                        return true;
                    } else if (url.contains("m_type=change_pwd")) {
                        // This branch has no return, unlike the other alert branches, so after the
                        // alert is shown the URL is still loaded below.
                        AlertDialog.Builder bindPhoneDia = new AlertDialog.Builder(activity);
                        bindPhoneDia.setMessage("密码修改成功，需要重新登录才能生效。");
                        bindPhoneDia.setTitle("提示");
                        bindPhoneDia.setPositiveButton("重新登录", new ReloginClickListener(this, view));

                        AlertDialog bindPhoneAlertDialog = bindPhoneDia.create();
                        bindPhoneAlertDialog.setOnDismissListener(new ReloginDismissListener(this, view));


                        bindPhoneAlertDialog.show();
                    } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    } else if (url.endsWith("error.html")) {
                        // A non-empty lastError replaces a target ending in error.html, so the
                        // failed page is tried again. An empty or null lastError leaves the URL as
                        // it is.
                        if (lastError != null) {
                            if (!lastError.equals("") && lastError != null) {
                                url = lastError;
                            }
                        }
                    }

                    // The web view loads the URL, possibly substituted above, and the method still
                    // returns true. The web view therefore never navigates on its own.
                    view.loadUrl(url);
                }
            }

            return true;
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so a page behind a failing certificate is never
            // shown.
            handler.cancel();
        }

    }

    // 显示WebView对话框
    public static void show(Context context, String url) {
        // Passes showWhenLoaded as false, so the dialog appears at once instead of after the first
        // page finishes.
        showDialog(context, url, false);
    }

    public static void initCookieManager(Context context) {
        // Creates the CookieSyncManager singleton for this context and obtains the CookieManager
        // singleton, so both exist.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance();
    }

    /**
     * Builds and shows a new dialog that replaces any previous one, and does nothing if context or
     * url is null. With showWhenLoaded true it installs DialogShowWebViewClient and leaves show()
     * to the first finished page.
     */
    private static void showDialog(Context context, String url, boolean showWhenLoaded) {
        // Must be set before the bars are built, since both builders read titleText.
        titleText = "客服中心";
        if (context != null && url != null) {
            // createDialog runs release() first, so any existing dialog and web view are torn down
            // before the new dialog is stored.
            Dialog dialog = createDialog(context);
            dialog.setCancelable(false);
            FrameLayout.LayoutParams dialogParams = createDialogLayoutParams();


            View contentView = createContentView(context);

            DisplayMetrics metrics = new DisplayMetrics();

            // Orientation is updated only for an Activity context. For any other context the value
            // from the previous call, or portrait at start, decides the layout.
            if (context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

                orientation = ((Activity) context).getResources().getConfiguration().orientation;
            }
            // 横屏需要在标题加上后退、前进、刷新、主页
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape all navigation buttons live in the top bar, found by the ids 1 to 4
                // that createLandscapeBar assigns.
                topBar = createLandscapeBar(context, clickListener);
                backButton = (ImageView) topBar.findViewById(1);
                forwardButton = (ImageView) topBar.findViewById(2);
                refreshButton = (ImageView) topBar.findViewById(3);
                homeButton = (ImageView) topBar.findViewById(4);
            } else {
                // The portrait top bar carries only the title and close button. The navigation
                // buttons come from the bottom bar built further down.
                topBar = createTitleBar(context, clickListener);
            }

            // 100001 is the id createContentView gives its inner frame.
            FrameLayout contentFrame = (FrameLayout) contentView.findViewById(100001);

            ProgressWebView webview = createWebView(context);

            // Stored before loading starts, since ToolbarClickListener and release() reach the web
            // view only through this field.
            webView = webview;

            LinearLayout webContainer = new LinearLayout(context);
            webContainer.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams params = null;

            // 添加标题
            params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            webContainer.addView(topBar, params);

            webview.attachContentView(topBar);

            // 添加WebView
            params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // Weight 1 with FILL_PARENT lets the web view fill all vertical space left under the
            // top bar.
            params.weight = 1;
            webContainer.addView(webview, params);

            // Replaces the DialogWebViewClient installed by createWebView. Both client types run
            // the same navigation handling.
            if (showWhenLoaded) {
                webview.setWebViewClient(new DialogShowWebViewClient());
            } else {
                webview.setWebViewClient(new DialogWebViewClient());
            }

            contentFrame.addView(webContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.TOP;

            // 竖屏时在底部添加后退、前进、刷新、主页工具栏
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                // The bottom bar goes into the same frame with BOTTOM gravity, so it overlays the
                // lower edge of the web container instead of sitting below it.
                bottomBar = createPortraitBar(context, clickListener);
                backButton = (ImageView) bottomBar.findViewById(1);
                forwardButton = (ImageView) bottomBar.findViewById(2);
                refreshButton = (ImageView) bottomBar.findViewById(3);
                homeButton = (ImageView) bottomBar.findViewById(4);

                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                params2.gravity = Gravity.BOTTOM;


                // 添加底部菜单栏
                contentFrame.addView(bottomBar, params2);
            }

            webview.setVisibility(View.VISIBLE);
            // Saved for the home button before loading starts.
            currentUrl = url;
            webview.loadUrl(url);
            // Content is set before show(). In the deferred case DialogShowWebViewClient calls
            // show() once the first page finishes.
            dialog.setContentView(contentView);
            if (!showWhenLoaded) {
                dialog.show();
            }
        }
    }

    /**
     * Builds a horizontal bar with the navigation buttons on the left, two thin divider lines,
     * then the title and close button on the right. The button column has weight 2 and the title
     * area weight 1, so they share the width about two to one.
     */
    private static View createLandscapeBar(Context context, View.OnClickListener listener) {
        // 横屏工具栏：左侧为后退、前进、刷新、主页，右侧为标题和关闭
        LinearLayout landscapeBar = new LinearLayout(context);
        landscapeBar.setOrientation(LinearLayout.HORIZONTAL);

        // 用于装后退、前进、刷新、主页的容器
        LinearLayout buttonColumn = new LinearLayout(context);
        buttonColumn.setBackgroundColor(0xff383838);
        buttonColumn.setOrientation(LinearLayout.VERTICAL);

        // 用于装后退、前进、刷新、主页的容器
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setBackgroundColor(0xff383838);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            // Every button has weight 1 and the same height, so the visible buttons split the row
            // evenly.
            LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bLayoutParams.weight = 1;
        bLayoutParams.height = DisplayUtil.dip2px(WebViewDimens.baseWidth);

        LinearLayout.LayoutParams bLayoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bLayoutParams2.height = DisplayUtil.dip2px(WebViewDimens.baseWidth);
        // 后退
        ImageView button = new ImageView(context);
        button.setId(1);
        // Back and forward start with plain images. DialogWebViewClient.onPageFinished swaps in
        // pressed-state drawables once history exists.
        button.setImageDrawable(DisplayUtil.loadAssetDrawable("assi_usercenter_btn_back.png"));
        button.setPadding(0, DisplayUtil.dip2px(13.0f),0, DisplayUtil.dip2px(13.0f));
        button.setOnClickListener(listener);
        buttonRow.addView(button, bLayoutParams);
        // 前进
        button = new ImageView(context);
        button.setId(2);
        button.setImageDrawable(DisplayUtil.loadAssetDrawable("assi_usercenter_btn_forward.png"));
        button.setPadding(0, DisplayUtil.dip2px(13.0f),0, DisplayUtil.dip2px(13.0f));
        button.setOnClickListener(listener);
        buttonRow.addView(button, bLayoutParams);
        // 刷新
        button = new ImageView(context);
        button.setId(3);
        // Refresh and home use white icons because this bar's background is dark grey.
        button.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_refresh_white.png",
                "assi_usercenter_btn_refresh_red.png"));
        button.setPadding(0, DisplayUtil.dip2px(13.0f),0, DisplayUtil.dip2px(13.0f));
        button.setOnClickListener(listener);
        buttonRow.addView(button, bLayoutParams);
        // 主页
        button = new ImageView(context);
        button.setId(4);
        button.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_home_white.png",
                "assi_usercenter_btn_home_red.png"));
        button.setPadding(0, DisplayUtil.dip2px(13.0f),0, DisplayUtil.dip2px(13.0f));
        button.setOnClickListener(listener);
        // Home is hidden in landscape, so only three buttons share the row.
        button.setVisibility(View.GONE);
        buttonRow.addView(button, bLayoutParams);
        buttonColumn.addView(buttonRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RelativeLayout titleBar = null;

        // 标题和关闭按钮所在的栏
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(0xff383838); //设置背景颜色
        titleBar.setId(100006);

        // 关闭
        ImageView closeButton = new ImageView(context);
        closeButton.setId(5);
        closeButton.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_close.png", "assi_usercenter_btn_close_red.png" ));
        closeButton.setPadding(DisplayUtil.dip2px(13.0f), DisplayUtil.dip2px(13.0f), DisplayUtil.dip2px(13.0f), DisplayUtil.dip2px(13.0f));
        closeButton.setOnClickListener(listener);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            buttonLayoutParams.width = DisplayUtil.dip2px(WebViewDimens.baseHeight);

        buttonLayoutParams.height = DisplayUtil.dip2px(WebViewDimens.baseWidth);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleBar.addView(closeButton, buttonLayoutParams);

        // 标题
        TextView title = new TextView(context);
        title.setTextColor(0xffeeeeee);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(17.0f));
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // 由于标题和关闭按钮是放在同一个视图的作以修改右外边距，否则和关闭工作区会有重叠
        titleLayoutParams.setMargins(0, 0,  DisplayUtil.dip2px(WebViewDimens.baseHeight + 24), 0);
        titleBar.addView(title, titleLayoutParams);

        // Two adjacent lines, 0.5 dp black and 0.2 dp grey, form the divider between the button
        // column and the title area.
        TextView splitbar = new TextView(context);
        splitbar.setHeight(DisplayUtil.dip2px(WebViewDimens.baseWidth));
        splitbar.setWidth(DisplayUtil.dip2px(0.5F));
        splitbar.setBackgroundColor(Color.BLACK);

        TextView splitlightbar = new TextView(context);
        splitlightbar.setHeight(DisplayUtil.dip2px(WebViewDimens.baseWidth));
        splitlightbar.setWidth(DisplayUtil.dip2px(0.2F));
        splitlightbar.setBackgroundColor(0xff8d8d8d);

        LinearLayout.LayoutParams landscapeBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        landscapeBarParams.weight = 2;
        landscapeBar.addView(buttonColumn, landscapeBarParams);
        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        landscapeBar.addView(splitbar, dParams);
        landscapeBar.addView(splitlightbar, dParams);

        LinearLayout.LayoutParams landscapeBarParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        landscapeBarParams2.weight = 1;
        landscapeBar.addView(titleBar, landscapeBarParams2);

        return landscapeBar;
    }

    /**
     * Releasing first keeps at most one dialog alive, since context and dialog are single static
     * slots that are overwritten right after.
     */
    private static Dialog createDialog(Context context) {
        release();
        WebViewDialog.context = context;
        Dialog dialog = DialogFactory.create(context);
        WebViewDialog.dialog = dialog;
        return dialog;
    }

    /**
     * Builds the white bottom bar: a 1 dp light grey line above a row of four buttons. Each button
     * is 45 dp tall with weight 1, so each takes a quarter of the width.
     */
    private static View createPortraitBar(Context context, View.OnClickListener listener) {
        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setBackgroundColor(Color.WHITE);
        bottomBar.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setBackgroundColor(Color.WHITE);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bLayoutParams.weight = 1;
        bLayoutParams.height = DisplayUtil.dip2px(45.0f);

        LinearLayout.LayoutParams bLayoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bLayoutParams2.height = DisplayUtil.dip2px(45.0f);

        ImageView button = new ImageView(context);
        button.setId(1);
        button.setImageDrawable(DisplayUtil.loadAssetDrawable("assi_usercenter_btn_back.png"));
        button.setPadding(0, DisplayUtil.dip2px(10.0f), 0, DisplayUtil.dip2px(10.0f));
        button.setOnClickListener(listener);
        buttonRow.addView(button, bLayoutParams);

        button = new ImageView(context);
        button.setId(2);
        button.setImageDrawable(DisplayUtil.loadAssetDrawable("assi_usercenter_btn_forward.png"));
        button.setPadding(0, DisplayUtil.dip2px(10.0f), 0, DisplayUtil.dip2px(10.0f));
        button.setOnClickListener(listener);
        buttonRow.addView(button, bLayoutParams);

            button = new ImageView(context);
            button.setId(3);
            // Portrait uses the dark refresh and home icons against the white background. Back and
            // forward start plain, as in landscape.
            button.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_refresh.png", "assi_usercenter_btn_refresh_red.png"));
            button.setPadding(0, DisplayUtil.dip2px(10.0f), 0, DisplayUtil.dip2px(10.0f));
            button.setOnClickListener(listener);
            buttonRow.addView(button, bLayoutParams);

            button = new ImageView(context);
            button.setId(4);
            button.setImageDrawable(createAssetStateDrawable("assi_usercenter_btn_home.png", "assi_usercenter_btn_home_red.png"));
            button.setPadding(0, DisplayUtil.dip2px(10.0f), 0, DisplayUtil.dip2px(10.0f));
            button.setOnClickListener(listener);
            buttonRow.addView(button, bLayoutParams);

        LinearLayout.LayoutParams bLayoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            TextView line = new TextView(context);
        line.setHeight(DisplayUtil.dip2px(1.0f));
        line.setBackgroundColor(0xffefefef);

            bottomBar.addView(line, bLayoutParams3);
            bottomBar.addView(buttonRow, bLayoutParams3);
            return bottomBar;
    }


    /**
     * Wraps an inner frame, id 100001, sized to DisplayUtil's screen width and height in pixels.
     * showDialog finds it by that id and places the web container and bottom bar in it.
     */
    private static View createContentView(Context context) {
        FrameLayout content = new ContentFrameLayout(context);

        FrameLayout rframe = new FrameLayout(context);
        rframe.setId(100001);
        rframe.setBackgroundColor(0xffeeeeee);

        FrameLayout.LayoutParams rParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
            rParams.width = DisplayUtil.screenWidth * 1;
            rParams.height = DisplayUtil.screenHeight * 1;
        } else {
            rParams.width = DisplayUtil.screenWidth * 1;
            rParams.height = DisplayUtil.screenHeight * 1;
        }
        rframe.setLayoutParams(rParams);
        content.addView(rframe);
        return content;
    }

    /**
     * Full-screen, centred frame parameters built from DisplayUtil's screen size.
     */
    private static FrameLayout.LayoutParams createDialogLayoutParams() {
        FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialogParams.width = DisplayUtil.screenWidth;
        dialogParams.height = DisplayUtil.screenHeight;
        dialogParams.gravity = Gravity.CENTER;
        return dialogParams;
    }

    /**
     * Creates the web view with JavaScript on, password saving off, no scroll bars and a white
     * background. The client set here is replaced later by showDialog.
     */
    private static ProgressWebView createWebView(Context context) {
        ProgressWebView webview = new ProgressWebView(context);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setNeedInitialFocus(false);
        webview.getSettings().setSavePassword(false);
        webview.setBackgroundColor(Color.WHITE);
        webview.setWebViewClient(new DialogWebViewClient());
        // Downloads go to DownloadIntentListener, which starts its ACTION_VIEW intent with this
        // same context.
        webview.setDownloadListener(new DownloadIntentListener(context));
        return webview;
    }
}
