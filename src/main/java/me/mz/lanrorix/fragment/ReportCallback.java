/*
 * Shows the outcome of a report request on the fragment's activity, which it casts to MZActivity.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.net.api.ApiCallback;

/**
 * Report reply: success is shown on the screen's activity, a failure with its message.
 */
class ReportCallback implements ApiCallback {
    final ImFragment fragment;

    ReportCallback(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast requires the host to be an MZActivity; any other host throws
        // ClassCastException.
        MZActivity activity = (MZActivity) fragment.getActivity();
        // Null once the fragment is detached; the reply is then dropped without showing anything.
        if (activity != null) {
            activity.showYellowTopWindow(activity.getString(R.string.report_success));
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        MZActivity activity = (MZActivity) fragment.getActivity();
        if (activity != null) {
            activity.showWindow(false, msg);
        }
    }
}
