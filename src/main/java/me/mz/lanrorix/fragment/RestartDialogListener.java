/*
 * When the restart dialog reports a restart, calls onDone on the running fragment's callback if
 * one is set.
 */
package me.mz.lanrorix.fragment;

class RestartDialogListener implements LivingOptRestartDialogFragment.OnRestartListener {
    final RoomDataCallback parent;

    RestartDialogListener(RoomDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRestart() {
        if (parent.fragment.callback != null) {
            parent.fragment.callback.onDone();
        }
    }
}
