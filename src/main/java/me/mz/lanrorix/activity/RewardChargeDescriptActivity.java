/*
 * Shows a static description page for reward charges: onCreate inflates the layout, puts a string
 * resource into the header title view, and routes clicks on the back image to this activity's own
 * onClick, which closes the screen.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;

public class RewardChargeDescriptActivity extends MZActivity implements View.OnClickListener {
    private ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_charge_descript);

        TextView title = (TextView) findViewById(R.id.name);
        title.setText(getString(R.string.charge_descript_title));

        backImage = (ImageView) findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so any other id falls through and
        // nothing happens.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
