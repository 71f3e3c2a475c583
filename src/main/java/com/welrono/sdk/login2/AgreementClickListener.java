/*
 * Handles clicks for AgreementCheckbox. A click on its check row toggles the box, and a click on
 * its policy link opens policyUrl with a VIEW intent.
 */
package com.welrono.sdk.login2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AgreementClickListener implements View.OnClickListener {
    final AgreementCheckbox owner;

    AgreementClickListener(AgreementCheckbox owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.checkRow) {
            owner.toggleChecked();
        }

        if (view == owner.policyLink) {
            // A null or empty URL makes a click on the link do nothing.
            if (owner.policyUrl != null && owner.policyUrl.length() > 0) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(owner.policyUrl);
                    intent.setData(uri);
                    owner.context.startActivity(intent);
                } catch (Exception e) {

                    // Any failure to start the activity, for example when no app can handle the
                    // URI, is only logged and the click is otherwise ignored.
                    e.printStackTrace();
                }
            }

        }

    }

}
