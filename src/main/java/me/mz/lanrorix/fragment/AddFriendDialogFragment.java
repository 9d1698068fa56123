/*
 * Shows a confirm-or-cancel dialog built from a custom layout on a transparent background, placed
 * at the top of the screen without dimming what lies behind it. onCreateDialog builds the dialog
 * and gives it, with this fragment, to the click listeners of the two text buttons. onStart then
 * sizes and positions the window, since the window's attributes are set only after the dialog
 * exists. A host passes its ActionListener through setListener.
 */
package me.mz.lanrorix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dev.tools.utils.DisplayUtils;

import me.mz.lanrorix.R;

public class AddFriendDialogFragment extends DialogFragment {

    public interface ActionListener {

        public void onConfirm();

        public void onCancel();
    }

    ActionListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_living_opt_add_friend_dialog, null);
        TextView confirmView = (TextView) view.findViewById(R.id.confirm);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);

        AlertDialog dialog = builder.setView(view).create();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);

        cancelView.setOnClickListener(new AddFriendCancelClickListener(this, dialog));
        confirmView.setOnClickListener(new AddFriendConfirmClickListener(this, dialog));

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.dimAmount = 0.0f;
        // Width is 315 passed through DisplayUtils.dpToPx; height is left as it was.
        wlp.width = DisplayUtils.dpToPx(315.0f);
        wlp.gravity = Gravity.TOP;

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(wlp);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
