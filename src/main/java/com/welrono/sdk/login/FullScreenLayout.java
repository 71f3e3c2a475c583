package com.welrono.sdk.login;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

class FullScreenLayout  extends FrameLayout {
    final LoginManager owner;

    FullScreenLayout(LoginManager loginManager, Context context) {
        super(context);
        this.owner = loginManager;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, width and height are set to MATCH_PARENT (-1) again so the dialog
        // window fills the screen.
        if (hasFocus && this.owner.dialog != null) {
            WindowManager.LayoutParams attributes = this.owner.dialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            this.owner.dialog.getWindow().setAttributes(attributes);
        }
    }
}
