/*
 * Subclassing TypeToken captures SmartVideo as the generic type that getType returns for parsing.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.SmartVideo;

class SelfieVideoTypeToken extends TypeToken<SmartVideo> {
	final SelfieVideoListener	listener;

	SelfieVideoTypeToken(SelfieVideoListener listener) {
		super();
		this.listener = listener;
	}
}
