/*
 * Forwards a click to the positiveListener of a CustomDialog.Builder, passing the CustomDialog and
 * BUTTON_POSITIVE. The listener is read at click time, and nothing here dismisses the dialog.
 */
package me.lanrorix.view;

import android.content.DialogInterface;
import android.view.View;

class DialogPositiveListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    DialogPositiveListener(CustomDialog.Builder builder,CustomDialog dialog){
        this.builder=builder;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v){
        builder.positiveListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
