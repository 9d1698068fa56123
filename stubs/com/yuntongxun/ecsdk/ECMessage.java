/* Stand-in for the Yuntongxun ECSDK (cloud messaging service, not served): an empty message that
   can travel in an Intent, and the message type and status enums the app stores by ordinal. */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ECMessage implements Parcelable {

    /** Body type; the app keeps the ordinal in its message table. */
    public enum Type {
        TXT, VOICE, IMAGE, CALL
    }

    /** Delivery state; the app keeps the ordinal in its message table. */
    public enum MessageStatus {
        SENDING, SUCCESS, FAILED, RECEIVE
    }

    public static final Creator<ECMessage> CREATOR = new Creator<ECMessage>() {
        @Override
        public ECMessage createFromParcel(Parcel in) {
            return new ECMessage();
        }

        @Override
        public ECMessage[] newArray(int size) {
            return new ECMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
