package me.mz.lanrorix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shown when the server closes the live session because the user was reported: the session stays
 * frozen until the user confirms.
 */
public class LivingOptReportDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("您被多次举报，直播已暂停，请文明聊天")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
