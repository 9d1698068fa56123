/*
 * Builds a dialog with camera, gallery and cancel rows from the select-photo layout and wires each
 * non-null listener to its row. It sets the window attributes to full width and wrap height with a
 * large y offset, makes touching outside cancel it, and returns it without showing it.
 */
package me.lanrorix.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class SelectPhotoDialogFactory {

    /**
     * The caller must call show on the result; a null listener leaves that row with no click
     * handler set here.
     */
    public static Dialog create(final Activity context, View.OnClickListener listenerCamera, View.OnClickListener listenerGallery, View.OnClickListener cancelListener) {
        View serverView = context.getLayoutInflater().inflate(R.layout.dialog_select_camera_photo, null);
        Dialog serverDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        serverDialog.setContentView(serverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        TextView txt_take_camera = (TextView) serverView.findViewById(R.id.txt_take_camera);
        TextView txt_select_photo = (TextView) serverView.findViewById(R.id.txt_select_from_gallery);
        TextView txt_cancel = (TextView) serverView.findViewById(R.id.txt_cancel_select_photo);

        if (listenerCamera != null) {
            txt_take_camera.setOnClickListener(listenerCamera);
        }
        if (listenerGallery != null) {
            txt_select_photo.setOnClickListener(listenerGallery);
        }
        if (cancelListener != null) {
            txt_cancel.setOnClickListener(cancelListener);
        }

        Window dialogWindow = serverDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // The y offset is the display height in pixels, read through the deprecated getHeight.
        lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = (int) ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = (int) ViewGroup.LayoutParams.WRAP_CONTENT;
        // Touches outside the dialog cancel it, which runs no listener passed in here.
        serverDialog.setCanceledOnTouchOutside(true);


        return serverDialog;
    }
}
