/*
 * Asks the server for the activity list using the current session token. The reply goes to an
 * ActivityListCallback built with this object, and the ActivateCallback set through setListener
 * receives either the list or an empty signal.
 */
package me.mz.lanrorix.callbacks;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.model.ActivityList;
import me.mz.net.api.params.AuthParam;

public class ActivateMode {
	String				tag			= "ActivateMode";
	ActivateCallback	listener;
	int					state		= 0;

	public void setListener(ActivateCallback listener) {
		this.listener = listener;
	}

	public void activate() {
		AuthParam authParam = new AuthParam();
		authParam.setToken(AppSession.getInstance().getToken());
		MzEndpoints.findActivityList(authParam, new ActivityListCallback(this));
	}

	public static interface ActivateCallback {
		public void onActivity(ActivityList detail);

		public void onEmpty();
	}
}
