/*
 * Click handler for the account field's dropdown button: it opens the saved-account overlay when
 * hidden and closes it when shown.
 */
package com.welrono.sdk.login2;

import android.view.View;

class TogglePanelClickListener implements View.OnClickListener
{
   final LoginPanel owner;

   TogglePanelClickListener(LoginPanel panel)
   {
      this.owner = panel;
   }

   @Override
   public void onClick(View view)
   {
      if (this.owner.isPanelShown())
      {
         this.owner.hidePanel();
      }else
      {
         this.owner.showPanel();
      }
   }
}
