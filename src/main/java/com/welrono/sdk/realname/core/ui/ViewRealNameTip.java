/*
 * Builds a real-name tip panel in code. The panel is a white rounded RelativeLayout holding a
 * title row with a close text that starts invisible, a divider, the main message, an optional
 * award banner, a button area and a grey tips box. The constructor runs initView, which creates
 * each part and attaches it to the root, and RelativeLayout BELOW rules on fixed ids stack the
 * parts vertically. Every clickable part shares one listener built from this view, and the three
 * protected onClick hooks do nothing here so that subclasses can override them. After
 * construction, callers set title, message and button texts, then call switchMode to show either
 * the single acknowledge button or the two-button row with the tips box.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;

public class ViewRealNameTip extends ViewBase {

	/**
	 * Values accepted by switchMode; any other value changes nothing.
	 */
	public static final int MODE_NO_BUTTON = 1;
	public static final int MODE_TWO_BUTTON = 2;
	
	/**
	 * Button views are kept so the setters can change their labels after the layout is built.
	 */
	TextView mCancelBtn;
	TextView mCloseBtn = null;
	TextView mConfirmBtn;

	// 底部的一个按钮
	View mBlankView;
	/**
	 * Horizontal row holding cancel and confirm; it starts GONE and is shown by MODE_TWO_BUTTON.
	 */
	private View mBtnLayout;

	/**
	 * Container shared by the two-button row and the single acknowledge button; the tips box is
	 * anchored below it.
	 */
	private RelativeLayout mButton_rl;

	/**
	 * Root view returned by getView; every part of the panel is added to it.
	 */
	private RelativeLayout mLayoutAll;
	private TextView mTitleTv, mMainTv;
	private LinearLayout mAwardLl;

	private LinearLayout mTipsMessage_ll;
	
	/**
	 * Ids that the RelativeLayout BELOW rules point at; each is set on its view during init and
	 * they must stay distinct from one another.
	 */
	private int title_id = 10002;
	private int main_id = 10004;
	private int divideline_id = 10005;
	private int btn_rl_id = 1006;
	
	/**
	 * Default texts that the init methods read when building the views; the setters later
	 * overwrite both the field and the view.
	 */
	private String title = "SMinsss";
	private String message = "您未填写真实姓名及身份证号码，无法充值。请先完善身份信息。"
			+ "您未填写真实姓名及身份证号码，无法充值。请先完善身份信息";

	/**
	 * Read by initButton for the two button labels.
	 */
	private String cancelText = "我知道了";
	private String confirmText = "完善身份信息";
	
	/**
	 * Replaced by tip index 12 inside initContentTips before it is shown.
	 */
	private String mTipsContent = "温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏";
	
	/**
	 * Button hooks, empty here; subclasses override them to react to cancel, close and confirm.
	 */
	protected void onClickCancelButton() {

	}

	protected void onClickClosetButton() {

	}

	protected void onClickConfirmButton() {

	}

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when
	 * initView attaches it to the buttons.
	 */
	private View.OnClickListener mOnClick = new RealNameTipClickListener(this);

	/**
	 * The whole layout is built here, so getView and the setters work as soon as construction
	 * finishes.
	 */
	public ViewRealNameTip(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * 初始化奖励提示
	 */
	private void initAwardTips(){
		
		// Orange row with an icon and the award tip text taken from the shared config's award
		// data.
		mAwardLl = new LinearLayout(context);
		mAwardLl.setOrientation(LinearLayout.HORIZONTAL);
		mAwardLl.setBackgroundColor(0xffEE9922);
		
		ImageView mTipView = new ImageView(context);
		Drawable icon = Config.getDrawable("real_name_award_tip_icon.png");
		mTipView.setImageDrawable(icon);
		mTipView.setPadding(Config.dpiToPx(3), Config.dpiToPx(3), Config.dpiToPx(3), Config.dpiToPx(3));
		
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The icon is fixed at 25dp square, with 3dp padding inside and a 6dp gap before the text.
		iconParams.width = Config.dpiToPx(25);
		iconParams.height = Config.dpiToPx(25);
		iconParams.rightMargin = Config.dpiToPx(6);
		mAwardLl.addView(mTipView, iconParams);
		
		// 文字部分
		TextView textView = new TextView(context);
		textView.setTextColor(0xffffffff);
		// Sizes go through Config.dpiToPx in pixel units, so text scales with the same density
		// conversion as margins and padding.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(14));
		textView.setText(RealNameControl.getInstance().getConfig().mRealNameAward.awardTips);
		
		textView.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mAwardLl.addView(textView, textParams);
		
		mAwardLl.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams mAWardParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchored below the title row but pulled up 2dp; since it is added after the divider, it
		// draws over that line.
		mAWardParams.setMargins(Config.dpiToPx(0), Config.dpiToPx(-2), Config.dpiToPx(0), Config.dpiToPx(0));
		mAWardParams.addRule(RelativeLayout.BELOW, title_id);
		mLayoutAll.addView(mAwardLl, mAWardParams);
		// Starts GONE and becomes visible only when RealNameManager reports that award tips should
		// show; setMessage can hide it again.
		mAwardLl.setVisibility(View.GONE);
		
		if(RealNameManager.getInstance().isShowAwardTips()){
			mAwardLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds the single acknowledge button into mButton_rl, so it must run after initButton has
	 * created that container.
	 */
	private void initBlank() {
		int corner = Config.dpiToPx(2);
		// Two equal gradient stops give a flat orange fill with 2dp rounded corners.
		GradientDrawable normal = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffff7800,
						0xffff7800 });
		normal.setCornerRadius(corner);

		TextView btn = new TextView(context);
		btn.setPadding(0, Config.dpiToPx(8), 0, Config.dpiToPx(8));
		btn.setBackgroundDrawable(normal);
		// The label is fixed here and does not follow setCancelText.
		btn.setText("我知道了");
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(0xffffffff);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17));
		mBlankView = btn;

		// Hidden until MODE_NO_BUTTON; it overlaps the two-button row inside the container, and
		// switchMode keeps only one of the two visible.
		mBlankView.setVisibility(View.GONE);
		mBlankView.setOnClickListener(mOnClick);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(Config.dpiToPx(24), 0, Config.dpiToPx(24),
				Config.dpiToPx(24));
		params.addRule(RelativeLayout.BELOW, main_id);
		mButton_rl.addView(btn, params);
	}

	/**
	 * 确认取消按钮
	 */
	private void initButton() {

		// The id lets the tips box place itself below this container.
		mButton_rl = new RelativeLayout(context);

		mButton_rl.setId(btn_rl_id);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		int r = Config.dpiToPx(2);

		// 设置取消按钮
		GradientDrawable normal = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffff7800,
						0xffff7800 });
		normal.setCornerRadius(r);

		TextView btn1 = new TextView(context);

		btn1.setPadding(0, Config.dpiToPx(8), 0, Config.dpiToPx(8));
		btn1.setBackgroundDrawable(normal);

		btn1.setText(cancelText);
		btn1.setGravity(Gravity.CENTER);
		btn1.setTextColor(0xffffffff);
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17));

		mCancelBtn = btn1;
		mCancelBtn.setOnClickListener(mOnClick);

		// Width 0 with weight 1 on both buttons splits the row evenly, and the 12dp inner margins
		// add up to a 24dp gap between them.
		LinearLayout.LayoutParams btn1_params = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT);
		btn1_params.setMargins(Config.dpiToPx(24), 0, Config.dpiToPx(12),
				Config.dpiToPx(24));
		btn1_params.weight = 1.0f;

		ll.addView(btn1, btn1_params);

		// 确认按钮
		GradientDrawable normal1 = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xff6495ED,
						0xff6495ED });
		normal1.setCornerRadius(r);

		TextView btn2 = new TextView(context);
		btn2.setPadding(0, Config.dpiToPx(8), 0, Config.dpiToPx(8));
		btn2.setText(confirmText);
		btn2.setBackgroundDrawable(normal1);
		btn2.setGravity(Gravity.CENTER);
		btn2.setTextColor(0xffffffff);
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17));

		mConfirmBtn = btn2;
		mConfirmBtn.setOnClickListener(mOnClick);

		LinearLayout.LayoutParams btn2_params = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT);
		btn2_params.setMargins(Config.dpiToPx(12), 0, Config.dpiToPx(24),
				Config.dpiToPx(24));
		btn2_params.weight = 1.0f;

		ll.addView(btn2, btn2_params);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Added with no rules, so the row sits at the top of the container.
		mButton_rl.addView(ll, params);

		params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The container itself is placed below the main message block.
		params.addRule(RelativeLayout.BELOW, main_id);
		mBtnLayout = ll;
		// The row starts hidden, so no button shows until switchMode is called.
		mBtnLayout.setVisibility(View.GONE);
		mLayoutAll.addView(mButton_rl, params);
	}
	
	/**
	 * 底部提示文字
	 */
	private void initContentTips(){
		
		// Grey rounded tips box with an icon and hint text; it is visible from the start and
		// hidden by MODE_NO_BUTTON.
		mTipsMessage_ll = new LinearLayout(context);
		mTipsMessage_ll.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{0xffE6E5E5, 0xffE6E5E5});

		drawable.setCornerRadius(Config.dpiToPx(5));

		mTipsMessage_ll.setBackgroundDrawable(drawable);

		//图标部分
		ImageView mTipView = new ImageView(context);
		Drawable iconDrawable = Config.getDrawable("pay_real_name_notice.png");
		mTipView.setImageDrawable(iconDrawable);
		mTipView.setPadding(Config.dpiToPx(3), Config.dpiToPx(3), Config.dpiToPx(3), Config.dpiToPx(3));

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		iconParams.width = Config.dpiToPx(25);
		iconParams.height = Config.dpiToPx(25);
		iconParams.rightMargin = Config.dpiToPx(6);
		mTipsMessage_ll.addView(mTipView, iconParams);

		// 文字部分
		TextView textView = new TextView(context);
		textView.setTextColor(0xffA7A3A3);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(14));

		// The text comes from tip index 12, overwriting the default held in mTipsContent.
		mTipsContent = RealNameControl.getInstance().getTipByIndex(12);

		textView.setText(mTipsContent);

		textView.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mTipsMessage_ll.addView(textView, textParams);

		RelativeLayout.LayoutParams mAWardParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 24dp side and 18dp vertical padding keep the icon and text off the rounded edges.
		mTipsMessage_ll.setPadding(Config.dpiToPx(24), Config.dpiToPx(18), Config.dpiToPx(24), Config.dpiToPx(18));
		mAWardParams.addRule(RelativeLayout.BELOW, btn_rl_id);
		mLayoutAll.addView(mTipsMessage_ll, mAWardParams);
	}

	private void initMainText() {

		// Main message block; its id main_id is the anchor for the button area below it.
		LinearLayout ll_main = new LinearLayout(context);
		ll_main.setId(main_id);
		ll_main.setOrientation(LinearLayout.HORIZONTAL);

		TextView main = new TextView(context);

		main.setTextColor(0xff000000);
		main.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17));
		// Shows the default message at first; setMessage later replaces it with HTML-parsed text.
		main.setText(message);

		mMainTv = main;

		LinearLayout.LayoutParams main_params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		ll_main.addView(main, main_params);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);	
		params.setMargins(Config.dpiToPx(24), Config.dpiToPx(24),
				Config.dpiToPx(24), Config.dpiToPx(24));
		params.addRule(RelativeLayout.BELOW, divideline_id);
		mLayoutAll.addView(ll_main, params);

	}

	private void initTitle() {

		// Title row whose id title_id is the anchor for both the divider and the award banner.
		RelativeLayout ll_title = new RelativeLayout(context);
		ll_title.setId(title_id);

		TextView title = new TextView(context);
		title.setTextColor(0xff000000);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(20));
		title.setText(this.title);

		title.setGravity(Gravity.CENTER);
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		title_params.setMargins(Config.dpiToPx(12), Config.dpiToPx(12),
				Config.dpiToPx(12), Config.dpiToPx(12));
		// -1 is the value RelativeLayout treats as true in addRule; the same holds for
		// ALIGN_PARENT_RIGHT below.
		title_params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

		ll_title.addView(title, title_params);
		mTitleTv = title;
		TextView textClose = new TextView(context);

		textClose.setPadding(Config.dpiToPx(7), Config.dpiToPx(7), 0,
				Config.dpiToPx(7));
		textClose.setOnClickListener(mOnClick);
		textClose.setTextColor(0xff888888);
		textClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(15));
		// The close text is built from HTML tip index 0, so any markup in that tip is rendered.
		textClose.setText(Html.fromHtml(RealNameControl.getInstance()
				.getTipByIndex(0)));
		textClose.setGravity(Gravity.CENTER);
		textClose.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		RelativeLayout.LayoutParams close_params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		close_params.setMargins(0, Config.dpiToPx(15), Config.dpiToPx(20), 0);
		close_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		ll_title.addView(textClose, close_params);
		// The close text starts INVISIBLE, which keeps its space so the title row looks the same
		// whether setShowCloseBtn shows it or not.
		textClose.setVisibility(View.INVISIBLE);
		mCloseBtn = textClose;

		RelativeLayout.LayoutParams ll_title_params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mLayoutAll.addView(ll_title, ll_title_params);

		// A 1dp grey divider below the title; the main message block anchors to its id.
		View line = new View(context);
		line.setId(divideline_id);

		RelativeLayout.LayoutParams line_params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		line_params.height = Config.dpiToPx(1);
		line_params.addRule(RelativeLayout.BELOW, title_id);

		line.setBackgroundColor(0xffB8B8B8);

		mLayoutAll.addView(line, line_params);
	}

	
	/**
	 * 初始化top pannel
	 */
	private void initTop() {

		// Gives the root a flat white fill with 5dp rounded corners.
		int r = Config.dpiToPx(5);

		GradientDrawable normal = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff,
						0xffffffff });
		normal.setCornerRadius(r);

		mLayoutAll.setBackgroundDrawable(normal);
	}

	private void initView() {
		// The root must exist before any init step adds to it, and initBlank must follow
		// initButton; add order also sets drawing order, so later parts draw over earlier ones.
		mLayoutAll = new RelativeLayout(context);
		initTop();
		initTitle();
		initMainText();
		initAwardTips();
		initButton();
		initBlank();
		initContentTips();
	}



	@Override
	public View getView() {
		// Returns the root built in the constructor; the same instance is returned on every call.
		return mLayoutAll;

	}

	public void setCancelText(String text) {
		// Updates the live button directly, so a new label shows even after the view is on screen.
		cancelText = text;
		mCancelBtn.setText(text);
	}

	public void setConfirmText(String text) {
		// Updates the live confirm button directly, so a new label shows even after the view is on
		// screen.
		confirmText = text;
		mConfirmBtn.setText(text);
	}

	public void setMessage(String text) {
		// The field keeps the raw text while the view gets an HTML-parsed copy; a null or empty
		// message becomes an empty string.
		message = text;

		// Html.fromHtml collapses raw newlines, so each one is turned into <br>; for example, two
		// sentences split by a newline render on two lines.
		if (!TextUtils.isEmpty(text))
			text = text.replace("\n", "<br>");
		else
			text = "";

		// A message containing the verification-success phrase hides the award banner, and nothing
		// here shows it again for later messages.
		if(text.contains("您的实名认证信息已认证成功")){
			mAwardLl.setVisibility(View.GONE);
			// The parsed text is logged only on API 24 and above.
			if (Build.VERSION.SDK_INT >= 24) {
				LogUtil.i("设置的信息为：" + Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));}

		}

		// API 24 added the overload with mode flags; older versions fall back to the
		// single-argument fromHtml.
		if (Build.VERSION.SDK_INT >= 24) {
			mMainTv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
		} else {
			mMainTv.setText(Html.fromHtml(text));
		}

	}

	public void setShowCloseBtn(boolean visible) {
		// Hiding uses INVISIBLE rather than GONE, so the title stays centred in the same row
		// either way.
		if (visible)
			mCloseBtn.setVisibility(View.VISIBLE);
		else
			mCloseBtn.setVisibility(View.INVISIBLE);

	}

	public void setTitle(String title) {
		// Both the stored title and the live title view are updated.
		this.title = title;
		mTitleTv.setText(title);

	}

	public void switchMode(int mode) {
		// MODE_NO_BUTTON shows only the acknowledge button and hides the tips box; MODE_TWO_BUTTON
		// shows the cancel/confirm row together with the tips box; any other value leaves
		// visibility unchanged.
		switch (mode) {
		case MODE_NO_BUTTON:
			mBlankView.setVisibility(View.VISIBLE);
			mBtnLayout.setVisibility(View.GONE);
			mTipsMessage_ll.setVisibility(View.GONE);
			break;
		case MODE_TWO_BUTTON:
			mBlankView.setVisibility(View.GONE);
			mBtnLayout.setVisibility(View.VISIBLE);
			mTipsMessage_ll.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
