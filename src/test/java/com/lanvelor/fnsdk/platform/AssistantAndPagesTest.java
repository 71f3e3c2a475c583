/*
 * Tests the floating ball and its menu after login, the customer-service page opened through
 * specialAdapter, and how the page's web view client handles special links. Views are found among
 * those that Robolectric's window manager has added, and the open page through the static
 * WebViewDialog.webView. Pages are fetched over HTTP from the harness's test server, so the tests
 * check what the server actually received. expand taps the ball and advances simulated time so
 * that the menu animation finishes before the menu is read.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.welrono.sdk.assistant.FloatBall;
import com.welrono.sdk.assistant.menu.FloatingMenu;
import com.welrono.sdk.assistant.menu.MenuItemBtn;
import com.welrono.sdk.login.LoginManager;
import com.welrono.sdk.ui.expand.ExpandableLinearLayout;
import com.welrono.sdk.utils.webview.ProgressWebView;
import com.welrono.sdk.utils.webview.WebViewDialog;
import com.welrono.server.PageApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.FutureTask;

/** The floating assistant after login, the customer-service page, the web pages' links. */
@RunWith(RobolectricTestRunner.class)
public class AssistantAndPagesTest {
    private GameHarness h;

    @Before
    public void setUp() throws Exception {
        h = GameHarness.start();
        // Registering the account on the test server lets the login in the tests succeed.
        h.server.register("pageuser", "secret12");
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void theBallShowsAfterLoginAndItsItemsOpenTheirPages() throws Exception {
        // With red packets open, the menu row has four buttons: hide (index 0) and three pages.
        PageApi.redPacketOpen = true;
        h.login("pageuser", "secret12");
        GameHarness.waitFor("the ball", () -> view(FloatBall.class) != null);
        FloatBall ball = (FloatBall) view(FloatBall.class);
        // Entering the game as role r1 is why each page URL must carry roleId=r1.
        h.adapter().logEnterGame("r1", "Hero", "3", "s1", "Server 1");

        String[] pages = {"mycenter/main?", "page/wap/kefu?", "mycenter/main/get_redpacket?"};
        for (int item = 1; item <= 3; item++) {
            ViewGroup menu = expand(ball);
            // Child 1 of the menu holds the item buttons. Child 2 is the collapse icon, which is
            // as wide as the ball.
            assertEquals(4, ((ViewGroup) menu.getChildAt(1)).getChildCount());
            assertEquals(ball.getBallSize(), menu.getChildAt(2).getWidth()); // the icon that collapses it
            ((ViewGroup) menu.getChildAt(1)).getChildAt(item).performClick();
            GameHarness.idle();
            String url = shadowOf(WebViewDialog.webView).getLastLoadedUrl();
            assertTrue(url, url.startsWith(h.server.url() + pages[item - 1]));
            assertTrue(url, url.contains("roleId=r1"));
            // Opening a page takes the ball off the window. Releasing the dialog ends this round,
            // and expand shows the ball again for the next one.
            assertNull(view(FloatBall.class));
            WebViewDialog.release();
        }
        ((ViewGroup) expand(ball).getChildAt(1)).getChildAt(0).performClick(); // hide
        GameHarness.idle();
        assertNull(view(FloatBall.class));
    }

    @Test
    public void theSpecialAdapterOpensTheCustomerServicePageWithTheSignedParams() throws Exception {
        // Opening the page needs no login here, so the page is reached without any account.
        h.game.specialAdapter.invoke(h.game, "api_showWebKefu", null, null);
        GameHarness.idle();
        String url = shadowOf(WebViewDialog.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(h.server.url() + "page/wap/kefu?"));
        // The test server's page lists each parameter it received as <li>name=value</li>. Matching
        // it against the URL's query shows that the values reached the server as sent.
        String page = fetch(url);
        Uri uri = Uri.parse(url);
        for (String name : new String[] {"did", "client_id", "package", "sdkVersion", "roleId"}) {
            assertTrue(page, page.contains("<li>" + name + "=" + uri.getQueryParameter(name) + "</li>"));
        }
    }

    @Test
    public void theLogoutLinkLogsThePlayerOutAndClosesThePage() throws Exception {
        h.login("pageuser", "secret12");
        h.game.specialAdapter.invoke(h.game, "api_showWebKefu", null, null);
        GameHarness.idle();
        String page = fetch(shadowOf(WebViewDialog.webView).getLastLoadedUrl());
        // The greedy leading .* makes this pick the last jjsdk: href in the page. If there is
        // none, the whole page is returned unchanged.
        String link = page.replaceAll("(?s).*href=\"(jjsdk:[^\"]*)\".*", "$1");

        // Calling the client directly stands in for the player tapping the link.
        shadowOf(WebViewDialog.webView).getWebViewClient().shouldOverrideUrlLoading(WebViewDialog.webView, link);
        GameHarness.idle();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertNull(WebViewDialog.webView);
        assertTrue(h.heard(), h.heard().contains("onLogout"));
    }

    @Test
    @Config(fontScale = 1.3f)
    public void aLargerFontLeavesTheBallItsSize() throws Exception {
        h.login("pageuser", "secret12");
        GameHarness.waitFor("the ball", () -> view(FloatBall.class) != null);
        assertEquals(45, ((FloatBall) view(FloatBall.class)).getBallSize());
    }

    @Test
    public void aMenuItemButtonDraws() {
        // Null attributes and a 10x10 bitmap. The test passes as long as drawing does not throw.
        new MenuItemBtn(h.game, null).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aWebViewWithADefaultStyleHasItsProgressBar() {
        assertEquals(1, new ProgressWebView(h.game, null, 0).getChildCount());
    }

    @Test
    public void anExpandableLayoutStartsCollapsed() {
        ExpandableLinearLayout layout = new ExpandableLinearLayout(h.game, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(new View(h.game), new LinearLayout.LayoutParams(10, 100));
        // A measure spec of 0 is UNSPECIFIED with size 0. The height stays 0 even though the child
        // is 100 px tall, which shows the layout starts collapsed.
        layout.measure(0, 0);
        assertEquals(0, layout.getMeasuredHeight());
    }

    @Test
    public void aQqLinkWithoutQqHintsFromTheRequestThread() throws Exception {
        h.game.specialAdapter.invoke(h.game, "api_showWebKefu", null, null);
        GameHarness.idle();
        // Starting an activity that nothing handles now throws, just as on a device without QQ or
        // Alipay installed.
        shadowOf(h.game.getApplication()).checkActivities(true);
        WebView web = WebViewDialog.webView;
        // A WebView calls shouldInterceptRequest off the main thread. Running it on a separate
        // thread checks that the hint toast still appears once the main looper idles.
        FutureTask<Object> request = new FutureTask<>(
                () -> shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "mqqwpa://im/chat?uin=1"));
        new Thread(request).start();
        request.get();
        GameHarness.idle();
        assertEquals("请先安装 手机QQ客户端", GameHarness.toast());
    }

    @Test
    public void anAlipayLinkWithoutAlipayKeepsThePage() {
        h.game.specialAdapter.invoke(h.game, "api_showWebKefu", null, null);
        GameHarness.idle();
        shadowOf(h.game.getApplication()).checkActivities(true);
        WebView web = WebViewDialog.webView;
        // True means the client took the link rather than loading it, so the dialog stays open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp"));
        assertNotNull(WebViewDialog.webView);
    }

    /** Taps the ball and lets the menu's opening animation run; returns the menu. */
    private ViewGroup expand(FloatBall ball) {
        if (view(FloatBall.class) == null) {
            ball.show();
        }
        ball.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs 100 steps of 10 ms (1 s of simulated time), doing at most 10 queued tasks per step,
        // so the animation frames run as the clock advances.
        for (int i = 0; i < 100; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int task = 0; task < 10 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
        }
        return (ViewGroup) view(FloatingMenu.class);
    }

    private View view(Class<?> type) {
        // Returns the first added view of that type, or null when none is shown.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(h.game.getWindowManager())).getViews()) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        return null;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole stream a single token.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
