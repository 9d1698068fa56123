/*
 * Shows a LivingCanvas with user info hidden and routes its favor events and blur clicks to
 * adapter classes that receive this fragment. It extends BaseFragment, but its onLoadData is
 * empty, so becoming visible loads nothing.
 */
package me.mz.lanrorix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.mz.lanrorix.R;
import me.lanrorix.view.LivingCanvas;

public class VideoCallFragment extends BaseFragment {
    private Activity activity;
    private LivingCanvas canvas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View rootView = inflater.inflate(R.layout.fragment_video_call, container, false);
        canvas = (LivingCanvas) rootView.findViewById(R.id.livingCanvas);
        canvas.hideUserInfo();

        canvas.setOnFavorListener(new FavorCallbackAdapter(this));
        canvas.setBlurClickListener(new VideoCallClickListener(this));

        return rootView;
    }

    @Override
    protected void onLoadData() {
    }

    /**
     * onFavor carries a click count, an action code and the raw screen coordinates of the touch.
     */
    public interface VideoCallListener {
        void onBlurClick();

        void onFavor(int clickCount, int action, float rawX, float rawY);
    }

    VideoCallListener listener;
}
