/*
 * Assembles a modal verification form from plain views: a frame holds a rounded content panel
 * whose children stack by RelativeLayout BELOW rules keyed on the fixed ids below, with an
 * optional award banner and a loading spinner layered on top. The constructor creates the three
 * listeners before init, which hands them to the dialog, the close control and the save button.
 * Input leaves only through doSave and doClose, which forward to the caller's OnRealNameListener.
 * setType and the loading methods change cancelability and button state later, and release drops
 * dialog, context, spinner and listener so the null-checked methods then do nothing.
 */
package com.welrono.sdk.realname.core.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.RealNameControl;

/**
 * Builds the whole dialog in code; no layout XML is used.
 */
public class RealNameDialog {
    /**
     * Widths are in dp and are converted with Config.dpiToPx in initDialogSize; landscape uses 500
     * and portrait 341, and either is then clamped to the screen.
     */
    private final int width_landscape = 500;
    private final int height_landscape = 300;
    private final int width_portrail = 341;
    private final int height_protrail = 340;
    /**
     * Fixed view ids that the RelativeLayout BELOW rules point at; each must stay distinct inside
     * the content panel, or a rule would anchor to the wrong view. Outer chain: title bar,
     * divider, main form, tips row; inside the form: name row, ID row, hint, save button.
     */
    private final int titleContent_id = 9997;
    private final int title_id = 9998;
    private final int saveBtn_id = 9999;
    private final int nameInput_id = 10000;
    private final int idInput_id = 10001;
    private final int main_id = 10003;
    private final int divideline_id = 10002;
    private final int id_tip_id = 1003;
    private final int id_close_btn = 1004;
    /**
     * All three are created in the constructor before init registers them; onClick is shared by
     * the close control and the save button, and its handler gets the clicked view as its
     * argument.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private View.OnClickListener onClick;
    /**
     * Both are disabled while the spinner shows; closeBtn's visibility is also switched by
     * setType.
     */
    TextView closeBtn = null;
    Button saveBtn = null;
    private String title = "\u5b9e\u540d\u8ba4\u8bc1";
    /**
     * Default only: initContentTips overwrites it with the control's tip at index 1 during
     * construction.
     */
    private String mainText = "\u6839\u636e\u56fd\u5bb6\u76f8\u5173\u653f\u7b56\u89c4\u5b9a\uff0c\u9700\u8981\u5b8c\u5584\u4f60\u7684\u8eab\u4efd\u4fe1\u606f\uff0c\u5426\u5219\u5c06\u5f71\u54cd\u6b63\u5e38\u6e38\u620f\u3002";
    /**
     * Set to null by release, after which show and dismiss do nothing and isShowing returns false.
     */
    Dialog dialog;
    Context context;
    private FrameLayout layoutAll;
    private RelativeLayout layoutContent;
    private RelativeLayout layoutMain;
    private ViewLoading mLoadingView = null;
    /**
     * Guards showLoading and hideLoading so repeated calls do not re-show the spinner or re-enable
     * the buttons out of step.
     */
    boolean isShowingLoading = false;
    public EditText nameEdit = null;
    public EditText idEdit = null;
    private TextView mHintText;
    /**
     * Starts at 1; setType stores only 1 or 2.
     */
    private int type = 1;
    private String from = "login";
    OnRealNameListener mOnRealNameListener;

    /**
     * The listeners must be assigned before init, because init passes cancelListener,
     * dismissListener and onClick on; reversing the order would register nulls.
     */
    public RealNameDialog(Context context) {
        dismissListener = new RealNameDismissListener(this);
        cancelListener = new RealNameCancelListener(this);
        onClick = new RealNameClickListener(this);
        this.context = context;
        init();
    }

    /**
     * Does nothing if no listener is set or after release; the dialog is not dismissed here, so
     * closing it is left to the listener.
     */
    final void doClose() {
        if (this.mOnRealNameListener != null) {
            this.mOnRealNameListener.onCancel();
        }
    }

    /**
     * Requires init to have run, since nameEdit and idEdit are created there; does nothing once
     * release has cleared the listener.
     */
    final void doSave() {
        if (this.mOnRealNameListener != null) {
            this.mOnRealNameListener.onClickSave(this, this.nameEdit.getText().toString().trim(), this.idEdit.getText().toString().trim());
        }
    }

    /**
     * StateListDrawable matches entries in order and the first match wins; the negated attribute
     * means not focused, so every state set matches exactly one of the two entries.
     */
    private Drawable getDrawable(Drawable focusedDrawable, Drawable normalDrawable) {
        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        listDrawable.addState(new int[]{-android.R.attr.state_focused}, normalDrawable);
        return listDrawable;
    }

    /**
     * Both gradient stops share one colour, giving a solid fill; only the 0.4 dp stroke colour
     * differs between the focused and normal states. Used as the background of each input row's
     * LinearLayout.
     */
    private Drawable getEditTextDrawable() {
        GradientDrawable focusedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1, -1});
        GradientDrawable normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1, -1});
        focusedDrawable.setStroke(Config.dpiToPx(0.4f), -34816);
        normalDrawable.setStroke(Config.dpiToPx(0.4f), -5526613);
        return getDrawable(focusedDrawable, normalDrawable);
    }

    /**
     * Returns a new single drawable for a known focus state, with the same fill and strokes as the
     * two states of getEditTextDrawable, for code that tracks focus itself rather than through a
     * state list.
     */
    final Drawable getFocusedDrawable(boolean focused) {
        GradientDrawable drawable;
        if (focused) {
            drawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1, -1});
            drawable.setStroke(Config.dpiToPx(0.4f), -34816);
        } else {
            drawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1, -1});
            drawable.setStroke(Config.dpiToPx(0.4f), -5526613);
        }
        return drawable;
    }

    /**
     * Back presses and outside touches are blocked here; setType(1) can relax this later.
     * setContentView must follow initView, because layoutAll is only created there.
     */
    private void init() {
        this.dialog = SdkDialog.getDialog(this.context, new RealNameBackPressListener(this));
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        initView();
        this.dialog.setContentView(this.layoutAll);
        this.dialog.setOnCancelListener(this.cancelListener);
        this.dialog.setOnDismissListener(this.dismissListener);
    }

    /**
     * Rounds the content panel's corners by 5 dp over a solid fill, so the panel's edges show the
     * curve.
     */
    private void initConner() {
        int radius = Config.dpiToPx(5.0f);
        GradientDrawable temp = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1, -1});
        temp.setCornerRadius(radius);
        this.layoutContent.setBackgroundDrawable(temp);
    }

    /**
     * Builds the tips row placed below the main form via main_id, with a fixed icon and text taken
     * from the control's tip at index 1.
     */
    private void initContentTips() {
        LinearLayout layoutTips = new LinearLayout(this.context);
        layoutTips.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bgDraw = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1645083, -1645083});
        bgDraw.setCornerRadius(Config.dpiToPx(5.0f));
        layoutTips.setBackgroundDrawable(bgDraw);
        ImageView tipIconView = new ImageView(this.context);
        tipIconView.setImageDrawable(Config.getDrawable("pay_real_name_notice.png"));
        tipIconView.setPadding(Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = Config.dpiToPx(25.0f);
        layoutParams.height = Config.dpiToPx(25.0f);
        layoutParams.rightMargin = Config.dpiToPx(6.0f);
        layoutTips.addView(tipIconView, layoutParams);
        TextView tipsText = new TextView(this.context);
        tipsText.setTextColor(-5790813);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(12.0f));
        this.mainText = RealNameControl.getInstance().getTipByIndex(1);
        tipsText.setText(this.mainText);
        tipsText.setGravity(Gravity.CENTER_VERTICAL);
        layoutTips.addView(tipsText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutTips.setPadding(Config.dpiToPx(20.0f), Config.dpiToPx(10.0f), Config.dpiToPx(20.0f), Config.dpiToPx(10.0f));
        rl_lp.addRule(RelativeLayout.BELOW, main_id);
        this.layoutContent.addView(layoutTips, rl_lp);
    }

    /**
     * The panel is centred in the frame at wrap-content size and only its width is set, picked by
     * comparing screen sides, so a square screen counts as portrait. Example: if the screen is 900
     * px wide and dpiToPx(10) yields 30, maxW is 840, so a portrait width converting to more than
     * 840 px is cut to 840.
     */
    private void initDialogSize() {
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        l.gravity = Gravity.CENTER;
        int maxW = Config.screenWidth - (Config.dpiToPx(10.0f) * 2);
        int maxH = Config.screenHeight - (Config.dpiToPx(10.0f) * 2);
        if (Config.screenWidth > Config.screenHeight) {
            l.width = Config.dpiToPx(width_landscape);
        } else {
            l.width = Config.dpiToPx(width_portrail);
        }
        if (l.width > maxW) {
            l.width = maxW;
        }
        if (l.height > maxH) {
            l.height = maxH;
        }
        this.layoutAll.addView(this.layoutContent, l);
    }

    /**
     * ResourceType lint is suppressed because plain int literals are passed to setId. Builds the
     * ID row (icon, input, clear icon) under the name row, then a format hint under it; the save
     * button is anchored to that hint's id.
     */
    @SuppressLint({"ResourceType"})
    private void initIdInput() {
        LinearLayout ll = new LinearLayout(this.context);
        ll.setId(idInput_id);
        ll.setBackgroundDrawable(getEditTextDrawable());
        ImageView mIconView = new ImageView(this.context);
        mIconView.setImageDrawable(Config.getDrawable("pay_real_name_shengfen.png"));
        mIconView.setPadding(Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = Config.dpiToPx(30.0f);
        layoutParams.height = Config.dpiToPx(30.0f);
        layoutParams.setMargins(Config.dpiToPx(6.0f), Config.dpiToPx(3.0f), Config.dpiToPx(6.0f), Config.dpiToPx(3.0f));
        ll.addView(mIconView, layoutParams);
        EditText edittext = new EditText(this.context);
        edittext.setPadding(0, Config.dpiToPx(6.0f), 0, Config.dpiToPx(6.0f));
        edittext.setTextColor(-16777216);
        edittext.setHintTextColor(-5658199);
        edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17.0f));
        edittext.setHint("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
        edittext.setBackgroundColor(-1);
        edittext.setSingleLine(true);
        // The no-extract-UI flag keeps the full-screen landscape editor from replacing the dialog.
        edittext.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The focus listener goes on the input, not on ll, because the row container does not take
        // focus itself; ll is passed in alongside the dialog.
        edittext.setOnFocusChangeListener(new InputFocusBgListener(this, ll));
        // Width 0 with weight 1 lets the input take all the space left between the two fixed 30 dp
        // icons.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        llp.weight = 1.0f;
        llp.setMargins(0, Config.dpiToPx(1.0f), 0, Config.dpiToPx(1.0f));
        // Kept so doSave can read and trim its text.
        this.idEdit = edittext;
        ll.addView(edittext, llp);
        ImageView clearIcon = new ImageView(this.context);
        // Starts INVISIBLE, not GONE, so its slot is already reserved and the input width does
        // not jump when it appears.
        clearIcon.setVisibility(View.INVISIBLE);
        // Each text change is reported to a watcher that holds the clear icon.
        edittext.addTextChangedListener(new ClearIconTextWatcher(this, clearIcon));
        clearIcon.setImageDrawable(Config.getDrawable("pay_real_name_reset.png"));
        clearIcon.setPadding(Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f));
        clearIcon.setOnClickListener(new ClearInputClickListener(this, edittext));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = Config.dpiToPx(30.0f);
        layoutParams.height = Config.dpiToPx(30.0f);
        layoutParams.setMargins(Config.dpiToPx(6.0f), Config.dpiToPx(3.0f), Config.dpiToPx(6.0f), Config.dpiToPx(3.0f));
        ll.addView(clearIcon, layoutParams);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.setMargins(Config.dpiToPx(20.0f), Config.dpiToPx(12.0f), Config.dpiToPx(20.0f), Config.dpiToPx(0.0f));
        // Anchored under the name row through nameInput_id.
        rlp.addRule(RelativeLayout.BELOW, nameInput_id);
        this.layoutMain.addView(ll, rlp);
        this.mHintText = new TextView(this.context);
        this.mHintText.setId(id_tip_id);
        this.mHintText.setTextColor(-5658199);
        this.mHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(14.0f));
        // The sample format comes from the control's config and is appended to a fixed prefix; a
        // null sample would be appended by StringBuilder as the text null.
        String _text = RealNameControl.getInstance().getConfig().mRealNameExt.realNameID;
        _text = new StringBuilder(String.valueOf("\u8eab\u4efd\u8bc1\u683c\u5f0f\u5982\uff1a")).append(_text).toString();
        this.mHintText.setText(_text);
        this.mHintText.setOnClickListener(new CopyPlayerIdClickListener(this));
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.setMargins(Config.dpiToPx(20.0f), Config.dpiToPx(8.0f), Config.dpiToPx(20.0f), Config.dpiToPx(12.0f));
        rlp.addRule(RelativeLayout.BELOW, idInput_id);
        this.layoutMain.addView(this.mHintText, rlp);
        // The hint shows only when guideChange equals 1; otherwise it is GONE and takes no space,
        // while the save button keeps its rule to id_tip_id.
        if (RealNameControl.getInstance().getConfig().mAuthInfo.guideChange != 1) {
            this.mHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Added last to the content panel, so it draws above every other child.
     */
    private void initLoadingView() {
        this.mLoadingView = new ViewLoading(this.context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the spinner horizontally and vertically in the content area.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.layoutContent.addView(this.mLoadingView.getView(), lp);
    }

    /**
     * The form sits under the divider and its id anchors the tips row; the three init calls fill
     * it from top to bottom.
     */
    private void initMainView() {
        this.layoutMain = new RelativeLayout(this.context);
        this.layoutMain.setId(main_id);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, divideline_id);
        this.layoutContent.addView(this.layoutMain, lp);
        initNameInput();
        initIdInput();
        initSaveBtn();
    }

    /**
     * Top row of the form: it has no BELOW rule, so it sits at the form's top with a 20 dp margin.
     */
    @SuppressLint({"ResourceType"})
    private void initNameInput() {
        LinearLayout ll = new LinearLayout(this.context);
        ll.setId(nameInput_id);
        ll.setBackgroundDrawable(getEditTextDrawable());
        ImageView mIconView = new ImageView(this.context);
        mIconView.setImageDrawable(Config.getDrawable("pay_real_name_username.png"));
        mIconView.setPadding(Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = Config.dpiToPx(30.0f);
        layoutParams.height = Config.dpiToPx(30.0f);
        layoutParams.setMargins(Config.dpiToPx(6.0f), Config.dpiToPx(3.0f), Config.dpiToPx(6.0f), Config.dpiToPx(3.0f));
        ll.addView(mIconView, layoutParams);
        EditText edittext = new EditText(this.context);
        edittext.setPadding(0, Config.dpiToPx(6.0f), 0, Config.dpiToPx(6.0f));
        edittext.setTextColor(-16777216);
        edittext.setHintTextColor(-5658199);
        edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17.0f));
        edittext.setHint("\u8bf7\u8f93\u5165\u771f\u5b9e\u59d3\u540d");
        edittext.setBackgroundColor(-1);
        edittext.setSingleLine(true);
        edittext.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edittext.setOnFocusChangeListener(new InputFocusBackgroundListener(this, ll));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        llp.weight = 1.0f;
        llp.setMargins(0, Config.dpiToPx(1.0f), 0, Config.dpiToPx(1.0f));
        this.nameEdit = edittext;
        ll.addView(edittext, llp);
        ImageView clearIcon = new ImageView(this.context);
        clearIcon.setVisibility(View.INVISIBLE);
        edittext.addTextChangedListener(new ClearIconTextWatcher(this, clearIcon));
        clearIcon.setImageDrawable(Config.getDrawable("pay_real_name_reset.png"));
        clearIcon.setPadding(Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f));
        clearIcon.setOnClickListener(new ClearEditClickListener(this, edittext));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = Config.dpiToPx(30.0f);
        layoutParams.height = Config.dpiToPx(30.0f);
        layoutParams.setMargins(Config.dpiToPx(6.0f), Config.dpiToPx(3.0f), Config.dpiToPx(6.0f), Config.dpiToPx(3.0f));
        ll.addView(clearIcon, layoutParams);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.setMargins(Config.dpiToPx(20.0f), Config.dpiToPx(20.0f), Config.dpiToPx(20.0f), 0);
        this.layoutMain.addView(ll, rlp);
    }

    /**
     * Full width less 20 dp side margins and a fixed 45 dp height, placed under the hint through
     * id_tip_id; both background shapes get 3 dp corners, and clicks go to the shared onClick
     * listener.
     */
    private void initSaveBtn() {
        this.saveBtn = new Button(this.context);
        this.saveBtn.setId(saveBtn_id);
        this.saveBtn.setTextColor(-1);
        this.saveBtn.setText("\u4fdd\u5b58");
        this.saveBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17.0f));
        GradientDrawable drawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
        GradientDrawable drawablePressed = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1676288, -1676288});
        drawable.setCornerRadius(Config.dpiToPx(3.0f));
        drawablePressed.setCornerRadius(Config.dpiToPx(3.0f));
        this.saveBtn.setBackgroundDrawable(Config.getDrawable(drawable, drawablePressed));
        this.saveBtn.setOnClickListener(this.onClick);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Config.dpiToPx(45.0f));
        rlp.addRule(RelativeLayout.BELOW, id_tip_id);
        rlp.setMargins(Config.dpiToPx(20.0f), Config.dpiToPx(12.0f), Config.dpiToPx(20.0f), Config.dpiToPx(12.0f));
        this.layoutMain.addView(this.saveBtn, rlp);
    }

    /**
     * Builds the title bar (centred bold title, close control at the right), then a 1 dp divider
     * below it, then an award banner under the divider.
     */
    private void initTitle() {
        View divView;
        RelativeLayout tLayout = new RelativeLayout(this.context);
        tLayout.setId(title_id);
        TextView tv = new TextView(this.context);
        tv.setId(titleContent_id);
        tv.setTextColor(-16777216);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(20.0f));
        tv.setText(this.title);
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(Config.dpiToPx(10.0f), Config.dpiToPx(10.0f), Config.dpiToPx(10.0f), Config.dpiToPx(10.0f));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tLayout.addView(tv, params);
        this.closeBtn = new TextView(this.context);
        // Right padding is zero; the 20 dp right margin keeps the control off the panel edge.
        this.closeBtn.setPadding(Config.dpiToPx(7.0f), Config.dpiToPx(7.0f), 0, Config.dpiToPx(7.0f));
        this.closeBtn.setOnClickListener(this.onClick);
        this.closeBtn.setTextColor(-7829368);
        this.closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(15.0f));
        // The tip at index 0 is parsed as HTML, so any markup in it is rendered rather than shown
        // as literal tags.
        this.closeBtn.setText(Html.fromHtml(RealNameControl.getInstance().getTipByIndex(0)));
        this.closeBtn.setGravity(Gravity.CENTER);
        this.closeBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.closeBtn.setId(id_close_btn);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Config.dpiToPx(15.0f), Config.dpiToPx(20.0f), 0);
        // Aligns the close button to the right edge of the title bar.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        tLayout.addView(this.closeBtn, params);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.layoutContent.addView(tLayout, params);
        divView = new View(this.context);
        divView.setId(divideline_id);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.height = Config.dpiToPx(1.0f);
        params.addRule(RelativeLayout.BELOW, title_id);
        divView.setBackgroundColor(-2500135);
        this.layoutContent.addView(divView, params);
        LinearLayout layoutTips = new LinearLayout(this.context);
        layoutTips.setOrientation(LinearLayout.HORIZONTAL);
        layoutTips.setBackgroundColor(-1140446);
        ImageView tipIconView = new ImageView(this.context);
        tipIconView.setImageDrawable(Config.getDrawable("real_name_award_tip_icon.png"));
        tipIconView.setPadding(Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f), Config.dpiToPx(3.0f));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = Config.dpiToPx(25.0f);
        layoutParams.height = Config.dpiToPx(25.0f);
        layoutParams.rightMargin = Config.dpiToPx(6.0f);
        layoutTips.addView(tipIconView, layoutParams);
        TextView tipsText = new TextView(this.context);
        tipsText.setTextColor(-1);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(14.0f));
        tipsText.setText(RealNameControl.getInstance().getConfig().mRealNameAward.awardTips);
        tipsText.setGravity(Gravity.CENTER_VERTICAL);
        layoutTips.addView(tipsText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layoutTips.setGravity(Gravity.CENTER);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The -7 dp top margin pulls the banner up over the divider. Since the banner and the main
        // form are both placed under the divider and the banner is added later, a visible banner
        // is drawn over the top of the form instead of pushing it down.
        params.setMargins(Config.dpiToPx(0.0f), Config.dpiToPx(-7.0f), Config.dpiToPx(0.0f), Config.dpiToPx(0.0f));
        params.addRule(RelativeLayout.BELOW, divideline_id);
        this.layoutContent.addView(layoutTips, params);
        // Hidden by default and shown only when the manager reports that award tips should appear;
        // this check runs once, during construction.
        layoutTips.setVisibility(View.GONE);
        if (RealNameManager.getInstance().isShowAwardTips()) {
            layoutTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * layoutContent must exist before initDialogSize adds it to the frame. Later children draw
     * over earlier ones, so this call order sets the stacking: banner over form, spinner over
     * everything.
     */
    private void initView() {
        this.layoutAll = new RealNameDialogFrameLayout(this, this.context);
        this.layoutContent = new RelativeLayout(this.context);
        initDialogSize();
        initConner();
        initTitle();
        initMainView();
        initContentTips();
        initLoadingView();
    }

    /**
     * Repeated calls, or calls after release, do nothing because of the null and isShowing checks.
     */
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public Context getContext() {
        return this.context;
    }

    public String getFrom() {
        return this.from;
    }

    /**
     * Does nothing unless the spinner is showing; re-enables the two buttons that showLoading
     * disabled.
     */
    public void hideLoading() {
        if (this.mLoadingView != null && this.isShowingLoading) {
            this.mLoadingView.hide();
            this.closeBtn.setEnabled(true);
            this.saveBtn.setEnabled(true);
            this.isShowingLoading = false;
        }
    }

    public boolean isShowing() {
        return this.dialog != null ? this.dialog.isShowing() : false;
    }

    /**
     * Hides the spinner and clears references but does not dismiss the dialog; afterwards show,
     * dismiss, the loading methods, doSave and doClose do nothing, isShowing returns false and
     * getContext returns null.
     */
    protected void release() {
        if (this.mLoadingView != null) {
            this.mLoadingView.hide();
            this.mLoadingView = null;
        }
        this.mOnRealNameListener = null;
        this.dialog = null;
        this.context = null;
    }

    /**
     * Accepts only the four listed values; null, empty or any other string keeps the current
     * value.
     */
    public void setFrom(String from) {
        if (!TextUtils.isEmpty(from) &&
                ("assi".equals(from) || "login".equals(from) || "pay".equals(from) || "accountset".equals(from))) {
            this.from = from;
        }
    }

    public void setOnRealNameListener(OnRealNameListener listener) {
        this.mOnRealNameListener = listener;
    }

    /**
     * Type 1 lets back presses and outside touches cancel the dialog and shows the close control;
     * type 2 blocks both and makes the control INVISIBLE, so it keeps its space in the title bar.
     * Any other value changes nothing. After release the dialog is null, so only the stored type
     * changes. Until this is called, the dialog is not cancelable yet the close control is
     * visible.
     */
    public void setType(int mType) {
        if (mType == 1 || mType == 2) {
            this.type = mType;
        }
        if (mType == 1) {
            if (this.dialog != null) {
                this.dialog.setCancelable(true);
                this.dialog.setCanceledOnTouchOutside(true);
                this.closeBtn.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (mType == 2 && this.dialog != null) {
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.closeBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing after release, since dialog is then null.
     */
    public void show() {
        if (this.dialog != null && this.layoutAll != null) {
            this.dialog.show();
        }
    }

    /**
     * Does nothing if the spinner is already showing; disables close and save so neither can fire
     * again until hideLoading runs.
     */
    public void showLoading() {
        if (this.mLoadingView != null && !this.isShowingLoading) {
            this.mLoadingView.show("\u9a8c\u8bc1\u4e2d...");
            this.closeBtn.setEnabled(false);
            this.saveBtn.setEnabled(false);
            this.isShowingLoading = true;
        }
    }

    /**
     * Callbacks for the form's two actions, called from doClose and doSave.
     */
    public interface OnRealNameListener {
        void onCancel();

        /**
         * name and idNumber arrive trimmed of leading and trailing whitespace, so input of only
         * spaces arrives empty; the dialog is passed so the callback can call showLoading,
         * hideLoading or dismiss on it.
         */
        void onClickSave(RealNameDialog realNameDialog, String name, String idNumber);
    }
}
