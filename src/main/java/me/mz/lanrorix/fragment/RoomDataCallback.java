/*
 * Handles the room-stats API response for the running fragment by parsing the result into
 * RoomStats. If the fragment is visible and has no restart dialog yet, it shows one with the user
 * and click counts and wires its restart listener.
 */
package me.mz.lanrorix.fragment;

import com.dev.tools.log.LogUtils;

import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;
import me.mz.net.api.model.RoomStats;

class RoomDataCallback implements ApiCallback {
    final ActivateRunningFragment fragment;

    RoomDataCallback(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult mzResult = (ApiResult) result;
        LogUtils.log("ActivateRunningFragment", "mzResult RoomDataVO = " + mzResult);
        if (mzResult != null) {
            // parseObject fills the result's object using the RoomStats type token, and the cast
            // on the next line relies on that.
            ResultParser.parseObject(mzResult, new RoomDataTypeToken(this).getType());
            RoomStats stats = (RoomStats) mzResult.getObject();
            // While restartDialog is non-null, later responses show no new dialog, and an
            // invisible fragment shows none.
            if (fragment.restartDialog == null && fragment.getUserVisibleHint()) {
                fragment.restartDialog = LivingOptRestartDialogFragment.newInstance("" + stats.getUserNum(), "" + stats.getClickNum());
                MZActivity activity = MzApplication.getInstance().getCurrentActivity();
                // The dialog uses the current activity's fragment manager, taken from the
                // application rather than from the fragment.
                fragment.restartDialog.show(activity.getSupportFragmentManager(), LivingOptRestartDialogFragment.class.getName());
                fragment.restartDialog.setListener(new RestartDialogListener(this));
            }
        }
    }

    /**
     * Failures are only logged, and no dialog appears.
     */
    @Override
    public void onFailed(int code, String msg) {
        LogUtils.log("ActivateRunningFragment", "onFailed  = " + msg);
    }
}
