/*
 * Inflates the "pay_card" layout into this RelativeLayout and keeps references to its number
 * field, password field and pay button. The resources are resolved by name through ResUtil during
 * construction, so the layout and all three ids must exist or the casts get null views.
 */
package com.welrono.sdk.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welrono.sdk.ui.ResUtil;

public class CardLayout extends RelativeLayout{

	private EditText numberEdit;
	private EditText passwordEdit;
	private Button payButton;

	public CardLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CardLayout (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as the root attaches the inflated views as children, which the findViewById
		// calls below depend on.
		inflater.inflate(ResUtil.getLayoutId("pay_card"), this);
		numberEdit = (EditText)findViewById(ResUtil.getId("edit_number"));
		passwordEdit = (EditText)findViewById(ResUtil.getId("edit_password"));
		payButton = (Button)findViewById(ResUtil.getId("btn_pay"));
	}
}
