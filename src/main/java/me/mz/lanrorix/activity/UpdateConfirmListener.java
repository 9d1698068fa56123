package me.mz.lanrorix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Sure" of the update dialog: closes it and opens the download address in the browser.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String updateUrl;

    UpdateConfirmListener(MainActivity activity, String updateUrl) {
        this.activity = activity;
        this.updateUrl = updateUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
    }
}
