package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.mz.lanrorix.database.FriendDatabase;
import me.mz.net.api.ApiCallback;

/**
 * After the server accepts a new remark for a friend, saves it in FriendDatabase. It shows the
 * remark as the edit field's hint and clears the field, then refreshes the friend list. On failure
 * it only shows a message.
 */
class RemarkUploadCallback implements ApiCallback {
    final String remark;
    final FriendInfoActivity activity;

    RemarkUploadCallback(FriendInfoActivity activity, String remark) {
        this.activity = activity;
        this.remark = remark;
    }

    @Override
    public void onSuccess(Object o) {
        this.activity.showWindow(true, activity.getString(R.string.upload_remarks_success));
        FriendDatabase.getInstance().updateRemarks(this.activity.friendId, this.remark);
        // An empty remark shows the placeholder hint instead of an empty one, so the field never
        // ends up with blank text and a blank hint.
        this.activity.mRemarkEdt.setHint(this.remark.isEmpty() ? "请输入备注名" : this.remark);
        this.activity.mRemarkEdt.setText("");
        this.activity.notifyFriendListUpdated();
    }

    @Override
    public void onFailed(int i, String str) {
        this.activity.showWindow(false, activity.getString(R.string.upload_remarks_failed));
    }
}
