/*
 * Gson type token that captures WalletInfo as the Type that RewardChargeInfoCallback passes to
 * JsonUtils.fromJson.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.WalletInfo;

class RewardChargeInfoTypeToken extends TypeToken<WalletInfo> {
    final RewardChargeInfoCallback callback;

    RewardChargeInfoTypeToken(RewardChargeInfoCallback callback) {
        this.callback = callback;
    }
}
