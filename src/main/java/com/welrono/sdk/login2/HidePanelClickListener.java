/*
 * Click handler that collapses the owning LoginPanel's saved-account dropdown overlay by calling
 * its hidePanel.
 */
package com.welrono.sdk.login2;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
   final LoginPanel owner;

   HidePanelClickListener(LoginPanel panel) {
      this.owner = panel;
   }

   @Override
   public void onClick(View view) {
      this.owner.hidePanel();
   }
}
