/*
 * Forwards a click on a CustomMessageDialog cancel button to the builder's negativeListener with
 * BUTTON_NEGATIVE. It reads that field at click time and does not dismiss the dialog itself.
 */
package me.lanrorix.view;

import android.content.DialogInterface;
import android.view.View;

class DialogNegativeBtnListener implements View.OnClickListener {
    final CustomMessageDialog.Builder builder;
    final CustomMessageDialog dialog;

    DialogNegativeBtnListener(CustomMessageDialog.Builder builder, CustomMessageDialog dialog){
        this.builder=builder;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v){
        builder.negativeListener.onClick(dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
