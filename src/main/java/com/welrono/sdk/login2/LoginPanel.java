/*
 * Builds a login dialog whose widgets switch between login, register and trial-account layouts,
 * and passes user actions on to a LoginPanelListener. The constructor creates every widget once
 * and wires its clicks to a few shared listener objects. setMode then changes titles, hints,
 * visibility and editability for the chosen mode. Saved accounts come from the listener's
 * getSavedAccounts into accountList, which is read both by the dropdown overlay's adapter and by
 * the trial-account check in setMode. Filling a saved account that has a token clears the fields'
 * changed flags, so submitLogin reports MODE_SIMPLE_LOGIN instead of the current mode.
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.XSDK;
import com.welrono.sdk.database.UserInfo;
import com.welrono.sdk.ui.DisplayUtil;
import com.welrono.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class LoginPanel extends LoginDialog {
    /**
     * Mode codes stored by setMode and reported to onLoginSubmit; setMode has branches only for
     * register and trial, so any other value, MODE_SIMPLE_LOGIN included, gets the login layout.
     */
    public static int MODE_LOGIN = 1;
    public static int MODE_SIMPLE_LOGIN = 3;
    public static int MODE_REGISTER = 4;
    public static int MODE_TRIAL = 5;
    /**
     * Static so the delete icons are loaded by the first panel constructed and then shared by
     * every account row of every panel.
     */
    private static Drawable deleteIcon = null;
    private static Drawable deleteIconPressed = null;

    public final AccountDropdownField accountField;
    public final PasswordVisibilityField passwordField;
    final Button loginButton;
    final Button saveToAlbumButton;
    final TextView tryButton;
    final TextView quickRegisterButton;
    final TextView accountRegisterButton;
    final TextView phoneLoginHint;
    final TextView forgotPasswordView;
    public final AgreementCheckbox agreementCheckbox;
    final AccountListAdapter accountAdapter;
    final ListView accountListView;
    final RelativeLayout panelLayout;
    /**
     * Each listener object is created once in the constructor and shared by all the widgets it
     * serves, so they must exist before any widget is wired.
     */
    private final View.OnClickListener toggleClickListener;
    private final View.OnClickListener buttonClickListener;
    private final BaseInputView.LoginFieldListener fieldListener;
    private final TextView.OnEditorActionListener editorActionListener;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener deleteClickListener;
    private boolean autoSelect = true;
    /**
     * Mode from the last setMode call; submitLogin reports it unless both input fields are
     * unchanged.
     */
    private int currentMode;
    protected String passwordMask;
    LoginPanelListener listener;
    /**
     * Raw list of UserInfo from the listener; null until the first refresh and whenever no
     * listener is set, and read directly by the adapter on each call.
     */
    private ArrayList accountList;
    /**
     * Last account given to fillAccount, or null after the fields were cleared through it.
     */
    private UserInfo selectedAccount;

    public LoginPanel(Context context) {
        super(context);
        // Listeners are built before any view so the wiring calls below never register a null
        // listener.
        currentMode = MODE_LOGIN;
        toggleClickListener = new TogglePanelClickListener(this);
        buttonClickListener = new ButtonClickListener(this);
        fieldListener = new InputActionHandler(this);
        editorActionListener = new DoneActionListener(this);
        accountList = null;
        passwordMask = "*****************";
        selectedAccount = null;
        // Screen metrics are refreshed first because every dip2px size below depends on them.
        DisplayUtil.refreshScreenSize(context);
        backButton.setVisibility(View.GONE);
        this.setTitle("用户登录");
        // Must run after buttonClickListener is assigned above, since it attaches that listener to
        // the service view.
        this.setupKefuButton();
        LinearLayout inputLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = DisplayUtil.dip2px(5.0F);
        inputLayout.setLayoutParams(params);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.setGravity(Gravity.CENTER);
        // Transparent fill with a themed stroke, so one rounded border frames both the account and
        // password fields.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
        background.setCornerRadius(DisplayUtil.dip2px(3.0F));
        background.setStroke(DisplayUtil.dip2px(1.0F), BaseInputView.THEME_COLOR);
        inputLayout.setBackgroundDrawable(background);
        this.contentLayout.addView(inputLayout);
        accountField = new AccountDropdownField(context);
        accountField.inputField.setHint("用户名");
        accountField.dropdownButton.setOnClickListener(toggleClickListener);
        accountField.setFieldListener(fieldListener);
        inputLayout.addView(accountField.rootLayout);
        params = new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(1.0F));
        View divider = new View(context);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(BaseInputView.THEME_COLOR);
        // One-pixel themed line separating the account field from the password field.
        inputLayout.addView(divider);
        passwordField = new PasswordVisibilityField(context);
        passwordField.inputField.setHint("密码");
        // The editor action on the password field lets the keyboard's action key trigger login
        // through DoneActionListener.
        passwordField.inputField.setOnEditorActionListener(editorActionListener);
        passwordField.setFieldListener(fieldListener);
        inputLayout.addView(passwordField.rootLayout);
        LinearLayout buttonLayout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(45.0F));
        params.topMargin = DisplayUtil.dip2px(20.0F);
        buttonLayout.setLayoutParams(params);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setPadding(0, 0, 0, 0);
        this.contentLayout.addView(buttonLayout);
        Button button = new Button(context);
        params = new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(45.0F));
        params.weight = 1.0F;
        if (!XSDK.getInstance().isIsShowForPwd()) {
            params.rightMargin = DisplayUtil.dip2px(13.0F);
        }

        button.setLayoutParams(params);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(20.0F));
        button.setTextColor(-5658199);
        button.setText("帐号注册");
        button.setPadding(0, 0, 0, 0);
        GradientDrawable registerNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        GradientDrawable registerPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1514268, -1514268});
        registerNormal.setStroke(DisplayUtil.dip2px(1.0F), BaseInputView.THEME_COLOR);
        registerNormal.setCornerRadius(DisplayUtil.dip2px(3.0F));
        registerPressed.setCornerRadius(DisplayUtil.dip2px(3.0F));
        button.setBackgroundDrawable(DisplayUtil.createSelector(registerNormal, registerPressed));
        button.setVisibility(View.GONE);
        params = new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(45.0F));
        params.weight = 1.0F;
        button = new Button(context);
        button.setLayoutParams(params);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(20.0F));
        button.setTextColor(-1);
        button.setText("立即登录");
        button.setPadding(0, 0, 0, 0);
        GradientDrawable loginNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
        GradientDrawable loginPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1282304, -1282304});
        loginNormal.setCornerRadius(DisplayUtil.dip2px(3.0F));
        loginPressed.setCornerRadius(DisplayUtil.dip2px(3.0F));
        button.setBackgroundDrawable(DisplayUtil.createSelector(loginNormal, loginPressed));
        // Login button shares buttonClickListener with the other actions; that listener tells them
        // apart by the clicked view.
        this.loginButton = button;
        this.loginButton.setOnClickListener(this.buttonClickListener);
        buttonLayout.addView(this.loginButton);
        params = new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(45.0F));
        params.weight = 1.0F;
        button = new Button(context);
        button.setLayoutParams(params);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(20.0F));
        button.setTextColor(-1);
        button.setText("保存到相册");
        button.setPadding(0, 0, 0, 0);
        GradientDrawable saveNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
        GradientDrawable savePressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1282304, -1282304});
        saveNormal.setCornerRadius(DisplayUtil.dip2px(3.0F));
        savePressed.setCornerRadius(DisplayUtil.dip2px(3.0F));
        button.setBackgroundDrawable(DisplayUtil.createSelector(saveNormal, savePressed));
        // Save-to-album button shares the login button's size and colours; setMode shows it only
        // in trial mode, where the login button is hidden instead.
        this.saveToAlbumButton = button;
        this.saveToAlbumButton.setOnClickListener(this.buttonClickListener);
        buttonLayout.addView(this.saveToAlbumButton);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.contentLayout.addView(relativeLayout);
        TextView textView = new TextView(context);
        // Ids let the quick-register link be placed RIGHT_OF the trial link (id 20001); both sit
        // on the left and setMode shows at most one of them.
        textView.setId(20001);
        RelativeLayout.LayoutParams ruleParams = new RelativeLayout.LayoutParams(-2, -2);
        ruleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textView.setLayoutParams(ruleParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(18.0F));
        textView.setTextColor(DisplayUtil.createColorStateList(-13978123, -16743746));
        textView.setText("一键试玩");
        textView.setPadding(0, DisplayUtil.dip2px(15.0F), DisplayUtil.dip2px(15.0F), DisplayUtil.dip2px(15.0F));
        this.tryButton = textView;
        this.tryButton.setOnClickListener(this.buttonClickListener);
        relativeLayout.addView(this.tryButton);
        TextView linkView = new TextView(context);
        linkView.setId(20002);
        ruleParams = new RelativeLayout.LayoutParams(-2, -2);
        ruleParams.addRule(RelativeLayout.RIGHT_OF, 20001);
        linkView.setLayoutParams(ruleParams);
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(18.0F));
        linkView.setTextColor(DisplayUtil.createColorStateList(-13978123, -16743746));
        linkView.setText("一键注册");
        linkView.setPadding(0, DisplayUtil.dip2px(15.0F), DisplayUtil.dip2px(15.0F), DisplayUtil.dip2px(15.0F));
        this.quickRegisterButton = linkView;
        this.quickRegisterButton.setOnClickListener(this.buttonClickListener);
        relativeLayout.addView(this.quickRegisterButton);
        linkView = new TextView(context);
        ruleParams = new RelativeLayout.LayoutParams(-2, -2);
        // When the forgot-password link is enabled it takes the right edge, so the
        // account-register link moves to the centre to avoid overlapping it.
        if (XSDK.getInstance().isIsShowForPwd()) {
            ruleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            ruleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        linkView.setLayoutParams(ruleParams);
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(18.0F));
        linkView.setTextColor(DisplayUtil.createColorStateList(-13978123, -16743746));
        linkView.setText("帐号注册");
        linkView.setPadding(DisplayUtil.dip2px(15.0F), DisplayUtil.dip2px(15.0F), 0, DisplayUtil.dip2px(15.0F));
        this.accountRegisterButton = linkView;
        this.accountRegisterButton.setOnClickListener(this.buttonClickListener);
        relativeLayout.addView(this.accountRegisterButton);
        textView = new TextView(context);
        ruleParams = new RelativeLayout.LayoutParams(-2, -2);
        ruleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setLayoutParams(ruleParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(18.0F));
        textView.setTextColor(DisplayUtil.createColorStateList(-3355444, -3355444));
        textView.setText("忘记密码");
        textView.setPadding(0, DisplayUtil.dip2px(15.0F), 0, DisplayUtil.dip2px(15.0F));
        this.forgotPasswordView = textView;
        this.forgotPasswordView.setOnClickListener(this.buttonClickListener);
        // Forgot-password stays hidden unless the SDK flag enables it; setMode re-shows it in
        // login mode only under the same flag.
        if (!XSDK.getInstance().isIsShowForPwd()) {
            this.forgotPasswordView.setVisibility(View.GONE);
        }

        relativeLayout.addView(this.forgotPasswordView);
        textView = new TextView(context);
        ruleParams = new RelativeLayout.LayoutParams(-2, -2);
        ruleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textView.setLayoutParams(ruleParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(15.0F));
        textView.setTextColor(DisplayUtil.createColorStateList(-13978123, -16743746));
        Spannable hint = new SpannableString("请使用 手机号注册");
        // Only the first three characters are coloured with the theme colour; the rest keep the
        // view's colour-state list.
        hint.setSpan(new ForegroundColorSpan(BaseInputView.THEME_COLOR), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(hint);
        textView.setPadding(0, DisplayUtil.dip2px(15.0F), DisplayUtil.dip2px(0.0F), DisplayUtil.dip2px(15.0F));
        this.phoneLoginHint = textView;
        this.phoneLoginHint.setOnClickListener(this.buttonClickListener);
        // Phone-register hint starts hidden; setMode shows it only in register mode.
        this.phoneLoginHint.setVisibility(View.GONE);
        relativeLayout.addView(this.phoneLoginHint);
        this.agreementCheckbox = new AgreementCheckbox(context);
        ruleParams = new RelativeLayout.LayoutParams(-2, -2);
        ruleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ruleParams.setMargins(0, DisplayUtil.dip2px(15.0F), 0, DisplayUtil.dip2px(15.0F));
        // Agreement checkbox sits on the right of the same row; setMode shows it only in register
        // mode.
        relativeLayout.addView(this.agreementCheckbox.getRootLayout(), ruleParams);
        relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // Full-size overlay: a tap anywhere on it outside the list closes the dropdown.
        relativeLayout.setOnClickListener(new HidePanelClickListener(this));
        RelativeLayout listContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, -2);
        // Example: the list's top margin is the content layout's top margin plus one item height,
        // so the dropdown starts just below the account field, which is the first row of the
        // content.
        int offset = DisplayUtil.dip2px(BaseInputView.itemHeight);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        listParams.topMargin = contentParams.topMargin + offset;
        listParams.height = toPixels(138.0F);
        listParams.leftMargin = DisplayUtil.dip2px(this.paddingLeft);
        listParams.rightMargin = DisplayUtil.dip2px(this.paddingRight);
        listContainer.setLayoutParams(listParams);
        GradientDrawable listBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        listBackground.setStroke(DisplayUtil.dip2px(1.0F), BaseInputView.THEME_COLOR);
        listContainer.setBackgroundDrawable(listBackground);
        // Padding of toPixels(1) keeps the list inside the container's one-pixel stroke instead of
        // drawing over it.
        offset = toPixels(1.0F);
        listContainer.setPadding(offset, offset, offset, offset);
        relativeLayout.addView(listContainer);
        this.panelLayout = relativeLayout;
        this.contentRoot.addView(this.panelLayout);
        // Overlay stays hidden until showPanel is called from the dropdown button.
        this.panelLayout.setVisibility(View.GONE);
        this.itemClickListener = new AccountItemClickListener(this);
        this.deleteClickListener = new DeleteAccountClickListener(this);
        // Checking only deleteIcon works because both drawables are assigned together here.
        if (deleteIcon == null) {
            deleteIcon = DisplayUtil.loadAssetDrawable("base_login_btn_del.png");
            deleteIconPressed = DisplayUtil.loadAssetDrawable("base_login_btn_del_pressed.png");
        }

        ListView listView = new ListView(context);
        listView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        accountAdapter = new AccountListAdapter();
        listView.setAdapter(this.accountAdapter);
        listView.setDivider(new ColorDrawable(-2434342));
        listView.setDividerHeight(DisplayUtil.dip2px(1.0F));
        // A zero cache colour hint and disabled scrolling cache keep the list's white background
        // from being replaced by a solid colour while scrolling.
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setScrollingCacheEnabled(false);
        listView.setFooterDividersEnabled(false);
        listContainer.addView(listView);
        accountListView = listView;
        // Runs last because setMode touches nearly every widget built above and applies the
        // initial login layout.
        this.setMode(MODE_LOGIN);
    }

    /**
     * Broadcasts a media-scanner request for the file so that gallery apps index the new image.
     */
    private void scanMediaFile(Context context, File file)
    {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Writes the bitmap as a PNG in the root of external storage; returns true only after the
     * stream is written and the scan is requested, and false when context, account or bitmap is
     * missing, the write permission is not granted, or any step throws.
     */
    private boolean saveBitmapToAlbum(Context context, String account, Bitmap bitmap) {
        if (context != null && !TextUtils.isEmpty(account) && bitmap != null) {
            // The name holds the account plus the current time in milliseconds, so saves of the
            // same account normally get distinct files.
            String path = Environment.getExternalStorageDirectory() + File.separator + "游戏账号：" + account + "_" + System.currentTimeMillis() + ".png";
            File file = new File(path);
            if (file.exists()) {
                FileUtils.deleteQuietly(file);
            }

            // Nothing is written without the runtime permission; the exists check after the delete
            // also skips writing if the old file could not be removed.
            if (ActivityCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && !file.exists()) {
                OutputStream stream = null;

                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    stream = new FileOutputStream(file);
                    // 第二个参数是照片压缩程度
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    this.scanMediaFile(context, file);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.flush();
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        }
        return false;
    }

    /**
     * Sets both fields from a saved account. With null the password is cleared but the account
     * text is left as it was.
     */
    void fillAccount(UserInfo account) {
        this.selectedAccount = account;
        if (account == null) {
            this.passwordField.inputField.setText("");
        } else {
            this.accountField.inputField.setText(account.userName);
            this.passwordField.inputField.setText(account.password);
            // A non-empty autoToken marks both fields unchanged, so a following submitLogin sends
            // MODE_SIMPLE_LOGIN; typing in either field is expected to set the flag again.
            if (!TextUtils.isEmpty(account.autoToken)) {
                this.accountField.changed = false;
                this.passwordField.changed = false;
            } else {
                this.accountField.inputField.clearFocus();
            }
        }

    }

    /**
     * Only ever makes the service view visible; when the SDK flag is off, its visibility stays as
     * the base dialog set it.
     */
    private void setupKefuButton() {
        this.serviceView.setText("客服");
        this.serviceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(16.0F));
        if (XSDK.getInstance().isIsShowKefu()) {
            serviceView.setVisibility(View.VISIBLE);
        }
        this.serviceView.setOnClickListener(this.buttonClickListener);
        this.serviceView.setTextColor(-6710887);
    }

    /**
     * Does nothing if the overlay is already visible; otherwise reloads accountList before showing
     * it, flips the arrow icon and closes the keyboard so the list is not covered.
     */
    final void showPanel() {
        if (this.panelLayout.getVisibility() == View.GONE) {
            this.refreshAccountList();
            this.panelLayout.setVisibility(View.VISIBLE);
            this.accountField.dropdownButton.setImageDrawable(this.accountField.upArrowDrawable);
            this.hideKeyboard(this.accountField.inputField);
        }

    }

    /**
     * With no listener the previous list is kept, which is null if none was ever loaded.
     */
    final void refreshAccountList() {
        if (listener != null) {
            this.accountList = listener.getSavedAccounts(this);
        }

    }

    /**
     * Shows the dropdown button only when at least one saved account exists; with none it also
     * closes an open overlay, so it cannot show an empty list.
     */
    public void updateDropdown() {
        this.refreshAccountList();
        if (this.accountList != null && this.accountList.size() != 0) {
            this.accountField.dropdownButton.setVisibility(View.VISIBLE);
        } else {
            this.accountField.dropdownButton.setVisibility(View.GONE);
            if (this.isPanelShown()) {
                this.hidePanel();
            }
        }

    }

    /**
     * Stores the mode on the panel and the password field, then applies a layout. Each branch sets
     * only the widgets it cares about, so the result depends on the mode set before.
     */
    public void setMode(int mode) {
        this.currentMode = mode;
        this.passwordField.mode = mode;
        if (mode == MODE_REGISTER) {
            this.setTitle("用户注册");
            this.loginButton.setText("完成注册");
            this.saveToAlbumButton.setVisibility(View.GONE);
            this.tryButton.setVisibility(View.GONE);
            this.accountRegisterButton.setVisibility(View.GONE);
            this.phoneLoginHint.setVisibility(View.VISIBLE);
            this.agreementCheckbox.setRootVisibility(View.VISIBLE);
            this.accountField.dropdownButton.setVisibility(View.GONE);
            this.accountField.inputField.setHint("用户名（3-20个字符）");
            this.passwordField.inputField.setHint("密码（6-20个字符）");
            // Checking the toggle shows the password in plain text while the user picks it during
            // registration.
            this.passwordField.toggleButton.setChecked(true);
            this.forgotPasswordView.setVisibility(View.GONE);
            this.quickRegisterButton.setVisibility(View.GONE);
        } else if (mode == MODE_TRIAL) {
            this.setTitle("已生成试玩账号");
            this.loginButton.setVisibility(View.GONE);
            this.saveToAlbumButton.setVisibility(View.VISIBLE);
            this.tryButton.setVisibility(View.GONE);
            this.accountRegisterButton.setVisibility(View.GONE);
            this.phoneLoginHint.setVisibility(View.GONE);
            this.serviceView.setVisibility(View.GONE);
            this.agreementCheckbox.setRootVisibility(View.GONE);
            // Trial mode locks both fields and colours them so the generated name and password can
            // be read and saved to the album but not edited.
            this.accountField.inputField.setEnabled(false);
            this.accountField.inputField.setTextColor(-65536);
            this.accountField.setEditable(false);
            this.passwordField.inputField.setEnabled(false);
            this.passwordField.inputField.setTextColor(-65536);
            this.passwordField.setEditable(false);
            this.passwordField.toggleButton.setChecked(true);
            this.accountField.dropdownButton.setVisibility(View.GONE);
            this.passwordField.toggleButton.setVisibility(View.GONE);
            this.forgotPasswordView.setVisibility(View.GONE);
            this.quickRegisterButton.setVisibility(View.GONE);
        } else {
            this.setTitle("用户登录");
            this.loginButton.setText("立即登录");
            this.saveToAlbumButton.setVisibility(View.GONE);
            // The list is reloaded here because the trial-account check below depends on it.
            this.refreshAccountList();
            boolean hasTrialAccount = false;
            // 如果用户有试玩账号，即SYDID不为空，密码为空。显示试玩按钮，隐藏一键注册按钮。否则显示一键注册按钮，隐藏试玩按钮
            if (this.accountList != null) {
                for (int i = 0; i < this.accountList.size(); i++) {
                    UserInfo account = (UserInfo) this.accountList.get(i);
                    // Example: sydId "abc" with password "" counts as a trial account; sydId
                    // "null" or "" never does, whatever the password; the literal string "null" is
                    // treated like a missing value in both checks.
                    if (account.sydId != null && !account.sydId.equals("") && !account.sydId.equals("null")) {
                        if ((account.password == null || account.password.equals("") || account.password.equals("null"))) {
                            hasTrialAccount = true;
                        }
                    }
                }
            }

            // With a trial account the trial link may show (by SDK flag) and quick-register is
            // hidden; otherwise the reverse, so both are never visible together.
            if (hasTrialAccount) {
                this.tryButton.setVisibility(XSDK.getInstance().IsShowTempLogin() ? View.VISIBLE : View.GONE);
                this.quickRegisterButton.setVisibility(View.GONE);
            } else {
                this.tryButton.setVisibility(View.GONE);
                this.quickRegisterButton.setVisibility(XSDK.getInstance().IsShowQuickRegister() ? View.VISIBLE : View.GONE);
            }

            this.accountRegisterButton.setVisibility(View.VISIBLE);
            this.agreementCheckbox.setRootVisibility(View.GONE);
            this.accountField.dropdownButton.setVisibility(View.VISIBLE);
            this.accountField.inputField.setHint("用户名");
            this.passwordField.inputField.setHint("密码");
            if (XSDK.getInstance().isIsShowForPwd()) {
                this.forgotPasswordView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Renders the view group at its unconstrained preferred size, takes a bitmap from its drawing
     * cache and saves it under the account name; the result is saveBitmapToAlbum's.
     */
    public boolean saveScreenshot(ViewGroup group, Context context, String account) {
        group.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the group choose its own size, so it can be captured even when not
        // attached or laid out on screen.
        group.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
        // The bitmap is created before the cache is turned off on the next line, which releases
        // the cache.
        Bitmap bitmap = Bitmap.createBitmap(group.getDrawingCache());
        group.setDrawingCacheEnabled(false);
        return this.saveBitmapToAlbum(context, account, bitmap);
    }

    public void setListener(LoginPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the given credentials as a trial login; unlike submitLogin this does not check for a
     * null listener, so one must be set first.
     */
    public void startTrial(String userName, String password) {
        this.listener.onLoginSubmit(this, MODE_TRIAL, userName, password);
    }

    /**
     * Each time the dialog becomes visible, the most recent list is reloaded and its first entry
     * is filled in; an empty or null list leaves the fields untouched.
     */
    public void onShownChanged(boolean shown) {
        if (shown) {
            this.refreshAccountList();
            if (this.accountList != null && this.accountList.size() > 0) {
                this.fillAccount((UserInfo) this.accountList.get(0));
            }
        }

    }

    /**
     * Fills both fields and posts the background task only when both values are non-empty;
     * otherwise does nothing.
     */
    public void fillAndSubmit(String userName, String password) {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            this.accountField.inputField.setText(userName);
            this.passwordField.inputField.setText(password);
            this.passwordField.toggleButton.setChecked(true);
            this.startBackgroundTask();
        }
    }

    /**
     * Restores the down arrow only when the overlay was visible, mirroring showPanel.
     */
    public void hidePanel() {
        if (this.panelLayout.getVisibility() == View.VISIBLE) {
            this.panelLayout.setVisibility(View.GONE);
            this.accountField.dropdownButton.setImageDrawable(this.accountField.downArrowDrawable);
        }
    }

    protected boolean isPanelShown() {
        return this.panelLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Example: after fillAccount with a token and no typing, both changed flags are false, so mode
     * 3 is sent even when currentMode is 1. Both values are trimmed before reporting.
     */
    public void submitLogin() {
        if (this.listener != null) {
            int mode = this.currentMode;
            if (!this.accountField.changed && !this.passwordField.changed) {
                mode = MODE_SIMPLE_LOGIN;
            }

            this.listener.onLoginSubmit(this, mode, this.accountField.inputField.getText().toString().trim(), this.passwordField.inputField.getText().toString().trim());
        }
    }

    public void startBackgroundTask() {
        // Posting to the root layout runs the task on the UI thread after the current event is
        // handled.
        this.rootLayout.post(new RefreshAdapterTask(this));
    }

    /**
     * Callbacks for every action the panel cannot handle itself; getSavedAccounts must return a
     * list of UserInfo because callers cast its items.
     */
    public interface LoginPanelListener {
        void onForgotPasswordClick();

        void onTrialClick(LoginPanel panel);

        void onLoginSubmit(LoginPanel panel, int mode, String userName, String password);

        void onSaveToAlbumClick();

        void onPhoneRegisterClick(LoginPanel panel);

        void onServiceClick();

        void onAccountRegisterClick(LoginPanel panel);

        void onQuickRegisterClick(LoginPanel panel);

        void onDeleteAccount(LoginPanel panel, UserInfo account);

        ArrayList getSavedAccounts(LoginPanel panel);
    }

    /**
     * Per-row views of the dropdown. The holder is set as the tag of both the row and its delete
     * button, so the click listeners can find the row's account.
     */
    class AccountItemHolder {
        final FrameLayout container;
        final TextView nameView;
        final ImageButton deleteButton;
        /**
         * Account shown in this row; the adapter resets it on every bind, so a recycled row never
         * keeps an earlier row's account.
         */
        UserInfo selectedAccount = null;

        AccountItemHolder(Context context) {
            this.container = new FrameLayout(context);
            this.container.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtil.dip2px(BaseInputView.itemHeight)));
            this.container.setBackgroundDrawable(DisplayUtil.createSelector(new ColorDrawable(0), new ColorDrawable(-1118482)));
            TextView nameText = new TextView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            params.leftMargin = DisplayUtil.dip2px(15.0F);
            nameText.setLayoutParams(params);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(16.0F));
            nameText.setTextColor(-14737633);
            nameText.setText("UserName");
            this.nameView = nameText;
            this.container.addView(this.nameView);
            this.container.setOnClickListener(itemClickListener);
            this.container.setTag(this);
            int padding = DisplayUtil.dip2px(15.0F);
            ImageButton button = new ImageButton(context);
            // Example: a 10dp icon plus 15dp padding on each side gives a 40dp touch target; a
            // right margin of 23 - 15 = 8dp keeps the icon itself 23dp from the edge.
            params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(10.0F) + padding * 2, DisplayUtil.dip2px(10.0F) + padding * 2);
            params.rightMargin = DisplayUtil.dip2px(23.0F) - padding;
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            button.setLayoutParams(params);
            button.setBackgroundDrawable(null);
            button.setScaleType(ImageView.ScaleType.FIT_XY);
            button.setImageDrawable(DisplayUtil.createSelector(deleteIcon, deleteIconPressed));
            button.setPadding(padding, padding, padding, padding);
            this.deleteButton = button;
            this.deleteButton.setTag(this);
            this.container.addView(this.deleteButton);
            this.deleteButton.setOnClickListener(deleteClickListener);
        }
    }

    private class AccountListAdapter extends BaseAdapter {
        private AccountListAdapter() {
        }

        @Override
        public int getCount() {
            // Reads the panel's accountList directly, so the count follows whatever list was last
            // loaded.
            return LoginPanel.this.accountList == null ? 0 : LoginPanel.this.accountList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the account; the account is carried by the row
            // holder instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are created only when no recycled view is given; reused rows keep the holder
            // stored in their tag.
            if (convertView == null) {
                LoginPanel.AccountItemHolder newHolder = new LoginPanel.AccountItemHolder(LoginPanel.this.accountListView.getContext());
                convertView = newHolder.container;
                convertView.setTag(newHolder);
            }

            UserInfo account;
            LoginPanel.AccountItemHolder holder = (LoginPanel.AccountItemHolder) convertView.getTag();
            holder.selectedAccount = null;
            // The bounds check covers the list changing between getCount and this call, leaving
            // the row blank with no account attached.
            if (LoginPanel.this.accountList != null && position < LoginPanel.this.accountList.size()) {
                account = (UserInfo) LoginPanel.this.accountList.get(position);
                holder.nameView.setText(account.userName);
                holder.selectedAccount = account;
            }

            return convertView;
        }
    }
}
