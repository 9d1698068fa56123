/*
 * Builds a message dialog from one shared layout. It has a title, an optional message, and either
 * one confirm button (type 1) or a confirm and cancel pair (any other type). A caller makes a
 * Builder with a context and a type, sets texts and listeners through chained setters, then calls
 * create with the content size and a cancel flag. create reads the builder's fields only at that
 * moment, so the setters must run first. Button clicks go through small listener objects that keep
 * the builder and the dialog. Each forwards the click to the caller's DialogInterface listener
 * with the matching button constant.
 */
package me.lanrorix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;
import com.dev.tools.utils.StringUtils;

public class CustomMessageDialog extends Dialog {

    /**
     * Builder.create calls this with the R.style.Dialog theme.
     */
    protected CustomMessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String positiveText, negativeText;
        private String title;
        private String message;
        /**
         * These are package-private, not private, because the click-forwarding listener classes in
         * this package read them. They read them at click time, so a later setter call on the same
         * builder changes what a click invokes.
         */
        DialogInterface.OnClickListener positiveListener, negativeListener;
        private int messageGravity = Gravity.LEFT;
        /**
         * No Builder method changes titleGravity, so the title is always laid out with
         * Gravity.LEFT.
         */
        private int titleGravity = Gravity.LEFT;

        private Window window = null;

        /**
         * A value of 1 makes create show the single-button container. Any other value shows the
         * two-button container.
         */
        private int type;
        public int getType(){
            return type;
        }
        public Builder(Context context,int type) {
            this.context = context;
            this.type=type;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitleRes(int title) {
            // getText returns a CharSequence, and toString keeps only the plain characters. Any
            // styling in the string resource is lost.
            this.title = context.getText(title).toString();
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessageRes(int message, int gravity) {
            this.message = context.getText(message).toString();
            // This is a Gravity constant. create applies it to the message TextView.
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message, int gravity) {
            this.message = message;
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButtonRes(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(positiveButtonText).toString();
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButtonRes(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(negativeButtonText).toString();
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * @param width
         *         the layout params width
         * @param height
         *         the layout params height
         * @param holdbackPressAble
         *         the dialog is cancel_able when holdback is press
         *
         * @return CustomDialog which has created
         */
        public CustomMessageDialog create(int width, int height, boolean holdbackPressAble) {
            // Inflation uses the builder's context, so the layout picks up that context's theme
            // and resources.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomMessageDialog dialog = new CustomMessageDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_common, null);
            // setContentView at the end of this method adds the same layout again with the same
            // parameters.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(width, height));

            Window window = dialog.getWindow();
            // Set the LayoutParams width
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width goes into the window attributes. The height is applied only through
            // the content view's layout params.
            lp.width = width;
            window.setAttributes(lp);

            // set the confirm button
            if(type==1){
                LinearLayout l = (LinearLayout) layout.findViewById(R.id.l3);
                l.setVisibility(View.VISIBLE);
                Button okBtn = (Button) layout.findViewById(R.id.okBtn1);
                // With no positive listener, the button gets no click handler, so tapping it does
                // nothing. With a listener, the forwarder only calls it and never dismisses the
                // dialog, so dismissing is the caller listener's job.
                if (positiveListener != null) {
                    okBtn.setOnClickListener(new DialogPositiveBtn1Listener(Builder.this, dialog));
                }
                okBtn.setText(positiveText);
            }else{
            // Any type other than 1 shows container l2, which holds both okBtn and cancelBtn.
            LinearLayout l = (LinearLayout) layout.findViewById(R.id.l2);
            l.setVisibility(View.VISIBLE);
            Button okBtn = (Button) layout.findViewById(R.id.okBtn);
            if (positiveListener != null) {
                okBtn.setOnClickListener(new DialogPositiveBtnListener(
                        Builder.this, dialog));
            }

            Button cancelBtn = (Button) layout.findViewById(R.id.cancelBtn);
            // The same rule as the confirm button holds here: without a negative listener, the
            // cancel button has no click handler. The dialog is not dismissed on its behalf.
            if (negativeListener != null) {
                cancelBtn.setOnClickListener(new DialogNegativeBtnListener(
                        Builder.this, dialog));
            }
            okBtn.setText(positiveText);
            cancelBtn.setText(negativeText);
            }
            ((TextView) layout.findViewById(R.id.titleTv)).setText(StringUtils.isEmpty(title) ? "" : title);
            ((TextView) layout.findViewById(R.id.titleTv)).setGravity(titleGravity);

            // An empty message hides the content view with GONE, so it takes no space. Otherwise
            // CRLF pairs become plain newlines, so "a\r\nb" shows as two lines with no stray
            // carriage return.
            layout.findViewById(R.id.contentTv).setVisibility(
                    StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            ((TextView) layout.findViewById(R.id.contentTv)).setText(StringUtils.isEmpty(message) ? "" : message
                    .replace("\r\n", "\n"));
            ((TextView) layout.findViewById(R.id.contentTv)).setGravity(messageGravity);

            // Dialog.setCancelable(false) stops the back key from dismissing the dialog. Passing
            // true allows it.
            dialog.setCancelable(holdbackPressAble);

            // setContentView clears the dialog's content container and adds the layout with the
            // same width and height. The dialog ends with this layout as its only content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(width, height));
            return dialog;
        }

    }

}
