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
        // On regaining focus, width and height are set to MATCH_PARENT again so the dialog
        // window fills the screen.
        if (hasFocus && this.owner.dialog != null) {
            WindowManager.LayoutParams attributes = this.owner.dialog.getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            this.owner.dialog.getWindow().setAttributes(attributes);
        }
    }
}
