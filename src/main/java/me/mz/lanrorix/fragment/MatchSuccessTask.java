/*
 * Runnable that shows the host activity's yellow top window with its fixed notice text.
 */
package me.mz.lanrorix.fragment;

class MatchSuccessTask implements Runnable {
    final ActivateRunningFragment fragment;

    MatchSuccessTask(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.showYellowTopWindow("匹配成功");
    }
}
