package me.lanrorix.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a click on okBtn1 to the builder's positive listener as BUTTON_POSITIVE; it does not
 * dismiss.
 */
class DialogPositiveBtn1Listener implements View.OnClickListener{
    final CustomDialog2.Builder builder;
    final CustomDialog2 dialog;

    DialogPositiveBtn1Listener(CustomDialog2.Builder builder, CustomDialog2 dialog){
        this.builder=builder;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v){
        builder.positiveListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
