package me.lanrorix.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a click on cancelBtn to the builder's negative listener as BUTTON_NEGATIVE; it does not
 * dismiss.
 */
class DialogNegativeBtnListener implements View.OnClickListener {
    final CustomDialog2.Builder builder;
    final CustomDialog2 dialog;

    DialogNegativeBtnListener(CustomDialog2.Builder builder, CustomDialog2 dialog){
        this.builder=builder;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v){
        builder.negativeListener.onClick(dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
