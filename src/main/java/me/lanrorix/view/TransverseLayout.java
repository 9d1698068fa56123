/*
 * A RelativeLayout row that inflates transverse_layout into itself and keeps references to its
 * icon and text views. Every constructor does the same inflation. The three-argument one can also
 * switch the icon and set the text, and showPhoneOption applies the phone icon and a fixed label
 * after construction.
 */
package me.lanrorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class TransverseLayout extends RelativeLayout {

    ImageView iconView;
    TextView describeView;

    public TransverseLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.transverse_layout, this);
        iconView = (ImageView) findViewById(R.id.icon);
        describeView = (TextView) findViewById(R.id.describe);
    }

    public TransverseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.transverse_layout, this);
        iconView = (ImageView) findViewById(R.id.icon);
        describeView = (TextView) findViewById(R.id.describe);
    }

    public TransverseLayout(Context context, boolean isPhoneType, String describe) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.transverse_layout, this);
        iconView = (ImageView) findViewById(R.id.icon);
        describeView = (TextView) findViewById(R.id.describe);
        // When isPhoneType is false, or describe is null or empty, the icon or text from the
        // layout file stays as inflated.
        if (isPhoneType) {
            iconView.setImageResource(R.mipmap.living_opt_icon_phone);
        }
        if (null != describe && !describe.isEmpty()) {
            describeView.setText(describe);
        }
    }

    public void showPhoneOption() {
        iconView.setImageResource(R.mipmap.living_opt_icon_phone);
        // The label is a literal string rather than a string resource, so it does not change with
        // the device locale.
        describeView.setText("通过手机号添加");
    }
}
