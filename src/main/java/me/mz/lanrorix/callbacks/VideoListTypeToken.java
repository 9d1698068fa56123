/*
 * Subclassing TypeToken captures List<SmartVideo>, so parsing yields a list of videos rather than
 * a single object.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.mz.net.api.model.SmartVideo;

class VideoListTypeToken extends TypeToken<List<SmartVideo>> {
	final VideoListListener	listener;

	VideoListTypeToken(VideoListListener listener) {
		super();
		this.listener = listener;
	}
}
