/*
 * Inflates the one-to-one mic layout and attaches StartOneToOneClickListener, given this fragment,
 * to its start button.
 */
package me.mz.lanrorix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import me.mz.lanrorix.R;

public class MicOneToOneStartFragment extends Fragment {

    private Activity activity;
    private Button startButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        // Inflating with attachToRoot false lets the fragment manager add the view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.mic_one_to_one_connect, container, false);
        startButton = (Button) rootView.findViewById(R.id.btn_start_one_to_one_mic);
        startButton.setOnClickListener(new StartOneToOneClickListener(this));

        return rootView;
    }
}
