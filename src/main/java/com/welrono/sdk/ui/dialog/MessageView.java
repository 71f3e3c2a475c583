/*
 * Builds, in code, a white rounded card. It has a thin coloured top line, then a body holding a
 * bold title row with a close icon above the content text, then a footer with a right-aligned
 * confirm text button. Clicks on the close icon and the confirm button go through one shared
 * listener to the onClose and onConfirm hooks; these do nothing here and are overridden by
 * subclasses. setTitle and setContent update the text views after construction.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.ui.TopLineView;
import com.welrono.sdk.ui.DisplayUtil;

public class MessageView extends BaseView {

	private RelativeLayout root;    //整个屏幕里面的根布局，里面有顶部黄线以及body
	private RelativeLayout body;    //根布局的子布局，里面有标题行与信息展示行


	//标题与信息内容
	private TextView titleView;    //第一行的标题
	private TextView contentView;    //显示的文本内容，在标题的下面

	ImageView closeButton;                    //右上角的关闭按钮
	TextView confirmButton;    //右下角的按钮
	/**
	 * These ids are used only by RelativeLayout BELOW rules. The top line and body are siblings in
	 * root, and the title row and content are siblings in body, so each id must stay unique among
	 * its siblings.
	 */
	private int topLineId = 10001,
			titleRowId = 10002,
			contentId = 10003,
			bodyId = 10004;
	private String title = "",
			content = "";
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * buildLayout attaches it to the buttons.
	 */
	private View.OnClickListener clickListener = new MessageViewClickListener(this);

	public MessageView(Context context) {
		super(context);
		buildLayout();
	}


	/**
	 * 构成整体的布局
	 */
	private void buildLayout() {
		// root is created first, and every later step adds into root or into body, which
		// buildHeader creates, so the order of steps is fixed.
		root = new RelativeLayout(this.context);
		buildHeader();    //创建顶部线与body
		buildTitleRow();    //第一行
		buildContentRow();    //第二行
		buildFooter();
	}


	/**
	 * 构造头部黄线以及标题栏与内容栏
	 */
	private void buildHeader() {
		int radius = DisplayUtil.dip2px(5.0F);
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});    //白色背景
		drawable.setCornerRadius(radius);    //设置边框的弧度
		root.setBackgroundDrawable(drawable);    //背景色

		TopLineView lineView = new TopLineView(this.context);    //橙色的线
		lineView.setId(topLineId);
		lineView.setRadius(radius);
		lineView.setLineColor(-34816);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The line's height is a third of the corner radius in pixels, truncated: a radius of 15
		// px gives a 5 px line.
		params.height = radius / 3;
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);    //橙色的线，在最头部
		this.root.addView(lineView, params);


		//标题与内容
		body = new RelativeLayout(this.context);
		body.setPadding(DisplayUtil.dip2px(12.0F), 0, DisplayUtil.dip2px(12.0F), 0);    //设置内部的填充
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Body starts below the top line and carries the 12 dp side padding shared by the title
		// and content rows.
		params.addRule(RelativeLayout.BELOW, topLineId);                                    //放在顶部线的下面
		body.setId(bodyId);
		root.addView(body, params);
	}


	/**
	 * 构造标题行
	 */
	private void buildTitleRow() {
		// The title row has no position rule, so it sits at the top of body; its id lets the
		// content row be placed below it.
		RelativeLayout layout = new RelativeLayout(this.context);
		layout.setId(titleRowId);
		TextView view = new TextView(this.context);
		view.setTextColor(Color.BLACK);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(17.0F));
		view.setText(title);
		view.setGravity(Gravity.CENTER);
		view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);        //文本靠左
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.addView(view, params);        //添加了文本
		this.titleView = view;

		//添加了关闭图片
		this.closeButton = new ImageView(this.context);
		this.closeButton.setImageDrawable(DisplayUtil.getPressDrawable("btn_close.png", "btn_close_pressed.png"));
		this.closeButton.setPadding(DisplayUtil.dip2px(4.0F), DisplayUtil.dip2px(4.0F), DisplayUtil.dip2px(0.0F), DisplayUtil.dip2px(4.0F));
		this.closeButton.setOnClickListener(this.clickListener);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.width = DisplayUtil.dip2px(30.0F);
		params.height = DisplayUtil.dip2px(30.0F);
		// Together with zero right padding, the negative margin moves the 30 dp icon 4 dp beyond
		// the title row's right edge.
		params.setMargins(0, 0, -DisplayUtil.dip2px(4.0F), 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);    //关闭靠右
		layout.addView(this.closeButton, params);

		//标题以及关闭按钮
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, DisplayUtil.dip2px(2.0F), 0, 0);
		this.body.addView(layout, params);
	}


	/**
	 * 构造内容行
	 */
	private void buildContentRow() {
		TextView view = new TextView(this.context);
		view.setId(contentId);
		view.setTextColor(Color.BLACK);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(17.0F));
		view.setText(content);
		contentView = view;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, titleRowId);            //第二行
		params.setMargins(0, DisplayUtil.dip2px(7.0F), 0, 0);
		body.addView(view, params);
	}

	/**
	 * 底部的按钮行
	 */
	private void buildFooter() {
		RelativeLayout layout = new RelativeLayout(this.context);
		// The footer is a sibling of body in root, so it repeats the 12 dp side padding and adds
		// 10 dp at the bottom.
		layout.setPadding(DisplayUtil.dip2px(12.0F), 0, DisplayUtil.dip2px(12.0F), DisplayUtil.dip2px(10.0F));
		TextView view = new TextView(this.context);
		view.setTextColor(DisplayUtil.createColorStateList(-34816, -1282304));    //按钮文字是橙色
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(15.0F));
		view.setText("");
		this.confirmButton = view;
		this.confirmButton.setOnClickListener(this.clickListener);

		//按钮添加到右边
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);        //靠右
		params.setMargins(0, 0, DisplayUtil.dip2px(4.0F), 0);
		layout.addView(this.confirmButton, params);

		//添加到根布局的第三行
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Placing the footer below body keeps it under the content, however far the text wraps.
		params.addRule(RelativeLayout.BELOW, bodyId);        //内容行的下一行
		this.root.addView(layout, params);


	}


	//点击叉叉后的事件
	protected void onClose() {
		//由子类去实现
	}

	/**
	 * titleView is set during construction, so this works at any time after the constructor
	 * returns.
	 */
	public void setTitle(String title) {
		this.title = title;
		this.titleView.setText(title);
	}


	//点击确认后执行，继承类去实现，默认什么没有
	protected void onConfirm() {

	}

	public void setContent(String content) {
		this.content = content;
		this.contentView.setText(content);
	}

	/**
	 * Returns the card root, which MessageDialog hands to BaseDialog as its content view.
	 */
	public View getContainer() {
		return this.root;
	}
}
