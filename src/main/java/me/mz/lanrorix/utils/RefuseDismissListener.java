/*
 * Closes the dialog it is attached to and does nothing else when its button is clicked.
 */
package me.mz.lanrorix.utils;

import android.content.DialogInterface;

final class RefuseDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
