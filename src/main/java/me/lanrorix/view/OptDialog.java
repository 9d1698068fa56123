/*
 * Builds a two-button confirmation dialog through a Builder. build() inflates the layout, sets the
 * title and an optional description, attaches click handlers and styles the window. Each button
 * handler cancels the dialog and then calls the matching builder listener: -1 for the negative
 * button and -2 for the positive one. The handlers read the listener fields at click time, so a
 * listener set on the builder after build() still takes effect.
 */
package me.lanrorix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dev.tools.utils.DisplayUtils;

import me.mz.lanrorix.R;

class  OptDialogNegativeListener implements View.OnClickListener{
    private OptDialog.Builder builder;
    private OptDialog optDialog;
    public OptDialogNegativeListener(OptDialog.Builder builder,OptDialog optDialog){
        this.builder = builder;
        this.optDialog = optDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before the callback runs, so the listener sees an
        // already-cancelled dialog.
        optDialog.cancel();
        if(builder.negativeListener!=null) {
            builder.negativeListener.onClick(optDialog, -1);
        }
    }
}

class OptDialogPositiveListener implements View.OnClickListener{
    private OptDialog.Builder builder;
    private OptDialog optDialog;
    public OptDialogPositiveListener(OptDialog.Builder builder,OptDialog optDialog) {
        this.builder = builder;
        this.optDialog = optDialog;
    }

    @Override
    public void onClick(View v) {
        // Follows the same order as the negative handler but passes -2.
        optDialog.cancel();
        if(builder.positiveListener!=null) {
            builder.positiveListener.onClick(optDialog, -2);
        }
    }
}
/**
 * Only the Builder sets up the content. Creating this dialog directly gives an empty dialog with
 * the given theme.
 */
public class OptDialog extends Dialog {

    public OptDialog(Context context, int theme) {
        super(context, theme);
    }
    public static class Builder {
        private Context context;
        private String positiveText;
        private String negativeText;
        private String title;
        private String description;

        /**
         * These are package-private so the two listener classes in this file can read them.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        Window window;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new dialog and a new view tree, both wired to this builder's
         * listeners.
         */
        public OptDialog build() {
            OptDialog dialog = new OptDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(
                    R.layout.dialog_opt_layout, null);
            ((TextView) layout.findViewById(R.id.dialog_context_text))
                    .setText(title);
            TextView descriptioTextView = (TextView) layout
                    .findViewById(R.id.dialog_context_descript);
            descriptioTextView.setText(description);
            // A null or empty description hides its TextView.
            descriptioTextView
                    .setVisibility(description == null || description.isEmpty() ? View.GONE
                            : View.VISIBLE);
            Button negativeBtn = (Button) layout
                    .findViewById(R.id.dialog_negative_btn);
            Button positiveBtn = (Button) layout
                    .findViewById(R.id.dialog_positive_btn);
            // Null button texts fall back to the fixed labels shown here.
            negativeBtn.setText(negativeText == null ? "确认"
                    : negativeText);
            positiveBtn.setText(positiveText == null ? "手滑点错"
                    : positiveText);

            negativeBtn
                    .setOnClickListener(new OptDialogNegativeListener(
                            this, dialog));
            positiveBtn
                    .setOnClickListener(new OptDialogPositiveListener(
                            this, dialog));


            // The content is 270dp wide and as tall as its contents need.
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(DisplayUtils.dpToPx(270),
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            configureWindow(dialog);
            return dialog;
        }

        /**
         * Keeps the dialog's window in a field, then applies the scale animation style and the
         * background color resource.
         */
        public void configureWindow(Dialog dialog) {
            window = dialog.getWindow();
            window.setWindowAnimations(
                    R.style.dialogWindowAnimSmallBig);
            window.setBackgroundDrawableResource(R.color.lucen);

        }

        /**
         * Each setter returns the builder so calls can be chained before build().
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNegativeListener(
                DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveListener(
                DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }
    }
}
