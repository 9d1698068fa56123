/*
 * Subclassing TypeToken captures UserProfile as the generic type that getType returns for JSON
 * parsing.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.UserProfile;

class LoginTypeToken extends TypeToken<UserProfile> {
	final LoginResultListener	listener;

	LoginTypeToken(LoginResultListener listener) {
		super();
		this.listener = listener;
	}
}
