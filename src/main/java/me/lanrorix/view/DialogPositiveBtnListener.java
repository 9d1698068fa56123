/*
 * Serves CustomMessageDialog's two-button layout. It forwards an okBtn click to the builder's
 * positiveListener with BUTTON_POSITIVE, reading the field at click time and never dismissing the
 * dialog.
 */
package me.lanrorix.view;

import android.content.DialogInterface;
import android.view.View;

class DialogPositiveBtnListener implements View.OnClickListener {
    final CustomMessageDialog.Builder builder;
    final CustomMessageDialog dialog;

    DialogPositiveBtnListener(CustomMessageDialog.Builder builder, CustomMessageDialog dialog){
        this.builder=builder;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v){
        builder.positiveListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
