/*
 * Holds one decoded socket reply: a numeric code that MessageHandler switches on, a text returned
 * by both getMessage and getContent, a string list that callers read by position, and a message
 * id.
 */
package me.mz.net.im;

import java.util.ArrayList;

import me.mz.net.api.model.BaseVO;

public class ImMessage extends BaseVO {
    private int Code;
    private String Message;
    private ArrayList<String> Data;
    private String MessageId;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public ArrayList<String> getData() {
        return Data;
    }

    public String getContent() {
        return Message;
    }

    public String getMessageId() {
        return MessageId;
    }

    @Override
    public String toString() {
        // The text is labelled ActionResult, and MessageId is left out.
        return "ActionResult{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }
}
