/*
 * Gson TypeToken subclass whose generic argument lets LoginVerifyCallback parse JSON into a
 * UserProfile.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.UserProfile;

class LoginVoTypeToken extends TypeToken<UserProfile> {
    final LoginVerifyCallback activity;

    LoginVoTypeToken(LoginVerifyCallback activity) {
        this.activity = activity;
    }
}
