/*
 * Clickable text span for AddAccountInfoActivity. A tap fires a VIEW intent for a fixed web
 * address, and whichever installed app handles that address opens it.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

class AgreementSpan extends ClickableSpan {
    final AddAccountInfoActivity activity;

    AgreementSpan(AddAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://form.example/survey")));
    }
}
