/*
 * Keeps a stack of pages and shows only the top one, as the single child of one container layout.
 * A push hides the current top without destroying it, then attaches and shows the new page. A pop
 * destroys the top and re-attaches the page below. Loading pages are pushed like other pages, but
 * only dismissLoading removes them. A key-value map lets pages share data, and setContainer must
 * run before any push, pop or clear.
 */
package com.welrono.sdk.pay;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.welrono.sdk.pay.page.LoadingPage;
import com.welrono.sdk.pay.page.Page;
import com.welrono.sdk.pay.page.SimpleLoadingPage;
import com.welrono.sdk.pay.page.TwoBallLoadingPage;
import com.welrono.sdk.ui.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class PageStack implements PageHost {

	private LinkedList<Page> pages;
	private RelativeLayout container;
	private Activity activity;
	private int orientation;
	private ArrayList<PageHost.DestroyListener> destroyListeners;
	private PageStack.StackListener listener;
	private Map<String, Object> extras;

	public PageStack(Activity activity) {
		this.pages = new LinkedList<>();
		// The landscape layout is used until setOrientation is called.
		this.orientation = Configuration.ORIENTATION_LANDSCAPE;
		this.activity = activity;
		this.extras = new HashMap<>();
		this.destroyListeners = new ArrayList<>(4);
	}

	/**
	 * Builds default params only when the view has none. Landscape uses the pay_act_land_width
	 * dimension, centered. Other orientations use the portrait width, anchored to the bottom with
	 * a bottom margin. Because addView stores the params on the view, a page re-attached after a
	 * pop keeps the params it first got.
	 */
	private void attachView(Page page) {
		RelativeLayout.LayoutParams layoutParams = (LayoutParams) page.getView().getLayoutParams();
		if (layoutParams == null) {
			int targetHeight;
			if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				targetHeight = (int) this.activity.getResources().getDimension(ResUtil.getDimenId("pay_act_land_width"));
				layoutParams = new RelativeLayout.LayoutParams(targetHeight, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				targetHeight = (int) this.activity.getResources().getDimension(ResUtil.getDimenId("pay_act_port_width"));
				layoutParams = new RelativeLayout.LayoutParams(targetHeight, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				int marginBottom = (int) this.activity.getResources().getDimension(ResUtil.getDimenId("pay_act_port_marginBottom"));
				layoutParams.setMargins(0, 0, 0, marginBottom);
			}
		}
		attachView(page, layoutParams);
	}

	/**
	 * Removing first keeps at most one page view in the container.
	 */
	private void attachView(Page page, ViewGroup.LayoutParams params) {
		container.removeAllViews();
		container.addView(page.getView(), params);
	}

	/**
	 * Destroys the top page and then shows whatever page is next. Example: [A, B] becomes [A],
	 * with A re-attached, shown and reported to the listener. [A] becomes [], with the container
	 * left empty. An empty stack does nothing.
	 */
	private void popTop() {
		if (pages.size() >= 2) {
			container.removeAllViews();
			Page current = pages.getLast();
			if (current != null) {
				current.hide();
				current.destroy();
			}

			pages.removeLast();
			Page next = pages.getLast();
			attachView(next);
			next.show();
			if (listener != null) listener.onPop(next);
		} else if (pages.size() == 1) {
			container.removeAllViews();
			Page current = pages.getLast();
			if (current != null) {
				current.hide();
				current.destroy();
			}
			pages.removeLast();
		}
	}

	@Override
	public Object getValue(String key) {
		return extras.get(key);
	}

	/**
	 * Does nothing here; ActivityPager overrides it to finish the activity.
	 */
	@Override
	public void onBack() {
	}

	/**
	 * @param type 1: two-ball loading page, 2: simple loading page
	 */
	@Override
	public void showPage(int type) {
		showPageWithMessage(type, null);
	}

	/**
	 * Any type other than 1 or 2 pushes nothing. A null or empty message keeps the page's own
	 * text. Type 1 gets fixed dimension sizes, type 2 wraps its content, and both are centered.
	 */
	public void showPageWithMessage(int type, String message) {
		LoadingPage page = null;
		RelativeLayout.LayoutParams pageConfig = null;
		if (type == 1) {
			int loadingWidth = (int) activity.getResources().getDimension(ResUtil.getDimenId("pay_load_two_ball_width"));
			int loadingHeight = (int) activity.getResources().getDimension(ResUtil.getDimenId("pay_load_two_ball_height"));
			pageConfig = new RelativeLayout.LayoutParams(loadingWidth, loadingHeight);
			pageConfig.addRule(RelativeLayout.CENTER_IN_PARENT);
			page = new TwoBallLoadingPage(activity);
		} else if (type == 2) {
			pageConfig = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pageConfig.addRule(RelativeLayout.CENTER_IN_PARENT);
			page = new SimpleLoadingPage(activity);
		}
		if (page != null && pageConfig != null) {
			if (!TextUtils.isEmpty(message)) {
				page.setMessage(message);
			}
			push(page, pageConfig);
		}
	}

	public void setContainer(RelativeLayout container) {
		this.container = container;
	}

	/**
	 * A null page is ignored. The old top is only hidden, so a later pop can show it again.
	 */
	@Override
	public void push(Page page) {
		if (page != null) {
			if (pages.size() > 0) {
				Page top = pages.getLast();
				if (top != null) {
					top.hide();
				}
			}
			attachView(page);
			pages.add(page);
			page.setHost(this);
			page.show();
			if (listener != null) listener.onPush(page);
		}
	}

	@Override
	public void push(Page page, ViewGroup.LayoutParams params) {
		if (page != null) {
			if (pages.size() > 0) {
				Page top = pages.getLast();
				if (top != null) {
					top.hide();
				}
			}
			attachView(page, params);
			pages.add(page);
			page.setHost(this);
			page.show();
			if (listener != null) listener.onPush(page);
		}
	}

	@Override
	public void addDestroyListener(PageHost.DestroyListener l) {
		destroyListeners.add(l);
	}

	public void putValue(String key, Object value) {
		extras.put(key, value);
	}

	/**
	 * Leaves a loading page on top, so back presses cannot cancel a load. getLast needs a
	 * non-empty stack; onBackPressed only calls this when canPop is true.
	 */
	@Override
	public void pop() {
		Page top = pages.getLast();
		if (top == null || !(top instanceof LoadingPage)) {
			popTop();
		}
	}

	/**
	 * Only read when default params are built, so it affects pages pushed after it is set.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Notifies neither the stack listener nor the destroy listeners.
	 */
	@Override
	public void clear() {
		container.removeAllViews();
		Iterator<Page> iterator = pages.iterator();

		while (iterator.hasNext()) {
			Page page = iterator.next();
			if (page != null) {
				page.hide();
				page.destroy();
			}
		}

		pages.clear();
	}

	/**
	 * The only path that removes a loading page; does nothing otherwise, including on an empty
	 * stack.
	 */
	@Override
	public void dismissLoading() {
		if (pages.size() >= 1) {
			Page top = pages.getLast();
			if (top != null && top instanceof LoadingPage) {
				popTop();
			}
		}
	}

	@Override
	public boolean canPop() {
		return pages.size() >= 2;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	/**
	 * Pages are destroyed without being hidden or detached, then each destroy listener fires. The
	 * activity is dropped, so getActivity returns null afterwards.
	 */
	public void destroy() {
		for (Iterator<Page> iterator = pages.iterator(); iterator.hasNext(); ) {
			Page page = iterator.next();
			if (page != null) {
				page.destroy();
			}
		}

		for (Iterator<PageHost.DestroyListener> iterator = destroyListeners.iterator(); iterator.hasNext(); ) {
			PageHost.DestroyListener destroyListener = iterator.next();
			if (destroyListener != null) {
				destroyListener.onDestroy();
			}
		}

		pages.clear();
		destroyListeners.clear();
		activity = null;
	}

	/**
	 * onPush receives the new page; onPop receives the page now on top, and is not called when the
	 * last page is removed.
	 */
	public interface StackListener {
		void onPop(Page page);

		void onPush(Page page);
	}
}
