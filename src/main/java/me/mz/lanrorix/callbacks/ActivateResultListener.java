/*
 * Handles an API reply for a CodeRequester. On success it ignores the result and calls the owner's
 * simpleListener, if set. On failure it shows the server message in the current activity's yellow
 * top window.
 */
package me.mz.lanrorix.callbacks;

import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;

class ActivateResultListener implements ApiCallback {
	final CodeRequester	owner;

	ActivateResultListener(CodeRequester owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result) {
		if ( owner.simpleListener != null ) {
			owner.simpleListener.onLoginSuccess();
		}
	}

	@Override
	public void onFailed(int errorCode, String msg) {
		MZActivity activity = MzApplication.getInstance().getCurrentActivity();
		activity.showYellowTopWindow(msg);
	}
}
