/*
 * Shows a summary dialog with two counts, a confirm button and a share image over a lightly dimmed
 * screen. newInstance stores both counts as strings in the fragment arguments. onCreateDialog
 * reads them back, formats them as colored HTML text and wires the two click listeners, each given
 * this fragment. onStart adjusts the window once the dialog exists. A host sets its
 * OnRestartListener through setListener.
 */
package me.mz.lanrorix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class LivingOptRestartDialogFragment extends DialogFragment {

    private TextView userNumView;
    private TextView clickNumView;
    private TextView confirmView;
    private ImageView shareView;


    /**
     * Counts are passed as strings and inserted into the text exactly as given, with no number
     * formatting.
     */
    public static LivingOptRestartDialogFragment newInstance(String userNum, String clickNum) {
        LivingOptRestartDialogFragment frag = new LivingOptRestartDialogFragment();
        Bundle args = new Bundle();
        args.putString("user_num", userNum);
        args.putString("click_num", clickNum);
        frag.setArguments(args);
        return frag;
    }


    public interface OnRestartListener {
        public void onRestart();
    }

    OnRestartListener listener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_living_opt_restart_dialog, null);

        AlertDialog dialog = builder.setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);

        userNumView = (TextView) view.findViewById(R.id.user_num);
        clickNumView = (TextView) view.findViewById(R.id.click_num);

        // The arguments come only from newInstance, so the fragment must be created through it for
        // these two keys to be present.
        Bundle bundle = getArguments();
        String userNum = bundle.getString("user_num");
        String clickNum = bundle.getString("click_num");

        // Each count is wrapped in a font tag so that only the number is colored; for example,
        // userNum "12" renders as 遇见12人 with 12 highlighted.
        userNumView.setText(Html.fromHtml("遇见<font color=\"#fc0277\">" + userNum + "</font>人"));
        clickNumView.setText(Html.fromHtml("收获<font color=\"#fc0277\">" + clickNum + "</font>赞"));

        confirmView = (TextView) view.findViewById(R.id.confirm);
        shareView = (ImageView) view.findViewById(R.id.share);

        // Runs after confirmView and shareView are looked up, because it reads those fields.
        bindClickListeners();

        return dialog;
    }

    private void bindClickListeners() {
        confirmView.setOnClickListener(new RestartDialogConfirmClickListener(this));

        shareView.setOnClickListener(new InviteCodeClickListener(this));
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog's window only exists after onCreateDialog, so its dim and background are set
        // here. A dim of 0.3 keeps a light shade behind the dialog, where 0 would leave the screen
        // undimmed.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // 设置背景透明度
        wlp.dimAmount = 0.3f;

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(wlp);
    }


    public void setListener(OnRestartListener listener) {
        this.listener = listener;
    }
}
