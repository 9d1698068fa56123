/*
 * Forwards a click to the negativeListener of a CustomDialog.Builder, passing the CustomDialog and
 * BUTTON_NEGATIVE. The listener is read at click time, and nothing here dismisses the dialog.
 */
package me.lanrorix.view;

import android.content.DialogInterface;
import android.view.View;

class DialogNegativeListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    DialogNegativeListener(CustomDialog.Builder builder,CustomDialog dialog){
        this.builder=builder;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v){
        builder.negativeListener.onClick(dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
