/*
 * Gson type token that lets JsonUtils read a login reply back as a UserProfile.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.UserProfile;

class LoginResponseTypeToken extends TypeToken<UserProfile> {
    final LoginResponseHandler responseHandler;

    LoginResponseTypeToken(final LoginResponseHandler paramLoginResponseHandler) {
        this.responseHandler = paramLoginResponseHandler;
    }
}
