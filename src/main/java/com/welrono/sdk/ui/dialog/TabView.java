/*
 * Builds, in code, a white rounded card. It has a thin coloured top line, then a body with a bold
 * title beside a close icon and the content text below it, then either a 24 dp empty spacer or a
 * footer. The footer holds a divider line and two equal-width text buttons split by a vertical
 * divider. The spacer and the footer both start hidden, and setTab chooses which one appears. One
 * click listener routes close, left and right clicks to the onClose, onLeftClick and onRightClick
 * hooks; these do nothing here and are overridden by subclasses.
 */
package com.welrono.sdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.ui.TopLineView;
import com.welrono.sdk.ui.DisplayUtil;

/**
 * 带底部左右按钮的对话框视图
 */
public class TabView extends BaseView {


	private RelativeLayout root;    //根布局
	private RelativeLayout body;    //头部布局，包含标题与内容
	private TextView titleView;        //标题
	private TextView contentView;        //内容
	private RelativeLayout tabLayout;    // 底部左右按钮布局
	private View spacer;                //占位框
	TextView leftButton;    //左按钮
	TextView rightButton;    //右按钮
	/**
	 * Starts null and is set in buildTitleRow; the click listener compares the clicked view
	 * against it by identity.
	 */
	ImageView closeButton = null;


	/**
	 * topLineId, bodyId and the footer and spacer live in root, titleRowId and contentId live in
	 * body, and dividerId lives inside the footer. BELOW rules refer to these ids, so each must
	 * stay unique among its siblings.
	 */
	private int topLineId = 10001,
			titleRowId = 10002,
			contentId = 10003,
			bodyId = 10004,
			dividerId = 10005;
	/**
	 * These text fields are read only while the layout is built. title is shown until setTitle
	 * replaces it, and the two button labels start empty.
	 */
	private String title = "SMinsss",        //标题
			content = "",    //内容
			leftText = "",    //底部左按钮文字
			rightText = "";    //底部右按钮文字
	/**
	 * Initialised before the constructor body runs, so buildTitleRow and buildTabs can attach it.
	 */
	private View.OnClickListener clickListener = new TabViewClickListener(this);
	//点击事件

	public TabView(Context context) {
		super(context);
		this.buildLayout();
	}


    /**
     * 绘制整体布局
     */
    private void buildLayout() {
        // root and body must exist before the later steps add into them, and buildHeader is the
        // step that creates body.
        root = new RelativeLayout(this.context);                        //创建根布局
        this.buildHeader();                                             //绘制顶部布局
        this.buildTitleRow();                                           //标题与关闭按钮
        this.buildContentRow();                                         //内容行
        this.buildTabs();                                               //底部左右按钮行
        this.buildSpacer();                                             //占位框
    }


    /**
     * 绘制顶部的橙色线与body
     */
    private void buildHeader() {

        //创建白色圆角背景
        int radius = DisplayUtil.dip2px(5.0F);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
        drawable.setCornerRadius(radius);
        this.root.setBackgroundDrawable(drawable);

        //创建橙色线
        TopLineView lineView = new TopLineView(this.context);
        lineView.setId(topLineId);
        lineView.setRadius(radius);
        lineView.setLineColor(-34816);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The line's height is a third of the corner radius in pixels, truncated: a radius of 15
        // px gives 5 px.
        params.height = radius / 3;
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        this.root.addView(lineView, params);


        //创建body 标题与关闭
        body = new RelativeLayout(this.context);
        body.setPadding(DisplayUtil.dip2px(12.0F), 0, DisplayUtil.dip2px(12.0F), 0);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, topLineId);                                        //body不包含橙色的线，放到他的下面，
        body.setId(bodyId);                                                //创建body并且添加
        root.addView(body, params);
    }




    /**
     * 绘制标题与关闭按钮
     */
    private void buildTitleRow() {

        RelativeLayout layout = new RelativeLayout(this.context);
        // The title row has no position rule, so it sits at the top of body; the content row is
        // placed BELOW this id.
        layout.setId(titleRowId);
        TextView view = new TextView(this.context);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(17.0F));
        view.setText(title);        //这里是标题
        view.setGravity(Gravity.CENTER);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        //标题显示靠左居中
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(view, params);
        this.titleView = view;


        //创建关闭图片
        this.closeButton = new ImageView(this.context);
        this.closeButton.setImageDrawable(DisplayUtil.getPressDrawable("btn_close.png", "btn_close_pressed.png"));
        this.closeButton.setPadding(DisplayUtil.dip2px(4.0F), DisplayUtil.dip2px(4.0F), DisplayUtil.dip2px(0.0F), DisplayUtil.dip2px(4.0F));
        this.closeButton.setOnClickListener(this.clickListener);
        //右边居中
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = DisplayUtil.dip2px(30.0F);
        params.height = DisplayUtil.dip2px(30.0F);
        // Together with zero right padding, the negative margin moves the 30 dp icon 4 dp past the
        // title row's right edge.
        params.setMargins(0, 0, -DisplayUtil.dip2px(4.0F), 0);        //偏移
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addView(this.closeButton, params);


        //作为标题的父布局
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtil.dip2px(2.0F), 0, 0);
        this.body.addView(layout, params);
    }

    /**
     * 创建内容行
     */
    private void buildContentRow() {
        TextView view = new TextView(this.context);
        view.setId(contentId);
        view.setTextColor(Color.BLACK);    //黑
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(17.0F));
        view.setText(content);        //更新内容
        contentView = view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Sits 7 dp under the title row and spans body's width inside its 12 dp side padding.
        params.addRule(RelativeLayout.BELOW, titleRowId);
        params.setMargins(0, DisplayUtil.dip2px(7.0F), 0, 0);
        body.addView(view, params);
    }



	//绘制底部左右按钮
	private void buildTabs() {
		RelativeLayout layout = new RelativeLayout(this.context);
		View view = new View(this.context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);    //分割线
		// A 1 dp horizontal line across the top of the footer; the button row is placed below it
		// through dividerId.
		params.height = DisplayUtil.dip2px(1.0F);
		view.setBackgroundColor(-4671304);
		view.setId(dividerId);
		layout.addView(view, params);
		LinearLayout buttonRow = new LinearLayout(this.context);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		TextView button = new TextView(this.context);
		button.setPadding(0, DisplayUtil.dip2px(8.0F), 0, DisplayUtil.dip2px(8.0F));
		button.setText(leftText);    //左按钮
		button.setGravity(Gravity.CENTER);
		button.setTextColor(DisplayUtil.createColorStateList(Color.BLACK, -13814998));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(17.0F));
		leftButton = button;
		leftButton.setOnClickListener(clickListener);    //点击事件
		// Zero width with weight 1 on both buttons makes them share the width left over after the
		// 1 dp vertical divider, about half each.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		buttonParams.weight = 1.0F;
		buttonRow.addView(button, buttonParams);


		View divider = new View(this.context);
		// Vertical divider 1 dp wide, stretched to the height of the button row.
		buttonParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(1.0F), LayoutParams.MATCH_PARENT);
		divider.setBackgroundColor(-4671304);
		buttonRow.addView(divider, buttonParams);
		button = new TextView(this.context);
		button.setPadding(0, DisplayUtil.dip2px(8.0F), 0, DisplayUtil.dip2px(8.0F));
		button.setText(rightText);        //创建右按钮
		button.setGravity(Gravity.CENTER);
		button.setTextColor(DisplayUtil.createColorStateList(-34816, -1282304));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(17.0F));
		rightButton = button;
		rightButton.setOnClickListener(clickListener);    //点击事件
		buttonParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		buttonParams.weight = 1.0F;
		buttonRow.addView(button, buttonParams);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, dividerId);
		layout.addView(buttonRow, params);
		// The footer goes 14 dp below body and stays GONE until setTab(2) is called.
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, bodyId);
		params.setMargins(0, DisplayUtil.dip2px(14.0F), 0, 0);
		tabLayout = layout;
		tabLayout.setVisibility(View.GONE);
		root.addView(layout, params);
	}


	//创建占位组件
	private void buildSpacer() {
		View view = new View(this.context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.height = DisplayUtil.dip2px(24.0F);
		// Also placed below body, in the same slot as the footer. setTab(1) shows it and hides the
		// footer, so the card ends with 24 dp of blank space instead of buttons.
		params.addRule(RelativeLayout.BELOW, bodyId);
		spacer = view;
		spacer.setVisibility(View.GONE);
		root.addView(view, params);
	}

	protected void onClose() {
	}

	//1显示占位框，2显示底部按钮
	public void setTab(int tab) {
		// Any value other than 1 or 2 changes nothing. Until one of them is chosen, the spacer and
		// the footer both stay GONE and the card ends at the content row.
		switch (tab) {
			case 1: {
				spacer.setVisibility(View.VISIBLE);
				tabLayout.setVisibility(View.GONE);
				break;
			}
			case 2: {
				spacer.setVisibility(View.GONE);
				tabLayout.setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
		}
	}
    //设置标题
    public void setTitle(String title) {
        this.title = title;
        // titleView is set during construction, so this works at any time afterwards.
        this.titleView.setText(title);
    }

	protected void onLeftClick() {
	}

    //设置内容
	public void setContent(String content) {
		this.content = content;
		// Updates the content row built in buildContentRow.
		this.contentView.setText(content);
	}

	protected void onRightClick() {
	}

	/**
	 * Returns the card root, which TabDialog hands to BaseDialog as its content view.
	 */
	public View getContainer() {
		return root;
	}
}
