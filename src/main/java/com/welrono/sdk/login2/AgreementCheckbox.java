/*
 * Builds a horizontal agreement row: a tappable check row made of an icon and a label, followed by
 * a link text for the user agreement. Both the check row and the link share one
 * AgreementClickListener, which tells them apart by view identity. A click on the row toggles the
 * state and a click on the link opens policyUrl. The box starts checked, and callers place
 * getRootLayout() in their own layout and read isChecked().
 */
package com.welrono.sdk.login2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.ui.DisplayUtil;

public class AgreementCheckbox {

    /**
     * The listener uses this context too, to start the activity that opens the agreement link.
     */
    Context context;
    //用户协议
    final String policyUrl = SdkConfig.userAgreementUrl;
    /**
     * Starts true, which is why buildViews loads the checked image first; toggleChecked flips it
     * and swaps the icon to match.
     */
    private boolean checked = true;
    /**
     * Package-visible so the click listener can compare the clicked view against it by identity.
     */
    LinearLayout checkRow;
    private ImageView checkIcon;
    private TextView agreeLabel;

    /**
     * Package-visible for the same identity check in the listener.
     */
    TextView policyLink;
    /**
     * Field initializers run before the constructor body, so the listener already exists when
     * buildViews attaches it to both views.
     */
    private View.OnClickListener clickListener = new AgreementClickListener(this);
    private LinearLayout rootLayout;

    public AgreementCheckbox(Context context) {
        this.context = context;
        buildViews();
    }

    private void buildViews() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);

        checkRow = new LinearLayout(context);
        checkRow.setOrientation(LinearLayout.HORIZONTAL);

        checkIcon = new ImageView(context);
        Drawable iconDrawable = DisplayUtil.loadAssetDrawable("base_login_icon_checked.png");
        checkIcon.setImageDrawable(iconDrawable);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        // The icon is a fixed 15dp square, the same size as the label's text.
        iconParams.width = DisplayUtil.dip2px(15.0F);
        iconParams.height = DisplayUtil.dip2px(15.0F);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        checkRow.addView(checkIcon, iconParams);

        agreeLabel = new TextView(context);
        // The unit is pixels because dip2px has already converted the 15dp size.
        agreeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(15.0F));
        agreeLabel.setTextColor(BaseInputView.DEFAULT_COLOR);
        agreeLabel.setText("同意");
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        labelParams.setMargins(DisplayUtil.dip2px(4.0F), 0, 0, 0);
        checkRow.addView(agreeLabel, labelParams);

        // Only the row toggles the state, so tapping the link text never flips the checkbox.
        checkRow.setOnClickListener(clickListener);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        rootLayout.addView(checkRow, rowParams);

        TextView linkText = new TextView(context);
        linkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(15.0F));
        linkText.setTextColor(BaseInputView.DEFAULT_COLOR);
        linkText.setText("《用户协议守则》");
        policyLink = linkText;
        policyLink.setOnClickListener(clickListener);
        LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(-2, -2);
        linkParams.gravity = Gravity.CENTER_VERTICAL;
        rootLayout.addView(linkText, linkParams);
    }


    /**
     * Each toggle loads the matching asset image again, so icon and state always change together.
     */
    final void toggleChecked() {
        checked = !checked;
        if (checked) {
            checkIcon.setImageDrawable(DisplayUtil.loadAssetDrawable("base_login_icon_checked.png"));
        } else {
            checkIcon.setImageDrawable(DisplayUtil.loadAssetDrawable("base_login_icon_uncheck.png"));
        }
    }

    public View getRootLayout() {
        return rootLayout;
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the whole row, link
     * included.
     */
    public void setRootVisibility(int visible) {
        getRootLayout().setVisibility(visible);
    }

    public boolean isChecked() {
        return checked;
    }
}
