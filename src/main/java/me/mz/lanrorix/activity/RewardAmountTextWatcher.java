/*
 * Validates the withdraw amount as the user types. It also keeps the activity's inputValue in step
 * with the field, which RewardKeyboardLayoutListener reads later.
 */
package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import me.mz.lanrorix.R;

class RewardAmountTextWatcher implements TextWatcher {
    final RewardChargeActivity activity;

    RewardAmountTextWatcher(RewardChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence chars, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.inputValue = editable.toString();
        // Empty or non-numeric text leaves amount at 0, so the button is disabled.
        int amount = 0;
        try {
            amount = Integer.parseInt(activity.inputValue);
        } catch (NumberFormatException e) {

        }

        // The button is enabled only for 10 or more with a non-empty alipayAccount. For example,
        // "15" with an account enables it, while "15" with the empty account that
        // RewardChargeInfoCallback sets when no alipay data exists disables it.
        if (amount >= 10 && (activity.alipayAccount != null && !activity.alipayAccount
                .isEmpty())) {
            activity.chargeButton.setEnabled(true);
        } else {
            activity.chargeButton.setEnabled(false);
            activity.chargeButton.setTextColor(activity.mContext.getResources().getColor(R.color.white));
        }
    }
}
