/*
 * A View subclass with no behaviour; its only constructor passes a null context.
 */
package me.lanrorix.view;

import android.view.View;

/**
 * 聊天底部
 */
public class ChatFooter extends View {

    protected ChatFooter() {
        super(null);
    }

}
