/*
 * Builder that reads a title, button texts and listeners from string resources. build() inflates
 * dialog_common, hides the message line and shows one of two button rows. When no negative text is
 * set it shows l3 with okBtn1; otherwise it shows l2 with okBtn and cancelBtn. Clicks go through
 * wrapper listeners that hold both the builder and the dialog.
 */
package me.lanrorix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.mz.lanrorix.R;

/**
 * Title-only confirm dialog on the dialog_common layout: OK and Cancel, or OK alone when no
 * negative button is set. The button listeners are responsible for dismissing.
 */
public class CustomDialog extends Dialog {

    protected CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        /**
         * Null until a setter runs; build() picks the button row from whether negativeText is
         * null.
         */
        private String title, positiveText, negativeText;
        /** Read by DialogPositiveListener / DialogNegativeListener on each click. */
        DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleRes(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setPositiveButtonRes(int text, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(text);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButtonRes(int text, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(text);
            negativeListener = listener;
            return this;
        }

        public CustomDialog build() {
            // Every dialog built here uses the R.style.Dialog theme.
            CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
            ((TextView) layout.findViewById(R.id.titleTv)).setText(title == null ? "" : title);
            // The message view is always hidden, so only the title shows.
            layout.findViewById(R.id.contentTv).setVisibility(View.GONE);
            Button okBtn;
            // The row is chosen by the text alone: a negative listener without negative text is
            // never wired.
            if (negativeText == null) {
                layout.findViewById(R.id.l3).setVisibility(View.VISIBLE);
                okBtn = (Button) layout.findViewById(R.id.okBtn1);
            } else {
                layout.findViewById(R.id.l2).setVisibility(View.VISIBLE);
                okBtn = (Button) layout.findViewById(R.id.okBtn);
                Button cancelBtn = (Button) layout.findViewById(R.id.cancelBtn);
                cancelBtn.setText(negativeText);
                // Without a listener the button gets no click handler, so tapping it does nothing.
                if (negativeListener != null) {
                    cancelBtn.setOnClickListener(new DialogNegativeListener(this, dialog));
                }
            }
            okBtn.setText(positiveText);
            if (positiveListener != null) {
                okBtn.setOnClickListener(new DialogPositiveListener(this, dialog));
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
