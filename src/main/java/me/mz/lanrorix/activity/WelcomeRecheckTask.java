/*
 * Chooses where the welcome screen goes, based on AppSession. A user who is not logged in, or
 * logged in but not verified, goes to LoginActivity; step 0 goes to AddAccountInfoActivity;
 * otherwise the activation check runs.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;

import me.mz.lanrorix.application.AppSession;

class WelcomeRecheckTask implements Runnable {
    final WelcomeActivity activity;

    WelcomeRecheckTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each branch that starts an activity also finishes the welcome screen, while the
        // activation branch leaves that to ActivationCallback.
        if (AppSession.getInstance().isLoggedIn()) {
            if (!AppSession.getInstance().isVerified()) {
                Intent intent = new Intent(this.activity, LoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (AppSession.getInstance().getStep() == 0) {
                Intent intent = new Intent(this.activity, AddAccountInfoActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                // Setting the listener first means activate() already has ActivationCallback to
                // report to, even if it answers at once.
                this.activity.dataHelper.setListener(new ActivationCallback(this));
                this.activity.dataHelper.activate();
            }
        } else {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
